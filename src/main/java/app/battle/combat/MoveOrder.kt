/*
 * Order moving a unit to a zone, with cost and utility.
 */
package app.battle.combat

import app.battle.zone.BattleZone
import app.unit.Unit

data class MoveOrder(val unit: Unit, val zone: BattleZone, val cost: Int, val utility: Int) : Order()
