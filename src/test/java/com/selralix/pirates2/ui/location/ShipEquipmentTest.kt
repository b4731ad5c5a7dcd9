/*
 * Robolectric test of the dock's equipment screen on a 360dp by 800dp screen. Its first page
 * trades supplies with the port market and its next page trades ship items with the dock. The hook
 * sets the food stock to 250 before the screen reads it. Each buy and sell is checked against the
 * purse, the ship's hold and the seller's stock, and every sell undoes the buy before it.
 */
package com.selralix.pirates2.ui.location

import app.location.BuildingType
import app.location.Dock
import app.ship.Item
import app.ship.Ship
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ShipEquipmentTest {
    @Test fun buysAndSellsSuppliesAndGuns() {
        val s = Screens()
        // The food stock is rolled on entering the port, and food shortages (random port events) may leave none
        val c = s.enterPort(R.id.shipEquipmentFragment, "Ship equipment") { it.currentLocation()!!.getMarketDistrict()!!.getGood("FOOD").amount = 250 }
        assertEquals(R.id.shipEquipmentFragment, s.nav.currentDestination?.id)
        val fleet = c.playerFleet()
        val ship = fleet.getGroup(0) as Ship
        val market = c.playerLocation()!!.getMarketDistrict()!!
        val dock = c.playerLocation()!!.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock

        // Supplies come in lots of 100 from the market
        val food = market.getGood("FOOD")
        val stock = food.amount
        val held = ship.countGood("FOOD")
        var wealth = fleet.wealth
        s.tapRow("Food", R.id.ItemBuyBtn)
        // One tap buys one lot: the purse pays buyPrice once, the hold gains 100 and the stock
        // loses 100, so a stock of 250 becomes 150.
        assertEquals(wealth - food.buyPrice, fleet.wealth)
        assertEquals(held + 100, ship.countGood("FOOD"))
        assertEquals(stock - 100, food.amount)
        wealth = fleet.wealth
        s.tapRow("Food", R.id.ItemSellBtn)
        assertEquals(wealth + food.sellPrice, fleet.wealth)
        assertEquals(held, ship.countGood("FOOD"))
        assertEquals(stock, food.amount)
        // Less than a lot in the market: nothing is bought
        food.amount = 50
        s.tapRow("Food", R.id.ItemBuyBtn)
        assertEquals(wealth + food.sellPrice, fleet.wealth)
        assertEquals(held, ship.countGood("FOOD"))
        assertEquals(50, food.amount)

        // The next page: heavy guns, one at a time from the dock, sold back at a quarter of their value
        s.tap(R.string.docks_sel_equip_0)
        // The dock's stock item for the 12-pounder; first() throws if the dock lists none.
        val gun = dock.shipItems!!.first { it.id == Item.cannon12Key }
        val guns = ship.countMatching(gun)
        val stocked = gun.amount
        wealth = fleet.wealth
        s.tapRow("12-pounder cannon", R.id.ItemBuyBtn)
        assertEquals(wealth - gun.value, fleet.wealth)
        assertEquals(guns + 1, ship.countMatching(gun))
        assertEquals(stocked - 1, gun.amount)
        wealth = fleet.wealth
        s.tapRow("12-pounder cannon", R.id.ItemSellBtn)
        // Integer division: a gun worth 150 sells back for 37.
        assertEquals(wealth + gun.value / 4, fleet.wealth)
        assertEquals(guns, ship.countMatching(gun))
        assertEquals(stocked, gun.amount)
    }
}
