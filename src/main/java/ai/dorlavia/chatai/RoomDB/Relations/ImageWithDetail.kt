/*
 * Joins a chat image to the detail row whose imageId equals its own; detail is null when no row
 * matches.
 */
package ai.dorlavia.chatai.RoomDB.Relations

import ai.dorlavia.chatai.RoomDB.Entites.ChatImageDetailEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity
import androidx.room.Embedded
import androidx.room.Relation

data class ImageWithDetail(
    @Embedded val image: ChatImageEntity,
    @Relation(parentColumn = "imageId", entityColumn = "imageId")
    val detail: ChatImageDetailEntity?
)
