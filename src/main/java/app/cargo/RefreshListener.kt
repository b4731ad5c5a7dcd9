/*
 * Declares one callback, refresh(), which takes no arguments and returns nothing.
 */
package app.cargo

interface RefreshListener {
    fun refresh()
}
