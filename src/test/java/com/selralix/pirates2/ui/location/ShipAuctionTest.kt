/*
 * Robolectric test of the dock's ship auction screen, where the mode button switches between the
 * dock's ships for sale and the player's fleet. The hook makes sure a ship is on sale and empties
 * the purse. The test then checks that an unaffordable ship is refused, buys it once it is paid
 * for, sells the original flagship, and is finally refused the sale of the fleet's last ship. Each
 * buy or sell press is followed by answer().
 */
package com.selralix.pirates2.ui.location

import app.location.BuildingType
import app.location.Dock
import app.ship.Ship
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShipAuctionTest {
    @Test fun buysAndSellsShips() {
        val s = Screens()
        // lateinit, because the dock is only found inside the hook, which runs during enterPort.
        lateinit var dock: Dock
        val c = s.enterPort(R.id.shipAuctionFragment, "Ship auction") {
            dock = it.playerLocation()!!.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock
            // The dock's restock may roll no ship for sale
            if (dock.auctions.isEmpty()) dock.auctions.add(Ship(GameLocator.gameData()!!.findShipHull("SFRIGATE"), it.playerLocation()!!))
            // A purse that can pay for no ship
            it.playerFleet().wealth = 0
        }
        assertEquals(R.id.shipAuctionFragment, s.nav.currentDestination?.id)
        val f = s.fragment as ShipAuctionFragment
        val fleet = c.playerFleet()
        val revenge = fleet.getGroup(0) as Ship
        val offered = f.unit.selected.value as Ship
        assertTrue(dock.auctions.contains(offered))

        // A ship the purse can't pay is not offered, and the fragment refuses it all the same
        val buy = s.activity.getString(R.string.port_btn_buy_ship)
        assertFalse(s.shows(buy))
        // Called directly, since the button is hidden; with no money it neither charges the purse
        // nor adds the ship.
        f.showBuyDialog()
        assertEquals(0, fleet.wealth)
        assertFalse(fleet.groups.contains(offered))

        // Buy the ship on show once the purse can pay (the lists shown again): paid for, in the fleet and out of the auction
        val cost = offered.getCost(GameLocator.gameData()!!)
        fleet.addWealth(cost)
        // Pressing mode twice shows the fleet and then the auction again, rebuilt for the new
        // purse. The buy button stays hidden while the fleet is on show.
        s.press(R.string.port_btn_mode)
        assertFalse(s.shows(buy))
        s.press(R.string.port_btn_mode)
        assertEquals(offered, f.unit.selected.value)
        val wealth = fleet.wealth
        s.press(R.string.port_btn_buy_ship)
        s.answer()
        assertEquals(wealth - cost, fleet.wealth)
        assertTrue(fleet.groups.contains(offered))
        assertFalse(dock.auctions.contains(offered))
        assertTrue(offered.legal)

        // Switch to the fleet and sell the Revenge back to the dock at its value plus upkeep
        s.press(R.string.port_btn_mode)
        assertEquals(revenge, f.unit.selected.value)
        // A sale pays the ship's summed value at this dock plus the dock's upkeep for it; both are
        // read before the sale.
        val price = revenge.sumValue(dock) + dock.getUpkeep(revenge)
        val wealth2 = fleet.wealth
        s.press(R.string.port_btn_sell_ship)
        s.answer()
        assertEquals(wealth2 + price, fleet.wealth)
        assertFalse(fleet.groups.contains(revenge))
        assertTrue(dock.auctions.contains(revenge))

        // The last ship of the fleet may not be sold
        assertEquals(offered, f.unit.selected.value)
        val wealth3 = fleet.wealth
        s.press(R.string.port_btn_sell_ship)
        s.answer()
        // A refused sale leaves the purse and the fleet unchanged and shows the failure text.
        assertEquals(wealth3, fleet.wealth)
        assertTrue(fleet.groups.contains(offered))
        assertTrue(s.shows(s.activity.getString(R.string.port_txt_fail_sell)))
    }
}
