/*
 * Declares six slot constants, from NONE through ACCESSORY, with no fields.
 */
package app.item

enum class EquipSlot {
    NONE,
    HAND_MAIN,
    HAND_OFF,
    HEAD,
    BODY,
    ACCESSORY
}
