/*
 * Exposes one ship's display values to the layout as LiveData. Each field is given a non-null
 * default at construction, so observers never see an unset value. update copies the ship's labels
 * and flags into the fields, and loading stays true until a non-null ship arrives. All writes use
 * setValue, so construction and update must happen on the main thread.
 */
package app.ship.tactics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ship.Ship
import app.util.GameLocator
import com.selralix.pirates2.R

class TacticsViewModel : ViewModel() {
    /**
     * Empty strings, false, zero and the blank drawable are the placeholders shown before the
     * first ship is loaded.
     */
    val title = MutableLiveData<String>().apply { setValue("") }
    val captainName = MutableLiveData<String>().apply { setValue("") }
    val flagId = MutableLiveData<Int>().apply { setValue(R.drawable.ic_blank) }
    val shipName = MutableLiveData<String>().apply { setValue("") }
    val isAttacking = MutableLiveData<Boolean>().apply { setValue(false) }
    val flag = MutableLiveData<String>().apply { setValue("") }
    val isDefeated = MutableLiveData<Boolean>().apply { setValue(false) }
    val hint = MutableLiveData<String>().apply { setValue("") }
    val isSunk = MutableLiveData<Boolean>().apply { setValue(false) }
    val tacticsName = MutableLiveData<String>().apply { setValue("") }
    val isDone = MutableLiveData<Boolean>().apply { setValue(false) }
    val flavor = MutableLiveData<String>().apply { setValue("") }
    val isDisabled = MutableLiveData<Boolean>().apply { setValue(false) }
    val notes = MutableLiveData<String>().apply { setValue("") }
    val isEnemy = MutableLiveData<Boolean>().apply { setValue(false) }
    val location = MutableLiveData<String>().apply { setValue("") }
    val crewCount = MutableLiveData<Int>().apply { setValue(0) }
    val cannonCount = MutableLiveData<Int>().apply { setValue(0) }
    val hasTarget = MutableLiveData<Boolean>().apply { setValue(false) }
    /**
     * Starts true and becomes false only once update receives a ship.
     */
    val loading = MutableLiveData<Boolean>().apply { setValue(true) }

    /**
     * Copies each ship property into its paired field, then clears loading last. Passing null only
     * sets loading back to true; the other fields keep the last ship's values until a new ship is
     * given.
     */
    fun update(ship: Ship?) {
        if (ship != null) {
            title.setValue(ship.name2)
            captainName.setValue(ship.type.shipName)
            flagId.setValue(ship.type.imageId)
            shipName.setValue(ship.hullLabel)
            isAttacking.setValue(ship.isDamaged)
            flag.setValue(ship.riggingLabel)
            isDefeated.setValue(ship.isRiggingDamaged)
            hint.setValue(ship.crewLabel)
            isSunk.setValue(ship.isHandlingChanged())
            tacticsName.setValue(ship.speedLabel())
            isDone.setValue(ship.isSpeedChanged())
            flavor.setValue(ship.engagementLabel())
            isDisabled.setValue(ship.isEngaged)
            notes.setValue(ship.gunsLabel)
            isEnemy.setValue(ship.isFired)
            location.setValue(ship.positionLabel())
            crewCount.setValue(ship.crewSize())
            cannonCount.setValue(ship.upkeep)
            // Compares with equals; with no campaign the right side is null, so the result is
            // false.
            hasTarget.setValue(ship == GameLocator.campaign()?.currentDelivery())
            loading.setValue(false)
        } else {
            loading.setValue(true)
        }
    }
}
