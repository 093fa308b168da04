/*
 * Runs the translator chat by wiring the same chat controllers and view model used elsewhere to
 * this screen's views. It builds the repository from the Room DAOs, then creates the read-aloud,
 * voice-input, conversation and composer controllers over the binding's views. The composer adds a
 * translate instruction to each prompt, naming the language that target points at when the message
 * is sent. The target index and a list of recently chosen indexes are kept in the translator_prefs
 * preferences. The language sheet changes both of them only when Done is pressed.
 */
package ai.dorlavia.chatai.AiTools.AiTranslator.Screens

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Repositry.TextGenRepository
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ChatComposer
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ChatConversation
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.ReadAloudController
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.VoiceInputController
import ai.dorlavia.chatai.AiTools.AiChatBotTool.ViewModel.TextGenViewModelFactory
import ai.dorlavia.chatai.AiTools.AiTranslator.Language
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.Utils.padForSystemBarsAndKeyboard
import ai.dorlavia.chatai.databinding.ActivityAiTranslationScreenBinding
import ai.dorlavia.chatai.databinding.ItemRecentLanguageBinding
import ai.dorlavia.chatai.databinding.LanguageTranslationBottomSheetBinding
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.TextGenViewModel

/**
 * The AI translator: the chat screen's sibling, whose turns ask the model for a translation into
 * the chosen language. Stored under "Language Translation"; reopened by the "CHAT_ID" extra.
 */
class AiTranslationScreen : AppCompatActivity() {
    private lateinit var binding: ActivityAiTranslationScreenBinding
    private lateinit var viewModel: TextGenViewModel
    private lateinit var conversation: ChatConversation
    private lateinit var readAloud: ReadAloudController
    private lateinit var voiceInput: VoiceInputController
    /**
     * Lazy, so the preferences are opened only after the activity has a context, the first time
     * onCreate reads them.
     */
    private val prefs by lazy { getSharedPreferences("translator_prefs", MODE_PRIVATE) }
    /**
     * List positions are what KEY_TARGET and KEY_RECENT store, so reordering or removing entries
     * changes what saved indexes mean; lazy because getString needs the localized resources set up
     * in attachBaseContext.
     */
    private val languages by lazy {
        listOf(
            Language(getString(R.string.english_uk), R.drawable.uk),
            Language(getString(R.string.english_us), R.drawable.usa),
            Language(getString(R.string.fran_ais), R.drawable.french),
            Language(getString(R.string.espa_ol), R.drawable.spanish)
        )
    }
    /**
     * Index into languages; starts at DEFAULT_LANGUAGE and is replaced by the saved index at the
     * end of onCreate.
     */
    private var target = DEFAULT_LANGUAGE

    /**
     * Wraps the context with the saved locale before any resources are read, so language names and
     * labels come out in the app's chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAiTranslationScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.main.padForSystemBarsAndKeyboard()

        val database = ChatDatabase.getInstance(this)
        val repository = TextGenRepository(applicationContext, database.chatMessageDao(), database.chatSessionDao())
        // The factory hands the repository to the view model; the provider gives back the same
        // view model after a configuration change.
        viewModel = ViewModelProvider(this, TextGenViewModelFactory(repository))[TextGenViewModel::class.java]

        with(binding) {
            // Built before the conversation because the conversation gets readAloud::speak as its
            // read-aloud callback.
            readAloud = ReadAloudController(this@AiTranslationScreen, voiceControlCard, playPauseButton, rewind15Button, forward15Button, timeDisplay, closeButton)
            voiceInput = VoiceInputController(this@AiTranslationScreen, voiceOverlay, audioRecordView, tvRecordingTime, btnCancelRecording, btnStopRecording, messageInput)
            conversation = ChatConversation(this@AiTranslationScreen, chatRecyclerView, viewModel, getString(R.string._language_translation), readAloud::speak)
            // The last lambda rewrites each prompt and reads languages[target] at send time, so a
            // new choice applies from the next message on. For example, "Hello" with target 2
            // becomes "Hello", a blank line, then "(Translate into " plus the third entry's name
            // and ")".
            ChatComposer(
                this@AiTranslationScreen, viewModel, conversation, messageInput, sendButton, stopButton, addButton,
                attachmentPreviews, attachmentPreviewContainer, removeAttachmentBtn, newchatBtn
            ) { text -> "$text\n\n(Translate into ${languages[target].name})" }
            modelTitle.text = getString(R.string.ai_translator)
            backBtn.setOnClickListener { finish() }
            micButton.setOnClickListener { voiceInput.start() }
            sharetn.setOnClickListener { conversation.share() }
            selectedLanguageText.setOnClickListener { pickLanguage() }
        }
        // The saved index must lie within 0..3; when nothing is saved, the second entry (index 1)
        // is shown.
        showTarget(prefs.getInt(KEY_TARGET, DEFAULT_LANGUAGE))
        // Only on a fresh start: after recreation the view model already holds the chat. The
        // "CHAT_ID" extra is null when no past chat is being reopened.
        if (savedInstanceState == null) viewModel.initializeChat(intent.getStringExtra("CHAT_ID"))
    }

    /**
     * Updates the in-memory target and its label; saving it is left to the Done button.
     */
    private fun showTarget(index: Int) {
        target = index
        binding.selectedLanguageText.text = languages[index].name
    }

