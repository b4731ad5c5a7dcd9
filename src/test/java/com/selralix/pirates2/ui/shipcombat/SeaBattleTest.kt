/*
 * Exercises sea battles end to end through the combat screen, each test starting from a seeded
 * search that met a fleet. Most tests edit the ships' combat state directly (speed for distance,
 * attitude, hull, crew, officers' traits), then tap buttons or call the battle's own methods. They
 * read the outcome from the FleetBattle's state, messages and fleets, and from the navigation
 * destination. The cases are winning by sinking or boarding, escaping, a sunk flagship, capture,
 * and the tactics dialog's target focus and stratagems.
 */
package com.selralix.pirates2.ui.shipcombat

import app.combat.engine.CombatAction
import app.combat.engine.FleetBattle.CombatState
import app.combat.engine.ShipAttitude
import app.combat.engine.TargetFocus
import app.empire.Empire
import app.location.Location
import app.ship.FleetMission
import app.ship.ShipRole
import android.view.View
import android.widget.CheckBox
import app.ship.Ship
import app.ship.tactics.ShipTacticsDialog
import com.selralix.pirates2.ui.story.StoryFragment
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
class SeaBattleTest {
    @Test fun theButtonsFightTheBattleToItsEndAndTheEnemyActsInTurn() {
        val (s, b) = seaBattle()
        val c = GameLocator.campaign!!
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        arm(me)
        assertEquals(R.id.seaCombatFragment, s.nav.currentDestination?.id)
        for (turn in 0 until 60) {
            if (b.isOver) break
            // The first of these buttons that the screen shows is tapped, in this order of
            // priority. If none shows, first throws and the test fails.
            val shown = listOf(R.string.sea_btn_melee, R.string.sea_btn_grapple, R.string.sea_btn_close_in,
                R.string.sea_btn_broadside, R.string.sea_btn_evade).first { s.shows(it) }
            val messages = b.messages.size
            s.tap(shown)
            // Every action adds at least one message, which is how the loop knows the tap was
            // taken.
            assertTrue(b.messages.size > messages)
            // The enemy has had its turn, and the flagship is next again
            if (!b.isOver) assertEquals(me, b.units[0])
        }
        assertTrue(b.isOver)
        assertTrue(enemy.combatState.history.isNotEmpty())
        s.tap(R.string.sea_btn_end)
        // A won battle with ships left in the enemy fleet opens the end screen. Won with none
        // left, lost or greeting returns to the map and clears the opposing fleet. Any other
        // state, such as sunk or captured, goes to the story.
        when (b.state) {
            // Prizes taken are plundered; otherwise the fleet sails on
            CombatState.WON, CombatState.LOST, CombatState.GREETING ->
                if (b.enemyFleet.groups.isNotEmpty() && b.state == CombatState.WON) assertEquals(R.id.seaCombatEndFragment, s.nav.currentDestination?.id)
                else { assertEquals(R.id.gameFragment, s.nav.currentDestination?.id); assertNull(c.opposingFleet) }
            else -> assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        }
    }

    @Test fun firingOpensTheBattleAndASunkShipEndsIt() {
        val (s, b) = seaBattle()
        val c = GameLocator.campaign!!
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        val enemyFleet = b.enemyFleet
        arm(me)
        // Alongside, with a hull that the next hits will break
        enemy.combatState.speed = me.combatState.speed + 1
        enemy.combatState.attitude = ShipAttitude.NEUTRAL
        // The state is forced back to APPROACH so the test can see the first broadside itself move
        // the battle into COMBAT.
        b.state = CombatState.APPROACH
        val powder = me.countGood("POWDER")
        s.tap(R.string.sea_btn_broadside)
        assertEquals(CombatState.COMBAT, b.state)
        // Hull is set to 1 only after the opening shot, so the next hit that lands sinks her. The
        // loop is also bounded by powder, which the assert below shows is spent.
        enemy.hull = 1
        while (!b.isOver && me.countGood("POWDER") > 0) {
            // Kept a length off, where the broadside bears
            enemy.combatState.speed = me.combatState.speed + 1
            (s.fragment as SeaCombatFragment).updateImages()
            s.tap(R.string.sea_btn_broadside)
        }
        assertTrue(me.countGood("POWDER") < powder)
        assertEquals(CombatState.WON, b.state)
        // A sunk ship leaves the enemy fleet entirely, unlike a prize, which stays in it.
        assertFalse(enemyFleet.groups.contains(enemy))
        assertTrue(b.messages.any { it.startsWith("Sunk: ${enemy.name2}") })
        s.tap(R.string.sea_btn_end)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNull(c.opposingFleet)
        // Once the battle has ended, the enemy fleet is also gone from the campaign's groups.
        assertFalse(c.groups.contains(enemyFleet))
    }

