/*
 * Order by which a unit finishes, carrying a utility score.
 */
package app.battle.combat

import app.unit.Unit

data class FinishOrder(val unit: Unit, val utility: Int) : Order()
