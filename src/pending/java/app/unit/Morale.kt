package app.unit

/**
 * Ordered from best to worst, so later constants mean lower morale.
 */
enum class Morale {
    NORMAL,
    WORRIED,
    SHAKEN,
    SHATTERED,
    ROUTED
}
