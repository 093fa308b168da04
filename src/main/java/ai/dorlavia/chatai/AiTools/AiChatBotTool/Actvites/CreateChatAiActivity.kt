package ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ChatConversation
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ConfirmDialoge
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ReadAloudController
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.VoiceInputController
import ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel.TextGenViewModelFactory
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Profile.bottomsheets.ModelSelectionBottomSheet
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.databinding.ActivityCreateChatActvityBinding
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import unnamed.TextGenViewModel

/**
 * The AI chat: a new chat, or the stored chat whose id comes as the "CHAT_ID" extra. Chats are
 * stored under the "AI Assistant" category, which the home and history pages open here.
 */
class CreateChatAiActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCreateChatActvityBinding
    private lateinit var viewModel: TextGenViewModel
    private lateinit var conversation: ChatConversation
    private lateinit var readAloud: ReadAloudController
    private lateinit var voiceInput: VoiceInputController
    private var attachment: Bitmap? = null

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::attach) }

    override fun attachBaseContext(newBase: Context) {
        val lang = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCreateChatActvityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
            insets
        }

        val database = ChatDatabase.getInstance(this)
        val repository = TextGenRepository(applicationContext, database.chatMessageDao(), database.chatSessionDao())
        viewModel = ViewModelProvider(this, TextGenViewModelFactory(repository))[TextGenViewModel::class.java]

        readAloud = with(binding) {
            ReadAloudController(this@CreateChatAiActivity, voiceControlCard, playPauseButton, rewind15Button, forward15Button, timeDisplay, closeButton)
        }
        voiceInput = with(binding) {
            VoiceInputController(this@CreateChatAiActivity, voiceOverlay, audioRecordView, tvRecordingTime, btnCancelRecording, btnStopRecording) { text ->
                messageInput.setText(text)
                messageInput.setSelection(text.length)
            }
        }
        conversation = ChatConversation(this, binding.chatRecyclerView, viewModel, getString(R.string.ai_assistant__), readAloud::speak)

        binding.modelTitle.text = UsageManager(this).getSelectedModel().ifEmpty { ModelSelectionBottomSheet.DEFAULT_MODEL }
        setButtons()
        viewModel.isGenerating.observe(this) { generating ->
            binding.sendButton.visibility = if (generating) View.GONE else View.VISIBLE
            binding.stopButton.visibility = if (generating) View.VISIBLE else View.GONE
        }
        viewModel.isNewChat.observe(this) { isNew ->
            if (isNew) {
                Toast.makeText(this, R.string.new_chat_cleared, Toast.LENGTH_SHORT).show()
                viewModel.resetNewChatFlag()
            }
        }
        if (savedInstanceState == null) viewModel.initializeChat(intent.getStringExtra("CHAT_ID"))
    }

    private fun setButtons() = with(binding) {
        backBtn.setOnClickListener { finish() }
        sendButton.setOnClickListener { send() }
        stopButton.setOnClickListener { conversation.stop() }
        addButton.setOnClickListener { pickImage.launch("image/*") }
        removeAttachmentBtn.setOnClickListener { attach(null) }
        micButton.setOnClickListener { voiceInput.start() }
        sharetn.setOnClickListener { shareChat() }
        newchatBtn.setOnClickListener {
            if (viewModel.isGenerating.value == true) {
                ConfirmDialoge(
                    getString(R.string.start_new_chat),
                    getString(R.string.creating_a_new_chat_will_stop_the_current_response_continue),
                    getString(R.string.new_chat),
                    onConfirm = { viewModel.startNewChat() },
                    onCancel = {}
                ).show(supportFragmentManager, "confirm_new_chat")
            } else {
                viewModel.startNewChat()
            }
        }
    }

    private fun send() {
        val prompt = binding.messageInput.text.toString().trim()
        when {
            viewModel.isGenerating.value == true ->
                Toast.makeText(this, R.string.please_wait_until_response_is_fully_generated, Toast.LENGTH_SHORT).show()
            prompt.isEmpty() && attachment == null ->
                Toast.makeText(this, R.string.please_enter_text_or_select_an_image_, Toast.LENGTH_SHORT).show()
            else -> {
                conversation.send(prompt, attachment)
                binding.messageInput.text.clear()
                attach(null)
            }
        }
    }

    /** Shows the picked image in the attachment preview, or clears it. */
    private fun attach(uri: Uri?) {
        attachment = uri?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        if (uri != null && attachment == null) {
            Toast.makeText(this, R.string.failed_to_load_image, Toast.LENGTH_SHORT).show()
        }
        binding.attachmentPreview.setImageBitmap(attachment)
        binding.attachmentPreviewContainer.visibility = if (attachment != null) View.VISIBLE else View.GONE
    }

    private fun shareChat() {
        val turns = conversation.turns
        if (turns.isEmpty()) {
            Toast.makeText(this, R.string.no_chat_to_export, Toast.LENGTH_SHORT).show()
            return
        }
        val text = turns.joinToString("\n\n") { "${if (it.role == "user") "You" else "AI"}: ${it.text}" }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(share, getString(R.string.share)))
    }

    override fun onDestroy() {
        readAloud.release()
        voiceInput.release()
        super.onDestroy()
    }
}
