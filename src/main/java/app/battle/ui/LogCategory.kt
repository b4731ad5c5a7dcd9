/*
 * Declares four fixed category constants, in order: ACTION, ARMY, UNIT, LOG.
 */
package app.battle.ui

enum class LogCategory {
    ACTION,
    ARMY,
    UNIT,
    LOG,
}
