/*
 * Stances and orders that steer a ship's combat behaviour.
 */
package app.combat.engine

enum class ShipAttitude {
    IGNORE, PRIZE, ESCAPE, AVOID, NEUTRAL, WARLIKE, BERSERK, PIRATE,
    CAPTURED, ORDER_WITHDRAW, ORDER_ENGAGE, ORDER_BOARD, ESCAPED
}
