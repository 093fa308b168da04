/*
 * Shows the saved chat sessions of the language-translation category and lets the user open,
 * delete or export each one. The view model is built lazily from the shared ChatDatabase and feeds
 * a LiveData list of sessions, which updateUI either maps into the adapter or replaces with an
 * empty state. Tapping a row opens the translation screen for that chat, while the options action
 * stores the chat's id in selectedChatId, which the delete and export paths read later. On devices
 * older than Android 10, export first asks for write permission. It then loads the messages,
 * offers PDF, DOC or TXT, and saveFile writes the result to Downloads.
 */
package ai.dorlavia.chatai.History.ChatHistory.laungagetranslatorhistory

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
import ai.dorlavia.chatai.databinding.FragmentLaungageTranslatorBinding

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

class LaungageTranslatorFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView. The
     * binding getter throws if it is read outside that window.
     */
    private var _binding: FragmentLaungageTranslatorBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only inside the viewModels factory lambda, so it is ready only once viewModel has
     * been read. loadChatHistory does that in onCreateView, before deleteChat or export can run.
     */
    private lateinit var database: ChatDatabase
    private lateinit var adapter: RecentChatHomeAdapter
    /**
     * Shared between the adapter callbacks, the bottom sheets, deleteChat and the permission
     * callback. Each of them reads the value as it stands when it runs.
     */
    private var selectedChatId: String? = null
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * The lambda runs on the first access to viewModel and, as a side effect, fills database.
     */
    private val viewModel: TextGenViewModel by viewModels {
        database = ChatDatabase.getInstance(requireContext())
        TextGenViewModelFactory(
            TextGenRepository(requireContext(), database.chatMessageDao(), database.chatSessionDao())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLaungageTranslatorBinding.inflate(inflater, container, false)

        // When permission is granted, the export resumes with the current selectedChatId, which is
        // the chat chosen before the prompt appeared.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                fetchAndShowExportOptions(selectedChatId)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.permission_denied_cannot_export__),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The adapter must exist before loadChatHistory, because the observer calls
        // adapter.updateData as soon as sessions arrive.
        setupRecyclerView()
        loadChatHistory()

        return binding.root
    }

    // --- UI & Adapter ---

    private fun setupRecyclerView() {
        binding.recyclerViewChats.layoutManager = LinearLayoutManager(requireContext())
        // The first callback handles a row tap and the second handles the row's options action.
        adapter = RecentChatHomeAdapter(
            ArrayList(),
            { recentChat ->
                val chatId = recentChat.chatId
                // A session with a null chatId is ignored on tap, so no screen opens without an
                // id.
                if (chatId != null) {
                    selectedChatId = chatId
                    startActivity(Intent(requireContext(), AiTranslationScreen::class.java).apply {
                        putExtra("CHAT_ID", chatId)
                    })
                }
            },
            { recentChat ->
                selectedChatId = recentChat.chatId
                // The id is stored even when it is null. Delete and export both return early on a
                // null id.
                showMoreOptions()
            }
        )
        binding.recyclerViewChats.adapter = adapter
    }

    private fun loadChatHistory() {
        // Sessions are matched by this resource string, so a session shows up only if its stored
        // category equals the resource's value.
        val categoryName = getString(R.string._language_translation)
        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, before
        // _binding is cleared.
        viewModel.getChatSessionsByCategory(categoryName).observe(viewLifecycleOwner) { sessions ->
            updateUI(sessions)
        }
    }

    private fun updateUI(sessions: List<ChatSessionEntity>) {
        if (sessions.isEmpty()) {
            binding.recyclerViewChats.visibility = View.GONE
            binding.emptyStateLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerViewChats.visibility = View.VISIBLE
            binding.emptyStateLayout.visibility = View.GONE
            // Each session becomes a display model whose date and time are separate strings built
            // from the same timestamp.
            adapter.updateData(sessions.map {
                RecentActivityChatModel(
                    chatId = it.chatId,
                    title = it.title,
                    date = formatDate(it.timestamp),
                    time = formatTime(it.timestamp),
                    category = it.category
                )
            })
        }
    }

    // --- Helpers ---

    private fun formatDate(timestamp: Long): String {
        val date = Date(timestamp)
        // Uses the default locale and time zone: the day has no leading zero, the month is
        // abbreviated and the year has four digits.
        return SimpleDateFormat("d MMM, yyyy").format(date)
    }

    private fun formatTime(timestamp: Long): String {
        val date = Date(timestamp)
        // Uses a 12-hour clock with leading zeros and an AM/PM marker, for example 09:05 PM.
        return SimpleDateFormat("hh:mm a").format(date)
    }

    // --- Bottom Sheet Logic ---

    private fun showMoreOptions() {
        val binder = ChatoptionsbottomsheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(binder.root)
        binder.report.visibility = View.GONE

        // The permission check starts before the sheet closes. The permission dialog, or the
        // export sheet, appears after it.
        binder.exportChat.setOnClickListener {
            ensureStoragePermissionForExport()
            dialog.dismiss()
        }

        // deleteChat runs only from onConfirm, and this options sheet closes at once whether or
        // not the user confirms.
        binder.deleteChat.setOnClickListener {
            // ⚡ Trigger delete confirm dialog
            ConfirmDialoge(
                title = getString(R.string.__delete_this_chat),
                message = getString(R.string.__this_action_cannot_be_undone),
                confirmButtonText = getString(R.string.__delete),
                onConfirm = { deleteChat() },
                onCancel = { }
            ).show(parentFragmentManager, "ConfirmBackDialog")
            dialog.dismiss()
        }

        binder.crossbottomsheet.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun deleteChat() {
        lifecycleScope.launch {
            try {
                // The id is read when the user confirms, not when the sheet opened. A null id ends
                // the coroutine without a toast.
                val chatId = selectedChatId ?: return@launch

                // 1. Delete all messages for this chatId
                database.chatMessageDao().clearChat(chatId)

                // 2. Delete the chat session itself
                database.chatSessionDao().deleteSession(chatId)

                // 3. Show success toast
                Toast.makeText(
                    requireContext(),
                    getString(R.string._chat_deleted),
                    Toast.LENGTH_SHORT
                ).show()


            } catch (e: Exception) {
                // Any exception from either DAO call shows the failure toast. If clearChat
                // succeeded before deleteSession threw, the messages are already gone while the
                // session remains.
                e.printStackTrace()
                Toast.makeText(
                    requireContext(),
                    getString(R.string._failed_to_delete_chat),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // --- Export Logic ---

    private fun ensureStoragePermissionForExport() {
        // Below Android 10, writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE.
        // From Android 10 on, saveFile uses MediaStore instead, so no permission is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // The export continues later, from the permissionLauncher callback, only if
                // permission is granted.
                return
            }
        }
        fetchAndShowExportOptions(selectedChatId)
    }

    private fun fetchAndShowExportOptions(chatId: String?) {
        // A null or empty id ends the export silently.
        if (chatId.isNullOrEmpty()) return
        lifecycleScope.launch {
            try {
                // The messages are loaded once here, and every export format works from this same
                // list.
                val messages = database.chatMessageDao().getMessagesForChat(chatId)
                if (messages.isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string._no_chat_to_export), Toast.LENGTH_SHORT).show()
                    return@launch
                }
                showExportOptions(messages)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showExportOptions(messages: List<ChatMessageEntity>) {
        val binder = ExportbottomsheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        // Only the three format options and the close button are wired up; the share buttons stay
        // hidden.
        binder.shareBtns.visibility = View.GONE
        dialog.setContentView(binder.root)

        val firstUserMessage = messages.firstOrNull { it.role == "user" }
        // The file name is built from the first 50 characters of the first user message, with a '/'
        // or a control character such as a line break turned into '_' so the file stays in
        // Downloads. "Chat_Export" is used when no user message exists.
        val baseName = firstUserMessage?.text?.take(50)?.replace(Regex("[/\\p{Cntrl}]"), "_") ?: "Chat_Export"

        // These fields only display the names. Each option passes baseName itself, not the text
        // shown here, so a user message with null text also gives Chat_Export.
        binder.filenametxt.setText("$baseName.pdf")
        binder.docsname.setText("$baseName.doc")
        binder.txtheading.setText("$baseName.txt")

        // The export runs on the main thread before the sheet is dismissed.
        binder.optionPdfs.setOnClickListener { executeExport(ExportType.PDF, messages, baseName); dialog.dismiss() }
        binder.optionDocs.setOnClickListener { executeExport(ExportType.DOC, messages, baseName); dialog.dismiss() }
        binder.optionTxt.setOnClickListener { executeExport(ExportType.TXT, messages, baseName); dialog.dismiss() }

        binder.closeBtns.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun executeExport(type: ExportType, messages: List<ChatMessageEntity>, fileName: String) {
        when (type) {
            ExportType.PDF -> exportPdf(messages, fileName)
            ExportType.DOC -> exportDoc(messages, fileName)
            ExportType.TXT -> exportTxt(messages, fileName)
        }
    }

    // --- File Generators ---
    private fun exportPdf(messages: List<ChatMessageEntity>, name: String) {
        try {
            // A page of 595 by 842 points is A4 size. Text starts 40 points from the left edge.
            val pdfDocument = PdfDocument()
            val paint = Paint()
            var pageNumber = 1
            var y = 80
            // Each new page resets y to 80 as the top margin and numbers the page from the shared
            // pageNumber.
            fun startNewPage(): PdfDocument.Page {
                val info = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
                val page = pdfDocument.startPage(info)
                y = 80
                return page
            }
            var currentPage = startNewPage()
            var canvas = currentPage.canvas
            paint.textSize = 20f; paint.isFakeBoldText = true
            // The title is drawn at y = 80, so the body starts at y = 130.
            canvas.drawText(name, 40f, y.toFloat(), paint)
            y += 50
            paint.textSize = 14f; paint.isFakeBoldText = false
            messages.forEach { msg ->
                val prefix = if (msg.role == "user") "User: " else "AI: "
                // Text is split every 80 characters, counted by characters rather than drawn
                // width, so a word can be cut between two lines. Any message role other than
                // "user" is labelled AI.
                val lines = (prefix + msg.text).chunked(80)
                for (line in lines) {
                    // The check runs before each line is drawn, so a line at y = 800 still fits.
                    // Page one holds body lines at 130, 150 and so on up to 800, which is 34
                    // lines. Each later page holds lines from 80 to 800, which is 37 lines.
                    if (y > 800) {
                        pdfDocument.finishPage(currentPage)
                        pageNumber++
                        currentPage = startNewPage()
                        canvas = currentPage.canvas
                    }
                    canvas.drawText(line, 40f, y.toFloat(), paint)
                    y += 20
                }
            }
            // The last page must be finished before writeTo, which saveFile calls.
            pdfDocument.finishPage(currentPage)
            // Closing happens only after saveFile has written the document (or thrown), because a
            // closed PdfDocument can no longer be written.
            try { saveFile(pdfDocument, "$name.pdf", "application/pdf") } finally { pdfDocument.close() }
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors from building or writing the PDF end up here, with the exception message
            // placed in the toast.
            Toast.makeText(requireContext(), getString(R.string._error_exporting_pdf, e.message), Toast.LENGTH_LONG).show()
        }
    }

    private fun exportDoc(messages: List<ChatMessageEntity>, name: String) {
        val sb = StringBuilder()
        // The content is HTML; only the file name and MIME type mark it as a Word document.
        sb.append("<html><body>")
        messages.forEach { msg ->
            val role = if (msg.role == "user") "User:" else "AI:"
            // Message text is HTML-escaped, so markup inside a message shows as written, and its
            // line breaks become <br/>.
            sb.append("<b>$role</b> ${TextUtils.htmlEncode(msg.text.toString()).replace("\n", "<br/>")}<br/>")
        }
        sb.append("</body></html>")
        saveFile(sb.toString().toByteArray(), "$name.doc", "application/msword")
    }

    private fun exportTxt(messages: List<ChatMessageEntity>, name: String) {
        // Writes one entry per message, joined by single line breaks with none at the end. A user
        // "Hi" followed by a reply "Hola" gives "User: Hi\nAI: Hola".
        val text = messages.joinToString("\n") { msg ->
            val role = if (msg.role == "user") "User: " else "AI: "
            "$role${msg.text}"
        }
        // Kotlin's toByteArray encodes the text as UTF-8.
        saveFile(text.toByteArray(), "$name.txt", "text/plain")
    }

    /**
     * data must be a PdfDocument or a ByteArray; any other type writes nothing. Exceptions are not
     * caught here, so they reach the caller: exportPdf catches them, while exportDoc and exportTxt
     * do not.
     */
    private fun saveFile(data: Any, fileName: String, mimeType: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // The new entry is placed in the Downloads collection under fileName, with the
                // given MIME type.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val uri = requireContext().contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                // use closes the stream after writing. Nothing is written if insert or
                // openOutputStream returns null.
                requireContext().contentResolver.openOutputStream(it)?.use { os ->
                    if (data is PdfDocument) data.writeTo(os) else if (data is ByteArray) os.write(data)
                }
            }
        } else {
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The folder is created if it is missing before the file is opened.
            if (!downloadsDir.exists()) downloadsDir.mkdirs()
            val file = File(downloadsDir, fileName)
            // FileOutputStream truncates an existing file with the same name, so a repeated export
            // overwrites it.
            FileOutputStream(file).use { os ->
                if (data is PdfDocument) data.writeTo(os) else if (data is ByteArray) os.write(data)
            }
        }
        Toast.makeText(requireContext(), "Exported to Downloads/$fileName", Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held after the view is torn down.
        _binding = null
    }

    /**
     * Selects the export format in executeExport.
     */
    enum class ExportType { PDF, DOC, TXT }
}
