// Stand-in for Google Mobile Ads' native ads (com.google.android.gms.ads.nativead), which no
// registry here serves: a plain text ad (headline, body, call to action; no icon, no media) and
// the views a layout places it in.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

class NativeAd internal constructor() {
    /**
     * The assets are fixed here; a real native ad's come from the served ad.
     */
    val headline: String? = "Test ad"
    val body: String? = "A plain ad from the stand-in."
    val callToAction: String? = "Open"
    val icon: Image? = null
    val mediaContent: MediaContent? = null

    fun destroy() {}

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(videoOptions: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}

/** The root of a native ad layout: it is told which child shows which asset, and the ad. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var callToActionView: View? = null
    var nativeAd: NativeAd? = null
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setMediaContent(mediaContent: MediaContent) {}
}
