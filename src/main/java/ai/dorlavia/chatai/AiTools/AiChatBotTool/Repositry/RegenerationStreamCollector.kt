/*
 * Collects a regeneration response stream: each non-empty chunk is appended to the repository's
 * currentAccumulatedText and then forwarded to onChunk, so the buffer holds every chunk the
 * callback has seen, in arrival order.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import com.google.firebase.ai.type.GenerateContentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

// Class to handle regeneration stream collection
internal class RegenerationStreamCollector(
    private val scope: CoroutineScope,
    private val repository: TextGenRepository,
    private val onChunk: (String) -> Unit

) : FlowCollector<GenerateContentResponse> {
    override suspend fun emit(response: GenerateContentResponse) {
        scope.ensureActive()
        // A null text becomes empty and is skipped below.
        val chunkText = response.text ?: ""

        if (chunkText.isNotEmpty()) {

            repository.currentAccumulatedText.append(chunkText)

            onChunk(chunkText)
        }
    }
}
