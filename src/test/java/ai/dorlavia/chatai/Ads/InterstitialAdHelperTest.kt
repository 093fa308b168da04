/*
 * Loads an interstitial for a screen that finishes before the load completes. The test then checks
 * that the helper calls onFailure once with the foreground message and never calls onSuccess.
 */
package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.online
import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialAdHelperTest {

    @Test
    fun anAdThatFailsToShowReportsTheFailure() {
        val app = RuntimeEnvironment.getApplication()
        UsageManager(app)
        online(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<String>()
        InterstitialAdHelper.loadAndShowInterstitial(
            activity, AdConst.int_splash1, "inter_splash", onSuccess = { results += "shown" }, onFailure = { results += it }
        )
        activity.finish() // the screen closes while the ad loads, so the ad cannot be shown

        // Advances the main looper's clock by the load delay, so the pending load completes after
        // the activity has already finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.loadDelayMillis))
        // Comparing the whole list also proves that onSuccess never ran and that onFailure ran
        // only once.
        assertEquals(listOf("The app is not in the foreground."), results)
    }
}
