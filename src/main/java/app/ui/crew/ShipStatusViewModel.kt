/*
 * Builds the texts, icons and visibility flags for a ship status screen from one ship and the
 * campaign's player fleet. update is the single entry point. It does nothing if the ship is null
 * or no campaign is available; otherwise it calls the base refresh and then writes every value.
 * Flag, crew total, morale and food come from the fleet, while the shot count and the captain
 * checks come from the given ship. The alias properties give the layout binding these same objects
 * under its names, and button5Visible reuses the base class's enabled value, which update sets
 * from the fleet size.
 */
package app.ui.crew

import app.ship.Ship
import app.ui.base.StatusViewModel
import com.selralix.pirates2.R
import game.world.text.ResourceStrings
import game.render.Images
import app.people2.Person
import app.live.LiveValue
import app.util.GameLocator
import app.util.MathUtil
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min
import app.campaign.Campaign
import androidx.lifecycle.MutableLiveData
import campaign.party.Party

/** The player's fleet, as this screen names it */
private val Campaign.playerFleet: Party
    get() = playerFleet()

class ShipStatusViewModel : StatusViewModel() {
    val shipName = LiveValue<String>()
    val shipType = LiveValue<String>()
    val flagValue = LiveValue<Int>()
    val flagText = LiveValue<String>()
    val statusText = LiveValue<String>()
    val morale = LiveValue<Int>()
    val moraleText = LiveValue<String>()
    val moraleDetail = LiveValue<String>()
    val foodText = LiveValue<String>()
    val foodUsage = LiveValue<String>()
    val shotText = LiveValue<String>()
    val ammoText = LiveValue<String>()
    val notFlagship = LiveValue<Boolean>()
    val noFlag = LiveValue<Boolean>()
    val canChangeFlag = LiveValue<Boolean>()
    val isFlagship = LiveValue<Boolean>()
    /** The ship shown */
    val ship = LiveValue<Ship>()

    // The values under the names the screen's binding reads (fragment_ship_status)
    val text1: LiveValue<String> get() = statusText
    val text2: LiveValue<String> get() = flagText
    val text3: LiveValue<String> get() = foodText
    val text3Description: LiveValue<String> get() = foodUsage
    val text4: LiveValue<String> get() = shipType
    val text5: LiveValue<String> get() = shotText
    val text5Description: LiveValue<String> get() = ammoText
    val text6: LiveValue<String> get() = moraleText
    val text6Description: LiveValue<String> get() = moraleDetail
    val text6Icon: LiveValue<Int> get() = morale
    val imageResource: LiveValue<Int> get() = flagValue
    val iconVisible: LiveValue<Boolean> get() = isFlagship
    /** Appointing a captain */
    val button2Visible: LiveValue<Boolean> get() = notFlagship
    /** Changing the flag */
    val button4Visible: LiveValue<Boolean> get() = canChangeFlag
    /** The next ship of the fleet */
    val button5Visible: MutableLiveData<Boolean> get() = enabled
    /** The warning that the ship has no captain */
    val button6Visible: LiveValue<Boolean> get() = noFlag

