/*
 * Routes dialog widget events: a checkbox change sets the matching combat flag on the selected
 * ship, and the dismiss button closes the owning dialog.
 */
package app.ship.tactics

import android.view.View
import android.widget.CompoundButton
import app.combat.engine.Named
import app.ship.Ship
import com.selralix.pirates2.R

class TacticsListener(private val fragment: ShipTacticsDialog) : CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {
    var selectedShip: Named? = null

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // With no selected ship, checkbox changes are ignored; the cast throws if the selection is
        // not a Ship.
        selectedShip?.let {
            when (compoundButton.id) {
                R.id.ShipStratagem0 -> (it as Ship).combatState.boarded = isChecked
                R.id.ShipStratagem1 -> (it as Ship).combatState.surrendered = isChecked
                R.id.ShipStratagem2 -> (it as Ship).combatState.grappled = isChecked
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Other view ids are ignored.
            R.id.StatusShipDismissBtn -> fragment.dismiss()
        }
    }
}
