/*
 * A checked exception that carries a message together with its underlying cause.
 */
package app.battle.combat

class CombatException(message: String, cause: Throwable): Exception(message, cause)
