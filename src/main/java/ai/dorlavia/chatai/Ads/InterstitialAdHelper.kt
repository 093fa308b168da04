package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.Utils.DialogUtil
import ai.dorlavia.chatai.Utils.NetworkMonitor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialAdHelper {

    const val TAG = "InterstitialAd"
    private var interstitialAd: InterstitialAd? = null
    var handler: Handler? = null

    fun loadAndShowInterstitial(
        activity: Activity,
        adUnitId: String,
        adKey: String,
        showDialog: Boolean = true,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null
    ) {
        if (!AdConst.canShowAd()) {
            // An empty message marks a skip for disabled ads or no network, as opposed to a
            // timeout or SDK error text.
            onFailure?.invoke("")
            return
        }

        if (!NetworkMonitor(activity).isInternetAvailable()) {
            Log.e(TAG, "No Internet ${adKey} $adUnitId")
            onFailure?.invoke("")
            return
        }

        // This request is built directly rather than through AdsConsentManager.buildAdRequest, so
        // no "npa" extra is added when consent is missing.
        val adRequest = AdRequest.Builder().build()

        // Track if callback has been called to avoid duplicate calls
        var callbackCalled = false

        // Start timeout handler
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed({
            // The timeout, the load result and a show failure all share callbackCalled, so
            // whichever comes first wins and onFailure fires at most once.
            if (!callbackCalled) {
                callbackCalled = true
                interstitialAd = null
                Log.e(TAG, "loadAdTimeout: ${adKey} $adUnitId")
                onFailure?.invoke("Timeout reached")
            }
            // The dialog is closed on timeout even when the ad already loaded, since the handler
            // is cleared only after show.
            DialogUtil.closeAdLoadingDialog()
        }, AdConst.AD_WAIT_TIME)

        Log.d(TAG, "loadAd:  " + "${adKey} $adUnitId")
        if (showDialog) DialogUtil.showAdLoadingDialog(activity)

        InterstitialAd.load(
            activity,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // A load that arrives after the timeout is dropped and never shown.
                    if (!callbackCalled) {
                        this@InterstitialAdHelper.interstitialAd = ad
                        Log.d(TAG, "onAdLoaded: ${adKey} $adUnitId")
                        DialogUtil.closeAdLoadingDialog()

                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                if (!callbackCalled) {
                                    callbackCalled = true
                                    onFailure?.invoke(adError.message)
                                }
                            }

                            // onSuccess fires only after the user dismisses the ad, not when it is
                            // shown.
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
                        // Set after show so the pending timeout cannot report a failure for an ad
                        // already on screen.
                        callbackCalled = true
                        // Clearing with null drops every message on this handler, which is shared
                        // through the object and replaced on each call.
                        handler?.removeCallbacksAndMessages(null)
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (!callbackCalled) {
                        callbackCalled = true
                        interstitialAd = null
                        handler?.removeCallbacksAndMessages(null)
                        onFailure?.invoke(adError.message)
                    }
                    Log.e(TAG, "onAdFailedToLoad: ${adKey} $adUnitId")
                    DialogUtil.closeAdLoadingDialog()
                }
            })
    }

}
