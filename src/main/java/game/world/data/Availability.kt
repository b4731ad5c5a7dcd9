/*
 * Declared from least to most available, so ordinal order follows how often a value is picked.
 */
package game.world.data

/**
 * How often an item or a ship is picked at random (see Item.rollAvailability): NONE and UNIQUE
 * never, RARE, UNCOMMON and COMMON by a chance per rank, UNIVERSAL always.
 */
enum class Availability {
    NONE,
    UNIQUE,
    RARE,
    UNCOMMON,
    COMMON,
    UNIVERSAL
}
