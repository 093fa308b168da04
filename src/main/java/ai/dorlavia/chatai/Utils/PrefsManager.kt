package ai.dorlavia.chatai.Utils

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide flags in "app_prefs". The app gives it a context once at start (init), so the screens
 * can read it without one.
 */
object PrefsManager {
    /**
     * Any read or write before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // The application context keeps this singleton from holding on to a screen.
        prefs = context.applicationContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
