/*
 * Collects a prompt, a style and a ratio; send checks them in that order before the usage limit,
 * then records pending and calls the view model's generateLogo. The view model's aiLogoResponse
 * and error are observed, and each counts only while pending is set. A response counts one use and
 * opens ResultActivity with the prompt, the ratio's size, the step count and the image URL; an
 * error shows a toast. The voice controller here ends listening by itself after SILENCE_MILLIS of
 * quiet, and onResume refreshes the usage-left count.
 */
package ai.dorlavia.chatai.AiTools.AiLogo.Screens

import ai.dorlavia.chatai.Ads.RewardedAdHelper
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Adapters.PromptAdapter
import ai.dorlavia.chatai.AiTools.AiChatBotTool.Utils.VoiceInputController
import ai.dorlavia.chatai.AiTools.AiLogo.DataClasses.PromptModel
import ai.dorlavia.chatai.AiTools.AiLogo.Model.AiLogoGenResponse
import ai.dorlavia.chatai.AiTools.AiLogo.Repositry.AiLogoGenRepository
import ai.dorlavia.chatai.AiTools.AiLogo.ViewModel.AiLogoGenViewModel
import ai.dorlavia.chatai.AiTools.AiLogo.ViewModel.AiLogoGenViewModelFactory
import ai.dorlavia.chatai.Global.RemoteConfigManager
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Profile.RateUs.GenericAdapter
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.RoomDB.Database.ChatDatabase
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.Utils.padForSystemBarsAndKeyboard
import ai.dorlavia.chatai.databinding.ActivityCreateAiLogoBinding
import ai.dorlavia.chatai.databinding.FragmentPremiumPopupBinding
import ai.dorlavia.chatai.databinding.RatioItemBinding
import ai.dorlavia.chatai.databinding.StylecardsBinding
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The AI logo generator: a prompt (typed, spoken or a suggested one), a style and a ratio; send
 * generates the logo through [AiLogoGenViewModel] and opens [ResultActivity] with it. A free user
 * has a limited number of generations; with none left the premium popup offers a rewarded ad for
 * one more, or the plans.
 */
class CreateAiLogo : AppCompatActivity() {
    lateinit var binding: ActivityCreateAiLogoBinding

    /**
     * Created on first access, with its store, factory and extras coming from producers given this
     * activity; it is first read in onCreate.
     */
    private val viewModel: AiLogoGenViewModel by ViewModelLazy(
        AiLogoGenViewModel::class,
        CreateAiLogoViewModelStoreProducer(this),
        CreateAiLogoViewModelFactoryProducer(this),
        CreateAiLogoCreationExtrasProducer(null, this)
    )

    /** The view model is built with its repository and DAO, through the default factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AiLogoGenViewModelFactory(AiLogoGenRepository(applicationContext), ChatDatabase.getInstance(this).chatImageDao())

    /**
     * Made in onCreate; it counts uses and tells whether the user is pro.
     */
    private lateinit var usageManager: UsageManager
    private lateinit var voiceInput: VoiceInputController

    /**
     * Plain classes, so two styles or ratios are equal only when they are the same object from the
     * lists below.
     */
    private class Style(val image: Int, val name: Int)
    private class Ratio(val label: String, val width: Int, val height: Int)

    private val styles = listOf(
        Style(R.drawable.nostyle, R.string.no_style),
        Style(R.drawable.minimal, R.string.minimal),
        Style(R.drawable.modern, R.string.modern),
        Style(R.drawable.vintage, R.string.vintage),
        Style(R.drawable.mascot, R.string.mascot),
        Style(R.drawable.monogram, R.string.monogram),
        Style(R.drawable.coprate, R.string.corporate),
        Style(R.drawable.elegant, R.string.elegant),
        Style(R.drawable.futuristic, R.string.futuristic),
        Style(R.drawable.handdrawn, R.string.handdrawn),
        Style(R.drawable.lineart, R.string.line_art),
        Style(R.drawable.vectorart, R.string.vector_art),
        Style(R.drawable.abstractstyle, R.string.abstracts),
        Style(R.drawable.classic, R.string.classic),
        Style(R.drawable.grafftari, R.string.graffiti),
        Style(R.drawable.grunage, R.string.grunge)
    )

    /**
     * Width and height in pixels, sent as they are; 9:16 asks for 360 by 640.
     */
    private val ratios = listOf(
        Ratio("1:1", 512, 512),
        Ratio("3:4", 480, 640),
        Ratio("4:3", 640, 480),
        Ratio("9:16", 360, 640),
        Ratio("16:9", 640, 360)
    )

