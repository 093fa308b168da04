/*
 * Shows the app's generated images in a two-column grid read from a Room database, and opens a
 * preview dialog when one is tapped, with report, delete and download actions. The collector in
 * loadAllGeneratedImages, the delete handler and the adapter all share the single itemList
 * instance, and each change to it is followed by notifyDataSetChanged. Download goes straight to a
 * MediaStore save from Android Q onward. On older versions it first checks WRITE_EXTERNAL_STORAGE,
 * keeps the file in pendingImageFile while asking, and finishes the save in
 * onRequestPermissionsResult.
 */
package ai.dorlavia.chatai.Home.GenerationRecentActivity

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ConfirmDialoge
import ai.dorlavia.chatai.Global.ReportActivity
import ai.dorlavia.chatai.Home.RecentActivityGeneration.AdapterClass.GenerationRecentActivityAdapter
import ai.dorlavia.chatai.Home.RecentActivityGeneration.DataClass.GenerationRecentActivityModel
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.databinding.FragmentRecentActivityGenerationBinding

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide

import java.io.File

import kotlinx.coroutines.launch

class GenerationRecentActivityFragment : Fragment() {

    private var _binding: FragmentRecentActivityGenerationBinding? = null
    /**
     * Throws if read after onDestroyView has set _binding to null, so only code that runs while
     * the view exists may touch it.
     */
    private val binding get() = _binding!!
    private lateinit var database: ChatDatabase

    private lateinit var adapter: GenerationRecentActivityAdapter
    /**
     * The adapter keeps this same list instance, so the list is cleared and refilled rather than
     * reassigned, or the grid would stop seeing updates.
     */
    private val itemList = mutableListOf<GenerationRecentActivityModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecentActivityGenerationBinding.inflate(inflater, container, false)
        database = ChatDatabase.getInstance(requireContext())


        // The adapter must exist before loading starts, because the collector calls
        // adapter.notifyDataSetChanged and adapter is lateinit.
        setupRecyclerView()
        loadAllGeneratedImages()

