package app.ui.status.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.NumberPicker
import m.b.k.k_2
import m.m.a.b

class ValuePickerDialog : b() {
    var valueListener: NumberPicker.OnValueChangeListener? = null
    var minValue: Int = 0
    var maxValue: Int = 0
    override fun m(bundle: Bundle?): Dialog {
        val nump = NumberPicker(i())
        // The picker range comes from the fields, so they must be set before the dialog is
        // created.
        nump.minValue = minValue
        nump.maxValue = maxValue

        return k_2.a(i()!!).apply {
            a.f = "Choose Value"
            a.h = "Choose a number :"
            a.z = nump
            a.y = 0
            // This flag is set false on the dialog builder, not the picker.
            a.E = false
            a.i = "OK"
            // Both OK and CANCEL report the current picker value, so the listener gets the same
            // value either way; a missing listener throws.
            a.k = DialogInterface.OnClickListener { _, _ ->
                valueListener!!.onValueChange(
                    nump, nump.value,
                    nump.value
                )
            }
            a.l = "CANCEL"
            a.n = DialogInterface.OnClickListener { _, _ ->
                valueListener!!.onValueChange(
                    nump, nump.value,
                    nump.value
                )
            }
        }.a()
    }

    override fun m0() {
        super.m0()
    }
}
