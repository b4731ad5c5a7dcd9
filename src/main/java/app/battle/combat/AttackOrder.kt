/*
 * An Order tying an acting unit and zone to a target, Trait, cost and utility.
 */
package app.battle.combat

import app.battle.zone.BattleZone
import app.trait.Trait
import app.unit.Unit

data class AttackOrder(val unit: Unit, val zone: BattleZone, val target: Unit,
                       val action: Trait, val cost: Int, val utility: Int) : Order()
