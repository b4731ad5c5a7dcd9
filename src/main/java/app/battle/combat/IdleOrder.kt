/*
 * A single shared Order with no data, for doing nothing.
 */
package app.battle.combat

object IdleOrder : Order()
