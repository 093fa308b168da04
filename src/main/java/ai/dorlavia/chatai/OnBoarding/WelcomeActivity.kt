/*
 * Runs a four-page onboarding pager and switches the ad area below it from page to page, then
 * opens NameActivity after an optional interstitial. onCreate inflates the binding, then sets up
 * the pager, the button and the ads, in that order. loadAds preloads up to three native ads into
 * nullable fields. The page callback reads those fields through showNativeAd and sets the bottom
 * layout with showBottom. The fields fragmentTwoCross and lastSelectedPosition carry state between
 * the page callback and onNextClicked, which OnBoardScreenTwo calls through its listener
 * interface.
 */
package ai.dorlavia.chatai.OnBoarding

import ai.dorlavia.chatai.Ads.AdConst
import ai.dorlavia.chatai.Ads.InterstitialAdHelper
import ai.dorlavia.chatai.Ads.NativeAdManager
import ai.dorlavia.chatai.Global.ViewpagerAdapters.OnBoardingAdapter
import ai.dorlavia.chatai.OnBoarding.fragments.OnBoardScreenFour
import ai.dorlavia.chatai.OnBoarding.fragments.OnBoardScreenOne
import ai.dorlavia.chatai.OnBoarding.fragments.OnBoardScreenTwo
import ai.dorlavia.chatai.OnBoarding.fragments.OnboardScreenThree
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.setSingleClickListener
import ai.dorlavia.chatai.Utils.smoothScrollToPage
import ai.dorlavia.chatai.databinding.ActivityWelcomeBinding

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.launch

class WelcomeActivity : AppCompatActivity(), OnBoardScreenTwo.OnboardingActionListener {

    private lateinit var binding: ActivityWelcomeBinding
    private val TAG = "WelcomeActivity_"

    /**
     * The saved language is applied to the incoming context before the superclass attaches it, so
     * resources this activity loads later resolve against that locale.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        val langCode = ai.dorlavia.chatai.Utils.LocaleHelper.getSavedLanguageCode(newBase)
        val context = ai.dorlavia.chatai.Utils.LocaleHelper.setLocale(newBase, langCode)
        super.attachBaseContext(context)
    }


    /**
     * The list order fixes the page indexes 0 to 3 that showNativeAd and the page callback switch
     * on. Its lastIndex, 3, decides when the button stops paging and navigates.
     */
    private val screenList: List<Fragment> by lazy {
        listOf(
            OnBoardScreenOne(),
            OnBoardScreenTwo(),
            OnboardScreenThree(),
            OnBoardScreenFour()
        )
    }

    private val adapter: OnBoardingAdapter by lazy {
        OnBoardingAdapter(screenList, this)
    }

    /**
     * The callback is kept so it can be unregistered in onDestroy and so a repeated setViewPager
     * call removes the old one first.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * These fields are set only from a preload's onSuccess, so a non-null value means that slot
     * finished loading. Page 1 has no slot. Page 3 uses obNative4.
     */
    private var obNative1: com.google.android.gms.ads.nativead.NativeAd? = null
    private var obNative2: com.google.android.gms.ads.nativead.NativeAd? = null
    private var obNative4: com.google.android.gms.ads.nativead.NativeAd? = null

