/*
 * Lists the genders a person can have; Opinion picks "he" only for MALE.
 */
package app.item

enum class Gender {
    FEMALE, MALE, NONE
}
