/*
 * Persists a partially received image reply for the repository's current chat. It first inserts a
 * message with role "model", then reads the existing session to keep its title, and finally stores
 * a session row with the reply preview, the current time and the category.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import android.util.Log

/**
 * Class to handle partial image message saving
 */
internal class SavePartialImageMessage(
    private val repository: TextGenRepository,
    private val partialText: String,
    private val prompt: String,
    private val category: String
) {
    suspend fun save(): Int {
        val chatId = repository.currentChatId
        val aiMessage = ChatMessageEntity(
            chatSessionId = chatId,
            role = "model",
            text = partialText
        )
        repository.chatMessageDao.insertMessage(aiMessage)
        Log.d("TextGenRepository", "Partial AI image response saved: ${partialText.length} chars")

        // Update session, keeping an existing title
        val existingSession = repository.chatSessionDao.getSession(chatId)
        // A new chat takes the first 50 characters of the prompt as its title, so a 120-character
        // prompt yields only its first 50.
        val title = existingSession?.title ?: prompt.take(50)

        val session = ChatSessionEntity(
            chatId = chatId,
            title = title,
            lastMessage = partialText.take(100),
            timestamp = System.currentTimeMillis(),
            category = category
        )
        repository.chatSessionDao.insertSession(session)
        // The Int returned by save is the result of this Log.d call.
        return Log.d("TextGenRepository", "Session updated with partial image message")
    }
}
