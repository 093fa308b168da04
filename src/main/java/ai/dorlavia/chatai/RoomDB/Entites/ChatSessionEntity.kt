package ai.dorlavia.chatai.RoomDB.Entites

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One chat: its title, a preview of the last reply, when it was last written and its tool category. */
@Entity(tableName = "chat_sessions")
data class ChatSessionEntity(
    @PrimaryKey val chatId: String,
    val title: String,
    val lastMessage: String,
    val timestamp: Long,
    val category: String
)
