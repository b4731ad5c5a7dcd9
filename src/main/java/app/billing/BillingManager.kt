/*
 * Wraps one Play Billing client per connection and turns its callbacks into two LiveData streams:
 * whether gold is owned, and the product list with a buyable flag for each product.
 * startDataSourceConnections must run first, because it builds the client; the setup callback then
 * queries both the product details and the purchases. Every purchase update goes through
 * processPurchases, which consumes or acknowledges, recomputes goldOwned and republishes the
 * products. Both query paths share the product details and goldOwned, so whichever result arrives
 * last publishes the complete list.
 */
package app.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import timber.log.Timber

/**
 * The store's repository over the Play Billing client: it connects, lists the game's products as
 * AugmentedSkuDetails, keeps whether gold is owned as a GoldStatus, and launches the purchase flow.
 * Gold is kept (acknowledged); the donations are consumed, so they can be bought again.
 */
class BillingManager private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Replaced on every connection. Calling queryPurchases or launchBillingFlow before the first
     * startDataSourceConnections throws UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient

    private val goldStatus = MutableLiveData<GoldStatus>()
    private val products = MutableLiveData<List<AugmentedSkuDetails>>()
    /**
     * The last successful details query, empty until one returns; publishProducts rebuilds the
     * list from it.
     */
    private var skuDetails: List<SkuDetails> = emptyList()
    /**
     * Set only by processPurchases; until purchases are read, gold counts as not owned and shows
     * as buyable.
     */
    private var goldOwned = false

    /**
     * Read-only views, so only this class posts new values.
     */
    val purchaseState: LiveData<GoldStatus> get() = goldStatus

    val skuList: LiveData<List<AugmentedSkuDetails>> get() = products

    /**
     * Builds a new client each time, because the view model ends the connection when it is
     * cleared.
     */
    fun startDataSourceConnections() {
        // The library refuses to build a client without pending purchases enabled; this object
        // receives the purchase updates.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Asynchronous: the outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        playStoreBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The two queries can finish in either order, and each one publishes the products, so
            // the buyable flags are right once both are in.
            querySkuDetails()
            queryPurchases()
        } else {
            Timber.d(billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Only logged; nothing reconnects here, and the next startDataSourceConnections builds a
        // new client.
        Timber.d("onBillingServiceDisconnected")
    }

    private fun querySkuDetails() {
        // Only the fixed SKUS are queried, all as one-time in-app products.
        val params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A null list becomes empty, which publishes an empty product list.
                skuDetails = skuDetailsList.orEmpty()
                publishProducts()
            } else {
                Timber.d(billingResult.debugMessage)
            }
        }
    }

    fun queryPurchases() {
        // Returns without publishing anything while the connection is not set up, so the LiveData
        // keep their last values.
        if (!playStoreBillingClient.isReady) {
            Timber.d("queryPurchases: billing client not ready")
            return
        }
        val result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            processPurchases(result.purchasesList.orEmpty())
        } else {
            Timber.d(result.billingResult.debugMessage)
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        // Pending purchases are left out, so gold that is still pending does not count as owned
        // and is neither consumed nor acknowledged.
        val completed = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        for (purchase in completed) {
            if (purchase.sku != GOLD) {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // Results are only logged; a failed consume is tried again on the next query,
                // because the purchase stays in the list.
                playStoreBillingClient.consumeAsync(params) { billingResult, _ -> Timber.d(billingResult.debugMessage) }
            } else if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                playStoreBillingClient.acknowledgePurchase(params) { billingResult -> Timber.d(billingResult.debugMessage) }
            }
        }
        // Derived from the purchases alone, whatever the acknowledgement returns: with gold
        // PURCHASED and two donations in the list, goldOwned is true.
        goldOwned = completed.any { it.sku == GOLD }
        // postValue, because the billing callbacks may arrive off the main thread.
        goldStatus.postValue(GoldStatus(goldOwned))
        publishProducts()
    }

    /** Gold can be bought while it is not owned; the donations always can. */
    private fun publishProducts() {
        products.postValue(skuDetails.map {
            // With gold owned, gold gets false and every donation gets true; with gold not owned,
            // all four get true.
            AugmentedSkuDetails(it.sku != GOLD || !goldOwned, it.sku, it.type, it.price, it.title, it.description, it.originalJson)
        })
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // The details are rebuilt from their JSON; a null originalJson throws NullPointerException
        // before any flow starts.
        val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(augmentedSkuDetails.originalJson!!)).build()
        val billingResult = playStoreBillingClient.launchBillingFlow(activity, params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK)
            Timber.d(billingResult.debugMessage)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // ITEM_ALREADY_OWNED re-reads the purchases as well, so a gold purchase missed earlier
            // is still picked up; the purchases passed in are not used, since the query returns
            // all of them.
            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            else -> Timber.d(billingResult.debugMessage)
        }
    }

    companion object {
        /**
         * Gold is the only product that is kept; every other id in SKUS is consumed.
         */
        const val GOLD = "pirates2.gold"
        val SKUS = listOf(GOLD, "pirates2.donate1", "pirates2.donate2", "pirates2.donate3")

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each building one.
         */
        @Volatile
        private var instance: BillingManager? = null

        fun getInstance(application: Application): BillingManager =
            instance ?: synchronized(this) {
                instance ?: BillingManager(application).also { instance = it }
            }
    }
}
