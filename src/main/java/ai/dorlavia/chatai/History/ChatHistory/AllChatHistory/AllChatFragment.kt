/*
 * Lists the chat sessions supplied by the view model and lets the user reopen, delete or export
 * one. Sessions arrive as LiveData and are mapped into display models with a formatted date and
 * time. Clicks route to the translation or assistant screen by category. The more-options sheet
 * records the chosen chat in selectedChatId, which the delete path and the permission-gated export
 * path read later. Export loads that chat's messages from the database, offers PDF, DOC or TXT,
 * builds the content and hands it to saveFileToDownloads, which writes through MediaStore on
 * Android 10 and up or to the public Downloads folder below that.
 */
package ai.dorlavia.chatai.History.ChatHistory.AllChatHistory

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
import ai.dorlavia.chatai.databinding.FragmentAllChatBinding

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

class AllChatFragment : Fragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView,
     * so the non-null binding getter throws if used outside that window.
     */
    private var _binding: FragmentAllChatBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: RecentChatHomeAdapter
    private lateinit var database: ChatDatabase
    /**
     * Holds the chat chosen by the last item or more-options click. The permission callback,
     * deleteChat and the export path all read it when they run, so a later click changes which
     * chat they act on.
     */
    private var selectedChatId: String? = null
    /**
     * Requests a single runtime permission; its result callback, set up in onCreateView, continues
     * the export only when the permission is granted.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * The factory lambda also assigns database. The first access to viewModel, the observe call in
     * onCreateView, must therefore come before deleteChat or any export reads that lateinit field.
     */
    private val viewModel: TextGenViewModel by viewModels {
        database = ChatDatabase.getInstance(requireContext())
        TextGenViewModelFactory(
            TextGenRepository(
                requireContext(),
                database.chatMessageDao(),
                database.chatSessionDao(),
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAllChatBinding.inflate(inflater, container, false)

        // Registered here, before the fragment is started, since the activity result API only
        // accepts registration before that point.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                fetchAndShowExportOptions(selectedChatId)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.permission_denied_cannot_export_),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.recyclerViewChats.layoutManager = LinearLayoutManager(requireContext())

        // The adapter starts empty and is filled by updateUI; both callbacks store the clicked
        // chat's id in selectedChatId.
        adapter = RecentChatHomeAdapter(
            mutableListOf(),
            onItemClick = { chat ->
                chat.chatId?.let { chatId ->
                    selectedChatId = chatId
                    // The category text picks the screen by exact match, so any other value,
                    // including different casing, only shows an unknown-category toast; a chat
                    // with a null id is ignored entirely.
                    when (chat.category) {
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
                        else -> {
                            Toast.makeText(requireContext(), getString(R.string.unknown_category, chat.category), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            },
            onMoreClick = { chat ->
                selectedChatId = chat.chatId
               showMoreOptions()
            }
        )
        binding.recyclerViewChats.adapter = adapter

        // Observed with the view's lifecycle, so updates stop when the view is destroyed; each
        // emission rebuilds the whole displayed list.
        viewModel.getAllChatSessions().observe(viewLifecycleOwner) { sessions ->
            updateUI(sessions)
        }

        return binding.root
    }

    private fun updateUI(sessions: List<ChatSessionEntity>) {
        // An empty list only swaps the RecyclerView for the empty-state layout; the adapter's
        // contents are left as they were.
        if (sessions.isEmpty()) {
            binding.recyclerViewChats.visibility = View.GONE
            binding.emptyStateLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerViewChats.visibility = View.VISIBLE
            binding.emptyStateLayout.visibility = View.GONE

            // Each session becomes a display model whose date and time strings both come from the
            // same timestamp.
            val chatModels = sessions.map { session ->
                RecentActivityChatModel(
                    chatId = session.chatId,
                    title = session.title,
                    date = formatDate(session.timestamp),
                    time = formatTime(session.timestamp),
                    category = session.category
                )
            }
            adapter.updateData(chatModels)
        }
    }

    /**
     * Uses the device's default locale and time zone; the pattern gives an unpadded day, short
     * month name, a comma and a four-digit year.
     */
    private fun formatDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("d MMM, yyyy")
        return sdf.format(Date(timestamp))
    }

    /**
     * Gives a 12-hour clock with a two-digit hour and an AM/PM marker, so 21:05 prints as "09:05
     * PM" in an English locale.
     */
    private fun formatTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("hh:mm a")
        return sdf.format(Date(timestamp))
    }

    /**
     * A fresh bottom sheet is inflated on each call; export and delete both act on whatever
     * selectedChatId holds when they run.
     */
    private fun showMoreOptions() {
        val dialogBinding = ChatoptionsbottomsheetBinding.inflate(layoutInflater)
        val optionsBottomSheet = BottomSheetDialog(requireContext())
        optionsBottomSheet.setContentView(dialogBinding.root)

        dialogBinding.exportChat.setOnClickListener {
            // May export straight away or show the system permission prompt first, depending on
            // the Android version and the current grant.
            ensureStoragePermissionForExport()
            optionsBottomSheet.dismiss()
        }

        // The report option is hidden on this screen.
        dialogBinding.report.visibility = View.GONE

        dialogBinding.deleteChat.setOnClickListener {
            // Deletion happens only from the dialog's confirm callback; cancel leaves everything
            // unchanged.
            val confirmBackDialog = ConfirmDialoge(
                getString(R.string._delete_this_chat),
                getString(R.string._this_action_cannot_be_undone),
                getString(R.string._delete),
                onConfirm = { deleteChat() },
                onCancel = { /* Do nothing on cancel */ }
            )
            confirmBackDialog.show(parentFragmentManager, "ConfirmBackDialog")
            optionsBottomSheet.dismiss()
        }

        dialogBinding.crossbottomsheet.setOnClickListener { optionsBottomSheet.dismiss() }
        optionsBottomSheet.show()
    }


    /**
     * Runs in the fragment's lifecycle scope; a null selectedChatId ends the coroutine without any
     * toast.
     */
    private fun deleteChat() {
        lifecycleScope.launch {
            try {
                val chatId = selectedChatId ?: return@launch
                // Messages are cleared before the session row, so if clearing throws, the session
                // stays and the failure toast is shown.
                database.chatMessageDao().clearChat(chatId)
                database.chatSessionDao().deleteSession(chatId)
                Toast.makeText(requireContext(), getString(R.string.chat_deleted____), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(requireContext(), getString(R.string.failed_to_delete_chat___), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Below Android 10, writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE; from
     * Android 10 the MediaStore path needs no permission, so export proceeds directly.
     */
    private fun ensureStoragePermissionForExport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The request is asynchronous; export continues from the launcher callback only if
                // the permission is granted.
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                fetchAndShowExportOptions(selectedChatId)
            }
        } else {
            fetchAndShowExportOptions(selectedChatId)
        }
    }

    private fun fetchAndShowExportOptions(chatId: String?) {
        // Rejects both a null id and an empty string before touching the database.
        if (chatId.isNullOrEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.no_chat_selected), Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            try {
                // All of the chat's messages are loaded before the sheet opens, and the same list
                // is later passed to whichever exporter the user picks.
                val messages = database.chatMessageDao().getMessagesForChat(chatId)
                if (messages.isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.no_chat_to_export_______), Toast.LENGTH_SHORT).show()
                    return@launch
                }
                showExportOptions(messages)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(requireContext(), getString(R.string._failed_to_fetch_messages), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showExportOptions(messages: List<ChatMessageEntity>) {
        val dialogBinding = ExportbottomsheetBinding.inflate(layoutInflater)
        val exportBottomSheet = BottomSheetDialog(requireContext())
        dialogBinding.shareBtns.visibility = View.GONE
        exportBottomSheet.setContentView(dialogBinding.root)

        // The file name comes from the first message with role "user"; with no such message, or a
        // null text, the fallback "Chat Export" is used.
        val firstUserMessage = messages.find { it.role == "user" }?.text ?: "Chat Export"
        // Keeps ASCII letters, digits, spaces and a few marks, then cuts to 50 characters; for
        // example "What's 2+2" becomes "Whats 22", and a message of only emoji strips to empty and
        // falls back to "Chat_Export".
        val sanitizedFileName = firstUserMessage
            .replace(Regex("[^a-zA-Z0-9-_ ]"), "")
            .take(50)
            .ifEmpty { "Chat_Export" }

        // The three labels preview the exact names the exporters will write, since each one
        // appends its extension to this same base.
        dialogBinding.filenametxt.text = "$sanitizedFileName.pdf"
        dialogBinding.docsname.text = "$sanitizedFileName.doc"
        dialogBinding.txtheading.text = "$sanitizedFileName.txt"

        dialogBinding.closeBtns.setOnClickListener { exportBottomSheet.dismiss() }
        // Each option runs its export synchronously inside the click handler, then dismisses the
        // sheet.
        dialogBinding.optionPdfs.setOnClickListener {
            executeExport(ExportType.PDF, messages, sanitizedFileName)
            exportBottomSheet.dismiss()
        }
        dialogBinding.optionDocs.setOnClickListener {
            executeExport(ExportType.DOC, messages, sanitizedFileName)
            exportBottomSheet.dismiss()
        }
        dialogBinding.optionTxt.setOnClickListener {
            executeExport(ExportType.TXT, messages, sanitizedFileName)
            exportBottomSheet.dismiss()
        }
        exportBottomSheet.show()
    }

    private fun executeExport(exportType: ExportType, messages: List<ChatMessageEntity>, fileName: String) {
        // The when is exhaustive over ExportType, so adding a type requires a new branch here.
        when (exportType) {
            ExportType.PDF -> exportChatAsPdf(messages, fileName)
            ExportType.DOC -> exportChatAsDoc(messages, fileName)
            ExportType.TXT -> exportChatAsTxt(messages, fileName)
        }
    }

    enum class ExportType { PDF, DOC, TXT }

    /**
     * Draws the chat as plain text lines on pages 595 by 842 points, the A4 size in PDF
     * coordinates.
     */
    private fun exportChatAsPdf(messages: List<ChatMessageEntity>, safeFileName: String) {
        try {
            val pdfDocument = PdfDocument()
            val paint = Paint()
            // y is the baseline of the next line; startNewPage resets it to 80 as a side effect.
            var y = 80
            var pageNumber = 1

            fun startNewPage(): PdfDocument.Page {
                // pageNumber is incremented before each new page, so pages are numbered 1, 2, 3 in
                // order.
                val pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
                val page = pdfDocument.startPage(pageInfo)
                y = 80
                return page
            }

            var page = startNewPage()
            // This canvas belongs to the first page and is used only for the title; the loop uses
            // page.canvas so that it draws on whichever page is current.
            val canvas = page.canvas

            paint.textSize = 20f
            paint.isFakeBoldText = true
            canvas.drawText(safeFileName, 40f, y.toFloat(), paint)
            // After the 20-point title, the body starts at y 130.
            y += 50
            paint.textSize = 14f
            paint.isFakeBoldText = false

            for (message in messages) {
                // Any role other than "user" is labelled as AI.
                val sender = if (message.role == "user") "User: " else "AI: "
                val messageText = "$sender${message.text ?: ""}"
                // Lines break every 80 characters regardless of words; a 170-character reply plus
                // "AI: " is 174 characters, which gives lines of 80, 80 and 14.
                val textLines = messageText.chunked(80)
                for (line in textLines) {
                    // The check runs before each line. The first page takes body lines at y 130
                    // through 800, which is 34 lines, and later pages take 80 through 800, which
                    // is 37 lines.
                    if (y > 800) {
                        pdfDocument.finishPage(page)
                        pageNumber++
                        page = startNewPage()
                    }
                    page.canvas.drawText(line, 40f, y.toFloat(), paint)
                    y += 20
                }
            }
            // The last page is still open after the loop. It must be finished before writeTo, and
            // the document is closed only after it has been written out, or the write has thrown.
            pdfDocument.finishPage(page)
            try { saveFileToDownloads(pdfDocument, "$safeFileName.pdf", "application/pdf") } finally { pdfDocument.close() }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string._error_exporting_pdf, e.message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds an HTML document, labels it with the Word MIME type and a .doc name, and writes it as
     * UTF-8 bytes.
     */
    private fun exportChatAsDoc(messages: List<ChatMessageEntity>, safeFileName: String) {
        try {
            val docFileName = "$safeFileName.doc"
            val docContent = buildString {
                append("<html><body>")
                messages.forEach { message ->
                    append(if (message.role == "user") "<b>User:</b> " else "<b>AI:</b> ")
                    // Escaped, so text such as "a < b" shows as written; line breaks become <br/>.
                    append("${TextUtils.htmlEncode(message.text ?: "").replace("\n", "<br/>")}<br/><br/>")
                }
                append("</body></html>")
            }
            val docBytes = docContent.toByteArray(Charsets.UTF_8)
            saveFileToDownloads(docBytes, docFileName, "application/msword")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string._error_exporting_doc, e.message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Each message becomes one prefixed block followed by a blank line, and the whole text is
     * written as UTF-8.
     */
    private fun exportChatAsTxt(messages: List<ChatMessageEntity>, safeFileName: String) {
        try {
            val txtFileName = "$safeFileName.txt"
            val txtContent = buildString {
                messages.forEach { message ->
                    append(if (message.role == "user") "User: " else "AI: ")
                    append("${message.text ?: ""}\n\n")
                }
            }
            val txtBytes = txtContent.toByteArray(Charsets.UTF_8)
            saveFileToDownloads(txtBytes, txtFileName, "text/plain")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string._error_exporting_txt, e.message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * data is either a PdfDocument, written with writeTo, or a ByteArray, written raw; any other
     * type opens the target but writes nothing. Exceptions propagate to the calling exporter,
     * which shows its error toast.
     */
    private fun saveFileToDownloads(data: Any, fileName: String, mimeType: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = requireContext().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            // The insert creates the Downloads entry with the name, type and relative path above;
            // a null uri skips both the write and the toast.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                resolver.openOutputStream(it)?.use { out ->
                    when (data) {
                        is PdfDocument -> data.writeTo(out)
                        is ByteArray -> out.write(data)
                    }
                }
                Toast.makeText(requireContext(), getString(R.string.__exported_to_downloads, fileName), Toast.LENGTH_LONG).show()
            }
        } else {
            // Below Android 10 the file goes straight into the public Downloads folder, which is
            // created if missing; FileOutputStream replaces any existing file of the same name.
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsDir.exists()) downloadsDir.mkdirs()
            val file = File(downloadsDir, fileName)
            FileOutputStream(file).use { out ->
                when (data) {
                    is PdfDocument -> data.writeTo(out)
                    is ByteArray -> out.write(data)
                }
            }
            Toast.makeText(requireContext(), getString(R.string._exported_to, file.absolutePath), Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here lets the view hierarchy
        // be released.
        _binding = null
    }
}
