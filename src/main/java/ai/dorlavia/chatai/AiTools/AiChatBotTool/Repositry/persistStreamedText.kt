/*
 * Saves a streamed reply through saveStreamedMessage on the IO dispatcher and hands back the Int
 * that call returns.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TextGenRepository.persistStreamedText(partialText: String, prompt: String, category: String): Int {
    return withContext(Dispatchers.IO) {
        saveStreamedMessage(this@persistStreamedText, partialText, prompt, category)
    }
}
