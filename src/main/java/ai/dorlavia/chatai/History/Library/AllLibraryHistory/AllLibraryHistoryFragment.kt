/*
 * Shows every image stored through the Room image DAO in a two-column grid, and keeps the grid in
 * step with the Flow that the DAO returns. Tapping a tile opens a preview dialog with close,
 * delete, report and save-to-gallery actions. A delete removes the database row, then the file,
 * then the list entry. A save goes through a permission check: from Android Q on it writes
 * straight to MediaStore, and on older versions it may park the file in pendingImageFile until
 * onRequestPermissionsResult answers. The adapter, the Flow collector and the delete handler all
 * share itemList.
 */
package ai.dorlavia.chatai.History.Library.AllLibraryHistory

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ConfirmDialoge
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Global.ReportActivity
import ai.dorlavia.chatai.Home.RecentActivityGeneration.AdapterClass.GenerationRecentActivityAdapter
import ai.dorlavia.chatai.Home.RecentActivityGeneration.DataClass.GenerationRecentActivityModel
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.databinding.FragmentAllLibraryHistoryBinding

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
import java.io.FileInputStream

import kotlinx.coroutines.launch

class AllLibraryHistoryFragment : Fragment() {
    private var _binding: FragmentAllLibraryHistoryBinding? = null
    /**
     * The getter throws once _binding is null, so it may only be read between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * onRequestPermissionsResult matches this code to pick out the storage request from other
         * permission results.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 100
    }

    private lateinit var adapter: GenerationRecentActivityAdapter

    /**
     * This is a val, so it is never reassigned. The collector and the delete handler change it
     * only in place and then call notifyDataSetChanged.
     */
    private val itemList = mutableListOf<GenerationRecentActivityModel>()
    private lateinit var database: ChatDatabase
    /**
     * Holds the file chosen for saving while the system permission prompt is open. It is cleared
     * after the result arrives and again in onDestroyView.
     */
    private var pendingImageFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllLibraryHistoryBinding.inflate(inflater, container, false)

        database = ChatDatabase.getInstance(requireContext())
        // The adapter is lateinit and the collector started next calls it, so the recycler view
        // must be set up before loading begins.
        setupRecyclerView()
        loadImagesFromDB()

