package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Utils.PrefsManager
import ai.dorlavia.chatai.Ads.NativeAdManager
import ai.dorlavia.chatai.closeDatabase
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @After
    fun tearDown() {
        NativeAdManager.clearAds()
        closeDatabase()
    }

    private fun start(): SplashScreen {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(splash.isFinishing)
        return splash
    }

    @Test
    fun aLaterStartOfAFreeUserOpensThePremiumScreen() {
        PrefsManager.putBoolean("is_first_time", true)
        assertEquals(premiumactivity::class.java.name, shadowOf(start()).nextStartedActivity.component!!.className)
    }
}
