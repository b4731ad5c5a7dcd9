/*
 * Three levels valued 1 to 3; modifier returns the same value.
 */
package app.game.world.check

/**
 * The target number of a skill check, which a roll must beat.
 */
enum class Difficulty(val value: Int) {
    EASY(1),
    NORMAL(2),
    HARD(3);

    val modifier: Int
        get() = value
}
