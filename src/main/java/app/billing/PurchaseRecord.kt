/*
 * Wraps a billing Purchase with an attempts counter that starts at zero.
 */
package app.billing

import com.android.billingclient.api.Purchase

class PurchaseRecord(val data: Purchase) {
    var attempts = 0
    init {
        // the values are read but not used
        data.originalJson
        data.signature
    }

    /**
     * Equality goes by the wrapped Purchase, so a record also equals a bare Purchase with equal
     * data.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is PurchaseRecord -> data == other.data
            is Purchase -> data == other
            else -> false
        }


    override fun hashCode(): Int {
        return data.hashCode()
    }
}
