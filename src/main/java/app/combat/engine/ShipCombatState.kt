/*
 * Mutable per-ship combat values: target, modifiers, ordering keys, flags, attitude and shot
 * focus, read and written by the AI each turn.
 */
package app.combat.engine

import app.ship.Ship

class ShipCombatState {
    var speed = 0
    var sails = 0
    var target: Ship? = null
    var gunnery = 0
    var evasion = 0
    var morale = 0
    var rigging = 0
    var crew = 0
    var initiative = 0
    var priority = 0
    var ammo = 0
    var boarded = false
    var surrendered = false
    var grappled = false
    var attitude = ShipAttitude.IGNORE
    val history: ArrayList<Ship> = ArrayList()
    var focus = TargetFocus.NONE


    // Sum of the combat modifiers, kept within 0..12
    fun threatLevel(): Int {
        var level = gunnery + rigging + crew + evasion + morale
        // For example 4 + 3 + 3 + 2 + 2 = 14 is capped to 12.
        if (level > 12) level = 12
        return if (level < 0) 0 else level
    }
}
