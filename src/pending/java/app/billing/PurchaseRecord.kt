package app.billing

import e.c.a.a.x

/**
 * Two records are equal when their wrapped data are equal, and a record also equals its raw data,
 * so lookups by either one match.
 */
class PurchaseRecord(val data: x) {
    var attempts = 0
    init {
        // the values are read but not used
        data.a()
        data.b()
    }

    override fun equals(other: Any?): Boolean =
        when (other) {
            is PurchaseRecord -> data == other.data
            is x -> data == other
            else -> false
        }


    /**
     * Uses the data hash so it stays in line with equals.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }
}
