package ai.dorlavia.chatai.OnBoarding

import ai.dorlavia.chatai.Global.MainActivity
import ai.dorlavia.chatai.Global.UsageManager
import ai.dorlavia.chatai.Premium.premiumactivity
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.LocaleHelper
import ai.dorlavia.chatai.Utils.PrefsManager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

/**
 * Asks the user's name. Opened from the profile with "IS_UPDATE" it returns the new name as
 * "UPDATED_NAME"; otherwise it is the last screen of the first run.
 */
class NameActivity : AppCompatActivity() {
    private lateinit var usageManager: UsageManager

    override fun attachBaseContext(newBase: Context) {
        val langCode = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, langCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name)
        usageManager = UsageManager(this)
        // Picks the mode: update from the profile, or the end of the first run.
        val isUpdate = intent.getBooleanExtra("IS_UPDATE", false)
        val nameInput = findViewById<EditText>(R.id.nameInput)

        findViewById<View>(R.id.continuesecondscreen).setOnClickListener {
            // Trimmed first, so a name of only spaces counts as empty, and the length and word
            // checks ignore outer spaces.
            val name = nameInput.text.toString().trim()
            val error = nameError(name)
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The name is saved only after every check passes.
            usageManager.saveUserName(name)
            if (isUpdate) {
                Toast.makeText(this, R.string.name_updated_successfully, Toast.LENGTH_SHORT).show()
                // Only update mode sets a result. The caller reads the new name from
                // "UPDATED_NAME".
                setResult(RESULT_OK, Intent().putExtra("UPDATED_NAME", name))
            } else {
                // The first run ends here: the next start goes from the splash to premium or main.
                PrefsManager.putBoolean("is_first_time", true)
                // A subscriber goes straight to the main screen; everyone else is shown the
                // premium screen first.
                if (usageManager.isPro()) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    startActivity(Intent(this, premiumactivity::class.java))
                }
            }
            // Both modes close this screen, so back does not return to the name form.
            finish()
        }
    }

    /** The message of the first rule [name] breaks, or null for a good name. */
    private fun nameError(name: String): Int? = when {
        name.isEmpty() -> R.string.enter_your_name_please
        name.length > MAX_NAME_LENGTH -> R.string.name_is_too_long_max_characters
        // Runs of whitespace count as one gap, so "Ann  Marie Lee Smith" has four words and is
        // refused.
        name.split(Regex("\\s+")).size > MAX_WORDS -> R.string.name_should_not_exceed_3_words
        else -> null
    }

    private companion object {
        /**
         * Counted after trimming, including inner spaces.
         */
        const val MAX_NAME_LENGTH = 20
        const val MAX_WORDS = 3
    }
}
