/*
 * Lists the saved chat sessions of the AI assistant category and lets the user open, delete or
 * export each one. The view model's LiveData feeds updateUI, which maps sessions into row models
 * for RecentChatHomeAdapter. The adapter callbacks store the chosen chat in selectedChatId, and
 * deleteChat and the export chain read that field later. Export runs
 * ensureStoragePermissionForExport, then fetchAndShowExportOptions, showExportOptions,
 * executeExport and one of the three writers, which all end in saveFile writing to Downloads. The
 * view model has to be touched before delete or export, because its factory is what assigns
 * database.
 */
package ai.dorlavia.chatai.History.ChatHistory.AiAssistantHistory

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ConfirmDialoge
import ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel.TextGenViewModelFactory
import ai.dorlavia.chatai.Home.RecentActivityChat.Dataclass.RecentActivityChatModel
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.RoomDB.Entites.ChatMessageEntity
import ai.dorlavia.chatai.RoomDB.Entites.ChatSessionEntity
import ai.dorlavia.chatai.databinding.ChatoptionsbottomsheetBinding
import ai.dorlavia.chatai.databinding.ExportbottomsheetBinding
import ai.dorlavia.chatai.databinding.FragmentAiAssistantHistoryBinding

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

class AiAssistantHistoryFragment : Fragment() {

    /**
     * Holds the view binding only while the view exists; onDestroyView sets it back to null.
     */
    private var _binding: FragmentAiAssistantHistoryBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only within the view's lifetime.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: RecentChatHomeAdapter
    /**
     * Last chat the user tapped or opened options for. deleteChat and export read it when they
     * run, not when it was set, and it can be null.
     */
    private var selectedChatId: String? = null
    /**
     * Assigned only inside the viewModels factory lambda. Reading it before viewModel is first
     * accessed throws UninitializedPropertyAccessException.
     */
    private lateinit var database: ChatDatabase
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Chooses which writer executeExport calls.
     */
    enum class ExportType { PDF, DOC, TXT }

