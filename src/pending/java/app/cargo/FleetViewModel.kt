package app.cargo

import android.graphics.Bitmap
import app.item.CrewGroup
import app.location.BuildingType
import app.location.DocksBuilding
import campaign.party.Party
import m.p.p_2
import m.p.u
import m.x.GameLocator

/**
 * Holds the two crew groups compared on screen, the selected one from the shown fleet and the
 * opposed one, each with its displayed fields.
 */
class FleetViewModel : u() {

    val selectedFleet = p_2<Party>()
    val fleetImage = p_2<Bitmap>()
    val selected = p_2<CrewGroup>()
    val selectedName = p_2<String>()
    val selectedDetail = p_2<String>()
    val selectedSize = p_2<Int>()
    val selectedLocation = p_2<String>()
    val selectedValue = p_2<Int>()
    val opposedMissing = p_2<Boolean>()
    val opposed = p_2<CrewGroup>()
    val opposedName = p_2<String>()
    val opposedDetail = p_2<String>()
    val opposedSize = p_2<Int>()
    val opposedLocation = p_2<String>()
    val opposedValue = p_2<Int>()

    var phase = Phase.FLEET

    /**
     * Picks the fleet to show for the current phase, keeps or replaces the two choices, then
     * pushes all display fields again.
     */
    fun loadSelection() {
        val g = GameLocator.game ?:
                return
        when (phase) {
            Phase.COMBAT -> {
                // Leaves without changing anything when there is no opposing fleet or it has no
                // player side.
                selectedFleet.b(g.opposingFleet?.playerFleet ?:
                        return)
                chooseSelection(g.opposingFleet?.enemyFleet!!)
            }
            Phase.PLUNDER -> {
                selectedFleet.b(g.opposingFleet?.playerFleet ?:
                        return)
                chooseSelection(g.opposingFleet?.enemyFleet!!)
            }
            Phase.AUCTION -> {
                // Gathers the docks auctions into a fresh party so they can be browsed like a
                // fleet.
                val auction = Party("", null)
                for (p in (g.playerLocation()?.getBuildingByType(
                        BuildingType.DOCKS_AREA.toString()) as DocksBuilding).auctions)
                    auction.add(p)
                selectedFleet.b(auction)
                chooseSelection(auction)
            }
            Phase.LANDING -> {
                selectedFleet.b(g.playerFleet())
                chooseSelection(g.playerFleet())
            }
            else -> {
                selectedFleet.b(g.playerFleet())
                chooseSelection(g.playerFleet())
            }
        }
        // Runs after the choices are made so the name, detail, size and value fields match the
        // final pair.
        refreshSelected()
    }

    /**
     * Keeps the current selection if the shown fleet still holds it, otherwise takes its first
     * group; the opposed group must differ from the selected one.
     */
    fun chooseSelection(fleet: Party) {
        // In the landing phase the selected group is always the current delivery, and an opposed
        // group already set is kept.
        if (phase == Phase.LANDING) {
            setSelected(GameLocator.game!!.currentDelivery())
            if (fleet.groupCount > 0 && opposed.a() == null)
                setOpposed(fleet.getGroup(0))
            return
        }
        if (selected.a() == null || !selectedFleet.a()!!.containsGroup(selected.a()!!)) {
            if (selectedFleet.a()!!.groupCount > 0)
                setSelected(selectedFleet.a()!!.getGroup(0))
            else {
                // An empty fleet clears both sides, so no stale group stays on screen.
                setSelected(null)
                setOpposed(null)
                return
            }
        }
        if (opposed.a() == null || opposed.a() == selected.a() || !fleet.containsGroup(opposed.a()!!)) {
            if (!fleet.isEmpty()) {
                for (i in 0 until fleet.size)
                    if (fleet.getGroup(i) != selected.a()) {
                        setOpposed(fleet.getGroup(i))
                        return
                    }
            }
        // Reached only when no other group in the fleet differs from the selected one, so opposed
        // is cleared.
        setOpposed(null)
        }
    }

    fun setSelected(p: CrewGroup?) {
        selected.b(p)
        selectedName.b(p?.name)
        selectedDetail.b(p?.capacityText)
        selectedSize.b(p?.cargoSize ?: 0)
        selectedLocation.b(p?.cargoDescription)
        selectedValue.b(p?.upkeep ?: 0)
    }

    fun setOpposed(p: CrewGroup?) {
        opposed.b(p)
        // Unlike the selected name, an empty opposed name becomes an empty string rather than
        // null.
        opposedName.b(p?.name ?: "")
        opposedDetail.b(p?.capacityText)
        opposedSize.b(p?.cargoSize ?: 0)
        opposedLocation.b(p?.cargoDescription)
        opposedValue.b(p?.upkeep ?: 0)
    }

    /**
     * Steps to the next group and wraps from the last back to the first; a selection outside the
     * fleet does nothing.
     */
    fun selectNext() {
        val c = selectedFleet.a() ?:
        return
        if (selected.a() == null)
            return
        val i = c.groups.indexOf(selected.a()!!)
        if (i < 0)
            return
        // With 3 groups, index 2 wraps to 0.
        selected.b(c.getGroup(if (i + 1 >= c.size) 0 else i + 1))
        }

    fun selectPrevious() {
        val c = selectedFleet.a() ?:
        return
        if (selected.a() == null)
            return
        val i = c.groups.indexOf(selected.a()!!)
        if (i < 0)
            return
        // With 3 groups, index 0 wraps to 2.
        selected.b(c.getGroup(if (i - 1 < 0) c.size - 1 else i - 1))
    }

    /**
     * Unlike setSelected, a missing group leaves size and value null, not 0, and location is not
     * touched.
     */
    fun refreshSelected() {
        selectedName.b(selected.a()?.name)
        selectedDetail.b(selected.a()?.capacityText)
        selectedSize.b(selected.a()?.cargoSize)
        selectedValue.b(selected.a()?.upkeep)
        opposedName.b(opposed.a()?.name)
        opposedDetail.b(opposed.a()?.capacityText)
        opposedMissing.b(opposed.a() == null)
        opposedSize.b(opposed.a()?.cargoSize)
        opposedValue.b(opposed.a()?.upkeep)
    }

    enum class Phase {
        FLEET, COMBAT, PLUNDER, AUCTION, LANDING
    }

}
