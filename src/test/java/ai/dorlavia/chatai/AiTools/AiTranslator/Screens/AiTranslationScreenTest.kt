/*
 * Drives AiTranslationScreen with the same chat helpers as the chat screen. It checks that the
 * chosen target language is appended to every prompt, kept for later visits and listed among
 * recent languages. Turns are stored under the "Language Translation" category, and a stored chat
 * reopens by CHAT_ID.
 */
package ai.dorlavia.chatai.AiTools.AiTranslator.Screens

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Enums.MessageType
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.askAndWait
import ai.dorlavia.chatai.chatRows
import ai.dorlavia.chatai.chatViewModel
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.storedTurns
import ai.dorlavia.chatai.typeAndSend
import ai.dorlavia.chatai.waitFor
import android.content.Intent
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiTranslationScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = ChatDatabase.getInstance(app)

    @After
    fun tearDown() = closeDatabase()

    /** Opened as the home and history pages open it. */
    private fun open(chatId: String? = null): AiTranslationScreen {
        val intent = Intent(app, AiTranslationScreen::class.java)
        chatId?.let { intent.putExtra("CHAT_ID", it) }
        val activity = Robolectric.buildActivity(AiTranslationScreen::class.java, intent).setup().get()
        waitFor { chatRows(activity).isNotEmpty() }
        return activity
    }

    /**
     * Opens the language sheet from the selected-language label, picks French and confirms with
     * Done.
     */
    private fun pickFrench(activity: AiTranslationScreen) {
        activity.findViewById<View>(R.id.selectedLanguageText).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.llFrench).performClick()
        sheet.findViewById<View>(R.id.btnDone).performClick()
    }

    @Test
    fun twoTextsAreTranslatedIntoTheChosenLanguageAndStored() {
        val activity = open()
        pickFrench(activity)
        assertEquals("Français", activity.findViewById<TextView>(R.id.selectedLanguageText).text.toString())

        askAndWait(activity, "Good morning")
        askAndWait(activity, "Thank you")

        // Each stored user turn is the typed text, then a blank line, then "(Translate into
        // Français)".
        val requests = storedTurns(activity).filter { it.role == "user" }.map { it.text }
        assertEquals(
            listOf("Good morning\n\n(Translate into Français)", "Thank you\n\n(Translate into Français)"),
            requests
        )
        assertEquals(
            listOf(MessageType.USER_MESSAGE, MessageType.AI_MESSAGE, MessageType.USER_MESSAGE, MessageType.AI_MESSAGE),
            chatRows(activity).map { it.first }
        )
        // The reply echoes the whole stored request, so the last row reads "Answer 2 to: Thank
        // you\n\n(Translate into Français).".
        assertEquals("Answer 2 to: ${requests[1]}.", chatRows(activity).last().second)
        val sessions = runBlocking { db.chatSessionDao().getSessionsByCategory("Language Translation").first() }
        // Both texts share one session.
        assertEquals(1, sessions.size)

        // The choice is kept, and the picker lists it among the recent languages.
        val next = open()
        assertEquals("Français", next.findViewById<TextView>(R.id.selectedLanguageText).text.toString())
        next.findViewById<View>(R.id.selectedLanguageText).performClick()
        val recent = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.recentLanguagesGrid)
        assertEquals("Français", recent.getChildAt(0).findViewById<TextView>(R.id.tvLangName).text.toString())
    }

    @Test
    fun emptyInputSendsNothing() {
        val activity = open()
        // An empty string is refused with the same toast as on the chat screen, and no session is
        // created.
        typeAndSend(activity, "")

        assertEquals(app.getString(R.string.please_enter_text_or_select_an_image_), ShadowToast.getTextOfLatestToast())
        assertTrue(runBlocking { db.chatSessionDao().getAllSessions().first() }.isEmpty())
    }

    @Test
    fun aStoredTranslationReopensWithItsTurns() {
        val first = open()
        askAndWait(first, "Good night")
        val chatId = chatViewModel(first).getCurrentChatId()!!

        val reopened = open(chatId)
        // Rows rebuilt on reopening carry exactly the stored texts, appended translate note
        // included.
        assertEquals(storedTurns(first).map { it.text }, chatRows(reopened).map { it.second })
    }
}
