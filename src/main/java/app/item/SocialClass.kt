/*
 * Lists the social classes, in declared order with COMMON first.
 */
package app.item

enum class SocialClass {
    COMMON, COLONIAL, NOBLE, NATIVE
}