    // The factory also initialises the database used by delete and export
    private val viewModel: TextGenViewModel by viewModels {
        database = ChatDatabase.getInstance(requireContext())
        TextGenViewModelFactory(TextGenRepository(requireContext(), database.chatMessageDao(), database.chatSessionDao()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAiAssistantHistoryBinding.inflate(inflater, container, false)

        // Registered in onCreateView, before the fragment starts, as the Activity Result API
        // requires. When permission is granted, export continues with whatever selectedChatId
        // holds at that moment.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) fetchAndShowExportOptions(selectedChatId)
            else Toast.makeText(requireContext(), getString(R.string.permission_denied_cannot_export), Toast.LENGTH_SHORT).show()
        }

        setupRecyclerView()
        // First access to viewModel, which also initialises database for the later delete and
        // export paths.
        loadChatHistory()
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.recyclerViewChats.layoutManager = LinearLayoutManager(requireContext())

        // Starts empty and is filled by updateUI. The first callback opens the chat, and does
        // nothing when chatId is null. The second callback opens the options sheet.
        adapter = RecentChatHomeAdapter(
            ArrayList(),
            { chat ->
                chat.chatId?.let { id ->
                    selectedChatId = id
                    val intent = Intent(requireContext(), CreateChatAiActivity::class.java)
                    // The chat screen receives the session id under the "CHAT_ID" key.
                    intent.putExtra("CHAT_ID", id)
                    startActivity(intent)
                }
            },
            { chat ->
                selectedChatId = chat.chatId
                showMoreOptions()
            }
        )

        binding.recyclerViewChats.adapter = adapter
    }

    private fun loadChatHistory() {
        // The category string resource is the filter. Observing with viewLifecycleOwner re-runs
        // updateUI on every change to the sessions and stops once the view is destroyed.
        viewModel.getChatSessionsByCategory(getString(R.string.ai_assistant__)).observe(viewLifecycleOwner) { sessions ->
            updateUI(sessions)
        }
    }

    private fun updateUI(sessions: List<ChatSessionEntity>) {
        // On an empty list the adapter is not updated, so it keeps its old rows while it is
        // hidden.
        if (sessions.isEmpty()) {
            binding.recyclerViewChats.visibility = View.GONE
            binding.emptyStateLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerViewChats.visibility = View.VISIBLE
            binding.emptyStateLayout.visibility = View.GONE

            // Each session becomes one row, with its timestamp shown as separate date and time
            // strings.
            val historyItems = sessions.map { session ->
                RecentActivityChatModel(
                    session.chatId,
                    session.title,
                    formatDate(session.timestamp),
                    formatTime(session.timestamp),
                    session.category
                )
            }
            adapter.updateData(historyItems)
        }
    }

    private fun formatDate(timestamp: Long): String {
        // A new formatter is built on each call and uses the default locale and time zone.
        val format = SimpleDateFormat("d MMM, yyyy")
        return format.format(Date(timestamp))
    }

    private fun formatTime(timestamp: Long): String {
        // Uses a 12-hour clock with an AM/PM marker, such as "09:05 PM".
        val format = SimpleDateFormat("hh:mm a")
        return format.format(Date(timestamp))
    }

    private fun showMoreOptions() {
        val dialogBinding = ChatoptionsbottomsheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(dialogBinding.root)
        // The report option is hidden on this screen.
        dialogBinding.report.visibility = View.GONE

        dialogBinding.exportChat.setOnClickListener {
            // Starts the export chain, which may first show a permission prompt; the sheet closes
            // right away either way.
            ensureStoragePermissionForExport()
            dialog.dismiss()
        }

        dialogBinding.deleteChat.setOnClickListener {
            // Deletion happens only through the confirm callback, and the cancel callback does
            // nothing.
            ConfirmDialoge(
                getString(R.string.delete_this_chat_),
                getString(R.string.this_action_cannot_be_undone__),
                getString(R.string.delete_),
                { deleteChat() },
                { }
            ).show(parentFragmentManager, "ConfirmBackDialog")
            dialog.dismiss()
        }
        dialogBinding.crossbottomsheet.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun deleteChat() {
        // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed. Messages are
        // cleared before the session row is deleted, so if clearChat throws, the session stays and
        // the failure toast is shown.
        lifecycleScope.launch {
            try {
                val id = selectedChatId ?: return@launch
                database.chatMessageDao().clearChat(id)
                database.chatSessionDao().deleteSession(id)
                Toast.makeText(requireContext(), getString(R.string.chat_deleted__), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(requireContext(), getString(R.string.failed_to_delete_chat_), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun ensureStoragePermissionForExport() {
        // Below API 29 (Q), writing to public Downloads needs WRITE_EXTERNAL_STORAGE. From Q on,
        // saveFile uses MediaStore and asks for no permission. If the permission is missing, the
        // launcher callback resumes export later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }
        fetchAndShowExportOptions(selectedChatId)
    }

    private fun fetchAndShowExportOptions(chatId: String?) {
        // A missing chat id ends the export silently.
        if (chatId.isNullOrEmpty()) return
        lifecycleScope.launch {
            try {
                // A failure while loading messages only prints the stack trace and shows no toast.
                val messages = database.chatMessageDao().getMessagesForChat(chatId)
                if (messages.isNotEmpty()) showExportOptions(messages)
                else Toast.makeText(requireContext(), getString(R.string.no_chat_to_export______), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun showExportOptions(messages: List<ChatMessageEntity>) {
        val dialogBinding = ExportbottomsheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        // The share buttons are hidden, so only the three save options remain.
        dialogBinding.shareBtns.visibility = View.GONE

        dialog.setContentView(dialogBinding.root)

        // The base name is the first 50 characters of the first user message. For example, "Hello
        // there" gives "Hello there.pdf". A '/' or a control character such as a line break becomes
        // '_', so the file stays in Downloads. It falls back to "Chat_Export" when there is no user
        // message or its text is null.
        val fileName = messages.find { it.role == "user" }?.text?.take(50)?.replace(Regex("[/\\p{Cntrl}]"), "_") ?: "Chat_Export"
        dialogBinding.filenametxt.setText("$fileName.pdf")
        dialogBinding.docsname.setText("$fileName.doc")
        dialogBinding.txtheading.setText("$fileName.txt")

        // Each option writes on the main thread and then closes the sheet.
        dialogBinding.optionPdfs.setOnClickListener { executeExport(ExportType.PDF, messages, fileName); dialog.dismiss() }
        dialogBinding.optionDocs.setOnClickListener { executeExport(ExportType.DOC, messages, fileName); dialog.dismiss() }
        dialogBinding.optionTxt.setOnClickListener { executeExport(ExportType.TXT, messages, fileName); dialog.dismiss() }
        dialogBinding.closeBtns.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun executeExport(type: ExportType, messages: List<ChatMessageEntity>, fileName: String) {
        when (type) {
            ExportType.PDF -> exportPdf(messages, fileName)
            ExportType.DOC -> exportDoc(messages, fileName)
            ExportType.TXT -> exportTxt(messages, fileName)
        }
    }

    private fun exportPdf(messages: List<ChatMessageEntity>, name: String) {
        try {
            val pdfDocument = PdfDocument()
            val paint = Paint()
            // 595 by 842 points is A4 at 72 points per inch.
            val pageWidth = 595
            val pageHeight = 842
            val margin = 40
            // y is the text baseline for the next line, starting 80 points from the top.
            var y = margin + 40
            var pageNumber = 1

            // Every new page resets y to 80 and takes the current pageNumber.
            fun newPage(): PdfDocument.Page {
                val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                val page = pdfDocument.startPage(pageInfo)
                y = margin + 40
                return page
            }

            var currentPage = newPage()
            // Holds the first page's canvas, so the title is drawn only on page one.
            val canvas = currentPage.canvas

            paint.textSize = 20f
            paint.isFakeBoldText = true
            canvas.drawText(name, margin.toFloat(), y.toFloat(), paint)
            // After the title, y is 130, and each body line moves it down 20.
            y += 50
            paint.textSize = 14f
            paint.isFakeBoldText = false

            messages.forEach { msg ->
                val prefix = if (msg.role == "user") "User: " else "AI: "
                (prefix + msg.text).chunked(80).forEach { line ->
                    if (y > 800) {
                        pdfDocument.finishPage(currentPage)
                        pageNumber++
                        currentPage = newPage()
                    }
                    currentPage.canvas.drawText(line, margin.toFloat(), y.toFloat(), paint)
                    y += 20
                }
            }
            // Every page has to be finished before PdfDocument can be written out.
            pdfDocument.finishPage(currentPage)

            // The document is closed once saveFile has written it, or has thrown.
            try { saveFile(pdfDocument, "$name.pdf", "application/pdf") } finally { pdfDocument.close() }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string._error_exporting_pdf, e.message), Toast.LENGTH_LONG).show()
        }
    }

    private fun exportDoc(messages: List<ChatMessageEntity>, name: String) {
        val content = buildString {
            append("<html><body>")
            // The .doc file is plain HTML. Message text is escaped so that characters like < and &
            // show literally instead of being read as markup, and its line breaks become <br/>.
            messages.forEach { append("<b>${if (it.role == "user") "User:" else "AI:"}</b> ${TextUtils.htmlEncode(it.text.toString()).replace("\n", "<br/>")}<br/>") }
            append("</body></html>")
        }
        // Kotlin's toByteArray encodes as UTF-8.
        saveFile(content.toByteArray(), "$name.doc", "application/msword")
    }

    private fun exportTxt(messages: List<ChatMessageEntity>, name: String) {
        // Messages are joined by single newlines, each prefixed with its speaker.
        val text = messages.joinToString("\n") { (if (it.role == "user") "User: " else "AI: ") + it.text }
        saveFile(text.toByteArray(), "$name.txt", "text/plain")
    }

    /**
     * data must be a PdfDocument or a ByteArray; any other type opens the file but writes nothing.
     */
    private fun saveFile(data: Any, fileName: String, mime: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, mime)
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            // Inserting creates a new Downloads entry and returns its URI. If the insert returns
            // null, nothing is written.
            val uri = requireContext().contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let { u ->
                requireContext().contentResolver.openOutputStream(u)?.use { out ->
                    if (data is PdfDocument) data.writeTo(out) else if (data is ByteArray) out.write(data)
                }
            }
        } else {
            // Before Q, the file is written straight into the public Downloads folder, which is
            // created if it is missing. A file with the same name is overwritten.
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!dir.exists()) dir.mkdirs()
            FileOutputStream(File(dir, fileName)).use { out ->
                if (data is PdfDocument) data.writeTo(out) else if (data is ByteArray) out.write(data)
            }
        }
        // Shown after either branch, with the file name filled into the message.
        Toast.makeText(requireContext(), getString(R.string._exported_to_downloads, fileName), Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
