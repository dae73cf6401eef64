package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BillingConnector

/**
 * Google Play Billing for the in-app products in productIds. TapeeApp creates it and connects;
 * BillingConnector builds the client with this manager as its purchase, purchase-query and
 * connection listener. Every result reaches each registered listener on the main thread.
 */
class BillingManager(private val context: Context, private val productIds: List<String>) :
    BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener {

    val listeners: MutableList<BillingListener> = CopyOnWriteArrayList()

    /** True once a product-details query has answered. */
    var productDetailsQueried: Boolean = false
        private set

    /** Product ids that the last product-details query returned no details for. */
    var unfetched: List<String> = productIds
        private set

    private var productDetails: List<ProductDetails> = emptyList()
    private var purchases: List<Purchase> = emptyList()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun connect() {
        BillingConnector.connect(context)
    }

    fun getClient(): BillingClient = BillingConnector.billingClient

    fun getProductDetails(productId: String?): ProductDetails? =
        productDetails.firstOrNull { it.productId == productId }

    /** True when a completed (not pending) purchase holds productId. */
    fun isPurchased(productId: String?): Boolean =
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.contains(productId) }

    fun dispatchEvent(event: BillingEvent, message: String? = null, code: Int? = null, subCode: Int? = null) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { dispatchEvent(event, message, code, subCode) }
            return
        }
        for (listener in listeners) {
            listener.onBillingEvent(event, message, code, subCode)
        }
    }

    override fun onBillingServiceDisconnected() {
        dispatchEvent(BillingEvent.BILLING_DISCONNECTED)
    }

    /**
     * Listeners receive the connected event before products and purchases are queried; the queries
     * run only on success, each with fresh empty lists.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        BillingConnector.retryPending()
        val connected = result.responseCode == BillingResponseCode.OK
        dispatchEvent(
            if (connected) BillingEvent.BILLING_CONNECTED else BillingEvent.BILLING_CONNECTION_FAILED,
            result.debugMessage,
            result.responseCode,
        )
        if (connected) {
            queryProductDetails(getClient(), 0, ArrayList(), ArrayList())
            queryPurchases(getClient(), 0, ArrayList())
        }
    }

    /**
     * Fills details and missing with the answer and makes them current. A failed query is tried
     * again after RETRY_DELAY_MS, up to MAX_ATTEMPTS in all, before QUERY_PRODUCT_DETAILS_FAILED.
     */
    fun queryProductDetails(client: BillingClient, attempt: Int, details: ArrayList<ProductDetails>, missing: ArrayList<String>) {
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(ProductType.INAPP).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode != BillingResponseCode.OK) {
                if (attempt + 1 < MAX_ATTEMPTS) {
                    mainHandler.postDelayed({ queryProductDetails(client, attempt + 1, details, missing) }, RETRY_DELAY_MS)
                } else {
                    productDetailsQueried = true
                    dispatchEvent(BillingEvent.QUERY_PRODUCT_DETAILS_FAILED, result.debugMessage, result.responseCode)
                }
                return@queryProductDetailsAsync
            }
            details.addAll(list)
            productIds.filterTo(missing) { id -> details.none { it.productId == id } }
            productDetails = details
            unfetched = missing
            productDetailsQueried = true
            dispatchEvent(BillingEvent.QUERY_PRODUCT_DETAILS_COMPLETE, null, result.responseCode)
        }
    }

    /** Fills owned with the in-app purchases Play reports and makes them current, retried as above. */
    fun queryPurchases(client: BillingClient, attempt: Int, owned: ArrayList<Purchase>) {
        val params = QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingResponseCode.OK) {
                owned.addAll(list)
                purchases = owned
            } else if (attempt + 1 < MAX_ATTEMPTS) {
                mainHandler.postDelayed({ queryPurchases(client, attempt + 1, owned) }, RETRY_DELAY_MS)
            }
        }
    }

    /** BillingConnector's purchase query on a client that is already connected. */
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        BillingConnector.retryPending()
        if (result.responseCode == BillingResponseCode.OK) {
            purchases = list
        }
    }

    /** Opens Play's purchase screen for productId; its result arrives in onPurchasesUpdated. */
    fun launchPurchase(activity: Activity, productId: String?) {
        val details = getProductDetails(productId)
        if (details == null) {
            dispatchEvent(BillingEvent.PURCHASE_FAILED, "No product details for $productId")
            return
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        val result = getClient().launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) {
            dispatchEvent(BillingEvent.PURCHASE_FAILED, result.debugMessage, result.responseCode)
        }
    }

    /**
     * A completed purchase is owned from here on, and then consumed: the consume events are the ones
     * MainActivity confirms a purchase with.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        if (result.responseCode != BillingResponseCode.OK || list == null) {
            dispatchEvent(BillingEvent.PURCHASE_FAILED, result.debugMessage, result.responseCode)
            return
        }
        val tokens = list.map { it.purchaseToken }
        purchases = purchases.filter { it.purchaseToken !in tokens } + list
        dispatchEvent(BillingEvent.PURCHASE_COMPLETE, null, result.responseCode)
        list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { consumePurchase(it) }
    }

    fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        getClient().consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingResponseCode.OK) {
                dispatchEvent(BillingEvent.CONSUME_PURCHASE_SUCCESS, null, result.responseCode)
            } else {
                dispatchEvent(BillingEvent.CONSUME_PURCHASE_FAILED, result.debugMessage, result.responseCode)
            }
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 3
        const val RETRY_DELAY_MS = 2000L
    }
}
