/*
 * Hands ViewModelProvider a TextGenViewModel on the given repository for any requested class; the
 * cast to T is unchecked.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.TextGenViewModel

class TextGenViewModelFactory(private val repository: TextGenRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TextGenViewModel(repository) as T
}
