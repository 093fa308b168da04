/*
 * Saves a regenerated reply and its session update through saveMessageAndSession, switching to the
 * IO dispatcher for the database writes.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TextGenRepository.persistRegeneratedText(
    partialText: String,
    prompt: String,
    category: String,
) {
    withContext(Dispatchers.IO) {
        saveMessageAndSession(partialText, prompt, category)
    }
}
