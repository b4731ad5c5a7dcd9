package app.battle.combat

/**
 * Process-wide mutable default, shared by every caller that reads it.
 */
object Defaults {
    var initialValue = 1
    // The wording of the battle reports: 1 speaks of injuries and battles, else of casualties and fights
    var mode = 0
}
