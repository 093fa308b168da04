/*
 * Shows the weekly and yearly plans. It creates an IapConnector for three subscription ids and
 * applies the store's prices as they arrive. The price callback also decides whether the
 * free-trial badge shows, and the badge's visibility later decides which yearly id the buy button
 * requests. A confirmed purchase or restore writes the subscription flag to shared preferences,
 * then replaces this screen with the main one.
 */
package ai.dorlavia.chatai.Premium

import ai.dorlavia.chatai.Global.MainActivity
import ai.dorlavia.chatai.Premium.AppPurchase.DataWrappers
import ai.dorlavia.chatai.Premium.AppPurchase.IapConnector
import ai.dorlavia.chatai.Premium.AppPurchase.SubscriptionServiceListener
import ai.dorlavia.chatai.R
import ai.dorlavia.chatai.Utils.LocaleHelper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri

import com.android.billingclient.api.BillingClient

/**
 * The premium plans: weekly and yearly (with a free trial where the store offers the trial
 * product). Buying and restoring go through IapConnector; only a purchase the store confirms makes
 * the user pro. Closing goes on to the main screen with the user free.
 */
class premiumactivity : AppCompatActivity() {
    private val weeklySubscriptionId: String by lazy { getString(R.string.weekly_id) }
    private val yearlySubscriptionId: String by lazy { getString(R.string.yearly_id) }
    /**
     * The trial product's id is the yearly id with "_trial" appended; for example, "yearly" gives
     * "yearly_trial".
     */
    private val yearlyWithTrialId: String by lazy { getString(R.string.yearly_id) + "_trial" }

    /**
     * Created in onCreate; the null-safe calls cover any click handled before that.
     */
    private var iapConnector: IapConnector? = null
    /**
     * Starts false, so the buy button asks for a yearly plan until the weekly card is tapped.
     */
    private var weeklySelected = false

    private lateinit var cardWeekly: View
    private lateinit var cardYearly: View
    private lateinit var badgeFreeTrial: View

    private val subscriptionListener = object : SubscriptionServiceListener {
        override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
            // Uses the first offer; if the product is missing, the label keeps its layout text.
            iapKeyPrices[weeklySubscriptionId]?.firstOrNull()?.price?.let {
                findViewById<TextView>(R.id.tvWeeklyPrice).text = it
            }
            val trial = iapKeyPrices[yearlyWithTrialId]?.firstOrNull()
            // The badge shows only when the store returned the trial product with an offer.
            // INVISIBLE keeps its space in the layout.
            badgeFreeTrial.visibility = if (trial != null) View.VISIBLE else View.INVISIBLE
            (trial ?: iapKeyPrices[yearlySubscriptionId]?.firstOrNull())?.price?.let {
                findViewById<TextView>(R.id.tvYearlyPrice).text = it
            }
        }

        override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
            // Stores the restored product's id as the subscription type before leaving the screen.
            saveSubscriptionStatus(true, purchaseInfo.sku)
            Toast.makeText(this@premiumactivity, R.string.subscription_restored_successfully, Toast.LENGTH_SHORT).show()
            openMain()
        }

        override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
            saveSubscriptionStatus(true, purchaseInfo.sku)
            openMain()
        }

        // A null code, an OK code from a failed signature check and any store error code all show
        // the message.
        override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo, billingResponseCode: Int?) {
            // The user stays free; a purchase the user cancelled needs no message.
            if (billingResponseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(this@premiumactivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }

        // The user stays on this screen with nothing saved.
        override fun onEmptySubscription(billingType: String) {
        }
    }

    /**
     * Applies the saved language before the activity loads its resources.
     */
    override fun attachBaseContext(newBase: Context) {
        val langCode = LocaleHelper.getSavedLanguageCode(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, langCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        cardWeekly = findViewById(R.id.cardWeekly)
        cardYearly = findViewById(R.id.cardYearly)
        badgeFreeTrial = findViewById(R.id.badgeFreeTrial)

        // Only subscription ids are passed, together with the license key string, and logging is
        // on.
        iapConnector = IapConnector(
            this,
            listOf(),
            listOf(),
            listOf(weeklySubscriptionId, yearlySubscriptionId, yearlyWithTrialId),
            getString(R.string.license_key),
            true
        ).apply {
            // Results are posted to the main thread, so they reach this listener only after
            // onCreate returns.
            addSubscriptionListener(subscriptionListener)
        }

        cardWeekly.setOnClickListener { selectPlan(weekly = true) }
        cardYearly.setOnClickListener { selectPlan(weekly = false) }
        findViewById<View>(R.id.btn).setOnClickListener {
            // Example: with the yearly card chosen and the badge visible, the button requests the
            // trial id; with the badge invisible, it requests the plain yearly id.
            val sku = when {
                weeklySelected -> weeklySubscriptionId
                badgeFreeTrial.visibility == View.VISIBLE -> yearlyWithTrialId
                else -> yearlySubscriptionId
            }
            iapConnector?.subscribe(this, sku)
        }
        findViewById<View>(R.id.tvRestore).setOnClickListener { iapConnector?.restore() }
        findViewById<View>(R.id.tvTermsOfUse).setOnClickListener { openLink(TERMS_URL) }
        findViewById<View>(R.id.tvPrivacyPolicy).setOnClickListener { openLink(PRIVACY_URL) }
        // Closing saves nothing, so the preferences keep whatever status they already had.
        findViewById<View>(R.id.crosspremium).setOnClickListener { openMain() }
    }

    /**
     * Only the flag and the card backgrounds change; prices and the badge stay as they are.
     */
    private fun selectPlan(weekly: Boolean) {
        weeklySelected = weekly
        cardWeekly.setBackgroundResource(if (weekly) R.drawable.bg_card_selected else R.drawable.bg_card_unselected)
        cardYearly.setBackgroundResource(if (weekly) R.drawable.bg_card_unselected else R.drawable.bg_card_selected)
    }

    /** Written as the splash writes it, so UsageManager.isPro reads it. */
    private fun saveSubscriptionStatus(isSubscribed: Boolean, subscriptionType: String?) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a read in the same process right after sees the new value.
        getSharedPreferences("subscription_prefs", MODE_PRIVATE).edit()
            .putBoolean("is_subscribed", isSubscribed)
            .putString("subscription_type", subscriptionType)
            .apply()
    }

    private fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }

    private fun openMain() {
        // finish() removes this screen, so Back from the main screen does not return here.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener here means any result the connector posts afterwards is not
        // delivered to this destroyed activity.
        iapConnector?.removeSubscriptionListener(subscriptionListener)
    }

    private companion object {
        const val TERMS_URL = "https://www.studio.example/terms-of-use"
        const val PRIVACY_URL = "https://www.studio.example/privacy-policy"
    }
}
