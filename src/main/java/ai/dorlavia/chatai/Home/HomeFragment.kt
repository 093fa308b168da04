/*
 * Lays out the home page's two tabs by passing the title and page-factory pairs in pages to
 * showTabPages, together with the activitiesTabLayout and activitiesViewPager.
 */
package ai.dorlavia.chatai.Home

import ai.dorlavia.chatai.Home.GenerationRecentActivity.GenerationRecentActivityFragment
import ai.dorlavia.chatai.Home.RecentActivityChat.RecentActivityChatFragment
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.showTabPages
import ai.dorlavia.chatai.databinding.FragmentHomeBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * The home page: recent chats and recent generations as two tabs.
 */
class HomeFragment : Fragment() {

    /**
     * Holds the views only while they exist; binding's !! throws if it is read before onCreateView
     * or after onDestroyView.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // Each tab: its title and the page it shows.
    private val pages = listOf<Pair<Int, () -> Fragment>>(
        R.string.chats_home to { RecentActivityChatFragment() },
        R.string.generation_home to { GenerationRecentActivityFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        // Tab order follows pages: recent chats first, then recent generations.
        showTabPages(binding.activitiesTabLayout, binding.activitiesViewPager, pages)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment keeps no views once they are destroyed.
        _binding = null
    }
}
