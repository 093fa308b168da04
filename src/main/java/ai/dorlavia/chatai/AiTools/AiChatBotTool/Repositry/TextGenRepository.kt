/*
 * Keeps a chat with a streaming Gemini model in step between an in-memory list of turns and the
 * message and session DAOs. initializeChat fixes currentChatId and rebuilds chatHistory from
 * stored rows. Each generate method cancels the running reply job, and its new job first waits for
 * that job to end. It then writes the user turn, streams chunks into a shared buffer and out
 * through onChunk, and finally appends and saves the model turn and refreshes the session row. The
 * regeneration methods reuse the history as it stands, and removeMessagesFromPosition trims both
 * stores from the end so that rows and turns stay aligned.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Api.FirebaseGemini
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.DAOS.ChatMessageDao
import ai.dorlavia.chatai.RoomDB.DAOS.ChatSessionDao
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.content
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Every insert, session lookup and trim keys on currentChatId, which initializeChat is the step
 * that sets.
 */
class TextGenRepository(
    private val context: Context,
    internal val chatMessageDao: ChatMessageDao,
    internal val chatSessionDao: ChatSessionDao
) {
    /**
     * This is the whole context sent to the model on each request, one Content per stored message
     * row in DAO order. removeMessagesFromPosition relies on that one-to-one order when it pops
     * turns off the end.
     */
    private val chatHistory = mutableListOf<Content>()
    /**
     * With a SupervisorJob, a generation job that fails does not cancel the scope, so later
     * launches still run. Jobs run on IO and are not bound to any caller's lifecycle.
     */
    private val repoScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal var currentChatId: String = ""
    fun getCurrentChatId(): String = currentChatId

    // Store current generation job
    private var currentGenerationJob: Job? = null
    /**
     * A single buffer is shared by all generation jobs. Each job clears it only after joining the
     * previous job, so the cancel handler of the previous job reads its own partial text before
     * the buffer is reset.
     */
    internal var currentAccumulatedText = StringBuilder()

    // Track current prompt and category for partial saving
    private var currentPrompt = ""
    /**
     * addStoppedMessageToCurrentChat falls back to this value when the stored session has no
     * category.
     */
    private var currentCategory = ""

    suspend fun initializeChat(chatId: String? = null): String {
        return withContext(Dispatchers.IO) {
            // A running reply is stopped and its partial save finished under the chat it belongs to.
            currentGenerationJob?.cancelAndJoin()
            currentChatId = chatId ?: java.util.UUID.randomUUID().toString()

            // A given id has its stored rows loaded back into chatHistory. A freshly generated id
            // has no rows, so the history is only emptied.
            if (chatId != null) {
                loadChatHistory(chatId)
            } else {
                chatHistory.clear()
            }

            currentChatId
        }
    }


    /**
     * Rebuilds chatHistory from scratch with one Content per stored row, so the turn count matches
     * the row count. A user row with an imagePath gets its file decoded and re-encoded as JPEG
     * bytes next to the text. If the file is missing, cannot be decoded or throws, the turn falls
     * back to text only rather than being skipped.
     */
    private suspend fun loadChatHistory(sessionId: String) {
        withContext(Dispatchers.IO) {
            chatHistory.clear()
            val messages = chatMessageDao.getMessagesForChat(sessionId)
            messages.forEach { msg ->
                val content = if (msg.role == "user" && !msg.imagePath.isNullOrEmpty()) {
                    try {
                        val imageFile = File(msg.imagePath)
                        if (imageFile.exists()) {
                            val bitmap = BitmapFactory.decodeFile(msg.imagePath)
                            if (bitmap != null) {
                                content("user") {
                                    text(msg.text)
                                    inlineData(bitmapToByteArray(bitmap), "image/jpeg")
                                }
                            } else {
                                content("user") { text(msg.text) }
                            }
                        } else {
                            content("user") { text(msg.text) }
                        }
                    } catch (e: Exception) {
                        content("user") { text(msg.text) }
                    }
                } else {
                    // Model rows and image-less user rows reuse the stored role string as the
                    // Content role. This class writes only "user" and "model" rows.
                    content(msg.role) { text(msg.text) }
                }
                chatHistory.add(content)
            }
        }
    }

    /**
     * Runs one normal turn. The user row is inserted and the user turn is appended, the model
     * streams over a snapshot of the history, and then the reply is appended, saved and passed to
     * onComplete. On failure the user turn is rolled back from both stores and onError is called.
     */
    fun generateTextStream(
        prompt: String,
        category: String,
        onChunk: (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Cancel any existing job. The new job waits for it to end, so its partial save is done
        // before the shared buffer is cleared and the new turn is written.
        val previousJob = currentGenerationJob?.apply { cancel() }

        // Store current prompt and category for partial saving
        currentPrompt = prompt
        currentCategory = category

        // Launch in lifecycle-independent scope
        currentGenerationJob = repoScope.launch {
            previousJob?.join()
            currentAccumulatedText.clear()
            // This starts at zero and holds the new row id once insertMessage returns, so the
            // error path deletes exactly the row this call wrote.
            var userRowId = 0L
            try {
                userRowId = chatMessageDao.insertMessage(
                    ChatMessageEntity(
                        chatSessionId = currentChatId,
                        role = "user",
                        text = prompt
                    )
                )

                Log.d("TextGenRepository", "User message saved: $prompt")

                // The user turn enters the history only after its row is stored, so a failed
                // insert never leaves an unsaved turn in memory.
                chatHistory.add(content("user") { text(prompt) })

                // toList hands the model a copy, so later changes to chatHistory do not alter the
                // list passed to this request.
                val stream: Flow<GenerateContentResponse> =
                    FirebaseGemini.model.generateContentStream(chatHistory.toList())

                // Chunks with null or empty text are skipped. For example, chunks "Hel", "" and
                // "lo" leave "Hello" in the buffer and call onChunk twice.
                stream.collect { chunk ->
                    val chunkText = chunk.text ?: ""
                    if (chunkText.isNotEmpty()) {
                        currentAccumulatedText.append(chunkText)
                        onChunk(chunkText)
                    }
                }

                val finalText = currentAccumulatedText.toString()
                Log.d("TextGenRepository", "Generation completed: ${finalText.length} chars")

                chatHistory.add(content("model") { text(finalText) })
                // NonCancellable lets the insert and session update finish even if cancel arrives
                // after the stream has ended. onComplete only runs once both are done.
                withContext(NonCancellable) { saveAIResponse(finalText, prompt, category) }
                onComplete(finalText)

            } catch (e: kotlinx.coroutines.CancellationException) {
                Log.d(
                    "TextGenRepository",
                    "Generation cancelled, accumulated text: ${currentAccumulatedText.length} chars"
                )
                val finalText = currentAccumulatedText.toString()
                if (finalText.isNotEmpty()) {
                    try {
                        chatHistory.add(content("model") { text(finalText) })
                        // Save the partial response with the current prompt
                        runBlocking {
                            saveAIResponse(finalText, prompt, category)
                        }
                        onComplete(finalText)
                    } catch (ex: Exception) {
                        Log.e("TextGenRepository", "Error saving partial message: ${ex.message}")
                        onError(ex)
                    }
                } else {
                    // When nothing streamed, the trailing user turn is removed from chatHistory so
                    // that the next request does not carry an unanswered prompt.
                    if (chatHistory.lastOrNull()?.role == "user") {
                        chatHistory.removeAt(chatHistory.size - 1)
                    }
                }
            } catch (e: Exception) {
                Log.e("TextGenRepository", "Generation error: ${e.message}")
                // The user turn is rolled back in memory and in the database, so both keep the
                // same turns in the same order.
                if (chatHistory.lastOrNull()?.role == "user") {
                    chatHistory.removeAt(chatHistory.size - 1)
                    chatMessageDao.deleteMessageById(userRowId)
                }
                onError(e)
            }
        }
    }

    /**
     * Works like generateTextStream, except that the bitmap is first written to a PNG file whose
     * path is stored on the user row and sent inline as JPEG bytes. The saved prompt carries an "
     * [Image]" suffix.
     */
    fun generateTextWithImageStream(
        prompt: String,
        bitmap: Bitmap,
        category: String,
        onChunk: (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val previousJob = currentGenerationJob?.apply { cancel() }

        // Store current prompt and category for partial saving
        currentPrompt = "$prompt [Image]"
        currentCategory = category

        // Launch in lifecycle-independent scope
        currentGenerationJob = repoScope.launch {
            previousJob?.join()
            currentAccumulatedText.clear()
            var userRowId = 0L
            try {
                // The file is written before the row is inserted, so the stored imagePath points
                // at an existing file that loadChatHistory can decode later.
                val imagePath = saveBitmapToFile(context, bitmap)
                userRowId = chatMessageDao.insertMessage(
                    ChatMessageEntity(
                        chatSessionId = currentChatId,
                        role = "user",
                        text = prompt,
                        imagePath = imagePath
                    )
                )

                Log.d("TextGenRepository", "User image message saved: $prompt")

                chatHistory.add(
                    content("user") {
                        text(prompt)
                        // The in-memory turn carries the same JPEG encoding that loadChatHistory
                        // produces, so a reloaded chat sends the image in the same form.
                        inlineData(bitmapToByteArray(bitmap), "image/jpeg")
                    }
                )

                val stream = FirebaseGemini.model.generateContentStream(chatHistory.toList())

                stream.collect { chunk: GenerateContentResponse ->
                    val chunkText = chunk.text ?: ""
                    if (chunkText.isNotEmpty()) {
                        currentAccumulatedText.append(chunkText)
                        onChunk(chunkText)
                    }
                }

                val finalText = currentAccumulatedText.toString()
                Log.d("TextGenRepository", "Image generation completed: ${finalText.length} chars")

                chatHistory.add(content("model") { text(finalText) })
                // The suffix reaches updateChatSession. For a new session, the prompt "cat" gives
                // the title "cat [Image]".
                withContext(NonCancellable) { saveAIResponse(finalText, "$prompt [Image]", category) }
                onComplete(finalText)

            } catch (e: kotlinx.coroutines.CancellationException) {
                Log.d(
                    "TextGenRepository",
                    "Image generation cancelled, accumulated text: ${currentAccumulatedText.length} chars"
                )
                val finalText = currentAccumulatedText.toString()
                if (finalText.isNotEmpty()) {
                    try {
                        chatHistory.add(content("model") { text(finalText) })
                        // Save the partial response with the current prompt
                        runBlocking {
                            saveAIResponse(finalText, "$prompt [Image]", category)
                        }
                        onComplete(finalText)
                    } catch (ex: Exception) {
                        Log.e(
                            "TextGenRepository",
                            "Error saving partial image message: ${ex.message}"
                        )
                        onError(ex)
                    }
                } else {
                    if (chatHistory.lastOrNull()?.role == "user") {
                        chatHistory.removeAt(chatHistory.size - 1)
                    }
                }
            } catch (e: Exception) {
                Log.e("TextGenRepository", "Image generation error: ${e.message}")
                if (chatHistory.lastOrNull()?.role == "user") {
                    chatHistory.removeAt(chatHistory.size - 1)
                    chatMessageDao.deleteMessageById(userRowId)
                }
                onError(e)
            }
        }
    }

    /**
     * Inserts the model row and then refreshes the session. Both use currentChatId as it stands at
     * save time, which is why the other methods join a running job before changing or reading the
     * chat.
     */
    private suspend fun saveAIResponse(text: String, userPrompt: String, category: String) {
        withContext(Dispatchers.IO) {
            chatMessageDao.insertMessage(
                ChatMessageEntity(
                    chatSessionId = currentChatId,
                    role = "model",
                    text = text
                )
            )
            Log.d("TextGenRepository", "AI response saved to DB: ${text.length} chars")

            updateChatSession(userPrompt, text, category)
        }
    }

    /**
     * The file name comes from the current time in milliseconds under the app's files directory.
     * PNG is lossless, so the quality argument has no effect on it. The returned absolute path is
     * what gets stored in imagePath.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): String {
        val file = File(context.filesDir, "img_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file.absolutePath
    }

    /**
     * JPEG at quality 90 is the form in which images are sent to the model, both for new turns and
     * for turns rebuilt from files.
     */
    private fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        return stream.toByteArray()
    }

    /**
     * A session keeps its first title, and only a new session takes the first 50 characters of the
     * prompt. lastMessage holds the first 100 characters of the reply, while timestamp and
     * category are overwritten on every save. For example, an 80-character first prompt gives a
     * 50-character title that later turns leave unchanged.
     */
    private suspend fun updateChatSession(userPrompt: String, aiResponse: String, category: String) {
        withContext(Dispatchers.IO) {
            val existing = chatSessionDao.getSession(currentChatId)
            val session = ChatSessionEntity(
                chatId = currentChatId,
                title = existing?.title ?: userPrompt.take(50),
                lastMessage = aiResponse.take(100),
                timestamp = System.currentTimeMillis(),
                category = category
            )
            chatSessionDao.insertSession(session)
        }
    }

    // Cancel current generation
    fun cancelCurrentGeneration() {
        // This requests cancellation only. The job's cancel handler still saves any partial text
        // and calls onComplete; the job is kept, so the next step can wait for it to end.
        currentGenerationJob?.cancel()
    }

    /**
     * Returns the DAO's flow of sessions as is, so its updates follow each insertSession and
     * deleteSession.
     */
    fun getAllChatSessions(): Flow<List<ChatSessionEntity>> {
        return chatSessionDao.getAllSessions()
    }

    suspend fun getMessagesForChat(chatId: String): List<ChatMessageEntity> {
        return withContext(Dispatchers.IO) {
            chatMessageDao.getMessagesForChat(chatId)
        }
    }

    fun getChatSessionsByCategory(category: String): Flow<List<ChatSessionEntity>> {
        return chatSessionDao.getSessionsByCategory(category)
    }

    /**
     * Deletes the messages first and then the session row. chatHistory and currentChatId are not
     * touched here.
     */
    suspend fun deleteChat(chatId: String) {
        withContext(Dispatchers.IO) {
            chatMessageDao.clearChat(chatId)
            chatSessionDao.deleteSession(chatId)
        }
    }

    /**
     * position is a zero-based index into the chat's rows in DAO order, and every row from it to
     * the end is deleted. For example, with 6 rows and position 4, rows 4 and 5 are deleted and
     * the last 2 turns are popped from chatHistory. Out-of-range positions only log a warning and
     * change nothing.
     */
    suspend fun removeMessagesFromPosition(position: Int) {
        withContext(Dispatchers.IO) {
            try {
                // A stopped reply's partial save is finished first, so it is not written after the cut.
                currentGenerationJob?.join()
                // Get ALL messages from database for current chat
                val allMessages = chatMessageDao.getMessagesForChat(currentChatId)

                // Validate position
                if (position < 0 || position >= allMessages.size) {
                    Log.w(
                        "TextGenRepository",
                        "Invalid position: $position, messages size: ${allMessages.size}"
                    )
                    return@withContext
                }

                // Get messages to delete
                val messagesToDelete = allMessages.subList(position, allMessages.size)
                Log.d(
                    "TextGenRepository",
                    "Deleting ${messagesToDelete.size} messages from position $position"
                )

                // Delete each message
                messagesToDelete.forEach { msg ->
                    chatMessageDao.deleteMessageById(msg.id)
                    Log.d("TextGenRepository", "Deleted message ID: ${msg.id}, Role: ${msg.role}")
                }

                // Remove corresponding entries from chatHistory (Gemini context)
                val messagesToRemove = messagesToDelete.size.coerceAtMost(chatHistory.size)
                repeat(messagesToRemove) {
                    if (chatHistory.isNotEmpty()) {
                        val removed = chatHistory.removeAt(chatHistory.size - 1)
                        Log.d(
                            "TextGenRepository",
                            "Removed from chat history: ${removed.role}"
                        )
                    }
                }

                Log.d("TextGenRepository", "Successfully removed ${messagesToDelete.size} messages")
            } catch (e: Exception) {
                Log.e("TextGenRepository", "Error removing messages: ${e.message}", e)
                // The exception is rethrown after logging so the caller sees the failure. Rows
                // deleted before it stay deleted.
                throw e
            }
        }
    }

    // Generate text stream for regeneration without adding prompt again
    fun generateTextStreamForRegeneration(
        prompt: String,
        category: String,
        onChunk: (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val previousJob = currentGenerationJob?.apply { cancel() }

        currentPrompt = prompt
        currentCategory = category

        currentGenerationJob = repoScope.launch {
            previousJob?.join()
            currentAccumulatedText.clear()
            try {
                // Don't save user message again - it already exists in DB and chatHistory

                Log.d("TextGenRepository", "Regenerating with existing history, size: ${chatHistory.size}")

                // Use current history (already contains the prompt from before)
                val stream: Flow<GenerateContentResponse> =
                    FirebaseGemini.model.generateContentStream(chatHistory.toList())

                stream.collect { chunk ->
                    val chunkText = chunk.text ?: ""
                    if (chunkText.isNotEmpty()) {
                        currentAccumulatedText.append(chunkText)
                        onChunk(chunkText)
                    }
                }

                val finalText = currentAccumulatedText.toString()
                Log.d("TextGenRepository", "Regeneration completed: ${finalText.length} chars")

                // Save the new response (don't add prompt to history again)
                chatHistory.add(content("model") { text(finalText) })
                withContext(NonCancellable) { saveAIResponse(finalText, prompt, category) }

                onComplete(finalText)

            } catch (e: kotlinx.coroutines.CancellationException) {
                Log.d("TextGenRepository", "Regeneration cancelled")
                val finalText = currentAccumulatedText.toString()
                // When a cancelled regeneration had streamed nothing, the history is left as it
                // was and neither callback is called.
                if (finalText.isNotEmpty()) {
                    try {
                        chatHistory.add(content("model") { text(finalText) })
                        runBlocking {
                            saveAIResponse(finalText, prompt, category)
                        }
                        onComplete(finalText)
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
            } catch (e: Exception) {
                Log.e("TextGenRepository", "Regeneration error: ${e.message}")
                onError(e)
            }
        }
    }

    // Generate text with image stream for regeneration (similar approach)
    fun generateTextWithImageStreamForRegeneration(
        prompt: String,
        bitmap: Bitmap,
        category: String,
        onChunk: (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val previousJob = currentGenerationJob?.apply { cancel() }

        currentPrompt = "$prompt [Image]"
        currentCategory = category

        currentGenerationJob = repoScope.launch {
            previousJob?.join()
            currentAccumulatedText.clear()
            try {
                // Don't save user message again - it already exists

                Log.d("TextGenRepository", "Regenerating image with existing history, size: ${chatHistory.size}")

                // Use current history (already contains the prompt and image from before)
                val stream = FirebaseGemini.model.generateContentStream(chatHistory.toList())

                stream.collect { chunk: GenerateContentResponse ->
                    val chunkText = chunk.text ?: ""
                    if (chunkText.isNotEmpty()) {
                        currentAccumulatedText.append(chunkText)
                        onChunk(chunkText)
                    }
                }

                val finalText = currentAccumulatedText.toString()
                Log.d("TextGenRepository", "Image regeneration completed: ${finalText.length} chars")

                // Save the new response (don't add prompt again)
                chatHistory.add(content("model") { text(finalText) })
                withContext(NonCancellable) { saveAIResponse(finalText, "$prompt [Image]", category) }

                onComplete(finalText)

            } catch (e: kotlinx.coroutines.CancellationException) {
                Log.d("TextGenRepository", "Image regeneration cancelled")
                val finalText = currentAccumulatedText.toString()
                if (finalText.isNotEmpty()) {
                    try {
                        chatHistory.add(content("model") { text(finalText) })
                        runBlocking {
                            saveAIResponse(finalText, "$prompt [Image]", category)
                        }
                        onComplete(finalText)
                    } catch (ex: Exception) {
                        onError(ex)
                    }
                }
            } catch (e: Exception) {
                Log.e("TextGenRepository", "Image regeneration error: ${e.message}")
                onError(e)
            }
        }
    }

    /**
     * Records the localized stopped text as a model turn in the DAO and in chatHistory, then
     * rewrites the session row with it as lastMessage. A session not yet stored gets the title
     * "Chat" and the category last passed to a generate call. Failures are logged and rethrown.
     */
    suspend fun addStoppedMessageToCurrentChat() {
        withContext(Dispatchers.IO) {
            try {
                val stoppedMessage = context.getString(R.string.response_stopped_by_user)

                val message = ChatMessageEntity(
                    chatSessionId = currentChatId,
                    role = "model",
                    text = stoppedMessage
                )

                chatMessageDao.insertMessage(message)
                Log.d("TextGenRepository", "Stopped message saved to DB")

                chatHistory.add(content("model") { text(stoppedMessage) })
                Log.d("TextGenRepository", "Stopped message added to chat history")

                // Update session
                val existing = chatSessionDao.getSession(currentChatId)
                val session = ChatSessionEntity(
                    chatId = currentChatId,
                    title = existing?.title ?: "Chat",
                    lastMessage = stoppedMessage,
                    timestamp = System.currentTimeMillis(),
                    category = existing?.category ?: currentCategory
                )
                chatSessionDao.insertSession(session)
                Log.d("TextGenRepository", "Session updated with stopped message")

            } catch (e: Exception) {
                Log.e("TextGenRepository", "Error saving stopped message: ${e.message}", e)
                throw e
            }
        }
    }


    /**
     * Empties only the in-memory context. Stored rows and currentChatId stay as they are, so the
     * next request starts without the earlier turns.
     */
    fun clearHistory() = chatHistory.clear()
}
