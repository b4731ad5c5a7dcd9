/*
 * Builds the status and shore party texts for the current group, recomputing them in refresh,
 * which also runs at construction. Group totals come from currentGroup, fleet totals from
 * playerFleet, and the opponent line from the player's location and any fortress there. Speed,
 * value and morale are always set to the fixed text N/A.
 */
package app.ui.port

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.location.BuildingType
import app.location.FortressLocation as Fortress
import app.ui.base.StatusViewModel
import com.selralix.pirates2.R
import app.util.GameLocator
import app.people2.Person
import game.world.text.ResourceStrings

class ForceViewModel : StatusViewModel() {

    val flag = MutableLiveData<Bitmap?>()
    val shipCount = MutableLiveData<String>()
    val crewAndCargo = MutableLiveData<String>()
    // The landing screen's name for the crew and cargo line
    val playerText: MutableLiveData<String> get() = crewAndCargo
    val statusText = MutableLiveData<String>()
    val speed = MutableLiveData<String>()
    val value = MutableLiveData<String>()
    val morale = MutableLiveData<String>()
    val notes = MutableLiveData<String>()

    val createExpeditionText = MutableLiveData<String>()
    val rationsText = MutableLiveData<String>()
    val armsText = MutableLiveData<String>()
    val fleetText = MutableLiveData<String>()
    val opponentText = MutableLiveData<String>()
    val outnumbered = MutableLiveData<Boolean>()

    init {
        refresh()
    }

    override fun refresh() {
        // Unlike EquipmentViewModel and ShopViewModel, this override does not call
        // super.refresh(). A missing campaign leaves every field unchanged.
        val world = GameLocator.campaign() ?: return
        val fleet = world.currentGroup()
        val playerFleet = world.playerFleet()
        val location = world.playerLocation()

        // Force Status View
        shipCount.value = fleet.totalCrewCount.toString()
        // Sums over all groups and shows cargo over upkeep, so groups with cargoSize 3 and 5 and
        // upkeep 2 and 4 give 8/6.
        crewAndCargo.value = "${fleet.groups.sumBy { it.cargoSize }}/${fleet.groups.sumBy { it.upkeep }}"
        // speedBonus is sorted into seven labels, where -3 or lower share the first and 3 or
        // higher share the last; for example, -5 gives status 0 and 4 gives status 6.
        statusText.value =
            when (fleet.speedBonus) {
                in Integer.MIN_VALUE..-3 -> ResourceStrings.getString(R.string.status_txt_force_status_0)
                -2 -> ResourceStrings.getString(R.string.status_txt_force_status_1)
                -1 -> ResourceStrings.getString(R.string.status_txt_force_status_2)
                0 -> ResourceStrings.getString(R.string.status_txt_force_status_3)
                1 -> ResourceStrings.getString(R.string.status_txt_force_status_4)
                2 -> ResourceStrings.getString(R.string.status_txt_force_status_5)
                in 3..Integer.MAX_VALUE -> ResourceStrings.getString(R.string.status_txt_force_status_6)
                else -> ResourceStrings.getString(R.string.status_txt_force_status_3)
            }
        speed.value = "N/A"
        value.value = "N/A"
        morale.value = "N/A"
        notes.value = ""

        // Shore party
        createExpeditionText.value = ResourceStrings.getString(R.string.force_txt_create_expedition, ResourceStrings.formatCount(fleet.totalCrewCount))
        rationsText.value = ResourceStrings.getString(R.string.force_txt_rations_ashore, ResourceStrings.formatCount(fleet.foodDays))
        // People from every group are pooled and listed as a count followed by a name, joined by
        // ResourceStrings.join. With no people, the none text is used instead.
        armsText.value = with (ArrayList<Person>()) {
            for (g in fleet.groups)
                this.addAll(g.people)
            if (this.isEmpty())
                ResourceStrings.getString(R.string.force_txt_arms_none)
            else {
                val partyDisplay = this.map { p -> "${p.totalCount} ${p.name}" }
                ResourceStrings.getString(R.string.force_txt_arms_ashore, ResourceStrings.join(partyDisplay))
            }
        }
        fleetText.value = ResourceStrings.getString(R.string.force_txt_fleet_ashore, ResourceStrings.formatCount(playerFleet.groupCount), playerFleet.totalCrewCount.toString(), playerFleet.foodDays.toString())
        // The fortress garrison is counted with GameLocator.countAll over its people, or 0 with no
        // fortress, and shown next to the location's recruit limit. The outnumbered note is
        // appended when isStrongEnough fails, and with no location the line is empty.
        opponentText.value = with(StringBuilder()) {
            if (location != null) {
                val f = location.getBuildingByType(BuildingType.FORTRESS.toString())
                when (f) {
                    null ->
                        append(ResourceStrings.getString(R.string.force_txt_opponent, 0.toString(), location.getRecruitLimit().toString()))
                    else ->
                        append(ResourceStrings.getString(R.string.force_txt_opponent, GameLocator.countAll((f as Fortress).people).toString(), location.getRecruitLimit().toString()))
                }
                if (!location.isStrongEnough(fleet)) {
                    append(" ")
                    append(ResourceStrings.getString(R.string.force_txt_outnumbered))
                }
            }
            toString()
        }
        // Set to false whenever there is no player location.
        outnumbered.value = location?.isStrongEnough(fleet) ?: false
    }
}
