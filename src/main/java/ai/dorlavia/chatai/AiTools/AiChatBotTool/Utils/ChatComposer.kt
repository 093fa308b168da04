/*
 * Turns the input bar's taps into calls on ChatConversation and the view model. send checks, in
 * order, that no reply is streaming and that there is text or an image, then passes both to the
 * conversation and clears the bar. The view model's isGenerating swaps send for stop, and
 * isNewChat shows a one-time toast. The picked image lives in attachment from the pick until it is
 * sent or removed.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import ai.dorlavia.chatai.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import unnamed.TextGenViewModel

/**
 * The input bar of the chat screens: the message field, send and stop, an attached image with its
 * preview, and the new-chat button (confirmed while a reply streams). [request] turns what was
 * typed into the text the model gets. Made in the activity's onCreate, since it registers for
 * the image picker's result.
 */
class ChatComposer(
    private val activity: AppCompatActivity,
    private val viewModel: TextGenViewModel,
    private val conversation: ChatConversation,
    private val input: EditText,
    send: View,
    stop: View,
    add: View,
    private val preview: ImageView,
    private val previewContainer: View,
    removeAttachment: View,
    newChat: View,
    private val request: (String) -> String = { it }
) {
    // The decoded image for the next send; null when nothing is attached.
    private var attachment: Bitmap? = null
    // A cancelled pick yields a null uri and leaves the current attachment as it is.
    private val pickImage = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::attach) }

    init {
        send.setOnClickListener { send() }
        stop.setOnClickListener { conversation.stop() }
        add.setOnClickListener { pickImage.launch("image/*") }
        removeAttachment.setOnClickListener { attach(null) }
        newChat.setOnClickListener { newChat() }
        viewModel.isGenerating.observe(activity) { generating ->
            send.visibility = if (generating) View.GONE else View.VISIBLE
            stop.visibility = if (generating) View.VISIBLE else View.GONE
        }
        viewModel.isNewChat.observe(activity) { isNew ->
            if (isNew) {
                Toast.makeText(activity, R.string.new_chat_cleared, Toast.LENGTH_SHORT).show()
                // Resetting the flag keeps the toast from showing again when the observer gets the
                // last value once more.
                viewModel.resetNewChatFlag()
            }
        }
    }

    private fun send() {
        val text = input.text.toString().trim()
        when {
            viewModel.isGenerating.value == true ->
                Toast.makeText(activity, R.string.please_wait_until_response_is_fully_generated, Toast.LENGTH_SHORT).show()
            text.isEmpty() && attachment == null ->
                Toast.makeText(activity, R.string.please_enter_text_or_select_an_image_, Toast.LENGTH_SHORT).show()
            else -> {
                // Only typed text goes through request, which is the identity by default; an image
                // sent without text goes with an empty prompt, unchanged.
                conversation.send(if (text.isEmpty()) text else request(text), attachment)
                input.text.clear()
                attach(null)
            }
        }
    }

    private fun newChat() {
        if (viewModel.isGenerating.value == true) {
            // While a reply streams, starting over needs confirming; cancelling leaves the chat as
            // it is.
            ConfirmDialoge(
                activity.getString(R.string.start_new_chat),
                activity.getString(R.string.creating_a_new_chat_will_stop_the_current_response_continue),
                activity.getString(R.string.new_chat),
                onConfirm = { viewModel.startNewChat() },
                onCancel = {}
            ).show(activity.supportFragmentManager, "confirm_new_chat")
        } else {
            viewModel.startNewChat()
        }
    }

    /** Shows the picked image in the attachment preview, or clears it. */
    private fun attach(uri: Uri?) {
        // Null when no uri is given, when the stream can't be opened, or when the data doesn't
        // decode as a bitmap.
        attachment = uri?.let { activity.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        // Only a failed pick warns; clearing with null is silent.
        if (uri != null && attachment == null) {
            Toast.makeText(activity, R.string.failed_to_load_image, Toast.LENGTH_SHORT).show()
        }
        preview.setImageBitmap(attachment)
        previewContainer.visibility = if (attachment != null) View.VISIBLE else View.GONE
    }
}
