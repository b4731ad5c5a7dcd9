/*
 * Kinds of ground a battle zone can have; path search never enters WALL.
 */
package app.battle.zone

enum class Terrain {

    NONE,
    CLEAR,
    FOREST,
    STREAM,
    RIVER,
    HILLS,
    BUILT_UP,
    WALL,
    FLOOR,
    SEA
}
