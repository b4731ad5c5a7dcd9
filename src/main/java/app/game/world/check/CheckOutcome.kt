/*
 * Five outcomes with numeric values from 0 to 3; code returns value unchanged.
 */
package app.game.world.check

/**
 * The result of a skill check (World.rollSkillCheck), from worst to best. The value is the number
 * that scripts and callers read: 0 fumble, 1 fail or tie, 2 success, 3 critical.
 */
enum class CheckOutcome(val value: Int) {
    FUMBLE(0),
    FAIL(1),
    CONTINUE(1),
    SUCCESS(2),
    CRITICAL(3);

    val code: Int
        get() = value
}
