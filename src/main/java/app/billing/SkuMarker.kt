/*
 * Declares an empty marker interface; it has no members to implement.
 */
package app.billing

interface SkuMarker
