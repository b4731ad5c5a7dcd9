/*
 * A shared, stateless dialog listener that cancels the dialog on any button.
 */
package app.ui.loadgame

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.cancel()
  }
}
