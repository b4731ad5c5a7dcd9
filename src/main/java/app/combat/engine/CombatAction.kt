/*
 * Actions a ship can choose on its turn in combat.
 */
package app.combat.engine

enum class CombatAction {
    NONE, HAIL, EVADE, CLOSE,
    GRAPPLE, UNGRAPPLE, MELEE, BROADSIDE,
    SURRENDER, REPAIR }
