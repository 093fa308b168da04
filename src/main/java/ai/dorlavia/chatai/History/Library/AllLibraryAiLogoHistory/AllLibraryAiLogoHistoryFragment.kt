/*
 * Shows a two-column grid of the images stored in the Room database under the "AI Logo" category,
 * and keeps it current by collecting a database flow into itemList. Tapping a cell opens a preview
 * dialog that can delete the image (database row, file and grid entry), open ReportActivity with
 * the file path, or copy the image into the shared images collection through MediaStore. The
 * download path runs checkAndRequestPermission, then either saves at once or asks for storage
 * permission, with pendingImageFile carrying the file to onRequestPermissionsResult, which then
 * calls saveImageToAppFolder.
 */
package ai.dorlavia.chatai.History.Library.AllLibraryAiLogoHistory

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ConfirmDialoge
import ai.dorlavia.chatai.Global.ReportActivity
import ai.dorlavia.chatai.Home.RecentActivityGeneration.AdapterClass.GenerationRecentActivityAdapter
import ai.dorlavia.chatai.Home.RecentActivityGeneration.DataClass.GenerationRecentActivityModel
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.databinding.FragmentAllLibraryAiLogoHistoryBinding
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
import kotlinx.coroutines.launch
import java.io.File

class AllLibraryAiLogoHistoryFragment : Fragment() {

    private var _binding: FragmentAllLibraryAiLogoHistoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so binding use must stay inside
     * the view's lifetime.
     */
    private val binding get() = _binding!!

    lateinit var adapter: GenerationRecentActivityAdapter
    /**
     * Given to the adapter once and then changed in place by the collector and the delete handler,
     * each followed by notifyDataSetChanged so the grid redraws.
     */
    private val itemList = mutableListOf<GenerationRecentActivityModel>()

    /**
     * Holds the file between requestPermissions and its result callback, because the result
     * arrives in a separate call with no file attached.
     */
    private var pendingImageFile: File? = null

