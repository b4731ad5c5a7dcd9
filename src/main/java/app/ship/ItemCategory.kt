package app.ship

/** Categories of ship items. */
enum class ItemCategory {
    /**
     * The loader compares a category against AMMO to count ammo in lots of 1000.
     */
    AMMO,
    BOAT,
    CANNISTER,
    CANNON,
    CHASER_BOW,
    CHASER_STERN,
    GRAPPLES
}
