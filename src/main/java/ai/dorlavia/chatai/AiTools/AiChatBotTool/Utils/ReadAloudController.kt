package ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils

import ai.dorlavia.chatai.R
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

/**
 * The voice control card of the chat screens: reads a reply aloud through TTSManager, with
 * play/pause, 15-second rewind and forward, the time, and close.
 */
class ReadAloudController(
    private val context: Context,
    private val card: View,
    private val playPause: ImageView,
    rewind: View,
    forward: View,
    private val time: TextView,
    close: View
) {
    private val tts = TTSManager(context, ::onStatus, ::onProgress)

    init {
        // Pauses while speaking and resumes otherwise.
        playPause.setOnClickListener { if (tts.isSpeaking()) tts.pause() else tts.resume() }
        rewind.setOnClickListener { tts.seekBackward(15) }
        forward.setOnClickListener { tts.seekForward(15) }
        close.setOnClickListener {
            tts.stop()
            card.visibility = View.GONE
        }
    }

    fun speak(text: String) {
        // Blank text leaves the card as it was.
        if (text.isBlank()) {
            Toast.makeText(context, R.string.no_text_to_speak, Toast.LENGTH_SHORT).show()
            return
        }
        card.visibility = View.VISIBLE
        tts.speak(text)
    }

    fun release() = tts.release()

    // TTSManager reports on the main thread; the card is updated through post all the same.
    private fun onStatus(status: TTSManager.TTSStatus) = card.post {
        playPause.setImageResource(if (status == TTSManager.TTSStatus.SPEAKING) R.drawable.ic_pause else R.drawable.ic_play)
        if (status == TTSManager.TTSStatus.ERROR) {
            Toast.makeText(context, R.string.tts_error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onProgress(position: Int, duration: Int) = card.post {
        time.text = "${clock(position)} / ${clock(duration)}"
    }

    /**
     * Minutes don't wrap at the hour: 125000 ms shows "02:05", and 3723000 ms shows "62:03".
     */
    private fun clock(millis: Int) = "%02d:%02d".format(millis / 60000, millis / 1000 % 60)
}
