/*
 * Declares the Room database over the four entity tables at schema version 1 and hands out its
 * three DAOs. getInstance builds it once per process under the file name "chat_database", using
 * double-checked locking.
 */
package ai.dorlavia.chatai.RoomDB.Database

import ai.dorlavia.chatai.RoomDB.DAOS.ChatImageDao
import ai.dorlavia.chatai.RoomDB.DAOS.ChatMessageDao
import ai.dorlavia.chatai.RoomDB.DAOS.ChatSessionDao
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageDetailEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [ChatSessionEntity::class, ChatMessageEntity::class, ChatImageEntity::class, ChatImageDetailEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun chatSessionDao(): ChatSessionDao
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun chatImageDao(): ChatImageDao

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees a fully built database.
         */
        @Volatile
        private var instance: ChatDatabase? = null

        fun getInstance(context: Context): ChatDatabase =
            instance ?: synchronized(this) {
                // Checked again inside the lock so two racing callers cannot build two databases.
                // The application context keeps the singleton from holding an activity.
                instance ?: Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, "chat_database")
                    .build().also { instance = it }
            }
    }
}
