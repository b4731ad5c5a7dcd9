package app.billing

import androidx.room.TypeConverter
import e.c.a.a.x

/**
 * Stores the two fields as a string joined by '|'; a field that itself holds '|' would split
 * wrongly when read back.
 */
class PurchaseSerializer {

    @TypeConverter
    fun serialize(purchase: x): String = "${purchase.a}|${purchase.b}"

    @TypeConverter
    fun deserialize(data: String): x {
        val p = data.split('|')
        return x(p[0], p[1])
    }
}
