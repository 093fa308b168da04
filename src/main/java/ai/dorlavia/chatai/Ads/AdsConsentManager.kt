package ai.dorlavia.chatai.Ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * UMP consent for AdMob.
 * Use [buildAdRequest] for ad requests so non-personalized ads are requested when ads can't be requested with consent.
 */
object AdsConsentManager {

    private const val TAG = "AdsConsentManager_"

    private var consentInformation: ConsentInformation? = null
    private var initialized = false

    /**
     * Build [AdRequest] for ads. When ads can't be requested with consent, NPA ("npa" = "1") is used.
     * Use this instead of [AdRequest.Builder].build().
     */
    fun buildAdRequest(): AdRequest {
        // A null consentInformation means neither init path has run yet, so requests before then
        // fall back to non-personalized ads.
        if (consentInformation?.canRequestAds() == true) {
            return AdRequest.Builder().build()
        }
        val extras = Bundle().apply { putString("npa", "1") }
        return AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
    }

    /**
     * Request a consent info update and initialize MobileAds when ads can be requested.
     * Does not show consent form; load it from an Activity via [init] when needed.
     */
    fun initFromApplication(context: Context, activity: Activity) {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        // The success callback starts MobileAds only when ads can be requested, but the error
        // callback always starts it, so a failed update never blocks ads.
        consentInformation?.requestConsentInfoUpdate(activity, params, {
            if (consentInformation?.canRequestAds() == true) initMobileAds(context)
        }, { error ->
            Log.d(TAG, "Consent update error (Application): ${error.message}")
            initMobileAds(context)
        })
    }

    /**
     * Request UMP consent and initialize MobileAds.
     * @param activity the activity that may show the consent form (must be visible when showing)
     * @param onComplete called when consent flow is done (form shown, not required, or ads disabled)
     */
    fun init(activity: Activity, onComplete: () -> Unit) {
        // With ads turned off, no consent is requested and MobileAds is never started.
        if (!AdConst.canShowAd()) {
            onComplete.invoke()
            return
        }
        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation?.requestConsentInfoUpdate(activity, params, {
            // Only a form that is available is loaded; otherwise the flow finishes at once with
            // whatever consent is already stored.
            if (consentInformation?.isConsentFormAvailable == true) {
                loadConsentForm(activity, activity, onComplete)
            } else {
                initMobileAds(activity)
                onComplete.invoke()
            }
        }, { error ->
            Log.d(TAG, "Consent update error: ${error.message}")
            initMobileAds(activity)
            onComplete.invoke()
        })
    }

    private fun loadConsentForm(context: Context, activity: Activity, onComplete: () -> Unit) {
        UserMessagingPlatform.loadConsentForm(context, { consentForm ->
            if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm.show(activity) { formError ->
                    if (formError != null) Log.d(TAG, "Consent form error: ${formError.message}")
                    // MobileAds is started and onComplete called even when showing the form fails,
                    // so the caller is never left waiting.
                    initMobileAds(context)
                    onComplete.invoke()
                }
            } else {
                initMobileAds(context)
                onComplete.invoke()
            }
        }, { error ->
            Log.d(TAG, "Consent form load error: ${error.message}")
            initMobileAds(context)
            onComplete.invoke()
        })
    }

    private fun initMobileAds(context: Context) {
        // Every consent branch calls this, some more than once, so the flag keeps
        // MobileAds.initialize to a single call per process.
        if (initialized) return
        MobileAds.initialize(context) { }
        initialized = true
        Log.d(TAG, "Mobile Ads SDK initialized")
    }

    /**
     * False until a consent update has created consentInformation.
     */
    fun canRequestAds(): Boolean = consentInformation?.canRequestAds() == true

    /** Show privacy options form. */
    fun showPrivacyOptions(activity: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            if (formError != null) Log.d(TAG, "Privacy form error: ${formError.message}")
        }
    }
}
