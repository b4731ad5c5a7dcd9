/*
 * Declares what battle code needs from a party: a UnitGroup built for a player type and side
 * against the other opponent, plus wealth, value, crew and free cargo figures.
 */
package game.battle

import app.battle.combat.CombatDataLoader
import app.battle.combat.Side
import app.battle.group.PlayerType
import app.battle.group.UnitGroup

/**
 * A side that can meet another in battle (a party): it sets up its roster of battle units against
 * the opponent, and has the wealth, crew and cargo room that the battle's plunder changes.
 */
interface BattleOpponent {
    var wealth: Int
    /** The number of groups */
    val size: Int
    val value: Int
    val totalCrewCount: Int

    fun createRoster(type: PlayerType, data: CombatDataLoader, side: Side, opponent: BattleOpponent): UnitGroup
    fun generateName(): String
    fun adjustWealth(amount: Int)
    fun spendWealth(amount: Int)
    fun totalFreeCapacity(): Int
}
