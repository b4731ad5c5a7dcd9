/*
 * Robolectric test of the dock's repair screen. The hook damages the flagship by three hull
 * points, one mast and two rigging steps; the spinner then picks what to repair, and the repair
 * button charges the purse. The first repair mends one rigging step, and the full repair prices
 * all that is left and restores every part, after which the screen reports nothing to repair.
 */
package com.selralix.pirates2.ui.location

import android.widget.Spinner
import app.location.BuildingType
import app.location.Dock
import app.ship.Ship
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShipRepairTest {
    @Test fun repairsTheShipForItsPrice() {
        val s = Screens()
        lateinit var ship: Ship
        val c = s.enterPort(R.id.shipRepairFragment, "Ship repair") {
            ship = it.playerFleet().getGroup(0) as Ship
            ship.hull = ship.maxHull - 3
            ship.masts = ship.maxMasts - 1
            ship.rigging = ship.maxRigging - 2
        }
        assertEquals(R.id.shipRepairFragment, s.nav.currentDestination?.id)
        val dock = c.playerLocation()!!.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock
        val fleet = c.playerFleet()
        val f = s.fragment as ShipRepairFragment
        val spinner = f.binding.repairSpinner

        // One part (rigging, the 4th kind) mends by one step for its flat fee
        pick(s, spinner, 3)
        var wealth = fleet.wealth
        s.press(R.string.port_btn_repair)
        // 25 is the flat fee for one rigging step. The hull stays damaged because only rigging was
        // chosen.
        assertEquals(wealth - 25, fleet.wealth)
        assertEquals(ship.maxRigging - 1, ship.rigging)
        assertEquals(ship.maxHull - 3, ship.hull)

        // A full repair prices every missing point
        pick(s, spinner, 0)
        // Index 0 is the full repair, and getBonus gives its price from the damage that is left.
        val cost = dock.getBonus(ship, 0)
        // Three hull points at 50, one mast at 400 and the one rigging step still missing at 25
        // add up to 575.
        assertEquals(3 * 50 + 400 + 25, cost)
        wealth = fleet.wealth
        s.press(R.string.port_btn_repair)
        assertEquals(wealth - cost, fleet.wealth)
        assertEquals(ship.maxHull, ship.hull)
        assertEquals(ship.maxMasts, ship.masts)
        assertEquals(ship.maxRigging, ship.rigging)
        assertEquals(s.activity.getString(R.string.docks_txt_repairnone), f.viewModel.repairText.value)
    }

    /**
     * Calls setSelection and then the listener directly, so the fragment acts on the choice before
     * idle settles it.
     */
    private fun pick(s: Screens, spinner: Spinner, i: Int) {
        spinner.setSelection(i)
        spinner.onItemSelectedListener?.onItemSelected(spinner, spinner.selectedView, i, i.toLong())
        s.idle()
    }
}
