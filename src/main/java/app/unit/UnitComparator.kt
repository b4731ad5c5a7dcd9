/*
 * Sorts attack orders by utility, highest first, so pickAction takes the best one. Any other
 * element type fails the cast.
 */
package app.unit

import app.battle.combat.AttackOrder
import java.util.Comparator

class UnitComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return Integer.compare((o2 as AttackOrder).utility, (o1 as AttackOrder).utility)
    }
}
