/*
 * Lists relation tiers from closest to most hostile; Opinion maps scores and icons onto them.
 */
package app.item

enum class RelationLevel {
    INTIMATE, FRIEND, POSITIVE, NEUTRAL, NEGATIVE, RIVAL, NEMESIS
}
