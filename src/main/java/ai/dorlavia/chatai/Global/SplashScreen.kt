/*
 * Runs the launch screen: it registers a subscription listener that records purchase state in
 * preferences, then, after ad consent is initialised, fetches remote config, preloads or shows
 * native and interstitial ads, and opens the next screen. Several paths race toward navigate: a 3
 * second timer, the remote config success or failure callbacks, and the end of the interstitial
 * step. The hasNavigated flag lets only the first of them start an activity. isBillingReady is
 * shared between the timer and the ad path, so the timer stands down once the interstitial step
 * has taken over navigation.
 */
package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.Ads.AdConst
import ai.dorlavia.chatai.Ads.AdsConsentManager
import ai.dorlavia.chatai.Ads.InterstitialAdHelper
import ai.dorlavia.chatai.Ads.NativeAdManager
import ai.dorlavia.chatai.Premium.AppPurchase.DataWrappers
import ai.dorlavia.chatai.Premium.AppPurchase.IapConnector
import ai.dorlavia.chatai.Premium.AppPurchase.SubscriptionServiceListener
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Profile.Launage.Activites.Launage_Activity
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.PrefsManager
import ai.dorlavia.chatai.databinding.ActivitySplashScreenBinding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreen : AppCompatActivity() {
    private lateinit var binding: ActivitySplashScreenBinding
    /**
     * Shared Firebase instance, created on first use in applyRemoteConfig.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }
    private lateinit var usageManager: UsageManager
    /**
     * Set only by the timeout, by proceedWithAppFlow and just before the interstitial step, never
     * by the subscription listener; once true, the 3 second timer does nothing.
     */
    private var isBillingReady = false
    private var hasNavigated = false // Prevent multiple navigation calls

    private val weeklySubscriptionId: String by lazy {
        getString(R.string.weekly_id)
    }
    private val yearlySubscriptionId: String by lazy {
        getString(R.string.yearly_id)
    }
    /**
     * Follows whatever R.string.yearly_id holds, with _trial appended.
     */
    private val yearlyWithTrialId: String by lazy {
        getString(R.string.yearly_id) + "_trial"
    }
    private val TAG = "SplashScreenn_"
    private var iapConnector: IapConnector? = null

    // Create the subscription listener object
    private val subscriptionListener = object : SubscriptionServiceListener {
        override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
            // Handle dynamic price updates here
        }

        // Restored and purchased subscriptions both store true, with the product sku as the type.
        override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
            saveSubscriptionStatus(true, purchaseInfo.sku)
        }

        override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
            saveSubscriptionStatus(true, purchaseInfo.sku)
        }

        override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo, billingResponseCode: Int?) {

            // A failed purchase overwrites any stored true with false, and putting a null string
            // removes the subscription_type key.
            saveSubscriptionStatus(false, null)
        }

        override fun onEmptySubscription(billingType: String) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        usageManager = UsageManager(this)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setupBilling()

        // Checked before applyRemoteConfig runs, so it sees AdConst as it stood before this
        // launch's remote values are applied.
        if (!AdConst.canShowAd()) {
            binding.actionText.isInvisible = true
        }

        // Add timeout to ensure app doesn't hang on billing
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isBillingReady) {
                Log.d(TAG, "Billing timeout - proceeding with app flow")
                isBillingReady = true
                proceedWithAppFlow()
            }
        }, 3000) // 3 second timeout

        AdsConsentManager.init(this) {
            // applyRemoteConfig delivers exactly one of these two callbacks.
            applyRemoteConfig(
                onSuccess = {
                    // First apply ads logic
                    preloadAd()
                    if (AdConst.show_native_home1) {
                        loadSplashNative {
                            // The interstitial step navigates when it ends, so from here the
                            // billing timeout must not move on and cut it off.
                            isBillingReady = true
                            loadInterstitialAd {
                                proceedWithAppFlow()
                            }
                        }
                    } else {
                        // With no splash native, the interstitial step is skipped too and
                        // navigation happens at once.
                        proceedWithAppFlow()
                    }
                },
                onFailure = {
                    proceedWithAppFlow()
                }
            )
        }
    }

    // Proceeds with the app flow
    private fun proceedWithAppFlow() {
        // Marks the flow as started so that a later timer firing skips; navigate itself blocks a
        // second destination.
        if (!isBillingReady) {
            isBillingReady = true
        }

        navigate()
    }

    private fun setupBilling() {
        // Passes three subscription ids along with two empty lists, the license key string and a
        // true flag; the listener is attached straight after construction so that callbacks reach
        // saveSubscriptionStatus.
        iapConnector = IapConnector(
            this,
            listOf(),
            listOf(),
            listOf(
                weeklySubscriptionId,
                yearlySubscriptionId,
                yearlyWithTrialId
            ),
            getString(R.string.license_key),
            true
        ).apply {
            addSubscriptionListener(subscriptionListener)
        }
    }

    private fun saveSubscriptionStatus(isSubscribed: Boolean, subscriptionType: String?) {
        // Kept in its own subscription_prefs file; apply writes to disk asynchronously.
        val prefs = getSharedPreferences("subscription_prefs", MODE_PRIVATE)
        with(prefs.edit()) {
            putBoolean("is_subscribed", isSubscribed)
            putString("subscription_type", subscriptionType)
            apply()
        }
    }

    fun loadInterstitialAd(onComplete: () -> Unit) {
        lifecycleScope.launch {
            // The wait runs in lifecycleScope, so if the activity is destroyed during these 2
            // seconds, onComplete never runs.
            delay(2000)
            if (AdConst.show_int_splash1) {
                // Whether the ad succeeds or fails, the step ends in onComplete, so navigation
                // follows either outcome.
                loadInterstitial(
                    AdConst.int_splash1,
                    "int_splash1",
                    {
                        onComplete()
                    },
                    {
                        onComplete()
                    }
                )
            } else {
                onComplete()
            }
        }
    }

    fun loadInterstitial(
        adId: String,
        adKey: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {

        // Shows a loading dialog and passes both outcomes through unchanged.
        InterstitialAdHelper.loadAndShowInterstitial(
            activity = this,
            adUnitId = adId,
            adKey = adKey,
            showDialog = true,
            onSuccess = {
                onSuccess()
            },
            onFailure = {
                onFailure()
            }
        )
    }

    private fun preloadAd() {
        // A false is_first_time means navigate will open Launage_Activity, so native_lang1 is
        // preloaded only for that route, after a 1 second delay.
        val no_language = PrefsManager.getBoolean("is_first_time")
        if (!no_language) {
            lifecycleScope.launch {
                delay(1000)
                if (AdConst.show_native_lang1) {
                    NativeAdManager.preloadNativeAd(
                        context = this@SplashScreen,
                        adUnitId = AdConst.native_lang1,
                        customKey = "native_lang1",
                        onSuccess = {
                        },
                        onFailure = {
                        }
                    )
                }
            }
        }
    }

    private fun applyRemoteConfig(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // A zero minimum fetch interval makes each launch fetch from the server instead of reusing
        // cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()

        // Whichever of the timeout and the fetch reports first wins, and the other becomes a
        // no-op; the timeout runnable is never removed, so after a finished fetch it still runs
        // and finds this set.
        var callbackCalled = false

        val timeoutHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            if (!callbackCalled) {
                callbackCalled = true
                onFailure()
            }
        }
        // Five seconds is longer than the 3 second timer in onCreate, so a fetch slower than 3
        // seconds ends in navigation before its callback arrives.
        timeoutHandler.postDelayed(timeoutRunnable, 5000) // Timeout after 5 seconds

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (!callbackCalled) {
                callbackCalled = true
                if (task.isSuccessful) {
                    // AdConst is updated before onSuccess so that the ad flags read there reflect
                    // remote values; on failure AdConst keeps its earlier values.
                    AdConst.updateFromRemoteConfig(remoteConfig,this)
                    onSuccess()

                } else {
                    onFailure()
                }
            }
        }
    }

    fun loadSplashNative(onComplete: () -> Unit) {
        if (AdConst.show_native_home1) {
            // onComplete runs right after showNativeAd is called, not once the ad is visible, and
            // a show failure is ignored; a load failure also completes, so the flow continues
            // either way.
            NativeAdManager.preloadNativeAd(
                context = this,
                adUnitId = AdConst.native_home1,
                customKey = "native_home1",
                onSuccess = { nativeAd ->
                    NativeAdManager.showNativeAd(
                        activity = this,
                        container = binding.tabNative,
                        layoutResId = AdConst.adLayout,
                        customKey = "native_home1",
                        onFailure = {
                        }
                    )
                    onComplete()
                },
                onFailure = {
                    onComplete()
                },
            )
        } else {
            onComplete()
        }
    }

    fun navigate() {
        if (hasNavigated) {
            return
        } else {
            hasNavigated = true
            // Navigation runs in lifecycleScope, so it does not start an activity once this one is
            // destroyed.
            lifecycleScope.launch {

                // When is_first_time is false, the user goes to Launage_Activity with splash=true;
                // otherwise pro users go to MainActivity and the rest go to premiumactivity.
                val no_language = PrefsManager.getBoolean("is_first_time")
                if (!no_language) {
                    startActivity(Intent(this@SplashScreen, Launage_Activity::class.java).putExtra("splash", true))
                } else {
                    if (usageManager.isPro()) {
                        startActivity(Intent(this@SplashScreen, MainActivity::class.java))
                    } else {
                        startActivity(Intent(this@SplashScreen, premiumactivity::class.java))
                    }
                }
                // Removing the splash from the back stack keeps Back from returning to it.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clean up the subscription listener
        iapConnector?.removeSubscriptionListener(subscriptionListener)
    }

}
