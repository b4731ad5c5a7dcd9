/*
 * Order naming a unit to select, without cost or utility.
 */
package app.battle.combat

import app.unit.Unit

data class SelectOrder(val unit: Unit) : Order()
