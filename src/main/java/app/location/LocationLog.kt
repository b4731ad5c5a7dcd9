/*
 * One shared constant tag string for location log calls.
 */
package app.location

/**
 * The log tag of the location code (story functions log under it when a port lacks a governor).
 */
object LocationLog {
    const val TAG = "Location"
}
