/*
 * Loads the game's fixed content from raw JSON resources once, when the object is built, then
 * serves look-ups, weighted random draws and copies from those lists. Every look-up compares ids
 * ignoring case and returns the first match in file order. On a miss some finders throw
 * GameException, findTrait logs and returns Trait.empty(), and the region, map trait, hull, ship
 * item and story finders log and return element 0. The aliases at the end forward to those finders
 * and keep their miss behaviour.
 */
package app.game

import android.content.Context
import app.empire.Empire
import app.event.ScheduledEvent as CampaignStory
import app.event.JobType
import citizen.Citizen
import app.item.Squad
import app.item.Skill
import app.item.Item
import app.item.Nationality
import app.location.Region as CampaignRegion
import app.ship.ShipClass
import app.ship.Item as ShipItem
import app.ship.ShipType
import app.trade.Good as TradeGood
import character.setup.Background
import com.fasterxml.jackson.databind.ObjectMapper
import com.selralix.Game
import com.selralix.pirates2.R
import app.game.GameException
import app.game.util.Dice
import app.trait.Trait
import game.world.data.Availability
import game.world.data.EffectData
import timber.log.Timber

/**
 * The override finders fulfil EffectData; the rest are extra look-ups and draws.
 */
class GameData: EffectData {

    private val factions: ArrayList<Empire>
    private val characterGroups: ArrayList<Squad>

    // Character
    private val origins: ArrayList<Nationality>
    val skills: ArrayList<Skill>
    /**
     * Character traits followed by titles in one list, so findTrait finds either, and on a shared
     * id the trait file's entry wins.
     */
    private val traits: ArrayList<Trait>
    /**
     * Head, body, accessory, weapon and miscellaneous items in that order; a look-up stops at the
     * first match, so an earlier file wins on a shared id.
     */
    val characterItems: ArrayList<Item>
    private val creatureTypes: ArrayList<Background>
    val tradeGoods: ArrayList<TradeGood>

    // Ship
    private val shipTypes: ArrayList<ShipType>
    val shipItems:  ArrayList<ShipItem>
    private val shipClasses: ArrayList<ShipClass>

    // Map
    private val mapRegions: ArrayList<CampaignRegion>
    private val mapTraits: ArrayList<Trait>
    private val stories: ArrayList<CampaignStory>

    init {
        // The as cast throws when Game.context is null or not a Context, so it must be set before
        // GameData is built.
        val context = Game.context as Context
        Timber.d("Initializing Game Data...")
        // One mapper serves every read; each TypeReference subclass carries the generic element
        // type that a plain class literal would lose.
        val map = ObjectMapper()
        val r = context.resources
        try {
            factions = map.readValue(r.openRawResource(R.raw.data_faction), FactionRef())

            val peopleTypes = map.readValue<ArrayList<Any>>(r.openRawResource(R.raw.data_people_type), PeopleTypeRef())
            characterGroups = map.readValue(r.openRawResource(R.raw.data_character_group), CharacterGroupRef())

            origins = map.readValue(r.openRawResource(R.raw.data_character_origin), OriginRef())
            skills = map.readValue(r.openRawResource(R.raw.data_character_skill), SkillRef())
            // Built empty and filled by two reads, which fixes trait entries before title entries.
            traits = ArrayList()
            traits.addAll(map.readValue(r.openRawResource(R.raw.data_character_trait), TraitRef()))
            traits.addAll(map.readValue(r.openRawResource(R.raw.data_character_title), TitleRef()))

            characterItems = ArrayList()
            characterItems.addAll(map.readValue(r.openRawResource(R.raw.data_character_item_head), ItemHeadRef()))
            characterItems.addAll(map.readValue(r.openRawResource(R.raw.data_character_item_body), ItemBodyRef()))
            characterItems.addAll(map.readValue(r.openRawResource(R.raw.data_character_item_accessories), ItemAccessoryRef()))
            characterItems.addAll(map.readValue(r.openRawResource(R.raw.data_character_item_weapon), ItemWeaponRef()))
            characterItems.addAll(map.readValue(r.openRawResource(R.raw.data_character_item_miscellaneous), ItemMiscRef()))

            creatureTypes = map.readValue(r.openRawResource(R.raw.data_character_type), CreatureTypeRef())
            tradeGoods = map.readValue(r.openRawResource(R.raw.data_trade_goods), TradeGoodRef())

            shipTypes = map.readValue(r.openRawResource(R.raw.data_ship_type), ShipTypeRef())
            val shipTraits = map.readValue<ArrayList<Trait>>(r.openRawResource(R.raw.data_ship_trait), ShipTraitRef())

            shipItems = map.readValue(r.openRawResource(R.raw.data_ship_item), ShipItemRef())
            shipClasses = map.readValue(r.openRawResource(R.raw.data_ship_class), ShipClassRef())

            mapRegions = map.readValue(r.openRawResource(R.raw.map_caribbean_regions), CampaignRegionRef())
            mapTraits = map.readValue(r.openRawResource(R.raw.data_location_trait), LocationTraitRef())

            stories = map.readValue(r.openRawResource(R.raw.data_story_event), StoryEventRef())

        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }

        Timber.d("Game Data initialized.")
    }

