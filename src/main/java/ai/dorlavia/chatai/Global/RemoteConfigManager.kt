/*
 * Wraps a single FirebaseRemoteConfig instance, set up lazily on first use with a one-hour minimum
 * fetch interval and in-app defaults. init fetches and activates the remote values; the getters
 * read the active values, which stay at the defaults until a fetch succeeds.
 */
package ai.dorlavia.chatai.Global

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigManager {

    /**
     * The first call to any method here triggers this setup; the settings and defaults calls are
     * asynchronous and are not awaited.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            // Configure fetch intervals
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            setConfigSettingsAsync(configSettings)

            // Local defaults
            val defaults = mapOf(
                "Text_img_key" to "not_found",
                "Text_img_value" to "not_found",
                "isRewardedShow" to true, // default enabled
                "rewarded_ad_id" to "ca-app-pub-3940256099942544/5224354917"
            )
            setDefaultsAsync(defaults)
        }
    }

    private var isFetched = false

    fun init(onComplete: (() -> Unit)? = null) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    isFetched = true
                    Log.d("RemoteConfig", "Fetched and activated")
                } else Log.e("RemoteConfig", "Fetch failed")
                // Called on failure too, so callers learn only that the attempt ended, not whether
                // it worked.
                onComplete?.invoke()
            }
    }

    // ===== Text image values =====
    fun getTextImgKey(): String = remoteConfig.getString("Text_img_key")
    fun getTextImgValue(): String = remoteConfig.getString("Text_img_value")

    // ===== Rewarded ad methods =====
    fun isRewardedEnabled(): Boolean {
        return remoteConfig.getBoolean("isRewardedShow")
    }

    fun getRewardedAdId(context: Context): String {
        // Returned for debuggable builds, and also when the remote value is empty.
        val fallback = "ca-app-pub-3940256099942544/5224354917"

        // While debugging always use fallback test ad
        if (isDebugBuild(context)) return fallback

        return remoteConfig.getString("rewarded_ad_id")
            .ifEmpty { fallback }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the installed package's ApplicationInfo; a null ApplicationInfo
     * or any exception counts as a release build.
     */
    private fun isDebugBuild(context: Context): Boolean {
        return try {
            val appInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
                .applicationInfo
            appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns exactly the isRewardedShow flag, with no other condition applied.
     */
    fun canShowRewarded(): Boolean {
        return isRewardedEnabled()
    }


}
