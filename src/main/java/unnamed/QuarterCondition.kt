/*
 * Answers yes/no questions that an ink story asks about the player's location and fleet. Each
 * instance runs one check, chosen by the index i given at construction. call ignores its
 * arguments, reads the campaign through GameLocator (and also Game.world for index 0), and returns
 * a Boolean cast to R. The companion holds one shared instance for each index from 0 to 5.
 */
package unnamed

import com.selralix.Game
import app.campaign.Campaign
import app.location.Dock
import app.location.MarketDistrict
import app.location.TavernQuarter
import com.bladecoder.ink.runtime.Story
import app.util.GameLocator

@Suppress("FunctionName", "EnumEntryName")
class QuarterCondition<R>(@JvmField val i: Int) : Story.ExternalFunction<R> {
    override fun call(vararg args: Any?): R? {
        when(i) {
            0 -> {
                // Returns false when the player has no location or the location has no DOCKS_AREA
                // building. Otherwise it is true if the dock has any auction or the player fleet
                // has more than one group, so groupCount 2 with no auctions gives true.
                val dockArea = GameLocator.campaign!!.playerLocation()?.getBuildingByType("DOCKS_AREA")
                        as Dock? ?: return false as R
                val campaign = Game.world as Campaign
                val pFleet = campaign.playerFleet()
                return (dockArea.auctions.isNotEmpty() || pFleet.groupCount > 1) as R
            }
            1 -> {
                val market = GameLocator.campaign!!.playerLocation()?.getBuildingByType("MARKET_DISTRICT")
                        as MarketDistrict?
                val fenceCheck = market?.fenceCheck ?: Int.MAX_VALUE
                return (fenceCheck <= GameLocator.campaign!!.currentDay) as R
            }
            2 -> {
                val tavern = GameLocator.campaign!!.playerLocation()?.getBuildingByType("TAVERN_QUARTER")
                        as TavernQuarter? ?: return false as R
                val campaign = GameLocator.campaign
                // Side effect: when the campaign map lists no locations, the tavern's rumors count
                // is set to zero before the test, so this check then returns false.
                if (campaign != null && campaign.map.getLocations(null).isEmpty()) tavern.rumors = 0
                return (tavern.rumors > 0) as R
            }
            3 -> {
                val tavern = GameLocator.campaign!!.playerLocation()?.getBuildingByType("TAVERN_QUARTER")
                        as TavernQuarter? ?: return false as R
                return (tavern.getMaxRecruits() > 0) as R
            }
            4 -> return GameLocator.campaign!!.currentGroup().hasDamagedGroup() as R
            // True when at least one group of the current group is locked; an empty groups list
            // gives false.
            5 -> return GameLocator.campaign!!.currentGroup().groups.any { it.isLocked } as R
            else -> throw NullPointerException()
        }
    }
    /**
     * Any index outside 0..5 reaches the else branch above and throws NullPointerException.
     */
    companion object {
        @JvmField val docksAvailable = QuarterCondition<Any?>(0)
        @JvmField val marketAffordable = QuarterCondition<Any>(1)
        @JvmField val tavernReset = QuarterCondition<Any?>(2)
        @JvmField val hasRecruits = QuarterCondition<Any>(3)
        @JvmField val fleetNotEmpty = QuarterCondition<Any>(4)
        @JvmField val anyFlagged = QuarterCondition<Any>(5)
    }
}
