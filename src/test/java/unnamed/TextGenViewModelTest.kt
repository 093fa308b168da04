/*
 * Exercises TextGenViewModel over the app's Room database, built through the same factory and
 * repository the screens use. Each test starts or reopens a chat, asks with generate and runs the
 * main looper until isGenerating is false. It then reads messages and sessions straight from the
 * DAOs. Replies come numbered, as in "Answer 1 to: Hello there.". The database writes land
 * asynchronously, so each check waits for the rows it expects: the session after the reply, the
 * partial reply after a stop, the new answer after a regenerate, and empty rows after a delete.
 */
package unnamed

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel.TextGenViewModelFactory
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextGenViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same instance is handed to every view model's repository. closeDatabase after each test
     * clears the singleton, so the next test instance opens a fresh database.
     */
    private val db = ChatDatabase.getInstance(app)

    /** A view model as the screens build it: through the factory, over the app's database. */
    private fun viewModel(chatId: String? = null): TextGenViewModel {
        val repository = TextGenRepository(app, db.chatMessageDao(), db.chatSessionDao())
        val vm = TextGenViewModelFactory(repository).create(TextGenViewModel::class.java)
        // A null id starts a new chat, while a stored id reopens that chat with its turns.
        vm.initializeChat(chatId)
        // The chat id and the message list are published later, so the helper waits until both are
        // set before returning.
        waitFor { vm.currentChatId.value != null && vm.chatMessages.value != null }
        return vm
    }

    private fun ask(vm: TextGenViewModel, prompt: String) {
        vm.generate(prompt, null, CATEGORY)
        waitFor { vm.isGenerating.value == false }
    }

    private fun messages(chatId: String) = runBlocking { db.chatMessageDao().getMessagesForChat(chatId) }

    private fun session(chatId: String) = runBlocking { db.chatSessionDao().getSession(chatId) }

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun aTurnStreamsTheReplyAndStoresMessagesAndSession() {
        val vm = viewModel()
        val seen = mutableListOf<String>()
        // observeForever needs no lifecycle owner and records every emitted value. More than one
        // value shows that the reply arrived in pieces.
        vm.result.observeForever { seen.add(it.text) }
        ask(vm, "Hello there")

        assertEquals("Answer 1 to: Hello there.", vm.result.value?.text)
        assertTrue("streamed in chunks: $seen", seen.size > 1)
        val chatId = vm.getCurrentChatId()!!
        assertEquals(listOf("user" to "Hello there", "model" to "Answer 1 to: Hello there."),
            messages(chatId).map { it.role to it.text })
        // The session is written after the reply's turn.
        waitFor { session(chatId)?.lastMessage == "Answer 1 to: Hello there." }
        val session = session(chatId)!!
        assertEquals(Triple("Hello there", "Answer 1 to: Hello there.", CATEGORY),
            Triple(session.title, session.lastMessage, session.category))
    }

    @Test
    fun aReopenedChatGivesTheModelItsStoredTurns() {
        val first = viewModel()
        ask(first, "Hello there")
        val chatId = first.getCurrentChatId()!!

        val reopened = viewModel(chatId)
        // The reopened chat holds the stored question and answer, two rows.
        assertEquals(2, reopened.chatMessages.value!!.size)
        ask(reopened, "And again")
        assertEquals("Answer 2 to: And again.", reopened.result.value?.text)
        // Four rows: two questions and two answers.
        assertEquals(4, messages(chatId).size)
    }

    @Test
    fun stoppingKeepsThePartialReplyAndTheStoppedNotice() {
        val vm = viewModel()
        // The prompt is long, so the reply arrives in many pieces and can be stopped partway.
        vm.generate("one two three four five six seven eight nine ten eleven twelve", null, CATEGORY)
        waitFor { (vm.result.value?.text?.length ?: 0) > 0 }
        vm.stopGeneration()
        val chatId = vm.getCurrentChatId()!!
        waitFor { messages(chatId).size == 2 }
        val partial = messages(chatId)[1]
        assertEquals("model", partial.role)
        // The stored partial reply must be a prefix of the full 76-character answer.
        assertTrue(partial.text, "Answer 1 to: one two three four five six seven eight nine ten eleven twelve.".startsWith(partial.text))
        // Under 60 characters, so the reply was cut short rather than completed.
        assertTrue(partial.text.length < 60)
        waitFor { session(chatId)?.lastMessage == partial.text }

        // Appends the stopped notice as a third row, and it becomes the session's lastMessage.
        vm.addStoppedMessage()
        waitFor { messages(chatId).size == 3 }
        assertEquals(app.getString(R.string.response_stopped_by_user), messages(chatId)[2].text)
        waitFor { session(chatId)?.lastMessage == app.getString(R.string.response_stopped_by_user) }
    }

    @Test
    fun regeneratingAnswersTheSamePromptWithoutASecondUserTurn() {
        val vm = viewModel()
        ask(vm, "Hello there")
        val chatId = vm.getCurrentChatId()!!

        // Removes the rows from index 1 on, which drops the answer and keeps the user turn at
        // index 0.
        vm.removeMessagesFromPosition(1)
        waitFor { messages(chatId).size == 1 }
        // Regenerate answers the stored prompt without inserting it again. The count returns to 2,
        // and the reply is numbered 1 once more.
        vm.regenerate("Hello there", null, CATEGORY)
        waitFor { vm.isGenerating.value == false && messages(chatId).size == 2 }
        assertEquals(listOf("user" to "Hello there", "model" to "Answer 1 to: Hello there."),
            messages(chatId).map { it.role to it.text })
    }

    @Test
    fun deletingAChatRemovesItsMessagesAndSession() {
        val vm = viewModel()
        ask(vm, "Hello there")
        val chatId = vm.getCurrentChatId()!!
        // Waits until the session exists, so that the delete has both the messages and the session
        // to remove.
        waitFor { session(chatId) != null }

        vm.deleteChat(chatId)
        // The messages go first, then the session.
        waitFor { messages(chatId).isEmpty() && session(chatId) == null }
    }

    private companion object {
        /**
         * Stored as the category of every session these tests create.
         */
        const val CATEGORY = "AI Assistant"
    }
}
