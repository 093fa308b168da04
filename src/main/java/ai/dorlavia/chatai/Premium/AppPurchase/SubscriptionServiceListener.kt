package ai.dorlavia.chatai.Premium.AppPurchase

/** Told on the main thread what [IapConnector] learns from the store. */
interface SubscriptionServiceListener {
    /** The offers of each subscription product found, by product id. */
    fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>)

    /** An owned subscription, found when connecting or on restore. */
    fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo)

    /**
     * A new purchase whose signature verified. Its acknowledgment has already been requested.
     */
    fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo)

    /** [billingResponseCode] is null when no request reached the store. */
    fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo, billingResponseCode: Int?)

    /** The store holds no subscription of the user (or could not be asked). */
    fun onEmptySubscription(billingType: String)
}