    companion object {
        /**
         * Matched in onRequestPermissionsResult so only this fragment's storage request triggers a
         * save.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 100
    }

    lateinit var database: ChatDatabase

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllLibraryAiLogoHistoryBinding.inflate(inflater, container, false)
        // Must be set before observeImagesByCategory, which reads it through chatImageDao.
        database = ChatDatabase.getInstance(requireContext())
        // Must run before observing, because the collector calls adapter.notifyDataSetChanged and
        // a lateinit adapter that is still unset would throw.
        setupRecyclerView()
        // Only rows whose stored category equals this exact string are shown.
        observeImagesByCategory("AI Logo")
        return binding.root
    }

    private fun setupRecyclerView() {
        // The adapter passes back the tapped item's path, which the popup uses both to load the
        // image and to find the item again.
        adapter = GenerationRecentActivityAdapter(itemList) { imagePath ->
            showImagePopup(imagePath) // show zoom/download popup
        }

        binding.recyclerViewGeneration.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerViewGeneration.adapter = adapter

    }

    private fun showImagePopup(imagePath: String) {
        // We reuse the dialog_image_preview layout since it has the download button, close, etc.
        val popupView = layoutInflater.inflate(R.layout.dialog_image_preview, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(popupView)
            .setCancelable(true) // Allows back button to close
            .create()

        // A transparent window lets the inflated layout's own background and shape show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Initialize views from layout
        val imagePreview = popupView.findViewById<ImageView>(R.id.imagePreview)
        val btnClose = popupView.findViewById<ImageButton>(R.id.btnClose)
        val btnDelete = popupView.findViewById<ImageButton>(R.id.btnDelete)
        val btnDownload = popupView.findViewById<Button>(R.id.btnDownload)
        val reportButton = popupView.findViewById<ImageButton>(R.id.report)

        val file = File(imagePath)
        // Load Image
        Glide.with(requireContext())
            .load(file)
            .into(imagePreview)

        // Close Button
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Delete Button Logic
        btnDelete.setOnClickListener {
            // Initialize custom dialog
            val confirmDialog = ConfirmDialoge(
                title = getString(R.string.deletethis_image),
                message = getString(R.string.thisaction_cannot_be_undone),
                confirmButtonText = getString(R.string.____delete),
                onConfirm = {
                    // Execute deletion inside the coroutine
                    lifecycleScope.launch {
                        // Items are matched by path, so with duplicate paths only the first is
                        // deleted; with no match nothing is deleted, but the preview still closes.
                        val itemToDelete = itemList.firstOrNull { it.imagePath == imagePath }
                        if (itemToDelete != null) {
                            // 1. Delete from Room Database using ID
                            database.chatImageDao().deleteImageById(itemToDelete.imageId)

                            // 2. Delete physical file from storage
                            val physicalFile = File(itemToDelete.imagePath)
                            if (physicalFile.exists()) {
                                // The boolean result is not checked, so a failed file delete still
                                // removes the row and the grid entry.
                                physicalFile.delete()
                            }

                            // 3. Remove from adapter and update grid UI instantly
                            itemList.remove(itemToDelete)
                            // Removes the item locally so the grid updates without waiting for the
                            // flow; if the flow re-emits, the collector rebuilds the same list.
                            adapter.notifyDataSetChanged()
                        }
                    }
                    dialog.dismiss() // Close the image preview dialog
                },
                onCancel = { // Just dismiss confirm dialog, do nothing else
                }
            )
            // Shown on the parent's manager so the confirm dialog sits above the preview
            // AlertDialog, which is not a fragment.
            confirmDialog.show(parentFragmentManager, "ConfirmBackDialog")
        }

        // Report Button Logic
        reportButton.setOnClickListener {
            val reportFile = File(imagePath)
            // The report screen opens only for a file that still exists, and it gets the absolute
            // path under the "image_path" extra.
            if (reportFile.exists()) {
                Toast.makeText(requireContext(), getString(R.string.preparing_reports), Toast.LENGTH_SHORT).show()

                val intent = Intent(requireContext(), ReportActivity::class.java).apply {
                    putExtra("image_path", reportFile.absolutePath) // local path
                }
                startActivity(intent)
                dialog.dismiss()
            } else {
                Toast.makeText(requireContext(), getString(R.string.file_not_founds), Toast.LENGTH_SHORT).show()
            }
        }

        // Download Button Logic
        btnDownload.setOnClickListener {
            val downloadFile = File(imagePath)
            if (downloadFile.exists()) {
                // Downloading only starts for an existing file; the preview is dismissed either
                // way by the line below.
                checkAndRequestPermission(downloadFile)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.file_not_found_),
                    Toast.LENGTH_SHORT
                ).show()
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    // --- PERMISSION CHECK ---
    private fun checkAndRequestPermission(imageFile: File) {
        // From API 29 a MediaStore insert into the shared images collection needs no
        // WRITE_EXTERNAL_STORAGE, so saving goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToAppFolder(imageFile)
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImageToAppFolder(imageFile)
            } else {
                // Stored before the request so the result callback knows which file to save.
                pendingImageFile = imageFile
                requestPermissions(
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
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
            // An empty grantResults, as when the request is cancelled, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingImageFile?.let { saveImageToAppFolder(it) }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.storage_permission_is_required_to_save_images___),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Cleared on every outcome so a later result cannot save a stale file.
            pendingImageFile = null
        }
    }

    private fun saveImageToAppFolder(imageFile: File) {
        val context = requireContext()

        // Check if source file exists
        if (!imageFile.exists() || !imageFile.canRead()) {
            Toast.makeText(
                context,
                getString(R.string.image_file_not_found_or_not_readable__),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        try {
            val resolver = context.contentResolver

            // 1. Determine MIME Type correctly
            val extension = imageFile.name.substringAfterLast(".")
            // Fallback to jpeg if extension is unrecognized
            val mimeType = when {
                // Matching ignores case: "logo.PNG" gives image/png, while ".gif" or a name
                // without an extension falls back to image/jpeg.
                imageFile.name.endsWith(".jpg", true) || imageFile.name.endsWith(
                    ".jpeg",
                    true
                ) -> "image/jpeg"

                imageFile.name.endsWith(".png", true) -> "image/png"
                imageFile.name.endsWith(".webp", true) -> "image/webp"
                else -> "image/jpeg"
            }

            // Generate unique filename so we don't overwrite/skip existing files
            val timestamp = System.currentTimeMillis()
            // For "logo.png" at time 12345 this gives "logo_12345.png"; a name with no dot comes
            // back whole from both substring calls, so "logo" becomes "logo_12345.logo".
            val uniqueFilename =
                "${imageFile.name.substringBeforeLast(".")}_${timestamp}.${extension}"

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, uniqueFilename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

                // RELATIVE_PATH and IS_PENDING exist only from API 29; IS_PENDING=1 keeps the
                // entry hidden from other apps until it is cleared after the copy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Save into Pictures/<AppName> folder
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "Pictures/${context.getString(R.string.app_name)}"
                    )
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            // Below API 29 no relative path is given, so the system chooses where in the images
            // collection the entry goes.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // A null uri means no entry was made, so the method returns before any copy.
            if (uri == null) {
                Toast.makeText(
                    context,
                    getString(R.string.failed_to_create_image_in_gallery___),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // The use blocks close both streams even when the copy throws.
            resolver.openOutputStream(uri)?.use { output ->
                imageFile.inputStream().use { input ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // read returns -1 at end of file, which ends the loop; a zero-byte read writes
                    // nothing and reads again.
                    while (input.read(buffer).also { bytesRead = it } >= 0) {
                        output.write(buffer, 0, bytesRead)
                    }
                    output.flush()
                }
            }

            // Mark as finished dumping data on Android 10+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing first makes the update below send only IS_PENDING=0 and not rewrite the
                // name, type or path.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
            }

            Toast.makeText(
                context,
                getString(R.string.logo_saved_to_gallery_),
                Toast.LENGTH_SHORT
            ).show()

            // Trigger a media scan of the source file
            MediaScannerConnection.scanFile(
                context,
                arrayOf(imageFile.absolutePath),
                arrayOf(mimeType)
            ) { _, _ -> }

        } catch (e: Exception) {
            // Errors from the insert, the copy or the update end up here, and the exception
            // message fills the format argument of the toast string.
            e.printStackTrace()
            Toast.makeText(
                context,
                getString(R.string.error_saving_logo_, e.message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun observeImagesByCategory(category: String) {
        // Tied to the view lifecycle, so collection stops at onDestroyView and never touches a
        // null binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the whole list instead of merging with it.
            database.chatImageDao().getImagesByCategory(category).collect { imageList ->

                // 1. Clear old data
                itemList.clear()

                // 2. Map data to "GenerationRecentActivityModel"
                val mappedList = imageList.map { imageModel ->
                    GenerationRecentActivityModel(
                        imageId = imageModel.image.imageId,
                        imagePath = imageModel.image.imagePath.orEmpty()
                    )
                }

                // 3. Add new data to adapter
                itemList.addAll(mappedList)

                // 4. Notify Adapter
                adapter.notifyDataSetChanged()

                // 5. Toggle Visibility based on List Size
                if (itemList.isEmpty()) {
                   // An empty result hides the grid and shows the empty-state layout instead.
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
        // Releases the view hierarchy, and dropping the pending file means a permission result
        // arriving after this point saves nothing.
        _binding = null
        pendingImageFile = null
    }
}
