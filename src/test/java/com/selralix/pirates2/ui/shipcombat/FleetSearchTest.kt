/*
 * Robolectric tests of searching at sea with a long press on the map's Sail button. One test keeps
 * searching until a fleet is met and the sea battle opens. The other shows that a hungry crew
 * refuses, so no hour passes, no battle is set up and a crew problem story opens instead.
 */
package com.selralix.pirates2.ui.shipcombat

import app.util.GameLocator
import com.selralix.pirates2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FleetSearchTest {
    @Test fun longPressOnSailFindsAFleetAndOpensTheSeaBattle() {
        val s = mapOfNewGame()
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        val c = GameLocator.campaign!!
        searchUntilBattle(s)
        assertEquals(R.id.seaCombatFragment, s.nav.currentDestination?.id)
        val battle = c.opposingFleet!!
        assertEquals(c.playerFleet(), battle.playerFleet)
        assertTrue(battle.enemyFleet.groups.isNotEmpty())
        // Hours of the day of searching passed before the fleet was sighted
        assertTrue(c.currentDay() > 0 || c.currentHour() > 0)
        assertTrue(battle.messages.isNotEmpty())
    }

    @Test fun aHungryCrewRefusesToSearch() {
        val s = mapOfNewGame()
        val c = GameLocator.campaign!!
        // Setting hunger to 1 before the long press is enough to bring on the refusal.
        c.playerFleet().hunger = 1
        s.longPress(R.string.main_btn_sail)
        assertNull(c.opposingFleet)
        assertEquals(0, c.currentHour())
        // The refusal is shown as a story event rather than a battle.
        assertEquals("sea_event_crew_problem", c.story.activeEvent)
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
    }
}
