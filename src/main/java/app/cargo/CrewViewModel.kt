/*
 * Exposes one ship's display state to observers as LiveData fields. The init block gives every
 * field a non-null default with loading set to true. update copies labels and flags from a Ship
 * into these fields and clears loading once a ship is given. Most fields pair a label with a flag
 * from the ship; for example, shipSubtitle and shipFlagged take the hull label and the damage
 * state.
 */
package app.cargo

import app.util.GameLocator
import app.ship.Ship
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selralix.pirates2.R

open class CrewViewModel : ViewModel() {

    val shipName = MutableLiveData<String>()
    val shipType = MutableLiveData<String>()
    val shipIcon = MutableLiveData<Int>()
    val shipSubtitle = MutableLiveData<String>()
    val shipFlagged = MutableLiveData<Boolean>()

    val shipDetail = MutableLiveData<String>()
    val shipActive = MutableLiveData<Boolean>()

    val shipInfo = MutableLiveData<String>()
    val shipReady = MutableLiveData<Boolean>()

    val shipTitle = MutableLiveData<String>()
    val shipSelected = MutableLiveData<Boolean>()

    val shipSummary = MutableLiveData<String>()
    val shipRetired = MutableLiveData<Boolean>()

    val shipLocation = MutableLiveData<String>()
    val shipHidden = MutableLiveData<Boolean>()

    val shipOwner = MutableLiveData<String>()

    val maxCrew = MutableLiveData<Int>()
    val crewSize = MutableLiveData<Int>()
    val shipCaptain = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()

    /**
     * These defaults keep observers from receiving null before the first update; the icon starts
     * on a blank drawable.
     */
    init {
        shipName.value = ""
        shipType.value = ""
        shipIcon.value = R.drawable.ic_blank
        shipSubtitle.value = ""
        shipFlagged.value = false

        shipDetail.value = ""
        shipActive.value = false

        shipInfo.value = ""
        shipReady.value = false

        shipTitle.value = ""
        shipSelected.value = false

        shipSummary.value = ""
        shipRetired.value = false

        shipLocation.value = ""
        shipHidden.value = false

        shipOwner.value = ""

        maxCrew.value = 0
        crewSize.value = 0
        shipCaptain.value = false

        loading.value = true
    }

    /**
     * Assigns through value, so it has to be called on the main thread.
     */
    fun update(ship: Ship?) {
        // A null ship only raises loading; all other fields keep their last values.
        if (ship == null) {
            loading.value = true
            return
        }
        shipName.value = ship.name2
        shipType.value = ship.type.shipName
        shipIcon.value = ship.type.imageId
        shipSubtitle.value = ship.hullLabel
        shipFlagged.value = ship.isDamaged

        shipDetail.value = ship.riggingLabel
        shipActive.value = ship.isRiggingDamaged

        shipInfo.value = ship.crewLabel
        shipReady.value = ship.isHandlingChanged()

        shipTitle.value = ship.speedLabel()
        shipSelected.value = ship.isSpeedChanged()

        shipSummary.value = ship.engagementLabel()
        shipRetired.value = ship.isEngaged

        shipLocation.value = ship.gunsLabel
        shipHidden.value = ship.isFired

        shipOwner.value = ship.owner

        maxCrew.value = ship.maxCrew
        crewSize.value = ship.trueCrewSize
        // True only when this ship equals the campaign's current delivery; with no campaign, the
        // ship is compared against null and the result is false.
        shipCaptain.value = ship == GameLocator.campaign()?.currentDelivery()

        loading.value = false
    }
}
