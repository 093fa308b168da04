/*
 * Collects a problem report about a chat and writes it to Firebase. On creation it shows an
 * optional image from the intent, turns the serialized chat history into one labelled text block
 * kept in prompt, and prefers an image path found in that history. Submitting checks that a
 * category is chosen and, for the Other category, that a description is typed. It then either
 * uploads the image to Firebase Storage and writes the record with its download URL, or writes the
 * record directly; each upload failure still ends in a write without the URL while the screen is
 * open. Callbacks that finish late check the lifecycle and the binding, which onDestroy clears.
 */
package ai.dorlavia.chatai.Global

import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.databinding.ActivityReportBinding

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.bumptech.glide.Glide
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage

import java.io.File
import java.util.UUID

class ReportActivity : AppCompatActivity() {

    /**
     * Nullable so onDestroy can drop the view tree; binding throws if read after that, so delayed
     * callbacks read _binding instead.
     */
    private var _binding: ActivityReportBinding? = null
    private val binding get() = _binding!!

    /**
     * Chat history text built by getIntentData and sent as the report's prompt; stays empty when
     * no history is passed.
     */
    private var prompt = ""
    /**
     * Local file path of the image to attach; empty means no image is uploaded.
     */
    private var imgUrl = ""

    companion object {
        private const val PREFS_NAME = "app_prefs"
        private const val LANGUAGE_KEY = "app_language_code"
    }

