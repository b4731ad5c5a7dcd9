/*
 * Where a broadside is aimed: nothing particular, crew or rigging.
 */
package app.combat.engine

enum class TargetFocus {
    NONE, CREW, RIGGING }
