/*
 * Lays out the library's two tabs by passing the title and page-factory pairs in pages to
 * showTabPages, together with the binding's tab layout and view pager.
 */
package ai.dorlavia.chatai.History.Library

import ai.dorlavia.chatai.History.Library.AllLibraryAiLogoHistory.AllLibraryAiLogoHistoryFragment
import ai.dorlavia.chatai.History.Library.AllLibraryHistory.AllLibraryHistoryFragment
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.showTabPages
import ai.dorlavia.chatai.databinding.FragmentLibraryBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * The library: all generated images and AI logos as two tabs.
 */
class LibraryFragment : Fragment() {

    /**
     * Holds the views only while they exist; binding's !! throws if it is read before onCreateView
     * or after onDestroyView.
     */
    private var _binding: FragmentLibraryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // Each tab: its title and the page it shows.
    private val pages = listOf<Pair<Int, () -> Fragment>>(
        R.string.all_lib to { AllLibraryHistoryFragment() },
        R.string.ai_logo_lib to { AllLibraryAiLogoHistoryFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLibraryBinding.inflate(inflater, container, false)

        // Tab order follows pages: all images first, then logos.
        showTabPages(binding.tabLayout, binding.viewPager, pages)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment keeps no views once they are destroyed.
        _binding = null
    }
}
