/*
 * Collects a streamed text-generation response. For each response it checks that the scope is
 * still active, drops null or empty text, appends the rest to the repository's
 * currentAccumulatedText and forwards it to onChunk.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import com.google.firebase.ai.type.GenerateContentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class to handle streaming response collection
 */
internal class TextGenStreamCollector(
    private val scope: CoroutineScope,
    private val repository: TextGenRepository,
    private val onChunk: (String) -> Unit
) : FlowCollector<GenerateContentResponse> {
    override suspend fun emit(response: GenerateContentResponse) {
        scope.ensureActive()
        val chunkText = response.text ?: ""
        if (chunkText.isNotEmpty()) {
            // Because the append happens before onChunk, the buffer already holds this chunk when
            // the callback runs.
            repository.currentAccumulatedText.append(chunkText)
            onChunk(chunkText)
        }
    }
}
