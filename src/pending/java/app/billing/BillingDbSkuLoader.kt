/*
 * Callable that opens and caches the local billing database on the manager when needed, then
 * returns purchaseDao.getAll().
 */
package app.billing

import com.selralix.pirates2.billing.LocalBillingDb

class BillingDbSkuLoader(val billing: BillingManager) : () -> List<AugmentedSkuDetails> {
    override fun invoke(): List<AugmentedSkuDetails> {
        if (billing.localCache == null)
            billing.localCache = LocalBillingDb.getInstance(billing.co)
        return billing.localCache!!.purchaseDao.getAll()
    }
}
