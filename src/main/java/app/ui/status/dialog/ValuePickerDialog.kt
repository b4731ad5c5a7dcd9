/*
 * Dialog fragment that shows a number picker and hands the chosen value to valueListener when OK
 * is pressed. Callers set the listener and range on the instance before the dialog is created,
 * since only onCreateDialog reads them.
 */
package app.ui.status.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ValuePickerDialog : DialogFragment() {
    var valueListener: NumberPicker.OnValueChangeListener? = null
    /**
     * Both bounds default to 0, giving a picker that offers only 0.
     */
    var minValue: Int = 0
    var maxValue: Int = 0
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val nump = NumberPicker(context)
        nump.minValue = minValue
        nump.maxValue = maxValue

        return AlertDialog.Builder(context!!).apply {
            setTitle("Choose Value")
            setMessage("Choose a number :")
            setView(nump)
            // OK reports the current picker value to the listener; a missing listener throws.
            // CANCEL discards the choice.
            setPositiveButton("OK", DialogInterface.OnClickListener { _, _ ->
                valueListener!!.onValueChange(
                    nump, nump.value,
                    nump.value
                )
            })
            setNegativeButton("CANCEL", DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        }.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