        return binding.root
    }

    private fun setupRecyclerView() {
        // The click callback passes only the image path, so the popup later finds the matching
        // item by comparing paths.
        adapter = GenerationRecentActivityAdapter(itemList) { imagePath ->
            showImagePopup(imagePath)
        }
        binding.recyclerViewGeneration.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerViewGeneration.adapter = adapter
    }

    private fun showImagePopup(imagePath: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_image_preview, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // Make dialog background transparent
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val imageView = dialogView.findViewById<ImageView>(R.id.imagePreview)
        val closeButton = dialogView.findViewById<ImageButton>(R.id.btnClose)
        val deleteButton = dialogView.findViewById<ImageButton>(R.id.btnDelete)
        val downloadButton = dialogView.findViewById<Button>(R.id.btnDownload)
        val report = dialogView.findViewById<ImageButton>(R.id.report)

        Glide.with(requireContext())
            .load(File(imagePath))
            .into(imageView)

        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        deleteButton.setOnClickListener {


            // The delete work runs only after the user confirms. Cancelling the confirmation
            // leaves the preview dialog open.
            ConfirmDialoge(
                title = getString(R.string.delete_thisimage),
                message = getString(R.string.this_actioncan_t_be_undo),
                confirmButtonText = getString(R.string._delete_),
                onConfirm = {
                    lifecycleScope.launch {
                        // Only the first item with this path is removed. If no item matches,
                        // because the list no longer holds one, nothing is deleted.
                        val imageToDelete = itemList.find { it.imagePath == imagePath }
                        imageToDelete?.let {
                            // The database row goes first, then the file on disk, then the
                            // in-memory entry. The result of file.delete() is not checked.
                            database.chatImageDao().deleteImageById(it.imageId)
                            val file = File(it.imagePath)
                            if (file.exists()) file.delete()
                            itemList.remove(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    dialog.dismiss()
                },
                onCancel = {}
            ).show(parentFragmentManager, "ConfirmBackDialog")

        }


        // Reporting needs the file to still exist on disk. The absolute path is passed under the
        // extra key image_path.
        report.setOnClickListener {
            val file = File(imagePath)
            if (file.exists()) {
                Toast.makeText(requireContext(),  getString(R.string.preparing_reports), Toast.LENGTH_SHORT).show()

                val intent = Intent(requireContext(), ReportActivity::class.java)
                intent.putExtra("image_path", file.absolutePath)
                startActivity(intent)
                dialog.dismiss()

            } else {
                Toast.makeText(requireContext(),  getString(R.string.file_not_founds), Toast.LENGTH_SHORT).show()

            }

        }
        downloadButton.setOnClickListener {



            val file = File(imagePath)
            if (file.exists()) {
                checkAndRequestPermission(file)
            } else {
                Toast.makeText(requireContext(),  getString(R.string.file_not_found___), Toast.LENGTH_SHORT).show()

            }
            // The preview closes in both branches, before any permission prompt or save has
            // finished.
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun checkAndRequestPermission(imageFile: File) {
        // From Q on, inserting into the app's own MediaStore image collection needs no
        // WRITE_EXTERNAL_STORAGE, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToAppFolder(imageFile)
            return
        }

        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                saveImageToAppFolder(imageFile)
            }
            else -> {
                // The file is parked here because the permission result arrives later, in a
                // separate callback.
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

        when (requestCode) {
            STORAGE_PERMISSION_REQUEST_CODE -> {
                // Only one permission is requested, so only the first result is checked. An empty
                // array, which Android returns when the request is interrupted, counts as a
                // denial.
                if ((grantResults.isNotEmpty() &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    pendingImageFile?.let { saveImageToAppFolder(it) }
                } else {
                    Toast.makeText(
                        requireContext(),
                         getString(R.string.storage_permission_is_required_to_save_images_____),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Cleared in both branches so that a later grant cannot save a stale file.
                pendingImageFile = null
            }
        }
    }


    /**
     * Copies the file into the shared Pictures collection as a new MediaStore entry. Every failure
     * ends in a toast rather than a thrown exception.
     */
    private fun saveImageToAppFolder(imageFile: File) {
        val context = requireContext()

        if (!imageFile.exists() || !imageFile.canRead()) {
            Toast.makeText(
                context,
                getString(R.string.image_file_not_found_or_not_readable_____),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        try {
            val contentResolver = context.contentResolver
            // The MIME type comes from the file extension, ignoring case. Any unknown extension
            // falls back to image/jpeg.
            val imageType = when {
                imageFile.name.endsWith(".jpg", true) ||
                        imageFile.name.endsWith(".jpeg", true) -> "image/jpeg"

                imageFile.name.endsWith(".png", true) -> "image/png"
                imageFile.name.endsWith(".webp", true) -> "image/webp"
                else -> "image/jpeg"
            }

            // Create a unique filename with timestamp
            val timestamp = System.currentTimeMillis()
            // For example, "cat.png" with timestamp 1234 becomes "cat_1234.png". A name with no
            // dot is used whole on both sides, so "image" becomes "image_1234.image".
            val fileName =
                "${imageFile.name.substringBeforeLast(".")}_$timestamp.${imageFile.name.substringAfterLast(".")}"

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, imageType)
                // RELATIVE_PATH and IS_PENDING exist only from Q on. Marking the entry as pending
                // keeps it hidden from other apps until the copy finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "Pictures/${context.getString(R.string.app_name)}"
                    )
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            // Insert into MediaStore
            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            // A null URI means no entry was created, so nothing needs to be removed before
            // returning.
            if (uri == null) {
                Toast.makeText(
                    context,
                    getString(R.string.failed_to_create_image_in_gallery______),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // Copy file content; an entry the copy failed to fill is deleted, not left pending
            try {
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    FileInputStream(imageFile).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                    outputStream.flush()
                }
            } catch (e: Exception) {
                // The half-written entry is removed first. Rethrowing then sends control to the
                // outer catch, which shows the error toast.
                contentResolver.delete(uri, null, null)
                throw e
            }

            // Update MediaStore entry
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The values are cleared so the update sends only IS_PENDING = 0, which publishes
                // the entry, and does not resend the name or path.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }

            Toast.makeText(context, getString(R.string.image_saved_to_gallery____), Toast.LENGTH_SHORT)
                .show()


            // Scans the source file's own path, not the new MediaStore entry. The completion
            // callback ignores its result.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(imageFile.absolutePath),
                arrayOf(imageType)
            ) { _, _ -> }

        } catch (e: Exception) {
            // Catches every failure from the insert, copy or update, including the one rethrown
            // after the cleanup delete.
            e.printStackTrace()
            Toast.makeText(
                context,
                getString(R.string.error_saving_image__, e.message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }



    private fun loadImagesFromDB() {
        // The view lifecycle scope cancels collection before onDestroyView runs, so binding is
        // read only while the view exists. The delete handler uses the fragment's scope instead.
        viewLifecycleOwner.lifecycleScope.launch {
            database.chatImageDao().getAllImagesWithDetails().collect { imagesWithDetails ->
                val newItems = imagesWithDetails.map {
                    GenerationRecentActivityModel(
                        imageId = it.image.imageId,
                        imagePath = it.image.imagePath.orEmpty()
                    )
                }
                // Each emission replaces the whole list rather than merging into it, so removals
                // in the database also disappear from the grid.
                itemList.clear()
                itemList.addAll(newItems)
                adapter.notifyDataSetChanged()


                // Toggles between the grid and the empty-state layout on every emission, including
                // the first one.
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
        _binding = null
        // Drops any parked file, so a permission result that arrives after the view is gone saves
        // nothing.
        pendingImageFile = null
    }
}
