package app.unit

/**
 * Ordered from best to worst, so later constants mean lower morale.
 */
enum class Morale {
    NORMAL,
    WORRIED,
    SHAKEN,
    SHATTERED,
    ROUTED;

    /** The morale as the unit panel shows it, for example "Shaken". */
    fun text(): String = name.lowercase().replaceFirstChar { it.uppercase() }
}
