package ai.dorlavia.chatai.Home.RecentActivityChat

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ConfirmDialoge
import ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel.TextGenViewModelFactory
import ai.dorlavia.chatai.AiTools.AiTranslator.Screens.AiTranslationScreen
import ai.dorlavia.chatai.Home.RecentActivityChat.Dataclass.RecentActivityChatModel
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import ai.dorlavia.chatai.databinding.ChatoptionsbottomsheetBinding
import ai.dorlavia.chatai.databinding.ExportbottomsheetBinding
import ai.dorlavia.chatai.databinding.FragmentRecentActivityChatBinding

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.launch

import unnamed.RecentChatHomeAdapter
import unnamed.TextGenViewModel

/**
 * RecentActivityChatFragment shows a list of recent chats.
 *
 * Features:
 * - Load chat sessions from the Room database
 * - Chat items shown in a RecyclerView
 * - Empty state handling
 * - Click to open a chat, "More" button for more options
 * - Export chat (PDF, DOC, TXT) and delete chat options
 * - ViewModel + Coroutines for background processing
 */
class RecentActivityChatFragment : Fragment() {

    private var _binding: FragmentRecentActivityChatBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after _binding is set to null, reading
     * this throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: RecentChatHomeAdapter
    private lateinit var database: ChatDatabase
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    private var selectedChatId: String? = null