    override fun findCharacterGroup(id: String): Squad {
        // first throws NoSuchElementException, not GameException, when no group matches.
        return characterGroups.first { it.id.equals(id, ignoreCase = true) }
    }

    override fun findCharacterItem(id: String): Item {
        return characterItems.firstOrNull { it.id.equals(id, ignoreCase = true) }
                ?: throw GameException("Could not identify character item $id")
    }

    override fun findSkill(id: String): Skill {
        return skills.firstOrNull { it.id.equals(id, ignoreCase = true) }
                ?: throw GameException("Could not identify character skill $id")
    }

    override fun findTrait(id: String): Trait {
        val item = traits.firstOrNull { it.id.equals(id, ignoreCase = true) }
        if (item == null) {
            // A missing trait is logged and replaced by Trait.empty(), so callers get no exception
            // here.
            Timber.e(GameException("Could not identify character trait $id"))
            return Trait.empty()
        }
        return item
    }

    override fun findCreatureType(id: String): Background {
        // Compares against toString() of each Background rather than an id property.
        return creatureTypes.firstOrNull { it.toString().equals(id, ignoreCase = true) }
                ?: throw GameException("Could not identify character type $id")
    }

    override fun findFaction(id: String): Citizen {
        // Takes a bare id or one with the FCT@ prefix: a given "X1" matches an empire with id "X1"
        // or "FCT@X1"; the first in file order is returned as a Citizen.
        val l = factions.filterTo(ArrayList<Empire>()) { it.id.equals(id, ignoreCase = true) || it.id.equals("FCT@"+id, ignoreCase = true) }
        return l.firstOrNull() ?: throw GameException("Could not identify faction $id")
    }

    /**
     * On a miss the error is logged and the first region returned; an empty list would throw
     * IndexOutOfBoundsException instead, as in the other finders that fall back to index 0.
     */
    fun findMapRegion(id: String): CampaignRegion {
        val item = mapRegions.firstOrNull { it.id.equals(id, ignoreCase = true) }
        if (item == null) {
            Timber.e(GameException("Could not identify CampaignRegion $id"))
            return mapRegions[0]
        }
        return item
    }

    fun findMapTrait(id: String): Trait {
        val item = mapTraits.firstOrNull { it.id.equals(id, ignoreCase = true) }
        if (item == null) {
            Timber.e(GameException("Could not identify map trait $id"))
            return mapTraits[0]
        }
        return item
    }

    fun findShipHull(id: String): ShipType {
        // Hulls are matched on shipId, not id.
        val item = shipTypes.firstOrNull { it.shipId.equals(id, ignoreCase = true) }
        if (item == null) {
            Timber.e(GameException("Could not identify Ship Hull $id"))
            return shipTypes[0]
        }
        return item
    }

    fun findShipItem(id: String): ShipItem {
        val item = shipItems.firstOrNull { it.id.equals(id, ignoreCase = true) }
        if (item == null) {
            Timber.e(GameException("Could not identify ShipItem $id"))
            return shipItems[0]
        }
        return item
    }

    fun findStory(id: String): CampaignStory {
        val item = stories.firstOrNull { it.id.equals(id, ignoreCase = true) }
        if (item == null) {
            Timber.e(GameException("Could not identify CampaignStory $id"))
            return stories[0]
        }
        return item
    }

    override fun findTradeGood(id: String): TradeGood {
        return tradeGoods.firstOrNull { it.id.equals(id, ignoreCase = true) }
                ?: throw GameException("Could not identify TradeGood $id")
    }

