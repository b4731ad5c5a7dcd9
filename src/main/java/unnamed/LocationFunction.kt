/*
 * Implements ink story external functions that answer questions about campaign objects, locations,
 * buildings and characters, choosing the branch by the opcode fixed at construction. Each call
 * reads its positional arguments as strings, looks the objects up through GameLocator.campaign()
 * and returns a value to the story. Most query branches fall back to "" when a lookup yields null,
 * while opcodes 17 to 20 change game state instead of reading it. Every branch needs a campaign to
 * be loaded, since the campaign()!! calls throw when it is absent, and an unknown opcode throws
 * NullPointerException.
 */
package unnamed

import app.campaign.ShipSpawner
import app.location.BuildingType
import app.location.HomeLocation as HomeBuilding
import app.location.Location
import app.location.MarketDistrict
import campaign.party.Party
import com.selralix.Game
import game.world.text.ResourceStrings
import app.core.Expertise
import com.bladecoder.ink.runtime.Story
import game.world.World
import app.util.GameLocator
import timber.log.Timber

/**
 * Story functions about locations, buildings and people, one per opcode; the companion holds an instance of each.
 */
class LocationFunction(@JvmField val opcode: Int) : Story.ExternalFunction<Any> {
  /**
   * Arguments are converted with toString, so a null argument becomes the text "null" and is then
   * looked up like any other id.
   */
  override fun call(vararg os: Any?): Any? {
    when (opcode) {
      0 -> {
        return GameLocator.campaign()!!.findObject(os[0].toString())?.description ?: ""
      }
      1 -> {
        return GameLocator.campaign()!!.findObject(os[0].toString())?.name ?: ""
      }
      2 -> {
        // Only a found object that is a Citizen supplies a flag resource name; any other object,
        // or no object, gives "".
        return GameLocator.campaign()!!.findObject(os[0].toString())?.let { (it as? citizen.Citizen)?.flagResName } ?: ""
      }
      3 -> {
        // Parties and locations expose their faction through different members; any other type, or
        // a missing faction, returns "".
        return GameLocator.campaign()!!.findObject(os[0].toString())?.let {
          when (it) {
            is Party -> it.faction?.id
            is Location -> it.getFaction()?.id
            else -> null
          }
        } ?: ""
      }
      4 -> {
        return GameLocator.campaign()!!.findFaction(os[0].toString()).description
      }
      5 -> {
        return GameLocator.campaign()!!.map.findById(os[0].toString())?.let {
          // The second argument "prestige", in any letter case, picks the location's best
          // character instead of a title lookup.
          val person = if (os[1].toString().equals("prestige", ignoreCase = true)) {
            it.getBestCharacter()
          } else {
            it.findCharacterByTitle(os[1].toString())
          }
          person?.personId
        } ?: ""
      }
      6 -> {
        return GameLocator.campaign()!!.map.findById(os[0].toString())?.let {
          it.getBuildingByType(os[1].toString())?.id
        } ?: ""
      }
      7 -> {
        val world = GameLocator.campaign()!!
        return world.map.findById(os[0].toString())?.let { location ->
          val index = os[1].toString().toInt()
          val character = GameLocator.campaign()!!.firstCharacter
          // The index counts only HOME buildings, so index 1 selects the second home and skips
          // shops in between. That home is returned only when one of its residents knows the first
          // character with a relation value of 5 or more; otherwise the filter is empty and the
          // result is "". The cast relies on every HOME building being a HomeBuilding.
          val building = location.buildings.filter { it.type == BuildingType.HOME }.filterIndexed { i, h ->
            index == i && (h as HomeBuilding).residents.any { it.knows(character) && it.relationTo(character).value >= 5 }
          }.firstOrNull()
          building?.id
        } ?: ""
      }
      8 -> {
        return GameLocator.campaign()!!.map.findById(os[0].toString())?.getBuildingByType(os[1].toString())?.manager?.personId ?: ""
      }
      9 -> {
        return GameLocator.campaign()!!.map.findById(os[0].toString())?.getBuildingByType(os[1].toString())?.manager?.familyName ?: ""
      }
      10 -> {
        return GameLocator.campaign()!!.map.findById(os[0].toString())?.getBuildingByType(os[1].toString())?.let {
          // All persons in the building are joined by ResourceStrings.join into one display
          // string, and a missing building gives "".
          ResourceStrings.join(it.persons.map { ch -> ch.name })
        } ?: ""
      }
      11 -> {
        return GameLocator.campaign()!!.map.findById(os[0].toString())?.getHostessHome()?.id ?: ""
      }
      12 -> {
        return GameLocator.campaign()!!.findCharacter(os[0].toString()).familyName ?: ""
      }
      13 -> {
        return GameLocator.campaign()!!.findCharacter(os[0].toString()).firstName ?: ""
      }
      14 -> {
        return GameLocator.campaign()!!.findCharacter(os[0].toString()).randomAcquaintance()?.personId ?: ""
      }
      15 -> {
        return GameLocator.campaign()!!.findFaction(os[1].toString()).getRankText(os[0].toString()).displayText()
      }
      16 -> {
        return GameLocator.campaign()!!.findCharacter(os[0].toString()).topRank.displayText()
      }
      17 -> {
        // Trait edits resolve the character through Game.world rather than GameLocator. A
        // successful edit returns null, while any exception is logged and yields "".
        try {
          val id = os[0].toString()
          val name = os[1].toString()
          (Game.world as World).findCharacter(id).addTraitById(name)
          return null
        } catch (e: Exception) {
          Timber.e(e)
        }
        return ""
      }
      18 -> {
        try {
          val id = os[0].toString()
          val name = os[1].toString()
          (Game.world as World).findCharacter(id).removeTrait(name)
          return null
        } catch (e: Exception) {
          Timber.e(e)
        }
        return ""
      }
      19 -> {
        // Side-effect branches return "" so that the story still receives a value.
        GameLocator.campaign()!!.trigger(os[0].toString())
        return ""
      }
      20 -> {
        ShipSpawner.spawnRevengeShip(GameLocator.campaign()!!, os[0].toString())
        return ""
      }
      21 -> {
        val location = GameLocator.campaign()!!.map.findById(os[0].toString()) ?: return ""
        // A missing building falls back to "", but a building of another class makes this cast
        // throw ClassCastException.
        val district = location.getBuildingByType(os[1].toString()) as MarketDistrict? ?: return ""
        return district.findDelivery()?.formattedName ?: ""
      }
      22 -> {
        // Only group 0 of the fleet is searched, and Expertise.valueOf throws
        // IllegalArgumentException for an unknown expertise name.
        return GameLocator.campaign()!!.findFleetById(os[0].toString()).getGroup(0).findOfficerByType(Expertise.valueOf(os[1].toString()))?.personId ?: ""
      }
      23 -> {
        return GameLocator.campaign()!!.cityByIndex(os[0].toString().toInt())
    			}
			else -> throw NullPointerException()

    }
  }