    /** The bottom sheet: the four languages, a search field, the languages chosen before, done. */
    private fun pickLanguage() {
        val sheet = LanguageTranslationBottomSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this).apply { setContentView(sheet.root) }
        // Rows are listed in the same order as languages, so a row's position is the language
        // index. Each Triple holds the row, its name view and its radio button.
        val rows = with(sheet) {
            listOf(
                Triple(llEnglishUk, llEnglishUkText, rbEnglishUk),
                Triple(llEnglishUs, llEnglishUsText, rbEnglishUss),
                Triple(llFrench, llFrenchText, rbfrance),
                Triple(llSpanish, llSpanishText, rbspanish)
            )
        }
        // The pending choice; target and the preferences stay unchanged until Done, and Close
        // discards it.
        var chosen = target
        // Keeps exactly one radio checked by hand, whether a row, its radio or a recent item was
        // tapped.
        fun check(index: Int) {
            chosen = index
            rows.forEachIndexed { i, row -> row.third.isChecked = i == index }
        }
        rows.forEachIndexed { index, (row, _, radio) ->
            row.setOnClickListener { check(index) }
            radio.setOnClickListener { check(index) }
        }
        // Preselects the language in use when the sheet opens.
        check(target)
        // Hides rows whose name lacks the trimmed query, ignoring case; an empty query matches
        // every row, so all four show again.
        sheet.etSearch.doAfterTextChanged { query ->
            rows.forEach { (row, name, _) ->
                row.visibility = if (name.text.contains(query.toString().trim(), ignoreCase = true)) View.VISIBLE else View.GONE
            }
        }
        // Each saved index adds a tappable flag-and-name item to the grid, newest first; tapping
        // only selects, it does not commit.
        recentLanguages().forEach { index ->
            val item = ItemRecentLanguageBinding.inflate(layoutInflater, sheet.recentLanguagesGrid, true)
            item.ivFlag.setImageResource(languages[index].flagRes)
            item.tvLangName.text = languages[index].name
            item.root.setOnClickListener { check(index) }
        }
        sheet.btnClose.setOnClickListener { dialog.dismiss() }
        sheet.btnDone.setOnClickListener {
            // Puts the choice first and drops its older copy. For example, with recent [2, 0] and
            // chosen 0, the list [0, 2, 0] becomes [0, 2] and is saved as "0,2". Only chosen
            // indexes are ever stored, so the list holds at most four entries.
            val recent = (listOf(chosen) + recentLanguages()).distinct()
            prefs.edit().putInt(KEY_TARGET, chosen).putString(KEY_RECENT, recent.joinToString(",")).apply()
            showTarget(chosen)
            dialog.dismiss()
        }
        dialog.show()
    }

    /** The languages chosen before, newest first. */
    private fun recentLanguages(): List<Int> =
        prefs.getString(KEY_RECENT, "").orEmpty().split(",").mapNotNull { it.toIntOrNull() }

    override fun onDestroy() {
        // Frees the controllers' resources before the activity is torn down.
        readAloud.release()
        voiceInput.release()
        super.onDestroy()
    }

    private companion object {
        const val KEY_TARGET = "target_language"
        const val KEY_RECENT = "recent_languages"
        /**
         * The second entry of languages.
         */
        const val DEFAULT_LANGUAGE = 1
    }
}
