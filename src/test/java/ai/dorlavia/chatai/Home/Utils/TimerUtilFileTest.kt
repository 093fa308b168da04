/*
 * Checks TimerUtilFile: its countdown, published through liveData as a list of three two-digit
 * strings that reset, start and tick, and its countWords function.
 */
package ai.dorlavia.chatai.Home.Utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerUtilFileTest {

    @Test
    fun countdownStartsAtItsTimeAndTicks() {
        TimerUtilFile.resetTimer()
        // Runs anything queued on the main looper so liveData holds the reset value when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("02", "26", "26"), TimerUtilFile.liveData.value)

        TimerUtilFile.startTimer()
        val deadline = System.currentTimeMillis() + 5000
        // The timer ticks on real time, so the loop sleeps in 50 ms steps and idles the looper
        // until the value changes or five seconds pass.
        while (TimerUtilFile.liveData.value == listOf("02", "26", "26") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After one tick the last field drops by one, from "26" to "25".
        assertEquals(listOf("02", "26", "25"), TimerUtilFile.liveData.value)
        TimerUtilFile.cleanup()
    }

    @Test
    fun wordsAreCountedOnWhitespaceRuns() {
        // A string of only whitespace counts as zero words. Runs of spaces and tabs each count as
        // one separator.
        assertEquals(0, TimerUtilFile.countWords("   "))
        assertEquals(3, TimerUtilFile.countWords("  one  two\tthree "))
    }
}
