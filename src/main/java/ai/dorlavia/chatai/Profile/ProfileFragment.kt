/*
 * Runs the profile and settings screen. onCreateView builds the view binding, shows timer parts
 * from TimerUtilFile, hides the premium entry for pro users, and fills name, avatar and model from
 * UsageManager. onViewCreated sets the dark-mode switch from ThemeManager under a guard flag, then
 * attaches its listener, then wires the other rows to activities, dialogs, a bottom sheet and
 * outside intents. Name edits return through an activity-result launcher and model picks through a
 * bottom-sheet callback. Views may only be touched between onCreateView and onDestroyView, and
 * onResume re-reads the switch state.
 */
package ai.dorlavia.chatai.Profile

import ai.dorlavia.chatai.Global.ThemeManager
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Home.Utils.TimerUtilFile
import ai.dorlavia.chatai.OnBoarding.NameActivity
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.Profile.Launage.Activites.Launage_Activity
import ai.dorlavia.chatai.Profile.RateUs.RateUsDialog
import ai.dorlavia.chatai.Profile.bottomsheets.ModelSelectionBottomSheet
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.databinding.FragmentProfileBinding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import java.util.Locale

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every click handler and
     * callback that uses it must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreateView before loadSavedName and the avatar and model lookups, which all read
     * it.
     */
    private lateinit var usageManager: UsageManager

    private lateinit var themeManager: ThemeManager

    // Flag to prevent listener from triggering during programmatic updates
    private var isProgrammaticChange = false


    // Resolved on first use, when the fragment has a context
    val versionName by lazy {
        // If the package lookup throws, the text reads "Unknown" and the contact email can still
        // be built.
        try {
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        } catch (e: Exception) {
            "Unknown"
        }
    }

    companion object {
        private const val TAG = "ProfileFragment_DEBUG"
    }

    /**
     * Registered as a field, while the fragment is being constructed, because the Activity Result
     * API needs launchers registered before the fragment is created.
     */
    private val updateNameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val updatedName = result.data?.getStringExtra("UPDATED_NAME")
            // A missing or empty extra keeps the name already shown.
            if (!updatedName.isNullOrEmpty()) {
                binding.name.setText(updatedName)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "🏗️ onCreateView called")
        _binding = FragmentProfileBinding.inflate(inflater, container, false)

        // Reset before observing so the fields start from a fresh count. The counter is started
        // again at the end of this method.
        TimerUtilFile.resetTimer()
        TimerUtilFile.liveData.observe(viewLifecycleOwner) { parts ->

            if (parts.size == 3) {
                binding.hrs.text = parts[0]
                binding.mins.text = parts[1]
                binding.seconds.text = parts[2]
            }
        }

        usageManager = UsageManager(requireContext())
        themeManager = ThemeManager(requireContext())

        // Only hides the entry. Non-pro users get whatever visibility the layout declares.
        if (usageManager.isPro()) {
            binding.premium.visibility = View.GONE
        }

        loadSavedName()
        val avatars = listOf(
            R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3,
            R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6,
            R.drawable.avatar7, R.drawable.avatar8, R.drawable.avatar9,
            R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar10,
            R.drawable.avatar4, R.drawable.avatar3, R.drawable.avatar8
        )
        // -1 means no avatar was saved. An index outside 0..14 also leaves the layout's default
        // image. For example, 11 shows avatar10 and 15 is skipped.
        val selectedIndex = usageManager.getSavedAvatar()
        if (selectedIndex != -1) {
            if (selectedIndex in avatars.indices) {
                binding.profileimg.setImageResource(avatars[selectedIndex])
            }
        }
        val savedModelName = usageManager.getSelectedModel()
        // An empty name means no model was saved, so the layout text stays.
        if (savedModelName.isNotEmpty()) {
            binding.modelname.text = savedModelName
        }


        binding.premium.setOnClickListener {
            val intent = Intent(context, premiumactivity::class.java)
            startActivity(intent)
        }

        TimerUtilFile.startTimer()




        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "📱 onViewCreated called")

        // Runs before the listener exists, so the first sync cannot call setDarkMode.
        updateSwitchState()

        // Attach listener AFTER setting initial state
        Log.d(TAG, "🔧 Attaching dark mode switch listener")
        binding.darkModeSwitch.setOnCheckedChangeListener { _, isChecked ->

            // Ignore if this is a programmatic change
            if (isProgrammaticChange) {
                Log.d(TAG, "⏭️ Skipping - programmatic change")
                return@setOnCheckedChangeListener
            }

            Log.d(TAG, "")
            Log.d(TAG, "🔄 ============ USER CHANGED SWITCH ============")
            Log.d(TAG, "   New value: $isChecked")

            // Only user toggles reach this call. It passes the activity with the new value.
            themeManager.setDarkMode(isChecked, requireActivity())

            Log.d(TAG, "   ✅ Theme applied and saved to SharedPreferences")
            Log.d(TAG, "================================================")
        }
        Log.d(TAG, "   ✅ Listener attached")

        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.editIcon.setOnClickListener {
            openUpdateNameScreen()
        }


        binding.modelcard.setOnClickListener {
            showModelSelectionBottomSheet()
        }

        binding.rateusapp.setOnClickListener {
            val rateusapp = RateUsDialog()
            rateusapp.show(parentFragmentManager, "RateUsDialog")
        }

        binding.laungageicon.setOnClickListener {
            val i = Intent(requireContext(), Launage_Activity::class.java)
            startActivity(i)
        }

        binding.updateapp.setOnClickListener {
            openOwnAppInPlayStore()
        }

        binding.models.setOnClickListener {
            showModelSelectionBottomSheet()
        }

        binding.contactus.setOnClickListener {

            // The body carries the device name, API level and app version. Reading versionName
            // here is its first use, so its lazy lookup runs at this point.
            val email = "apps@studio.example"
            val appIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:".toUri()
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, "Maya Ai")

                val deviceInfo =
                    "Device: ${getDeviceName()}\n" +
                            "OS version: $osApiLevel\n" +
                            "App version: $versionName\n"
                putExtra(Intent.EXTRA_TEXT, deviceInfo)
            }

            // startActivity throws ActivityNotFoundException when no app handles mailto, and the
            // catch shows a toast instead of crashing.
            try {
                requireActivity().startActivity(appIntent)
            } catch (e: android.content.ActivityNotFoundException) {
                // No mail app is installed.
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }

        binding.privacypolicy.setOnClickListener {
            val privacyIntent =
                Intent(Intent.ACTION_VIEW, "https://www.studio.example/privacy-policy".toUri())
            startActivity(privacyIntent)
        }

        binding.help.setOnClickListener {
            val email = "info@studio.example"
            val appIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:".toUri()
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, "Mavi")
            }
            try {
                requireActivity().startActivity(appIntent)
            } catch (e: android.content.ActivityNotFoundException) {
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }

        binding.sharewithfriends.setOnClickListener {
            shareApp()
        }

        binding.restorepurchase.setOnClickListener {
            openSubscriptionManagement()
        }

        binding.mangesubs.setOnClickListener {
            openSubscriptionManagement()
        }
    }

    private fun showModelSelectionBottomSheet() {
        val bottomSheet = ModelSelectionBottomSheet()
        // Updates the label and persists the choice in one step, so the next onCreateView shows
        // the same model from UsageManager.
        bottomSheet.onModelSelected = { selectedModelName ->
            binding.modelname.text = selectedModelName
            usageManager.saveSelectedModel(selectedModelName) // मॉडल को सेव करें
        }
        bottomSheet.show(parentFragmentManager, "ModelSelectionBottomSheet")
    }


    private fun  updateSwitchState() {
        // Set flag to prevent listener from firing
        isProgrammaticChange = true

        val isDark = themeManager.isDarkModeEnabled()
        Log.d(TAG, "🔧 Setting switch state to: $isDark")

        // This fires the listener synchronously if one is attached. That is the case in onResume
        // but not on the first call from onViewCreated.
        binding.darkModeSwitch.isChecked = isDark

        // Clear flag after UI updates
        binding.root.post {
            // Posted to the view's queue so it runs after the synchronous listener call above has
            // already seen the flag set.
            isProgrammaticChange = false
            Log.d(TAG, "✅ Switch state updated, listener now active")
        }
    }

    private fun shareApp() {
        val appPackage = requireContext().packageName
        // Built from this app's own package name, so the link follows whatever package id the
        // build has.
        val playStoreUrl = "https://play.google.com/store/apps/details?id=$appPackage"

        val shareMessageText = """
        Check out this app:
        $playStoreUrl
    """.trimIndent()

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, shareMessageText)
        }

        // Wrapping in a chooser makes the system show the share sheet every time.
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    private fun openOwnAppInPlayStore() {
        val packageName = requireContext().packageName
        // setPackage limits the intent to the store app. If that app is missing, startActivity
        // throws and the catch retries with the web URL.
        val marketIntent = Intent(Intent.ACTION_VIEW).apply {
            data = "market://details?id=$packageName".toUri()
            setPackage("com.android.vending")
        }
        try {
            startActivity(marketIntent)
        } catch (e: android.content.ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/apps/details?id=$packageName".toUri()
                    )
                )
            } catch (ex: Exception) {
            }
        }
    }

    private fun openUpdateNameScreen() {
        val intent = android.content.Intent(requireContext(), NameActivity::class.java)
        intent.putExtra("IS_UPDATE", true) // Tell NameActivity to behave as an "update" screen
        // The result comes back to updateNameLauncher.
        updateNameLauncher.launch(intent)
    }

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Both names are compared in lowercase so the maker is not repeated. Maker "Abc" with
        // model "ABC 12" gives "ABC 12", and with model "X1" gives "Abc X1".
        return if (model.lowercase(Locale.ROOT)
                .startsWith(manufacturer.lowercase(Locale.ROOT))
        ) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    /**
     * Recomputed on each read. API level 34, for example, gives "34".
     */
    val osApiLevel: String
        get() = Build.VERSION.SDK_INT.toString()


    /**
     * Declared as a member extension, so it can only be called inside this class, and the receiver
     * here is this fragment. NEW_TASK starts the viewer in its own task.
     */
    fun Fragment.openSubscriptionManagement() {
        val url =
            "https://play.google.com/store/account/subscriptions?package=${requireActivity().packageName}"
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "▶️ onResume called")

        // Guards against a resume with no live binding, since updateSwitchState reads the switch
        // through binding.
        if (_binding != null) {
            updateSwitchState()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "💀 onDestroyView called")

        // The listener is removed while the binding is still readable, because the getter throws
        // once _binding is null.
        binding.darkModeSwitch.setOnCheckedChangeListener(null)
        _binding = null
    }

    /**
     * Relies on usageManager being set earlier in onCreateView. An empty stored name keeps the
     * layout's default text.
     */
    private fun loadSavedName() {
        val savedName = usageManager.getUserName()
        if (savedName.isNotEmpty()) {
            binding.name.setText(savedName)
        }
    }
}
