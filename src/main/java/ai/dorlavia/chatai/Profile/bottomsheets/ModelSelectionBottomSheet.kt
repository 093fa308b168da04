/*
 * Shows a bottom sheet listing six chat models, lets the user pick one and stores the choice
 * through UsageManager. onCreateView reads the pro flag and the saved model once, then marks each
 * row with updateIconVisibility: a check on the chosen row, or a pro badge on locked rows for free
 * users. Tapping a card calls selectModel, which redraws every icon, saves the model, passes it to
 * onModelSelected and closes the sheet. Tapping a locked card only shows a toast. The GPT row is
 * treated as free, so it can be selected whatever the pro flag says.
 */
package ai.dorlavia.chatai.Profile.bottomsheets

import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.R
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ModelSelectionBottomSheet : BottomSheetDialogFragment() {

    private lateinit var usageManager: UsageManager
    /**
     * Holds the six check icons in row order GPT, Gemini, Claude, Grok, DeepSeek, Meta Llama;
     * selectModel reaches them by index 0 to 5, so this order must match.
     */
    private val checkIcons = mutableListOf<ImageView>()
    /**
     * Set by the caller before showing; if it is null the choice is still saved, just not
     * reported.
     */
    var onModelSelected: ((String) -> Unit)? = null

    companion object {
        /**
         * Also the fallback stored when no model has been saved, and the only model free users may
         * choose.
         */
        const val DEFAULT_MODEL = "ChatGPT-5"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_model_selection_bottom_sheet, container, false)

        // Posted: the view gets the sheet's container as its parent only once the dialog holds it.
        view.post { (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT) }

        usageManager = UsageManager(requireContext())

        val gptCard = view.findViewById<View>(R.id.gpt_card)
        val geminiCard = view.findViewById<View>(R.id.gemini_card)
        val claudeCard = view.findViewById<View>(R.id.claude_card)
        val grokCard = view.findViewById<View>(R.id.grok_card)
        val deepseekCard = view.findViewById<View>(R.id.deepseek_card)
        val metalamaCard = view.findViewById<View>(R.id.metalama_card)
        val closeBtn = view.findViewById<ImageButton>(R.id.close_btns)

        val gptCheck = view.findViewById<ImageView>(R.id.gpt_check)
        val geminiCheck = view.findViewById<ImageView>(R.id.gemini_check)
        val claudeCheck = view.findViewById<ImageView>(R.id.claude_check)
        val grokCheck = view.findViewById<ImageView>(R.id.grok_check)
        val deepseekCheck = view.findViewById<ImageView>(R.id.deepseek_check)
        val metalamaCheck = view.findViewById<ImageView>(R.id.metalama_check)

        // Cleared first so a recreated view does not leave stale icons from an earlier inflation
        // ahead of the new ones.
        checkIcons.clear()
        checkIcons.addAll(listOf(gptCheck, geminiCheck, claudeCheck, grokCheck, deepseekCheck, metalamaCheck))

        // Read once; the click handlers below capture this value, so a change in pro status while
        // the sheet is open is not seen until the view is recreated.
        val isPro = usageManager.isPro()
        // An empty saved value is replaced by DEFAULT_MODEL and written back, so later reads find
        // a real model.
        val current = usageManager.getSelectedModel().ifEmpty {
            usageManager.saveSelectedModel(DEFAULT_MODEL)
            DEFAULT_MODEL
        }

        // GPT passes isFree, so its row shows a check or nothing, never the pro badge.
        updateIconVisibility(isPro, gptCheck, current == DEFAULT_MODEL, isFree = true)
        updateIconVisibility(isPro, geminiCheck, current == getString(R.string.gemini_1_5))
        updateIconVisibility(isPro, claudeCheck, current == getString(R.string.claude_3_5))
        updateIconVisibility(isPro, grokCheck, current == getString(R.string.grok_2))
        updateIconVisibility(isPro, deepseekCheck, current == getString(R.string.deepseek_r1))
        updateIconVisibility(isPro, metalamaCheck, current == getString(R.string.meta_llama_3))

        closeBtn.setOnClickListener { dismiss() }

        gptCard.setOnClickListener {
            selectModel(isPro, DEFAULT_MODEL, gptCheck, isFree = true)
        }

        // For free users the tap only shows a toast; nothing is saved and the sheet stays open.
        geminiCard.setOnClickListener {
            if (isPro) selectModel(isPro, getString(R.string.gemini_1_5), geminiCheck)
            else showUpgradeMessage()
        }

        claudeCard.setOnClickListener {
            if (isPro) selectModel(isPro, getString(R.string.claude_3_5), claudeCheck)
            else showUpgradeMessage()
        }

        grokCard.setOnClickListener {
            if (isPro) selectModel(isPro, getString(R.string.grok_2), grokCheck)
            else showUpgradeMessage()
        }

        deepseekCard.setOnClickListener {
            if (isPro) selectModel(isPro, getString(R.string.deepseek_r1), deepseekCheck)
            else showUpgradeMessage()
        }

        metalamaCard.setOnClickListener {
            if (isPro) selectModel(isPro, getString(R.string.meta_llama_3), metalamaCheck)
            else showUpgradeMessage()
        }

        return view
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero: 50 dp at density 1.5 gives 75 px, and at 2.75 gives 137 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    // Locked models show a pro badge for free users; otherwise a check mark marks the selected model.
    private fun updateIconVisibility(
        isPro: Boolean,
        iconView: ImageView,
        isSelected: Boolean,
        isFree: Boolean = false
    ) {
        when {
            isPro || isFree -> {
                iconView.setImageResource(R.drawable.ic_check)
                iconView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                iconView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                iconView.visibility = if (isSelected) View.VISIBLE else View.GONE
            }
            else -> {
                iconView.setImageResource(R.drawable.pro)
                val params = iconView.layoutParams
                params.width = dpToPx(50)
                params.height = dpToPx(50)
                iconView.layoutParams = params
                iconView.visibility = View.VISIBLE
            }
        }
    }

    private fun selectModel(
        isPro: Boolean,
        model: String,
        selectedView: ImageView,
        isFree: Boolean = false
    ) {
        // Hides every icon before the redraw; updateIconVisibility then shows the new check again,
        // and for free users shows the pro badges again.
        checkIcons.forEach { it.visibility = View.GONE }

        updateIconVisibility(isPro, checkIcons[0], model == DEFAULT_MODEL, isFree = true)
        updateIconVisibility(isPro, checkIcons[1], model == getString(R.string.gemini_1_5))
        updateIconVisibility(isPro, checkIcons[2], model == getString(R.string.claude_3_5))
        updateIconVisibility(isPro, checkIcons[3], model == getString(R.string.grok_2))
        updateIconVisibility(isPro, checkIcons[4], model == getString(R.string.deepseek_r1))
        updateIconVisibility(isPro, checkIcons[5], model == getString(R.string.meta_llama_3))

        // Saved before the callback, so a listener that reads UsageManager already sees the new
        // model; dismiss comes last.
        usageManager.saveSelectedModel(model)
        onModelSelected?.invoke(model)
        dismiss()
    }

    /**
     * Public, so callers can show the same upgrade toast; the fragment must be attached, since
     * requireContext throws otherwise.
     */
    fun showUpgradeMessage() {
        Toast.makeText(
            requireContext(),
            getString(R.string.upgrade_to_pro_to_use_this_model),
            Toast.LENGTH_SHORT
        ).show()
    }
}
