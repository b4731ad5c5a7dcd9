/*
 * Names the eight compass directions, plus NONE for no direction.
 */
package app.location

enum class Direction {
	NONE,
	NORTH,
	NORTHEAST,
	EAST,
	SOUTHEAST,
	SOUTH,
	SOUTHWEST,
	WEST,
	NORTHWEST
}
