/*
 * Robolectric tests of the fleet status screens, reached by tapping the map footer's fleet button
 * in a new game. Each test reads the live campaign through GameLocator. It sets the scene by
 * changing the flagship or fleet directly, then checks the shown texts, the nav destination and
 * the campaign after each tap.
 */
package com.selralix.pirates2.ui.force

import app.item.Person
import app.location.Location
import app.ship.Ship
import app.ui.crew.SelectCharacterDialog
import app.util.GameLocator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import com.selralix.pirates2.ui.creature.newGameOnMap
import com.selralix.pirates2.ui.creature.tapId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForceScreensTest {
    private fun Screens.openShipStatus() = tapId(R.id.image_group)

    /**
     * Read afresh on each use. It casts the fleet's first group to Ship, so a fleet led by another
     * kind of group would throw here.
     */
    private val flagship: Ship get() = GameLocator.campaign!!.playerFleet().groups[0] as Ship

    @Test fun footerFleetOpensShipStatus() {
        val s = Screens().newGameOnMap()
        s.openShipStatus()
        assertEquals(R.id.shipStatusFragment, s.nav.currentDestination?.id)
        // The one ship of the fleet
        assertTrue(s.shows(s.activity.getString(R.string.status_txt_only_ship, flagship.name2, "${GameLocator.campaign!!.playerFleet().totalCrewCount}")))
    }

    @Test fun crewScreenListsTheShipsCrew() {
        val s = Screens().newGameOnMap()
        s.openShipStatus()
        s.press("Crew")
        assertEquals(R.id.crewFragment, s.nav.currentDestination?.id)
        // Names are compared with their first letter title-cased, as the list shows them. The raw
        // name serves as the failure message.
        flagship.people.forEach { p -> assertTrue(p.name, s.shows(p.name.replaceFirstChar { it.titlecase() })) }
    }

    @Test fun treasureScreenListsTheShipsItems() {
        val s = Screens().newGameOnMap()
        val item = GameLocator.gameData()!!.findCharacterItem("HAT")
        // The item is added before the status screen opens, so the treasure list is built with it
        // in place.
        flagship.items.add(item)
        s.openShipStatus()
        s.press("Treasure")
        assertEquals(R.id.treasureFragment, s.nav.currentDestination?.id)
        assertTrue(s.shows(item.name))
    }

    @Test fun anOfficerIsMadeCaptainOfAnotherShip() {
        val s = Screens().newGameOnMap()
        val c = GameLocator.campaign!!
        // The flagship's midshipman, drawn from her crew as she was manned; the player leads her
        val officer = flagship.officers.single { it != c.firstCharacter }
        assertEquals(c.firstCharacter, flagship.captain)
        // A second ship as a dock offers her, with no officers
        val prize = Ship(GameLocator.gameData()!!.findShipHull("SLOOP"), c.playerFleet().location as Location)
        c.playerFleet().addShip(prize)
        s.openShipStatus()
        s.press("Next ship")
        // Next ship moves the view model to the second ship, the prize just added.
        assertEquals(prize, (s.fragment as ShipStatusFragment).viewModel.ship.value)
        s.press("Appoint a captain")
        val dialog = s.fragment.childFragmentManager.findFragmentByTag("select_character") as SelectCharacterDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.SelectList)
        // single() fails unless the dialog lists exactly one candidate, the flagship's officer.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single()
        val name = row.findViewById<TextView>(R.id.PersonName)
        assertEquals(officer.name, name.text.toString())
        // The dialog is wide enough for the whole name
        assertTrue(name.width >= name.paint.measureText(officer.name))
        // Choosing the row appoints him: he becomes the prize's captain and leaves the flagship's
        // officers.
        row.findViewById<View>(R.id.PersonSelectBtn).performClick()
        s.idle()
        assertEquals(officer, prize.captain)
        assertFalse(flagship.officers.contains(officer))
    }
}
