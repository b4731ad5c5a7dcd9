/*
 * Holds, as LiveData for the screens, a shown fleet plus two groups drawn from fleets: the
 * selected one and the opposed one (the target). The phase decides which fleet loadSelection
 * shows. chooseSelection then picks or keeps both groups, and refreshSelected republishes their
 * derived fields. setSelected and setOpposed keep each group's name, detail, size, location and
 * value fields in step with the group. Set the phase before calling loadSelection.
 */
package app.cargo

import android.graphics.Bitmap
import app.item.CrewGroup
import app.location.BuildingType
import app.location.Dock as DocksBuilding
import campaign.party.Party
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.GameLocator

class FleetViewModel : ViewModel() {

    val selectedFleet = MutableLiveData<Party>()
    val fleetImage = MutableLiveData<Bitmap>()
    val selected = MutableLiveData<CrewGroup>()
    val selectedName = MutableLiveData<String>()
    val selectedDetail = MutableLiveData<String>()
    val selectedSize = MutableLiveData<Int>()
    val selectedLocation = MutableLiveData<String>()
    val selectedValue = MutableLiveData<Int>()
    val opposedMissing = MutableLiveData<Boolean>()
    val opposed = MutableLiveData<CrewGroup>()
    val opposedName = MutableLiveData<String>()
    val opposedDetail = MutableLiveData<String>()
    val opposedSize = MutableLiveData<Int>()
    val opposedLocation = MutableLiveData<String>()
    val opposedValue = MutableLiveData<Int>()

    /**
     * Starts at FLEET; only loadSelection and chooseSelection(fleet) read it.
     */
    var phase = Phase.FLEET

    /**
     * Does nothing without a campaign. In COMBAT and PLUNDER it also returns early when there is
     * no player fleet, which skips refreshSelected.
     */
    fun loadSelection() {
        val g = GameLocator.campaign ?:
                return
        when (phase) {
            Phase.COMBAT -> {
                // The player's fleet is shown and selected from, while the opposed group comes
                // from the enemy fleet.
                selectedFleet.setValue(g.opposingFleet?.playerFleet ?:
                        return)
                chooseSelection(g.opposingFleet?.enemyFleet!!)
            }
            Phase.PLUNDER -> {
                selectedFleet.setValue(g.opposingFleet?.playerFleet ?:
                        return)
                chooseSelection(g.opposingFleet?.enemyFleet!!)
            }
            Phase.AUCTION -> {
                // Gathers every auction group at the player's location's docks into a fresh
                // unnamed Party, which serves as both the shown fleet and the source of the
                // opposed group.
                val auction = Party("", null)
                for (p in (g.playerLocation()?.getBuildingByType(
                        BuildingType.DOCKS_AREA.toString()) as DocksBuilding).auctions)
                    auction.addGroup(p)
                selectedFleet.value = auction
                chooseSelection(auction)
            }
            Phase.LANDING -> {
                selectedFleet.value = g.playerFleet()
                chooseSelection(g.playerFleet())
            }
            else -> {
                selectedFleet.value = g.playerFleet()
                chooseSelection(g.playerFleet())
            }
        }
        // This is the only place in loadSelection where opposedMissing is set.
        refreshSelected()
    }

    /**
     * Draws the selected group from selectedFleet, which must already be set, and the opposed
     * group from fleet. Example: both fleets are [A, B] and nothing is chosen; the result is A
     * selected and B opposed. With [A] only, A is selected and opposed is cleared.
     */
    fun chooseSelection(fleet: Party) {
        // In LANDING the selection is the current delivery. An existing opposed group is kept, or
        // else the fleet's first group is used.
        if (phase == Phase.LANDING) {
            setSelected(GameLocator.campaign!!.currentDelivery())
            if (fleet.groupCount > 0 && opposed.value == null)
                setOpposed(fleet.getGroup(0))
            return
        }
        // The current selection stays only while selectedFleet still contains it. Otherwise the
        // first group is taken, and an empty fleet clears both groups.
        if (selected.value == null || !selectedFleet.value!!.containsGroup(selected.value!!)) {
            if (selectedFleet.value!!.groupCount > 0)
                setSelected(selectedFleet.value!!.getGroup(0))
            else {
                setSelected(null)
                setOpposed(null)
                return
            }
        }
        // Opposed is replaced when it is unset, the same as the selection, or not in fleet. The
        // first other group wins, and if there is none it is cleared.
        if (opposed.value == null || opposed.value == selected.value || !fleet.containsGroup(opposed.value!!)) {
            if (!fleet.isEmpty()) {
                for (i in 0 until fleet.size)
                    if (fleet.getGroup(i) != selected.value) {
                        setOpposed(fleet.getGroup(i))
                        return
                    }
            }
        setOpposed(null)
        }
    }

