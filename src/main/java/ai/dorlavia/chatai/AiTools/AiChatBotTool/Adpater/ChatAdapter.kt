/*
 * Feeds a RecyclerView chat list from the mutable messages list, mapping each message type to its
 * own layout and view holder. The add, update and remove methods each pair a list edit with the
 * matching notify call, so the view's positions stay in step with the list. Streaming replies go
 * through updateLastMessage, whose TEXT_UPDATE payload lets an AI holder refresh just its text and
 * icons. AI holders forward copy, voice, share, regenerate and report taps to the constructor
 * callbacks. Regenerate walks back through messages to find the prompt that produced the reply.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Adpater

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Dataclass.ChatMessage
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Enums.MessageType
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.TextFormattingUtils
import ai.dorlavia.chatai.R

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

/**
 * All callbacks are optional, and when one is null the matching tap does nothing. messages is
 * public, so editing it directly skips the notify calls that the methods below make.
 */
class ChatAdapter(
    private val context: Context,
    val messages: MutableList<ChatMessage> = mutableListOf(),
    private val onImageSave: ((Bitmap, String) -> Unit)? = null,
    private val onImageShare: ((Bitmap) -> Unit)? = null,
    private val onVoiceControlShow: ((String) -> Unit)? = null,
    private val onRegenerateResponse: ((String, Int) -> Unit)? = null, // prompt, position
    private val onReportMessage: ((ChatMessage, Int) -> Unit)? = null // message, position
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Both texts are compared with a message's full text in AIMessageViewHolder to hide its
         * action icons, so a message matches only when its text is exactly this string.
         */
        private const val ERROR_STOPPAGE_MESSAGE = "⚠️ Response stopped by user"
        private const val WELCOME_MESSAGE = "👋 Hey!\nHow can I help you today?"

        /**
         * View type codes are returned by getItemViewType and switched on in onCreateViewHolder,
         * which throws for any other code.
         */
        private const val TYPE_USER_MESSAGE = 1
        private const val TYPE_AI_MESSAGE = 2
        private const val TYPE_GENERATED_IMAGE = 3
        private const val TYPE_LOADING = 4
        private const val TYPE_USER_IMAGE = 5
    }


    /**
     * Turns the message's enum type into one of the codes above, so RecyclerView keeps a separate
     * recycling pool per layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (messages[position].type) {
            MessageType.USER_MESSAGE -> TYPE_USER_MESSAGE
            MessageType.AI_MESSAGE -> TYPE_AI_MESSAGE
            MessageType.GENERATED_IMAGE -> TYPE_GENERATED_IMAGE
            MessageType.USER_IMAGE -> TYPE_USER_IMAGE
            MessageType.LOADING -> TYPE_LOADING
            MessageType.ERROR -> TODO()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_USER_MESSAGE -> {
                val view = inflater.inflate(R.layout.item_chat_user_message, parent, false)
                UserMessageViewHolder(view)
            }
            TYPE_AI_MESSAGE -> {
                val view = inflater.inflate(R.layout.item_chat_ai_message, parent, false)
                AIMessageViewHolder(view)
            }
            TYPE_GENERATED_IMAGE -> {
                val view = inflater.inflate(R.layout.aigenerated_image, parent, false)
                GeneratedImageViewHolder(view)
            }
            TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.loading_text, parent, false)
                LoadingViewHolder(view)
            }
            TYPE_USER_IMAGE -> {
                val view = inflater.inflate(R.layout.user_generatedimage, parent, false)
                UserImageViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Dispatches on the holder class made in onCreateViewHolder, so each holder receives the
     * message at the position it now occupies.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        when (holder) {
            is UserMessageViewHolder -> holder.bind(message)
            is AIMessageViewHolder -> holder.bind(message)
            is GeneratedImageViewHolder -> holder.bind(message)
            is UserImageViewHolder -> holder.bind(message)

            is LoadingViewHolder -> holder.bind(message)
        }
    }

    /**
     * Only AI holders handle payloads. For any other holder, or an empty payload list, the base
     * implementation runs, and it falls back to the two-argument onBindViewHolder for a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            if (holder is AIMessageViewHolder) {
                // Partial update for AI message text
                holder.bind(messages[position], payloads)
                return
            }
        }
        // If no payload or different holder type, do full bind
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = messages.size

    /**
     * Appends at the end, so the inserted position is the new size minus one: a list of 3 becomes
     * 4 and index 3 is announced.
     */
    fun addMessage(message: ChatMessage) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Replaces the final entry in place while a reply streams in. The TEXT_UPDATE payload reaches
     * AIMessageViewHolder.bind with payloads. On an empty list nothing happens.
     */
    fun updateLastMessage(message: ChatMessage) {
        if (messages.isNotEmpty()) {
            val lastIndex = messages.size - 1
            messages[lastIndex] = message
            notifyItemChanged(lastIndex, "TEXT_UPDATE") // Use payload for faster partial update
        }
    }

    fun removeLastMessage() {
        if (messages.isNotEmpty()) {
            val lastIndex = messages.size - 1
            messages.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    /**
     * Searches from the end so only the newest loading placeholder is removed, even if it is no
     * longer last. With none present the list is left as it is.
     */
    fun removeLastLoadingMessage() {
        val index = messages.indexOfLast { it.type == MessageType.LOADING }
        if (index != -1) {
            messages.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Records the old size before adding, so the announced range starts right after the previous
     * last item: 5 existing plus 2 new announces positions 5 and 6.
     */
    fun addMessages(newMessages: List<ChatMessage>) {
        val startPosition = messages.size
        messages.addAll(newMessages)
        notifyItemRangeInserted(startPosition, newMessages.size)
    }

    /**
     * Positions outside 0 until size are ignored rather than throwing. No payload is passed, so an
     * AI holder gets a full bind.
     */
    fun updateMessageAt(position: Int, newMessage: ChatMessage) {
        if (position in 0 until messages.size) {
            messages[position] = newMessage
            notifyItemChanged(position)
        }
    }

    /**
     * Every position goes at once and no finer event describes that, so the whole data set is
     * reported changed.
     */
    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    // User Message ViewHolder
    inner class UserMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView = itemView.findViewById(R.id.messageText)

        fun bind(message: ChatMessage) {
            // Apply text formatting for user messages
            val formattedText = TextFormattingUtils.formatMarkdownText(message.text)
            messageText.text = formattedText
        }
    }

    // AI Message ViewHolder
    inner class AIMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The icon views are looked up as nullable, so a layout without one of them skips that
         * icon's visibility change or listener.
         */
        private val messageText: TextView = itemView.findViewById(R.id.messageText)
        private val iconContainer: LinearLayout? = itemView.findViewById(R.id.iconContainer)
        private val copyIcon: ImageView? = itemView.findViewById(R.id.copyIcon)
        private val volumeIcon: ImageView? = itemView.findViewById(R.id.volumeIcon)
        private val shareIcon: ImageView? = itemView.findViewById(R.id.shareIcon)
        private val regenerateIcon: ImageView? = itemView.findViewById(R.id.regenerate)
        private val reportIcon: ImageView? = itemView.findViewById(R.id.report)

        /**
         * Welcome and stopped messages hide the icon container and get no new listeners. Other
         * messages show the container and have all five listeners reset to capture this message.
         */
        fun bind(message: ChatMessage) {
            val formattedText = TextFormattingUtils.formatMarkdownText(message.text)
            messageText.text = formattedText

            val isWelcomeMessage = message.text == WELCOME_MESSAGE
            val isStoppedMessage = message.text == ERROR_STOPPAGE_MESSAGE

            // Show/hide icon container
            iconContainer?.visibility =
                if (isWelcomeMessage || isStoppedMessage) View.GONE else View.VISIBLE

            // Set up click listeners for functional icons
            if (!isWelcomeMessage && !isStoppedMessage) {
                setupIconClickListeners(message)
            }
        }

        /**
         * Handles the TEXT_UPDATE payload with the same steps as the full bind. Each streamed
         * chunk reformats the whole text, not just the new part. Any other payload list falls back
         * to bind(message).
         */
        fun bind(message: ChatMessage, payloads: MutableList<Any>) {
            if (payloads.contains("TEXT_UPDATE")) {
                val formattedText = TextFormattingUtils.formatMarkdownText(message.text)
                messageText.text = formattedText

                val isWelcomeMessage = message.text == WELCOME_MESSAGE
                val isStoppedMessage = message.text == ERROR_STOPPAGE_MESSAGE

                iconContainer?.visibility =
                    if (isWelcomeMessage || isStoppedMessage) View.GONE else View.VISIBLE

                if (!isWelcomeMessage && !isStoppedMessage) {
                    setupIconClickListeners(message)
                }
            } else {
                // Fallback to full bind if payload is not recognized
                bind(message)
            }
        }
        /**
         * Each listener closes over the message passed in, so rebinding is what keeps a recycled
         * holder from acting on an older message.
         */
        private fun setupIconClickListeners(message: ChatMessage) {
            // Copy functionality
            copyIcon?.setOnClickListener {
                copyToClipboard(message.text)
            }

            // Voice functionality
            volumeIcon?.setOnClickListener {
                // Voice receives text cleaned for speech, while copy and share use the raw message
                // text.
                val cleanedText=TextFormattingUtils.cleanTextForTTS(message.text)
                onVoiceControlShow?.invoke(cleanedText)
                Log.d("AIMessageViewHolder", "Voice control requested for message")
            }

            // Share functionality
            shareIcon?.setOnClickListener {
                shareText(message.text)
            }

            // Regenerate functionality
            regenerateIcon?.setOnClickListener {
                // adapterPosition is read at tap time rather than at bind time, so items inserted
                // above since binding do not shift the regenerate target. NO_POSITION means the
                // item is no longer in the adapter, and the tap is dropped.
                val position = adapterPosition
                if(position != RecyclerView.NO_POSITION){
                    val previousPrompt=getPromptForMessage(position)
                    // A null prompt, such as when the item before this reply is another AI reply,
                    // shows a toast instead of calling the callback.
                    if(previousPrompt!=null){
                        onRegenerateResponse?.invoke(previousPrompt,position)
                    }else{
                        Toast.makeText(context,context.getString(R.string.no_previous_prompt_found_to_regenerate),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // report functionality
            reportIcon?.setOnClickListener {
                // The report callback gets the message captured at bind time together with its
                // current position.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onReportMessage?.invoke(message, position)
                }
            }
        }

        /**
         * Copies the raw text, with any markdown markers, under the clip label shown.
         */
        private fun copyToClipboard(text: String) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("AI Response", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
        }

        private fun shareText(text: String) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // Wraps the send intent in a chooser so the user picks the target app each time. It is
            // started from the adapter's context.
            context.startActivity(Intent.createChooser(shareIntent, "Share AI Response"))
        }
    }

    // User Image ViewHolder
    inner class UserImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userImage: ImageView = itemView.findViewById(R.id.userImage)
        /**
         * A null bitmap clears the image, so a recycled view shows no earlier message's picture.
         */
        fun bind(message: ChatMessage) {
            userImage.setImageBitmap(message.bitmap)
        }
    }


    // Generated Image ViewHolder
    inner class GeneratedImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val generatedImage: ImageView = itemView.findViewById(R.id.generatedImage)
        private val reportImageIcon: ImageView?=itemView.findViewById(R.id.report)

        /**
         * A null bitmap shows a grey placeholder and clears the report listener, so a recycled
         * holder does not report an earlier message. Its visibility is kept as it was.
         */
        fun bind(message: ChatMessage) {
            Log.d("GeneratedImageViewHolder", "Binding image message with bitmap: ${message.bitmap != null}")
            // Only a present bitmap makes the image visible and wires the click and report
            // listeners.
            message.bitmap?.let { bitmap ->
                generatedImage.setImageBitmap(bitmap)
                generatedImage.visibility = View.VISIBLE
                // Tapping the image only logs its prompt.
                generatedImage.setOnClickListener {
                    Log.d("GeneratedImageViewHolder", "Image clicked for prompt: ${message.prompt}")
                }
                // Set up report click listener
                reportImageIcon?.setOnClickListener {
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onReportMessage?.invoke(message, position)
                    }
                }
            } ?: run {
                generatedImage.setImageResource(android.R.color.darker_gray)
                reportImageIcon?.setOnClickListener(null)
            }
        }
    }

    // Loading ViewHolder
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loadingText: TextView = itemView.findViewById(R.id.loadingText)

        fun bind(message: ChatMessage) {
            loadingText.text = message.text
        }
    }

    /**
     * Walks backwards from the item just before the AI reply. Loading, error and generated-image
     * items are passed over, and so are user messages with empty text. The first non-empty user
     * text or any user image wins, while reaching another AI reply or the start of the list
     * returns null. For example, [USER "hi", LOADING, AI] at position 2 passes index 1 and returns
     * "hi". At position 0 the range is empty and null is returned.
     */
    private fun getPromptForMessage(aiMessagePosition:Int):String?{
        // Look backwards from AI message position to find the user prompt
        for(i in (aiMessagePosition-1) downTo 0){
            val message=messages[i]
            when(message.type){
                MessageType.USER_MESSAGE->{
                    if(message.text.isNotEmpty()){
                        return message.text
                    }
                }
                MessageType.USER_IMAGE->{
                    // Use image description or default prompt
                    return message.prompt.takeIf { !it.isNullOrEmpty() } ?: "Describe this image in detail"
                }
                MessageType.AI_MESSAGE->{
                    // If we hit another AI message and not a user message, stop looking
                    return null
                }
                else->{
                    // Continue looking back
                }
            }
        }
        return null
    }
}
