/*
 * Drives the name-entry screen under Robolectric, typing a name and tapping continue, then
 * checking the toast, the stored user name, the activity result and the next screen. A blank name
 * or one of more than three words is refused with a toast and the screen stays open. A valid name
 * is saved through UsageManager. Opened with IS_UPDATE, the screen returns the name as
 * UPDATED_NAME, finishes and leaves is_first_time unset. On a first run it sets that flag and
 * starts the premium screen.
 */
package ai.dorlavia.chatai.OnBoarding

import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.PrefsManager
import ai.dorlavia.chatai.closeDatabase
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NameActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = closeDatabase()

    /**
     * setup() takes the activity through create, start and resume, so its views exist before enter
     * runs. The default intent has no extras, which makes it the first-run path.
     */
    private fun open(intent: Intent = Intent(app, NameActivity::class.java)) =
        Robolectric.buildActivity(NameActivity::class.java, intent).setup().get()

    private fun enter(activity: Activity, name: String) {
        // The text is set before the click because the continue handler reads the field when it is
        // tapped.
        activity.findViewById<EditText>(R.id.nameInput).setText(name)
        activity.findViewById<View>(R.id.continuesecondscreen).performClick()
    }

    @Test
    fun anEmptyNameIsRefused() {
        val activity = open()
        // Three spaces are expected to count as empty, so the check must apply to the trimmed
        // text.
        enter(activity, "   ")

        assertEquals(app.getString(R.string.enter_your_name_please), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals("", UsageManager(app).getUserName())
    }

    @Test
    fun aNameOfMoreThanThreeWordsIsRefused() {
        val activity = open()
        // Four words, one more than the limit of three.
        enter(activity, "Ann Marie de Vries")

        assertEquals(app.getString(R.string.name_should_not_exceed_3_words), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUpdateFromTheProfileReturnsTheNewName() {
        val activity = open(Intent(app, NameActivity::class.java).putExtra("IS_UPDATE", true))
        enter(activity, "Sam Lee")

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Sam Lee", shadowOf(activity).resultIntent.getStringExtra("UPDATED_NAME"))
        assertEquals("Sam Lee", UsageManager(app).getUserName())
        assertTrue(activity.isFinishing)
        // The update path must not mark the first run as done.
        assertFalse(PrefsManager.getBoolean("is_first_time"))
    }

    @Test
    fun theFirstRunEndsOnThePremiumScreenForAFreeUser() {
        val activity = open()
        enter(activity, "Sam")

        // nextStartedActivity gives the intent most recently started from this activity.
        assertEquals(premiumactivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(PrefsManager.getBoolean("is_first_time"))
        assertEquals("Sam", UsageManager(app).getUserName())
    }
}