    /**
     * Applies the saved language before any resource is loaded, so the strings shown, including
     * the category label sent in the report, are in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LocaleHelper.getSavedLanguageCode(newBase)
        val context = LocaleHelper.setLocale(newBase, lang)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        _binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // Set white status bar
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // Set light status bar content for white background
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        // With edge-to-edge drawing the content would lie under the status and navigation bars;
        // padding the root by their insets keeps it clear of them, and returning the insets
        // unchanged passes them on.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        // An image passed directly is shown only if the file exists. getIntentData runs next and,
        // when the history holds an image path, replaces imgUrl and the picture with it.
        val imagePath = intent.getStringExtra("image_path")
        imagePath?.let { path ->
            val imageFile = File(path)
            if (imageFile.exists()) {
                Glide.with(this@ReportActivity)
                    .load(imageFile)
                    .into(binding.img)
                imgUrl = path
            }
        }

        getIntentData()
        setupClickListeners()

        setupUI(binding.nestedScrollview)
    }

    /**
     * Touching the given view drops focus from the issue field and hides the keyboard; returning
     * false leaves the touch for the view, so scrolling still works.
     */
    private fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                _binding?.etIssue?.clearFocus()
                _binding?.etIssue?.let { hideKeyboard(it) }
                false
            }
        }
    }

    private fun getIntentData() {
        // Each entry is a string map read by the keys type, text, prompt and imagePath; a missing
        // or mistyped extra gives null and nothing is set.
        val list = intent.getSerializableExtra("chat_history") as? ArrayList<HashMap<String, String>>

        if (!list.isNullOrEmpty()) {
            val chatHistoryText = buildString {
                list.forEach { item ->
                    val type = item["type"]
                    val icon = when (type) {
                        "AI_MESSAGE" -> "\ud83e\udd16 AI"
                        "USER_MESSAGE" -> "\ud83d\udc64 You"
                        "USER_IMAGE" -> "\ud83d\uddbc\ufe0f Image"
                        else -> "\ud83d\udcac"
                    }

                    val text = item["text"] ?: ""
                    val imagePrompt = item["prompt"] ?: ""

                    // Text wins over prompt, and entries with neither are skipped. For example a
                    // USER_MESSAGE with text hi adds its label, a colon, hi and a blank line,
                    // while an entry with empty text and prompt cat adds cat after its label; trim
                    // then drops the final blank line.
                    when {
                        text.isNotEmpty() -> {
                            append("$icon: $text\n\n")
                        }

                        imagePrompt.isNotEmpty() -> {
                            append("$icon: $imagePrompt\n\n")
                        }
                    }
                }
            }.trim()

            prompt = chatHistoryText

            // Takes the first entry in list order that carries a non-empty image path.
            val lastImage = list.firstOrNull { item ->
                val imagePath = item["imagePath"]
                !imagePath.isNullOrEmpty()
            }

            val uriStr = lastImage?.get("imagePath")

            // When the history is non-empty, this branch decides whether the picture is shown,
            // even if one was loaded from image_path above.
            if (!uriStr.isNullOrEmpty()) {
                imgUrl = uriStr
                binding.img.visibility = View.VISIBLE

                Glide.with(this@ReportActivity)
                    .load(File(imgUrl))
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder)
                    .into(binding.img)
            } else {
                binding.img.visibility = View.GONE
            }
        }
    }

    private fun setupClickListeners(): ActivityReportBinding {
        binding.submitButton.setOnClickListener {
            // The action fires only after both 100 ms phases end, about 200 ms after the tap, when
            // the screen may have closed.
            animateButtonPress(it) { if (_binding != null) submitIssue() }
        }

        binding.btnBack.setOnClickListener {
            it.animate()
                .scaleX(0.97f)
                .scaleY(0.97f)
                .setDuration(50)
                .withEndAction { handleBackPress() }
                .start()
        }

        // Only the Other choice shows the free-text field; any other choice hides it.
        binding.categoryRadioGroup.setOnCheckedChangeListener { _, id ->
            handleCategorySelection(id)
        }

        setupEditText()
        return binding
    }

    /**
     * Shrinks the view to 95% over 100 ms, grows it back over 100 ms, and runs action only when
     * the second phase ends.
     */
    private fun animateButtonPress(view: View, action: () -> Unit) {
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .withEndAction { action() }
                    .start()
            }
            .start()
    }

    private fun handleCategorySelection(checkedId: Int) {
        if (checkedId == R.id.radioOther) {
            showDescriptionField()
        } else {
            hideDescriptionField()
        }
    }

    private fun showDescriptionField(): ActivityReportBinding {

        // Returning early when the field is already shown avoids replaying the fade and the focus
        // and keyboard steps.
        if (binding.ltEt.visibility == View.VISIBLE) {
            return binding
        }

        binding.ltEt.visibility = View.VISIBLE
        binding.ltEt.alpha = 0f
        binding.ltEt.animate()
            .alpha(1f)
            .setDuration(250)
            .start()
        binding.etIssue.isFocusableInTouchMode = true
        binding.etIssue.requestFocus()
        // The 250 ms delay matches the fade. Posting the scroll waits for layout so ltEt.bottom is
        // current; with a bottom of 800 px and a field 120 px high it scrolls to y 920.
        binding.etIssue.postDelayed({
            // The screen may have closed during the delay; its binding is then cleared.
            val binding = _binding ?: return@postDelayed
            binding.nestedScrollview.post {
                binding.nestedScrollview.smoothScrollTo(
                    0,
                    binding.ltEt.bottom + binding.etIssue.height
                )
            }
            showKeyboard(binding.etIssue)
        }, 250)

        return binding
    }

    private fun hideDescriptionField(): ActivityReportBinding {

        // Typed text is kept when the field hides; submitIssue ignores it unless Other is chosen.
        if (binding.ltEt.visibility == View.VISIBLE) {
            binding.ltEt.visibility = View.GONE
            hideKeyboard(binding.etIssue)
            binding.etIssue.clearFocus()
        }
        return binding
    }

    private fun setupEditText() {
        binding.etIssue.apply {
            // Setting the raw input type changes what the keyboard offers without changing how the
            // field handles keys, so the keyboard can show a Done action.
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
        binding.nestedScrollview.setOnTouchListener { _, _ ->
            _binding?.etIssue?.clearFocus()
            _binding?.etIssue?.let { hideKeyboard(it) }
            false
        }
    }

    private fun showKeyboard(view: View) {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun submitIssue() {
        val radioId = binding.categoryRadioGroup.checkedRadioButtonId
        val issueDescription = binding.etIssue.text.toString().trim()

        when {
            // checkedRadioButtonId is -1 when no button is checked.
            radioId == -1 -> {
                showToast(R.string.select_category)
                return
            }

            radioId == R.id.radioOther && issueDescription.isEmpty() -> {
                showToast(R.string.enter_description)
                binding.etIssue.requestFocus()
                return
            }
        }

        val finalDescription = if (radioId == R.id.radioOther) issueDescription else ""
        // The category is stored as the button's visible label, so its value follows the app
        // language; if no view matches the id it becomes empty.
        val category = findViewById<RadioButton>(radioId)?.text?.toString() ?: ""

        // A path whose file no longer exists falls through to the plain write, so the report goes
        // out without an image.
        val imageFile = if (imgUrl.isNotEmpty()) File(imgUrl) else null

        if (imageFile != null && imageFile.exists()) {
            Toast.makeText(this, getString(R.string.submitting), Toast.LENGTH_SHORT).show()
            // Off while the image uploads too; sendDataToFirebase turns it back on when done.
            binding.submitButton.isEnabled = false
            uploadImageToFirebase(imageFile, finalDescription, category)
        } else {
            Toast.makeText(this, getString(R.string.submitting), Toast.LENGTH_SHORT).show()
            sendDataToFirebase(finalDescription, category)
        }
    }

    private fun uploadImageToFirebase(file: File, description: String, category: String) {
        val storage = FirebaseStorage.getInstance()
        // A random UUID gives each upload its own name under reports.
        val storageRef = storage.reference.child("reports/${UUID.randomUUID()}.jpg")

        try {
            // The whole file is read into memory before uploading; a read error lands in the catch
            // below.
            val fileBytes = file.readBytes()

            storageRef.putBytes(fileBytes)
                .addOnSuccessListener {

                    // The download URL is a second asynchronous request made only after the upload
                    // succeeds; its value is what the record stores.
                    storageRef.downloadUrl.addOnSuccessListener { downloadUrl ->

                        if (!isFinishing && !isDestroyed) {

                            sendDataToFirebase(description, category, downloadUrl.toString())
                        }
                    }.addOnFailureListener { e ->

                        if (!isFinishing && !isDestroyed) {
                            e.printStackTrace()
                            Toast.makeText(
                                this,
                                getString(R.string.something_went_wrong_),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Continue without image URL
                            sendDataToFirebase(description, category, null)
                        }
                    }
                }
                .addOnFailureListener { e ->

                    if (!isFinishing && !isDestroyed) {
                        e.printStackTrace()
                        Toast.makeText(
                            this,
                            getString(R.string.something_went_wrong__),
                            Toast.LENGTH_SHORT
                        ).show()

                        sendDataToFirebase(description, category, null)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()

            // Each failure path writes the report without an image, but only while the screen is
            // open; once it is finishing nothing is sent.
            if (!isFinishing && !isDestroyed) {
                Toast.makeText(
                    this,
                    "Error preparing upload: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()

                sendDataToFirebase(description, category, null)
            }
        }
    }

    private fun sendDataToFirebase(description: String, category: String, imageUrl: String? = null) {
        // Returns before touching binding if the screen has closed, since binding would throw once
        // onDestroy has cleared it.
        if (_binding == null || isFinishing || isDestroyed) {
            Log.w("ReportActivity", "Activity destroyed, skipping Firebase operation")
            return
        }

        // Blocks resubmission on the direct path, which reaches here with the button still
        // enabled.
        binding.submitButton.isEnabled = false

        try {
            val database = FirebaseDatabase.getInstance()
            val ref = database.getReference("issues_reported")
            val data = IssueReport(
                prompt = prompt,
                description = description,
                category = category,
                imgUrl = imageUrl ?: ""
            )

            // push adds a child under a newly generated key, so each submit creates a separate
            // entry, even for identical reports.
            ref.push().setValue(data)
                .addOnSuccessListener {
                    if (!isFinishing && !isDestroyed && _binding != null) {
                        showToast(R.string.issue_reported_success)
                        finish()
                    }
                }.addOnFailureListener { exception ->
                    if (!isFinishing && !isDestroyed && _binding != null) {
                        Log.e("ReportActivity", "Failed to report issue", exception)
                        showToast(R.string.something_went_wrong)
                    }
                }.addOnCompleteListener {
                    // The complete listener runs after success or failure and turns the button
                    // back on so a failed report can be retried; after finish has been called
                    // isFinishing is true and this is skipped.
                    if (!isFinishing && !isDestroyed && _binding != null) {
                        binding.submitButton.isEnabled = true
                    }
                }
        } catch (e: Exception) {
            // Catches errors raised while building the request, before any listener can run, and
            // turns the button back on.
            Log.e("ReportActivity", "Error sending data to Firebase", e)
            if (!isFinishing && !isDestroyed && _binding != null) {
                binding.submitButton.isEnabled = true
            }
        }
    }

    /**
     * Hides the keyboard before finishing so it does not stay over the previous screen; the zero
     * transitions close the screen without animation.
     */
    private fun handleBackPress() {
        _binding?.etIssue?.let { hideKeyboard(it) }
        _binding?.etIssue?.clearFocus()
        finish()
        overridePendingTransition(0, 0)
    }

    private fun showToast(messageResId: Int) {
        // Skipped once the screen is closing; the toast is centered rather than at its default
        // position.
        if (!isFinishing && !isDestroyed) {
            val toast = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the binding here is what the null checks in delayed callbacks rely on.
        _binding = null
    }
}