    fun update(ship: Ship?) {
        if (ship == null) return
        val campaign = GameLocator.campaign ?: return
        // This is called before any value is written, so whatever the base refresh puts into
        // enabled is replaced at the end of this method.
        refresh()
        this.ship.value = ship
        shipName.value = ship.name2
        shipType.value = ship.type.shipName
        flagValue.value = Images.getIconRes(campaign.playerFleet.iconName)
        // A null faction is tested first; the one faction id gets the piracy wording, and any
        // other faction is named by its adjective.
        when {
            campaign.playerFleet.faction == null -> flagText.value = "You are flying the White Flag of Neutrality (tap flag to change)."
            campaign.playerFleet.faction?.id == "FCT@PI" -> flagText.value = "You are flying the Black Flag of Piracy (tap flag to change)."
            else -> flagText.value = "You are flying the ${campaign.playerFleet.faction?.adjective} flag (tap flag to change)."
        }
        val crew = campaign.playerFleet.totalCrewCount
        val fleetSize = campaign.playerFleet.groupCount
        // A fleet of one uses the only-ship template. Otherwise the captain picks the template:
        // the campaign's first character gives flag ship, no captain gives prize ship, and anyone
        // else gives fleet ship. Each has a crew variant, which also passes sailingCrew and is
        // used when sailingCrew exceeds maxCrew.
        statusText.value = when (fleetSize) {
            1 -> if (ship.type.sailingCrew <= ship.maxCrew)
                ResourceStrings.getString(R.string.status_txt_only_ship, ship.name2, "$crew")
            else
                ResourceStrings.getString(R.string.status_txt_only_ship_crew, ship.name2, "$crew", "${ship.type.sailingCrew}")

            else -> when (ship.captain) {
                GameLocator.campaign?.firstCharacter -> if (ship.type.sailingCrew <= ship.maxCrew)
                    ResourceStrings.getString(R.string.status_txt_flag_ship, ship.name2, "$fleetSize", "$crew")
                else
                    ResourceStrings.getString(R.string.status_txt_flag_ship_crew, ship.name2, "${ship.type.sailingCrew}", "$fleetSize", "$crew")

                null -> if (ship.type.sailingCrew <= ship.maxCrew)
                    ResourceStrings.getString(R.string.status_txt_prize_ship, ship.name2, "$fleetSize", "$crew")
                else
                    ResourceStrings.getString(R.string.status_txt_prize_ship_crew, ship.name2, "${ship.type.sailingCrew}", "$fleetSize", "$crew")

                else -> if (ship.type.sailingCrew <= ship.maxCrew)
                    ResourceStrings.getString(R.string.status_txt_fleet_ship, ship.name2, "$fleetSize", "$crew")
                else
                    ResourceStrings.getString(R.string.status_txt_fleet_ship_crew, ship.name2, "${ship.type.sailingCrew}", "$fleetSize", "$crew")
            }.let {
                // This let is attached only to the inner when, so a fleet of one gets no
                // subordinate sentence. A missing flagship counts as prestige 0.
                val prestige = campaign.playerFleet.flagship?.prestige ?: 0
                // The bonus grows with the size of the prestige and keeps its sign
                val bonus = when {
                    // Example: prestige 25 gives floor(2.5) = 2, then 2 * 8 + 1 = 17 is passed to
                    // MathUtil.random and the result is truncated. Negative prestige uses the same
                    // path on its absolute value and negates the result.
                    prestige > 0 -> MathUtil.random(floor(prestige / 10.0).toInt().times(8).plus(1), 0.5, 0.5).toInt()
                    prestige < 0 -> -MathUtil.random(floor(abs(prestige) / 10.0).toInt().times(8).plus(1), 0.5, 0.5).toInt()
                    else -> 0
                }
                // Counts leader-bearing groups other than the first; groups[0] is read only inside
                // the lambda, which runs only when the list has elements.
                val subordinates =
                    campaign.playerFleet.groups.count { group -> group.findLeader() != null && group != campaign.playerFleet.groups[0] }
                // The number shown is floor(bonus / 3) capped at 4 from above only: bonus 14 gives
                // 4, bonus 9 gives 3, and bonus -4 gives -2.
                it + " " + ResourceStrings.getString(
                    R.string.status_txt_prize_subordinates,
                    min(4, floor(bonus / 3.0).toInt()).toString(),
                    subordinates
                )
            }
        }
        val speedBonus = campaign.playerFleet.speedBonus
        // speedBonus drives the morale icon and text; the detail line shows it next to the fleet's
        // morale value.
        morale.value = Person.getOpinionIcon(speedBonus)
        moraleText.value = Person.getOpinionText(speedBonus)
        moraleDetail.value =
            "Morale: $speedBonus (${campaign.playerFleet.morale})\n" +
                "It is ${campaign.playerFleet.daysSincePay} days since the crew was paid."
        foodText.value = ResourceStrings.getString(R.string.status_txt_victuals_food, campaign.playerFleet.foodDays)
        // Both figures are divided by 1000 for display, e.g. 2500 food gives 2.5 and 120 crew
        // gives 0.12 per day.
        foodUsage.value =
            "Food Units: ${campaign.playerFleet.totalFood / 1000.0}\n" +
                "Food Consumption: ${campaign.playerFleet.totalCrewCount / 1000.0} per day"
        // A missing powder item counts as an amount of 0 in both texts below.
        val powder = GameLocator.findItem(ship.items2, "POWDER")
        shotText.value = ResourceStrings.getString(
            R.string.status_txt_victuals_shot,
            if (ship.cannonWeight == 0) "0" else "${(powder?.amount ?: 0) / ship.cannonWeight}"
        )
        ammoText.value =
            "Ammo Units: ${powder?.amount ?: 0}\n" +
                "Ammo Consumption: ${ship.cannonWeight} per broadside"
        // A null captain also counts as not the first character, so this is true for ships without
        // a captain.
        notFlagship.value = ship.captain != campaign.firstCharacter
        noFlag.value = ship.captain == null
        // False only when the captain is non-null and is the campaign's first character.
        canChangeFlag.value = !(ship.captain == campaign.firstCharacter && ship.captain != null)
        // True when the ship equals the fleet's first group.
        isFlagship.value = ship == campaign.playerFleet.getGroup(0)
        // The next-ship button shows only when the fleet has more than one group.
        enabled.value = fleetSize > 1
    }
}