    /**
     * With null, the name, detail and location become null but size and value become 0.
     */
    fun setSelected(p: CrewGroup?) {
        selected.value = p
        selectedName.value = p?.name
        selectedDetail.value = p?.capacityText
        selectedSize.value = p?.cargoSize ?: 0
        selectedLocation.value = p?.cargoDescription
        selectedValue.value = p?.upkeep ?: 0
    }

    /**
     * Unlike setSelected, a null group gives an empty name rather than null.
     */
    fun setOpposed(p: CrewGroup?) {
        opposed.value = p
        opposedName.value = p?.name ?: ""
        opposedDetail.value = p?.capacityText
        opposedSize.value = p?.cargoSize ?: 0
        opposedLocation.value = p?.cargoDescription
        opposedValue.value = p?.upkeep ?: 0
    }

    /**
     * Wraps forward: with 3 groups, index 2 goes to 0. It stays put without a fleet, without a
     * selection, or when the selection is not in the fleet.
     */
    fun selectNext() {
        val c = selectedFleet.value ?:
        return
        if (selected.value == null)
            return
        val i = c.groups.indexOf(selected.value!!)
        if (i < 0)
            return
        setSelected(c.getGroup(if (i + 1 >= c.size) 0 else i + 1))
        }

    /**
     * Wraps backward: with 3 groups, index 0 goes to 2.
     */
    fun selectPrevious() {
        val c = selectedFleet.value ?:
        return
        if (selected.value == null)
            return
        val i = c.groups.indexOf(selected.value!!)
        if (i < 0)
            return
        setSelected(c.getGroup(if (i - 1 < 0) c.size - 1 else i - 1))
    }

    /**
     * Unlike the setters, a missing group leaves size and value null, not 0, and the locations are
     * not touched.
     */
    fun refreshSelected() {
        selectedName.value = selected.value?.name
        selectedDetail.value = selected.value?.capacityText
        selectedSize.value = selected.value?.cargoSize
        selectedValue.value = selected.value?.upkeep
        opposedName.value = opposed.value?.name
        opposedDetail.value = opposed.value?.capacityText
        opposedMissing.value = opposed.value == null
        opposedSize.value = opposed.value?.cargoSize
        opposedValue.value = opposed.value?.upkeep
    }

    enum class Phase {
        FLEET, COMBAT, PLUNDER, AUCTION, LANDING
    }

    // The screens share this model as their unit selection (BaseUnitFragment.unit); the members
    // below are the names those screens use.

    /** The image of the fleet button, the shown fleet's icon or the target-mode arrow. */
    val buttonImage: MutableLiveData<Bitmap>
        get() = fleetImage
    /**
     * These aliases return the same LiveData objects, so observers of either name see the same
     * updates.
     */
    val selectedShip: MutableLiveData<CrewGroup>
        get() = selected
    val opponent: MutableLiveData<CrewGroup>
        get() = opposed

    fun phase(): Phase = phase

    /** Sets the phase that the next loadSelection loads the fleet for. */
    fun choosePhase(p: Phase) {
        phase = p
    }

    /**
     * Only sets the phase; nothing is loaded until loadSelection runs.
     */
    fun chooseSelection(p: Phase) = choosePhase(p)

    /** Makes the group the opposed one (the target); null clears it. */
    fun chooseSelection(group: CrewGroup?) {
        // No check here that the group differs from the selection or belongs to any fleet.
        setOpposed(group)
    }

    /**
     * update, updateShip and updatePeople each just rerun refreshSelected.
     */
    fun update() = refreshSelected()

    fun updateShip() = refreshSelected()

    fun updatePeople() = refreshSelected()

}
