/*
 * Asks the repository for a generated logo, saves the returned image to internal storage, and
 * records it in the database before publishing the response. The work runs in the view model's
 * coroutine scope. Three private mutable LiveData fields sit behind read-only ones: the result, a
 * loading flag and an error message. The loading flag is set true at the start and cleared in
 * finally on every path, including the early return.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.ViewModel

import ai.dorlavia.chatai.AiTools.AiLogo.Model.AiLogoGenResponse
import ai.dorlavia.chatai.AiTools.AiLogo.Repositry.AiLogoGenRepository
import ai.dorlavia.chatai.RoomDB.DAOS.ChatImageDao
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageDetailEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatImageEntity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.launch

class AiLogoGenViewModel(
    private val repository: AiLogoGenRepository,
    private val chatImageDao: ChatImageDao
) : ViewModel() {

    private val _aiLogoResponse = MutableLiveData<AiLogoGenResponse?>()
    val aiLogoResponse: LiveData<AiLogoGenResponse?> get() = _aiLogoResponse

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    fun generateLogo(prompt: String, width: Int, height: Int, numInferenceSteps: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = repository.generateLogo(prompt, width, height, numInferenceSteps)
                // Success needs both a 2xx status and a non-null body; a successful response with
                // an empty body falls through to the error branch.
                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!
                    val imageUrl = responseBody.url
                    Log.d("AI Image Saved", responseBody.url)
                    val imagePath = repository.saveImageToInternalStorage(imageUrl)

                    // A null path means the image could not be stored, so return@launch skips the
                    // database rows and the result; finally still clears loading.
                    if (imagePath == null) {
                        Log.d("Error", error.value.toString())
                        _error.value = "Something Went Wrong"
                        return@launch
                    }

                    // One random id ties the image row and its detail row together.
                    val imageId = UUID.randomUUID().toString()
                    val image = ChatImageEntity(imageId, imagePath, "AI Logo")
                    val imageDetail = ChatImageDetailEntity(0L, imageId, 0L, "AI Logo")

                    // Both rows are written before aiLogoResponse is set, so observers see the
                    // result only after the image is recorded.
                    chatImageDao.insertImage(image)
                    chatImageDao.insertImageDetail(imageDetail)

                    _aiLogoResponse.value = response.body()
                } else {
                    Log.d("AI Image Error", error.value.toString())
                    _error.value = response.errorBody()?.string() ?: "Unknown error"
                }
            } catch (e: Exception) {
                // The exception message can be null, so observers of error may receive null here.
                _error.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }
}
