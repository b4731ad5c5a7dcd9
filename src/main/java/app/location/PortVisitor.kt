/*
 * Collects a settlement's attributes in mutable fields, then turns them into a Location with
 * createLocation. It can also populate a location with a market district or a government hall.
 * Both buildings are valued at taxBase / 3, rounded, so taxBase 100 gives 33. Fields must be set
 * before createLocation runs, and region must be non-null.
 */
package app.location

import android.graphics.Point
import app.campaign.Campaign
import app.people.CharacterFactory
import app.game.GameException
import app.util.GameLocator
import citizen.Citizen
import timber.log.Timber
import kotlin.math.roundToInt

class PortVisitor(val campaign : Campaign) {

    /**
     * This is generated on the first createLocation call if it is unset, and reused on every later
     * call.
     */
    var key: String? = null
    var bidName: String? = null
    var title: String? = null
    var region: Region? = null
    val events: MutableList<Commodity> = ArrayList()
    var settlementType: SettlementSize = SettlementSize.NONE
    var marketData: Citizen? = null
    var taxBase: Int = 0
    var capacity: Int = 0
    var mapX: Int = 0
    var mapY: Int = 0
    var status = Terrain.NONE
    var sectors = arrayOf(Habitat.SEA, Habitat.SEA, Habitat.SEA)
    var position = android.graphics.Point(0,0)

    /**
     * A merchant is created from the MERCHANT creature type. The district is added only when a
     * person was created, and lookup failures are logged.
     */
    fun addMerchant(l: Location) {
        try {
            val gd = GameLocator.gameData()!!
            val background = gd.findCreatureType("MERCHANT")
            val m = CharacterFactory.createPerson(
                campaign,
                l, background.toString(), taxBase
            )
            if (m != null)
                l.addBuilding(MarketDistrict(l, m, (taxBase / 3f).roundToInt()))
        } catch (e: GameException) {
            Timber.e(e)
        }
    }

    /**
     * The hall is added only when a governor could be created. Otherwise it is discarded.
     */
    fun addGovernor(l: Location) {
        val gh = GovernmentHallLocation(l, (taxBase / 3f).roundToInt())
        val person = CharacterFactory.createPerson(
            campaign,
            l, "GOVERNOR", taxBase
        )
        if (person != null) {
            gh.manager = person
            l.addBuilding(gh)
        }
    }

    /**
     * This records the map coordinates, then builds the Location. A null title becomes an empty
     * string. For example, region id R at 3,4 gives key LOC@R_3_4.
     */
    fun createLocation(mx: Int, my: Int, tx: Int, ty: Int): Location {
        mapX = mx
        mapY = my
        if (key == null){
            key = "LOC@" + region!!.id + "_" + mapX + "_" + mapY
        }
        return Location(
            key!!, bidName, if (title == null) "" else title!!, android.graphics.Point(mapX, mapY), android.graphics.Point(tx, ty), region!!,
            status, sectors, events, settlementType, marketData, position
        )
    }
}
