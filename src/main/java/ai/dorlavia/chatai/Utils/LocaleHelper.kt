package ai.dorlavia.chatai.Utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the chosen app language code in "locale_prefs" and wraps a context in that locale; each
 * activity's attachBaseContext applies it.
 */
object LocaleHelper {
    private const val PREFS = "locale_prefs"
    private const val KEY_LANGUAGE = "language_code"

    /** The saved code, or the device language while none was chosen. */
    fun getSavedLanguageCode(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    /** Saves [languageCode] and returns [context] wrapped in its locale. */
    fun setLocale(context: Context, languageCode: String): Context {
        // apply writes in the background, and the returned context does not wait for it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, languageCode).apply()
        val locale = Locale.forLanguageTag(languageCode)
        // This also sets the process default locale, which changes getSavedLanguageCode's
        // fallback.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // Only the returned context carries the locale, and the passed context is left unchanged.
        return context.createConfigurationContext(config)
    }
}
