/*
 * Supplies text values to an ink story: each instance, chosen by kind, builds one value from the
 * player's location, fleet, encounter or campaign state whenever the story calls it. Most branches
 * look up a building, person or id and return an empty string when any link in that chain is null.
 * Sentences come from ResourceStrings, with numbers passed in as strings. call ignores its
 * arguments, and the companion holds one shared instance for each kind from 0 to 11; any other
 * kind throws NullPointerException.
 */
package unnamed

import com.selralix.Game
import app.campaign.Campaign
import app.empire.Empire
import app.location.Commodity as LocationFeature
import app.location.TavernQuarter
import game.world.World
import game.world.text.ResourceStrings
import app.game.util.Dice
import com.bladecoder.ink.runtime.Story
import app.util.GameLocator
import java.util.Calendar

@Suppress("FunctionName", "EnumEntryName")
class TavernText<R>(@JvmField val kind: Int) : Story.ExternalFunction<R> {
    override fun call(vararg args: Any?): R? {
        when (kind) {
            0 -> {
                // The when checks run in order. If the home's empire lists the first character as
                // wanted, the threat text wins even when the salon is open. An open salon before
                // hour 18 gives the early invitation before hour 12 and the normal one from hour
                // 12 to 17. Otherwise the closed text receives the calendar's DAY_OF_WEEK number
                // as a string, for example "3".
                val campaign = GameLocator.campaign!!.playerLocation()?.getHostessHome() ?: return ("" as R?)
                val campaignState = Game.world as Campaign
                return (when {
                    (campaign.location.getFaction() as Empire).isWantedBy((Game.world as World).firstCharacter.personId) -> ResourceStrings.getString(com.selralix.pirates2.R.string.location_txt_salon_threat)
                    campaign.isOpen && campaignState.currentHour() < 18 -> ResourceStrings.getString(if(campaignState.currentHour() < 12) com.selralix.pirates2.R.string.location_txt_salon_invitation_early else com.selralix.pirates2.R.string.location_txt_salon_invitation)
                    else -> ResourceStrings.getString(com.selralix.pirates2.R.string.location_txt_salon_closed, campaignState.calendar[Calendar.DAY_OF_WEEK].toString())
                }) as R
            }
            // Yields the personId of the HOSTESS person in the hostess home, or an empty string
            // when the location, home or person is missing.
            1 -> return (GameLocator.campaign!!.playerLocation()?.getHostessHome()?.findPerson("HOSTESS")?.personId ?: "") as R
            2 -> {
                val location = GameLocator.campaign!!.playerLocation()?.getHostessHome() ?: return ("" as R?)
                val campaign = Game.world as Campaign
                // Ports are every map location except the hostess home's own, kept only when
                // coastal and lacking the PACIFIC feature.
                val locations = campaign.map.getLocations(null).filter {
                    it != location.location
                }
                val smuggling = locations.filter {
                    it.isCoastal() && !it.hasFeature(LocationFeature.PACIFIC)
                }
                // Prefer ports whose empire is not at war with the hostess's empire
                val candidates = smuggling.filter { !(location.location.getFaction() as Empire).isAtWarWith(it.getFaction() as Empire) }
                // Uses all coastal ports only when every one of them belongs to an empire at war
                // with the home's empire; otherwise it picks among the non-warring ones, with the
                // Dice.random result used as the list index.
                val target = if(candidates.isEmpty())
                    smuggling[Dice.random(smuggling.size)]
                else
                    candidates[Dice.random(candidates.size)]
                return (target.id ?: "") as R
            }
            3 -> return (GameLocator.campaign!!.selectedFleet?.id ?: "") as R
            // Uses randomKnownStory, or the rumor_txt_fail text when that returns null.
            4 -> return (GameLocator.campaign!!.randomKnownStory() ?: ResourceStrings.getString(com.selralix.pirates2.R.string.rumor_txt_fail)) as R
            5 -> return (GameLocator.campaign!!.playerLocation()?.id ?: "") as R
            // Has no empty-string fallback: it reads the groupId of the player fleet's group at
            // index 0.
            6 -> return GameLocator.campaign!!.playerFleet().getGroup(0).groupId as R
            7 -> {
                val tavern = GameLocator.campaign!!.playerLocation()?.getBuildingByType("TAVERN_QUARTER")
                        as TavernQuarter? ?: return ("" as R?)
                val rumor = tavern.rumor
                // A present rumor is inserted into rumor_txt_some, and a null rumor gives
                // rumor_txt_none; a null lookup result becomes an empty string.
                return ((if (rumor != null)
                    ResourceStrings.getString(com.selralix.pirates2.R.string.rumor_txt_some, rumor)
                else
                    ResourceStrings.getString(com.selralix.pirates2.R.string.rumor_txt_none)
                ) ?: "") as R
            }
            8 -> {
                val tavern = GameLocator.campaign!!.playerLocation()?.getBuildingByType("TAVERN_QUARTER")
                        as TavernQuarter? ?: return ("" as R?)
                // Passes the total, skilled, average and unskilled recruit counts as strings, for
                // example "12", "3", "5", "4"; a total of zero or less gives the crew_none text.
                return ((if (tavern.totalRecruits > 0)
                    ResourceStrings.getString(com.selralix.pirates2.R.string.location_txt_crew_sailors,
                        tavern.totalRecruits.toString(), tavern.recruitsSkilled.toString(), tavern.recruitsAverage.toString(), tavern.recruitsUnskilled.toString())
                else
                    ResourceStrings.getString(com.selralix.pirates2.R.string.location_txt_crew_none)) ?: "")  as R
            }
            9 -> {
                val tavern = GameLocator.campaign!!.playerLocation()?.getBuildingByType("TAVERN_QUARTER")
                        as TavernQuarter? ?: return ("" as R?)
                val campaign = Game.world as Campaign
                // The tavern only has to exist. The text depends on the fleet's total free
                // capacity: 7 gives fleet_space with "7", and 0 or less gives fleet_nospace.
                val space = campaign.playerFleet().totalFreeCapacity()
                return ("" + when {
                    space > 0 -> ResourceStrings.getString(com.selralix.pirates2.R.string.location_txt_fleet_space, space.toString())
                    else -> ResourceStrings.getString(com.selralix.pirates2.R.string.location_txt_fleet_nospace)
                }) as R
            }
            // Returns the name of the current delivery's captain, or an empty string when there is
            // no captain or name.
            10 -> return (GameLocator.campaign!!.currentDelivery().captain()?.name ?: "") as R
            // Returns the id of the current encounter's accuser, or an empty string when there is
            // no encounter, accuser or id.
            11 -> return (GameLocator.campaign!!.encounter?.accuser?.id ?: "") as R
            else -> throw NullPointerException()
        }
    }
    companion object {
        @JvmField val salonText = TavernText<Any>(0)
        @JvmField val hostessName = TavernText<Any>(1)
        @JvmField val smugglingPort = TavernText<Any>(2)
        @JvmField val currentId = TavernText<Any>(3)
        @JvmField val rumor = TavernText<Any>(4)
        @JvmField val cityName = TavernText<Any>(5)
        @JvmField val flagshipName = TavernText<Any>(6)
        @JvmField val tavernRumor = TavernText<Any>(7)
        @JvmField val crewText = TavernText<Any>(8)
        @JvmField val fleetSpace = TavernText<Any>(9)
        @JvmField val captainName = TavernText<Any>(10)
        @JvmField val factionId = TavernText<Any>(11)
    }
}
