/*
 * start checks RECORD_AUDIO and asks for it when missing. listen then makes one SpeechRecognizer,
 * reused later, with this object as its listener, shows the overlay and starts the ticker. The
 * recogniser's callbacks drive the level view and lastSound. A session ends through onResults,
 * onError or the cancel button, and each runs finish to hide the overlay and stop both posted
 * runnables. Every runnable is posted on timeText, so removeCallbacks there stops it; release
 * destroys the recogniser and is called from the activity's onDestroy.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import ai.dorlavia.chatai.R
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.visualizer.amplitude.AudioRecordView
import java.util.Locale

/**
 * Voice input of the chat screens: asks for the microphone, listens through the device's speech
 * recogniser while the recording overlay shows the level and the time, and puts what was said
 * into the [input] field.
 * Made in the activity's onCreate, since it registers for the permission result.
 * With a [silenceMillis] above 0 (the logo screen), listening ends by itself once that long has
 * passed without sound; [onSilenceDetection] is posted as that detection starts.
 */
class VoiceInputController(
    private val activity: AppCompatActivity,
    private val overlay: View,
    private val recordView: AudioRecordView,
    private val timeText: TextView,
    cancel: View,
    stop: View,
    private val input: EditText,
    private val silenceMillis: Long = 0,
    private val onSilenceDetection: Runnable? = null
) : RecognitionListener {
    private var recognizer: SpeechRecognizer? = null
    private var seconds = 0
    /**
     * Shows the time, then counts up and posts itself again a second later until finish removes
     * it; 75 seconds reads 01:15.
     */
    private val ticker = object : Runnable {
        override fun run() {
            timeText.text = "%02d:%02d".format(seconds / 60, seconds % 60)
            seconds++
            timeText.postDelayed(this, 1000)
        }
    }
    /**
     * Uptime of the last level above SILENT_DB.
     */
    private var lastSound = 0L
    private val silenceCheck = object : Runnable {
        override fun run() {
            // With silenceMillis 3000 and the last sound at uptime 10000, a check at 13000 stops
            // listening and does not repost. The end then comes through onResults or onError.
            if (SystemClock.uptimeMillis() - lastSound >= silenceMillis) {
                recognizer?.stopListening()
            } else {
                timeText.postDelayed(this, SILENCE_CHECK_MILLIS)
            }
        }
    }
    /**
     * Registered while the activity is being created, as the result API requires.
     */
    private val permission = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) listen() else toast(R.string.permissions_denied)
    }

    init {
        cancel.setOnClickListener {
            // finish runs here directly rather than waiting for a recogniser callback.
            recognizer?.cancel()
            finish()
            toast(R.string.voice_input_cancelled)
        }
        stop.setOnClickListener { recognizer?.stopListening() }
    }

    fun start() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            listen()
        } else {
            permission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    fun release() {
        recognizer?.destroy()
        recognizer = null
    }

    private fun listen() {
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            toast(R.string.speech_recognition_not_available_on_this_device)
            return
        }
        // The recogniser is created on the first session and kept until release.
        val listening = recognizer ?: SpeechRecognizer.createSpeechRecognizer(activity).also {
            it.setRecognitionListener(this)
            recognizer = it
        }
        listening.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        )
        recordView.recreate()
        seconds = 0
        overlay.visibility = View.VISIBLE
        timeText.post(ticker)
        // Silence detection runs only with silenceMillis above 0; otherwise listening ends on the
        // stop button or at the recogniser's own end.
        if (silenceMillis > 0) startSilenceDetection()
    }

    private fun startSilenceDetection() {
        // Counting from now gives the user silenceMillis to start speaking.
        lastSound = SystemClock.uptimeMillis()
        onSilenceDetection?.let(timeText::post)
        timeText.postDelayed(silenceCheck, SILENCE_CHECK_MILLIS)
    }

    private fun finish() {
        overlay.visibility = View.GONE
        timeText.removeCallbacks(ticker)
        timeText.removeCallbacks(silenceCheck)
    }

    private fun toast(text: Int) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()

    // The recogniser reports a level from about -2 to 10 dB: the view takes 0 to 32767.
    override fun onRmsChanged(rmsdB: Float) {
        // -2 dB maps to 0, 4 dB to 16383 and 10 dB to 32767.
        recordView.update(((rmsdB + 2) / 12 * 32767).toInt())
        if (rmsdB > SILENT_DB) lastSound = SystemClock.uptimeMillis()
    }

    override fun onResults(results: Bundle?) {
        finish()
        // The first of the recogniser's candidates is used.
        val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        if (text.isNullOrBlank()) {
            toast(R.string.no_speech_detected_try_speaking_closer_to_the_microphone)
        } else {
            input.setText(text)
            // Puts the cursor at the end of the dictated text.
            input.setSelection(text.length)
            toast(R.string.voice_recording_finished)
        }
    }

    override fun onError(error: Int) {
        finish()
        // No match and speech timeout get the no-speech hint; every other code gets the
        // failed-to-start message.
        val noSpeech = error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
        toast(if (noSpeech) R.string.no_speech_detected_try_speaking_closer_to_the_microphone else R.string.failed_to_start_speech_recognition)
    }

    override fun onReadyForSpeech(params: Bundle?) = Unit
    override fun onBeginningOfSpeech() = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onEndOfSpeech() = Unit
    override fun onPartialResults(partialResults: Bundle?) = Unit
    override fun onEvent(eventType: Int, params: Bundle?) = Unit

    private companion object {
        /** Levels at or below this count as silence. */
        const val SILENT_DB = 2f
        /**
         * Silence is checked every 250 ms, so with 3000 ms listening ends 3000 to 3250 ms after
         * the last sound.
         */
        const val SILENCE_CHECK_MILLIS = 250L
    }
}
