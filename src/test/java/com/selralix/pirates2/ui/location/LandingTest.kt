/*
 * Helpers that take a new game to a shore landing, and Robolectric tests of the landing screen.
 * landShoreParty puts the fleet on a nearby hex with no settlement, seeds the dice and presses
 * Port, which makes a separate party the current group. takeTroopsAshore must run on the landing
 * screen and returns to it. The tests note the flagship's crew and food first, then check that
 * cancelling the landing, or going back to the fleet from the map, returns every member and all
 * the food to the ship.
 */
package com.selralix.pirates2.ui.location

import android.view.View
import app.game.util.Dice
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import com.selralix.pirates2.ui.story.StoryFragment
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts a new game as the title's New Game screen does, sails the fleet one hex out of its port to a place with no
 * settlement (the map's land holds settlements only) and presses the map's Port button, which lands a shore party.
 */
fun landShoreParty(seed: Long = 7): Screens {
    val s = Screens()
    s.tap(R.string.title_btn_new_game)
    s.tap(R.string.new_btn_start)
    val c = GameLocator.campaign()!!
    // The fleet is moved by setting its location rather than by sailing. first() throws if every
    // place within one hex is a settlement.
    c.playerFleet().location = c.map.getLocationsWithin(c.playerLocation()!!, 1).first { !it.isSettlement() }
    // The intro story is left for the map
    (s.fragment as StoryFragment).exitStory()
    s.idle()
    // The game's dice, seeded so that each run goes the same way
    (Dice::class.java.getDeclaredField("random").apply { isAccessible = true }.get(Dice) as Random).setSeed(seed)
    s.tap(R.string.main_btn_port)
    return s
}

/** On the landing screen: the troops screen moves all of the ship's crew ashore. */
fun takeTroopsAshore(s: Screens) {
    s.press(R.string.land_txt_troops)
    assertEquals(R.id.landingTroopsFragment, s.nav.currentDestination?.id)
    // A long press on the first row's button moves the whole crew at once rather than one member.
    s.fragment.requireView().findViewById<View>(R.id.Item1Btn).performLongClick()
    s.idle()
    s.press("Back")
}

@RunWith(RobolectricTestRunner::class)
class LandingTest {
    @Test fun shorePartyTakesTroopsAndRationsAndCancels() {
        val s = landShoreParty()
        val c = GameLocator.campaign()!!
        assertEquals(R.id.landingFragment, s.nav.currentDestination?.id)
        val party = c.currentGroup()
        // Landing makes a new group current, distinct from the fleet, and the player becomes its
        // first group's first officer.
        assertNotSame(c.playerFleet(), party)
        assertSame(c.player(), party.getGroup(0).officers[0])
        val ship = c.playerFleet().getGroup(0)
        val crew = GameLocator.countMembers(ship.people)
        // The party's rations go back aboard with it
        val food = ship.getTradeGoodCount("FOOD") + party.getGroup(0).getTradeGoodCount("FOOD")
        assertTrue(crew > 0)
        // Alone, the shore party is too weak to storm the place
        assertFalse(s.view(R.string.land_txt_attack).isEnabled)

        takeTroopsAshore(s)
        assertEquals(R.id.landingFragment, s.nav.currentDestination?.id)
        assertEquals(crew, GameLocator.countMembers(party.getGroup(0).people))
        s.press(R.string.land_txt_goods)
        // The goods screen loads rations into the party.
        assertTrue(party.getGroup(0).getTradeGoodCount("FOOD") > 0)

        // Cancel undoes the landing: the fleet is current again, the player leads the ship once
        // more, and crew and food are back aboard.
        s.press(R.string.land_txt_cancel)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertSame(c.playerFleet(), c.currentGroup())
        assertSame(c.player(), ship.officers[0])
        assertEquals(crew, GameLocator.countMembers(ship.people))
        assertEquals(food, ship.getTradeGoodCount("FOOD"))
    }

    @Test fun partyAshoreGoesBackToTheFleetFromTheMap() {
        val s = landShoreParty()
        val c = GameLocator.campaign()!!
        val ship = c.playerFleet().getGroup(0)
        val crew = GameLocator.countMembers(ship.people)
        val food = ship.getTradeGoodCount("FOOD") + c.currentGroup().getGroup(0).getTradeGoodCount("FOOD")
        takeTroopsAshore(s)
        s.press(R.string.land_txt_goods)
        // Start leaves the party ashore on the map, still the current group, until Back to the
        // fleet rejoins it.
        s.press(R.string.land_txt_start)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNotSame(c.playerFleet(), c.currentGroup())
        s.press("Back to the fleet")
        assertSame(c.playerFleet(), c.currentGroup())
        assertSame(c.player(), ship.officers[0])
        assertEquals(crew, GameLocator.countMembers(ship.people))
        assertEquals(food, ship.getTradeGoodCount("FOOD"))
    }
}
