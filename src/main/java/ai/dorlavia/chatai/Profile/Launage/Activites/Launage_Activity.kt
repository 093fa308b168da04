/*
 * Lists the app languages with the saved one preselected and keeps the user's pick in a local
 * variable until Done is tapped. Done then saves the pick and either goes on to onboarding or just
 * closes, depending on an intent extra. When the ad flag is set, it also loads a native ad into
 * the screen.
 */
package ai.dorlavia.chatai.Profile.Launage.Activites

import ai.dorlavia.chatai.Ads.AdConst
import ai.dorlavia.chatai.Ads.NativeAdManager
import ai.dorlavia.chatai.OnBoarding.WelcomeActivity
import ai.dorlavia.chatai.Profile.Launage.Adapter.LanguageAdapter
import ai.dorlavia.chatai.Profile.Launage.Model.Language
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.LocaleHelper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The app language. The choice is saved on Done and applied by each activity's
 * attachBaseContext. Opened from the splash ("splash" extra) it goes on to onboarding; otherwise
 * it returns to the screen that opened it.
 */
class Launage_Activity : AppCompatActivity() {

    /**
     * The list order is the display order, and each code is the value stored through LocaleHelper.
     */
    private val languages by lazy {
        listOf(
            Language("en", getString(R.string.english_us), R.drawable.usa),
            Language("fr", getString(R.string.fran_ais), R.drawable.french),
            Language("es", getString(R.string.espa_ol), R.drawable.spanish),
            Language("ar", getString(R.string.arabic), R.drawable.saudi_arab),
            Language("zh", getString(R.string.chinese_simplified), R.drawable.chinese),
            Language("it", getString(R.string.italian), R.drawable.italy),
            Language("ja", getString(R.string.japanese), R.drawable.japan)
        )
    }

    /**
     * Applies the saved language before the layout's strings are resolved.
     */
    override fun attachBaseContext(newBase: Context) {
        val langCode = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, langCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launage)

        // A local var captured by both the adapter callback and the Done listener, so a row tap
        // changes what Done saves.
        var selectedCode = LocaleHelper.getSavedLanguageCode(this)
        val recyclerView = findViewById<RecyclerView>(R.id.applaungageRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // indexOfFirst gives -1 when the saved code is not in the list, and the adapter receives
        // that value as the selected position.
        recyclerView.adapter = LanguageAdapter(languages, languages.indexOfFirst { it.code == selectedCode }) { language, _ ->
            selectedCode = language.code
        }

        findViewById<View>(R.id.applangbutton).setOnClickListener {
            // The context returned here is not used; this screen closes right after without
            // showing the new language.
            LocaleHelper.setLocale(this, selectedCode)
            // The extra defaults to false, so only a launch that sets it to true goes on to
            // WelcomeActivity.
            if (intent.getBooleanExtra("splash", false)) {
                startActivity(Intent(this, WelcomeActivity::class.java))
            }
            finish()
        }

        // The splash preloads this ad on the first run; a load still running is joined.
        if (AdConst.show_native_lang1) {
            // The ad is shown only from the success callback of the preload.
            NativeAdManager.preloadNativeAd(this, AdConst.native_lang1, "native_lang1", onSuccess = {
                NativeAdManager.showNativeAd(this, findViewById<FrameLayout>(R.id.tabNative), AdConst.adLayout, "native_lang1", {})
            })
        }
    }
}