    @Test fun evadingPastFiftyEscapesTheBattle() {
        val s = mapOfNewGame()
        val c = GameLocator.campaign!!
        // A consort, which stays alongside the enemy
        val consort = FleetMission.FACTORY.create(ShipRole.NONE, GameLocator.gameData()!!.findShipHull("SLOOP"),
            c.findFaction("gb") as Empire, c.playerFleet().location as Location) as Ship
        c.playerFleet().addShip(consort)
        searchUntilBattle(s)
        val b = c.opposingFleet!!
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        // The enemy starts 49 beyond the flagship's speed, so a single evade carries the gap past
        // fifty. The consort is given the enemy's speed too, so it does not hold the flagship in
        // the battle.
        enemy.combatState.speed = me.combatState.speed + 49
        consort.combatState.speed = enemy.combatState.speed
        s.tap(R.string.sea_btn_evade)
        assertEquals(ShipAttitude.ESCAPED, me.combatState.attitude)
        // An escape leaves the battle LOST while the flagship's own attitude records ESCAPED.
        assertEquals(CombatState.LOST, b.state)
        assertTrue(b.messages.contains("${me.name2} slips away."))
        s.tap(R.string.sea_btn_end)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNull(c.opposingFleet)
    }

    @Test fun aSunkFlagshipEndsInTheStoryAndKeepsOnlyItsHull() {
        val (s, b) = seaBattle()
        val c = GameLocator.campaign!!
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        arm(enemy)
        enemy.combatState.speed = me.combatState.speed
        // Zero hull followed by resolveState reaches SUNK without any fighting.
        me.hull = 0
        b.state = b.resolveState()
        assertEquals(CombatState.SUNK, b.state)
        s.tap(R.string.sea_btn_end)
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        assertEquals("outro_sunk", c.story.activeEvent)
        // After the end step only the flagship remains in the player's fleet, brought back to a
        // hull of 1.
        assertEquals(listOf(me), c.playerFleet().groups)
        assertEquals(1, me.hull)
        assertNull(c.opposingFleet)
        // Out of the story the map shows, with no battle to return to
        (s.fragment as StoryFragment).exitStory()
        s.idle()
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
    }

    @Test fun aCaptainTakenByPiratesIsCaptured() {
        val (_, b) = seaBattle()
        val me = b.flagship as Ship
        // Marking every officer of the flagship IMPRISONED is enough for resolveState to report
        // CAPTURED_PIRATES with this seed's enemy, and that state counts as over.
        for (o in me.officers) o.addTraitById("IMPRISONED")
        b.state = b.resolveState()
        assertEquals(CombatState.CAPTURED_PIRATES, b.state)
        assertTrue(b.isOver)
    }

    @Test fun tacticsAndTheTargetFocus() {
        val (s, b) = seaBattle()
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        enemy.combatState.speed = me.combatState.speed
        (s.fragment as SeaCombatFragment).updateImages()
        s.idle()
        s.tap(R.string.sea_radio_crew)
        assertEquals(TargetFocus.CREW, me.combatState.focus)
        s.tap(R.string.sea_radio_rigging)
        assertEquals(TargetFocus.RIGGING, me.combatState.focus)
        // The hull radio maps to TargetFocus.NONE rather than to a value of its own.
        s.tap(R.string.sea_radio_hull)
        assertEquals(TargetFocus.NONE, me.combatState.focus)
        s.tap(R.string.sea_btn_tactics)
        // The dialog is found by its tag on the parent fragment manager. Stratagem boxes 0 and 2
        // set boarded and grappled while surrendered stays off, and Dismiss removes the tagged
        // fragment.
        val dialog = s.fragment.parentFragmentManager.findFragmentByTag("SHIP_TACTICS_DIALOG") as ShipTacticsDialog
        dialog.requireView().findViewById<CheckBox>(R.id.ShipStratagem0).performClick()
        assertTrue(me.combatState.boarded)
        dialog.requireView().findViewById<CheckBox>(R.id.ShipStratagem2).performClick()
        assertTrue(me.combatState.grappled)
        assertFalse(me.combatState.surrendered)
        dialog.requireView().findViewById<View>(R.id.StatusShipDismissBtn).performClick()
        s.idle()
        assertNull(s.fragment.parentFragmentManager.findFragmentByTag("SHIP_TACTICS_DIALOG"))
    }

