/*
 * Shows a generated logo from the launching intent's image URL and lets the user save it to the
 * gallery, share it, go back, or generate another with the same prompt and size. Generation runs
 * through the view model, whose LiveData drives the loading overlay, the new image and error
 * toasts; on success the new URL is written back into the activity's intent, so download and
 * export pick it up. Download goes Glide bitmap, then a temp JPEG in cache on an IO coroutine,
 * then a permission check, then a MediaStore insert and copy, then the temp file is deleted.
 * Export compresses to a fixed cache file and shares it via FileProvider. pendingImageFile carries
 * the temp file across the permission request.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens

import ai.dorlavia.chatai.AiTools.AiLogo.ViewModel.AiLogoGenViewModel
import ai.dorlavia.chatai.AiTools.AiLogo.ViewModel.AiLogoGenViewModelFactory
import ai.dorlavia.chatai.AiTools.AiLogo.Repositry.AiLogoGenRepository
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Profile.RateUs.RateUsDialog
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.databinding.ActivityResultBinding

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResultActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate before any listener, observer or coroutine touches it; every callback
     * in this class reads views through it.
     */
    lateinit var binding: ActivityResultBinding

    private lateinit var viewModel: AiLogoGenViewModel
    /**
     * Temp image waiting on the storage permission result; set only when a request is actually
     * made and cleared once that result arrives, whatever it is.
     */
    private var pendingImageFile: File? = null
    private lateinit var usageManager: UsageManager

    /**
     * Wraps the base context in the saved language before resources exist, so every getString in
     * this activity returns text in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val languageCode = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, languageCode))
    }

    /**
     * Order matters here: usageManager must exist before isPro and showRateUsDialogIfNeeded, and
     * viewModel before observeViewModel and the generateanother listener.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("WrongViewCast", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        usageManager = UsageManager(this)

        // A missing prompt becomes an empty string, which the generateanother click treats as no
        // prompt and refuses to generate.
        val prompt = intent.getStringExtra("PROMPT") ?: ""

        // Defaults of 512 by 512 and 6 steps apply only when the caller omits an extra; these
        // values are reused unchanged for every regeneration.
        val width = intent.getIntExtra("WIDTH", 512)
        val height = intent.getIntExtra("HEIGHT", 512)
        val numInferenceSteps = intent.getIntExtra("NUM_INFERENCE_STEPS", 6)
        Log.d("Size", "recived width: $width")
        Log.d("Size", "recvied height: $height")

        // Initialize repository and database
        
        val repository = AiLogoGenRepository(applicationContext)
        
        val database = ChatDatabase.getInstance(this)
        val imageDao = database.chatImageDao()

        // Initialize ViewModel with factory
        val factory = AiLogoGenViewModelFactory(repository, imageDao)
        // The provider is scoped to this activity, so the same view model survives configuration
        // changes; the factory is used only when none exists yet.
        viewModel = ViewModelProvider(this, factory)[AiLogoGenViewModel::class.java]

        // Observe ViewModel state
        observeViewModel()
        // Pro users lose the sparkle button layout, while the usage count text is filled for
        // everyone.
        if(usageManager.isPro())
        {
            binding.sparkleButtonLayout.visibility = View.GONE
        }
        binding.numberText.text = usageManager.getUsageLeft().toString()

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar insets so content is not drawn under the status or
            // navigation bars; returning the insets leaves them unconsumed for children.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Retrieve image URL from Intent
        val imageUrl = intent.getStringExtra("IMAGE_URL")
        Glide.with(this)
            .load(imageUrl)
            .into(binding.genimage)

        // Show RateUsDialog if it hasn't been shown yet
        showRateUsDialogIfNeeded()

        binding.btndownload.setOnClickListener {
            // Re-read at each tap: observeViewModel puts a newly generated image's URL in the
            // extra, so the image shown is the one downloaded.
            val imageUrl = intent.getStringExtra("IMAGE_URL")
            if (imageUrl != null) {
                downloadImage(imageUrl)
            } else {
                Toast.makeText(this, resources.getString(R.string.no_image_to_download_), Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnExport.setOnClickListener {
            // Re-reads the extra instead of reusing the outer imageUrl, so the exported image is
            // the one shown, also after generateanother has shown a new image.
            val imageUrl = intent.getStringExtra("IMAGE_URL")
            if (imageUrl != null) {
                // The image is fetched again as a bitmap, typically from Glide's cache, since the
                // ImageView holds only a drawable.
                Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Compression happens on an IO coroutine so JPEG encoding at quality
                            // 100 does not block the UI thread.
                            CoroutineScope(Dispatchers.IO).launch {
                                try {
                                    // Create cache file
                                    val cachePath = File(cacheDir, "exported_image.jpg")
                                    cachePath.outputStream().use { out ->
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                    }
                                    // Switches back to the main thread because shareImage starts
                                    // an activity and may show a toast.
                                    withContext(Dispatchers.Main) {
                                        shareImage(cachePath)
                                    }
                                } catch (e: Exception) {
                                    withContext(Dispatchers.Main) {
                                        Toast.makeText(
                                            this@ResultActivity,
                                            resources.getString(R.string.export_failed_, e.message),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }
                        // No view holds this bitmap, so there is nothing to release when the load
                        // is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } else {
                Toast.makeText(this, resources.getString(R.string.no_image_to_export_), Toast.LENGTH_SHORT).show()
            }
        }
        binding.backBtn.setOnClickListener {
            val intent = Intent(this, CreateAiLogo::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing CreateAiLogo instance forward and
            // removes activities above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }
        binding.generateanother.setOnClickListener {
            if (prompt.isEmpty()) {
                Toast.makeText(this, resources.getString(R.string.no_prompt_found_), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Nothing is returned here; the result arrives later through the observers set up in
            // observeViewModel.
            viewModel.generateLogo(prompt, width, height, numInferenceSteps)

        }

    }

    /**
     * The download button stays disabled from this point until the temp file is written, the load
     * fails or the load is cleared, so taps cannot start overlapping downloads.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun downloadImage(imageUrl: String) {
        // Disable the download button
        binding.btndownload.isEnabled = false

        // Show a toast from main thread
        Toast.makeText(this, resources.getString(R.string.downloading_image_), Toast.LENGTH_SHORT).show()

        // Use Glide to load the bitmap
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                // Glide calls this on the main thread; saveBitmapToTempFile moves the file write
                // onto an IO coroutine.
                @RequiresApi(Build.VERSION_CODES.R)
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Save bitmap to temp file
                    saveBitmapToTempFile(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Re-enable button in case download is cancelled
                    binding.btndownload.isEnabled = true
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    binding.btndownload.isEnabled = true
                    Toast.makeText(
                        this@ResultActivity,
                        resources.getString(R.string.failed_to_download_image_),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }


    /**
     * Observers are tied to this activity's lifecycle, and a new observer receives the latest
     * value, so after recreation the last generated image is shown again.
     */
    private fun observeViewModel() {
        // Show loading overlay
        viewModel.isLoading.observe(this) { isLoading ->
            binding.loadingOverlay.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Handle successful response
        viewModel.aiLogoResponse.observe(this) { response ->
            response?.let {
                // Hides the overlay here as well as through isLoading, so the view is cleared even
                // if the loading flag has not been updated yet.
                binding.loadingOverlay.visibility = View.GONE
                // Writes into this activity's own intent; the download and export listeners
                // re-read this extra on each tap.
                intent.putExtra("IMAGE_URL", it.url)
                Glide.with(this)
                    .load(it.url)
                    .into(binding.genimage)

                Toast.makeText(this, resources.getString(R.string.new_image_generated_), Toast.LENGTH_SHORT).show()
            }
        }

        // Handle errors
        viewModel.error.observe(this) { message ->
            message?.let {
                binding.loadingOverlay.visibility = View.GONE
                // The error message from the view model is formatted into the localized error
                // string and shown for the long duration.
                Toast.makeText(this, resources.getString(R.string.error____, it), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * createTempFile adds a unique number between prefix and suffix, for example
     * ai_generated_image1234.jpg, so repeated downloads never overwrite each other; quality is 90.
     */
    private fun saveBitmapToTempFile(bitmap: Bitmap) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val tempFile = File.createTempFile("ai_generated_image", ".jpg", cacheDir)
                FileOutputStream(tempFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                }
                withContext(Dispatchers.Main) {
                    // Re-enables the button on the main thread in both branches, so a failed write
                    // never leaves it disabled.
                    binding.btndownload.isEnabled = true // Re-enable button
                    checkAndRequestPermission(tempFile) // Save temp file to gallery
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    binding.btndownload.isEnabled = true
                    Toast.makeText(
                        this@ResultActivity,
                        resources.getString(R.string.error_preparing_image_, e.message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    private fun shareImage(imageFile: File) {
        try {
            // The authority must match a provider declared as the package name plus .provider; if
            // the file lies outside that provider's configured paths, getUriForFile throws and the
            // catch below shows a toast.
            val uri = FileProvider.getUriForFile(
                this,
                "${applicationContext.packageName}.provider",
                imageFile
            )
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/*"
                // Grants the receiving app read access to the content URI only, without exposing
                // the file path.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, "Share Image via"))

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this,
                resources.getString(R.string.error_sharing_image_, e.message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun checkAndRequestPermission(imageFile: File) {
        // From Q on, inserting into the app's own MediaStore images needs no
        // WRITE_EXTERNAL_STORAGE, so the save goes ahead directly; earlier versions need the
        // runtime grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Directly Save
            saveImageToAppFolder(imageFile)
        } else {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                //Directly Save
                saveImageToAppFolder(imageFile)
            } else {
                // The result arrives later in onRequestPermissionsResult, so the file is kept here
                // until then.
                pendingImageFile = imageFile
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was interrupted, and it is treated the same
            // as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // granted then save image
                pendingImageFile?.let { saveImageToAppFolder(it) }
            } else {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.storage_permission_is_required_to_save_images_),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Cleared whatever the outcome, so a later grant cannot save a stale file.
            pendingImageFile = null // Reset
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun saveImageToAppFolder(imageFile: File) {
        // Guards against a temp file that was deleted or cannot be read before this call, so
        // nothing empty is inserted into the gallery.
        if (!imageFile.exists() || !imageFile.canRead()) {
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.image_file_not_found_or_not_readable_),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        try {
            val resolver = applicationContext.contentResolver
            val name = imageFile.name
            // Picks the MIME type from the extension; temp files from saveBitmapToTempFile end in
            // .jpg, so they get image/jpeg, as does any unknown extension.
            val mimeType = when {
                name.endsWith(".jpg", ignoreCase = true) || name.endsWith(
                    ".jpeg",
                    ignoreCase = true
                ) -> "image/jpeg"

                name.endsWith(".png", ignoreCase = true) -> "image/png"
                name.endsWith(".webp", ignoreCase = true) -> "image/webp"
                else -> "image/jpeg"  // Default to jpeg
            }

            // The display name comes from the current time in milliseconds, for example
            // AI_Generated_1700000000000.jpg, whatever the MIME type.
            val filename = "AI_Generated_${System.currentTimeMillis()}.jpg"
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

                // RELATIVE_PATH puts the image under Pictures/ followed by the app name, and
                // IS_PENDING set to 1 hides the entry from other apps while bytes are still being
                // written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "Pictures/${applicationContext.getString(R.string.app_name)}")
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }
            // insert returns null when the provider cannot create the row, which is handled just
            // below before any write.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (imageUri == null) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.failed_to_create_image_in_gallery_),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // Copies in 8 KB chunks until read returns -1; a 20,000-byte file is written as 8192,
            // 8192 and 3616 bytes. If openOutputStream returns null the copy is skipped.
            resolver.openOutputStream(imageUri)?.use { outputStream ->
                FileInputStream(imageFile).use { inputStream ->
                    val buffer = ByteArray(8192)
                    var length: Int
                    while (inputStream.read(buffer).also { length = it } >= 0) {
                        outputStream.write(buffer, 0, length)
                    }
                    outputStream.flush()
                }
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing first means only IS_PENDING is sent in the update, which sets it to 0
                // and makes the finished image visible in the gallery.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)
            }

            Toast.makeText(
                applicationContext,
                resources.getString(R.string.image_saved_to_gallery_),
                Toast.LENGTH_SHORT
            ).show()

        MediaScannerConnection.scanFile(
                applicationContext,
                arrayOf(imageFile.absolutePath),
                arrayOf(mimeType),
                null
            )

            // Only files inside cacheDir are deleted, so a file passed in from elsewhere is left
            // in place.
            if (imageFile.path.contains(applicationContext.cacheDir.path)) {
                imageFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.error_saving_image_, e.message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Posting on the root view delays the dialog 1500 ms past the first layout, and the
     * isFinishing and isDestroyed check skips it if the activity has gone meanwhile.
     */
    private fun showRateUsDialogIfNeeded() {
        val hasShownRateUs = usageManager.hasShownRateUs()
        Log.d("ResultActivity", "showRateUsDialogIfNeeded - hasShown: $hasShownRateUs")
        if (!hasShownRateUs) {
            Log.d("ResultActivity", "Attempting to show Rate Us dialog")

            binding.root.postDelayed({
                try {
                    if (!isFinishing && !isDestroyed) {
                        RateUsDialog().show(supportFragmentManager, "RateUsDialog")
                        // Marked as shown only after show returns without throwing, so a failed
                        // attempt lets the dialog be tried again on a later visit.
                        usageManager.setRateUsShown()
                        Log.d("ResultActivity", "Rate Us dialog shown successfully")
                    }
                } catch (e: Exception) {
                    Log.e("ResultActivity", "Error showing RateUsDialog: ${e.message}", e)
                }
            }, 1500)

        } else {
            Log.d("ResultActivity", "Rate Us already shown, skipping")
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the storage request started in
         * checkAndRequestPermission.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 100
    }
}
