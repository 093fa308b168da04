/*
 * Checks that ThemeManager stores the dark-mode choice and applies it through AppCompatDelegate's
 * process-wide default night mode. It also checks that a new manager reads the choice back on a
 * later start, and that the app starts light when nothing is saved.
 */
package ai.dorlavia.chatai.Global

import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun darkModeIsKeptAndAppliedOnTheNextStart() {
        ThemeManager(context).setDarkMode(true)
        // setDarkMode applies the mode at once, not only on the next start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The next start: a new manager reads the saved choice and applies it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        val next = ThemeManager(context)
        // The stored flag is read through the static check, without the new manager having applied
        // anything yet.
        assertTrue(ThemeManager.isDarkModeEnabled(context))
        next.initializeTheme()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Turning dark mode off applies MODE_NIGHT_NO rather than following the system.
        next.setDarkMode(false)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun withNothingSavedTheAppStartsLight() {
        // With no saved choice, initializeTheme applies MODE_NIGHT_NO.
        ThemeManager(context).initializeTheme()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