    private val prompts = listOf(
        PromptModel("Coffee shop", "A cozy coffee shop logo named Bean There, with a steaming cup"),
        PromptModel("Tech startup", "A tech startup logo named Nexa, with a bold geometric letter N"),
        PromptModel("Bakery", "A family bakery logo with a wheat stalk and a rolling pin"),
        PromptModel("Fitness", "A gym logo named Iron Peak, with a mountain and a dumbbell"),
        PromptModel("Pet care", "A pet care shop logo with a smiling dog and cat")
    )

    /**
     * Null until the user picks; send refuses to run while either is null.
     */
    private var selectedStyle: Style? = null
    private var selectedRatio: Ratio? = null
    /**
     * Kept so a card's click can redraw every card.
     */
    private lateinit var styleAdapter: GenericAdapter<Style, StylecardsBinding>

    // The prompt and ratio of the generation under way; set on send, so that a response
    // kept by the view model is not opened twice.
    private var pending: Pair<String, Ratio>? = null

    override fun attachBaseContext(newBase: Context) {
        val lang = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCreateAiLogoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.padForSystemBarsAndKeyboard()
        usageManager = UsageManager(this)
        // Pro users have no limit, so the counter is hidden.
        if (usageManager.isPro()) binding.sparkleButtonLayout.visibility = View.GONE

        // SILENCE_MILLIS makes listening end after 3 seconds of quiet.
        voiceInput = with(binding) {
            VoiceInputController(
                this@CreateAiLogo, voiceOverlay, audioRecordView, tvRecordingTime, btnCancelRecording, btnStopRecording,
                promptEditText, SILENCE_MILLIS, CreateAiLogoStartSilenceDetectionRunnable(this@CreateAiLogo)
            )
        }

        // A tap replaces the prompt field's text with the suggestion's description and puts the
        // cursor at its end.
        binding.matchingFriendRecyclerView.adapter = PromptAdapter(prompts) { prompt ->
            binding.promptEditText.setText(prompt.description)
            binding.promptEditText.setSelection(prompt.description.length)
            toast(getString(R.string.text_added_to_prompt_field))
        }

        styleAdapter = GenericAdapter(StylecardsBinding::inflate) { card, style, _ ->
            card.imageView.setImageResource(style.image)
            card.textView.setText(style.name)
            // Only the selected card gets a 3 dp stroke.
            card.root.strokeWidth = if (style == selectedStyle) dp(3) else 0
            card.root.setOnClickListener {
                selectedStyle = style
                // Every card is rebound, so the old choice loses its stroke.
                styleAdapter.notifyDataSetChanged()
            }
        }
        binding.styleRecyclerView.adapter = styleAdapter
        styleAdapter.setItems(styles)

        with(binding) {
            backBtn.setOnClickListener { finish() }
            addButton.setOnClickListener { showRatioSheet() }
            micButton.setOnClickListener { voiceInput.start() }
            sendButton.setOnClickListener { send() }
        }

        // The overlay shows only while loading is true; null hides it.
        viewModel.isLoading.observe(this, CreateAiLogoObserverAdapter<Boolean?> { loading: Boolean? ->
            binding.loadingOverlay.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.aiLogoResponse.observe(this, CreateAiLogoObserverAdapter<AiLogoGenResponse?> { response: AiLogoGenResponse? ->
            val generation = pending
            if (response != null && generation != null) {
                pending = null
                // Usage is counted only for a generation that came back.
                usageManager.incrementUsage()
                showUsageLeft()
                val (prompt, ratio) = generation
                startActivity(
                    Intent(this, ResultActivity::class.java)
                        .putExtra("PROMPT", prompt)
                        .putExtra("WIDTH", ratio.width)
                        .putExtra("HEIGHT", ratio.height)
                        .putExtra("NUM_INFERENCE_STEPS", NUM_INFERENCE_STEPS)
                        .putExtra("IMAGE_URL", response.url)
                )
            }
        })
        viewModel.error.observe(this, CreateAiLogoObserverAdapter<String?> { message: String? ->
            if (message != null && pending != null) {
                pending = null
                toast(getString(R.string.error____, message))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the count on coming back, for instance from the plans or result screen.
        showUsageLeft()
    }

    override fun onDestroy() {
        voiceInput.release()
        super.onDestroy()
    }

    private fun showUsageLeft() {
        binding.numberText.text = usageManager.getUsageLeft().toString()
    }

    private fun send() {
        val text = binding.promptEditText.text.toString().trim()
        val style = selectedStyle
        val ratio = selectedRatio
        // Checks in order: prompt, style, ratio, then the free limit; the first check that fails
        // decides the message.
        when {
            text.isEmpty() -> toast(getString(R.string.please_type_or_select_a_prompt_first))
            style == null -> toast(getString(R.string.please_select_a_style))
            ratio == null -> toast(getString(R.string.please_select_a_ratio))
            // Pro users skip the limit; a free user with zero or fewer left gets the popup instead
            // of a generation.
            !usageManager.isPro() && usageManager.getUsageLeft() <= 0 -> showPremiumPopup()
            else -> {
                // "No style" sends the prompt as it was written.
                val prompt = if (style.name == R.string.no_style) text else "$text, ${getString(style.name)} style"
                // pending keeps the styled prompt, which is what ResultActivity gets. With the
                // prompt "A bakery" and a style whose name reads "Minimal", it is "A bakery,
                // Minimal style".
                pending = prompt to ratio
                viewModel.generateLogo(prompt, ratio.width, ratio.height, NUM_INFERENCE_STEPS)
            }
        }
    }

    private fun showRatioSheet() {
        val sheet = BottomSheetDialog(this)
        val adapter = GenericAdapter(RatioItemBinding::inflate) { card, ratio: Ratio, _ ->
            card.ratioText.text = ratio.label
            val size = dp(28)
            card.ratioShape.layoutParams = card.ratioShape.layoutParams.apply {
                // Scales the shape to fit a 28 dp square: at density 2 that is 56 px, and 9:16
                // (360 by 640) gives 31 by 56.
                width = size * ratio.width / maxOf(ratio.width, ratio.height)
                height = size * ratio.height / maxOf(ratio.width, ratio.height)
            }
            // The selected ratio's card is outlined, matched as the same object.
            card.ratioCard.strokeWidth = if (ratio == selectedRatio) dp(3) else 0
            card.ratioCard.setOnClickListener {
                selectedRatio = ratio
                toast(getString(R.string.selected_ratio_, ratio.label))
                sheet.dismiss()
            }
        }
        sheet.setContentView(RecyclerView(this).apply {
            id = R.id.recyclerview
            // One span per ratio, so all the ratios sit in a single row.
            layoutManager = GridLayoutManager(this@CreateAiLogo, ratios.size)
            this.adapter = adapter
        })
        adapter.setItems(ratios)
        sheet.show()
    }

    /** With no generations left: a rewarded ad unlocks one more, or the plans. */
    private fun showPremiumPopup() {
        val popup = FragmentPremiumPopupBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply {
            setContentView(popup.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Hidden unless isRewardedEnabled is true; the plans button is always offered.
        popup.btnWatchAd.visibility = if (RemoteConfigManager.isRewardedEnabled()) View.VISIBLE else View.GONE
        popup.crosspremium.setOnClickListener { dialog.dismiss() }
        // Opening the plans leaves the popup open behind them.
        popup.btnViewPlans.setOnClickListener { startActivity(Intent(this, premiumactivity::class.java)) }
        popup.btnWatchAd.setOnClickListener {
            popup.adLoader.visibility = View.VISIBLE
            RewardedAdHelper.loadAndShowRewarded(
                this, RemoteConfigManager.getRewardedAdId(this), "rewarded_logo",
                onSuccess = { watched ->
                    popup.adLoader.visibility = View.GONE
                    if (watched) {
                        // Only a watched ad adds an attempt, refreshes the count and closes the
                        // popup; an unwatched ad leaves the popup open.
                        usageManager.addRewardedAttempt()
                        showUsageLeft()
                        dialog.dismiss()
                    }
                },
                onFailure = {
                    popup.adLoader.visibility = View.GONE
                    toast(getString(R.string.something_went_wrong))
                }
            )
        }
        dialog.show()
    }

    /**
     * Converts dp to whole pixels, rounding down: dp(3) at density 2.75 is 8.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    private companion object {
        // Sent to the service and passed on to ResultActivity.
        const val NUM_INFERENCE_STEPS = 6
        // Three seconds without sound ends listening.
        const val SILENCE_MILLIS = 3000L
    }
}