    /**
     * When ads are not allowed, the container is hidden and nothing is loaded. Otherwise
     * native_ob1 is shown at once by key. If enabled, it is also preloaded and shown again on
     * success, which fills the first page's slot.
     */
    fun loadAds() {
        if (!AdConst.canShowAd()) {
            binding.tabNative.visibility = View.INVISIBLE
            return
        }

        // Show native_ob1 immediately
        NativeAdManager.showNativeAd(
            activity = this,
            container = binding.tabNative,
            layoutResId = AdConst.adLayout,
            customKey = "native_ob1",
            onFailure = {}).also {
                // preload ob1 in memory and show it once loaded
                if (AdConst.show_native_ob1) loadNativeInMemory(
                    AdConst.native_ob1,
                    "native_ob1",
                    onSuccess = { ad ->
                        obNative1 = ad
                        NativeAdManager.showNativeAd(
                            activity = this,
                            container = binding.tabNative,
                            layoutResId = AdConst.adLayout,
                            customKey = "native_ob1",
                            onFailure = {}
                        )

                    },
                    onFailure = {}
                )
            }

        // The ob2 and ob4 preloads only store their results. They become visible when the user
        // reaches pages 2 and 3.
        if (AdConst.show_native_ob2) loadNativeInMemory(
            AdConst.native_ob2,
            "native_ob2",
            onSuccess = { ad ->
                obNative2 = ad
            },
            onFailure = {})

        if (AdConst.show_native_ob4) loadNativeInMemory(
            AdConst.native_ob4,
            "native_ob4",
            onSuccess = { ad ->
                obNative4 = ad

            },
            onFailure = {})
    }


    /**
     * The container is hidden first, so page 1, an unknown position or a slot that has not loaded
     * leaves it invisible. For example, reaching page 2 before obNative2 loads keeps it hidden.
     * The stored ad only gates the call, because NativeAdManager receives just the key.
     */
    fun showNativeAd(position: Int) {
        binding.tabNative.visibility = View.INVISIBLE
        if (!AdConst.canShowAd()) return

        when (position) {
            0 -> {
                if (obNative1 != null) {
                    binding.tabNative.visibility = View.VISIBLE
                    NativeAdManager.showNativeAd(
                        activity = this,
                        container = binding.tabNative,
                        layoutResId = AdConst.adLayout,
                        customKey = "native_ob1",
                        onFailure = {}
                    )
                }
            }

            2 -> {
                if (obNative2 != null) {
                    binding.tabNative.visibility = View.VISIBLE
                    NativeAdManager.showNativeAd(
                        activity = this,
                        container = binding.tabNative,
                        layoutResId = AdConst.adLayout,
                        customKey = "native_ob2",
                        onFailure = {}
                    )
                }
            }

            3 -> {
                if (obNative4 != null) {
                    binding.tabNative.visibility = View.VISIBLE
                    NativeAdManager.showNativeAd(
                        activity = this,
                        container = binding.tabNative,
                        layoutResId = AdConst.adLayout,
                        customKey = "native_ob4",
                        onFailure = {}
                    )
                }
            }
        }
    }


