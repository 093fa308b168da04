/*
 * Checks the premium screen's two exits. The close button starts MainActivity and finishes the
 * screen. Buying the weekly plan with no store to answer shows the something-went-wrong toast. The
 * user stays free, the screen stays open and no other screen is started.
 */
package ai.dorlavia.chatai.Premium

import ai.dorlavia.chatai.Global.MainActivity
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.closeDatabase
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class premiumactivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun closingGoesOnToTheMainScreen() {
        val activity = Robolectric.buildActivity(premiumactivity::class.java).setup().get()
        activity.findViewById<View>(R.id.crosspremium).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun subscribingWithoutAStoreLeavesTheUserFree() {
        val activity = Robolectric.buildActivity(premiumactivity::class.java).setup().get()
        // The weekly card is picked first, so that the tap on btn has a plan to buy.
        activity.findViewById<View>(R.id.cardWeekly).performClick()
        activity.findViewById<View>(R.id.btn).performClick()
        // Running the looper lets the posted failure callback show its toast before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertFalse(UsageManager(app).isPro())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
