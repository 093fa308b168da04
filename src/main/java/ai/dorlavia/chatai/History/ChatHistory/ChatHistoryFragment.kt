/*
 * Lays out the chat history's three tabs by passing the title and page-factory pairs in pages to
 * showTabPages, together with the binding's tab layout and view pager.
 */
package ai.dorlavia.chatai.History.ChatHistory

import ai.dorlavia.chatai.History.ChatHistory.AiAssistantHistory.AiAssistantHistoryFragment
import ai.dorlavia.chatai.History.ChatHistory.AllChatHistory.AllChatFragment
import ai.dorlavia.chatai.History.ChatHistory.laungagetranslatorhistory.LaungageTranslatorFragment
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.showTabPages
import ai.dorlavia.chatai.databinding.FragmentChatHistoryBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Chat history: all chats, AI assistant chats and translations as three tabs.
 */
class ChatHistoryFragment : Fragment() {

    /**
     * Holds the views only while they exist; binding's !! throws if it is read before onCreateView
     * or after onDestroyView.
     */
    private var _binding: FragmentChatHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // Each tab: its title and the page it shows.
    private val pages = listOf<Pair<Int, () -> Fragment>>(
        R.string.all to { AllChatFragment() },
        R.string.ai_assistant to { AiAssistantHistoryFragment() },
        R.string.language_translator to { LaungageTranslatorFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatHistoryBinding.inflate(inflater, container, false)

        // Passes lambdas rather than fragment instances, so the helper decides when each tab's
        // fragment is made.
        showTabPages(binding.tabLayout, binding.viewPager, pages)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment keeps no views once they are destroyed.
        _binding = null
    }
}
