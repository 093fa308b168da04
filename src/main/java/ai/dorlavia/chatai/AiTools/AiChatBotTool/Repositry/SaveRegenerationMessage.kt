/*
 * Stores a regenerated reply for the repository's current chat. The reply becomes a "model"
 * message. A session row then keeps any existing title and takes the reply's first 100 characters
 * as its preview, along with the current time and the given category.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity

// Class to handle saving regeneration message
internal class SaveRegenerationMessage(
    private val repository: TextGenRepository,
    private val partialText: String,
    private val prompt: String,
    private val category: String

) {
    suspend fun save() {
        val chatId = repository.currentChatId

        val aiMessage = ChatMessageEntity(

            chatSessionId = chatId,

            role = "model",
            text = partialText


        )

        repository.chatMessageDao.insertMessage(aiMessage)

        // Update session
        val existingSession = repository.chatSessionDao.getSession(chatId)
        // When no session is stored, a 30-character prompt is used whole, because take(50) never
        // pads.
        val title = existingSession?.title ?: prompt.take(50)


        val session = ChatSessionEntity(
            chatId = chatId,
            title = title,
            lastMessage = partialText.take(100),
            timestamp = System.currentTimeMillis(),
            category = category
        )

        repository.chatSessionDao.insertSession(session)
    }
}
