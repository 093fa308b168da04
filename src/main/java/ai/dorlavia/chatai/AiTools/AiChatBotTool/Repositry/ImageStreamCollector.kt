/*
 * Collects streamed model responses for an image request, appending each non-empty chunk's text to
 * the repository's shared accumulated buffer and then passing that chunk to onChunk.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import com.google.firebase.ai.type.GenerateContentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal class ImageStreamCollector(
    private val scope: CoroutineScope,
    private val repository: TextGenRepository,
    private val onChunk: (String) -> Unit
) : FlowCollector<GenerateContentResponse> {
    override suspend fun emit(response: GenerateContentResponse) {
        // Throws CancellationException once the scope is cancelled, so no further chunks are
        // appended.
        scope.ensureActive()
        val chunkText = response.text ?: ""
        if (chunkText.isNotEmpty()) {
            repository.currentAccumulatedText.append(chunkText)
            onChunk(chunkText)
        }
    }
}
