package ai.dorlavia.chatai.AiTools.AiChatBotTool.Api

import com.google.firebase.Firebase
import com.google.firebase.ai.GenerativeModel
import com.google.firebase.ai.ai

/** The chat model every AI tool streams from. */
object FirebaseGemini {
    /**
     * Built on first use, then the same instance serves every caller.
     */
    val model: GenerativeModel by lazy { Firebase.ai.generativeModel("gemini-2.0-flash") }
}
