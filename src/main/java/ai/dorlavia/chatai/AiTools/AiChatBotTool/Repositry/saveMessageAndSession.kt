/*
 * Stores a model message under the repository's current chat id, then writes that chat's session
 * row again with its title, the first 100 characters of the message and the current time.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity

internal suspend fun TextGenRepository.saveMessageAndSession(partialText: String, prompt: String,category: String) {
    // Read once, so the message and the session share one id even if currentChatId changes during
    // the suspending DAO calls.
    val chatId = currentChatId
    chatMessageDao.insertMessage(
        ChatMessageEntity(
            chatSessionId = chatId,
            role = "model",
            text = partialText
        )
    )
    // Keep the existing session title; fall back to the start of the prompt
    val existingSession = chatSessionDao.getSession(chatId)
    val sessionTitle = existingSession?.title ?: prompt.take(50)
    chatSessionDao.insertSession(
        ChatSessionEntity(
            chatId = chatId,
            title = sessionTitle,
            lastMessage = partialText.take(100),
            timestamp = System.currentTimeMillis(),
            category = category
        )
    )
}
