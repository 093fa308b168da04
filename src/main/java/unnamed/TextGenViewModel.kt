package unnamed

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Model.TextGenerationResponse
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class TextGenViewModel(private val repository: TextGenRepository) : ViewModel() {

    // Reference to current generation job for cancellation
    private var currentGenerationJob: Job? = null

    /**
     * Holds the cumulative text of the latest generation only. It is not cleared when a new one
     * starts, so observers see the previous answer until the first chunk arrives.
     */
    private val _result = MutableLiveData<TextGenerationResponse>()
    val result: LiveData<TextGenerationResponse> get() = _result

    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    private val _isNewChat = MutableLiveData<Boolean>(false)
    val isNewChat: LiveData<Boolean> get() = _isNewChat

    private val _chatMessages = MutableLiveData<List<ChatMessageEntity>>()
    val chatMessages: LiveData<List<ChatMessageEntity>> get() = _chatMessages

    private val _currentChatId = MutableLiveData<String?>()
    val currentChatId: LiveData<String?> get() = _currentChatId

    // Track if generation is in progress
    private val _isGenerating = MutableLiveData<Boolean>(false)
    val isGenerating: LiveData<Boolean> get() = _isGenerating

    /**
     * Initialize chat - either create new or load existing
     */
    fun initializeChat(chatId: String? = null) {
        viewModelScope.launch {
            try {
                val newChatId = repository.initializeChat(chatId)
                _currentChatId.value = newChatId

                // A null id means a new chat, so there is nothing to load and observers get an
                // empty list, not a stale one.
                if (chatId != null) {
                    // Load existing chat messages
                    loadChatMessages(chatId)
                } else {
                    // New chat with no messages
                    _chatMessages.value = emptyList()
                }
            } catch (e: Exception) {
                _error.value = "Failed to initialize chat: ${e.message}"
            }
        }
    }

    /**
     * Load messages for a specific chat
     */
    private fun loadChatMessages(chatId: String) {
        // This runs in its own coroutine, not in currentGenerationJob, so a later stopGeneration
        // does not cancel a refresh already started from onComplete.
        viewModelScope.launch {
            try {
                val messages = repository.getMessagesForChat(chatId)
                // A chat left meanwhile (a new chat was started) is not shown, nor stored turns
                // over a reply that started streaming meanwhile; its own completion reloads them.
                if (chatId == repository.getCurrentChatId() && _isGenerating.value != true) _chatMessages.value = messages
            } catch (e: Exception) {
                _error.value = "Failed to load messages: ${e.message}"
            }
        }
    }

    /**
     * Get chat sessions by category
     */
    fun getChatSessionsByCategory(category: String): LiveData<List<ChatSessionEntity>> {
        // Each call builds a new LiveData over the repository flow, so callers should keep the
        // returned instance rather than calling this again on each observe.
        return repository.getChatSessionsByCategory(category).asLiveData()
    }

    /**
     * Generate text with streaming support
     */
    fun generate(prompt: String, bitmap: Bitmap? = null, category: String) {
        // Cancel any existing generation
        stopGeneration()

        // These are set after stopGeneration, because stopGeneration sets both flags to false.
        // Reversing the order would leave the UI idle while a new stream runs.
        _isLoading.value = true
        _isGenerating.value = true
        _error.value = null

        // A new builder for each call, so text from an earlier or cancelled generation never leaks
        // in. Each chunk is appended and the whole text so far is posted: chunks "Hel" then "lo"
        // give "Hel" then "Hello".
        val responseBuilder = StringBuilder()
        currentGenerationJob = viewModelScope.launch {
            try {
                if (bitmap == null) {
                    // The callbacks use postValue because they may run off the main thread.
                    // postValue keeps only the latest pending value, so observers can skip
                    // intermediate chunks but always end on the newest full text.
                    repository.generateTextStream(
                        prompt = prompt,
                        category = category,
                        onChunk = { chunk ->
                            responseBuilder.append(chunk)
                            // Update result immediately for streaming effect
                            _result.postValue(TextGenerationResponse(responseBuilder.toString()))
                        },
                        onComplete = { fullResponse ->
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                            // Refresh chat messages after completion
                            loadChatMessages(repository.getCurrentChatId())
                        },
                        onError = { error ->
                            _error.postValue(error.message)
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                        }
                    )
                } else {
                    repository.generateTextWithImageStream(
                        prompt = prompt,
                        bitmap = bitmap,
                        category = category,
                        onChunk = { chunk ->
                            responseBuilder.append(chunk)
                            // Update result immediately for streaming effect
                            _result.postValue(TextGenerationResponse(responseBuilder.toString()))
                        },
                        onComplete = { fullResponse ->
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                            // Refresh chat messages after completion
                            loadChatMessages(repository.getCurrentChatId())
                        },
                        onError = { error ->
                            _error.postValue(error.message)
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                // Cancelling the job surfaces here as a CancellationException, which Kotlin's own
                // type aliases, so a user stop shows no error; stopGeneration has cleared the flags.
                // The exception is not rethrown, so the coroutine ends normally after a stop.
                if (e is CancellationException) {
                    if (isCurrent()) {
                        _isLoading.postValue(false)
                        _isGenerating.postValue(false)
                    }
                } else {
                    _error.postValue(e.message)
                    _isLoading.postValue(false)
                    _isGenerating.postValue(false)
                }
            }
        }
    }

    /**
     * True in a generation's callbacks while it is still the current one. Only then do they clear
     * the flags: stopGeneration has already cleared them for a stopped or replaced generation, and
     * its late false would otherwise land over the flags of the generation that follows.
     */
    private fun CoroutineScope.isCurrent() = currentGenerationJob === coroutineContext.job

    /**
     * Stop current generation
     */
    fun stopGeneration() {
        // Both the job and the repository are cancelled, so the stream is stopped even if it keeps
        // running outside this job's coroutine.
        currentGenerationJob?.cancel()
        currentGenerationJob = null
        repository.cancelCurrentGeneration()
        // Uses setValue, so stopGeneration must be called on the main thread. That includes the
        // calls from generate, regenerate, startNewChat and onCleared.
        _isLoading.value = false
        _isGenerating.value = false
    }

    /**
     * Start a completely new chat session
     */
    fun startNewChat() {
        // Generation is stopped before history is cleared, so a late chunk or completion cannot
        // write into the session being discarded.
        stopGeneration()
        repository.clearHistory()
        // This stays true until resetNewChatFlag is called, so the UI must reset it after handling
        // it or it will fire again on re-observe.
        _isNewChat.value = true
        // Passing null makes initializeChat create a fresh session and set the message list to
        // empty, not load from storage.
        initializeChat(null) // Create new session
    }

    /**
     * Reset the new chat flag
     */
    fun resetNewChatFlag() {
        _isNewChat.value = false
    }

    /**
     * Get all chat sessions for chat history
     */
    fun getAllChatSessions(): LiveData<List<ChatSessionEntity>> {
        // As with categories, each call returns a new LiveData, and the flow is collected only
        // while it has an active observer.
        return repository.getAllChatSessions().asLiveData()
    }

    /**
     * Delete a chat session
     */
    fun deleteChat(chatId: String) {
        viewModelScope.launch {
            try {
                repository.deleteChat(chatId)
            } catch (e: Exception) {
                _error.value = "Failed to delete chat: ${e.message}"
            }
        }
    }

    /**
     * Remove messages from a specific position
     */
    fun removeMessagesFromPosition(position: Int): Job {
        return viewModelScope.launch {
            try {
                // The position is passed unchanged; its meaning and its range are decided by the
                // repository.
                android.util.Log.d("TextGenViewModel", "Removing messages from position: $position")
                repository.removeMessagesFromPosition(position)
            } catch (e: Exception) {
                android.util.Log.e("TextGenViewModel", "Failed to remove messages: ${e.message}", e)
                _error.value = "Failed to remove messages: ${e.message}"
            }
        }
    }


    /**
     * Regenerate response for a specific prompt
     */
    fun regenerate(prompt: String, bitmap: Bitmap? = null, category: String) {
        // Cancel any existing generation
        stopGeneration()

        _isLoading.value = true
        _isGenerating.value = true
        _error.value = null

        val responseBuilder = StringBuilder()
        currentGenerationJob = viewModelScope.launch {
            try {
                if (bitmap == null) {
                    // Same state handling as generate; only the repository call differs, so the
                    // regeneration calls keep the UI flags and error reporting identical.
                    repository.generateTextStreamForRegeneration(
                        prompt = prompt,
                        category = category,
                        onChunk = { chunk ->
                            responseBuilder.append(chunk)
                            // Update result immediately for streaming effect
                            _result.postValue(TextGenerationResponse(responseBuilder.toString()))
                        },
                        onComplete = { fullResponse ->
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                            // Refresh chat messages after completion
                            loadChatMessages(repository.getCurrentChatId())
                        },
                        onError = { error ->
                            _error.postValue(error.message)
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                        }
                    )
                } else {
                    repository.generateTextWithImageStreamForRegeneration(
                        prompt = prompt,
                        bitmap = bitmap,
                        category = category,
                        onChunk = { chunk ->
                            responseBuilder.append(chunk)
                            // Update result immediately for streaming effect
                            _result.postValue(TextGenerationResponse(responseBuilder.toString()))
                        },
                        onComplete = { fullResponse ->
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                            // Refresh chat messages after completion
                            loadChatMessages(repository.getCurrentChatId())
                        },
                        onError = { error ->
                            _error.postValue(error.message)
                            if (isCurrent()) {
                                _isLoading.postValue(false)
                                _isGenerating.postValue(false)
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    if (isCurrent()) {
                        _isLoading.postValue(false)
                        _isGenerating.postValue(false)
                    }
                } else {
                    _error.postValue(e.message)
                    _isLoading.postValue(false)
                    _isGenerating.postValue(false)
                }
            }
        }
    }


    /**
     * Add a "stopped" message to the current chat and refresh UI
     */
    fun addStoppedMessage() {
        viewModelScope.launch {
            try {
                // Add the stopped message to the repository
                repository.addStoppedMessageToCurrentChat()

                // Refresh the UI with updated chat messages
                loadChatMessages(repository.getCurrentChatId())
            } catch (e: Exception) {
                // Log the error and report it
                android.util.Log.e("TextGenViewModel", "Failed to save stopped message: ${e.message}", e)
                _error.value = "Failed to save stopped message: ${e.message}"
            }
        }
    }

    /**
     * Get current chat ID
     */
    fun getCurrentChatId(): String? {
        // Reads the repository directly rather than currentChatId, so it gives the id even before
        // a posted LiveData update has been delivered.
        return repository.getCurrentChatId()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the repository stream when the ViewModel is destroyed. viewModelScope cancels the
        // job, but the repository side also needs its own cancel.
        stopGeneration()
    }
}
