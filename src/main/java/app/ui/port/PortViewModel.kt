/*
 * Status screen model that runs the inherited refresh once when created.
 */
package app.ui.port

import app.ui.base.StatusViewModel

class PortViewModel : StatusViewModel() {
    init {
        refresh()
    }
}
