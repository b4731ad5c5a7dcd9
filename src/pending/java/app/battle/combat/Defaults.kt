package app.battle.combat

/**
 * Process-wide mutable default, shared by every caller that reads it.
 */
object Defaults {
    var initialValue = 1
}
