/*
 * Checks where the language screen goes after its button. Opened with the splash extra, choosing
 * the second row and confirming saves "fr" through LocaleHelper and finishes the screen. It then
 * starts WelcomeActivity, whose resources resolve in French. Opened without the extra, the button
 * only finishes the screen and starts nothing. Each test restores the default locale and closes
 * the database.
 */
package ai.dorlavia.chatai.Profile.Launage.Activites

import ai.dorlavia.chatai.OnBoarding.WelcomeActivity
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.closeDatabase
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Launage_ActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, before the test body can change the default
     * locale.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        closeDatabase()
    }

    @Test
    fun frenchChosenOnTheFirstRunIsTheLocaleOfOnboarding() {
        // Opened as the splash opens it on a first start.
        val intent = Intent(app, Launage_Activity::class.java).putExtra("splash", true)
        val activity = Robolectric.buildActivity(Launage_Activity::class.java, intent).setup().get()
        // The list's rows must be laid out first, because findViewHolderForAdapterPosition returns
        // null for a row that is not yet laid out.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.applaungageRecyclerView)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Français
        activity.findViewById<View>(R.id.applangbutton).performClick()

        assertEquals("fr", LocaleHelper.getSavedLanguageCode(app))
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)

        // The started intent is used to build the welcome screen, so it is launched as the
        // language screen asked.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get()
        assertEquals("fr", welcome.resources.configuration.locales[0].language)
    }

    @Test
    fun openedFromTheProfileItReturnsThere() {
        val activity = Robolectric.buildActivity(Launage_Activity::class.java).setup().get()
        // No row is picked here, and the button is still expected to finish the screen.
        activity.findViewById<View>(R.id.applangbutton).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
