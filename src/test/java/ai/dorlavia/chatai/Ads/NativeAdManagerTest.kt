/*
 * Exercises NativeAdManager's per-key cache on the main looper with simulated time. It covers
 * callers that share one pending load, loads that outlast AdConst.AD_WAIT_TIME, and a cached ad
 * that is handed out at once and shown only once. Each test records callback values in results, in
 * the order they arrive.
 */
package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.R
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val loadDelay = MobileAds.loadDelayMillis
    private val results = mutableListOf<Any>()

    @Before
    fun freeUser() {
        UsageManager(context)
    }

    /**
     * Restores the load delay changed by the timeout test and clears cached ads. Without this,
     * NativeAdManager would carry ads from one test into the next.
     */
    @After
    fun reset() {
        MobileAds.loadDelayMillis = loadDelay
        NativeAdManager.clearAds()
    }

    /**
     * Success and failure both append to results, so a test sees ads and failure messages in one
     * ordered list.
     */
    private fun preload(key: String, unitId: String = AdConst.native_ob1) =
        NativeAdManager.preloadNativeAd(context, unitId, key, { results += it }, { results += it })

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aLoadAnswersEveryCallerWaitingForItsKeyOnce() {
        preload("native_ob1")
        preload("native_ob1") // joins the pending load
        preload("native_ob2", unitId = "") // no fill
        assertTrue(results.isEmpty())

        pass(loadDelay)
        val ad = NativeAdManager.getAd("native_ob1")!!
        // Both native_ob1 callers receive the very ad the cache holds, before the no-fill failure
        // of native_ob2.
        assertEquals(listOf(ad, ad, "Failed"), results)
        assertFalse(NativeAdManager.isLoaded("native_ob2"))
    }

    @Test
    fun aLoadPastTheWaitFailsItsCallersAndIsDropped() {
        // With the load taking twice the wait, a load started at time 0 would finish at 2 ×
        // AD_WAIT_TIME, while the callers give up at AD_WAIT_TIME.
        MobileAds.loadDelayMillis = AdConst.AD_WAIT_TIME * 2
        preload("native_home1")
        preload("native_home1")

        pass(AdConst.AD_WAIT_TIME)
        assertEquals(listOf("Failed", "Failed again"), results)

        // This reaches 2 × AD_WAIT_TIME, when the load would have finished. The key stays unloaded
        // and no further callback arrives.
        pass(AdConst.AD_WAIT_TIME)
        assertFalse(NativeAdManager.isLoaded("native_home1"))
        assertEquals(2, results.size)
    }

    @Test
    fun aPreloadedAdIsHandedOverAtOnceAndShownOnce() {
        preload("native_lang1")
        pass(loadDelay)
        results.clear()

        preload("native_lang1")
        // No time passes before this check, so the cached ad reaches the caller synchronously.
        val ad = results.single() as NativeAd

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        assertTrue(NativeAdManager.showNativeAd(activity, container, AdConst.adLayout, "native_lang1", {}))
        val adView = container.getChildAt(0) as NativeAdView
        assertSame(ad, adView.nativeAd)
        assertEquals(ad.headline, adView.findViewById<TextView>(R.id.ad_headline).text.toString())
        // The second show for the same key returns false, so an ad is shown once and is then no
        // longer available under that key.
        assertFalse(NativeAdManager.showNativeAd(activity, container, AdConst.adLayout, "native_lang1", {}))
    }
}
