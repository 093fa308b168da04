package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.R
import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Ad unit ids and show flags of every placement, and the settings the ad helpers share. Ids and
 * flags keep these values unless remote config has a value under the same name.
 */
object AdConst {
    // Google's sample unit ids; remote config gives the app's own.
    private const val SAMPLE_NATIVE = "ca-app-pub-3940256099942544/2247696110"
    private const val SAMPLE_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"

    /** How long the helpers wait for a load before reporting a timeout. */
    const val AD_WAIT_TIME = 10_000L

    /** The native ad layout every placement inflates. */
    val adLayout = R.layout.ad_native_media_one_layout

    /**
     * Placement unit ids. Each stays the sample id until updateFromRemoteConfig finds a key of the
     * same name.
     */
    var native_home1 = SAMPLE_NATIVE
    var native_lang1 = SAMPLE_NATIVE
    var native_ob1 = SAMPLE_NATIVE
    var native_ob2 = SAMPLE_NATIVE
    var native_ob4 = SAMPLE_NATIVE
    var int_splash1 = SAMPLE_INTERSTITIAL
    var int_ob3 = SAMPLE_INTERSTITIAL

    /**
     * Show flags per placement. All are on until remote config says otherwise.
     */
    var show_native_home1 = true
    var show_native_lang1 = true
    var show_native_ob1 = true
    var show_native_ob2 = true
    var show_native_ob4 = true
    var show_int_splash1 = true
    var show_int_ob3 = true

    /** Set by each new UsageManager (the splash makes one first); it tells whether the user is pro. */
    internal var usageManager: UsageManager? = null

    /** Never for a pro user, nor before a UsageManager has told who the user is. */
    fun canShowAd(): Boolean = usageManager?.isPro() == false

    fun updateFromRemoteConfig(remoteConfig: FirebaseRemoteConfig, context: Context) {
        // Replaces usageManager first, so canShowAd reflects this user from here on.
        usageManager = UsageManager(context)
        // Every key remote config holds. A key missing from it leaves the current id or flag
        // unchanged, rather than taking the value getString or getBoolean give for an unknown key.
        val keys = remoteConfig.getKeysByPrefix("")
        fun id(key: String, current: String) = if (key in keys) remoteConfig.getString(key) else current
        fun flag(key: String, current: Boolean) = if (key in keys) remoteConfig.getBoolean(key) else current

        native_home1 = id("native_home1", native_home1)
        native_lang1 = id("native_lang1", native_lang1)
        native_ob1 = id("native_ob1", native_ob1)
        native_ob2 = id("native_ob2", native_ob2)
        native_ob4 = id("native_ob4", native_ob4)
        int_splash1 = id("int_splash1", int_splash1)
        int_ob3 = id("int_ob3", int_ob3)

        show_native_home1 = flag("show_native_home1", show_native_home1)
        show_native_lang1 = flag("show_native_lang1", show_native_lang1)
        show_native_ob1 = flag("show_native_ob1", show_native_ob1)
        show_native_ob2 = flag("show_native_ob2", show_native_ob2)
        show_native_ob4 = flag("show_native_ob4", show_native_ob4)
        show_int_splash1 = flag("show_int_splash1", show_int_splash1)
        show_int_ob3 = flag("show_int_ob3", show_int_ob3)
    }
}
