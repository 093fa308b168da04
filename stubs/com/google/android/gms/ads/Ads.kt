// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// requests, errors, listeners and loader of the SDK's core package, only the members the app
// calls. A load answers on the main thread after a delay, with a plain ad, or with a "no fill"
// load error for an empty unit id; a full-screen ad shows and is dismissed, or fails to show over
// an activity that is finishing or gone.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
    /** Stand-in only: how long a load takes to answer; a test may set it past the app's wait. */
    var loadDelayMillis = 1_000L

    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }
}

class AdRequest private constructor() {
    class Builder {
        /**
         * The extras are dropped here; the real builder passes them on to the adapter.
         */
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = this
        fun build() = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

/** A native ad's video or image; the stand-in's plain ads have none. */
interface MediaContent

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this
        fun setClickToExpandRequested(clickToExpandRequested: Boolean) = this
        fun build() = VideoOptions()
    }
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAd: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    fun loadAd(adRequest: AdRequest) = answerLoad(
        adUnitId,
        { onNativeAd?.onNativeAdLoaded(NativeAd()) },
        { adListener?.onAdFailedToLoad(it) },
    )

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAd: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAd = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        // The options are ignored here.
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adUnitId, onNativeAd, adListener)
    }
}

/** Answers a load after [MobileAds.loadDelayMillis]: no fill for an empty unit id. */
internal fun answerLoad(adUnitId: String, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        if (adUnitId.isEmpty()) onFailed(LoadAdError("No fill.")) else onLoaded()
    }, MobileAds.loadDelayMillis)
}

/** Shows a full-screen ad: shown, seen, [reward] (for a rewarded ad), then dismissed; not over a closed [activity]. */
internal fun showFullScreen(activity: Activity, callback: FullScreenContentCallback?, reward: (() -> Unit)? = null) {
    Handler(Looper.getMainLooper()).post {
        if (activity.isFinishing || activity.isDestroyed) {
            callback?.onAdFailedToShowFullScreenContent(AdError("The app is not in the foreground."))
            return@post
        }
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        reward?.invoke()
        // Here the whole show runs at once; a real ad is dismissed only when the user closes it.
        callback?.onAdDismissedFullScreenContent()
    }
}
