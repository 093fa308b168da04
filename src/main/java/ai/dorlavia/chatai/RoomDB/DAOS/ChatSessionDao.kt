/*
 * Room access to chat session rows. Single reads and writes suspend, while the list queries return
 * Flows, newest first by timestamp, that emit again on every table change.
 */
package ai.dorlavia.chatai.RoomDB.DAOS

import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatSessionDao {
    /** Writes the whole session row, replacing the one with the same chat id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: ChatSessionEntity)

    /**
     * Returns null when no session has the given chat id.
     */
    @Query("SELECT * FROM chat_sessions WHERE chatId = :chatId LIMIT 1")
    suspend fun getSession(chatId: String): ChatSessionEntity?

    @Query("SELECT * FROM chat_sessions ORDER BY timestamp DESC")
    fun getAllSessions(): Flow<List<ChatSessionEntity>>

    /**
     * The same list as getAllSessions, restricted to one category.
     */
    @Query("SELECT * FROM chat_sessions WHERE category = :category ORDER BY timestamp DESC")
    fun getSessionsByCategory(category: String): Flow<List<ChatSessionEntity>>

    /**
     * Deletes only the session row; this DAO touches no messages or images.
     */
    @Query("DELETE FROM chat_sessions WHERE chatId = :chatId")
    suspend fun deleteSession(chatId: String)
}
