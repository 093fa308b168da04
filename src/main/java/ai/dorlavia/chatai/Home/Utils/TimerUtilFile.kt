/*
 * Runs one shared countdown from START_TIME seconds to zero on a background coroutine scope and
 * publishes each second as an [HH, MM, SS] list through liveData. startTimer launches the loop
 * once. When the count reaches zero, stopTimer sets isTimerCompleted and cancels both the job and
 * the scope. resetTimer cancels any job, rebuilds the scope, restores START_TIME and posts the
 * starting value, while cleanup cancels only the job. countWords is a separate helper that counts
 * whitespace-separated words.
 */
package ai.dorlavia.chatai.Home.Utils

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TimerUtilFile {
    const val TAG = "util helper..."
    private const val START_TIME = 8786
    var isTimerCompleted = false
    /**
     * Returns 0 for blank input; otherwise it trims and splits on runs of whitespace, so "  a  b "
     * gives 2.
     */
    fun countWords(input: String): Int {
        if (input.isBlank()) {
            return 0
        }
        return input.trim().split("\\s+".toRegex()).size
    }

    private var timer = START_TIME
    private var isTimerStarted = false
    private var timerJob: Job? = null
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val _timerLiveData = MutableLiveData<List<String>>()
    val liveData: LiveData<List<String>> get() = _timerLiveData

    fun resetTimer() {
        timerJob?.cancel()
        timerJob = null

        timer = START_TIME
        isTimerStarted = false
        isTimerCompleted = false

        // A fresh scope is needed because stopTimer cancels the old one, and a cancelled scope
        // cannot launch the next countdown.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        // Post initial reset value
        val formattedTime = formatSeconds(timer)
        val timeParts = listOf(
            formattedTime.substring(0, 2),  // Hours
            formattedTime.substring(3, 5),  // Minutes
            formattedTime.substring(6, 8)   // Seconds
        )
        // postValue lets resetTimer be called off the main thread.
        _timerLiveData.postValue(timeParts)
    }

    fun startTimer() {
        // Only resetTimer clears isTimerStarted, so after cleanup further calls still return here
        // until a reset.
        if (isTimerStarted || timerJob != null) {
            return
        }

        isTimerStarted = true
        timerJob = scope.launch {
            if (timer == 0 || !isActive) {
                // Stopped on the main thread, where cleanup and resetTimer run, and only while this
                // countdown is live, so a cancelled countdown cannot stop a restarted one.
                withContext(Dispatchers.Main) { if (isActive) stopTimer() }
                return@launch
            }
            delay(1000) // We start after one second.
            while (true) {
                // Decrementing before publishing means the first value shown, one second after
                // start, is START_TIME minus one.
                timer--
                val formattedTime = formatSeconds(timer)
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "startTimer: $formattedTime")
                    val timeParts = listOf(
                        formattedTime.substring(0, 2), // HH
                        formattedTime.substring(3, 5), // MM
                        formattedTime.substring(6, 8)  // SS
                    )
                    _timerLiveData.value = timeParts  // Update UI via LiveData
                }
                if (timer == 0 || !isActive) {
                    withContext(Dispatchers.Main) { if (isActive) stopTimer() }
                    return@launch
                }
                delay(1000)
            }
        }
    }

    private fun formatSeconds(seconds: Int): String {
        // For 3725 seconds: h = 1, m = 125 / 60 = 2, s = 5, giving "01:02:05".
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    private fun stopTimer() {
        isTimerCompleted = true
        timerJob?.cancel()
        timerJob = null
        scope.cancel() // Cancel the scope as well
    }

    // Cancels the running timer job
    fun cleanup() {
        timerJob?.cancel()
        timerJob = null
    }
}
