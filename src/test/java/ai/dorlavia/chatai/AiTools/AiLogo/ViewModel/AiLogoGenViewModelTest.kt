/*
 * Runs AiLogoGenViewModel, built through its factory with a repository and the image DAO, against
 * a LogoServer. Each test checks what one generateLogo call leaves behind: the response or error
 * LiveData and the rows in ChatDatabase. generate blocks until isLoading turns false, so the
 * assertions see the finished state.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.ViewModel

import ai.dorlavia.chatai.AiTools.AiLogo.Api.AiLogoGenApiClient
import ai.dorlavia.chatai.AiTools.AiLogo.Repositry.AiLogoGenRepository
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.closeDatabase
import ai.dorlavia.chatai.waitFor
import android.graphics.BitmapFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.logo.LogoServer

@RunWith(RobolectricTestRunner::class)
class AiLogoGenViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = ChatDatabase.getInstance(app)
    /**
     * The server starts with each test, but baseUrl is set inside each test, so the failing test
     * can stop the server first.
     */
    private val server = LogoServer().start()

    /** Built as ResultActivity builds it. */
    private val viewModel = AiLogoGenViewModelFactory(AiLogoGenRepository(app), db.chatImageDao())
        .create(AiLogoGenViewModel::class.java)

    @After
    fun tearDown() {
        server.stop()
        closeDatabase()
    }

    private fun generate() {
        // Asks for a 512 by 256 logo, which the first test then finds as the size of the saved
        // PNG.
        viewModel.generateLogo("a red fox", 512, 256, 30)
        waitFor { viewModel.isLoading.value == false }
    }

    @Test
    fun aGeneratedLogoIsSavedAsPngAndStoredUnderAiLogo() {
        AiLogoGenApiClient.baseUrl = server.baseUrl
        generate()

        assertNull(viewModel.error.value)
        assertTrue(viewModel.aiLogoResponse.value!!.url.startsWith(server.baseUrl))
        val rows = runBlocking { db.chatImageDao().getImagesByCategory("AI Logo").first() }
        assertEquals(1, rows.size)
        val path = rows[0].image.imagePath!!
        assertTrue(path.startsWith(app.filesDir.path) && path.endsWith(".png"))
        val png = BitmapFactory.decodeFile(path)
        assertEquals(512 to 256, png.width to png.height)
        // The detail row is linked to its image row by the same imageId.
        assertEquals(rows[0].image.imageId, rows[0].detail?.imageId)
    }

    @Test
    fun aFailingServerGivesAnErrorAndStoresNothing() {
        AiLogoGenApiClient.baseUrl = server.baseUrl
        // With the server stopped, the request fails: error is set, there is no response, and no
        // image rows of any category are stored.
        server.stop()
        generate()

        assertNotNull(viewModel.error.value)
        assertNull(viewModel.aiLogoResponse.value)
        assertTrue(runBlocking { db.chatImageDao().getAllImagesWithDetails().first() }.isEmpty())
    }
}
