package ai.dorlavia.chatai.Global

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

/**
 * Stores the dark mode choice in "theme_prefs" and applies it through AppCompatDelegate. With
 * nothing saved, light mode is used.
 */
class ThemeManager(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_DARK_MODE = "dark_mode"
        private const val TAG = "ThemeManager_DEBUG"

        /**
         * Static method that reads from the same preferences file
         */
        fun isDarkModeEnabled(context: Context): Boolean {
            // This must use the same file name and key as the instance prefs, or the static and
            // instance reads would disagree.
            val prefs = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
            val isDark = prefs.getBoolean(KEY_DARK_MODE, false)
            Log.d(TAG, "📖 isDarkModeEnabled (static): $isDark")
            return isDark
        }
    }

    /**
     * Set dark mode and apply theme immediately
     * This is the main method that should be used
     */
    fun setDarkMode(isEnabled: Boolean) {
        Log.d(TAG, "🔄 setDarkMode called - isEnabled: $isEnabled")

        val currentMode = isDarkModeEnabled()
        Log.d(TAG, "   Current mode: $currentMode")

        // Skips all work when the mode is unchanged, so the night mode is not set again and the
        // preference is not rewritten.
        if (currentMode != isEnabled) {
            Log.d(TAG, "   ✅ Mode changed! Updating...")

            // Save preference
            prefs.edit().putBoolean(KEY_DARK_MODE, isEnabled).apply()
            Log.d(TAG, "   💾 Preference saved: $isEnabled")

            // Apply theme globally
            val nightMode = if (isEnabled) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }

            Log.d(TAG, "   🎨 Applying night mode: ${if (isEnabled) "NIGHT_YES" else "NIGHT_NO"}")
            // When the mode actually changes, AppCompat recreates started AppCompat activities
            // itself. No explicit recreate is needed here.
            AppCompatDelegate.setDefaultNightMode(nightMode)

            Log.d(TAG, "   ✅ Theme changed and saved successfully!")
        } else {
            Log.d(TAG, "   ⏭️ No change needed, mode is already $currentMode")
        }
    }

    /**
     * Convenience method for backward compatibility
     * Note: Activity parameter is deprecated and not used
     */
    @Deprecated("Use setDarkMode(Boolean) instead", ReplaceWith("setDarkMode(isEnabled)"))
    fun setDarkMode(isEnabled: Boolean, activity: Activity) {
        Log.d(TAG, "⚠️ Legacy setDarkMode called, redirecting to new method")
        setDarkMode(isEnabled)
    }

    /**
     * Only use this for specific cases where you need immediate activity recreation
     */
    fun setDarkModeWithRecreate(isEnabled: Boolean, activity: Activity) {
        Log.d(TAG, "🔄 setDarkModeWithRecreate called - isEnabled: $isEnabled")

        val currentMode = isDarkModeEnabled()

        // Same as setDarkMode, but nothing happens at all, including no recreate, when the mode
        // already matches.
        if (currentMode != isEnabled) {
            // Save preference
            prefs.edit().putBoolean(KEY_DARK_MODE, isEnabled).apply()

            // Apply theme globally
            val nightMode = if (isEnabled) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
            AppCompatDelegate.setDefaultNightMode(nightMode)

            // Recreate specific activity
            activity.recreate()
        }
    }

    fun isDarkModeEnabled(): Boolean {
        val isDark = prefs.getBoolean(KEY_DARK_MODE, false)
        Log.d(TAG, "📖 isDarkModeEnabled (instance): $isDark")
        return isDark
    }

    /**
     * Applies the saved theme mode as the default night mode
     */
    fun initializeTheme() {
        Log.d(TAG, "🚀 initializeTheme called")
        val isDarkMode = isDarkModeEnabled()

        val nightMode = if (isDarkMode) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }

        Log.d(TAG, "   Setting default night mode: ${if (isDarkMode) "NIGHT_YES" else "NIGHT_NO"}")
        AppCompatDelegate.setDefaultNightMode(nightMode)
        Log.d(TAG, "   ✅ Theme initialized")
    }


}
