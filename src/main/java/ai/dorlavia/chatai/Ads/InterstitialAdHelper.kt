/*
 * Loads one interstitial ad and shows it as soon as it arrives, reporting the outcome through
 * optional callbacks. Ad eligibility and network checks run first, then a main-thread timeout
 * races the load callbacks. The per-call callbackCalled flag lets whichever side finishes first
 * report a failure, and later ones stay silent. The loading dialog is closed on every exit path
 * after it may have been shown.
 */
package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.Utils.DialogUtil
import ai.dorlavia.chatai.Utils.NetworkMonitor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialAdHelper {

    const val TAG = "InterstitialAd"
    /**
     * Holds the most recently loaded ad across calls; it is set on load and cleared on timeout,
     * load failure or dismissal.
     */
    private var interstitialAd: InterstitialAd? = null

    fun loadAndShowInterstitial(
        activity: Activity,
        adUnitId: String,
        adKey: String,
        showDialog: Boolean = true,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null
    ) {
        // Early exits report failure with an empty message and never show the loading dialog.
        if (!AdConst.canShowAd()) {
            onFailure?.invoke("")
            return
        }

        if (!NetworkMonitor(activity).isInternetAvailable()) {
            Log.e(TAG, "No Internet ${adKey} $adUnitId")
            onFailure?.invoke("")
            return
        }

        // Uses the non-personalized request when consent does not allow requesting ads.
        val adRequest = AdsConsentManager.buildAdRequest()

        // Track if callback has been called to avoid duplicate calls
        var callbackCalled = false

        // Start timeout handler; each call has its own, so clearing it drops only this call's timeout
        val handler = Handler(Looper.getMainLooper())
        // Fires after AD_WAIT_TIME; it closes the dialog even when a load result already set
        // callbackCalled.
        handler.postDelayed({
            if (!callbackCalled) {
                callbackCalled = true
                interstitialAd = null
                Log.e(TAG, "loadAdTimeout: ${adKey} $adUnitId")
                onFailure?.invoke("Timeout reached")
            }
            DialogUtil.closeAdLoadingDialog()
        }, AdConst.AD_WAIT_TIME)

        Log.d(TAG, "loadAd:  ${adKey} $adUnitId")
        if (showDialog) DialogUtil.showAdLoadingDialog(activity)

        InterstitialAd.load(
            activity,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // An ad arriving after the timeout is neither stored nor shown.
                    if (!callbackCalled) {
                        interstitialAd = ad
                        Log.d(TAG, "onAdLoaded: ${adKey} $adUnitId")
                        DialogUtil.closeAdLoadingDialog()

                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                if (!callbackCalled) {
                                    callbackCalled = true
                                    onFailure?.invoke(adError.message)
                                }
                            }

                            // onSuccess fires only on dismissal, not when the ad appears, and this
                            // path does not check or set callbackCalled.
                            override fun onAdDismissedFullScreenContent() {
                                interstitialAd = null
                                onSuccess?.invoke()
                            }

                            override fun onAdShowedFullScreenContent() {}
                            override fun onAdImpression() {
                                super.onAdImpression()
                            }

                            override fun onAdClicked() {
                                super.onAdClicked()
                            }
                        }

                        ad.show(activity)
                        // Cleared after show so the pending timeout cannot report a failure for an
                        // ad already on screen; callbackCalled stays false, so a show failure still
                        // reaches onFailure.
                        handler.removeCallbacksAndMessages(null)
                    }
                }

                // A failure after the timeout still logs and closes the dialog but does not call
                // onFailure a second time.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (!callbackCalled) {
                        callbackCalled = true
                        interstitialAd = null
                        handler.removeCallbacksAndMessages(null)
                        onFailure?.invoke(adError.message)
                    }
                    Log.e(TAG, "onAdFailedToLoad: ${adKey} $adUnitId")
                    DialogUtil.closeAdLoadingDialog()
                }
            })
    }

}
