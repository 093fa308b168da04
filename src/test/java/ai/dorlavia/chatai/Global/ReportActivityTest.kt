/*
 * Exercises the report screen end to end. Each test opens ReportActivity with an intent carrying
 * chat history, an image path or nothing, then picks a category radio button and taps submit. It
 * then checks the toast, whether the screen finishes, and what was written under "issues_reported"
 * in Firebase Realtime Database. The reports helper reads that node back as IssueReport objects,
 * so any submission has to land there in that shape to be seen.
 */
package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.waitFor
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import com.google.firebase.database.FirebaseDatabase
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent) = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()

    /** Taps submit and lets its press animation end. */
    private fun submit(activity: ReportActivity) {
        activity.findViewById<android.view.View>(R.id.submitButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun reports(): List<IssueReport> {
        // get() completes asynchronously, so the test waits for the task before reading its
        // children. Entries that do not map to IssueReport are dropped by mapNotNull.
        val read = FirebaseDatabase.getInstance().getReference("issues_reported").get()
        waitFor { read.isComplete }
        return read.result.children.mapNotNull { it.getValue(IssueReport::class.java) }
    }

    @Test
    fun chatReportIsStoredWithItsHistory() {
        // History is sent as a list of maps with type and text keys under the chat_history extra,
        // one map per message.
        val history = arrayListOf(
            hashMapOf("type" to "USER_MESSAGE", "text" to "What is rain?"),
            hashMapOf("type" to "AI_MESSAGE", "text" to "Water falling from clouds.")
        )
        val activity = open(Intent(app, ReportActivity::class.java).putExtra("chat_history", history))
        // Choosing the bug option is expected to store the inappropriate-content label as the
        // category, as asserted below.
        activity.findViewById<RadioButton>(R.id.radioBug).isChecked = true
        submit(activity)

        // Finishing marks the end of the submit. The stored report is then found by its prompt,
        // which must hold both messages of the history.
        waitFor { activity.isFinishing }
        assertEquals(app.getString(R.string.issue_reported_success), ShadowToast.getTextOfLatestToast())
        val report = reports().single { "What is rain?" in it.prompt }
        assertTrue(report.prompt.contains("Water falling from clouds."))
        assertEquals(app.getString(R.string.inappropriate_content), report.category)
        // With no image extra, the report still carries an imgUrl, the empty string.
        assertEquals("", report.imgUrl)
    }

    @Test
    fun imageIsUploadedAndTheReportCarriesItsUrl() {
        // Four bytes are enough, since the check below compares the uploaded copy byte for byte.
        val image = File(app.filesDir, "logo_1.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val activity = open(Intent(app, ReportActivity::class.java).putExtra("image_path", image.absolutePath))
        activity.findViewById<RadioButton>(R.id.radioOther).isChecked = true
        activity.findViewById<EditText>(R.id.et_issue).setText("Blurry logo")
        submit(activity)

        waitFor { activity.isFinishing }
        val report = reports().single { it.description == "Blurry logo" }
        // imgUrl is parsed as a URI whose path must name a readable local file holding the same
        // bytes as the source image.
        assertArrayEquals(image.readBytes(), File(Uri.parse(report.imgUrl).path!!).readBytes())
    }

    @Test
    fun noCategoryOrEmptyOtherDescriptionIsRefused() {
        val activity = open(Intent(app, ReportActivity::class.java))
        // Counted before the refused submits, so the last assertion can show nothing was written.
        val before = reports().size
        submit(activity)
        assertEquals(app.getString(R.string.select_category), ShadowToast.getTextOfLatestToast())

        activity.findViewById<RadioButton>(R.id.radioOther).isChecked = true
        submit(activity)
        assertEquals(app.getString(R.string.enter_description), ShadowToast.getTextOfLatestToast())

        // One more second of idling gives any delayed work the chance to finish the screen or
        // write a report before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.isFinishing)
        assertEquals(before, reports().size)
    }

    @Test
    fun leavingRightAfterChoosingOtherOrTappingSubmitDoesNotCrash() {
        val screen = Robolectric.buildActivity(ReportActivity::class.java, Intent(app, ReportActivity::class.java)).setup()
        screen.get().findViewById<RadioButton>(R.id.radioOther).isChecked = true
        screen.get().findViewById<android.view.View>(R.id.submitButton).performClick()
        // Destroys the screen while the submit click may still have pending work. The idle then
        // runs that work against a destroyed activity, and the test passes if nothing throws.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
