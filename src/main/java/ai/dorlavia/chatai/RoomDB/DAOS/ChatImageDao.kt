/*
 * Room access to chat images and their detail rows. The read queries return Flows that emit again
 * whenever the table changes, and the relation queries load each image together with its detail.
 */
package ai.dorlavia.chatai.RoomDB.DAOS

import ai.dorlavia.chatai.RoomDB.Entites.ChatImageDetailEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity
import ai.dorlavia.chatai.RoomDB.Relations.ImageWithDetail
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatImageDao {
    /**
     * REPLACE overwrites an image that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImage(image: ChatImageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImageDetail(detail: ChatImageDetailEntity)

    @Transaction
    @Query("SELECT * FROM chat_images ORDER BY timestamp DESC")
    fun getAllImagesWithDetails(): Flow<List<ImageWithDetail>>

    /**
     * LIMIT 1 returns a single image with its detail for the given id.
     */
    @Transaction
    @Query("SELECT * FROM chat_images WHERE imageId = :imageId LIMIT 1")
    fun getImageWithDetailById(imageId: String): Flow<ImageWithDetail>

    @Transaction
    @Query("SELECT * FROM chat_images WHERE category = :category ORDER BY timestamp DESC")
    fun getImagesByCategory(category: String): Flow<List<ImageWithDetail>>

    @Query("DELETE FROM chat_images WHERE imageId = :imageId")
    suspend fun deleteImageById(imageId: String)
}