    /**
     * Wraps the preload so that every result is logged under its key before it reaches the
     * caller's callbacks.
     */
    fun loadNativeInMemory(
        id: String,
        key: String,
        onSuccess: (com.google.android.gms.ads.nativead.NativeAd) -> Unit,
        onFailure: () -> Unit
    ) {
        NativeAdManager.preloadNativeAd(
            context = this,
            adUnitId = id,
            customKey = key,
            onSuccess = { ad ->
                Log.d(TAG, "$key loaded")
                onSuccess(ad)
            },
            onFailure = { error ->
                Log.e(TAG, "$key failed: $error")
                onFailure()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The binding must be assigned before setViewPager, setButtonClicks and loadAds, because
        // all three read it.
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge lets content draw under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setViewPager()
        setButtonClicks()
        loadAds()


    }


    private fun setButtonClicks() {
        binding.btnGetStarted.setSingleClickListener {
            // On every page except the last, the button advances one page. On the last page it
            // runs the interstitial flow before navigating.
            if (binding.viewpager.currentItem != screenList.lastIndex) {
                binding.viewpager.smoothScrollToPage(binding.viewpager.currentItem + 1)
            } else loadInterstitialAd {
                // Clearing the task means that going back from NameActivity does not return to
                // this onboarding screen.
                startActivity(
                    Intent(
                        this,
                        NameActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }

        }
    }

    /**
     * onComplete runs on interstitial success, on failure, or at once when int_ob3 is disabled, so
     * navigation never depends on the ad.
     */
    fun loadInterstitialAd(onComplete: () -> Unit) {
        lifecycleScope.launch {
            if (AdConst.show_int_ob3) loadInterstitial(AdConst.int_ob3, "int_ob3", onSuccess = {
                onComplete()
            }, onFailure = {
                onComplete()
            }) else onComplete()
        }
    }

    /**
     * Set by onNextClicked. Once true, returning to page 1 no longer hides the bottom layout.
     */
    private var fragmentTwoCross = false
    /**
     * Starts at -1, so the first selected page always passes the change check in the page
     * callback.
     */
    private var lastSelectedPosition = -1
    fun loadInterstitial(
        adId: String, adKey: String, onSuccess: () -> Unit, onFailure: () -> Unit
    ) {
        InterstitialAdHelper.loadAndShowInterstitial(this, adId, adKey, true, onSuccess = {
            onSuccess()

        }, onFailure = {
            onFailure()
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        pageChangeCallback?.let { binding.viewpager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
    }

    private fun setViewPager() {

        binding.viewpager.adapter = adapter
        // A limit of 3 keeps all four pages alive whichever page is current.
        binding.viewpager.offscreenPageLimit = 3
        binding.viewpager.isUserInputEnabled = true
        pageChangeCallback?.let { binding.viewpager.unregisterOnPageChangeCallback(it) }

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // This runs before the duplicate check, so the ad container is re-evaluated on
                // every callback. When the position changes, the showBottom call that follows sets
                // tabNative again, and its result is what remains.
                showNativeAd(position)

                if (position != lastSelectedPosition) {
                    lastSelectedPosition = position
                    // The swipe hint is hidden once the user leaves page 0. Nothing here shows it
                    // again.
                    if (position != 0)
                        binding.swipe.visibility = View.GONE
                    when (position) {
                        0 -> {
                            showBottom(true)
                            binding.nextIcon.visibility = View.VISIBLE
                            binding.getstart.visibility = View.GONE
                        }

                        // Page 1 keeps the bottom area hidden until OnBoardScreenTwo reports its
                        // next action through onNextClicked.
                        1 -> {
                            if (!fragmentTwoCross)
                                showBottom(false)
                            binding.nextIcon.visibility = View.VISIBLE
                            binding.getstart.visibility = View.GONE
                        }

                        2 -> {
                            showBottom(true)
                            binding.nextIcon.visibility = View.VISIBLE
                            binding.getstart.visibility = View.GONE
                        }

                        // On the last page, the next icon gives way to the get-started view.
                        3 -> {
                            showBottom(true)
                            binding.nextIcon.visibility = View.GONE
                            binding.getstart.visibility = View.VISIBLE
                        }
                    }
                }
            }

        }
        // The callback is non-null here because it was assigned just above.
        binding.viewpager.registerOnPageChangeCallback(pageChangeCallback!!)
        binding.dotsIndicator.attachTo(binding.viewpager)
    }

    /**
     * The position is ignored. The bottom layout returns, but the ad container stays invisible
     * until the next page change re-evaluates it.
     */
    override fun onNextClicked(position: Int) {
        binding.bottomLO.visibility = View.VISIBLE
        binding.tabNative.visibility = View.INVISIBLE
        fragmentTwoCross = true
    }

    /**
     * When ads are not allowed, only tabNative is hidden and bottomLO keeps its current
     * visibility. Hiding uses GONE, so both views drop out of the layout rather than keeping their
     * space.
     */
    fun showBottom(show: Boolean) {
        if (!AdConst.canShowAd()) {
            binding.tabNative.visibility = View.INVISIBLE
            return
        }
        if (show) {
            binding.bottomLO.visibility = View.VISIBLE
            binding.tabNative.visibility = View.VISIBLE
        } else {
            binding.bottomLO.visibility = View.GONE
            binding.tabNative.visibility = View.GONE
        }
    }


}
