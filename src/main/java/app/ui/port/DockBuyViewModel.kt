/*
 * Prepares the text and flags that a dock purchase screen binds to, all from updateForShip, which
 * takes the selected ship or null. While auctionMode is unset or true, the ship is pitched at its
 * auction value. Once auctionMode is false, the price comes from the player's docks building
 * instead.
 */
package app.ui.port

import androidx.lifecycle.MutableLiveData
import app.location.BuildingType
import app.location.Dock
import app.ship.Ship
import app.ui.base.StatusViewModel
import com.selralix.pirates2.R
import app.util.GameLocator
import game.world.text.ResourceStrings

class DockBuyViewModel : StatusViewModel() {

    val auctionMode = MutableLiveData<Boolean>()
    val buyAllowed = MutableLiveData<Boolean>()
    val overBudget = MutableLiveData<Boolean>()
    val shipName = MutableLiveData<String>()
    val shipType = MutableLiveData<String>()
    val buyText = MutableLiveData<String>()

    fun updateForShip(ship: Ship?) {
        val world = GameLocator.campaign() ?: return
        // The flags are reset before branching so results for the previous ship do not carry over;
        // a missing campaign returns before this and changes nothing.
        buyAllowed.value = false
        overBudget.value = false
        if (ship == null) {
            shipName.value = "N/A"
            shipType.value = ""
            buyText.value = ResourceStrings.getString(R.string.docks_txt_noship)
        } else {
            shipName.value = ship.name2
            shipType.value = ship.type.shipName

            // Auction mode applies until it has been set otherwise
            if (auctionMode.value ?: true) {
                val value = ship.auctionValue(GameLocator.gameData()!!)
                buyText.value = ResourceStrings.getString(
                    R.string.docks_txt_auctionpitch,
                    ship.type.shipName, ship.type.value.toString(), ship.type.crewSpace.toString(),
                    (ship.type.cargoSpace / 100).toString(), value.toString()
                )
                overBudget.value = value <= world.currentGroup().wealth
                buyAllowed.value = false
            } else {
                val dock = world.playerLocation()
                    ?.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock
                // The quoted price is the dock's upkeep for the ship plus its sumValue at that
                // dock, so upkeep 200 and sumValue 50 quote 250.
                val cost = dock.getUpkeep(ship)
                val fee = ship.sumValue(dock)
                // A zero upkeep selects the no-purchase text and leaves buying disabled.
                if (cost == 0) {
                    buyText.value = ResourceStrings.getString(R.string.docks_txt_buyno)
                    buyAllowed.value = false
                } else {
                    // A ship whose faction is the first character gets no new text and keeps
                    // buying disabled, so buyText still holds whatever it held before.
                    if (ship.faction != world.firstCharacter) {
                        if (ship.legal)
                            buyText.value =
                                ResourceStrings.getString(R.string.docks_txt_buylegal, "${cost + fee}")
                        else
                            buyText.value =
                                ResourceStrings.getString(R.string.docks_txt_buycomment, "${cost + fee}")
                        buyAllowed.value = true
                    }
                    overBudget.value = false
                }
            }
        }
    }
}
