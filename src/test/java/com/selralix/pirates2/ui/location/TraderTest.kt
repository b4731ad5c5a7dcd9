package com.selralix.pirates2.ui.location

import app.ship.Ship
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
class TraderTest {
    /** Reached from the map's Port button and the port's nav destination (the port hub's entry is STORY-RT's). */
    @Test fun buysAndSellsGoods() {
        val s = Screens()
        val c = s.enterPort(R.id.traderFragment, "Trader")
        assertEquals(R.id.traderFragment, s.nav.currentDestination?.id)
        val fleet = c.playerFleet()
        val ship = fleet.getGroup(0) as Ship
        val market = c.currentLocation()!!.getMarketDistrict()!!
        val wealth = fleet.wealth
        val stock = market.getGood("FOOD").amount
        val held = ship.countGood("FOOD")
        val lot = min(100, stock)
        s.tapRow("Food", R.id.ItemBuyBtn)
        assertEquals(held + lot, ship.countGood("FOOD"))
        assertEquals(stock - lot, market.getGood("FOOD").amount)
        val price = market.getGood("FOOD").buyPrice
        assertEquals(wealth - (if (lot == 100) price else ceil(price * lot / 100.0).toInt()), fleet.wealth)

        val wealth2 = fleet.wealth
        s.tapRow("Food", R.id.ItemSellBtn)
        val sold = min(100, held + lot)
        assertEquals(held + lot - sold, ship.countGood("FOOD"))
        assertEquals(stock - lot + sold, market.getGood("FOOD").amount)
        val sell = market.getGood("FOOD").sellPrice
        assertEquals(wealth2 + (if (sold == 100) sell else floor(sell * sold / 100.0).toInt()), fleet.wealth)
    }
}
