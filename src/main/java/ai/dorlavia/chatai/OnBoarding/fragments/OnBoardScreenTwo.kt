package ai.dorlavia.chatai.OnBoarding.fragments

import ai.dorlavia.chatai.Ads.AdConst
import ai.dorlavia.chatai.databinding.FragmentOnBoardScreenTwoBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The second page. For a free user the welcome screen hides its bottom bar here; the page's own
 * bar (tabAd) then holds the close button that brings the bottom bar back.
 */
class OnBoardScreenTwo : Fragment() {

    /** The activity hosting the pages; told when the user closes this page's bar. */
    interface OnboardingActionListener {
        fun onNextClicked(position: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnBoardScreenTwoBinding.inflate(inflater, container, false)
        // The bar shows only when AdConst.canShowAd() allows it; otherwise the page has no close
        // button.
        binding.tabAd.visibility = if (AdConst.canShowAd()) View.VISIBLE else View.GONE
        binding.clear.setOnClickListener {
            // Hides the bar before telling the host, which brings back the welcome screen's bottom
            // bar.
            binding.tabAd.visibility = View.GONE
            (activity as? OnboardingActionListener)?.onNextClicked(PAGE_POSITION)
        }
        return binding.root
    }

    private companion object {
        /**
         * This page's index in the onboarding list; it must stay 1 while this is the second page.
         */
        const val PAGE_POSITION = 1
    }
}
