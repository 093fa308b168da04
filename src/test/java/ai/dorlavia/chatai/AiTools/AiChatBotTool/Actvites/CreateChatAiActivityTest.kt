/*
 * Drives CreateChatAiActivity under Robolectric through whole conversations and checks three views
 * of each. The first is the rows the chat list shows, read by chatRows as message type and text
 * pairs. The second is the turns stored for the current chat, read by storedTurns with role and
 * text. The third is the sessions and messages in ChatDatabase. Each test builds its screen with
 * open(), then types, taps buttons and polls with waitFor, because replies stream in over time.
 * Expected reply texts are numbered by the prompt's place in the chat, so a chat's second prompt
 * is answered "Answer 2 to: …".
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites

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
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateChatAiActivityTest {
    /**
     * app is Robolectric's application for this test; db lets the tests query sessions and
     * messages directly instead of only through the screen.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val db = ChatDatabase.getInstance(app)

    /**
     * The tests assert exact counts, such as one session, four turns or an empty session table, so
     * the database handle is closed after every test.
     */
    @After
    fun tearDown() = closeDatabase()

    /** Opened as MainActivity and the history pages open it. */
    private fun open(chatId: String? = null): CreateChatAiActivity {
        // With no chatId the screen starts with only the greeting row; with one, it shows that
        // chat's stored turns, as aStoredChatReopensWithItsTurns checks.
        val intent = Intent(app, CreateChatAiActivity::class.java)
        chatId?.let { intent.putExtra("CHAT_ID", it) }
        // setup() runs the activity through create, start and resume before the test touches any
        // view.
        val activity = Robolectric.buildActivity(CreateChatAiActivity::class.java, intent).setup().get()
        // The first row, either the greeting or a reloaded turn, is not there right after setup,
        // so open returns only once the list holds at least one row.
        waitFor { chatRows(activity).isNotEmpty() }
        return activity
    }

    @Test
    fun twoPromptsAreAnsweredAndStoredUnderAiAssistant() {
        val activity = open()
        askAndWait(activity, "Hello there")
        askAndWait(activity, "Tell me more")

        // Rows alternate user and AI, and the reply number counts up per prompt, so the second
        // prompt gets "Answer 2 to: Tell me more.".
        assertEquals(
            listOf(
                MessageType.USER_MESSAGE to "Hello there", MessageType.AI_MESSAGE to "Answer 1 to: Hello there.",
                MessageType.USER_MESSAGE to "Tell me more", MessageType.AI_MESSAGE to "Answer 2 to: Tell me more."
            ),
            chatRows(activity)
        )
        // Both prompts land in a single "AI Assistant" session titled with the first prompt, and
        // its four stored turns are two per prompt.
        val sessions = runBlocking { db.chatSessionDao().getSessionsByCategory("AI Assistant").first() }
        assertEquals(listOf("Hello there"), sessions.map { it.title })
        assertEquals(4, storedTurns(activity).size)
    }

    @Test
    fun anEmptyPromptIsRefusedAndNothingIsStored() {
        val activity = open()
        // Three spaces count as empty, so the prompt is refused before any session is created.
        typeAndSend(activity, "   ")

        assertEquals(app.getString(R.string.please_enter_text_or_select_an_image_), ShadowToast.getTextOfLatestToast())
        // Only the greeting row remains.
        assertEquals(listOf(MessageType.AI_MESSAGE to app.getString(R.string.hey_how_can_i_help_you_today)), chatRows(activity))
        assertTrue(runBlocking { db.chatSessionDao().getAllSessions().first() }.isEmpty())
    }

    @Test
    fun stoppingKeepsWhatArrived() {
        val activity = open()
        // A thirteen-word prompt gives a reply that takes long enough to stop midway; the wait is
        // only for the first AI row to appear.
        typeAndSend(activity, "one two three four five six seven eight nine ten eleven twelve thirteen")
        waitFor { chatRows(activity).last().first == MessageType.AI_MESSAGE }
        activity.findViewById<View>(R.id.stopButton).performClick()
        // After the stop, both the stored turns and the rows settle at two: the prompt and the
        // partial reply.
        waitFor { storedTurns(activity).size == 2 && chatRows(activity).size == 2 }

        val partial = storedTurns(activity)[1].text
        // The bound is 26 characters, for "Answer 1 to: one two three", plus 60, so 86 characters.
        assertTrue(partial, partial.isNotEmpty() && partial.length < "Answer 1 to: one two three".length + 60)
        assertEquals(MessageType.AI_MESSAGE to partial, chatRows(activity)[1])
        // The send button is shown again, so input is usable after a stop.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sendButton).visibility)
    }

    @Test
    fun aPromptSentRightAfterAStopStreamsItsOwnReply() {
        val activity = open()
        typeAndSend(activity, LONG_PROMPT)
        waitFor { chatRows(activity).last().first == MessageType.AI_MESSAGE }
        activity.findViewById<View>(R.id.stopButton).performClick()
        // The second prompt is sent at once, without waiting for the stopped reply to settle.
        typeAndSend(activity, LONG_PROMPT)
        // This is the chat's second reply, so its text starts "Answer 2".
        waitFor { chatRows(activity).last().second.startsWith("Answer 2") }

        // While it streams, the stop button shows, so the earlier stop did not leave the screen
        // stuck in its stopped state.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.stopButton).visibility)
        // When generation ends there are four turns in strict user, model order, with the partial
        // reply kept as the first model turn.
        waitFor { chatViewModel(activity).isGenerating.value == false && storedTurns(activity).size == 4 }
        assertEquals(listOf("user", "model", "user", "model"), storedTurns(activity).map { it.role })
    }

    @Test
    fun aNewChatDuringAReplyKeepsWhatArrivedInTheOldChat() {
        val activity = open()
        typeAndSend(activity, LONG_PROMPT)
        waitFor { chatRows(activity).last().first == MessageType.AI_MESSAGE }
        // The id of the chat whose reply is still streaming.
        val oldChat = chatViewModel(activity).getCurrentChatId()!!
        // The new-chat button opens a dialog tagged confirm_new_chat; idling the main looper lets
        // that fragment transaction run before its view is looked up.
        activity.findViewById<View>(R.id.newchatBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.findFragmentByTag("confirm_new_chat")!!.requireView().findViewById<View>(R.id.newchatbtn).performClick()
        // Confirming switches the screen to a new chat id.
        waitFor { chatViewModel(activity).currentChatId.value != oldChat }

        // The old chat keeps two messages, the prompt and what arrived of its reply, while the new
        // chat has no turns and only the greeting row.
        assertEquals(2, runBlocking { db.chatMessageDao().getMessagesForChat(oldChat) }.size)
        assertTrue(storedTurns(activity).isEmpty())
        assertEquals(listOf(MessageType.AI_MESSAGE to app.getString(R.string.hey_how_can_i_help_you_today)), chatRows(activity))
    }

    @Test
    fun theScreenTurnsWhileTheNewChatQuestionShows() {
        // The controller is kept instead of the activity, so recreate() can rebuild the screen as
        // a configuration change does.
        val screen = Robolectric.buildActivity(CreateChatAiActivity::class.java, Intent(app, CreateChatAiActivity::class.java)).setup()
        waitFor { chatRows(screen.get()).isNotEmpty() }
        // A reply is streaming when the new-chat question opens.
        typeAndSend(screen.get(), "Hello there")
        screen.get().findViewById<View>(R.id.newchatBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // After recreation the question is not shown again: no fragment is found under its tag.
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("confirm_new_chat"))
        // Generation still reaches an idle state in the rebuilt screen.
        waitFor { chatViewModel(screen.get()).isGenerating.value == false }
    }

    @Test
    fun regeneratingReplacesTheReply() {
        val activity = open()
        askAndWait(activity, "Hello there")
        val list = activity.findViewById<RecyclerView>(R.id.chatRecyclerView)
        // Idling lets the RecyclerView lay out its rows; position 1 is the AI reply whose
        // regenerate button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.regenerate).performClick()
        // Regenerating replaces the reply instead of adding one, so the turns and the rows each
        // stay at two.
        waitFor { chatViewModel(activity).isGenerating.value == false && storedTurns(activity).size == 2 && chatRows(activity).size == 2 }

        assertEquals(listOf("user" to "Hello there", "model" to "Answer 1 to: Hello there."), storedTurns(activity).map { it.role to it.text })
        assertEquals(MessageType.AI_MESSAGE to "Answer 1 to: Hello there.", chatRows(activity)[1])
    }

    @Test
    fun aStoredChatReopensWithItsTurns() {
        val first = open()
        askAndWait(first, "Hello there")
        val chatId = chatViewModel(first).getCurrentChatId()!!

        // Reopening by CHAT_ID rebuilds the stored pair as rows.
        val reopened = open(chatId)
        assertEquals(listOf(MessageType.USER_MESSAGE to "Hello there", MessageType.AI_MESSAGE to "Answer 1 to: Hello there."), chatRows(reopened))
        // A new prompt in the reopened chat continues its numbering, so it is answered as number
        // 2.
        askAndWait(reopened, "And again")
        assertEquals(MessageType.AI_MESSAGE to "Answer 2 to: And again.", chatRows(reopened).last())
    }

    @Test
    fun anAttachedImageIsSentWithThePrompt() {
        val activity = open()
        // A 16 by 16 PNG in the cache directory is the file the picker returns.
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<View>(R.id.addButton).performClick()
        // The add button starts an ACTION_GET_CONTENT picker for a result; answering it with the
        // file's Uri shows the attachment preview.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.attachmentPreviewContainer).visibility)

        askAndWait(activity, "What is this")
        val turn = storedTurns(activity)[0]
        // The first stored turn keeps an imagePath that points to an existing file.
        assertTrue(File(turn.imagePath!!).exists())
        // The image gets its own USER_IMAGE row ahead of the prompt's text row.
        assertEquals(listOf(MessageType.USER_IMAGE, MessageType.USER_MESSAGE, MessageType.AI_MESSAGE), chatRows(activity).map { it.first })
        // The reply names the type image/jpeg, although the file picked was a PNG.
        assertTrue(chatRows(activity).last().second, chatRows(activity).last().second.startsWith("Answer 1 to: What is this. It carries an image of type image/jpeg"))
        // Once the prompt is sent, the preview is hidden again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.attachmentPreviewContainer).visibility)
    }

    /**
     * LONG_PROMPT is 80 words, word0 to word79, joined by single spaces.
     */
    private companion object {
        /** A prompt whose reply streams for seconds, so it can be stopped or left midway. */
        val LONG_PROMPT = List(80) { "word$it" }.joinToString(" ")
    }
}