    // ViewModel initialized via factory delegate
    private val viewModel: TextGenViewModel by viewModels {
        // This lambda runs on the first access to viewModel, which is the observe call in
        // onCreateView, and it is the only place database is assigned. viewModel must be touched
        // before deleteChat or fetchAndShowExportOptions read database.
        database = ChatDatabase.getInstance(requireContext())
        val repository = TextGenRepository(
            requireContext(),
            database.chatMessageDao(),
            database.chatSessionDao()
        )
        TextGenViewModelFactory(repository)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecentActivityChatBinding.inflate(inflater, container, false)

        // registerForActivityResult must be called before the fragment reaches STARTED, so it is
        // registered here and not in a click handler.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Toast.makeText(requireContext(), getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
                // After the permission is granted, the export resumes with the chat ID stored when
                // "More" was tapped, not with any value passed at request time.
                fetchAndShowExportOptions(selectedChatId)
            } else {
                Toast.makeText(requireContext(), getString(R.string.permission_denied_cannot_export___), Toast.LENGTH_SHORT).show()
            }
        }

        binding.recyclerViewChats.layoutManager = LinearLayoutManager(requireContext())

        // Initialize adapter with item click and "More" button handling
        adapter = RecentChatHomeAdapter(mutableListOf(),
            onItemClick = { chatModel ->
                /**
                 * Handles click events for each recent chat in the list.
                 * Depending on the category of the selected chat, it opens the corresponding chat screen.
                 *
                 * @param chatModel Represents the chat session model with chatId and category information.
                 */
                chatModel.chatId?.let { chatId ->
                    selectedChatId = chatId
                    // Category strings must match the values stored in ChatSessionEntity exactly,
                    // including case. Any other value only shows a toast and opens nothing.
                    when (chatModel.category) {
                        "Language Translation" -> {
                            val intent = Intent(requireContext(), AiTranslationScreen::class.java)
                            intent.putExtra("CHAT_ID", chatId)
                            startActivity(intent)
                        }
                        "AI Assistant" -> {
                            val intent = Intent(requireContext(), CreateChatAiActivity::class.java)
                            intent.putExtra("CHAT_ID", chatId)
                            startActivity(intent)
                        }
                        else -> Toast.makeText(requireContext(), getString(R.string.unknown_category_, chatModel.category), Toast.LENGTH_SHORT).show()
                    }
                }
            },
            onMoreClick = { chatModel ->
                /**
                 * Handles the "More" button click event for a recent chat.
                 * Stores the selected chat ID and displays the more options menu.
                 *
                 * @param chatModel Represents the chat session model for the clicked item.
                 */
                selectedChatId = chatModel.chatId
                showMoreOptions()
            }
        )
        binding.recyclerViewChats.adapter = adapter

        // Observe chat sessions from ViewModel
        viewModel.getAllChatSessions().observe(viewLifecycleOwner) { sessions ->
            updateUI(sessions)
        }

        return binding.root
    }

    /**
     * Shows a bottom sheet with more chat options and handles user actions.
     *
     * The bottom sheet includes:
     * - Export chat
     * - Delete chat (after a confirmation dialog)
     * - Close option
     *
     * The report option is hidden.
     */
    private fun showMoreOptions() {
        val bottomSheetBinding = ChatoptionsbottomsheetBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(bottomSheetBinding.root)

        // Export chat option
        bottomSheetBinding.exportChat.setOnClickListener {
            ensureStoragePermissionForExport()
            bottomSheetDialog.dismiss()
        }

        // Report option is hidden
        bottomSheetBinding.report.visibility = View.GONE
        // Delete chat option
        bottomSheetBinding.deleteChat.setOnClickListener {
            ConfirmDialoge(
                title = getString(R.string.delete_this_chat__),
                message = getString(R.string.this_action_cannot_be_undone___),
                confirmButtonText =  getString(R.string._delete___),
                onConfirm = { deleteChat() },
                onCancel = { }
            )
                .show(parentFragmentManager, "ConfirmBackDialog")
            bottomSheetDialog.dismiss()
        }

        // Close bottom sheet
        bottomSheetBinding.crossbottomsheet.setOnClickListener { bottomSheetDialog.dismiss() }

        bottomSheetDialog.show()
    }

    /**
     * Deletes a chat session and its associated messages from the database.
     *
     * This should be called after the user confirms deletion.
     */
    private fun deleteChat() {
        lifecycleScope.launch {
            // selectedChatId is read when the coroutine runs, not when the dialog was confirmed,
            // so a later "More" tap in between changes which chat is deleted.
            val chatId = selectedChatId ?: return@launch
            try {
                // Messages are cleared before the session row. If the session delete fails, the
                // session stays in the list with no messages.
                database.chatMessageDao().clearChat(chatId)
                database.chatSessionDao().deleteSession(chatId)
                Toast.makeText(requireContext(), getString(R.string.__chat_deleted), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(requireContext(), getString(R.string.failed_to_delete_chat____), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Ensures that storage permission is granted before exporting chat.
     * Uses the permission launcher for runtime permission requests if needed.
     */
    private fun ensureStoragePermissionForExport() {
        // From Android Q on, files are written through MediaStore into Downloads, which needs no
        // WRITE_EXTERNAL_STORAGE permission. Only older versions request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fetchAndShowExportOptions(selectedChatId)
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                fetchAndShowExportOptions(selectedChatId)
            }
        }
    }

    /**
     * Fetches chat messages from the database and shows export options.
     *
     * @param chatId ID of the chat session to fetch messages for.
     */
    private fun fetchAndShowExportOptions(chatId: String?) {
        // Null and empty IDs are both rejected here, so the DAO is never queried with an empty
        // chat ID.
        if (!chatId.isNullOrEmpty()) {
            lifecycleScope.launch {
                try {
                    val messages = database.chatMessageDao().getMessagesForChat(chatId)
                    // An empty chat opens no export sheet, so every export function below always
                    // receives at least one message.
                    if (messages.isEmpty()) {
                        Toast.makeText(requireContext(), getString(R.string.__no_chat_to_export), Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    showExportOptions(messages)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(requireContext(), getString(R.string.failed_to_fetch_messages_), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.no_chat_selected_), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Prepares the export bottom sheet with file names and click actions for PDF, DOC, and TXT.
     *
     * @param messages List of messages to export.
     */
    private fun showExportOptions(messages: List<ChatMessageEntity>) {
        // This local binding shadows the fragment's binding property inside this method.
        val binding = ExportbottomsheetBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext())

        // Hide share section
        binding.shareBtns.visibility = View.GONE

        bottomSheetDialog.setContentView(binding.root)

        val firstUserMessage = messages.firstOrNull { it.role == "user" }?.text ?: "Chat Export"
        // Only letters, digits, underscores, spaces and hyphens are kept, and the result is cut to
        // 50 characters. For example, "Hi! What's up?" becomes "Hi Whats up". A message made only
        // of other characters becomes "" and falls back to "Chat_Export".
        val safeFileName = firstUserMessage.replace(Regex("[^a-zA-Z0-9-_ ]"), "").take(50).ifEmpty { "Chat_Export" }

        // The same base name is used for all three formats, so the labels shown here match the
        // files actually saved.
        binding.filenametxt.text = "$safeFileName.pdf"
        binding.docsname.text = "$safeFileName.doc"
        binding.txtheading.text = "$safeFileName.txt"

        binding.closeBtns.setOnClickListener { bottomSheetDialog.dismiss() }

        binding.optionPdfs.setOnClickListener {
            startExport(ExportType.PDF, messages, safeFileName)
            bottomSheetDialog.dismiss()
        }
        binding.optionDocs.setOnClickListener {
            startExport(ExportType.DOC, messages, safeFileName)
            bottomSheetDialog.dismiss()
        }
        binding.optionTxt.setOnClickListener {
            startExport(ExportType.TXT, messages, safeFileName)
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }


    enum class ExportType { PDF, DOC, TXT }

    /**
     * Runs the export of a specific file type; permission is already checked before the export options are shown.
     */
    private fun startExport(exportType: ExportType, messages: List<ChatMessageEntity>, fileName: String) {
        // Export runs directly, because permission was handled in ensureStoragePermissionForExport
        // before this sheet opened.
        executeExport(exportType, messages, fileName)
    }

    /**
     * Executes the export operation based on [ExportType].
     */
    private fun executeExport(exportType: ExportType, messages: List<ChatMessageEntity>, fileName: String) {
        when (exportType) {
            ExportType.PDF -> exportChatAsPdf(messages, fileName)
            ExportType.DOC -> exportChatAsDoc(messages, fileName)
            ExportType.TXT -> exportChatAsTxt(messages, fileName)
        }
    }

    companion object {
        private const val STORAGE_PERMISSION_REQUEST = 1001
    }

    /**
     * Exports messages as a PDF file.
     *
     * @param messages List of chat messages.
     * @param safeFileName File name for saving the PDF.
     */
    private fun exportChatAsPdf(messages: List<ChatMessageEntity>, safeFileName: String) {
        try {
            val pdfDocument = PdfDocument()
            val paint = Paint()
            // 595 x 842 points is A4 size at 72 points per inch, the unit PdfDocument page sizes
            // use.
            val pageWidth = 595
            val pageHeight = 842
            // The baseline of the first line on every page is at y = 80. startNewPage resets it to
            // this value.
            var yPosition = 80
            var pageNumber = 1

            fun startNewPage(): PdfDocument.Page {
                val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                val page = pdfDocument.startPage(pageInfo)
                yPosition = 80
                return page
            }

            var page = startNewPage()
            var canvas = page.canvas

            paint.textSize = 20f
            paint.isFakeBoldText = true
            canvas.drawText(safeFileName, 40f, yPosition.toFloat(), paint)
            // The title takes 50 points, so message text on page one starts at y = 130.
            yPosition += 50

            paint.textSize = 14f
            paint.isFakeBoldText = false

            for (msg in messages) {
                val prefix = if (msg.role == "user") "User: " else "AI: "
                val fullText = prefix + (msg.text ?: "")
                // Lines are split by character count, not by measured width. At 14 pt text, 80
                // characters per line is meant to stay within the 595-point page from x = 40.
                // Words can be cut in the middle.
                val lines = fullText.chunked(80)
                for (line in lines) {
                    // With 20-point line steps, page one holds 34 lines (y = 130 to 790). Each
                    // later page holds 37 lines (y = 80 to 800), leaving at least 42 points above
                    // the bottom edge of 842.
                    if (yPosition > 800) {
                        pdfDocument.finishPage(page)
                        // Page numbers must increase for each PageInfo. They are bumped before
                        // startNewPage reads pageNumber.
                        pageNumber++
                        page = startNewPage()
                        canvas = page.canvas
                    }
                    canvas.drawText(line, 40f, yPosition.toFloat(), paint)
                    yPosition += 20
                }
            }

            // The last page must be finished before writeTo, because PdfDocument cannot write
            // while a page is still open.
            pdfDocument.finishPage(page)
            // The document is closed once it has been written, or saving has thrown; the catch
            // below then shows the error.
            try { saveFileToDownloads(pdfDocument, "$safeFileName.pdf", "application/pdf") } finally { pdfDocument.close() }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string.error_exporting_, e.message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Exports messages as a simple DOC-like HTML file.
     */
    private fun exportChatAsDoc(messages: List<ChatMessageEntity>, safeFileName: String) {
        try {
            val filename = "$safeFileName.doc"
            val docContent = StringBuilder()
            // The .doc file is plain HTML served as application/msword. Message text is escaped, so
            // any markup in it shows as written, and its line breaks become <br/>.
            docContent.append("<html><body>")
            for (msg in messages) {
                docContent.append(if (msg.role == "user") "<b>User:</b> " else "<b>AI:</b> ")
                    .append(TextUtils.htmlEncode(msg.text ?: "").replace("\n", "<br/>")).append("<br/><br/>")
            }
            docContent.append("</body></html>")
            saveFileToDownloads(docContent.toString().toByteArray(Charsets.UTF_8), filename, "application/msword")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string.error_exporting_doc__, e.message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Exports messages as a plain text file.
     */
    private fun exportChatAsTxt(messages: List<ChatMessageEntity>, safeFileName: String) {
        try {
            val filename = "$safeFileName.txt"
            val chatText = StringBuilder()
            for (msg in messages) {
                val prefix = if (msg.role == "user") "User: " else "AI: "
                // Each message ends with a blank line. The file therefore always ends with "\n\n".
                chatText.append(prefix).append(msg.text ?: "").append("\n\n")
            }
            saveFileToDownloads(chatText.toString().toByteArray(Charsets.UTF_8), filename, "text/plain")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string.error_exporting_txt__, e.message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Saves a file to the public Downloads folder.
     *
     * @param data File content; can be PdfDocument or ByteArray.
     * @param filename Name of the file to save.
     * @param mimeType MIME type of the file.
     */
    private fun saveFileToDownloads(data: Any, filename: String, mimeType: String) {
        // data must be a PdfDocument or a ByteArray. Any other type writes an empty file but still
        // shows the success toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = requireContext().contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            // If insert returns null, nothing is written and no toast is shown. If
            // openOutputStream returns null, an empty entry is left but the toast still appears.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                resolver.openOutputStream(it)?.use { outputStream ->
                    when (data) {
                        is PdfDocument -> data.writeTo(outputStream)
                        is ByteArray -> outputStream.write(data)
                    }
                }
                Toast.makeText(requireContext(), getString(R.string.exported_to_downloads______, filename), Toast.LENGTH_LONG).show()
            }
        } else {
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The result of mkdirs is ignored. If the folder still does not exist,
            // FileOutputStream throws, and the caller's catch reports the error.
            if (!downloadsDir.exists()) downloadsDir.mkdirs()
            // An existing file with the same name in Downloads is overwritten on these older
            // versions.
            val file = File(downloadsDir, filename)
            FileOutputStream(file).use { outputStream ->
                when (data) {
                    is PdfDocument -> data.writeTo(outputStream)
                    is ByteArray -> outputStream.write(data)
                }
            }
            Toast.makeText(requireContext(), getString(R.string.exported_to_______, file.absolutePath), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Updates the UI with a list of chat sessions.
     * Shows empty state if there are no sessions.
     *
     * @param sessions List of chat session entities.
     */
    private fun updateUI(sessions: List<ChatSessionEntity>) {
        Log.d("RecentChat", "updateUI called with ${sessions.size} sessions")

        // On an empty list the adapter is not updated, so it keeps its previous items while
        // hidden.
        if (sessions.isEmpty()) {
            binding.recyclerViewChats.visibility = View.GONE
            binding.emptyStateLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerViewChats.visibility = View.VISIBLE
            binding.emptyStateLayout.visibility = View.GONE

            // Date and time are formatted once per session here, so the adapter receives
            // ready-made strings.
            val chatModels = sessions.map { session ->
                RecentActivityChatModel(
                    chatId = session.chatId,
                    title = session.title,
                    date = formatDate(session.timestamp),
                    time = formatTime(session.timestamp),
                    category = session.category
                )
            }

            Log.d("RecentChat", "Updating adapter with ${chatModels.size} items")
            adapter.updateData(chatModels)
        }
    }


    /**
     * Formats a timestamp into a readable date string.
     */
    private fun formatDate(timestamp: Long): String {
        // Uses the device's default locale for month names, for example "5 Mar, 2024".
        val sdf = SimpleDateFormat("d MMM, yyyy")
        return sdf.format(Date(timestamp))
    }

    /**
     * Formats a timestamp into a readable time string.
     */
    private fun formatTime(timestamp: Long): String {
        // A 12-hour clock with an AM/PM marker, for example 1:07 PM becomes "01:07 PM".
        val sdf = SimpleDateFormat("hh:mm a")
        return sdf.format(Date(timestamp))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view binding is released here because the fragment outlives its view; the binding
        // must not be used after this.
        _binding = null
    }

}
