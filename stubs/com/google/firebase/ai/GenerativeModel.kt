// Stand-in for Firebase AI's GenerativeModel: no model is reached. generateContentStream streams,
// a word a chunk, a reply computed from the request: the last user turn's text, the type and size
// of each image it carries, and how many user turns the conversation holds.
package com.google.firebase.ai

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.InlineDataPart
import com.google.firebase.ai.type.TextPart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GenerativeModel internal constructor(val modelName: String) {

    fun generateContentStream(prompt: List<Content>): Flow<GenerateContentResponse> = flow {
        val turns = prompt.count { it.role == "user" }
        val last = prompt.lastOrNull { it.role == "user" }
            ?: throw IllegalArgumentException("The request holds no user turn")
        val text = last.parts.filterIsInstance<TextPart>().joinToString(" ") { it.text }
        val images = last.parts.filterIsInstance<InlineDataPart>()
            .joinToString("") { " It carries an image of type ${it.mimeType}, ${it.inlineData.size} bytes." }
        val reply = "Answer $turns to: $text.$images"
        val words = reply.split(" ")
        words.forEachIndexed { index, word ->
            delay(CHUNK_DELAY_MS)
            emit(GenerateContentResponse(if (index < words.lastIndex) "$word " else word))
        }
    }

    private companion object {
        const val CHUNK_DELAY_MS = 30L
    }
}
