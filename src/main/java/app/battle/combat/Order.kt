/*
 * Sealed root of the orders, so a when over them can be exhaustive.
 */
package app.battle.combat

sealed class Order
