/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package app.ui.loadgame

import androidx.lifecycle.ViewModel

class LoadGameBaseViewModel : ViewModel()
