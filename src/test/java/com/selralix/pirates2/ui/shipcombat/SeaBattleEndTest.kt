/*
 * Tests the end of a battle won by boarding, on the seed-2 battle. The enemy is made nearly
 * unmanned, unarmed, matched in speed and neutral, and the buttons then grapple and melee until
 * she strikes. The prize waits in the enemy fleet on the end screen, whose cargo and items views
 * open and return. Seize then moves her to the player's fleet, and Leave returns to the map with
 * no opposing fleet left.
 */
package com.selralix.pirates2.ui.shipcombat

import app.combat.engine.FleetBattle.CombatState
import app.combat.engine.ShipAttitude
import app.ship.Ship
import app.util.GameLocator
import com.selralix.pirates2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeaBattleEndTest {
    @Test fun aShipTakenByBoardingIsPlunderedSeizedAndLeft() {
        val (s, b) = seaBattle(2)
        val c = GameLocator.campaign!!
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        // A weakly manned, unarmed enemy alongside: one sailor left besides her officers
        enemy.reduceCasualties(enemy.crewCount - enemy.officers.size - 1)
        enemy.items2.clear()
        enemy.combatState.speed = me.combatState.speed
        enemy.combatState.attitude = ShipAttitude.NEUTRAL
        (s.fragment as SeaCombatFragment).updateImages()
        s.idle()
        for (turn in 0 until 30) {
            if (b.isOver) break
            // Each turn takes the strongest step on offer: melee once grappled, grapple when its
            // button shows, otherwise close in. Thirty turns bound the loop, and the asserts after
            // it fail if she was not taken.
            s.tap(if (me.isGrappled) R.string.sea_btn_melee else if (s.shows(R.string.sea_btn_grapple)) R.string.sea_btn_grapple else R.string.sea_btn_close_in)
        }
        assertEquals(CombatState.WON, b.state)
        assertEquals(ShipAttitude.PRIZE, enemy.combatState.attitude)
        s.tap(R.string.sea_btn_end)
        assertEquals(R.id.seaCombatEndFragment, s.nav.currentDestination?.id)
        // Until seized, the prize stays in the enemy fleet and out of the player's.
        assertTrue(b.enemyFleet.groups.contains(enemy))
        assertFalse(c.playerFleet().groups.contains(enemy))

        s.tap(R.string.sea_btn_cargo)
        assertEquals(R.id.cargoFragment, s.nav.currentDestination?.id)
        // Popping back returns to the end screen, so the next button can be found there.
        s.nav.popBackStack(); s.idle()
        s.tap(R.string.sea_btn_items)
        assertEquals(R.id.itemsFragment, s.nav.currentDestination?.id)
        s.nav.popBackStack(); s.idle()

        s.tap(R.string.sea_btn_seize)
        assertTrue(c.playerFleet().groups.contains(enemy))
        assertFalse(b.enemyFleet.groups.contains(enemy))
        // The newest battle message starts with the seized ship's name.
        assertTrue(b.messages.last().startsWith(enemy.name2))
        s.tap(R.string.sea_btn_leave)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNull(c.opposingFleet)
    }
}
