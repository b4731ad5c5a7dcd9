package app.location

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import app.util.GameLocator
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import game.render.Images
import app.campaign.Campaign
import com.selralix.pirates2.R
import app.empire.Empire
import app.people.Role
import app.ship.Ship
import app.event.JobType
import app.item.Gender
import app.item.Person
import citizen.Citizen
import citizen.FlagSize
import app.people2.Person as CrewGroup
import app.people2.PersonComparator as CrewGroupComparator
import game.terrain.Mappable
import campaign.party.Party
import game.core.Entity
import app.game.GameException
import app.game.util.Dice
import app.trait.Trait
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

/**
 * Location:
 *   A map location, such as a city, town or village.
 */
class Location(
  override val id: String,
  name: String?,
  override val description: String,
  val coordinate: Point,
  val pos: Point,
  val mapRegion: Region,
  val terrain: Terrain,
  locPaths: Array<Habitat>,
  locFeatures: List<Commodity>,
  var demographic: SettlementSize,
  private var faction: Citizen?,
  labelPosition: Point?
) : Entity, Mappable {

  /**
   * Uses the given name when there is one; otherwise it falls back to the map region's name, and
   * to an empty string when that is null too.
   */
  override val name: String = if (name == null) (mapRegion.name ?: "") else name

  /**
   * Holds three edge habitats. The init block overwrites all three from locPaths indices 0 to 2,
   * so locPaths needs at least three entries. getCoastTerrain reads index 0 for the NE/SW edge, 1
   * for E/W and 2 for SE/NW.
   */
  val coasts: Array<Habitat> = arrayOf(Habitat.SEA, Habitat.SEA, Habitat.SEA)

  /**
   * Kept free of duplicates by addFeature's contains check. toJson writes it as strings.
   */
  val features = mutableListOf<Commodity>()
  /**
   * The list itself is used as the lock when traits are added, searched, serialized, expired or
   * drawn, so every access to it should take that same lock.
   */
  var traits = mutableListOf<Trait>()

  /**
   * Crew groups held at the location. cargoValue and so getRecruitLimit and getWorth are derived
   * from them, and toJson writes them through GameLocator.writePeople.
   */
  var cargo = ArrayList<CrewGroup>()

  val buildings = mutableListOf<Building>()
  val forces = mutableListOf<Party>()

  /**
   * Defaults to pos. drawLocation divides it by the scale and uses it as the icon's offset from
   * the tile centre.
   */
  val labelPosition: Point = labelPosition ?: pos

  private var respect: Int = 0
  private var suspicion: Int = 0
  private var criminal: Int = 0

  /**
   * refresh sets this to the campaign's current hour in day part 0, and toJson persists it.
   */
  private var lastRefresh: Int = 0

  /**
   * A value of -1 means no icon. drawLocation draws the icon, name, flag and trait row only when
   * this is positive, so sizes other than city, town and village show none of them.
   */
  var iconRes: Int = -1

  init {
    coasts[0] = locPaths[0]
    coasts[1] = locPaths[1]
    coasts[2] = locPaths[2]

    features.addAll(locFeatures)

    // Picks the map icon from the settlement size. Any other size keeps the -1 default.
    when (demographic) {
      SettlementSize.CITY -> iconRes = R.drawable.mp_city
      SettlementSize.TOWN -> iconRes = R.drawable.mp_town
      SettlementSize.VILLAGE -> iconRes = R.drawable.mp_village
      else -> Unit
    }
  }

  @Suppress("MagicNumber")
  fun toJson(g: JsonGenerator) {
    g.writeFieldName(this.id)
    g.writeStartObject()
    if (features.isNotEmpty()) {
      g.writeFieldName("features")
      g.writeStartArray()
      for (k in features) {
        g.writeString(k.toString())
      }
      g.writeEndArray()
    }
    // Serializes traits under their lock so a concurrent addTrait or expiry can't change the list
    // while it is being iterated.
    synchronized(traits) {
      if (traits.isNotEmpty()) {
        g.writeFieldName("traits")
        g.writeStartArray()
        for (k in traits) {
          k.writeCompact(g)
        }
        g.writeEndArray()
      }
    }
    g.writeStringField("demos", demographic.toString())
    faction?.let {
      g.writeStringField("faction", it.id)
    }
    GameLocator.writePeople(cargo, g)
    for (a in buildings) {
      a.writeJson(g)
    }
    if (forces.isNotEmpty() && forces.isNotEmpty()) {
      g.writeFieldName("forces")
      g.writeStartArray()
      for (a in forces) {
        g.writeString(a.id)
      }
      g.writeEndArray()
    }
    // Inside with, this is the Int counter, so writeNumber(this) writes the counter's value.
    with(respect) {
      g.writeFieldName("respect")
      g.writeNumber(this)
    }
    with(suspicion) {
      g.writeFieldName("suspicion")
      g.writeNumber(this)
    }
    with(criminal) {
      g.writeFieldName("criminal")
      g.writeNumber(this)
    }
    with(lastRefresh) {
      g.writeFieldName("lastRefresh")
      g.writeNumber(this)
    }
    g.writeEndObject()
  }

  /**
   * Passes the value to the faction. With no faction it does nothing.
   */
  override fun setFactionValue(value: Int) {
    faction?.setFactionValue(value)
  }

  fun setCriminal(value: Int) {
    criminal = value
  }

  fun setRespect(value: Int) {
    respect = value
  }

  fun setSuspicion(value: Int) {
    suspicion = value
  }

  fun setFaction(value: Citizen?) {
    faction = value
  }

  fun setLastRefresh(value: Int) {
    lastRefresh = value
  }

  /**
   * Compares trait ids without regard to case, so "spoken" matches "SPOKEN".
   */
  fun hasTrait(s: String): Boolean {
    synchronized(traits) {
      for (k in traits) {
        if (k.id.equals(s, ignoreCase = true)) return true
      }
    }
    return false
  }

  fun getCriminal(): Int = criminal

  override fun getFaction(): Citizen? = faction

  /**
   * Gives 6, 4 or 2 slots for a city, town or village, and 0 for any other size. addBuilding does
   * not check this number.
   */
  fun getBuildingSlots(): Int {
    return when (demographic) {
      SettlementSize.CITY -> 6
      SettlementSize.TOWN -> 4
      SettlementSize.VILLAGE -> 2
      else -> 0
    }
  }

  /**
   * Takes the first building of the type and casts it. A building of that type that is not the
   * expected subclass would throw ClassCastException.
   */
  fun getGovernmentHall(): GovernmentHallLocation? = buildings.firstOrNull { it.type == BuildingType.GOVERNMENT_HALL } as GovernmentHallLocation?

  fun getMarketDistrict(): MarketDistrict? = buildings.firstOrNull { it.type == BuildingType.MARKET_DISTRICT } as MarketDistrict?

  @Suppress("MagicNumber")
  fun getRecruitLimit(): Int {
    // Takes a tenth of cargoValue and rounds it down to a multiple of 50, with a floor of 50. For
    // cargoValue 1800: 180, divided by 50 is 3, times 50 gives 150. For 300: 30 becomes 0, so the
    // result is 50.
    val i = ((Math.round(cargoValue * 0.1) / 50).toInt()) * 50
    return if (i < 50) 50 else i
  }

  /**
   * Returns the character with the highest rank among those placed in buildings. On a tie the
   * first one found is kept. An empty list raises GameException, which is caught here, so the
   * caller gets null.
   */
  fun getBestCharacter(): Person? {
    val citizens = ArrayList(getCharacters())
    var d: Person? = null
    try {
      for (d2 in citizens) {
        if (d == null) {
          d = d2
        }
        if (d!!.rank < d2.rank) {
          d = d2
        }
      }
      if (d != null) {
        return d
      } else {
        throw GameException("Could not find any character in the character list")
      }
    } catch (e: GameException) {
      return null
    }
  }

  @get:Suppress("MagicNumber")
  val cargoValue: Int
    get() {
      // Rounds the total count of cargo to the nearest hundred. A count of 1849 gives 18.49,
      // rounded to 18, so 1800. A count of 1850 gives 18.5, which rounds to 19, so 1900.
      val sum = GameLocator.countAll(cargo) / 100.0f
      return Math.round(sum) * 100
    }

  fun getRespect(): Int = respect

  /**
   * Keeps traits that carry a TRADE_GOOD key and lack a "known" key. This is the only trait loop
   * that does not take the traits lock.
   */
  fun getTradeGoods(): List<Trait> {
    val result = mutableListOf<Trait>()

    for (k in traits) {
      if (!k.hasKey("known") && k.hasKey("TRADE_GOOD")) {
        result.add(k)
      }
    }

    return result
  }

  /**
   * Finds the first HOME building whose residents include someone holding the hostess title. Every
   * HOME building must be a HomeLocation for the cast to succeed.
   */
  fun getHostessHome(): HomeLocation? {
    return buildings.find {
      it.type == BuildingType.HOME && GameLocator.hasTitle((it as HomeLocation).residents, Role.HOSTESS.toString())
    } as HomeLocation?
  }

  /**
   * Game.world must be a Campaign, or the cast throws. The value comes from the player's STEALTH
   * skill.
   */
  fun getStealth(): Int {
    val campaign = (Game.world as Campaign)
    return campaign.player().skillLevel("STEALTH")
  }

  /**
   * Needs the faction to be an Empire. Any other faction, or none, makes the cast throw.
   */
  fun getEmpireStanding(): Int {
    val campaign: Campaign = (Game.world as Campaign)
    return (faction as Empire).getRecord(campaign.player().personId).getCrimeLevel()
  }

  fun getSuspicion(): Int = suspicion

  /**
   * The day of the player's last visit; on the next visit the buildings restock for the days
   * since (GameFragment.visitPort).
   */
  var lastVisit: Int = 0

  /**
   * Requires an active campaign, since the !! throws when GameLocator.campaign() is null.
   */
  fun markVisited() {
    lastVisit = GameLocator.campaign()!!.currentDay()
  }

  override fun toString(): String {
    return "<Location: $id>"
  }

  fun getTavernQuarter(): TavernQuarter? {
    return buildings.firstOrNull { it.type == BuildingType.TAVERN_QUARTER } as TavernQuarter?
  }

  /**
   * Searches only the characters currently placed in buildings. A governor left unplaced by
   * refresh is not found.
   */
  fun hasGovernor(): Boolean {
    return findCharacterByTitle(Role.GOVERNOR.toString()) != null
  }

  /**
   * Asks each location within one step for the habitat of the edge it shares with this one. Any
   * SEA or COASTAL edge makes the location coastal. With no neighbours the result is false.
   */
  fun isCoastal(): Boolean {
    val campaign = (Game.world as Campaign)
    val locations = campaign.map.getLocationsWithin(this, 1)
    val types = locations.map { it.getCoastTerrain(this) }
    if (types.isEmpty()) {
      return false
    }
    for (x in types) {
      if (x == Habitat.SEA || x == Habitat.COASTAL) return true
    }
    return false
  }

  fun isSea(): Boolean {
    return terrain == Terrain.SEA
  }

  /**
   * Only CITY, TOWN and VILLAGE count, which matches the sizes that get an icon and building
   * slots.
   */
  fun isSettlement(): Boolean {
    return (demographic == SettlementSize.CITY
        || demographic == SettlementSize.TOWN
        || demographic == SettlementSize.VILLAGE)
  }

  /**
   * Re-places every person among the buildings for the current part of the day, then may queue a
   * port-travel story. A weekend is a Saturday or Sunday on the campaign calendar.
   */
  fun refresh() {
    val worldDate = GameLocator.campaign()!!.calendar
    val isWeekday = worldDate.get(Calendar.DAY_OF_WEEK) !=
        Calendar.SATURDAY && worldDate.get(Calendar.DAY_OF_WEEK) !=
        Calendar.SUNDAY

    val hasHostess = (getHostessHome() != null && getHostessHome()?.residents?.isNotEmpty() == true)

    // Non-settlements return here, so they skip the random story roll at the end as well as the
    // placement.
    if (!isSettlement()) return

    val campaign = GameLocator.campaign()!!
    when (campaign.dayPart()) {
      // Morning: restocks each building for one day and zeroes its defense. Homes get their
      // resident list back as occupants, and taverns recompute their defense.
      0 -> {
        for (a in buildings) {
          a.restock(1)
          a.defense = 0
          if (a is HomeLocation) {
            a.persons.clear()
            a.persons.addAll(a.residents)
          } else if (a is TavernQuarter) {
            a.initDefense()
          }
        }
        lastRefresh = GameLocator.campaign()!!.currentHour()
      }
      // Gathers everyone from all buildings and empties them, so only the steps below decide where
      // people end up. A person routed to a building that doesn't exist, for example a missing
      // government hall, ends up in no building until the next refresh.
      1 -> {
        val citizens = ArrayList<Person>()
        val tempCharacters = ArrayList<Person>()
        for (a in buildings) {
          citizens.addAll(a.persons)
          a.persons.clear()
          a.defense = 0
        }
        // On weekends no one goes to work: everyone is placed at random and their SPOKEN trait is
        // cleared.
        if (!isWeekday) {
          tempCharacters.addAll(citizens)
          for (k in tempCharacters) {
            k.removeTrait(VAR_SPOKEN)
          }
        } else {
          for (citizen in citizens) {
            if (citizen.hasTrait(VAR_SPOKEN)) citizen.removeTrait(VAR_SPOKEN)
            // On weekdays a governor always goes to the hall. A commander goes to the fortress,
            // and a merchant to the market, only when the DICE_HIT roll is below
            // DICE_HIT_THRESHOLD. Everyone else is placed at random below.
            if (citizen.hasTrait(Role.GOVERNOR.toString())) {
              getBuildingByType(BuildingType.GOVERNMENT_HALL.toString())?.addPerson(citizen)
            } else if (citizen.hasTrait(Role.COMMANDER.toString()) && Dice.random(DICE_HIT) < DICE_HIT_THRESHOLD) {
              getBuildingByType(BuildingType.FORTRESS.toString())?.addPerson(citizen)
            } else if (citizen.hasTrait(Role.MERCHANT.toString()) && Dice.random(DICE_HIT) < DICE_HIT_THRESHOLD) {
              getMarketDistrict()?.addPerson(citizen)
            } else {
              tempCharacters.add(citizen)
            }
          }
        }
        for (c1 in tempCharacters) {
          // Rolls across DAY_NUM outcomes: 0 sends the person to the government hall, 1 to the
          // market, and the rest to their own home.
          when (Dice.random(DAY_NUM)) {
            0 -> getGovernmentHall()?.addPerson(c1)
            1 -> getMarketDistrict()?.addPerson(c1)
            else -> getHomeOf(c1)?.addPerson(c1)
          }
        }
      }
      // Evening works like midday, but buildings recompute their defense instead of having it
      // zeroed. There are also hostess, tavern and social-visit outcomes.
      2 -> {
        val citizens = ArrayList<Person>()
        val tempCharacters = ArrayList<Person>()
        for (a in buildings) {
          citizens.addAll(a.persons)
          a.persons.clear()
          a.initDefense()
        }

        if (!isWeekday) {
          tempCharacters.addAll(citizens)
          for (k in tempCharacters) {
            k.removeTrait(VAR_SPOKEN)
          }
        } else {
          for (citizen in citizens) {
            if (citizen.hasTrait(VAR_SPOKEN)) citizen.removeTrait(VAR_SPOKEN)
            if (citizen.hasTrait(Role.GOVERNOR.toString())) {
              getBuildingByType(BuildingType.GOVERNMENT_HALL.toString())?.addPerson(citizen)
            } else if (citizen.hasTrait(Role.COMMANDER.toString()) && Dice.random(DICE_HIT) < DICE_HIT_THRESHOLD) {
              getBuildingByType(BuildingType.FORTRESS.toString())?.addPerson(citizen)
            } else if (citizen.hasTrait(Role.MERCHANT.toString()) && Dice.random(DICE_HIT) < DICE_HIT_THRESHOLD) {
              getMarketDistrict()?.addPerson(citizen)
            } else {
              tempCharacters.add(citizen)
            }
          }
        }
        // hasHostess was computed before the buildings were emptied. The hostess herself must
        // still be found among the people left for random placement.
        val hostessHome = getHostessHome()
        if (hasHostess && hostessHome != null) {
          val hostess = tempCharacters.find { it.hasTrait(Role.HOSTESS.toString()) }
          if (hostess != null) {
            hostessHome.addPerson(hostess)
            tempCharacters.remove(hostess)
            // Picks between half and all of the remaining people as guests, capped at five. With 7
            // left this is Dice.random(4) + 3, and each guest is drawn at random and taken out of
            // the pool.
            val i = Dice.random(tempCharacters.size - tempCharacters.size / 2) + (tempCharacters.size / 2)
            for (ik in 0 until if (i > 5) 5 else i) {
              val c1 = tempCharacters[Dice.random(tempCharacters.size)]
              hostessHome.addPerson(c1)
              tempCharacters.remove(c1)
            }
          }
        }
        for (c1 in tempCharacters) {
          when (Dice.random(DAY_NUM)) {
            0 -> getGovernmentHall()?.addPerson(c1)
            1 -> getMarketDistrict()?.addPerson(c1)
            // A man here is added to both the tavern and the market. getCharacters removes the
            // duplicate.
            2 -> if (c1.gender == Gender.MALE) {
              getTavernQuarter()?.addPerson(c1)
              getMarketDistrict()?.addPerson(c1)
            } else {
              getMarketDistrict()?.addPerson(c1)
            }
            // social relationships
            3 -> {
              val otherCharacters = ArrayList<Person>()
              buildings.filterIsInstance<HomeLocation>().forEach { otherCharacters.addAll(it.residents) }
              val closeCharacters = ArrayList<Person>()
              for (c2 in otherCharacters) {
                if (c2 != c1 && c1.getRelationObject(c2).getStrength() > 0) {
                  closeCharacters.add(c2)
                }
              }
              val home = if (!closeCharacters.isEmpty()) {
                getHomeOf(closeCharacters.random()) ?: getHomeOf(c1)
              } else {
                getHomeOf(c1)
              }
              home?.addPerson(c1)
            }
            else -> getHomeOf(c1)?.addPerson(c1)
          }
        }
      }
      else -> {
        // Night: each person goes home unless the DAY_NUM roll is 0. On a 0, a man goes to the
        // tavern when one exists, and anyone else goes home.
        val citizens = ArrayList<Person>()
        for (a in buildings) {
          citizens.addAll(a.persons)
          a.persons.clear()
          a.initDefense()
        }
        for (citizen in citizens) {
          if (Dice.random(DAY_NUM) != 0) {
            getHomeOf(citizen)?.addPerson(citizen)
          } else if (citizen.gender == Gender.MALE && getTavernQuarter() != null) {
            getTavernQuarter()!!.addPerson(citizen)
          } else {
            getHomeOf(citizen)?.addPerson(citizen)
          }
        }
      }
    }

    // Occasionally start a port travel story, picked at random by weight
    if (Dice.random(STORM_PROBABILITY) == 0) {
      val campaignStep = GameLocator.campaign()
      if (campaignStep != null) {
        campaignStep.storyQueue.getStories().clear()
        val storyEvents = GameLocator.gameData()!!.findStoriesByType(JobType.PORT_TRAVEL)
        var sum = 0
        for (e in storyEvents) {
          sum += e.value
        }
        if (sum > 0) {
          val i = Dice.random(sum)
          var n = 0
          for (event in storyEvents) {
            n += event.value
            if (i < n) {
              event.startTurn = campaignStep.currentDay()
              campaignStep.storyQueue.getStories().add(event)
              break
            }
          }
        }
      }
    }
  }

  override fun removeForce(f: Party) {
    forces.remove(f)
  }

  /**
   * Converting to a set drops people placed in two buildings at once, such as evening tavern-goers
   * who are also at the market. Order of first appearance is kept.
   */
  fun getCharacters(): List<Person> {
    val characters: MutableList<Person> = mutableListOf()
    for (a in buildings) {
      characters += a.persons
    }
    return characters.toSet().toList()
  }

  override fun setStartTurn(value: Int) {
    faction?.setStartTurn(value)
  }

  override fun findCharacterByTitle(title: String): Person? {
    val characters = ArrayList(getCharacters())
    return GameLocator.findCharacter(characters, title)
  }

  /**
   * A linear search that returns the first building with a matching id, or null.
   */
  fun getBuildingById(id: String): Building? {
    for (a in buildings) {
      if (a.id == id) return a
    }
    return null
  }

  /**
   * BuildingType.valueOf throws IllegalArgumentException unless the string matches a constant's
   * name exactly, including case.
   */
  fun hasBuilding(s: String): Boolean {
    val s_upper = BuildingType.valueOf(s)
    return buildings.firstOrNull { it.type == s_upper } != null
  }

  fun getBuildingByType(s: String): Building? {
    val s_upper = BuildingType.valueOf(s)
    return buildings.firstOrNull { it.type == s_upper }
  }

  /**
   * A location's worth is its rounded cargo value. Its quantity, weight and value are always zero.
   */
  override fun getWorth(): Int {
    return cargoValue
  }

  override fun getQuantity(): Int {
    return 0
  }

  override fun getWeight(): Int {
    return 0
  }

  override val value: Int
    get() = 0

  /**
   * nextStormIndex returns the current count and then increments it. drawLocation shows the storm
   * icon once the count is above zero and borderNC is set.
   */
  var stormTimer = 0

  fun nextStormIndex(): Int {
    return stormTimer++
  }

  fun hasFeature(s: Commodity): Boolean {
    return features.contains(s)
  }

  /**
   * A trait expires when time is strictly greater than its expiryDate. Expired traits are
   * collected first and removed afterwards, so the list is never changed while it is being
   * iterated.
   */
  fun removeExpiredTraits(time: Int) {
    val campaign = (Game.world as Campaign)
    val expTraits = ArrayList<Trait>()
    synchronized(traits) {
      for (k in traits)
        if (time > k.getInt(TRA_EXPIRYDATE_T)) expTraits.add(k)
    }
    for (k in expTraits) {
      synchronized(traits) {
        traits.remove(k)
      }
    }
  }

  @Suppress("MagicNumber")
  fun isStrongEnough(force: Party): Boolean {
    val fortress: Building? = getBuildingByType(BuildingType.FORTRESS.toString())
    val recruitLimit: Int = getRecruitLimit() + ((if (fortress != null) (fortress as FortressLocation).defense else 0))
    return force.unitStrength >= recruitLimit / 4
  }

  override fun getDemographicName(): String {
    return demographic.toString()
  }

  @Suppress("LongMethod", "ComplexMethod")
  fun recruitCrew(fleet: Party, count: Int) {
    val y: TavernQuarter? = getBuildingByType(BuildingType.TAVERN_QUARTER.toString()) as TavernQuarter?
    if (y != null) {
      var targetCrew = count
      if (targetCrew > 0) {
        val recruits: MutableList<CrewGroup> = if (targetCrew == 0) {
          ArrayList()
        } else {
          val jobType = y.sailorType
          val pool = ArrayList<CrewGroup>()
          if (targetCrew >= y.totalRecruits) targetCrew = y.totalRecruits
          if (targetCrew > 0) {
            val recruitsSkilled = y.recruitsSkilled
            if (recruitsSkilled > 0) {
              val r = Math.min(targetCrew, recruitsSkilled)
              pool.add(
                CrewGroup(
                    jobType.name,
                    jobType.name.lowercase(Locale.US),
                    60,
                    r,
                    0,
                    0
                )
              )
              targetCrew -= r
              y.recruitsSkilled -= r
            }
          }
          if (targetCrew > 0) {
            val recruitsAverage = y.recruitsAverage
            if (recruitsAverage > 0) {
              val r = Math.min(targetCrew, recruitsAverage)
              pool.add(
                  CrewGroup(jobType.name, jobType.name.lowercase(Locale.US), 30, r, 0, 0)
              )
              targetCrew -= r
              y.recruitsAverage -= r
            }
          }
          if (targetCrew > 0) {
            val recruits = y.recruitsUnskilled
            if (recruits > 0) {
              val r = Math.min(targetCrew, recruits)
              pool.add(
                  CrewGroup(jobType.name, jobType.name.lowercase(Locale.US), 10, r, 0, 0)
              )
              targetCrew -= r
              y.recruitsUnskilled -= r
            }
          }
          // Runs after all three pools have been reduced, before the pooled groups are handed to
          // the fleet.
          y.clampRecruits()

          if (targetCrew > 0) {
            val s = "Attempted to recruit ${y.totalRecruits} more crew than was available."
            Timber.e(s)
          }
          pool
        }
        if (recruits.isEmpty()) return
        // Each group fills the fleet's ships in order until it is used up. Every fleet group must
        // be a Ship for the cast to succeed. Crew left over after the last ship stays in the
        // pooled group and is not stored anywhere.
        for (crew in recruits) {
          var r = 0
          while (r < fleet.groups.size && crew.totalCount > 0) {
            val s = fleet.groups[r] as Ship
            s.addPopulationUpToCapacity(crew)
            r += 1
          }
        }
      }
      // Give every matching crew group in the fleet the same quality
      val ud = ArrayList<CrewGroup>()
      for (g in fleet.groups) {
        ud.addAll(g.people)
      }
      // Groups are visited in fleet order, and each one overwrites every matching group. The
      // experience that ends up everywhere is therefore that of the last matching group in the
      // fleet.
      for (q in ud) {
        for (g in fleet.groups) {
          val ux = ArrayList<CrewGroup>()
          for (x in g.people) if (x.isSamePerson(q)) ux.add(x)
          for (x in ux) x.experience = q.experience
        }
      }
    }
  }

  /**
   * For the NE, E and SE directions the shared edge is read from p's coasts, and for SW, W and NW
   * from this location's own. Each shared edge is therefore stored on only one of the two
   * neighbours. Any other direction gives NONE.
   */
  fun getCoastTerrain(p: Location): Habitat {
    return when (WorldMap.getDirection(p, this)) {
      Direction.NORTHEAST -> p.coasts[0]
      Direction.EAST -> p.coasts[1]
      Direction.SOUTHEAST -> p.coasts[2]
      Direction.SOUTHWEST -> coasts[0]
      Direction.WEST -> coasts[1]
      Direction.NORTHWEST -> coasts[2]
      else -> Habitat.NONE
    }
  }

  @Suppress("MagicNumber")
  override fun getMovementCost(other: Mappable?, party: Party?): Int {
    return if (other == null || other == this) 0
    else {
      val coast = getCoastTerrain(other as Location)
      if (party == null) 150
      else {
        when (coast) {
          Habitat.LAND, Habitat.NONE -> Integer.MAX_VALUE
          else -> 150
        }
      }
    }
  }

  fun addTrait(t: Trait) {
    synchronized(traits) {
      traits.add(t)
    }
  }

  /**
   * Adds without checking for duplicates or against getBuildingSlots.
   */
  fun addBuilding(b: Building): Boolean {
    return buildings.add(b)
  }

  fun addCargo(p: CrewGroup) {
    cargo.add(p)
  }

  override fun addForce(f: Party) {
    forces.add(f)
  }

  /**
   * Ignores a commodity that is already present.
   */
  fun addFeature(s: Commodity) {
    if (!hasFeature(s)) features.add(s)
  }

  // Callers' names: a map trait goes to the traits, a commodity to the features
  fun addFeature(t: Trait) = addTrait(t)

  fun addCommodity(s: Commodity) = addFeature(s)

  /**
   * Takes count crew off the ships, counting only groups with non-negative morale, in the order
   * given by CrewGroupComparator. Ill crew are taken first, then injured, then active. Only active
   * crew go to the tavern as new groups that keep their experience. Asking for 10 from one group
   * with 3 ill, 2 injured and 20 active clears the ill and injured and moves 5 active, leaving 15.
   */
  fun unloadCargo(fleet: Party, count: Int) {
    var crewToReturn = count
    val y = getBuildingByType(BuildingType.TAVERN_QUARTER.toString()) as TavernQuarter?
    val crew: MutableList<CrewGroup> = ArrayList()
    for (g in fleet.groups) {
      val t = g.people
      val p: MutableList<CrewGroup> = ArrayList()
      for (u in t) if (u.morale >= 0) p.add(u)
      crew.addAll(p)
    }
    crew.sortWith(CrewGroupComparator())
    for (s in crew) {
      val n = s.ill
      if (crewToReturn > n) {
        crewToReturn -= n
        s.ill = 0
      } else {
        s.ill = n - crewToReturn
        crewToReturn = 0
      }
    }
    if (crewToReturn > 0) {
      for (s in crew) {
        val n = s.injured
        if (crewToReturn > n) {
          crewToReturn -= n
          s.injured = 0
        } else {
          s.injured = n - crewToReturn
          crewToReturn = 0
        }
      }
    }
    if (crewToReturn > 0) {
      for (s in crew) {
        val n = s.active
        if (crewToReturn > n) {
          // Without a tavern the active crew are still subtracted, but they are not added
          // anywhere.
          y?.addPeople(CrewGroup(s.id, s.name, s.experience, n, 0, 0))
          crewToReturn -= s.active
          s.active = 0
        } else {
          y?.addPeople(CrewGroup(s.id, s.name, s.experience, crewToReturn, 0, 0))
          s.active -= crewToReturn
          crewToReturn = 0
        }
      }
    }
    for (g in fleet.groups) {
      // Crew groups left empty by the unloading are removed; the rest stay aboard.
      g.people.removeAll { it.totalCount == 0 }
    }
  }

  /**
   * Drawing order is icon, name, flag, force, trait row, then storm, so later images can cover
   * earlier ones. When iconRes is not positive, x, y and the text bounds stay zero and only the
   * force and the storm can appear.
   */
  fun drawLocation(
    canvas: Canvas,
    tileRect: Rect,
    destRect: Rect,
    scale: Float,
    paint: Paint,
    paintText: Paint,
    paintFaded: Paint,
    player: Person,
    force: Party,
    borderCheck: Boolean,
    borderNC: Boolean
  ) {
    var y = 0
    var x = 0
    val rect = Rect()
    if (iconRes > 0) {
      val bitmap = Images.getBitmap(iconRes)
      val rectS = Rect(0, 0, bitmap.width, bitmap.height)
      // Centres the icon on the tile, shifted by labelPosition over scale. With centre (100,100),
      // a 40x40 bitmap, scale 2 and a label offset of (0,10), the icon spans 90..110 horizontally
      // and 95..115 vertically.
      val rectD = Rect(
          (destRect.centerX() - .5 * bitmap.width / scale + labelPosition.x / scale).toInt(),
          (destRect.centerY() - .5 * bitmap.height / scale + labelPosition.y / scale).toInt(),
          (destRect.centerX() + .5 * bitmap.width / scale + labelPosition.x / scale).toInt(),
          (destRect.centerY() + .5 * bitmap.height / scale + labelPosition.y / scale).toInt()
      )
      canvas.drawBitmap(bitmap, rectS, rectD, null)
      paintText.getTextBounds(name, 0, name.length, rect)
      x = (rectD.left + rectD.right) / 2
      // Puts the name's baseline below the icon by half the text height, horizontally centred on
      // the icon.
      y = rectD.bottom + (rect.height() / 2)
      canvas.drawText(name, x.toFloat(), y.toFloat(), paintText)
      // The flag is drawn only when the location has a faction.
      val flag = faction?.getFlagBitmap(FlagSize.SMALL)
      if (flag != null) {
        val s0 = Rect(0, 0, flag.width, flag.height)
        // Places the flag to the left of the name, with a gap of 4 divided by scale. Its top is
        // raised by two thirds of the text height.
        val d0 = Rect(
          (x - (rect.width() / 2f) - ((flag.width + 4) / scale)).toInt(),
          y - (rect.height() * 2 / 3),
          x - (rect.width() / 2) - ((4 / scale).toInt()),
          (y - (rect.height() * 2 / 3) + (flag.height / scale)).toInt()
        )
        canvas.drawBitmap(flag, s0, d0, null)
      }
    }
    // Trait icons start at the left edge of the name and run rightwards at the name's baseline,
    // each shifted by its scaled width.
    var xt = x - rect.width() / 2
    drawForce(canvas, destRect, scale, force, borderCheck, borderNC)

    if (iconRes > 0) {
      synchronized(traits) {

        for (k in traits) {
          val traitIcon = k.bitmap
          val s = Rect(0, 0, traitIcon.width, traitIcon.height)
          val d = Rect(
            xt,
            y,
            (traitIcon.width / scale + xt).toInt(),
            (traitIcon.height / scale + y).toInt()
          )
          canvas.drawBitmap(traitIcon, s, d, null)
          xt += (traitIcon.width / scale).toInt()
        }
      }
    }
    if (stormTimer > 0 && borderNC) {
      val storm = Images.getBitmap(R.drawable.ev_storm)
      val rectS = Rect(0, 0, storm.width, storm.height)
      val rectD = Rect(
          (destRect.centerX() - .5 * storm.width / scale).toInt(),
          (destRect.centerY() - .5 * storm.height / scale).toInt(),
          (destRect.centerX() + .5 * storm.width / scale).toInt(),
          (destRect.centerY() + .5 * storm.height / scale).toInt()
      )
      canvas.drawBitmap(storm, rectS, rectD, null)
    }
  }

  /**
   * The highlighted player force wins when playerPresent is true. Next comes the given force if it
   * is at this location. Otherwise the last force in forces is shown when borderNC is set.
   * drawLocation passes its borderCheck flag in as playerPresent.
   */
  fun drawForce(canvas: Canvas, destRect: Rect, scale: Float, force: Party, playerPresent: Boolean, borderNC: Boolean) {
    var image: Bitmap?
    val f: Paint?
    synchronized(forces) {
      image = null
      f = when {
        playerPresent -> {
          image = force.iconBitmap
          WorldMap.highlightPaint
        }
        force.location === this -> {
          image = force.iconBitmap
          null
        }
        forces.size > 0 && borderNC -> {
          val p = forces[forces.size - 1]
          image = p.iconBitmap
          null
        }
        else -> {
          null
        }
      }
    }
    if (image != null) {
      val bitmap = image!!
      val rectS = Rect(0, 0, bitmap.width, bitmap.height)
      val rectD = Rect(
          (destRect.centerX() - .5 * bitmap.width / scale).toInt(),
          (destRect.centerY() - .5 * bitmap.height / scale).toInt(),
          (destRect.centerX() + .5 * bitmap.width / scale).toInt(),
          (destRect.centerY() + .5 * bitmap.height / scale).toInt()
      )
      canvas.drawBitmap(bitmap, rectS, rectD, f)
    }
  }

  /**
   * Always false, whatever item is asked about.
   */
  override fun isFriendlyTo(itm: String): Boolean {
    return false
  }

  /**
   * Looks up the home through its residents, not its current occupants, so a person has a home to
   * return to even after refresh has moved them elsewhere.
   */
  fun getHomeOf(p: Person): Building? {
    for (a in buildings) {
      if (a.type == BuildingType.HOME && (a as HomeLocation).residents.contains(p)) return a
    }
    return null
  }

  companion object {
    /**
     * Used as the roll range and the threshold below which a commander or merchant reports to work
     * on a weekday.
     */
    const val DICE_HIT = 6
    const val DICE_HIT_THRESHOLD = 5

    /**
     * The roll range for starting a port-travel story at the end of refresh. Only a roll of 0
     * starts one.
     */
    const val STORM_PROBABILITY = 12

    /**
     * The number of outcomes in the placement rolls inside refresh.
     */
    const val DAY_NUM = 5

    /**
     * refresh removes this trait from people during the midday and evening placements.
     */
    const val VAR_SPOKEN = "SPOKEN"
    const val TRA_EXPIRYDATE_T = "expiryDate"

    @JvmStatic
    fun encodedKey(): String = "vYZrwLqdbbtO31Es9081Udm+Z7g7zfd56i+Sg"
  }
}