    /**
     * Find a particular character race based on ID
     *
     * @param id - a String
     * @return an Origin
     * @throws GameException if the ID cannot be found
     */
    override fun findOrigin(id: String): Nationality {
        // Normalises the id in two steps: add ORI@ when missing, then append one letter for the
        // twelve listed codes. "EN" becomes "ORI@EN", then "ORI@ENE"; "ORI@MA" becomes "ORI@MAY".
        // Ids not listed, such as a full id with its letter, pass through unchanged.
        var newid = id

        // This prefix test and the when below are case-sensitive, so "en" becomes "ORI@en" and
        // gets no letter.
        if (!id.startsWith("ORI@"))
            newid = "ORI@" + id
        newid = (newid + when (newid) {
            "ORI@AR" -> "W"
            "ORI@DU" -> "E"
            "ORI@CA" -> "R"
            "ORI@FR" -> "E"
            "ORI@PO" -> "E"
            "ORI@SP" -> "E"
            "ORI@MU" -> "S"
            "ORI@DA" -> "E"
            "ORI@NA" -> "H"
            "ORI@MI" -> "S"
            "ORI@EN" -> "E"
            "ORI@MA" -> "Y"
            else -> ""
        })
        return origins.firstOrNull { it.id.equals(newid, ignoreCase = true) } ?: throw GameException("Could not identify character race $newid (originally $id)")
    }

    override fun getTraits(): ArrayList<Trait> {
        // A new list, so callers can add or remove without touching the loaded traits; the Trait
        // objects themselves are shared.
        return ArrayList(traits)
    }

    fun randomMapTrait(): Trait {
        // Weighted draw among traits flagged TRADE_GOOD, each weighted by its FREQUENCY. With
        // weights 3 and 5 the total is 8; a roll of 4 passes the first (running sum 3) and stops
        // at the second (8 >= 4).
        val tList = mapTraits.filterTo(ArrayList<Trait>()) { it.hasFlag("TRADE_GOOD") }
        val total = tList.sumBy { it.getInt("FREQUENCY") }
        val r = Dice.random(total)
        var c = 0
        for (t in tList) {
            c += t.getInt("FREQUENCY")
            if (c >= r)
                return t
        }
        // Reached when no running sum reaches the roll, including when no trait carries the flag.
        return mapTraits[0]
    }

    fun randomShipHull(techLevel: Int): ShipType {
        val candidates = ArrayList<ShipType>()
        // Each hull enters the pool as many times as its weight, so a uniform index into the pool
        // is a weighted pick. The weight depends on availability and on whether techLevel is
        // strictly above the hull's: a UNIVERSAL hull of level 2 gets 40 copies at level 3 but 15
        // at level 2, and a RARE hull gets none unless its level is exceeded.
        for (s in shipTypes) {
            var c = 0
            when (s.availability) {
                Availability.UNIVERSAL -> c = if (techLevel > s.techLevel) 40 else 15
                Availability.COMMON ->  c = if (techLevel > s.techLevel) 15 else 5
                Availability.UNCOMMON -> c = if (techLevel > s.techLevel) 5 else 1
                Availability.RARE -> c = if (techLevel > s.techLevel) 1 else 0
                else -> c = 0
            }
            for (i in 0 until c)
                candidates.add(s)
        }
        // The pool size is the sum of weights, and the pick needs Dice.random to return an index
        // below it.
        return candidates[Dice.random(candidates.size)]
    }

    fun findStoriesByType(type: JobType): List<CampaignStory> {
        val ret = ArrayList<CampaignStory>()
        for (s in stories)
            // Keeps only stories of the given type whose isTimedOut is true, in a new list.
            if (s.type == type && s.isTimedOut)
                ret.add(s)
        return ret
    }

    /** New copies of the empires of data_faction, which a campaign changes as it goes. */
    fun createFactions(): ArrayList<Empire> =
            ObjectMapper().readValue(Game.context.resources.openRawResource(R.raw.data_faction), FactionRef())

    // The look-ups by the names other parts of the game call them

    fun findCharacterType(id: String): Background = findCreatureType(id)

    /**
     * Alias: misses throw GameException as in findCharacterItem.
     */
    fun findItemType(id: String): Item = findCharacterItem(id)

    /**
     * Alias: misses throw GameException as in findTradeGood.
     */
    fun getGood(id: String): TradeGood = findTradeGood(id)

    /** A post aboard is the title trait of that id. */
    fun getPost(id: String): Trait = findTrait(id)

    /** A ship special (a delivery, a special cargo) is an item of the character items. */
    fun getShipSpecial(id: String): Item = findCharacterItem(id)

    /**
     * Alias of findStory, so an unknown id logs and yields the first story.
     */
    fun findStoryEvent(id: String): CampaignStory = findStory(id)

    /** Every story, for the save's run counts. */
    val allStories: List<CampaignStory>
        get() = stories

    /** A map event (storm, trade good, ...) is a map trait, drawn by weight. */
    fun randomEvent(): Trait = randomMapTrait()

}
