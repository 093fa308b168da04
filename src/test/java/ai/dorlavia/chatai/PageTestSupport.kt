package ai.dorlavia.chatai

import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Hosts [fragment] in a plain activity, as MainActivity's pager hosts the home and history pages. */
fun <T : Fragment> host(fragment: T): T {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // commitNow adds the page at once; the idle then runs what its views posted.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}

/** Selects tab [position] of a container page ([tabs] is its TabLayout id) and gives the page shown there. */
fun tab(container: Fragment, tabs: Int, position: Int): Fragment {
    container.requireView().findViewById<TabLayout>(tabs).getTabAt(position)!!.select()
    // The pager scrolls to the page over a few frames. FragmentStateAdapter tags each page "f" +
    // its item id, which is its position.
    val deadline = System.currentTimeMillis() + 10_000
    // Only the current page is resumed; off-screen pages that the adapter keeps stay started.
    while (container.childFragmentManager.findFragmentByTag("f$position")?.isResumed != true) {
        check(System.currentTimeMillis() < deadline) { "tab $position not shown" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    return container.childFragmentManager.findFragmentByTag("f$position")!!
}

/** The rows of a page's list ([list] is its RecyclerView id), once it holds [count]; each scrolled into view. */
fun rowsOf(page: Fragment, list: Int, count: Int): List<View> {
    val recycler = page.requireView().findViewById<RecyclerView>(list)
    // The list may fill later. The count must match exactly, so extra rows also time out.
    waitFor { recycler.adapter!!.itemCount == count }
    // RecyclerView keeps holders only for shown rows, so each row is scrolled to before it is
    // read.
    return (0 until count).map { position ->
        recycler.scrollToPosition(position)
        // A row is laid out a frame later.
        val deadline = System.currentTimeMillis() + 10_000
        while (recycler.findViewHolderForAdapterPosition(position) == null) {
            check(System.currentTimeMillis() < deadline) { "row $position not laid out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }
}

/** A chat row's title and date. */
fun titleAndDate(row: View) =
    row.findViewById<TextView>(R.id.tvTitle).text.toString() to row.findViewById<TextView>(R.id.tvDate).text.toString()

/** The confirm dialog a page showed before deleting: its title, after tapping its confirm button. */
fun confirmDeletion(page: Fragment): String {
    shadowOf(Looper.getMainLooper()).idle()
    // The cast throws if no dialog with this tag was shown.
    val dialog = page.parentFragmentManager.findFragmentByTag("ConfirmBackDialog") as DialogFragment
    val title = dialog.requireView().findViewById<TextView>(R.id.titletext).text.toString()
    dialog.requireView().findViewById<View>(R.id.newchatbtn).performClick()
    return title
}

/** The screen a page opened last: its class name and CHAT_ID extra. */
fun openedChat(page: Fragment) =
    shadowOf(page.requireActivity()).nextStartedActivity.let { it.component!!.className to it.getStringExtra("CHAT_ID") }

/** Noon of [day] March 2024, in the device's time zone. */
fun march(day: Int): Long = Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, 12, 0, 0) }.timeInMillis

/** Stores a chat of [category] as the chat screens do: its session and one question with its answer. */
fun putChat(context: Context, chatId: String, title: String, category: String, timestamp: Long) = runBlocking {
    // The DAO calls suspend, so the caller waits until the session and both turns are stored.
    val db = ChatDatabase.getInstance(context)
    db.chatSessionDao().insertSession(ChatSessionEntity(chatId, title, "Answer to $title", timestamp, category))
    db.chatMessageDao().insertMessage(ChatMessageEntity(chatSessionId = chatId, role = "user", text = title))
    db.chatMessageDao().insertMessage(ChatMessageEntity(chatSessionId = chatId, role = "model", text = "Answer to $title"))
}

/** Stores a generated image as the logo screen does: a PNG in the app's files and its row. */
fun putImage(context: Context, imageId: String, category: String, timestamp: Long): File {
    // Three bytes stand for the image; they are not a valid PNG.
    val file = File(context.filesDir, "$imageId.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
    runBlocking { ChatDatabase.getInstance(context).chatImageDao().insertImage(ChatImageEntity(imageId, file.absolutePath, category, timestamp)) }
    return file
}

/**
 * The device's media store ("media" authority) for the files the pages save: a row inserted into a
 * collection is a file named by its DISPLAY_NAME in the public folder its RELATIVE_PATH names.
 * Register with `Robolectric.setupContentProvider(MediaStoreFolders::class.java, MediaStore.AUTHORITY)`.
 */
class MediaStoreFolders : ContentProvider() {
    /**
     * Counts inserts, so each insert gets its own row uri: 1, 2, and so on.
     */
    private var rows = 0

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val folder = Environment.getExternalStoragePublicDirectory(values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        folder.mkdirs()
        val file = File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // For example, the first insert into .../images/media gives .../images/media/1.
        val row = Uri.withAppendedPath(uri, "${++rows}")
        // What the app writes to the row goes into its file.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { FileOutputStream(file) }
        return row
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 1
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
