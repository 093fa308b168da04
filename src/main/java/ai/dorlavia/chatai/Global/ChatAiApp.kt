package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.Utils.PrefsManager
import android.app.Application

/** Readies what the screens read before the first activity starts: the app flags and the theme. */
class ChatAiApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs once per process, before any activity, so screens can read PrefsManager.
        PrefsManager.init(this)
        ThemeManager(this).initializeTheme()
    }
}
