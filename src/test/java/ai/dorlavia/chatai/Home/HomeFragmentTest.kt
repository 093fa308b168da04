/*
 * Tests the home page's activities tabs, hosted on their own: tab 0 lists recent chats of every
 * category and tab 1 lists generated images. Seeded chats and images are driven through row
 * clicks, the more-options dialog and confirmation dialogs. Results are checked as started
 * screens, toasts, storage contents and files in public Downloads. exportSheetOf registers the
 * MediaStoreFolders provider and seeds the one chat the export tests need, so it must run before
 * any sheet option is tapped.
 */
package ai.dorlavia.chatai.Home

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.AiTools.AiTranslator.Screens.AiTranslationScreen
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
import android.app.Dialog
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = ChatDatabase.getInstance(app)

    @After
    fun tearDown() = closeDatabase()

    private fun putFourChats() {
        // Four chats dated 1 to 4 March alternate between assistant and translator, so the
        // newest-first list mixes the two categories.
        putChat(app, "a1", "Plan a trip", "AI Assistant", march(1))
        putChat(app, "t1", "Hello in French", "Language Translation", march(2))
        putChat(app, "a2", "Write a poem", "AI Assistant", march(3))
        putChat(app, "t2", "Thanks in Spanish", "Language Translation", march(4))
    }

    /**
     * Hosts a new HomeFragment on each call, so the page reflects storage at that moment.
     */
    private fun recentChats() = tab(host(HomeFragment()), R.id.activitiesTabLayout, 0)

    private fun moreOf(row: View) = row.findViewById<View>(R.id.ic_more_vert).performClick()

    @Test
    fun recentChatsAreListedAndOpenInTheScreenOfTheirCategory() {
        putFourChats()
        val page = recentChats()
        val rows = rowsOf(page, R.id.recyclerViewChats, 4)

        assertEquals(
            listOf("Thanks in Spanish" to "4 Mar, 2024", "Write a poem" to "3 Mar, 2024", "Hello in French" to "2 Mar, 2024", "Plan a trip" to "1 Mar, 2024"),
            rows.map(::titleAndDate)
        )
        rows[0].performClick()
        // The newest row is a translation and opens the translation screen with id t2. The next
        // row is an assistant chat and opens the chat screen with id a2.
        assertEquals(AiTranslationScreen::class.java.name to "t2", openedChat(page))
        rows[1].performClick()
        assertEquals(CreateChatAiActivity::class.java.name to "a2", openedChat(page))
    }

    @Test
    fun aChatIsDeletedWithItsMessagesOnceConfirmed() {
        putFourChats()
        val page = recentChats()
        // Row 1 is "Write a poem", chat a2. Deleting it must leave the other three in their order.
        moreOf(rowsOf(page, R.id.recyclerViewChats, 4)[1])
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_chat).performClick()

        assertEquals(app.getString(R.string.delete_this_chat__), confirmDeletion(page))
        assertEquals(listOf("Thanks in Spanish", "Hello in French", "Plan a trip"), rowsOf(page, R.id.recyclerViewChats, 3).map { titleAndDate(it).first })
        // The session and its messages are both removed, and a toast confirms the delete.
        assertNull(runBlocking { db.chatSessionDao().getSession("a2") })
        assertTrue(runBlocking { db.chatMessageDao().getMessagesForChat("a2") }.isEmpty())
        assertEquals(app.getString(R.string.__chat_deleted), ShadowToast.getTextOfLatestToast())
    }

    /** Opens the export sheet of the one recent chat, whose question is [question]. */
    private fun exportSheetOf(question: String): Dialog {
        Robolectric.setupContentProvider(MediaStoreFolders::class.java, MediaStore.AUTHORITY)
        putChat(app, "a1", question, "AI Assistant", march(1))
        moreOf(rowsOf(recentChats(), R.id.recyclerViewChats, 1)[0])
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.export_chat).performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.option_txt) != null }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun aChatIsExportedAsTxtIntoDownloads() {
        val sheet = exportSheetOf("Plan a trip!")
        // The heading drops the exclamation mark from the name: "Plan a trip!" becomes "Plan a
        // trip.txt".
        assertEquals("Plan a trip.txt", sheet.findViewById<TextView>(R.id.txtheading).text.toString())
        sheet.findViewById<View>(R.id.option_txt).performClick()

        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Plan a trip.txt")
        // Each entry is followed by a blank line, so the text ends with two newlines.
        assertEquals("User: Plan a trip!\n\nAI: Answer to Plan a trip!\n\n", file.readText())
        // The toast names the file through the string's format argument.
        assertEquals(app.getString(R.string.exported_to_downloads______, "Plan a trip.txt"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCodeSnippetIsExportedAsDocWithItsTextAndLinesKept() {
        // The question holds HTML special characters and a newline, to check what the doc export
        // does with them.
        val sheet = exportSheetOf("if (a < b && c)\nrun()")
        // The doc file name is read from the sheet rather than built here.
        val name = sheet.findViewById<TextView>(R.id.docsname).text.toString()
        sheet.findViewById<View>(R.id.option_docs).performClick()

        // < and & become entities and the newline becomes <br/>, in both the question and the
        // echoed answer; for example "a < b" turns into "a &lt; b".
        val snippet = "if (a &lt; b &amp;&amp; c)<br/>run()"
        assertEquals("<html><body><b>User:</b> $snippet<br/><br/><b>AI:</b> Answer to $snippet<br/><br/></body></html>",
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).readText())
    }

    @Test
    fun generationsAreListedAndOneIsDeletedWithItsFile() {
        val older = putImage(app, "logo1", "AI Logo", march(1))
        val newer = putImage(app, "logo2", "AI Logo", march(2))
        val page = tab(host(HomeFragment()), R.id.activitiesTabLayout, 1)
        // Row 0 is the newer image, logo2. Its thumbnail opens the preview that holds the delete
        // button.
        rowsOf(page, R.id.recyclerViewGeneration, 2)[0].findViewById<View>(R.id.imageThumbnail).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()

        assertEquals(app.getString(R.string.delete_this_image), confirmDeletion(page))
        // One row remains after the delete.
        rowsOf(page, R.id.recyclerViewGeneration, 1)
        // The newer image's file is removed from disk and the older one kept.
        assertFalse(newer.exists())
        assertTrue(older.exists())
        assertEquals(listOf("logo1"), runBlocking { db.chatImageDao().getAllImagesWithDetails().first() }.map { it.image.imageId })
    }

    @Test
    fun emptyPagesShowTheirEmptyState() {
        val home = host(HomeFragment())
        // Each triple holds the tab position, the list view id and the expected empty-state text.
        val pages = listOf(Triple(0, R.id.recyclerViewChats, R.string.no_chat_history), Triple(1, R.id.recyclerViewGeneration, R.string.no_images_generated_yet))
        for ((position, list, text) in pages) {
            val page = tab(home, R.id.activitiesTabLayout, position).requireView()
            waitFor { page.findViewById<View>(R.id.emptyStateLayout).visibility == View.VISIBLE }
            assertEquals(app.getString(text), page.findViewById<TextView>(R.id.emptyText).text.toString())
            // The list is hidden, not just empty, while the empty state shows.
            assertEquals(View.GONE, page.findViewById<View>(list).visibility)
        }
    }
}
