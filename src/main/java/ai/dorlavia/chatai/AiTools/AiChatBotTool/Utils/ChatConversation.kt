/*
 * Binds the view model's LiveData to a ChatAdapter. Each chatMessages update rebuilds every row
 * from the stored turns, result updates the last row while a reply is generating, and error drops
 * the loading row. rowTurns maps the rows built by show to indexes in turns, which is how
 * regenerate and report find the stored turns behind a row. reply holds what has streamed for the
 * current reply, and stop uses it to decide whether to store a stopped message.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Adpater.ChatAdapter
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Dataclass.ChatMessage
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Enums.MessageType
import ai.dorlavia.chatai.Global.ReportActivity
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import unnamed.TextGenViewModel

/**
 * The chat list of a tool screen (the chat and the translator): shows the chat's stored turns,
 * streams the model's reply into it, and answers the adapter's regenerate, read-aloud and report
 * actions. Each row keeps the index of the stored turn it shows.
 */
class ChatConversation(
    private val activity: AppCompatActivity,
    private val recyclerView: RecyclerView,
    private val viewModel: TextGenViewModel,
    private val category: String,
    onReadAloud: (String) -> Unit
) {
    /** The chat's stored turns, as last loaded. */
    var turns: List<ChatMessageEntity> = emptyList()
        private set
    /**
     * One entry per row built by show: an image turn with text gives two rows with the same index.
     * The greeting row and rows added by send or a streamed reply have no entry until the next
     * show.
     */
    private val rowTurns = mutableListOf<Int>()
    /**
     * Text of the current reply so far; startReply empties it.
     */
    private var reply = ""

    val adapter = ChatAdapter(
        activity,
        onVoiceControlShow = onReadAloud,
        onRegenerateResponse = ::regenerate,
        onReportMessage = ::report
    )

    init {
        // stackFromEnd keeps a short chat at the bottom of the list.
        recyclerView.layoutManager = LinearLayoutManager(activity).apply { stackFromEnd = true }
        recyclerView.adapter = adapter
        viewModel.chatMessages.observe(activity, ::show)
        // Results are taken only while generating, so a value delivered after the reply has ended
        // is not shown again.
        viewModel.result.observe(activity) { if (viewModel.isGenerating.value == true) showReply(it.text) }
        viewModel.error.observe(activity) { error ->
            if (error != null) {
                adapter.removeLastLoadingMessage()
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Shows the user's turn and asks the model for the reply. */
    fun send(prompt: String, image: Bitmap?) {
        // An image gives an image row carrying the prompt; a text row follows unless the image
        // came with no text.
        image?.let { adapter.addMessage(ChatMessage(MessageType.USER_IMAGE, bitmap = it, prompt = prompt)) }
        if (image == null || prompt.isNotEmpty()) adapter.addMessage(ChatMessage(MessageType.USER_MESSAGE, prompt))
        // The loading row is added before the request, so the first streamed chunk finds it to
        // replace.
        startReply()
        viewModel.generate(prompt, image, category)
    }

    /** Stops the reply: what arrived is kept, and a reply with nothing yet is stored as stopped. */
    fun stop() {
        viewModel.stopGeneration()
        adapter.removeLastLoadingMessage()
        if (reply.isEmpty()) viewModel.addStoppedMessage()
    }

    /** Shares the chat's stored turns as text. */
    fun share() {
        if (turns.isEmpty()) {
            Toast.makeText(activity, R.string.no_chat_to_export, Toast.LENGTH_SHORT).show()
            return
        }
        // Any role but "user" is labelled AI: turns "hi" (user) and "hello" give "You: hi", a
        // blank line, then "AI: hello".
        val text = turns.joinToString("\n\n") { "${if (it.role == "user") "You" else "AI"}: ${it.text}" }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)))
    }

    private fun show(stored: List<ChatMessageEntity>) {
        turns = stored
        rowTurns.clear()
        val rows = mutableListOf<ChatMessage>()
        // A turn whose image file is missing or doesn't decode shows only its text row.
        stored.forEachIndexed { index, turn ->
            val image = turn.imagePath?.let { BitmapFactory.decodeFile(it) }
            if (image != null) {
                rows.add(ChatMessage(MessageType.USER_IMAGE, bitmap = image, prompt = turn.text))
                rowTurns.add(index)
            }
            if (image == null || turn.text.isNotEmpty()) {
                val type = if (turn.role == "user") MessageType.USER_MESSAGE else MessageType.AI_MESSAGE
                rows.add(ChatMessage(type, turn.text))
                rowTurns.add(index)
            }
        }
        // An empty chat shows a greeting that is not a stored turn.
        if (rows.isEmpty()) rows.add(ChatMessage(MessageType.AI_MESSAGE, activity.getString(R.string.hey_how_can_i_help_you_today)))
        adapter.clearMessages()
        adapter.addMessages(rows)
        scrollToEnd()
    }

    private fun startReply() {
        reply = ""
        adapter.addMessage(ChatMessage(MessageType.LOADING, activity.getString(R.string.generating)))
        scrollToEnd()
    }

    private fun showReply(text: String) {
        reply = text
        // The first chunk swaps the loading row for an AI row. Later chunks overwrite that row,
        // since each update holds the whole reply so far.
        if (adapter.messages.lastOrNull()?.type == MessageType.LOADING) {
            adapter.removeLastLoadingMessage()
            adapter.addMessage(ChatMessage(MessageType.AI_MESSAGE, text))
        } else {
            adapter.updateLastMessage(ChatMessage(MessageType.AI_MESSAGE, text))
        }
        scrollToEnd()
    }

    /** Drops the reply at [position] and what follows, here and in the store, then asks again. */
    private fun regenerate(prompt: String, position: Int) {
        if (viewModel.isGenerating.value == true) {
            Toast.makeText(activity, R.string.please_wait_until_response_is_fully_generated, Toast.LENGTH_SHORT).show()
            return
        }
        // Rows with no stored turn behind them do nothing.
        val turn = rowTurns.getOrNull(position) ?: return
        // The turn before is taken as the one asked, and its image, if any, is sent again. With
        // turns [user 0, AI 1], regenerating the reply at turn 1 decodes turn 0's image.
        val image = turns.getOrNull(turn - 1)?.imagePath?.let { BitmapFactory.decodeFile(it) }
        // Pops rows from the end down to position, so the reply's row and every row below it go.
        while (adapter.itemCount > position) adapter.removeLastMessage()
        startReply()
        activity.lifecycleScope.launch {
            // Waits for the stored turns to be removed before asking again, so the new reply is
            // stored after the removal.
            viewModel.removeMessagesFromPosition(turn).join()
            viewModel.regenerate(prompt, image, category)
        }
    }

    /** Opens the report screen with the reported reply and the user turn it answers. */
    private fun report(message: ChatMessage, position: Int) {
        val history = arrayListOf<HashMap<String, String>>()
        // The user turn is added only when the turn before the reply has role "user".
        rowTurns.getOrNull(position)?.let { turns.getOrNull(it - 1) }?.takeIf { it.role == "user" }?.let { asked ->
            val type = if (asked.imagePath != null) MessageType.USER_IMAGE else MessageType.USER_MESSAGE
            history.add(hashMapOf("type" to type.name, "text" to asked.text, "prompt" to asked.text, "imagePath" to (asked.imagePath ?: "")))
        }
        history.add(hashMapOf("type" to message.type.name, "text" to message.text, "prompt" to (message.prompt ?: ""), "imagePath" to ""))
        activity.startActivity(Intent(activity, ReportActivity::class.java).putExtra("chat_history", history))
    }

    private fun scrollToEnd() {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(adapter.itemCount - 1)
    }
}
