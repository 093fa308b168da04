/*
 * Drives the logo screen CreateAiLogo and its ResultActivity under Robolectric against a
 * LogoServer that each test starts and stops. The server's base URL is written into
 * AiLogoGenApiClient before any request is made. A generation needs a prompt, a style from the
 * style list and a ratio from the bottom sheet that the add button opens. Sending then opens
 * ResultActivity with PROMPT, WIDTH and HEIGHT extras, stores the image under "AI Logo" and lowers
 * the attempts counter. NATIVE graphics lets the tests decode and measure real bitmaps.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens

import ai.dorlavia.chatai.AiTools.AiLogo.Api.AiLogoGenApiClient
import ai.dorlavia.chatai.Profile.RateUs.RateUsDialog
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.online
import ai.dorlavia.chatai.waitFor
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.logo.LogoServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateAiLogoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = ChatDatabase.getInstance(app)
    /**
     * The field is built with each test instance, so baseUrl points at this test's own server,
     * which tearDown stops.
     */
    private val server = LogoServer().start().also { AiLogoGenApiClient.baseUrl = it.baseUrl }

    @After
    fun tearDown() {
        server.stop()
        closeDatabase()
    }

    /** Opened with the intent ResultActivity's back button uses. */
    private fun open() = Robolectric.buildActivity(CreateAiLogo::class.java, Intent(app, CreateAiLogo::class.java)).setup().get()

    /**
     * The list must already be laid out; otherwise there is no view holder at that position and !!
     * throws.
     */
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Picks the style at [style] and, in the ratio sheet the add button opens, the ratio at [ratio]. */
    private fun pick(activity: CreateAiLogo, style: Int, ratio: Int) {
        activity.findViewById<RecyclerView>(R.id.styleRecyclerView).tap(style)
        activity.findViewById<View>(R.id.addButton).performClick()
        // Idling lets the ratio sheet show, so getLatestDialog returns it.
        idle()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<RecyclerView>(R.id.recyclerview)!!.tap(ratio)
    }

    private fun send(activity: CreateAiLogo, prompt: String) {
        activity.findViewById<EditText>(R.id.promptEditText).setText(prompt)
        activity.findViewById<View>(R.id.sendButton).performClick()
    }

    /** Sends [prompt] and returns the intent of the result screen it opens. */
    private fun generate(activity: CreateAiLogo, prompt: String): Intent {
        send(activity, prompt)
        // Waits until some screen has been started, then takes it off the started queue so that
        // later checks start from empty.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Blocks the test thread for the first emission of the "AI Logo" image flow.
     */
    private fun storedLogos() = runBlocking { db.chatImageDao().getImagesByCategory("AI Logo").first() }

    /**
     * numberText shows how many attempts are left.
     */
    private fun usageLeft(activity: CreateAiLogo) = activity.findViewById<TextView>(R.id.numberText).text.toString()

    @Test
    fun aLogoOfThePromptStyleAndRatioIsShownAndStored() {
        val activity = open()
        // A fresh user starts with 3 attempts.
        assertEquals("3", usageLeft(activity))
        pick(activity, style = 1, ratio = 2)
        val intent = generate(activity, "a red fox")

        assertEquals(ResultActivity::class.java.name, intent.component!!.className)
        // Style 1 adds ", Minimal style" to the typed prompt, and ratio 2 gives a 640 by 480 size.
        assertEquals("a red fox, Minimal style", intent.getStringExtra("PROMPT"))
        assertEquals(640 to 480, intent.getIntExtra("WIDTH", 0) to intent.getIntExtra("HEIGHT", 0))
        val logos = storedLogos()
        assertEquals(1, logos.size)
        val path = logos[0].image.imagePath!!
        // The stored file is a PNG under filesDir that keeps the requested width.
        assertTrue(path.startsWith(app.filesDir.path) && path.endsWith(".png"))
        assertEquals(640, BitmapFactory.decodeFile(path).width)
        assertEquals("2", usageLeft(activity))

        val result = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        val image = result.findViewById<ImageView>(R.id.genimage)
        waitFor { image.drawable != null }
        // Cross-multiplying checks that the shown image's aspect is 640:480, whatever size it was
        // scaled to.
        assertEquals(640 * image.drawable.intrinsicHeight, 480 * image.drawable.intrinsicWidth)
        assertEquals("2", result.findViewById<TextView>(R.id.numberText).text.toString())
        // After 1500 ms of idle time, the result screen shows RateUsDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(result.supportFragmentManager.findFragmentByTag("RateUsDialog") is RateUsDialog)
    }

    @Test
    fun aPromptAStyleAndARatioAreAskedFor() {
        val activity = open()
        // Each missing input gets its own toast, in order: blank prompt, then style, then ratio.
        send(activity, "  ")
        assertEquals(app.getString(R.string.please_type_or_select_a_prompt_first), ShadowToast.getTextOfLatestToast())
        send(activity, "a red fox")
        assertEquals(app.getString(R.string.please_select_a_style), ShadowToast.getTextOfLatestToast())
        activity.findViewById<RecyclerView>(R.id.styleRecyclerView).tap(0)
        send(activity, "a red fox")
        assertEquals(app.getString(R.string.please_select_a_ratio), ShadowToast.getTextOfLatestToast())

        // After idling, no screen has been opened and no logo has been stored.
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(storedLogos().isEmpty())
    }

    @Test
    fun aFreeUserWithNoAttemptsLeftGetsThePremiumPopupAndAnAdUnlocksOneMore() {
        val activity = open()
        pick(activity, style = 0, ratio = 0)
        // Three generations use up the free attempts, so the counter goes from 3 to 0.
        repeat(3) { generate(activity, "logo $it") }
        assertEquals("0", usageLeft(activity))

        // A fourth send shows a popup instead of generating, and the stored logos stay at 3.
        send(activity, "logo 3")
        idle()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(3, storedLogos().size)

        online(app)
        popup.findViewById<View>(R.id.btn_watch_ad).performClick()
        // Idling for MobileAds.loadDelayMillis gives the ad time to load; the popup then closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.loadDelayMillis))
        waitFor { !popup.isShowing }
        // The ad grants exactly one attempt: the counter shows 1, one more generation stores a
        // fourth logo, and the counter drops back to 0.
        assertEquals("1", usageLeft(activity))
        generate(activity, "logo 3")
        assertEquals(4, storedLogos().size)
        assertEquals("0", usageLeft(activity))
    }

    @Test
    fun downloadPutsTheImageInMediaStore() {
        val activity = open()
        pick(activity, style = 0, ratio = 0)
        val result = Robolectric.buildActivity(ResultActivity::class.java, generate(activity, "a red fox")).setup().get()
        val jpeg = download(result)

        // single() fails unless exactly one insert was made, and that insert went to the external
        // images collection as image/jpeg.
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // Ratio 0 gives a 512 by 512 image.
        assertEquals(512 to 512, jpeg.width to jpeg.height)
    }

    @Test
    fun downloadAfterGenerateAnotherSavesTheNewImage() {
        val activity = open()
        pick(activity, style = 0, ratio = 0)
        // The next image is asked at another size than the first, which tells the two apart.
        val intent = generate(activity, "a red fox").putExtra("WIDTH", 640).putExtra("HEIGHT", 480)
        val result = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        // generateanother asks for the intent's 640 by 480 size, and the "new image generated"
        // toast marks when it arrives.
        result.findViewById<View>(R.id.generateanother).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.new_image_generated_) }

        val jpeg = download(result)
        // A 640 by 480 JPEG shows that download saved the new image and not the first 512 by 512
        // one.
        assertEquals(640 to 480, jpeg.width to jpeg.height)
    }

    /** Taps download on [result] and gives the picture written to the first MediaStore row (id 1). */
    private fun download(result: ResultActivity): Bitmap {
        val saved = ByteArrayOutputStream()
        // Bytes written to that row's Uri are collected in saved instead of going to a file.
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        result.findViewById<View>(R.id.btndownload).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.image_saved_to_gallery_) }
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
    }
}
