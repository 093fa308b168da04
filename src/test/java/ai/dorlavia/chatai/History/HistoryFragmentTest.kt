/*
 * Tests the history page hosted on its own. Its tab 0 holds chat lists with sub-tabs for all
 * chats, assistant chats and translator chats; its tab 1 is a library of generated images with its
 * own sub-tabs. Chats and images are seeded with putChat and putImage, dated through march. Rows
 * and dialogs then drive the list, open, export, report, download and delete actions. Export and
 * download need a MediaStoreFolders provider registered under the MediaStore authority, and their
 * files are checked in the public Downloads and Pictures folders. tearDown closes the database
 * after each test.
 */
package ai.dorlavia.chatai.History

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.AiTools.AiTranslator.Screens.AiTranslationScreen
import ai.dorlavia.chatai.Global.ReportActivity
import ai.dorlavia.chatai.MediaStoreFolders
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.confirmDeletion
import ai.dorlavia.chatai.host
import ai.dorlavia.chatai.march
import ai.dorlavia.chatai.openedChat
import ai.dorlavia.chatai.putChat
import ai.dorlavia.chatai.putImage
import ai.dorlavia.chatai.rowsOf
import ai.dorlavia.chatai.tab
import ai.dorlavia.chatai.titleAndDate
import ai.dorlavia.chatai.waitFor
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read after deletes to check that sessions, messages and images were removed from storage.
     */
    private val db = ChatDatabase.getInstance(app)

    @After
    fun tearDown() = closeDatabase()

    /** The chat history (tab 0) or the library (tab 1) of the history page. */
    private fun historyTab(position: Int) = tab(host(HistoryFragment()), R.id.tabLayout, position)

    private fun emptyStateShown(page: Fragment) =
        page.requireView().findViewById<View>(R.id.emptyStateLayout).visibility == View.VISIBLE

    @Test
    fun eachChatPageListsItsChatsAndOpensThemInTheirScreen() {
        // Dates alternate between categories so that the merged list, newest first, interleaves
        // them. March 4, 3, 2, 1 gives Spanish, poem, French, trip.
        putChat(app, "a1", "Plan a trip", "AI Assistant", march(1))
        putChat(app, "t1", "Hello in French", "Language Translation", march(2))
        putChat(app, "a2", "Write a poem", "AI Assistant", march(3))
        putChat(app, "t2", "Thanks in Spanish", "Language Translation", march(4))
        val chats = historyTab(0)

        assertEquals(listOf("Thanks in Spanish", "Write a poem", "Hello in French", "Plan a trip"),
            rowsOf(tab(chats, R.id.tabLayout, 0), R.id.recyclerViewChats, 4).map { titleAndDate(it).first })
        val assistant = tab(chats, R.id.tabLayout, 1)
        val assistantRows = rowsOf(assistant, R.id.recyclerViewChats, 2)
        // Dates show as day, short month, comma, year, for example 3 Mar, 2024.
        assertEquals(listOf("Write a poem" to "3 Mar, 2024", "Plan a trip" to "1 Mar, 2024"), assistantRows.map(::titleAndDate))
        // Row 1 of the assistant list is the older chat, a1, and it must open the chat screen with
        // that id.
        assistantRows[1].performClick()
        assertEquals(CreateChatAiActivity::class.java.name to "a1", openedChat(assistant))

        val translator = tab(chats, R.id.tabLayout, 2)
        val translatorRows = rowsOf(translator, R.id.recyclerViewChats, 2)
        assertEquals(listOf("Thanks in Spanish" to "4 Mar, 2024", "Hello in French" to "2 Mar, 2024"), translatorRows.map(::titleAndDate))
        translatorRows[0].performClick()
        assertEquals(AiTranslationScreen::class.java.name to "t2", openedChat(translator))
    }

    @Test
    fun aTranslationIsExportedAsTxtThenDeletedLeavingTheEmptyState() {
        // Registers the provider the export writes through, so the MediaStore insert has somewhere
        // to go.
        Robolectric.setupContentProvider(MediaStoreFolders::class.java, MediaStore.AUTHORITY)
        putChat(app, "t1", "Hello in French", "Language Translation", march(2))
        val translator = tab(historyTab(0), R.id.tabLayout, 2)
        val more = rowsOf(translator, R.id.recyclerViewChats, 1)[0].findViewById<View>(R.id.ic_more_vert)

        more.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.export_chat).performClick()
        // The format choice comes in a second dialog, so the test waits until its txt option
        // exists before tapping it.
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_txt) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_txt).performClick()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Hello in French.txt")
        // For this translation, the file holds the question and the answer on two lines with no
        // trailing newline.
        assertEquals("User: Hello in French\nAI: Answer to Hello in French", file.readText())

        more.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_chat).performClick()
        // confirmDeletion gives the confirmation dialog's message. The history page's delete text
        // is checked here before the deletion goes through.
        assertEquals(app.getString(R.string.__delete_this_chat), confirmDeletion(translator))
        waitFor { emptyStateShown(translator) }
        // Both the session and its messages must be gone; the empty state alone would not show the
        // messages were removed.
        assertTrue(runBlocking { db.chatSessionDao().getAllSessions().first() }.isEmpty())
        assertTrue(runBlocking { db.chatMessageDao().getMessagesForChat("t1") }.isEmpty())
    }

    @Test
    fun aQuestionWithASlashIsExportedIntoDownloadsBeforeQ() {
        putChat(app, "a1", "Is 3/4 more than 2/3?", "AI Assistant", march(1))
        val assistant = tab(historyTab(0), R.id.tabLayout, 1)
        rowsOf(assistant, R.id.recyclerViewChats, 1)[0].findViewById<View>(R.id.ic_more_vert).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.export_chat).performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_txt) != null }
        // The file is written as on Android 9, straight into the Downloads folder.
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is changed by reflection, and the finally block restores it so later code sees
        // the real level even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_txt).performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        // The slashes become underscores in the file name, so "3/4" gives "3_4", while the file
        // text keeps the slashes.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Is 3_4 more than 2_3?.txt")
        assertEquals("User: Is 3/4 more than 2/3?\nAI: Answer to Is 3/4 more than 2/3?", file.readText())
    }

    @Test
    fun theLibraryListsLogosThatAreReportedDownloadedAndDeleted() {
        Robolectric.setupContentProvider(MediaStoreFolders::class.java, MediaStore.AUTHORITY)
        val older = putImage(app, "logo1", "AI Logo", march(1))
        val newer = putImage(app, "logo2", "AI Logo", march(2))
        val library = historyTab(1)
        // The first library sub-tab must list both logos before the logo sub-tab is opened.
        rowsOf(tab(library, R.id.tabLayout, 0), R.id.recyclerViewGeneration, 2)
        val logos = tab(library, R.id.tabLayout, 1)
        // Each call taps the first, newest thumbnail and returns its preview dialog, so every
        // action below starts from a fresh preview.
        val preview = { rowsOf(logos, R.id.recyclerViewGeneration, 2)[0].findViewById<View>(R.id.imageThumbnail).performClick(); ShadowDialog.getLatestDialog() }

        preview().findViewById<View>(R.id.report).performClick()
        val report = shadowOf(logos.requireActivity()).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        // The report screen gets the newer image's file path in the image_path extra.
        assertEquals(newer.absolutePath, report.getStringExtra("image_path"))

        preview().findViewById<View>(R.id.btnDownload).performClick()
        // Download saves into a Pictures subfolder named after the app; single() also requires
        // that exactly one file was written there.
        val saved = File(Environment.getExternalStoragePublicDirectory("Pictures/${app.getString(R.string.app_name)}").path).listFiles()!!.single()
        // The saved name starts with the image id plus an underscore and ends in .png.
        assertTrue(saved.name, saved.name.startsWith("logo2_") && saved.name.endsWith(".png"))
        assertArrayEquals(newer.readBytes(), saved.readBytes())

        preview().findViewById<View>(R.id.btnDelete).performClick()
        assertEquals(app.getString(R.string.deletethis_image), confirmDeletion(logos))
        // Asks for one row, the older logo, after the delete.
        rowsOf(logos, R.id.recyclerViewGeneration, 1)
        assertFalse(newer.exists())
        assertTrue(older.exists())
        // Only logo1 is left in the AI Logo category in storage.
        assertEquals(listOf("logo1"), runBlocking { db.chatImageDao().getImagesByCategory("AI Logo").first() }.map { it.image.imageId })
    }

    @Test
    fun emptyLibraryPagesShowTheirEmptyState() {
        val library = historyTab(1)
        // With nothing saved, both library sub-tabs must show the empty state.
        for (position in 0..1) {
            val page = tab(library, R.id.tabLayout, position)
            waitFor { emptyStateShown(page) }
        }
    }
}
