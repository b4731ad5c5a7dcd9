/*
 * Three group posts; the stored trait value is the constant's name.
 */
package app.core

/**
 * An officer's post in his group, stored as the GROUP_POS value of his rank trait.
 */
enum class Expertise {
    LEADER,
    SECOND,
    PATHFINDER
}
