/*
 * View model that calls refresh as soon as it is constructed.
 */
package app.ui.crew

import app.ui.base.StatusViewModel

class CrewDetailScreen : StatusViewModel() {


  init {
        refresh()
  }

}
