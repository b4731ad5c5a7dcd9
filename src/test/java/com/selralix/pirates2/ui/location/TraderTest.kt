package com.selralix.pirates2.ui.location

import android.view.View
import app.ship.Ship
import app.trade.Good
import app.trait.Trait
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.ceil

@RunWith(RobolectricTestRunner::class)
class TraderTest {
    @Test fun buysAndSellsGoods() {
        val s = Screens()
        // The food stock is rolled on entering the port, and food shortages (random port events) may leave none
        val c = s.enterPort(R.id.traderFragment, "Trader") { it.currentLocation()!!.getMarketDistrict()!!.getGood("FOOD").amount = 50 }
        assertEquals(R.id.traderFragment, s.nav.currentDestination?.id)
        val fleet = c.playerFleet()
        val ship = fleet.getGroup(0) as Ship
        val market = c.currentLocation()!!.getMarketDistrict()!!
        val food = market.getGood("FOOD")
        val wealth = fleet.wealth
        val held = ship.countGood("FOOD")

        // Less than a lot of 100 left: it costs its share of the lot's price, rounded up; then none is left to buy
        s.tapRow("Food", R.id.ItemBuyBtn)
        val paid = ceil(food.buyPrice / 2.0).toInt()
        assertEquals(held + 50, ship.countGood("FOOD"))
        assertEquals(0, food.amount)
        assertEquals(wealth - paid, fleet.wealth)
        assertFalse(s.row("Food").findViewById<View>(R.id.ItemBuyBtn).isEnabled)

        // Selling a lot of 100 fills the market's stock again
        s.tapRow("Food", R.id.ItemSellBtn)
        assertEquals(held - 50, ship.countGood("FOOD"))
        assertEquals(100, food.amount)
        assertEquals(wealth - paid + food.sellPrice, fleet.wealth)

        // A purchase stops at the free hold: the hold less its cargo
        ship.addCargo(Good(food), ship.count - 30, 0)
        val full = ship.countGood("FOOD")
        s.row("Food").findViewById<View>(R.id.ItemBuyBtn).performLongClick()
        s.idle()
        assertEquals(full + 30, ship.countGood("FOOD"))
        assertEquals(ship.maxCargo, ship.cargoSize)
        assertFalse(s.row("Food").findViewById<View>(R.id.ItemBuyBtn).isEnabled)

        // A food shortage divides the port's food supply but still leaves food to sell
        val port = c.currentLocation()!!
        port.traits.removeAll { it.id == "FOOD_DEMAND" }
        port.traits.add(Trait(GameLocator.gameData()!!.findMapTrait("FOOD_DEMAND")))
        assertTrue((1..5).sumOf { market.refreshGoods(14); market.getGood("FOOD").amount } > 0)
        // A trait that names food with no AMOUNT leaves its supply as it was
        port.traits.add(Trait("FOOD_WANTED", "Food wanted", null, listOf("TRADE_GOOD:FOOD", "DEMAND:1")))
        market.refreshGoods(14)
        assertTrue(market.getGood("FOOD").amount in 1..10000)
    }
}
