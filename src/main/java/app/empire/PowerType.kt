/*
 * Kinds of power an empire may have; ColonistSender skips inert ones.
 */
package app.empire

enum class PowerType {
    MAJOR_POWER,
    MINOR_POWER,
    INERT_POWER,
    PIRATE_POWER,
    NATIVE_POWER
}
