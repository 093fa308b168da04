package ai.dorlavia.chatai

import ai.dorlavia.chatai.AiTools.AiLogo.Api.AiLogoGenApiClient
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.logo.LogoServer

/**
 * The README's start command (`mvn -B test -Dtest=AppStartRun`), not a test: starts the app from
 * its launcher under Robolectric with the logo stand-in server running, follows the first run to
 * the main screen as a user would, and writes a PNG of each screen reached and their activity
 * names (screens.txt) to target/app-start, which it prints.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartRun {
    @Test
    fun start() {
        val server = LogoServer().start()
        // Set before the app starts, so any logo request goes to the local server.
        AiLogoGenApiClient.baseUrl = server.baseUrl
        // Cleared first, so file numbering starts at 01.
        val out = File("target/app-start").apply { deleteRecursively(); mkdirs() }
        val screens = startApp(closePremium = true) { activity ->
            val view = activity.window.decorView
            val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
            // Named by the order reached, e.g. "01-SplashScreen.png" for the first file.
            val name = "%02d-%s.png".format(out.list()!!.size + 1, activity.javaClass.simpleName)
            File(out, name).outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.map { it.javaClass.name }
        // The server is stopped once the walk ends, before the list is written.
        server.stop()
        // One class name per line, ending with a newline.
        File(out, "screens.txt").writeText(screens.joinToString("\n", postfix = "\n"))
        println("Screens reached, their PNGs in ${out.absolutePath}:")
        screens.forEach { println("  $it") }
    }
}
