/*
 * Loads a rewarded ad and shows it as soon as it arrives, reporting the outcome through one of two
 * callbacks. Each call checks that ads are enabled and the network is up, shows a loading dialog
 * and starts a main-looper timeout that reports failure if the load is slow. A per-call
 * callbackCalled flag lets the timeout, a load failure, dismissal or a show failure settle the
 * call once. On dismissal onSuccess receives whether the reward was earned.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object RewardedAdHelper {

    /**
     * Shared by all calls; each load overwrites it, and it is cleared on timeout, load failure or
     * dismissal.
     */
    private var rewardedAd: RewardedAd? = null
    const val TAG = "RewardAd"

    fun loadAndShowRewarded(
        activity: Activity,
        adUnitId: String,
        adKey: String,
        onSuccess: ((Boolean) -> Unit)? = null,
        onFailure: ((String) -> Unit)?=null
    ) {
        if (!AdConst.canShowAd()) {
            onFailure?.invoke("Ads disabled")
            return
        }
        if (!NetworkMonitor(activity).isInternetAvailable()){
            Log.e(TAG, "No Internet $adKey ${adUnitId}")
            // With no connection onFailure gets an empty message and no dialog is shown.
            onFailure?.invoke("")
            return
        }


        val adRequest = AdsConsentManager.buildAdRequest()

        var callbackCalled = false
        // Set only by the reward listener, so closing the ad before the reward is earned yields
        // onSuccess(false).
        var adWatched = false

        val timeoutRunnable = Runnable {
            if (!callbackCalled) {
                callbackCalled = true
                // Once this runs, a load that arrives later is ignored, because onAdLoaded checks
                // the flag.
                rewardedAd = null

                 Log.e(TAG, "loadAdTimeout: $adKey $adUnitId")
                onFailure?.invoke("Timeout reached")
                DialogUtil.closeAdLoadingDialog()
            }
        }

        // Each call has its own handler, so clearing it drops only this call's timeout.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            timeoutRunnable,
            AdConst.AD_WAIT_TIME
        )

         Log.d(TAG, "loadAd:  $adKey ${adUnitId}")
        DialogUtil.showAdLoadingDialog(activity)
        RewardedAd.load(activity, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // The dialog is closed even when the timeout already reported failure.
                DialogUtil.closeAdLoadingDialog()
                if (!callbackCalled) {
                    callbackCalled = true
                    rewardedAd = null

                    handler.removeCallbacksAndMessages(null)
                    onFailure?.invoke(error.message)

                }
                Log.e(TAG, "onAdFailedToLoad: $adKey ${adUnitId}")
            }


            override fun onAdLoaded(ad: RewardedAd) {
                // Loading does not set callbackCalled; the call settles later, on dismissal or a
                // show failure.
                if (!callbackCalled) {
                    DialogUtil.closeAdLoadingDialog()
                    rewardedAd = ad
                     Log.d(TAG, "onAdLoaded: $adKey ${adUnitId}")


                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {

                            rewardedAd = null

                            if (!callbackCalled) {
                                    callbackCalled = true
                                    handler.removeCallbacksAndMessages(null)
                                    onSuccess?.invoke(adWatched)
                                }

                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            if (!callbackCalled) {
                            callbackCalled = true
                            onFailure?.invoke(error.message)
                        }

                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            Log.d(TAG, "onAdImpression: $adKey ${adUnitId}")
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            Log.d(TAG, "onAdClicked: $adKey ${adUnitId}")
                        }

                        override fun onAdShowedFullScreenContent() {


                        }
                    }

                    // Shown immediately on load; the reward lambda only records that the reward
                    // was earned.
                    ad.show(activity) { rewardItem ->
                        adWatched=true
                    }
                    // The timeout is cancelled as soon as the ad is shown, so a long viewing is
                    // not reported as a timeout.
                    handler.removeCallbacksAndMessages(null)

                }
            }
        })

    }

}
