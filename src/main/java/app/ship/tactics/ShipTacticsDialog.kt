/*
 * Shows a frameless, centered dialog with three checkboxes and a dismiss button. All of them share
 * one TacticsListener. Each checkbox starts from the selected ship's boarded, surrendered or
 * grappled flag, and the listener writes changes back to that flag.
 */
package app.ship.tactics

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ship.Ship
import app.ui.binding.ShipTacticsDialogBinding as DialogShipTacticsBinding

class ShipTacticsDialog : DialogFragment() {
    private lateinit var binding: DialogShipTacticsBinding

    /**
     * Created together with the dialog, so the listener and the checkboxes share one selectedShip.
     */
    val listener = TacticsListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogShipTacticsBinding.inflate(inflater, container, false)

        // Because the listener is attached before isChecked is assigned, the assignment calls
        // onCheckedChanged when the value differs, writing that same value back to the ship.
        binding.ShipStratagem0.setOnCheckedChangeListener(listener)
        // A null selectedShip leaves the checkbox unchecked.
        binding.ShipStratagem0.isChecked = (listener.selectedShip as Ship?)?.combatState?.boarded ?: false

        binding.ShipStratagem1.setOnCheckedChangeListener(listener)
        binding.ShipStratagem1.isChecked = (listener.selectedShip as Ship?)?.combatState?.surrendered ?: false

        binding.ShipStratagem2.setOnCheckedChangeListener(listener)
        binding.ShipStratagem2.isChecked = (listener.selectedShip as Ship?)?.combatState?.grappled ?: false

        binding.StatusShipDismissBtn.setOnClickListener(listener)

        dialog?.window?.attributes?.gravity = Gravity.CENTER

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be set before the dialog is built.
        setStyle(STYLE_NO_FRAME, 0)
    }
}
