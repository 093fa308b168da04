/*
 * Drives the main screen under Robolectric. Each test builds MainActivity, moves its bottom tabs
 * with the page helper, clicks views on the shown page, and then checks the activity it starts,
 * the toast it posts, or what UsageManager and ThemeManager read back. The page helper is the
 * common path: it selects a tab and idles the main looper until the pager's fragment tagged "f"
 * plus the position is resumed. Each test must go through it before touching a page's views.
 * tearDown closes the database after every test.
 */
package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.AiTools.AiLogo.Screens.CreateAiLogo
import ai.dorlavia.chatai.History.HistoryFragment
import ai.dorlavia.chatai.Home.HomeFragment
import ai.dorlavia.chatai.OnBoarding.NameActivity
import ai.dorlavia.chatai.Profile.ProfileFragment
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Tools.ToolsFragmement
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.rowsOf
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The application the code under test also uses, so preferences it writes can be read back
     * here through UsageManager and ThemeManager.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = closeDatabase()

    /**
     * setup() takes the activity through create, start and resume, so its views and tab layout
     * exist when this returns.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps bottom tab [position] and gives the page the pager shows there. */
    private fun page(activity: MainActivity, position: Int): Fragment {
        // Selecting the tab only asks the pager to switch. The fragment is created and resumed on
        // later looper turns, which is why the loop below waits.
        activity.findViewById<TabLayout>(R.id.bottomTabLayout).getTabAt(position)!!.select()
        val deadline = System.currentTimeMillis() + 10_000
        // Keeps idling in 100 ms steps until the fragment tagged "f" plus the position is resumed;
        // for position 3 that tag is "f3". After 10 seconds of wall-clock time the check fails
        // with the page number instead of looping forever.
        while (activity.supportFragmentManager.findFragmentByTag("f$position")?.isResumed != true) {
            check(System.currentTimeMillis() < deadline) { "page $position not shown" }
            // idleFor advances the paused main looper's clock, running queued and delayed work
            // such as the page switch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return activity.supportFragmentManager.findFragmentByTag("f$position")!!
    }

    @Test
    fun theFourTabsShowTheirPagesAndTheSearchBarAndToolsOpenTheirScreens() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.bottomTabLayout)
        // Reads each tab's label from tabText inside its custom view, so a tab built without a
        // custom view makes the !! throw.
        assertEquals(
            listOf("Home", "Tools", "History", "Profile"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabText).text.toString() }
        )
        // Visits positions 0 to 3 in order, waiting on each, so this checks which fragment class
        // sits behind each labelled tab.
        assertEquals(
            listOf(HomeFragment::class, ToolsFragmement::class, HistoryFragment::class, ProfileFragment::class),
            (0..3).map { page(activity, it)::class }
        )

        // The search field acts as a button here: a click on it starts the chat screen.
        activity.findViewById<View>(R.id.searchEditText).performClick()
        // nextStartedActivity removes the intent it returns from the shadow's record, so each
        // check here consumes one start.
        assertEquals(CreateChatAiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val tools = page(activity, 1)
        // Asks rowsOf for the tools list with a count of 3 and uses the third card, whose try-now
        // button must open the logo screen.
        val logoCard = rowsOf(tools, R.id.recyclerViewTools, 3)[2]
        logoCard.findViewById<View>(R.id.btnTryNow).performClick()
        assertEquals(CreateAiLogo::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun darkModeSwitchedOnInTheProfileIsSavedAndAppliedOnTheNextStart() {
        val activity = open()
        // AppCompat recreates the screen for the new mode on its next frame; the test reads the mode before that.
        page(activity, 3).requireView().findViewById<Switch>(R.id.darkModeSwitch).performClick()
        // The choice is checked both in storage, through ThemeManager, and as AppCompat's
        // process-wide default mode.
        assertTrue(ThemeManager.isDarkModeEnabled(app))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Resetting to follow-system and calling the application's onCreate imitates a new start.
        // The mode can only come back as MODE_NIGHT_YES if that start reads the saved choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aFreeUserGetsTheUpgradeMessageForAProModelAndKeepsTheFreeOne() {
        // Position 3 is the profile tab.
        val profile = page(open(), 3)
        profile.requireView().findViewById<View>(R.id.modelcard).performClick()
        // Lets the bottom sheet's fragment transaction run so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = profile.parentFragmentManager.findFragmentByTag("ModelSelectionBottomSheet")!!.requireView()

        // A free user tapping a pro model should get only the upgrade toast. The free card is
        // tapped next, and its name is what ends up stored and shown.
        sheet.findViewById<View>(R.id.gemini_card).performClick()
        assertEquals(app.getString(R.string.upgrade_to_pro_to_use_this_model), ShadowToast.getTextOfLatestToast())
        sheet.findViewById<View>(R.id.gpt_card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A new UsageManager reads from storage, so this shows the choice was saved. The next line
        // shows the profile label was refreshed.
        assertEquals("ChatGPT-5", UsageManager(app).getSelectedModel())
        assertEquals("ChatGPT-5", profile.requireView().findViewById<TextView>(R.id.modelname).text.toString())
    }

    @Test
    fun aModelChosenEarlierShowsWhenTheProfileOpensAgain() {
        // Saved before the activity exists, so the label can only show it if the profile reads
        // storage when it is created.
        UsageManager(app).saveSelectedModel("Gemini 1.5")
        assertEquals("Gemini 1.5", page(open(), 3).requireView().findViewById<TextView>(R.id.modelname).text.toString())
    }

    @Test
    fun contactAndHelpOnADeviceWithoutAMailAppSaySoInsteadOfCrashing() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device without a mail app. The screen must catch that and toast instead.
        shadowOf(app).checkActivities(true)
        val profile = page(open(), 3).requireView()
        profile.findViewById<View>(R.id.contactus).performClick()
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        // Clearing toasts makes the second assertion depend on the help button's own toast, not
        // the one left by contact.
        ShadowToast.reset()
        profile.findViewById<View>(R.id.help).performClick()
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNameUpdatedFromTheProfileShowsThere() {
        val activity = open()
        val profile = page(activity, 3)
        profile.requireView().findViewById<View>(R.id.editIcon).performClick()
        // The edit icon has to start the name screen for a result, or nothing is recorded here and
        // the next line fails.
        val started = shadowOf(activity).nextStartedActivityForResult

        // The name screen is built by hand from the recorded intent, because Robolectric does not
        // launch started activities itself.
        val nameScreen = Robolectric.buildActivity(NameActivity::class.java, started.intent).setup().get()
        nameScreen.findViewById<EditText>(R.id.nameInput).setText("Ada Lovelace")
        nameScreen.findViewById<View>(R.id.continuesecondscreen).performClick()
        // Runs any work posted by the continue button before the result code is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(nameScreen).resultCode)

        // receiveResult hands the name screen's result intent back to MainActivity, which must
        // pass it on so the profile label updates; storage is checked separately.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(nameScreen).resultIntent)
        assertEquals("Ada Lovelace", profile.requireView().findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Ada Lovelace", UsageManager(app).getUserName())
    }
}
