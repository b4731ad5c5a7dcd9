/*
 * Order for a unit to rest, with cost and utility.
 */
package app.battle.combat

import app.unit.Unit

data class RestOrder(val unit: Unit, val cost: Int, val utility: Int) : Order()
