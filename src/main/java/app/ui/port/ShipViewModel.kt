/*
 * Reads the port name once at construction, and it stays null without a campaign or location.
 * updateShip fills homePort from name2, crew from crewCount and cargo from upkeep.
 */
package app.ui.port

import androidx.lifecycle.MutableLiveData
import app.ship.Ship
import app.ui.base.StatusViewModel
import app.util.GameLocator

class ShipViewModel : StatusViewModel() {

    val homePort = MutableLiveData<String>()
    val crew = MutableLiveData<Int>()
    val cargo = MutableLiveData<Int>()

    val port = MutableLiveData<String?>()

    init {
        val world = GameLocator.campaign()
        val location = world?.playerLocation()
        port.value = location?.name
        refresh()
    }

    fun updateShip(ship: Ship) {
        homePort.value = ship.name2
        crew.value = ship.crewCount
        cargo.value = ship.upkeep
    }
}
