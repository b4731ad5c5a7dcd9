/*
 * Occasionally tops up an empire's outposts: larger settlements with a government hall and no
 * living governor get a timed NEW_GOVERNOR trait. Random draws over the same outpost list may then
 * launch colonist fleets from a map edge. Each fleet that comes out non-empty joins the campaign's
 * groups with its destination and path set.
 */
package app.empire

import app.location.BuildingType
import app.location.Commodity
import app.location.Pathfinder
import app.location.SettlementSize
import app.ship.FleetMission
import app.ship.ShipRole
import app.game.util.Dice
import app.trait.Trait
import campaign.party.FleetType
import app.util.GameLocator
import timber.log.Timber

class ColonistSender(private val empire: Empire) {

    fun sendColonists() {
        // The rest of the routine runs only when Dice.roll(4) returns 0; any other roll ends the
        // call here.
        if (Dice.roll(4) != 0) return
        // Find all outposts of the Empire
        val campaign = GameLocator.campaign()!!
        val outposts = campaign.map.getLocationsOfType(empire)
        // Add a NEW_GOVERNOR Trait if necessary
        outposts.filter { (it.demographic == SettlementSize.CITY || it.demographic == SettlementSize.TOWN) && it.hasBuilding(BuildingType.GOVERNMENT_HALL.toString()) && ((it.findCharacterByTitle("GOVERNOR")?.isDead() ?: true) && !it.hasTrait("NEW_GOVERNOR")) }
                .forEach {
                    // Expiry falls 30 days plus Dice.roll(60) after the current day, so day 100
                    // with a roll of 12 expires on day 142.
                    val template = Trait(GameLocator.gameData()!!.findMapTrait("NEW_GOVERNOR"))
                    template.setValue("expiryDate", GameLocator.campaign()!!.currentDay + 30 + Dice.roll(60))
                    template.setValue("location", it.id)
                    it.addTrait(template)
                }
        // Send colonists to random outposts, one attempt per four outposts
        var x = outposts.size
        // x counts down by 4 from the outpost count, so 10 outposts give passes with x = 10, 6 and
        // 2, and no outposts give no pass.
        while (x > 0) {
            if (Dice.roll(4) < x) {
                val dest = outposts[Dice.roll(outposts.size)]
                if (empire.power != PowerType.INERT_POWER && !dest.hasFeature(Commodity.PACIFIC)) {
                    if (Dice.roll(50) in 0..9) {
                        val mission = FleetMission(
                                FleetType.COLONIST.toString(),
                                arrayListOf(ShipRole.COLONISTS.toString()),
                                arrayListOf(3))
                        val origin = GameLocator.campaign()!!.map.pickEdgeLocation()
                        // The last argument scales with the destination's size: 3 for a city, 2
                        // for a town, 1 for a village and 0 otherwise.
                        val fleet = mission.createFleet(empire, origin, when (dest.demographic) {
                            SettlementSize.CITY -> 3
                            SettlementSize.TOWN -> 2
                            SettlementSize.VILLAGE -> 1
                            else -> 0
                        })
                        // Only a non-empty fleet is registered and given its destination and path.
                        if (!fleet.isEmpty()) {
                            GameLocator.campaign()!!.groups.add(fleet)
                            fleet.marketGood = dest
                            fleet.setGoods(
                                    Pathfinder.findPath(GameLocator.campaign()!!.map, origin, dest, fleet))
                            Timber.d("Colonists being sent to " + dest.name)
                        }
                    }
                }
            }
            x -= 4
        }
    }
}
