/*
 * Robolectric tests of visiting a port. The port button runs the port_hub story event, whose
 * options open the port screens and come back to it, and leaving clears the event. The hub offers
 * only the screens of buildings the port has. The port refuses the player with port_hostile when
 * the player's crime record with its faction is high, or when that faction is at war with the
 * player's.
 */
package com.selralix.pirates2.ui

import app.empire.Empire
import app.location.BuildingType
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortVisitTest {
    /** A new game from the title, out of the intro story onto the map. */
    private fun map(): Screens {
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        s.tap(R.string.new_btn_start)
        // "Set sail" is the intro story's option text, so the game is on the map after it.
        s.tap("Set sail")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        return s
    }

    @Test fun portRunsItsHubWhichOpensThePortScreens() {
        val s = map()
        val c = GameLocator.campaign()!!
        s.tap(R.string.main_btn_port)
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        assertEquals("port_hub", c.story.activeEvent)
        for ((option, screen) in listOf("Ship auction" to R.id.shipAuctionFragment, "Ship repair" to R.id.shipRepairFragment,
                "Ship equipment" to R.id.shipEquipmentFragment, "Trader" to R.id.traderFragment, "Shop" to R.id.shopFragment)) {
            s.tap(option)
            // The option is the assertion message, so a failure names the option that went wrong.
            assertEquals(option, screen, s.nav.currentDestination?.id)
            s.tap("Back")
            assertEquals(option, R.id.storyFragment, s.nav.currentDestination?.id)
            // Back returns to the hub, which still shows its opening text.
            assertTrue(s.shows("You are in port."))
        }
        s.tap("Leave port")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNull(c.story.activeEvent)
    }

    @Test fun hubOffersOnlyThePortsBuildings_andAHostilePortRefuses() {
        val s = map()
        val c = GameLocator.campaign()!!
        val port = c.currentPort()!!
        // Without the docks building, the hub drops the three ship options and keeps trader and
        // shop.
        port.buildings.remove(port.getBuildingByType(BuildingType.DOCKS_AREA.toString()))
        s.tap(R.string.main_btn_port)
        assertFalse(s.shows("Ship auction") || s.shows("Ship repair") || s.shows("Ship equipment"))
        assertTrue(s.shows("Trader") && s.shows("Shop"))
        s.tap("Leave port")

        // A wanted player is refused
        port.getFaction()!!.getRecord(c.player().id).crimes = 16
        s.tap(R.string.main_btn_port)
        assertEquals("port_hostile", c.story.activeEvent)
        assertTrue(s.shows("The port is closed to you.") && !s.shows("Trader"))
        s.tap("Leave")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)

        // So is one whose owner is at war with the player's
        port.getFaction()!!.getRecord(c.player().id).crimes = 0
        (port.getFaction() as Empire).declareWar(c.playerFleet().faction as Empire)
        s.tap(R.string.main_btn_port)
        assertEquals("port_hostile", c.story.activeEvent)
    }
}
