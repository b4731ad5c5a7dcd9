/*
 * Works out whether the given ship can be repaired or careened at the player's docks, using
 * dock.getBonus with repairChoice as the repair price and dock.getSellPrice as the careen price.
 * Each action is enabled only when its price is positive and no more than the player fleet's
 * wealth.
 */
package app.ui.port

import androidx.lifecycle.MutableLiveData
import app.campaign.Campaign
import app.location.BuildingType
import app.location.Dock
import app.ship.Ship
import app.ui.base.StatusViewModel
import com.selralix.Game
import com.selralix.pirates2.R
import app.util.GameLocator
import game.world.text.ResourceStrings

class RepairViewModel : StatusViewModel() {

    val repairText = MutableLiveData<String>()
    val canRepair = MutableLiveData<Boolean>()
    val careenText = MutableLiveData<String>()
    val canCareen = MutableLiveData<Boolean>()

    /**
     * Passed to getBonus, so it must be set before calling updateRepairCosts.
     */
    var repairChoice = 0

    fun updateRepairCosts(ship: Ship?) {
        val world = GameLocator.campaign() ?: return
        val location = world.playerLocation()
        val dock = location?.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock?
        ship ?: return
        // With no ship or no docks building, every text and flag keeps its previous value.
        dock ?: return

        if (dock.getBonus(ship, repairChoice) > 0) {
            repairText.value = ResourceStrings.getString(
                R.string.docks_txt_repaircost,
                "${dock.getBonus(ship, repairChoice)}"
            )
            val fleet = (Game.world as Campaign).playerFleet()
            val repairCost = dock.getBonus(ship, repairChoice)
            // For example, a price of 50 against wealth 40 disables repair, while wealth 50 allows
            // it.
            canRepair.value = !(repairCost == 0 ||
                    repairCost > fleet.wealth)
        } else {
            repairText.value = ResourceStrings.getString(R.string.docks_txt_repairnone)
            canRepair.value = false
        }

        if (dock.getSellPrice(ship) > 0) {
            careenText.value = ResourceStrings.getString(
                R.string.docks_txt_careencost,
                "${dock.getSellPrice(ship)}",
                "${dock.getRepairCost(ship)}"
            )
            val fleet = (Game.world as Campaign).playerFleet()
            val careenCost = dock.getSellPrice(ship)
            canCareen.value = !(careenCost == 0 ||
                    careenCost > fleet.wealth)
        } else {
            // The repair cost is still shown when careening is unavailable.
            careenText.value = ResourceStrings.getString(
                R.string.docks_txt_careennone,
                "${dock.getRepairCost(ship)}"
            )
            canCareen.value = false
        }
    }



}
