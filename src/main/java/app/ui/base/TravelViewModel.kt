/*
 * Extends the status texts with a travel summary and the flags that enable the travel arrows.
 * refresh() first fills the base fields, then builds the summary from the selected or current
 * location plus a time estimate for the group's remaining route. It then sets the flags from the
 * player's location, fleet and pending events.
 */
package app.ui.base

import app.location.Location
import app.ship.Ship
import com.selralix.pirates2.R
import game.world.text.ResourceStrings
import androidx.lifecycle.MutableLiveData
import app.util.GameLocator

class TravelViewModel : StatusViewModel() {
    val summary = MutableLiveData<String>()
    val docked = MutableLiveData<Boolean>()
    val canTravel = MutableLiveData<Boolean>()
    // What fragment_game's arrows read: left (enter the port, or land a party) on a coast, down
    // (bring the land party back) while one is out; busy hides them while a sea battle or a story
    // waits to be shown.
    val leftEnabled = MutableLiveData<Boolean>()
    val downEnabled = MutableLiveData<Boolean>()
    val busy = MutableLiveData<Boolean>()

    init {
        // Runs after StatusViewModel's init, so the flags set there are already in place.
        refresh()
    }

    override fun refresh() {
        super.refresh()
        val game = GameLocator.campaign()
        if (game != null) {
            summary.setValue(
                "${game.map.selected?.let { it.name ?: "" } ?: if (game.playerLocation() != null) game.playerLocation()!!.name else ""} " +
                        if (game.currentGroup().goods.isEmpty()) "" else {
                            @Suppress("UNCHECKED_CAST")
                            val path = game.currentGroup().goods as ArrayList<Location>
                            var b = game.currentGroup().location as Location
                            var hours = 0
                            val f = game.playerFleet()
                            // Each leg costs getMovementCost from the previous stop, starting at
                            // the group's location.
                            for (a in path) {
                                hours += a.getMovementCost(b, f)
                                b = a
                            }
                            // Total cost is divided by minGroupSpeed (at least 1, avoiding
                            // division by zero) and rounded up; 50 at speed 2 gives 25, shown as 1
                            // day since days truncate, while 30 gives 15 hours.
                            val c = Math.ceil(hours.toDouble() / Math.max(1, f.minGroupSpeed)).toInt()
                            val days = (c / 24)
                            if (days <= 0) ResourceStrings.format(R.string.main_txt_travel_hours, c)
                            else ResourceStrings.format(R.string.main_txt_travel_days, (c / 24))
                        }
            )
            docked.value = game.playerLocation()?.isSettlement() ?: false
            canTravel.value = game.currentDelivery() !is Ship
            leftEnabled.value = game.playerLocation()?.isCoastal() ?: false
            downEnabled.value = game.currentGroup() != game.playerFleet()
            busy.value = game.opposingFleet != null || game.story.activeEvent != null
        }
    }
}
