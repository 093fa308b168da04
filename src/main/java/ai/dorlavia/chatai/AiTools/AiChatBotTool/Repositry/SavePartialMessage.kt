/*
 * Saves a partially streamed text reply under the repository's current chat id. It is stored first
 * as a "model" message. The session DAO then receives a row whose preview is the first 100
 * characters of the reply and whose timestamp is the current time.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import android.util.Log

/**
 * Class to handle saving partial messages
 */
internal class SavePartialMessage(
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
        Log.d("TextGenRepository", "Partial AI message saved: ${partialText.length} chars")

        // Update session, keeping an existing title
        val existingSession = repository.chatSessionDao.getSession(chatId)
        // The title falls back to the prompt cut to 50 characters only when no session exists yet
        // for chatId.
        val title = existingSession?.title ?: prompt.take(50)

        val session = ChatSessionEntity(
            chatId = chatId,
            title = title,
            lastMessage = partialText.take(100),
            timestamp = System.currentTimeMillis(),
            category = category
        )
        repository.chatSessionDao.insertSession(session)
        // The Int result comes from this Log.d call, which SavePartialMessageWithContext passes
        // on.
        return Log.d("TextGenRepository", "Session updated with partial message")
    }
}
