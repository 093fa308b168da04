/*
 * Collects streamed generation responses, appending each non-empty text chunk to the repository's
 * shared accumulated text and then passing it to onChunk.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import com.google.firebase.ai.type.GenerateContentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal class RegenerationChunkCollector(
    private val scope: CoroutineScope,
    private val repository: TextGenRepository,
    private val onChunk: (String) -> Unit,
) : FlowCollector<GenerateContentResponse> {
    override suspend fun emit(response: GenerateContentResponse) {
        scope.ensureActive()
        // A null text becomes empty, so such responses leave both the buffer and the callback
        // untouched.
        val chunk = response.text ?: ""
        if (chunk.isNotEmpty()) {
            repository.currentAccumulatedText.append(chunk)
            onChunk(chunk)
        }
    }
}
