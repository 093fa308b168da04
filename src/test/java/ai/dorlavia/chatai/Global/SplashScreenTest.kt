/*
 * Checks where the splash screen sends a start of the app, and when. afterSplash builds
 * SplashScreen, idles six seconds and returns the class of the activity it started.
 * splashMovesOnBetween pins the moment it leaves between two looper times. Tests change
 * MobileAds.loadDelayMillis and the default locale and may load native ads. tearDown restores the
 * first two from values captured when the test instance was built, clears the ads, and closes the
 * database.
 */
package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.Ads.NativeAdManager
import ai.dorlavia.chatai.OnBoarding.NameActivity
import ai.dorlavia.chatai.OnBoarding.WelcomeActivity
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Profile.Launage.Activites.Launage_Activity
import ai.dorlavia.chatai.Utils.PrefsManager
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.online
import ai.dorlavia.chatai.startApp
import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured per test instance, before any test body runs, so tearDown can put them back.
     */
    private val defaultLocale = Locale.getDefault()
    private val adDelay = MobileAds.loadDelayMillis

    @After
    fun tearDown() {
        MobileAds.loadDelayMillis = adDelay
        Locale.setDefault(defaultLocale)
        NativeAdManager.clearAds()
        closeDatabase()
    }

    /** The screen a start of the app opens after the splash. */
    private fun afterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // Six seconds is past both leave times tested below: 2.9 + 0.2 = 3.1 s and 3.5 + 2 = 5.5
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun aFirstStartGoesThroughLanguageOnboardingAndNameToPremium() {
        // A fresh install has no is_first_time flag, so getBoolean gives false. The onboarding run
        // below must set it to true.
        assertFalse(PrefsManager.getBoolean("is_first_time"))
        assertEquals(
            listOf(SplashScreen::class, Launage_Activity::class, WelcomeActivity::class, NameActivity::class, premiumactivity::class),
            startApp().map { it::class }
        )
        assertTrue(PrefsManager.getBoolean("is_first_time"))

        // With onboarding done, the next start goes from the splash to the premium screen for a
        // user without a subscription.
        assertEquals(premiumactivity::class.java.name, afterSplash())
    }

    @Test
    fun aSubscribedUserGoesFromTheSplashToTheMainScreen() {
        PrefsManager.putBoolean("is_first_time", true)
        // commit() writes synchronously, so the subscription is stored before the splash is built.
        app.getSharedPreferences("subscription_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_subscribed", true).commit()
        assertEquals(MainActivity::class.java.name, afterSplash())
    }

    @Test
    fun theSplashGoesOnAfterItsTimeoutWhenNoAdAnswers() {
        // An hour of ad delay means no ad answers. Only the splash's own timeout can move it on,
        // somewhere between 2.9 s and 3.1 s.
        MobileAds.loadDelayMillis = Duration.ofHours(1).toMillis()
        splashMovesOnBetween(Duration.ofMillis(2_900), Duration.ofMillis(200))
    }

    @Test
    fun theSplashWaitsForItsInterstitialOnceTheNativeAdIsShown() {
        online(app) // as the interstitial asks
        // Still up at 3.5 s, past the no-ad timeout, and gone within two more seconds.
        splashMovesOnBetween(Duration.ofMillis(3_500), Duration.ofSeconds(2))
    }

    /** Starts the splash: still up after [up], on the language screen [more] later. */
    private fun splashMovesOnBetween(up: Duration, more: Duration) {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(up)
        // The splash must still be up after up, and must have started the language screen after up
        // plus more.
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(more)
        assertTrue(splash.isFinishing)
        assertEquals(Launage_Activity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
