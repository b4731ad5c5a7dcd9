/*
 * Picks between the two flag bitmap variants that Citizen.getFlagBitmap resolves.
 */
package citizen

enum class FlagSize {
    STANDARD,
    SMALL
}
