/*
 * Counts a good as held when some entry's id matches ignoring case, and passes the change to
 * GameLocator.changeGood.
 */
package common.tools

import app.trade.Good
import app.util.GameLocator

/**
 * Changes the held amount of a good by quantity (never below zero); a good not held yet is added only when
 * addMissing is set.
 */
fun adjustGood(goods: MutableList<Good>, good: Good, quantity: Int, addMissing: Boolean) {
    if (addMissing || goods.any { it.id.equals(good.id, ignoreCase = true) }) {
        GameLocator.changeGood(goods, good, quantity)
    }
}
