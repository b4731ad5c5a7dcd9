/*
 * Robolectric tests of land combat after a shore party lands. The first plays a whole battle
 * through the screen: it selects the current unit by tapping its hex, then either takes an offered
 * attack or moves to the hex nearest an enemy and ends the turn, until a side is gone. The second
 * builds its own garrison and rosters and drives the Battle object directly, checking deployment,
 * turn order and the end condition without the UI.
 */
package com.selralix.pirates2.ui.landcombat

import app.battle.combat.AttackOrder
import app.battle.combat.CombatDataLoader
import app.battle.combat.FinishOrder
import app.battle.group.PlayerType
import app.item.CrewGroup
import app.people2.Person
import campaign.party.Party
import game.battle.Battle
import app.battle.combat.MoveOrder
import app.battle.combat.Side
import app.battle.zone.BattleZone
import app.hexmap.HexMap
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import com.selralix.pirates2.ui.location.landShoreParty
import com.selralix.pirates2.ui.location.takeTroopsAshore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandBattleTest {

    /** Taps the hex of the zone on the battle map (map coordinates, as the map view hands them on). */
    private fun tapZone(s: Screens, zone: BattleZone) {
        // Turns a zone's column and row into map coordinates. Odd rows are shifted half a tile
        // right, rows lie a tile height less the offset apart, and the point sits one pixel above
        // half the offset into the row. For instance, with a tile 40 wide and 46 high and an
        // offset of 12, col 2 row 1 is tapped at x = 80 + 20 = 100 and y = 34 + 6 - 1 = 39.
        val w = HexMap.tileRect().width()
        val rowPitch = HexMap.tileRect().height() - HexMap.tileOffset()
        (s.fragment as LandCombatFragment).onMapClick(zone.col * w + (if (zone.row % 2 == 1) w / 2 else 0), zone.row * rowPitch + HexMap.tileOffset() / 2 - 1)
        s.idle()
    }

    @Test fun shorePartyStormsThePlaceTurnByTurnToTheBattlesEnd() {
        val s = landShoreParty()
        val c = GameLocator.campaign()!!
        takeTroopsAshore(s)
        assertTrue(s.view(R.string.land_txt_attack).isEnabled)
        s.press(R.string.land_txt_attack)
        assertEquals(R.id.landCombatFragment, s.nav.currentDestination?.id)
        // The campaign keeps this battle for the whole fight and clears it only once the end
        // screen is left, as checked at the end.
        val battle = c.battleSetup!!
        assertTrue(battle.player1.activeUnits.isNotEmpty() && battle.player2.activeUnits.isNotEmpty())
        // The other side's faster units have acted already: the player's unit is up
        assertEquals(Side.PLAYER1, battle.currentUnit().state.side)

        // The counter caps the loop at 200 rounds, so a battle that never ends fails the final
        // assertion instead of hanging.
        var turns = 0
        while (!battle.isGameOver() && turns++ < 200) {
            val unit = battle.currentUnit()
            assertEquals(Side.PLAYER1, unit.state.side)
            val board = battle.board
            // Selecting the unit shows its panel and marks the hexes it may move to or attack
            tapZone(s, board.findZone(unit)!!)
            // The panel's class is the unit type's name from the data
            assertTrue(s.shows(unit.state.type.name))
            // Every cell of the grid, flattened. After the selection tap, these zones carry the
            // orders the unit may take.
            val zones = board.grid.cells.flatMap { it.toList() }.map { it as BattleZone }
            val attack = zones.firstOrNull { it.order is AttackOrder }
            // An attack is taken whenever one is offered, and its report must name the enemy
            // attacked.
            if (attack != null) {
                val enemy = attack.unit!!
                tapZone(s, attack)
                assertTrue(battle.reports.any { it.text.contains(enemy.name) })
                // After an attack the loop selects the current unit again without pressing End
                // turn. The assertion at the loop's head then requires that the unit is still a
                // player unit.
                continue
            }
            // With no attack in reach, the unit moves to the offered hex nearest an enemy. If it
            // has no move hex, it stays where it is and only the turn is ended.
            val enemy = board.findEnemyZone(unit, 1000)!!
            zones.filter { it.order is MoveOrder }.minByOrNull { board.distance(it, enemy) }?.let {
                tapZone(s, it)
                assertEquals(it, board.findZone(unit))
            }
            s.press("End turn")
        }
        assertTrue(battle.isGameOver())
        // Once the battle is over, End turn leads to the end screen. The campaign keeps the battle
        // until Back returns to the map.
        s.press("End turn")
        assertEquals(R.id.landCombatEndFragment, s.nav.currentDestination?.id)
        assertNotNull(c.battleSetup)
        s.press("Back")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNull(c.battleSetup)
    }

    /** The engine's rules: deployment rows, who acts first, the other side closing in, and the end when a side is gone. */
    @Test fun sidesDeployCloseInAndTheBattleEndsWhenASideIsGone() {
        val s = landShoreParty()
        val c = GameLocator.campaign()!!
        takeTroopsAshore(s)
        // A defending party built by hand: one crew group holding one Person of type MILITIA_PIKE.
        val garrison = Party("FRC@TEST", null)
        garrison.addGroup(CrewGroup("GRS@TEST").apply { addPopulation(Person("MILITIA_PIKE", "militia", 10, 12, 0, 0)) })
        // Unit types are read from the raw combat_unit_type resource, and both rosters and the
        // Battle share this data.
        val data = CombatDataLoader(s.activity, R.raw.combat_unit_type)
        val party = c.currentGroup()
        // Each roster is made from its own party, with the other party passed as its opponent. The
        // player's roster is human-controlled on PLAYER1; the garrison's is AI-controlled on
        // PLAYER2.
        val battle = Battle(data, "BTL@TEST", "Test", "", party.createRoster(PlayerType.LOCAL_HUMAN, data, Side.PLAYER1, garrison),
            garrison.createRoster(PlayerType.AI, data, Side.PLAYER2, party), null)
        val board = battle.board
        // The player's side stands three rows from the far edge, the other side on row 2
        assertTrue(battle.player1.activeUnits.all { board.findZone(it)!!.row == board.grid.height - 3 })
        assertTrue(battle.player2.activeUnits.all { board.findZone(it)!!.row == 2 })
        // Equal speed: the player's units act first
        assertEquals(Side.PLAYER1, battle.currentUnit().state.side)
        // A lambda, so each call measures the distance between the first unit of each side as they
        // stand at that moment.
        val gap = { board.distance(board.findZone(battle.player1.activeUnits[0])!!, board.findZone(battle.player2.activeUnits[0])!!) }
        val before = gap()
        // Every player unit finishes its turn, iterating over a copy of the list. Once all have
        // finished, the AI side acts before control comes back to PLAYER1.
        battle.player1.activeUnits.toList().forEach { battle.executeOrder(FinishOrder(it, 0), null) }
        // The other side has had its turns and marched toward the player's
        assertEquals(Side.PLAYER1, battle.currentUnit().state.side)
        assertTrue(gap() < before)
        assertFalse(battle.isGameOver())
        // Removing every PLAYER2 unit is enough for isGameOver to turn true. The loop iterates
        // over a copy because units are eliminated as it goes.
        battle.player2.activeUnits.toList().forEach { battle.eliminateUnit(it) }
        assertTrue(battle.isGameOver())
        assertTrue(battle.units.none { it.state.side == Side.PLAYER2 })
    }
}
