package ai.dorlavia.chatai.RoomDB.Entites

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A generated image kept in the app's files, listed in the library under its tool category. */
@Entity(tableName = "chat_images")
data class ChatImageEntity(
    @PrimaryKey val imageId: String,
    val imagePath: String?,
    val category: String?,
    val timestamp: Long = System.currentTimeMillis()
)
