package ai.dorlavia.chatai.RoomDB.Entites

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Pass id 0 to let SQLite assign the key.
 */
@Entity(tableName = "chat_image_details")
data class ChatImageDetailEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val imageId: String?,
    val timestamp: Long,
    val category: String?
)
