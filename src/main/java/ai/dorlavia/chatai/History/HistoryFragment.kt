package ai.dorlavia.chatai.History

import ai.dorlavia.chatai.History.ChatHistory.ChatHistoryFragment
import ai.dorlavia.chatai.History.Library.LibraryFragment
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.databinding.FragmentHistoryBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

/**
 * The history page: chat history and the library of generated images as two tabs.
 */
class HistoryFragment : Fragment() {

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // Each tab: its title and the page it shows.
    private val pages = listOf<Pair<Int, () -> Fragment>>(
        R.string.chat_history to { ChatHistoryFragment() },
        R.string.library to { LibraryFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)

        // The pages are child fragments tied to this view, so they go with it when it is destroyed.
        binding.historyviewpager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second()
        }
        TabLayoutMediator(binding.tabLayout, binding.historyviewpager) { tab, position ->
            tab.text = getString(pages[position].first)
        }.attach()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
