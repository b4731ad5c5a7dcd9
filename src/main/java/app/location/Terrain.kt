/*
 * Enumerates the terrain kinds, with NONE as its own entry.
 */
package app.location

enum class Terrain {
    NONE,
    FOREST,
    JUNGLE,
    MOUNTAINS,
    PLAINS,
    SEA
}
