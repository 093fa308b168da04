package ai.dorlavia.chatai

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Adpater.ChatAdapter
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Enums.MessageType
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.TextGenViewModel

/** Runs the main looper until [condition] holds, for work that other threads post to it. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Idles first, so a condition already met by posted work returns at once.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // Sleeps so background threads can post; idling alone would spin.
        Thread.sleep(10)
    }
}

/** The device is online, as the ads and the logo service ask. */
fun online(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Only the active network gets the internet capability.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Closes the app's database, so that the next test opens its own. */
fun closeDatabase() {
    // Clears the singleton's private field named instance by reflection; renaming that field
    // breaks every tearDown.
    ChatDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
        (get(null) as ChatDatabase?)?.close()
        set(null, null)
    }
}

/** The rows a chat screen (the chat or the translator) shows: their type and text. */
fun chatRows(activity: Activity) =
    (activity.findViewById<RecyclerView>(R.id.chatRecyclerView).adapter as ChatAdapter).messages.map { it.type to it.text }

/**
 * Gives the view model the screen already holds under the default key.
 */
fun chatViewModel(activity: ComponentActivity) = ViewModelProvider(activity)[TextGenViewModel::class.java]

/** Types [text] into a chat screen's message field and taps send. */
fun typeAndSend(activity: Activity, text: String) {
    activity.findViewById<EditText>(R.id.messageInput).setText(text)
    activity.findViewById<View>(R.id.sendButton).performClick()
}

/** Sends [text] and waits for the whole reply. */
fun askAndWait(activity: ComponentActivity, text: String) {
    // Counting user rows tells the new turn apart from earlier ones.
    val asked = { chatRows(activity).count { it.first == MessageType.USER_MESSAGE } }
    val before = asked()
    typeAndSend(activity, text)
    // The greeting stays above the turn until the stored turns are shown in its place.
    val greeting = activity.getString(R.string.hey_how_can_i_help_you_today)
    waitFor {
        // All four must hold: the user row added, generation done, a reply last and the greeting
        // gone.
        asked() > before && chatViewModel(activity).isGenerating.value == false &&
            chatRows(activity).last().first == MessageType.AI_MESSAGE && chatRows(activity).none { it.second == greeting }
    }
}

/** The turns stored for the chat a screen shows. */
fun storedTurns(activity: ComponentActivity) = runBlocking {
    // The !! throws if the screen has no chat yet.
    ChatDatabase.getInstance(activity).chatMessageDao().getMessagesForChat(chatViewModel(activity).getCurrentChatId()!!)
}
