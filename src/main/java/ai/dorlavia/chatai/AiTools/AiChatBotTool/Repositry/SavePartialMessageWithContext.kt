/*
 * Runs SavePartialMessage on Dispatchers.IO so its DAO calls leave the caller's dispatcher, and
 * returns the Int that save produces.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the partial message on the IO dispatcher
internal class SavePartialMessageWithContext(
    private val repository: TextGenRepository,
    private val partialText: String,
    private val prompt: String,
    private val category: String
) {
    /**
     * The caller suspends until both the message write and the session write complete.
     */
    suspend fun save(): Int = withContext(Dispatchers.IO) {
        SavePartialMessage(repository, partialText, prompt, category).save()
    }


}
