/*
 * Room access to chat messages, which are grouped by chatSessionId and ordered by their generated
 * id.
 */
package ai.dorlavia.chatai.RoomDB.DAOS

import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ChatMessageDao {
    /**
     * Returns the new row id; an entity id of 0 is written as null, so SQLite assigns the id.
     */
    @Insert
    suspend fun insertMessage(message: ChatMessageEntity): Long

    /** The chat's turns in the order they were written. */
    @Query("SELECT * FROM chat_messages WHERE chatSessionId = :chatId ORDER BY id ASC")
    suspend fun getMessagesForChat(chatId: String): List<ChatMessageEntity>

    @Query("DELETE FROM chat_messages WHERE id = :id")
    suspend fun deleteMessageById(id: Long)

    /**
     * Removes every message of one chat, and no session row.
     */
    @Query("DELETE FROM chat_messages WHERE chatSessionId = :chatId")
    suspend fun clearChat(chatId: String)
}
