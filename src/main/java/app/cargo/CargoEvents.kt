/*
 * Keeps one global list of callbacks and runs each in turn whenever onCargoChanged is called.
 */
package app.cargo

/**
 * Announces that goods have moved between two carriers (CargoAdapter.transferItem), for whatever
 * shows cargo outside the screen that moved it.
 */
object CargoEvents {

    /** Called after every transfer, in the order they were added. */
    val listeners = ArrayList<() -> Unit>()

    fun onCargoChanged() {
        for (listener in listeners) listener()
    }
}
