/*
 * One report line for a zone, where both units may be null.
 */
package app.battle.combat

import app.battle.zone.BattleZone
import app.unit.Unit

data class BattleMessage(val zone: BattleZone, val unit1: Unit?, val unit2: Unit?,
                         val text: String, val hints: String)
