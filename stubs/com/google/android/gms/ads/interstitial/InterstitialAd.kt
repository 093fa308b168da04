// Stand-in for Google Mobile Ads' interstitial ad (com.google.android.gms.ads.interstitial), which
// no registry here serves: a load answers after a delay; shown, the ad is dismissed at once (over a
// closed activity it fails to show).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.answerLoad
import com.google.android.gms.ads.showFullScreen

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Dismissed at once; a real ad waits for the user.
     */
    fun show(activity: Activity) = showFullScreen(activity, fullScreenContentCallback)

    companion object {
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            answerLoad(adUnitId, { loadCallback.onAdLoaded(InterstitialAd()) }, loadCallback::onAdFailedToLoad)
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
