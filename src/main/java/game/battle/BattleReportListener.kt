/*
 * A callback that receives the attacker, defender and texts of each resolved attack.
 */
package game.battle

import app.unit.Unit

interface BattleReportListener {
    fun onCombatReport(
        attacker: Unit,
        defender: Unit,
        text: String,
        result: String
    )
}
