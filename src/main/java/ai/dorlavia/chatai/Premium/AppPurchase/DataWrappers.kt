package ai.dorlavia.chatai.Premium.AppPurchase

/** What the billing wrapper tells its listeners about products and purchases. */
class DataWrappers {
    /** One offer of a subscription; [price] is its recurring price as the store formats it. */
    data class ProductDetails(val price: String?)

    /** A purchase of the product [sku] (or, for a failure, of the product asked for). */
    data class PurchaseInfo(val sku: String)
}
