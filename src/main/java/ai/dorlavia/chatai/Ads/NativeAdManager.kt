/*
 * Keeps preloaded native ads in memory under caller-chosen keys and places them into layouts when
 * asked. preloadNativeAd starts at most one AdLoader request per key and queues each caller's
 * callback for that key. The request is settled at most once, by a load, a load failure or a
 * main-looper timeout, and settling drains the queue. showNativeAd later inflates a NativeAdView
 * layout, binds the cached ad's assets into it and by default drops the ad from the cache.
 * destroyAd and clearAds discard entries and pending callbacks; neither map is synchronized.
 */
package ai.dorlavia.chatai.Ads

import ai.dorlavia.chatai.R
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdManager {
    private const val TAG = "NativeAdHelper_"

    /**
     * Loaded ads by key; an entry exists only after a successful load, until it is shown with
     * consume, destroyed or cleared.
     */
    private val adMap = mutableMapOf<String, NativeAd>()
    /**
     * A key's presence here marks a request in flight; its list is removed and each callback
     * invoked once when that request settles.
     */
    private val loadingCallbacks = mutableMapOf<String, MutableList<(NativeAd?) -> Unit>>()
    /**
     * Shared by the timeouts of all keys; each timeout is removed by its own Runnable reference,
     * so cancelling one leaves the others posted.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Preload native ad
    fun preloadNativeAd(
        context: Context,
        adUnitId: String,
        customKey: String,
        onSuccess: ((NativeAd) -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null
    ) {
        // Returns before the cache is checked, so even a cached ad is not handed out while
        // AdConst.canShowAd() is false.
        if (!AdConst.canShowAd()) {
            onFailure?.invoke("Ads disabled")
            return
        }

        val existingAd = adMap[customKey]

        // A cached ad is returned synchronously and no new request is made.
        if (existingAd != null) {
            Log.d(TAG, "Already loaded for $customKey")
            onSuccess?.invoke(existingAd)
            return
        }

        // A second caller joins the request already in flight: no new load or timeout, and on
        // failure it receives "Failed again" instead of "Failed".
        if (loadingCallbacks.containsKey(customKey)) {
            Log.d(TAG, "Already loading, subscribing callback: $customKey")

            loadingCallbacks[customKey] = loadingCallbacks[customKey] ?: mutableListOf()
            loadingCallbacks[customKey]?.add { ad ->
                if (ad != null) {
                    onSuccess?.invoke(ad)
                } else {
                    onFailure?.invoke("Failed again")
                }
            }

            return
        }

        Log.d(TAG, "request received $customKey")

        val applicationContext = context.applicationContext
        // Shared by the timeout, load and failure callbacks; whichever runs first sets it, and
        // later arrivals see it and do nothing.
        var callbackCalled = false

        // Subscribe initial callbacks
        loadingCallbacks[customKey] = mutableListOf<(NativeAd?) -> Unit>().apply {
            add { ad ->
                if (ad != null) {
                    onSuccess?.invoke(ad)
                } else {
                    onFailure?.invoke("Failed")
                }
            }
        }

        // ⏳ Timeout runnable
        val timeoutRunnable = Runnable {
            // On timeout any ad cached under this key is destroyed, and every queued callback gets
            // null, which the callbacks turn into onFailure.
            if (!callbackCalled) {
                callbackCalled = true

                // Destroy ad if exists
                adMap.remove(customKey)?.destroy()

                // Cleanup and notify listeners
                loadingCallbacks.remove(customKey)?.forEach { it(null) }

                Log.e(TAG, "Preload timeout for key=$customKey, unit=$adUnitId")
            }
        }

        // Start timeout
        handler.postDelayed(timeoutRunnable, AdConst.AD_WAIT_TIME)

        // Video assets start muted, and click-to-expand is requested.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).setClickToExpandRequested(true).build()


        val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        val adLoader = AdLoader.Builder(
            applicationContext, adUnitId
        ).forNativeAd { nativeAd ->

            Log.d(TAG, "preloadNativeAd: ")
            // An ad that arrives after the timeout is destroyed at once instead of cached, since
            // its callers were already told it failed.
            if (callbackCalled) {
                nativeAd.destroy()
                return@forNativeAd
            }

            // Any ad already held under this key is destroyed before being replaced.
            adMap[customKey]?.destroy()
            adMap[customKey] = nativeAd
            callbackCalled = true

            handler.removeCallbacks(timeoutRunnable)

            Log.d(TAG, "Native ad loaded for key=$customKey")

            // The list is removed before it is invoked, so the key no longer counts as loading
            // while the callbacks run.
            loadingCallbacks.remove(customKey)?.forEach { it(nativeAd) }

        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failure after the timeout has already settled the request is ignored.
                if (callbackCalled) return

                callbackCalled = true
                handler.removeCallbacks(timeoutRunnable)   // stop timeout
                Log.e(TAG, "Failed to load key=$customKey : ${adError.message}")

                loadingCallbacks.remove(customKey)?.forEach { it(null) }
            }


            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }
        }).withNativeAdOptions(nativeAdOptions).build()

        adLoader.loadAd(AdsConsentManager.buildAdRequest())
    }

    /**
     * Returns true only when a cached ad was placed into the container; onFailure is called only
     * when the layout root is not a NativeAdView.
     */
    fun showNativeAd(
        activity: Activity,
        container: ViewGroup,
        layoutResId: Int,
        customKey: String,
        onFailure: () -> Unit,
        consume: Boolean = true
    ): Boolean {
        val ad = adMap[customKey]

        // Nothing cached for the key: returns false without calling onFailure.
        if (ad == null) {


            return false
        }

        // Inflated without attaching, so the view takes the container's layout params but is added
        // only after the container is cleared.
        val adView = LayoutInflater.from(activity).inflate(layoutResId, container, false)


        // On a wrong layout the ad stays cached and can be shown later with a correct layout.
        if (adView !is NativeAdView) {
            Log.e(TAG, "Layout is not a NativeAdView: $layoutResId")
            onFailure()
            return false
        }

        populateNativeAdViewSafe(ad, adView)

        container.removeAllViews()
        container.addView(adView)

        // By default the ad is single-use: it is removed once placed (not destroyed, as the view
        // now shows it), and a later call for this key returns false until it is preloaded again.
        if (consume) adMap.remove(customKey)

        return true
    }

    /**
     * Each asset is bound only if the layout contains the matching view id; body, icon, media and
     * call-to-action views are hidden (GONE) when the ad lacks that asset, while the headline text
     * is set as is.
     */
    private fun populateNativeAdViewSafe(nativeAd: NativeAd, adView: NativeAdView) {

        // Headline
        adView.findViewById<TextView>(R.id.ad_headline)?.let {
            adView.headlineView = it
            it.text = nativeAd.headline
        }

        // Body
        adView.findViewById<TextView>(R.id.ad_body)?.let {
            adView.bodyView = it
            if (!nativeAd.body.isNullOrEmpty()) {
                it.text = nativeAd.body
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // Icon
        adView.findViewById<ImageView>(R.id.ad_app_icon)?.let {
            adView.iconView = it
            nativeAd.icon?.let { icon ->
                it.setImageDrawable(icon.drawable)
                it.visibility = View.VISIBLE
            } ?: run {
                it.visibility = View.GONE
            }
        }

        // MediaView
        adView.findViewById<MediaView>(R.id.ad_media)?.let { mediaView ->
            adView.mediaView = mediaView

            val mediaContent = nativeAd.mediaContent
            if (mediaContent != null) {
                // A NoSuchMethodError from setMediaContent is caught and ignored, and the view is
                // still made visible.
                try {
                    mediaView.setMediaContent(mediaContent)
                } catch (e: NoSuchMethodError) {
                }
                mediaView.visibility = View.VISIBLE
            } else {
                mediaView.visibility = View.GONE
            }
        }

        // CTA
        adView.findViewById<Button>(R.id.ad_call_to_action)?.let {
            adView.callToActionView = it
            if (!nativeAd.callToAction.isNullOrEmpty()) {
                it.text = nativeAd.callToAction
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // Registers the ad with its view
        adView.nativeAd = nativeAd
    }


    /**
     * Reads without consuming; the ad stays cached.
     */
    fun getAd(customKey: String): NativeAd? = adMap[customKey]

    fun isLoaded(customKey: String): Boolean = adMap.containsKey(customKey)

    /**
     * Pending callbacks are dropped without being called; the in-flight request itself is not
     * cancelled.
     */
    fun destroyAd(customKey: String) {
        adMap.remove(customKey)?.destroy()
        loadingCallbacks.remove(customKey)
    }

    /**
     * Destroys every cached ad and discards all queued callbacks without invoking them.
     */
    fun clearAds() {
        adMap.values.forEach { it.destroy() }
        adMap.clear()
        loadingCallbacks.clear()
    }
}
