/*
 * Sets up the chat screen and hands its views to helpers. The view model is built from the chat
 * database's two DAOs through TextGenRepository and TextGenViewModelFactory. The read-aloud and
 * voice-input controllers are made before ChatConversation, which takes readAloud::speak as its
 * read-aloud action. ChatComposer sends through that conversation, and the stored chat is asked
 * for only on a fresh start. onDestroy releases the two controllers, which hold the speech engine
 * and the recogniser.
 */
package ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ChatConversation
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ChatComposer
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ReadAloudController
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.VoiceInputController
import ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel.TextGenViewModelFactory
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Profile.bottomsheets.ModelSelectionBottomSheet
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.Utils.padForSystemBarsAndKeyboard
import ai.dorlavia.chatai.databinding.ActivityCreateChatActvityBinding
import android.content.Context
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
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

    /**
     * Wraps the base context in the saved language's locale before anything reads resources, so
     * the screen's strings come in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCreateChatActvityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.main.padForSystemBarsAndKeyboard()

        val database = ChatDatabase.getInstance(this)
        val repository = TextGenRepository(applicationContext, database.chatMessageDao(), database.chatSessionDao())
        // ViewModelProvider keeps one TextGenViewModel per activity across configuration changes;
        // the factory runs only when none exists yet.
        viewModel = ViewModelProvider(this, TextGenViewModelFactory(repository))[TextGenViewModel::class.java]

        readAloud = with(binding) {
            ReadAloudController(this@CreateChatAiActivity, voiceControlCard, playPauseButton, rewind15Button, forward15Button, timeDisplay, closeButton)
        }
        voiceInput = with(binding) {
            VoiceInputController(this@CreateChatAiActivity, voiceOverlay, audioRecordView, tvRecordingTime, btnCancelRecording, btnStopRecording, messageInput)
        }
        // Must come after readAloud is made, since its speak method becomes the adapter's
        // read-aloud action.
        conversation = ChatConversation(this, binding.chatRecyclerView, viewModel, getString(R.string.ai_assistant__), readAloud::speak)

        with(binding) {
            // Kept in no field: its init sets the listeners and registers for the image picker.
            // That registration has to happen here in onCreate, before the activity is started.
            ChatComposer(
                this@CreateChatAiActivity, viewModel, conversation, messageInput, sendButton, stopButton, addButton,
                attachmentPreview, attachmentPreviewContainer, removeAttachmentBtn, newchatBtn
            )
            // An empty saved choice shows the bottom sheet's default model name instead.
            modelTitle.text = UsageManager(this@CreateChatAiActivity).getSelectedModel().ifEmpty { ModelSelectionBottomSheet.DEFAULT_MODEL }
            backBtn.setOnClickListener { finish() }
            micButton.setOnClickListener { voiceInput.start() }
            sharetn.setOnClickListener { conversation.share() }
        }
        // After recreation the retained view model already has the chat, so it is loaded only on a
        // fresh start; a missing extra passes null.
        if (savedInstanceState == null) viewModel.initializeChat(intent.getStringExtra("CHAT_ID"))
    }

    override fun onDestroy() {
        readAloud.release()
        voiceInput.release()
        super.onDestroy()
    }
}
