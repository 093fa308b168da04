/*
 * Reads one text aloud through the platform TextToSpeech engine, with pause, resume, stop and
 * seek, and reports status and an estimated position through the two constructor callbacks. The
 * engine gives no position, so speak estimates a total duration from word count and speech rate. A
 * main-thread Runnable then derives the position from the wall-clock time since startTime plus the
 * accumulated pausedTime. Pause and seek stop the engine, map the millisecond position to a word
 * index by ratio, and later speak the remaining words as a new utterance. Text given to speak
 * before onInit succeeds is kept in pendingText and spoken once the engine is ready.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.util.HashMap
import java.util.Locale

/**
 * Constructing the class starts engine setup at once from init, so the status callback can receive
 * ERROR before the constructor returns if the engine constructor throws.
 */
class TTSManager(
    private val context: Context,
    private val onTTSStatusChanged: (TTSStatus) -> Unit,
    private val onProgressUpdate: (position: Int, duration: Int) -> Unit
) : TextToSpeech.OnInitListener {

    /**
     * IDLE follows a successful init, a finished utterance, stop, or a seek that reaches the end;
     * PREPARING is sent while text is queued before init and just before each speak call.
     */
    enum class TTSStatus {
        IDLE, PREPARING, SPEAKING, PAUSED, ERROR
    }

    private var textToSpeech: TextToSpeech? = null
    private var isInitialized = false
    /**
     * originalText is the full text from the latest speak call, while currentText holds the tail
     * spoken after a resume or seek.
     */
    private var originalText = ""
    private var currentText = ""
    private var currentPosition = 0
    /**
     * Milliseconds from estimateDuration, not a length measured by the engine.
     */
    private var totalDuration = 0
    private var speechRate = 1.0f
    private var speechPitch = 1.0f
    private val progressHandler = Handler(Looper.getMainLooper())
    private var isPaused = false
    /**
     * Only the latest text given before init is kept; a second early call replaces the first.
     */
    private var pendingText: String? = null
    private var words: List<String> = emptyList()

    // Simple progress tracking
    private var startTime = 0L
    /**
     * Milliseconds of playback already counted before the current startTime, added by the Runnable
     * so the position carries on past a pause or seek.
     */
    private var pausedTime = 0L

    private val progressRunnable = object : Runnable {
        override fun run() {
            // The loop stops by not rescheduling itself once the engine is silent or paused, so a
            // natural end needs no explicit removal.
            if (textToSpeech?.isSpeaking == true && !isPaused) {
                // Simple time-based calculation
                val elapsedTime = System.currentTimeMillis() - startTime + pausedTime
                // Example: startTime 10000 ms ago and pausedTime 4000 give 14000, which is capped
                // to a totalDuration of 12000.
                currentPosition = elapsedTime.toInt().coerceAtMost(totalDuration)
                onProgressUpdate(currentPosition, totalDuration)
                progressHandler.postDelayed(this, 100)
            }
        }
    }

    init {
        initializeTTS()
    }

    private fun initializeTTS() {
        try {
            // Passing this as the listener means onInit reports whether the engine came up.
            textToSpeech = TextToSpeech(context, this)
        } catch (e: Exception) {
            Log.e("TTSManager", "Failed to initialize TTS", e)
            onTTSStatusChanged(TTSStatus.ERROR)
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech?.let { tts ->
                // Set language
                val result = tts.setLanguage(Locale.getDefault())
                // When the default locale lacks data or support, English is set instead, and the
                // result of that second call is not checked.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Fallback to English
                    tts.setLanguage(Locale.ENGLISH)
                }

                // Set speech rate and pitch
                tts.setSpeechRate(speechRate)
                tts.setPitch(speechPitch)

                // Setup utterance progress listener
                setupUtteranceProgressListener()

                // The flag is set before the pending text is replayed, so that speak takes the
                // speaking path instead of queuing the text again.
                isInitialized = true
                onTTSStatusChanged(TTSStatus.IDLE)
                Log.d("TTSManager", "TTS initialized successfully")

                // Speak pending text if available
                pendingText?.let { text ->
                    speak(text)
                    pendingText = null
                }
            }
        } else {
            Log.e("TTSManager", "TTS initialization failed")
            onTTSStatusChanged(TTSStatus.ERROR)
        }
    }

    private fun setupUtteranceProgressListener() {
        // The engine calls these on its own thread; each is handed to the main thread, where the
        // pause, seek and progress code reads and writes the same state.
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                progressHandler.post {
                    onTTSStatusChanged(TTSStatus.SPEAKING)
                    // After a pause the old startTime is kept, so the time already spoken is not
                    // counted from zero again.
                    if (!isPaused) {
                        startTime = System.currentTimeMillis()
                    }
                    startProgressTracking()
                }
            }

            override fun onDone(utteranceId: String?) {
                progressHandler.post {
                    stopProgressTracking()
                    // Jumps the position to the full estimate so the progress shows complete even
                    // when the estimate ran short or long.
                    currentPosition = totalDuration
                    onProgressUpdate(currentPosition, totalDuration)
                    onTTSStatusChanged(TTSStatus.IDLE)
                    isPaused = false
                }
            }

            override fun onError(utteranceId: String?) {
                progressHandler.post {
                    stopProgressTracking()
                    onTTSStatusChanged(TTSStatus.ERROR)
                    isPaused = false
                }
            }
        })
    }

    fun speak(text: String) {
        if (!isInitialized) {
            Log.w("TTSManager", "TTS not initialized yet, queuing text")
            pendingText = text
            onTTSStatusChanged(TTSStatus.PREPARING)
            onProgressUpdate(0, 0)
            return
        }

        originalText = text
        currentText = text

        // Split into words for position tracking
        words = text.split("\\s+".toRegex()).filter { it.isNotEmpty() }

        // Reset state
        currentPosition = 0
        pausedTime = 0L
        isPaused = false

        // Estimate duration
        totalDuration = estimateDuration(text)

        onTTSStatusChanged(TTSStatus.PREPARING)
        onProgressUpdate(0, 0)

        speakInternal(text)
    }

    // Internal method for actual speaking
    private fun speakInternal(text: String) {
        textToSpeech?.let { tts ->
            val params = HashMap<String, String>()
            // Each call gets a timestamp-based id; the listener does not read the id.
            params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "tts_utterance_${System.currentTimeMillis()}"

            // QUEUE_FLUSH drops any utterance in progress, so resume and seek replace speech
            // instead of appending to it.
            val result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params)
            if (result == TextToSpeech.ERROR) {
                onTTSStatusChanged(TTSStatus.ERROR)
            }
        }
    }

    fun pause() {
        // Acts only while the engine is speaking; stop ends the utterance, and resume later speaks
        // the remaining text instead of continuing it.
        if (textToSpeech?.isSpeaking == true) {
            textToSpeech?.stop()
            isPaused = true
            // Adds the span since startTime, for example 5000 ms spoken after a resume on top of
            // 8000 already stored, giving 13000.
            pausedTime += System.currentTimeMillis() - startTime
            stopProgressTracking()
            onTTSStatusChanged(TTSStatus.PAUSED)
        }
    }

    fun resume() {
        // The first branch continues a pause; the second, when not paused, continues from a saved
        // position or restarts once the end was reached.
        if (isPaused && originalText.isNotEmpty()) {
            // Speak remaining text from current position
            val remainingText = getRemainingTextFromPosition(currentPosition)

            if (remainingText.isNotEmpty()) {
                currentText = remainingText
                isPaused = false
                speakInternal(remainingText)
            }
        } else if (!isPaused && originalText.isNotEmpty()) {
            // If not paused, check that we're not already speaking
            if (textToSpeech?.isSpeaking == true) {
                return
            }

            // If we have a saved position, continue from there
            if (currentPosition < totalDuration) {
                val remainingText = getRemainingTextFromPosition(currentPosition)
                if (remainingText.isNotEmpty()) {
                    currentText = remainingText
                    speakInternal(remainingText)
                }
            } else {
                // Start from the beginning
                currentPosition = 0
                pausedTime = 0L
                currentText = originalText
                speakInternal(currentText)
            }
        }
    }

    fun stop() {
        textToSpeech?.stop()
        stopProgressTracking()
        currentPosition = 0
        pausedTime = 0L
        isPaused = false
        onTTSStatusChanged(TTSStatus.IDLE)
    }

    fun seekBackward(seconds: Int = 15) {
        // Example: from 20000 ms, 15 seconds back gives 5000; from 8000 it clamps to 0.
        val targetPosition = (currentPosition - (seconds * 1000)).coerceAtLeast(0)
        seekToPosition(targetPosition)
    }

    fun seekForward(seconds: Int = 15) {
        val targetPosition = (currentPosition + (seconds * 1000)).coerceAtMost(totalDuration)
        seekToPosition(targetPosition)
    }

    private fun seekToPosition(position: Int) {
        // Both values are read before stop, because stop clears the speaking state.
        val wasSpeaking = textToSpeech?.isSpeaking == true
        val wasPaused = isPaused

        // Update position
        currentPosition = position
        // pausedTime becomes the target so the Runnable counts on from the new position once
        // startTime is reset.
        pausedTime = position.toLong()

        // Get remaining text from the new position
        val remainingText = getRemainingTextFromPosition(position)

        // Stop current speech
        textToSpeech?.stop()
        stopProgressTracking()

        // Check if we've reached the end
        if (remainingText.isEmpty() || position >= totalDuration) {
            // At the end - stop playback
            currentPosition = totalDuration
            isPaused = false
            onTTSStatusChanged(TTSStatus.IDLE)
            onProgressUpdate(currentPosition, totalDuration)
            return
        }

        if (wasSpeaking && !wasPaused) {
            // Continue speaking from new position
            currentText = remainingText
            isPaused = false
            // Backdating startTime by pausedTime makes the time since start equal the new
            // position.
            startTime = System.currentTimeMillis() - pausedTime

            // speakInternal() for continuation
            speakInternal(remainingText)
        } else {
            // If was paused, just update position and stay paused
            isPaused = true
            currentText = remainingText
            onTTSStatusChanged(TTSStatus.PAUSED)
        }

        // Update progress
        onProgressUpdate(currentPosition, totalDuration)
    }

    /**
     * Get remaining text from a given position (in milliseconds)
     */
    private fun getRemainingTextFromPosition(position: Int): String {
        // Example: 100 words, a totalDuration of 40000 and a position of 10000 give a ratio of
        // 0.25 and index 25, so words 25 to 99 are returned joined by single spaces.
        if (originalText.isEmpty() || words.isEmpty()) return ""

        // Calculate progress ratio
        val progressRatio = position.toFloat() / totalDuration

        // Calculate word index
        val wordIndex = (words.size * progressRatio).toInt()

        return if (wordIndex < words.size) {
            // Return text from this word to the end
            words.subList(wordIndex, words.size).joinToString(" ")
        } else {
            ""
        }
    }

    private fun estimateDuration(text: String): Int {
        // Average speech rate: 150 words per minute
        val wordCount = text.split("\\s+".toRegex()).size
        // Assumes 150 words per minute at rate 1.0, scaled by speechRate, so rate 2.0 halves the
        // estimate.
        val minutes = wordCount / (speechRate * 150.0)
        return (minutes * 60 * 1000).toInt()
    }

    private fun startProgressTracking() {
        // post without a delay sends the first update at once, and the Runnable then repeats every
        // 100 ms.
        progressHandler.post(progressRunnable)
    }

    private fun stopProgressTracking() {
        progressHandler.removeCallbacks(progressRunnable)
    }

    fun isSpeaking(): Boolean = textToSpeech?.isSpeaking == true
    fun getCurrentPosition(): Int = currentPosition
    fun getTotalDuration(): Int = totalDuration

    fun setSpeechRate(rate: Float) {
        speechRate = rate
        textToSpeech?.setSpeechRate(rate)

        // Recalculate duration when speed changes
        if (originalText.isNotEmpty()) {
            // Only the total changes; currentPosition keeps its millisecond value, so its word
            // ratio shifts.
            totalDuration = estimateDuration(originalText)
        }
    }

    fun setSpeechPitch(pitch: Float) {
        speechPitch = pitch
        textToSpeech?.setPitch(pitch)
    }

    fun release() {
        stopProgressTracking()
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        // Clearing the flag makes later speak calls queue text again, and no onInit arrives to
        // replay it.
        isInitialized = false
        pendingText = null
    }
}
