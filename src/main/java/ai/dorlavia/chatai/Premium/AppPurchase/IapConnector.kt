/*
 * Wraps Play Billing for the app's subscriptions. Building the connector starts the connection at
 * once. A successful setup queries subscription details and owned subscriptions in parallel. The
 * details are cached for subscribe() and reported as prices, so a purchase can start only after
 * that query has answered. Purchases started by subscribe() come back through the client's
 * listener into onPurchasesUpdated. The connector checks each purchase's signature, acknowledges
 * it and reports it. Every listener call is posted to the main thread, and isReady, productDetails
 * and pendingSku carry state between these asynchronous steps.
 */
package ai.dorlavia.chatai.Premium.AppPurchase

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The app's subscriptions over Play Billing. It connects at once, then reports the prices of
 * [subscriptionKeys] and the subscriptions the user owns. A purchase counts only when its signature
 * verifies against [key], the app's licence key (base64 public key); a blank key verifies nothing.
 * The app has no one-time products: [nonConsumableKeys] and [consumableKeys] are not queried.
 */
class IapConnector(
    context: Context,
    nonConsumableKeys: List<String>,
    consumableKeys: List<String>,
    private val subscriptionKeys: List<String>,
    private val key: String?,
    private val enableLogging: Boolean = false
) {
    /**
     * notify iterates a copy of this list, so a listener may add or remove listeners inside its
     * own callback.
     */
    private val listeners = mutableListOf<SubscriptionServiceListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by product id and filled only by the details query callback; subscribe() fails for any
     * id the store did not return, or when that query has not answered yet.
     */
    private val productDetails = mutableMapOf<String, ProductDetails>()
    /**
     * True only between a successful setup and a disconnect; subscribe() and restore() both check
     * it.
     */
    private var isReady = false
    /**
     * Remembers the id last passed to launchBillingFlow, because a failed purchase update carries
     * no purchases from which to name the product; empty until the first launch.
     */
    private var pendingSku = ""

    /**
     * Uses the application context so the client does not hold the activity; every purchase update
     * goes to onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Listener results are posted to the main looper, so a listener added right after construction
     * on the main thread is in place before any result is delivered.
     */
    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                log("Billing setup: ${billingResult.responseCode} ${billingResult.debugMessage}")
                // Any other setup code is only logged, so listeners hear nothing until a later
                // subscribe() or restore() call.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isReady = true
                    queryProductDetails()
                    queryPurchases()
                }
            }

            // Only clears the flag; after this, subscribe() reports a failure with a null code and
            // restore() reports no subscription.
            override fun onBillingServiceDisconnected() {
                log("Billing service disconnected")
                isReady = false
            }
        })
    }

    fun addSubscriptionListener(listener: SubscriptionServiceListener) {
        listeners.add(listener)
    }

    fun removeSubscriptionListener(listener: SubscriptionServiceListener) {
        listeners.remove(listener)
    }

    /** Starts the store's purchase of the subscription [sku]; the listeners hear the outcome. */
    fun subscribe(activity: Activity, sku: String) {
        val details = productDetails[sku]
        // Takes the product's first offer, so the order of offers in the store decides which one
        // is bought.
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (!isReady || details == null || offerToken == null) {
            log("Cannot subscribe to $sku: ready=$isReady, product found=${details != null}")
            // A null code tells the listener that no request reached the store.
            notify { it.onPurchaseFailed(DataWrappers.PurchaseInfo(sku), null) }
            return
        }
        // Set before launching so that onPurchasesUpdated can name the product if the flow fails.
        pendingSku = sku
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()
            )
        ).build()
        val result = billingClient.launchBillingFlow(activity, params)
        // Only a failed launch is reported here; an OK launch ends later in onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            notify { it.onPurchaseFailed(DataWrappers.PurchaseInfo(sku), result.responseCode) }
        }
    }

    /** Asks the store again for the user's subscriptions. */
    fun restore() {
        if (isReady) {
            queryPurchases()
        } else {
            // Without a connection the store is not asked, and the listeners are told there is no
            // subscription.
            notify { it.onEmptySubscription(BillingClient.ProductType.SUBS) }
        }
    }

    private fun queryProductDetails() {
        // With no ids, the query is never made and listeners never get onPricesUpdated.
        if (subscriptionKeys.isEmpty()) return
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            subscriptionKeys.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
        ).build()
        billingClient.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                log("Product details failed: ${result.responseCode} ${result.debugMessage}")
                return@queryProductDetailsAsync
            }
            // Each product maps to one entry per offer, priced by its last pricing phase. For an
            // offer with a free trial phase followed by a yearly phase, the reported price is the
            // yearly one.
            val prices = detailsList.associate { details ->
                productDetails[details.productId] = details
                details.productId to details.subscriptionOfferDetails.orEmpty().map { offer ->
                    DataWrappers.ProductDetails(offer.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice)
                }
            }
            // Sent even when the store returned no products, in which case the map is empty.
            notify { it.onPricesUpdated(prices) }
        }
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                log("Purchases query failed: ${result.responseCode} ${result.debugMessage}")
                return@queryPurchasesAsync
            }
            // Pending purchases and purchases whose signature does not verify are dropped, so
            // neither counts as owned.
            val owned = purchases.filter {
                it.purchaseState == Purchase.PurchaseState.PURCHASED && isSignatureValid(it)
            }
            // For example, with two owned subscriptions the listeners get two
            // onSubscriptionRestored calls and no empty call.
            if (owned.isEmpty()) {
                notify { it.onEmptySubscription(BillingClient.ProductType.SUBS) }
            }
            owned.forEach { purchase ->
                acknowledge(purchase)
                notify { it.onSubscriptionRestored(DataWrappers.PurchaseInfo(purchase.products.first())) }
            }
        }
    }

    /**
     * An OK result with a null list is also handled as a failure. It is named by pendingSku.
     */
    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            log("Purchase failed: ${result.responseCode} ${result.debugMessage}")
            notify { it.onPurchaseFailed(DataWrappers.PurchaseInfo(pendingSku), result.responseCode) }
            return
        }
        // A pending purchase is reported once the store completes it.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            val info = DataWrappers.PurchaseInfo(purchase.products.first())
            // If the signature does not verify, the purchase is reported through onPurchaseFailed
            // with the update's own response code, which is OK at this point.
            if (isSignatureValid(purchase)) {
                // Play refunds purchases that are not acknowledged within three days, so each
                // verified purchase is acknowledged before it is reported.
                acknowledge(purchase)
                notify { it.onSubscriptionPurchased(info) }
            } else {
                log("Purchase signature does not verify: ${info.sku}")
                notify { it.onPurchaseFailed(info, result.responseCode) }
            }
        }
    }

    private fun acknowledge(purchase: Purchase) {
        // The acknowledgement result is only logged, so a failed acknowledgement does not change
        // what listeners hear.
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            log("Acknowledge ${purchase.products}: ${result.responseCode}")
        }
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        // The key is decoded as an X.509 RSA public key on every call. The purchase's originalJson
        // bytes are checked against its base64 signature with SHA1withRSA.
        if (key.isNullOrBlank()) return false
        return try {
            val publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(publicKey)
                update(purchase.originalJson.toByteArray())
                verify(Base64.decode(purchase.signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            log("Signature check failed: ${e.message}")
            // Bad base64, a malformed key or a bad signature format all end here, and the purchase
            // counts as unverified.
            false
        }
    }

    /** Billing answers on its own threads; listeners are told on the main thread. */
    private fun notify(call: (SubscriptionServiceListener) -> Unit) {
        // The copy is taken when the posted task runs, so a listener removed before then is not
        // called.
        mainHandler.post { listeners.toList().forEach(call) }
    }

    private fun log(message: String) {
        if (enableLogging) Log.d(TAG, message)
    }

    private companion object {
        const val TAG = "IapConnector"
    }
}