  /**
   * Holds one shared instance per opcode, from 0 to 23, in declaration order, so callers can pass
   * these constants instead of constructing new instances.
   */
  companion object {
    @JvmField val DESCRIPTION = LocationFunction(0)
    @JvmField val NAME = LocationFunction(1)
    @JvmField val ICON = LocationFunction(2)
    @JvmField val OWNER_ID = LocationFunction(3)
    @JvmField val STATUS = LocationFunction(4)
    @JvmField val HOME_BUILDINGS = LocationFunction(5)
    @JvmField val PREFIX = LocationFunction(6)
    @JvmField val RANK_NAME = LocationFunction(7)
    @JvmField val BUILDING_NAME = LocationFunction(8)
    @JvmField val PLACE_NAME = LocationFunction(9)
    @JvmField val TITLE = LocationFunction(10)
    @JvmField val CARRY_CAPACITY = LocationFunction(11)
    @JvmField val GOVERNOR = LocationFunction(12)
    @JvmField val LOCATION_COUNT = LocationFunction(13)
    @JvmField val SHIP_NAME = LocationFunction(14)
    @JvmField val SHIP_CLASS = LocationFunction(15)
    @JvmField val COLOUR = LocationFunction(16)
	  @JvmField val SAVE_STATE = LocationFunction(17)
	  @JvmField val LOAD_STATE = LocationFunction(18)
	  @JvmField val CLEAR_STATE = LocationFunction(19)
    @JvmField val LOG_EVENT = LocationFunction(20)
    @JvmField val PERSON_LIST = LocationFunction(21)
    @JvmField val TRAIT_LEVEL = LocationFunction(22)
	  @JvmField val CITY_BY_INDEX = LocationFunction(23)
  }
}
