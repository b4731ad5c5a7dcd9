/*
 * Lists skill kinds; Skill falls back to NORMAL when no type is given.
 */
package app.item

enum class TraitType {
    NORMAL, CRAFT, TRAIT
}
