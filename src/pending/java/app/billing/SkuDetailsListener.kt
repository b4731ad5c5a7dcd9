/*
 * Receives SKU details responses from the billing client and inserts each returned SkuDetails into
 * the local cache's historyDao. Error responses are logged and empty or null lists are ignored.
 * billing.localCache must already be set before a successful response arrives.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class SkuDetailsListener(val billing: BillingManager) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        // Code 0 is BillingResponseCode.OK; any other code logs the debug message and stores
        // nothing.
        if (billingResult.responseCode != 0)
            Timber.e(billingResult.debugMessage)
        else {
            if ((skuDetailsList ?: emptyList()).isEmpty())
                return
            // each entry is stored in its own background coroutine
            for (details in skuDetailsList!!)
                // Each insert gets a new scope with its own Job on the IO dispatcher, so it runs
                // off the calling thread and nothing here waits for it or cancels it.
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    billing.localCache!!.historyDao.insertSkuDetails(details)
                }
        }
    }
}