    @Test fun aBoardingThatTakesMoreThanTheCrewLeftEndsInAStrike() {
        // The flagship boards an enemy down to two men: they all fall and she strikes
        val (s, first) = seaBattle()
        var b = first
        var me = b.flagship as Ship
        var enemy = b.enemyFleet.groups[0] as Ship
        // Casualties are the crew count, as GameLocator counts it, less two, so exactly two men
        // remain.
        enemy.reduceCasualties(GameLocator.crewCount(enemy.crew) - 2)
        enemy.combatState.speed = me.combatState.speed
        // Grapple is repeated through the ship's own method until it holds, so only the melee goes
        // through the screen's button.
        while (!me.isGrappled) me.performCombatAction(b, CombatAction.GRAPPLE, me.name2)
        (s.fragment as SeaCombatFragment).updateImages()
        s.idle()
        s.tap(R.string.sea_btn_melee)
        assertEquals(ShipAttitude.PRIZE, enemy.combatState.attitude)
        assertEquals(CombatState.WON, b.state)
        assertTrue(GameLocator.campaign!!.playerFleet().groups.contains(enemy))

        // An enemy that boards with its last two men loses them and strikes
        b = seaBattle().second
        me = b.flagship as Ship
        enemy = b.enemyFleet.groups[0] as Ship
        enemy.reduceCasualties(GameLocator.crewCount(enemy.crew) - 2)
        enemy.combatState.speed = me.combatState.speed
        // The enemy is aimed at the flagship so that its grapple and melee act on her.
        enemy.combatState.target = me
        while (!enemy.isGrappled) enemy.performCombatAction(b, CombatAction.GRAPPLE, enemy.name2)
        enemy.performCombatAction(b, CombatAction.MELEE, enemy.name2)
        // The two men fall in their own melee, and a crewless ship becomes a prize, so the battle
        // resolves as won for the player.
        assertEquals(0, GameLocator.crewCount(enemy.crew))
        assertEquals(ShipAttitude.PRIZE, enemy.combatState.attitude)
        assertEquals(CombatState.WON, b.resolveState())
    }

    @Test fun aPirateFleetFoundAtSeaClosesIn() {
        val (s, b) = seaBattle()
        val me = b.flagship as Ship
        val enemy = b.enemyFleet.groups[0] as Ship
        assertEquals("FCT@PI", b.enemyFleet.faction?.id)
        s.tap(R.string.sea_btn_evade)
        // The pirate answers by sailing in, not by turning away
        assertTrue(b.messages.contains("${enemy.name2} closes on ${me.name2}."))
        // After the evade the enemy's speed stays under 35 and the battle goes on.
        assertTrue(enemy.combatState.speed < 35)
        assertFalse(b.isOver)
    }

    @Test fun aMinorPowersSloopMetAtSeaTurnsAway() {
        // Out at sea a fleet of any power may be met: Denmark's only hull, the Sloop, is a merchant's
        val s = mapOfNewGame(2)
        val c = GameLocator.campaign!!
        // setGoods is given a list holding the first sea location within one step of the player's
        // location, before the single Sail tap and the search.
        c.playerFleet().setGoods(listOf(c.map.getLocationsWithin(c.playerLocation()!!, 1).first { it.isSea() }))
        s.tap(R.string.main_btn_sail)
        searchUntilBattle(s)
        val b = c.opposingFleet!!
        val enemy = b.enemyFleet.groups[0] as Ship
        assertEquals("FCT@DA", b.enemyFleet.faction?.id)
        // Manned with a midshipman of her crew, of her power's origin
        assertEquals(1, enemy.officers.size)
        s.tap(R.string.sea_btn_evade)
        assertTrue(b.messages.contains("${enemy.name2} turns away."))
    }
}
