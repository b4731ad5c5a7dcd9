/*
 * Dialog listener that does nothing, used for the skill-increase prompt's No button.
 */
package com.selralix.pirates2.ui.creature

import android.content.DialogInterface

object IncreaseCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Do nothing
    }
}
