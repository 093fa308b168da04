// Stand-in for Google Mobile Ads' initialization types (com.google.android.gms.ads.initialization),
// which no registry here serves: what MobileAds.initialize answers with.
package com.google.android.gms.ads.initialization

class InitializationStatus internal constructor()

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
