/*
 * Fills the tools page each time its view is built. It shows the stored user name, hides the
 * premium banner for pro users and mirrors the shared TimerUtilFile countdown into three text
 * fields. It also lists the tools as cards that open their activities. The name editor returns
 * through a result launcher, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package ai.dorlavia.chatai.Tools

import ai.dorlavia.chatai.AiTools.AiChatBotTool.Actvites.CreateChatAiActivity
import ai.dorlavia.chatai.AiTools.AiLogo.Screens.CreateAiLogo
import ai.dorlavia.chatai.AiTools.AiTranslator.Screens.AiTranslationScreen
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Home.Utils.TimerUtilFile
import ai.dorlavia.chatai.OnBoarding.NameActivity
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Profile.RateUs.GenericAdapter
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.databinding.FragmentToolsFragmementBinding
import ai.dorlavia.chatai.databinding.ItemToolsCardBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/** The tools page of the main screen: the user's name, the premium offer with its countdown, and a card for each tool. */
class ToolsFragmement : Fragment() {

    private var _binding: FragmentToolsFragmementBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because the backing field is null
     * outside that window.
     */
    private val binding get() = _binding!!

    private class Tool(val title: Int, val image: Int, val screen: Class<out Activity>)

    private val tools = listOf(
        Tool(R.string.ai_chat_nbot, R.drawable.toolsaichatbot, CreateChatAiActivity::class.java),
        Tool(R.string.ai_ntranslate, R.drawable.ailaungagetranslation, AiTranslationScreen::class.java),
        Tool(R.string.ai_logo_ngenerator, R.drawable.logogen, CreateAiLogo::class.java)
    )

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; launching one later works, but registering one later does not.
     */
    private val updateNameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val updatedName = result.data?.getStringExtra("UPDATED_NAME")
        /**
         * Only an OK result carrying a non-empty name replaces the shown name; a cancel or an
         * empty name leaves the old text.
         */
        if (result.resultCode == Activity.RESULT_OK && !updatedName.isNullOrEmpty()) {
            binding.name.text = updatedName
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentToolsFragmementBinding.inflate(inflater, container, false)
        val usageManager = UsageManager(requireContext())

        binding.name.text = usageManager.getUserName()
        if (usageManager.isPro()) {
            binding.premium.visibility = View.GONE
        }
        binding.premium.setOnClickListener {
            startActivity(Intent(requireContext(), premiumactivity::class.java))
        }
        binding.editIcon.setOnClickListener {
            updateNameLauncher.launch(Intent(requireContext(), NameActivity::class.java).putExtra("IS_UPDATE", true))
        }

        // Tied to viewLifecycleOwner so updates stop when the view is destroyed and never reach
        // the nulled binding. A list that does not have exactly three parts is ignored.
        TimerUtilFile.liveData.observe(viewLifecycleOwner) { parts ->
            if (parts.size == 3) {
                binding.hrs.text = parts[0]
                binding.mins.text = parts[1]
                binding.seconds.text = parts[2]
            }
        }
        TimerUtilFile.startTimer()

        binding.recyclerViewTools.layoutManager = LinearLayoutManager(requireContext())
        // Each card gets its title and background from resource ids. The whole card and its button
        // share one listener that starts that tool's activity.
        binding.recyclerViewTools.adapter = GenericAdapter(ItemToolsCardBinding::inflate) { card, tool: Tool, _ ->
            card.tvTitle.setText(tool.title)
            card.bgImage.setImageResource(tool.image)
            val open = View.OnClickListener { startActivity(Intent(requireContext(), tool.screen)) }
            card.root.setOnClickListener(open)
            card.btnTryNow.setOnClickListener(open)
        }.apply { setItems(tools) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
