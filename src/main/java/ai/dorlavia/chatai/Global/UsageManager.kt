package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.Ads.AdConst
import android.content.Context

/**
 * What the app keeps about its user: the subscription that SplashScreen stores, the profile's
 * name, avatar and model, the free uses left and whether Rate Us was shown.
 */
class UsageManager(context: Context) {
    private val subscription = context.applicationContext.getSharedPreferences("subscription_prefs", Context.MODE_PRIVATE)
    private val prefs = context.applicationContext.getSharedPreferences("usage_prefs", Context.MODE_PRIVATE)

    init {
        // AdConst has no context of its own; it asks the latest manager whether the user is pro.
        AdConst.usageManager = this
    }

    /**
     * Reads the flag from the separate subscription file, not from usage_prefs.
     */
    fun isPro(): Boolean = subscription.getBoolean("is_subscribed", false)

    /**
     * Returns an empty string when no name was saved.
     */
    fun getUserName(): String = prefs.getString(KEY_NAME, null) ?: ""

    fun saveUserName(name: String) {
        prefs.edit().putString(KEY_NAME, name).apply()
    }

    /** The avatar's position in the profile's list, or -1 when none was chosen. */
    fun getSavedAvatar(): Int = prefs.getInt(KEY_AVATAR, -1)

    fun getSelectedModel(): String = prefs.getString(KEY_MODEL, null) ?: ""

    fun saveSelectedModel(model: String) {
        prefs.edit().putString(KEY_MODEL, model).apply()
    }

    /** A free user's generations left: the free limit less the uses counted so far. */
    fun getUsageLeft(): Int = (FREE_LIMIT - prefs.getInt(KEY_USED, 0)).coerceAtLeast(0)

    /** Counts one generation of a free user; a pro user's generations are not counted. */
    fun incrementUsage() {
        if (!isPro()) prefs.edit().putInt(KEY_USED, prefs.getInt(KEY_USED, 0) + 1).apply()
    }

    /** A watched rewarded ad unlocks one more generation. */
    fun addRewardedAttempt() {
        // The count has no floor here. After more rewards than uses it drops below zero, and
        // getUsageLeft then returns more than FREE_LIMIT.
        prefs.edit().putInt(KEY_USED, prefs.getInt(KEY_USED, 0) - 1).apply()
    }

    fun hasShownRateUs(): Boolean = prefs.getBoolean(KEY_RATE_US, false)

    fun setRateUsShown() {
        prefs.edit().putBoolean(KEY_RATE_US, true).apply()
    }

    private companion object {
        const val FREE_LIMIT = 3
        const val KEY_NAME = "user_name"
        const val KEY_AVATAR = "avatar_index"
        const val KEY_MODEL = "selected_model"
        const val KEY_USED = "usage_count"
        const val KEY_RATE_US = "rate_us_shown"
    }
}
