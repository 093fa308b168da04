/*
 * Steps through the onboarding pager with its single button and checks that the last tap leads to
 * the name screen. Each tap first runs the main looper for a second, so that the button accepts
 * it. The first three taps move currentItem from 0 to 1, 2 and 3, and the last page shows the
 * getstart view. The fourth tap is followed by fifteen seconds of looper time before NameActivity
 * is expected.
 */
package ai.dorlavia.chatai.OnBoarding

import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.closeDatabase
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun pagingThroughTheFourPagesLeadsToTheNameScreen() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        val next = activity.findViewById<View>(R.id.btn_get_started)

        // The button takes one tap a second.
        val tap = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            next.performClick()
        }
        // After the n-th tap the pager is expected on index n, counting from page 0.
        for (page in 1..3) {
            tap()
            assertEquals(page, pager.currentItem)
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.getstart).visibility)

        tap()
        // The interstitial (or its failure or timeout) comes before the name screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(NameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
