package ai.dorlavia.chatai.AiTools.AiChatBotTool.Dataclass

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Enums.MessageType
import android.graphics.Bitmap

/** One row of the chat list; image rows carry their bitmap and the prompt sent with it. */
data class ChatMessage(
    val type: MessageType,
    val text: String = "",
    val bitmap: Bitmap? = null,
    val prompt: String? = null
)
