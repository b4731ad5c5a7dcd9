/*
 * Declares one callback, dismiss(), which takes no arguments and returns nothing.
 */
package app.cargo

interface DismissListener {
    fun dismiss()
}
