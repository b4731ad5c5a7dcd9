/*
 * Sealed base for entitlement states, with a mutable version starting at one.
 */
package app.billing

sealed class EntitlementStatus {
    var version = 1
}
