package app.billing

import e.c.a.a.a0
import e.c.a.a.t
import e.c.a.a.z
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A nonzero response code is only logged; nothing gets stored in that case.
 */
class SkuDetailsListener(val billing: Officer) : a0 {
    override fun a(billingResult: t, skuDetailsList: MutableList<z>?) {
        if (billingResult.a != 0)
            q.a.a.d.b(billingResult.b)
        else {
            // A null list is handled the same as an empty one.
            if ((skuDetailsList ?: emptyList()).isEmpty())
                return
            // each entry is stored in its own background coroutine
            for (details in skuDetailsList!!)
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    // Assumes the local cache was opened already; if it was not, this call throws.
                    billing.localCache!!.historyDao.insertSkuDetails(details)
                }
        }
    }
}
