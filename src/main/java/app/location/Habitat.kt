/*
 * Enumerates four habitat values: NONE, SEA, COASTAL and LAND.
 */
package app.location

enum class Habitat {
    NONE, SEA, COASTAL, LAND
}
