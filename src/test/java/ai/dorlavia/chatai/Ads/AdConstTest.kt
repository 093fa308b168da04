/*
 * Checks that AdConst.canShowAd allows ads until the subscription flag in subscription_prefs is
 * set, and blocks them afterwards.
 */
package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.Global.UsageManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdConstTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun adsAreShownToFreeUsersOnly() {
        UsageManager(context)
        assertTrue(AdConst.canShowAd())

        // What SplashScreen.saveSubscriptionStatus stores for a bought or restored subscription.
        context.getSharedPreferences("subscription_prefs", 0).edit().putBoolean("is_subscribed", true).commit()
        // commit writes the flag synchronously, so it is stored before canShowAd reads it again.
        assertFalse(AdConst.canShowAd())
    }
}
