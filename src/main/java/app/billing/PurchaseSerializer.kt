/*
 * Room type converter that stores a Purchase as one text value: its original JSON and signature
 * joined by '|'.
 */
package app.billing

import androidx.room.TypeConverter
import com.android.billingclient.api.Purchase

class PurchaseSerializer {

    @TypeConverter
    fun serialize(purchase: Purchase): String = "${purchase.originalJson}|${purchase.signature}"

    @TypeConverter
    fun deserialize(data: String): Purchase {
        // The input needs at least one '|', or p[1] throws IndexOutOfBoundsException.
        val p = data.split('|')
        return Purchase(p[0], p[1])
    }
}
