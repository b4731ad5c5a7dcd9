/*
 * Enumerates four attributes, AGILITY, BRAWN, WILL and WITS, plus NONE.
 */
package app.item

enum class Attribute {
    NONE,
    AGILITY,
    BRAWN,
    WILL,
    WITS
}
