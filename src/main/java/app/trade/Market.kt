/*
 * Contract for a market that looks up goods by id and prices by index.
 */
package app.trade

interface Market {

    val count: Int

    fun getGood(gId: String): Good

    fun getPrice(gIndex: Int): Int

    fun isAvailable(gIndex: Int): Boolean

    fun buy(good: Good, toBuy: Int, playerWealth: Int)

    fun sell(good: Good, toSell: Int, playerCargo: Int)
}
