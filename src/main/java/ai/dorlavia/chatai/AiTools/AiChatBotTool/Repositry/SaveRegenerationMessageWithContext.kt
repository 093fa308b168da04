/*
 * Wraps SaveRegenerationMessage in withContext(Dispatchers.IO) so its Room DAO reads and inserts
 * run on the IO dispatcher, while the caller suspends until both complete.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the regenerated message on the IO dispatcher
internal class SaveRegenerationMessageWithContext(
    private val repository: TextGenRepository,
    private val partialText: String,
    private val prompt: String,
    private val category: String
) {
    suspend fun save() = withContext(Dispatchers.IO) {
        SaveRegenerationMessage(repository, partialText, prompt, category).save()
    }
}
