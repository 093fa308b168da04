/*
 * Lets ViewModelProvider build AiLogoGenViewModel, which needs a repository and DAO in its
 * constructor and so cannot use the default no-argument factory.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.ViewModel

import ai.dorlavia.chatai.AiTools.AiLogo.Repositry.AiLogoGenRepository
import ai.dorlavia.chatai.RoomDB.DAOS.ChatImageDao
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AiLogoGenViewModelFactory(
    private val repository: AiLogoGenRepository,
    private val chatImageDao: ChatImageDao
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts AiLogoGenViewModel or any supertype of it; any other requested class is rejected
        // by the throw below.
        if (modelClass.isAssignableFrom(AiLogoGenViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AiLogoGenViewModel(repository, chatImageDao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
