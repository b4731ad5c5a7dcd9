/*
 * Enumerates six rig values, from NONE, FOOT and OARS through MIXED_RIG.
 */
package app.location

enum class RigType {
    NONE,
    FOOT,
    OARS,
    FORE_AND_AFT_RIG,
    SQUARE_RIG,
    MIXED_RIG
}