        return binding.root
    }


    private fun setupRecyclerView() {
        // The adapter passes back only the image path, so the popup and its delete handler find
        // the item again by path.
        adapter = GenerationRecentActivityAdapter(itemList) { imagePath ->
            showImagePopup(imagePath)
        }
        binding.recyclerViewGeneration.layoutManager = GridLayoutManager(requireContext(),2)
        binding.recyclerViewGeneration.adapter = adapter
    }

    private fun showImagePopup(imagePath: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_image_preview, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(true)
            .create()
        // Makes the dialog window's own background transparent, so only the inflated layout's
        // background shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val previewImage = dialogView.findViewById<ImageView>(R.id.imagePreview)
        val btnClose = dialogView.findViewById<ImageButton>(R.id.btnClose)
        val btnDelete = dialogView.findViewById<ImageButton>(R.id.btnDelete)
        val btnDownload = dialogView.findViewById<Button>(R.id.btnDownload)
        val reports = dialogView.findViewById<ImageButton>(R.id.report)

        Glide.with(requireContext())
            .load(File(imagePath))
            .into(previewImage)

        btnClose.setOnClickListener { dialog.dismiss() }

        reports.setOnClickListener {
            val file = File(imagePath)
            // Existence is checked at click time, because the file may have been removed since the
            // grid was loaded.
            if (file.exists()) {
                Toast.makeText(requireContext(), getString(R.string.preparing_reports), Toast.LENGTH_SHORT).show()
                val intent = Intent(requireContext(), ReportActivity::class.java).apply {
                    putExtra("image_path", file.absolutePath)
                }
                startActivity(intent)
                dialog.dismiss()
            } else {
                Toast.makeText(requireContext(), getString(R.string.file_not_founds), Toast.LENGTH_SHORT).show()
            }
        }

        btnDelete.setOnClickListener {
            ConfirmDialoge(
                title = getString(R.string.delete_this_image),
                message = getString(R.string.this_action_can_t_be_undo____),
                confirmButtonText = getString(R.string.delete___),
                onConfirm = {
                    lifecycleScope.launch {
                        // Looks the item up again by path. find returns the first match, and if
                        // the item is already gone from the list the coroutine ends without
                        // touching the database or disk.
                        val imageItem = itemList.find { it.imagePath == imagePath } ?: return@launch
                        // The database row is deleted first, then the file, then the list entry. A
                        // missing file still leaves the row and list entry removed.
                        database.chatImageDao().deleteImageById(imageItem.imageId)
                        val file = File(imageItem.imagePath)
                        if (file.exists()) file.delete()
                        itemList.remove(imageItem)
                        adapter.notifyDataSetChanged()
                    }
                    dialog.dismiss()
                },
                onCancel = {}
            ).show(parentFragmentManager, "ConfirmBackDialog")
        }



        btnDownload.setOnClickListener {
            val file = File(imagePath)
            if (file.exists()) {
                checkAndRequestPermission(file)
            } else {
                Toast.makeText(requireContext(), "File not found!", Toast.LENGTH_SHORT).show()
            }
            // The dialog closes in every case. If a permission request was started, the save
            // happens later from onRequestPermissionsResult.
            dialog.dismiss()
        }

        dialog.show()
    }
    /**
     * Holds the file waiting for the permission answer. It is cleared after that answer and in
     * onDestroyView, so a later grant cannot save a stale file.
     */
    private var pendingImageFile: File? = null

    private fun checkAndRequestPermission(imageFile: File) {
        // From Q onward the save writes through MediaStore with RELATIVE_PATH, and no permission
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToAppFolder(imageFile)
        } else {

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImageToAppFolder(imageFile)
            } else {
                pendingImageFile = imageFile
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    STORAGE_PERMISSION_REQUEST_CODE
                )
            }
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // handled like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                pendingImageFile?.let { saveImageToAppFolder(it) }
            } else {
                Toast.makeText(requireContext(), getString(R.string.storage_permission_is_required_to_save_images____), Toast.LENGTH_LONG).show()
            }
            pendingImageFile = null
        }
    }

    private fun saveImageToAppFolder(imageFile: File) {
        val context = requireContext()
        // Checked again because on older versions this can run after a permission dialog, by which
        // time the file may be gone.
        if (!imageFile.exists() || !imageFile.canRead()) {
            Toast.makeText(context, getString(R.string.image_file_not_found_or_not_readable____), Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val resolver = context.contentResolver

            // Determine MIME type based on file extension
            val mimeType = when {
                imageFile.name.endsWith(".jpg", true) || imageFile.name.endsWith(".jpeg", true) -> "image/jpeg"
                imageFile.name.endsWith(".png", true) -> "image/png"
                imageFile.name.endsWith(".webp", true) -> "image/webp"
                else -> "image/jpeg" // default fallback
            }

            // Generate a unique file name using timestamp
            val timeStamp = System.currentTimeMillis()
            // Adds the current millis before the extension, for example "img.png" at 12345 becomes
            // "img_12345.png". A name without a dot gives the whole name on both sides, so "photo"
            // becomes "photo_12345.photo".
            val fileName = "${imageFile.name.substringBeforeLast(".")}_${timeStamp}.${imageFile.name.substringAfterLast(".")}"


            // Prepare content values for MediaStore
            val imageContentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Before Q no RELATIVE_PATH is set, so MediaStore places the image in its
                    // default location.
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${context.getString(R.string.app_name)}")
                    // Marks the entry as pending while its bytes are copied. The flag is set back
                    // to 0 after the copy.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }

            // Insert the image into MediaStore
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageContentValues)
            if (imageUri == null) {
                Toast.makeText(context, getString(R.string._failed_to_create_image_in_gallery), Toast.LENGTH_SHORT).show()
                return
            }

            // Copy the file to MediaStore URI
            resolver.openOutputStream(imageUri)?.use { outputStream ->
                imageFile.inputStream().use { inputStream ->
                    val buffer = ByteArray(8 * 1024)
                    var bytesRead: Int
                    // Copies in 8 KiB chunks until read returns -1, writing only the bytesRead
                    // bytes filled on each pass. The use blocks close both streams even when an
                    // exception is thrown.
                    while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }
            }

            // Mark the file as no longer pending on Android Q+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The values are cleared so that the update changes only IS_PENDING and rewrites
                // no other column.
                imageContentValues.clear()
                imageContentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(imageUri, imageContentValues, null, null)
            }

            Toast.makeText(context, getString(R.string.image_saved_to_gallery___), Toast.LENGTH_SHORT).show()

            // Scan the source file with the media scanner
            MediaScannerConnection.scanFile(
                context,
                arrayOf(imageFile.absolutePath),
                arrayOf(mimeType)
            ) { _, _ -> }

        } catch (e: Exception) {
            // Any failure along the way, including I/O errors while copying, ends here and shows
            // the exception message in a toast.
            e.printStackTrace()
            Toast.makeText(context, getString(R.string.__error_saving_image, e.message), Toast.LENGTH_SHORT).show()
        }
    }



    private fun loadAllGeneratedImages() {
        // Collect only while the view exists, since the binding is cleared in onDestroyView
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole list. A null imagePath becomes an empty string,
            // which Glide then gets as a File with that path.
            database.chatImageDao().getAllImagesWithDetails().collect { genList ->
                val allImages = genList.map { gen ->
                    GenerationRecentActivityModel(gen.image.imageId, gen.image.imagePath.orEmpty())
                }

                itemList.clear()
                itemList.addAll(allImages)
                adapter.notifyDataSetChanged()

                // Switches between the grid and the empty-state layout after every emission, so
                // deleting the last image shows the empty state.
                if (itemList.isEmpty()) {
                    binding.recyclerViewGeneration.visibility = View.GONE
                    binding.emptyStateLayout.visibility = View.VISIBLE
                } else {
                    binding.recyclerViewGeneration.visibility = View.VISIBLE
                    binding.emptyStateLayout.visibility = View.GONE
                }
            }
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // The collector was launched in viewLifecycleOwner's scope, so it stops with the view and
        // never touches the null binding.
        _binding = null
        pendingImageFile = null
    }
    companion object{
        /**
         * Used to make sure onRequestPermissionsResult handles only the storage request started in
         * checkAndRequestPermission.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 100
    }
}
