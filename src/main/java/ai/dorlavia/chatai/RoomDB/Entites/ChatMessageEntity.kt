package ai.dorlavia.chatai.RoomDB.Entites

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** One turn of a chat: role is "user" or "model"; a user turn may carry the path of its image. */
@Entity(tableName = "chat_messages", indices = [Index("chatSessionId")])
data class ChatMessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val chatSessionId: String,
    val role: String,
    val text: String,
    val imagePath: String? = null
)
