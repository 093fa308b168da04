/*
 * Sends logo generation requests and saves a generated image into the app's private files
 * directory. generateLogo forwards its arguments unchanged to AiLogoGenApiClient.apiService and
 * returns the raw Retrofit Response. saveImageToInternalStorage downloads the image on the IO
 * dispatcher, decodes it to a bitmap and writes it as a PNG. It returns the file's absolute path,
 * or null on failure.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Repositry

import ai.dorlavia.chatai.AiTools.AiLogo.Api.AiLogoGenApiClient
import ai.dorlavia.chatai.AiTools.AiLogo.Model.AiLogoGenResponse

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

class AiLogoGenRepository(private val context: Context) {

    suspend fun generateLogo(
        prompt: String,
        width: Int,
        height: Int,
        numInferenceSteps: Int
    ): Response<AiLogoGenResponse> {
        // Nothing is checked here, so the caller must inspect the status and body of the Response.
        return AiLogoGenApiClient.apiService.generateLogo(
            prompt,
            width,
            height,
            numInferenceSteps
        )
    }


    suspend fun saveImageToInternalStorage(imageUrl: String): String? = withContext(Dispatchers.IO) {
        try {
            // download the image using URL connection
            val input = (URL(imageUrl).openConnection() as HttpURLConnection).run {
                doInput = true
                connect()
                inputStream
            }

            input.use { stream ->
                // decode bitmap
                val bitmap: Bitmap? = BitmapFactory.decodeStream(stream)

                // decodeStream gives null for data it cannot read as an image, and then no file is
                // written.
                if (bitmap == null) {
                    Log.e("AI Image", "Bitmap decode failed for $imageUrl")
                    return@withContext null
                }

                // create unique file name in internal storage
                val filename = "ai_logo_${UUID.randomUUID()}.png"
                // Each call gets a random UUID name, so saving the same URL twice makes two files
                // instead of overwriting one.
                val file = File(context.filesDir, filename)

                // write bitmap to file
                FileOutputStream(file).use { fos: FileOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }

                Log.d("AI Image", "Saved at ${file.absolutePath}")
                return@withContext file.absolutePath
            }

        } catch (e: Exception) {
            // Every failure, including a malformed URL or a network error, is printed and returned
            // as null.
            e.printStackTrace()
            return@withContext null
        }
    }

}
