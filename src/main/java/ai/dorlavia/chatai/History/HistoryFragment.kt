package ai.dorlavia.chatai.History

import ai.dorlavia.chatai.History.ChatHistory.ChatHistoryFragment
import ai.dorlavia.chatai.History.Library.LibraryFragment
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.showTabPages
import ai.dorlavia.chatai.databinding.FragmentHistoryBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * The history page: chat history and the library of generated images as two tabs.
 */
class HistoryFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, because the fragment can outlive its view.
     */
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

        // The list order is the tab order: chat history first, then the library. Each page is
        // built by its factory.
        showTabPages(binding.tabLayout, binding.historyviewpager, pages)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views once they are destroyed, so the fragment does not keep them alive.
        _binding = null
    }
}
