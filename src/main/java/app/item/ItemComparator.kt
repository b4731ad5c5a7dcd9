package app.item

import java.io.Serializable
import java.util.Comparator

/**
 * Comparator for Items: orders them by primary usage, then by name, then by variant.
 */
class ItemComparator : Comparator<Item>, Serializable {
    override fun compare(
        lhs: Item,
        rhs: Item
    ): Int {
        return when {
            // Slots compare by EquipSlot declaration order.
            lhs.getPrimaryUsage() < rhs.getPrimaryUsage() -> -1
            lhs.getPrimaryUsage() > rhs.getPrimaryUsage() -> 1
            lhs.name != rhs.name -> lhs.name.compareTo(rhs.name)
            // Higher variants sort first within the same name.
            lhs.variant < rhs.variant -> 1
            lhs.variant > rhs.variant -> -1
            else -> 0
        }
    }
}
