package ai.dorlavia.chatai

import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds, for work that other threads post to it. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

/** Closes the app's database, so that the next test opens its own. */
fun closeDatabase() {
    ChatDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
        (get(null) as ChatDatabase?)?.close()
        set(null, null)
    }
}
