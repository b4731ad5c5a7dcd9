/*
 * Status view model whose only addition is a refresh call at construction.
 */
package app.ui.crew

import app.ui.base.StatusViewModel

class ShipStatusDefaults : StatusViewModel() {
    init {
        refresh()
    }
}
