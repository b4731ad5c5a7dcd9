package game.terrain

/**
 * Three domains in ordinal order: land, sea and air.
 */
enum class Domain {
    LAND,
    SEA,
    AIR
}
