/*
 * Models one empire as a citizen body with its own wars, alliances and per-character records,
 * built from JSON constructor fields and wrapped around a shared Diplomacy object. War and
 * alliance links are kept on both sides, so every change made through addWar, addAlly or makePeace
 * touches this empire and the other one. Player actions such as paying costs, taking settlements,
 * meeting fleets or sinking ships go through the player's record here, raising crimes or rank and
 * changing retirement. Text getters turn those records and diplomatic ties into localized status
 * lines. A periodic updateDiplomacy call drifts war weariness, may start or end wars, and then
 * runs the colonist sender; writeJson, readJson and writeRelations save and load this state.
 */
package app.empire

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import com.selralix.pirates2.R
import app.campaign.Campaign
import app.game.GameData
import app.location.Location
import app.location.SettlementSize
import app.ship.Ship
import app.ship.ShipType
import app.ship.ShipRole
import citizen.Citizen
import citizen.CitizenRecord
import campaign.party.FleetType
import campaign.party.Party
import app.item.Person
import app.trait.Trait
import game.world.text.ResourceStrings.getString
import app.game.util.Dice
import app.game.GameException
import com.selralix.util.LineBreaks
import app.util.GameLocator
import timber.log.Timber
import java.io.IOException
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.min

class Empire @JsonCreator constructor(
  @JsonProperty("id") id: String,
  @JsonProperty("name") name: String,
  @JsonProperty("adjective") adjective: String,
  @JsonProperty("type") type: String,
  @JsonProperty("capital") val capital: String?,
  @JsonProperty("origins") origins: ArrayList<String>,
  @JsonProperty("contraband") val contraband: ArrayList<String>,
  @JsonProperty("shipNames") val shipNames: ArrayList<String>,
  @JsonProperty("warshipNames") val warshipNames: ArrayList<String>,
  @JsonProperty("ships") val ships: ArrayList<String>,
  @JsonProperty("shipProbabilities") val shipProbabilities: ArrayList<Int>
) : Citizen(id, name, adjective, origins) {
  /**
   * Created before the init block runs, because property initializers and init blocks run in
   * declaration order, so diplomacy already exists when the capital is set up.
   */
  val diplomacy = Diplomacy(this)

  init {
    // Instance is not kept
    EmpireCapital(this, capital)
  }

  val fleetAi = ColonistSender(this)
  /**
   * Throws IllegalArgumentException when the JSON "type" string is not exactly the name of a
   * PowerType constant.
   */
  val power = PowerType.valueOf(type)

  /**
   * Origin ids match without regard to case; a person with no origin never matches.
   */
  fun hasOriginOf(person: Person) : Boolean = person.origin != null && origins.any { it.equals(person.origin?.id, true) }

  fun isAtWarWith(e: Empire?): Boolean = e in diplomacy.wars

  fun deductCost(person: Person, cost: BigDecimal) {
    val campaign = Game.world as Campaign
    // Only the player pays in fleet wealth, while any person's record is pardoned.
    if (person == campaign.player())
      campaign.playerFleet().addWealth(-cost.toInt())
    getRecord(person.personId).pardon()
  }

  /**
   * Keeps the war symmetric and free of duplicates, so calling it twice, or from either side,
   * leaves one entry in each list.
   */
  fun addWar(e: Empire) {
    if (e !in diplomacy.wars)
      diplomacy.wars.add(e)
    if (diplomacy.owner !in e.diplomacy.wars)
      e.diplomacy.wars.add(diplomacy.owner)
  }

  /** Ends the war between the two empires, on both sides. */
  fun makePeace(e: Empire) {
    diplomacy.wars.remove(e)
    e.diplomacy.wars.remove(diplomacy.owner)
  }

  fun getStandingText(charId: String): String {
    // Level -1 means no standing; any level outside -1..8 falls back to the level 8 text.
    return when(getRecord(charId).getCrimeLevel()) {
      -1 -> getString(R.string.status_txt_standing_none)
      0 -> getString(R.string.status_txt_standing_0)
      1 -> getString(R.string.status_txt_standing_1)
      2 -> getString(R.string.status_txt_standing_2)
      3 -> getString(R.string.status_txt_standing_3)
      4 -> getString(R.string.status_txt_standing_4)
      5 -> getString(R.string.status_txt_standing_5)
      6 -> getString(R.string.status_txt_standing_6)
      7 -> getString(R.string.status_txt_standing_7)
      8 -> getString(R.string.status_txt_standing_8)
      else -> getString(R.string.status_txt_standing_8)
    }
  }

  fun getStatusText(charId: String?): String {
    if (charId == null)
      return getString(R.string.default_error)
    val record = getRecord(charId)
    val rep = when {
      // Any crime replaces the fame text; fame level 0 reads differently depending on whether the
      // character holds a military rank.
      record.hasCrimes() -> getString(R.string.status_txt_fame_crime)
      else -> when (record.getFameLevel()) {
        0 -> when {
          record.militaryRank == null -> getString(R.string.status_txt_fame_0)
          else -> getString(R.string.status_txt_fame_00)
        }
        1 -> getString(R.string.status_txt_fame_1)
        2 -> getString(R.string.status_txt_fame_2)
        3 -> getString(R.string.status_txt_fame_3)
        4 -> getString(R.string.status_txt_fame_4)
        5 -> getString(R.string.status_txt_fame_5)
        6 -> getString(R.string.status_txt_fame_6)
        7 -> getString(R.string.status_txt_fame_7)
        8 -> getString(R.string.status_txt_fame_8)
        else -> getString(R.string.status_txt_fame_9)
      }
    }
    // The reputation word is lowercased with Locale.US before being placed in the sentence, so
    // casing does not depend on the device locale.
    var text = getString(R.string.status_txt_empire_standing, rep.lowercase(Locale.US), adjective)
    if (record.militaryRank != null) {
      val rank = getRankText(charId)
      text += LineBreaks.newLine()
      // A retired rank takes precedence over the placeholder rank id "MIL_RANK_NONE".
      text = when {
        record.retired -> text + getString(R.string.status_txt_empire_rank_retired, rank.name, adjective)
        rank.id == "MIL_RANK_NONE" -> text + getString(R.string.status_txt_empire_rank_none, rank.name)
        else -> text + getString(R.string.status_txt_empire_rank, rank.name, adjective)
      }
    }
    return text
  }

  fun isFriendlyTo(id: String): Boolean = getRecord(id).hasActiveRank()

  fun hasContraband(s: String) : Boolean = contraband.any { it.equals(s, true) }

  /**
   * Requires at least one ship id and at least one tag on its hull; the first tag of the first
   * hull sets the default role.
   */
  fun getDefaultShipType(): ShipRole = ShipRole.parse(GameLocator.gameData()!!.findShipHull(ships[0]).tags[0])

  fun isWantedBy(id: String): Boolean = getRecord(id).hasCrimes()

  val description2: String
    get() {
      // Inert powers skip the war and alliance text; only the ids "PI" and "MR", compared without
      // case, get a fixed description, and others get an empty string.
      if (power == PowerType.INERT_POWER) {
        return when {
          "PI".equals(id, true) -> getString(R.string.status_txt_pi_description)
          "MR".equals(id, true) -> getString(R.string.status_txt_mr_description)
          else -> ""
        }
      }
      val builder = StringBuilder()
      // With several enemies their names are joined into one phrase and passed to the same war
      // string used for a single enemy.
      when (diplomacy.wars.size) {
        0 -> builder.append(getString(R.string.status_txt_empire_peace, name))
        1 -> builder.append(getString(R.string.status_txt_empire_war, name, diplomacy.wars[0].name))
        else -> {
          val names = ArrayList<String>()
          for (e in diplomacy.wars) names.add(e.name)
          builder.append(getString(R.string.status_txt_empire_war, name, GameLocator.joinNames(names)))
        }
      }
      // The space is appended even when there are no allies, so the result can end in a trailing
      // space.
      builder.append(' ')
      when (diplomacy.allies.size) {
        0 -> {}
        1 -> builder.append(getString(R.string.status_txt_empire_ally, name, diplomacy.allies[0].name))
        else -> {
          val names = ArrayList<String>()
          for (e in diplomacy.allies) names.add(e.name)
          builder.append(getString(R.string.status_txt_empire_ally, name, GameLocator.joinNames(names)))
        }
      }
      return builder.toString()
    }

  fun isPower(): Boolean = power == PowerType.MAJOR_POWER || power == PowerType.MINOR_POWER

  fun isAtWar(): Boolean = diplomacy.wars.isNotEmpty()

  fun updateDiplomacy() {
    if (isAtWar())
      // The score rises by one each call while at war and falls by one in peace, never going below
      // zero, so it measures how long the empire has been fighting.
      diplomacy.score++
    else
      diplomacy.score--
    if (diplomacy.score < 0)
      diplomacy.score = 0
    // Only major powers take diplomatic action, and only when the 15-sided roll comes up zero.
    if (diplomacy.owner.power == PowerType.MAJOR_POWER && Dice.roll(15) == 0) {
      val campaign = Game.world as Campaign
      // A higher war weariness score makes the peace branch more likely, since the roll must fall
      // below it.
      if (diplomacy.owner.isAtWar() && Dice.roll(1000) < diplomacy.score) {
        // A war-weary empire makes peace with each enemy, and its allies at war with that enemy with it.
        for (e in ArrayList(diplomacy.wars)) {
          val alliesAtWar = diplomacy.allies.filter{ e in it.diplomacy.wars}
          for (ally in alliesAtWar) {
            ally.makePeace(e)
          }
          diplomacy.owner.makePeace(e)
        }
      } else {
        // Each ally lowers the chance of a random new war by 5; for example, two allies give a
        // threshold of 20.
        val randomHostiliesChance = 30 - (diplomacy.allies.size * 5)
        if (Dice.roll(100) < randomHostiliesChance) {
          val e = campaign.randomEmpire()
          // A random pick that is this empire or one of its allies is dropped without retrying.
          if (e !in diplomacy.allies && diplomacy.owner !== e) {
            diplomacy.owner.addWar(e)
          }
        }
        else if (!diplomacy.owner.isAtWar() && diplomacy.score < Dice.roll(26)) {
          // Pick target
          val majorPowers = campaign.powers.map { it as Empire }.filter { it.power == PowerType.MAJOR_POWER }
          // Dice.roll is used as an index here, so its result is taken to lie below the list size.
          val e = majorPowers[Dice.roll(majorPowers.size)]
          // The empire takes the chosen power's side: it declares war on one of that power's
          // enemies and allies with all of its allies, without allying the chosen power itself.
          if (e !in diplomacy.wars && diplomacy.owner !== e && e !in diplomacy.allies) {
            if (e.diplomacy.wars.isNotEmpty()) {
              val a = e.diplomacy.wars[Dice.roll(e.diplomacy.wars.size)]
              diplomacy.owner.addWar(a)
            }
            if (e.diplomacy.allies.isNotEmpty()) {
              for (a in e.diplomacy.allies) {
                diplomacy.owner.addAlly(a)
              }
            }
          }
        }
      }
    }
    // Colonists are sent on every call, whether or not any diplomacy happened.
    fleetAi.sendColonists()
  }

  fun writeJson(generator: JsonGenerator) {
    generator.writeStartObject()
    // Only war weariness and reputations are saved here; wars and alliances are written separately
    // through writeRelations.
    val warWeariness = diplomacy.score
    generator.writeFieldName("warWeariness")
    generator.writeNumber(warWeariness)
    generator.writeFieldName("reputations")
    generator.writeStartObject()
    for ((key, value) in records) {
      generator.writeFieldName(key)
      value.serialize(generator)
    }
    generator.writeEndObject()
    generator.writeEndObject()
  }

  fun addAlly(other: Empire) {
    if (other !in diplomacy.allies)
      diplomacy.allies.add(other)
    if (diplomacy.owner !in other.diplomacy.allies)
      other.diplomacy.allies.add(diplomacy.owner)
  }

  /**
   * Writes each war and alliance as a numbered "REL@n" object and returns the next free index, so
   * calls for several empires can share one running counter. Empires in ignore are skipped, which
   * lets the caller leave out pairs already written from the other side.
   */
  fun writeRelations(generator: JsonGenerator, ignore: ArrayList<Empire>, start: Int): Int {
    var index = start
    for (e in diplomacy.wars) {
      if (e !in ignore) {
        generator.writeFieldName("REL@$index")
        generator.writeStartObject()
        generator.writeStringField("type", Diplomacy.Stance.WAR.toString())
        generator.writeStringField("empire1", id)
        generator.writeStringField("empire2", e.id)
        generator.writeEndObject()
        index++
      }
    }
    for (e in diplomacy.allies) {
      if (e !in ignore) {
        generator.writeFieldName("REL@$index")
        generator.writeStartObject()
        generator.writeStringField("type", Diplomacy.Stance.ALLIANCE.toString())
        generator.writeStringField("empire1", id)
        generator.writeStringField("empire2", e.id)
        generator.writeEndObject()
        index++
      }
    }
    return index
  }

  fun readJson(parser: JsonParser) {
    try {
      // Consumes the START_OBJECT token so the loop below starts at the first field name.
      parser.nextToken()
      while (parser.nextToken() != JsonToken.END_OBJECT) {
        val key = parser.currentName
        if ("warWeariness" == key)
          // nextIntValue reads the value that follows the field name and gives 0 if it is not an
          // integer.
          diplomacy.score = parser.nextIntValue(0)
        else if ("reputations" == key) {
          // Steps onto the inner START_OBJECT of the reputations map.
          parser.nextToken()
          while (parser.nextToken() != JsonToken.END_OBJECT) {
            val key2 = parser.currentName
            // The CitizenRecord constructor reads the record's value from the parser, so the
            // parser position is advanced even when the record is discarded.
            val record = CitizenRecord(parser)
            // A record already present for that character is kept and the loaded one is dropped.
            if (!records.containsKey(key2)) {
              records[key2] = record
            }
          }
        }
      }
    } catch (ex: IOException) {
      Timber.e(ex)
    }
  }

  fun isAllyOf(e: Empire): Boolean = e in diplomacy.allies

  fun declareWar(e: Empire) = addWar(e)

  fun formAlliance(e: Empire) = addAlly(e)

  /** The rank this empire would give the character next, if any. */
  fun rankFor(charId: String): Trait? = getRankLabel(charId)

  fun standingOf(charId: String): CitizenRecord = getRecord(charId)

  fun getCitizenRecord(charId: String): CitizenRecord = getRecord(charId)

  /** A power at war issues letters of marque against its enemies. */
  fun offersLetterOfMarque(): Boolean = isPower() && isAtWar()

  /**
   * Any citizen that is not an Empire makes this cast throw ClassCastException; null gives false.
   */
  override fun isRelatedTo(citizen: Citizen): Boolean = this.isAtWarWith(citizen as Empire?)

  fun canRecruitFor(mission: ShipRole): Boolean {
    // Stops at the first hull that fits the mission; each hull lookup goes through the global game
    // data.
    return ships.isNotEmpty() && ships.any { GameLocator.gameData()!!.findShipHull(it).matchesMission(mission) }
  }

  fun pickShip(data: GameData, mission: ShipRole): ShipType? {
    val possibleShips = ArrayList<ShipType>()
    // Each hull that fits is added as many times as its probability weight, so the pick is
    // weighted; ships A and B with weights 3 and 1 give the list A, A, A, B, and A is chosen three
    // times in four. shipProbabilities must be at least as long as ships.
    for (i in ships.indices) {
      val hull: ShipType
      try {
        hull = data.findShipHull(ships[i])
      }
      catch (ex: GameException) {
        Timber.e(ex)
        // A single unknown hull id makes the whole pick fail, even when other hulls would fit.
        return null
      }
      if (hull.matchesMission(mission))
        for (j in 0 until shipProbabilities[i])
          possibleShips.add(hull)
    }
    return if (possibleShips.isEmpty()) null else possibleShips[Dice.roll(possibleShips.size)]
  }

  fun pickShipName(useWarships: Boolean, usedNames: MutableList<String>): String? {
    val possibleNames = ArrayList<String>()
    possibleNames.addAll(shipNames)
    // Warship names are added three times, so each one weighs three times as much as a plain ship
    // name.
    if (useWarships) {
      possibleNames.addAll(warshipNames)
      possibleNames.addAll(warshipNames)
      possibleNames.addAll(warshipNames)
    }
    if (possibleNames.isEmpty())
      Timber.e("e.a.a.l.b", "Could not create a ship name for Empire $id")
    else {
      // removeAll drops every copy of a used name, including the repeated warship entries.
      possibleNames.removeAll(usedNames)
      if (possibleNames.isEmpty()) {
        Timber.e("e.a.a.l.b", "Did not have a name available after sorting out ship names for Empire $id")
        // When every name is taken, a plain ship name is reused, even if it is a duplicate. If
        // shipNames is empty while warship names exist, null is returned.
        possibleNames.addAll(shipNames)
        return if (possibleNames.isEmpty()) null else possibleNames[Dice.roll(possibleNames.size)]
      }
      else return possibleNames[Dice.roll(possibleNames.size)]
    }
    return null
  }

  fun payShipCost(person: Person, cost: BigDecimal) {
    val campaign = Game.world as Campaign
    if (person == campaign.player())
      campaign.playerFleet().addWealth(-cost.toInt())
    // Assumes the character has a next rank label; a null label makes the !! throw after the cost
    // has already been paid.
    val trait = getRankLabel(person.personId)
    val record = getRecord(person.personId)
    // Setting the rank and clearing retirement makes hasActiveRank-based checks treat the
    // character as serving.
    record.militaryRank = trait!!.id
    record.retired = false
  }

  fun payReputationCost(person: Person, cost: BigDecimal) {
    val campaign = Game.world as Campaign
    if (person == campaign.player())
      campaign.playerFleet().addWealth(-cost.toInt())
    val record = getRecord(person.personId)
    when {
      // A retired character is reinstated with the old rank kept; anyone else starts over at
      // "MIL_RANK_0".
      record.retired -> record.retired = false
      else -> {
        record.militaryRank = "MIL_RANK_0"
        record.retired = false
      }
    }
  }

  fun getStatusAgainst(other: Empire?, isHostile: Boolean): String? {
    val campaign = Game.world as Campaign
    val person = campaign.player()
    val record = getRecord(person.personId)
    // With no other empire, only the hostile flag decides between the two neutral texts.
    if (other == null) {
      return if (isHostile) getString(R.string.combat_txt_status_hostile_neutral, adjective)
      else getString(R.string.combat_txt_status_none, adjective)
    } else if (record.hasActiveRank() && this == other)
      return getString(R.string.combat_txt_status_friend, name)
    else if (this.isAllyOf(other) && other.getRecord(person.personId).hasActiveRank())
      return getString(R.string.combat_txt_status_ally, adjective, other.name)
    else {
      for (otherEnemy in diplomacy.wars) {
        if (otherEnemy.getRecord(person.personId).hasActiveRank())
          return getString(R.string.combat_txt_status_enemy, otherEnemy.adjective)
      }
    }
    // Reached when no service link applies; hostility or war comes before respect, and being
    // allied to other also counts as respect.
    return when {
      isHostile -> getString(R.string.combat_txt_status_hostile, adjective)
      this.isAtWarWith(other) -> getString(R.string.combat_txt_status_hostile, adjective)
      this.isRespected(person.personId) || this.isAllyOf(other) -> getString(R.string.combat_txt_status_respect, adjective)
      else -> getString(R.string.combat_txt_status_neutral, adjective)
    }
  }

  fun receiveLocation(loc: Location) {
    val campaign = Game.world as Campaign
    val person = campaign.player()
    val record = getRecord(person.personId)
    // Crimes scale with the total cargo count times a size factor, divided by 100 with integer
    // division; 250 items in a city give 750 / 100 = 7 crimes, and fewer than 100 items outside
    // towns and cities give none.
    val n = loc.cargo.sumOf { it.totalCount }
    val im = when (loc.demographic) {
      SettlementSize.CITY -> 3
      SettlementSize.TOWN -> 2
      else -> 1
    }
    record.addCrimes(n*im/100)
    // A character serving this empire is marked retired after taking its settlement.
    if (isFriendlyTo(person.personId))
      record.retired = true
  }

  fun recordFleetEncounter(fleet: Party): Boolean {
    val campaign = Game.world as Campaign
    val person = campaign.player()
    val record = getRecord(person.personId)
    record.addCrimes(1)
    // Attacking a treasure fleet counts two crimes instead of one.
    if (fleet.mission == FleetType.TREASURE)
      record.addCrimes(1)
    // Returns true only when the player was serving this empire and has just been marked retired.
    if (isFriendlyTo(person.personId)) {
      record.retired = true
      return true
    }
    return false
  }

  fun recordShipLoss(ship: Ship) {
    val campaign = Game.world as Campaign
    val person = campaign.player()
    val record = getRecord(person.personId)
    // A ship type of size zero or less still counts as one crime.
    val s = if (ship.type.size > 0) ship.type.size else 1
    record.addCrimes(s)
    for (e in diplomacy.allies) {
      val otherRecord = e.getRecord(person.personId)
      otherRecord.addCrimes(min(1, s/2))
    }
    // Enemies of this empire that the player serves reward the loss with rank points equal to the
    // ship size.
    for (e in diplomacy.wars) {
      if (e.isFriendlyTo(person.personId)) {
        val otherRecord = e.getRecord(person.personId)
        otherRecord.rankPoints += s
      }
    }
  }

  companion object {
    @JvmStatic
    val key: String
      get() = "gKCAQEAnj2fOIcqWLLU6sTAHzkqBnf/DPpfIs"
  }
}
