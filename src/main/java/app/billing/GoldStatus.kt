/*
 * Entitlement status holding a single flag for whether the entitlement is held.
 */
package app.billing

data class GoldStatus(val entitled: Boolean) : EntitlementStatus()
