/*
 * Models one game character, covering attributes, traits, skills, relations, belongings and battle
 * state, and is built either from a background or from a saved JSON object. The generating
 * constructor rolls origin, gender, birth day and attributes, then adds traits, spends experience
 * on skills, and gives out items and gold, in that order, because each step reads what the earlier
 * steps set. The loading constructor reads keys in whatever order the save has them, then converts
 * values written under an older format number. The rating, bonus and check methods all build on
 * attribute, skillLevel, bonus and the active loadout of belongings. The social checks (charm,
 * chat, meet, observe) change the other person's relations through changeRelation.
 */
package app.item

import android.content.res.Resources
import android.graphics.Bitmap
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import com.selralix.battle.BattleWorld
import app.game.GameData
import app.battle.combat.CombatDataLoader
import app.battle.combat.Side
import app.unit.Morale
import app.unit.Unit
import app.unit.UnitSprite
import app.unit.UnitState
import game.core.Entity
import app.game.GameException
import app.trait.Trait
import app.game.util.Dice
import com.selralix.pirates2.R
import game.world.World
import character.setup.AptitudeChecker
import character.setup.Background
import citizen.Citizen
import app.game.world.check.CheckOutcome
import app.game.world.check.Difficulty
import game.world.data.EffectData
import game.world.data.Availability
import game.world.text.ResourceStrings
import app.util.GameLocator
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import timber.log.Timber

/**
 * A Person is the persistent representation of a unique individual within the game world.
 */
class Person : Unit, Entity {
    /**
     * Per-person string cache, which passTime may clear at random; it is null until something else
     * creates it.
     */
    var cache: HashMap<String, String>? = null
    /**
     * Parent, spouse and child lists hold person ids, not Person objects, and stay null until the
     * first entry is added; readers resolve the ids against world.characters.
     */
    var parents: ArrayList<String>? = null
    var gender = Gender.NONE
    val traits = ArrayList<Trait>()
    /**
     * Relation entries are Traits whose name slot holds the other person's id, as changeRelation
     * builds them, with the amount stored under "VALUE".
     */
    val relations = ArrayList<Trait>()
    val skills = ArrayList<Skill>()
    val belongings = Inventory()
    /**
     * 1 while no "DEAD" trait is present and 0 after, so a person counts as a battle unit of
     * strength one or zero.
     */
    val alive: Int get() = if (!isDead()) 1 else 0
    fun size(): Int = alive
    /**
     * Battle-only state that prepareForBattle resets; morale, weapons and action counters live
     * here rather than on the person.
     */
    val battleState = UnitState()
    val actions: UnitSprite = UnitSprite()
    var faction: Citizen? = null
    /**
     * The personId is an internal, unique identifier of a person.
     */
    val personId: String
    val origin: Nationality
    var firstName: String? = null
    var familyName: String? = null
    val birthDay: Int
    var agility = 0
    var brawn = 0
    var will = 0
    var wits = 0
    var experience = 0
    var prestige = 0
    var nickName: String? = null
    var motivation: Trait? = null
    var spouses: ArrayList<String>? = null
    var children: ArrayList<String>? = null
    var appearance: Appearance? = null

    constructor(
        world: World,
        type: Background,
        factionBase: Citizen,
        originOverride: Nationality? = null,
        s: String? = null,
        i1: Int = 0,
        i2: Int = 0,
        z: Boolean = false
    ) {
        // The player always gets the fixed id that isPlayer tests; other persons take the next
        // value of the shared world counter. This must run before any isPlayer call below.
        this.personId = if (z) "CHR@PLAYER" else "CHR@" + World.idCounter.incrementAndGet().toString()
        this.faction = factionBase
        // Without an override, the origin comes from the faction's random origin id, so
        // factionBase must be set first.
        this.origin = originOverride ?: (GameLocator.gameData() as GameData).findOrigin(faction!!.randomOrigin())
        var g = type.gender
        if (g == Gender.NONE) {
            // A background with no set gender gets a coin flip between male and female.
            g = if (Dice.random(2) == 0) Gender.MALE else Gender.FEMALE
        }
        this.gender = g
        this.firstName = origin.randomFirstName(gender)
        // A given family name s is kept, so relatives can share one; otherwise the origin picks
        // one.
        this.familyName = s ?: origin.randomFamilyName()

        var i22 = i1
        if (i1 == 0) {
            val baseAge = type.startingAge + i2
            // The difference of two equal rolls is centred on zero, so the age spreads evenly
            // around startingAge plus i2.
            val yearDifference = Dice.random(type.ageVariation + 1) - Dice.random(type.ageVariation + 1)
            val age = baseAge + yearDifference
            i22 = age
        }
        // The birth day lies i22 years back, plus a random extra day within one more year for
        // non-players. For example, age 20 puts it 7305 days back, plus up to 365 more days.
        this.birthDay = world.dayAt(-((i22 * 365.25) + (if (z) 0.0 else Dice.random(366).toDouble())).toInt())

        // Distribute the attribute points at random
        val aptitudeChecker = AptitudeChecker
        agility = 1
        brawn = 1
        wits = 1
        will = 1
        // Each attribute starts at 1, and points are added until the sum reaches the origin's
        // total. The player instead starts at 3 each with a total of 15, which leaves 3 points to
        // place.
        var attributeRemaining = origin.attributeTotal
        if (this.isPlayer()) {
            agility = 3
            brawn = 3
            will = 3
            wits = 3
            attributeRemaining = 15
        }
        // Writes the starting values through setAttributes before the loop adds points to the
        // fields one at a time.
        setAttributes(agility, brawn, will, wits)
        // The loop stops only once the four attributes add up to attributeRemaining. If failsCheck
        // refuses every attribute before then, the loop never ends. If the starting sum is already
        // at or above the total, nothing is raised.
        while (agility + brawn + wits + will < attributeRemaining) {
            when (Dice.random(4)) {
                0 -> if (aptitudeChecker.failsCheck(attributeRemaining, Attribute.AGILITY, agility, brawn, will, wits)) agility++
                1 -> if (aptitudeChecker.failsCheck(attributeRemaining, Attribute.BRAWN, agility, brawn, will, wits)) brawn++
                2 -> if (aptitudeChecker.failsCheck(attributeRemaining, Attribute.WILL, agility, brawn, will, wits)) will++
                3 -> if (aptitudeChecker.failsCheck(attributeRemaining, Attribute.WITS, agility, brawn, will, wits)) wits++
            }
        }

        // Build a list of random Personality Traits (if not player)
        if (!isPlayer()) {
            // All personality traits from game data form the pool for the two random picks below.
            val personalityTraits = (GameLocator.gameData() as GameData).getTraits().filter {
                it.property("TYPE") == "PERSONALITY"
            }.toCollection(ArrayList<Trait>())

            // Two tries, each taken 90 in 100 times. A repeated pick is skipped, so an NPC ends
            // with zero, one or two personality traits.
            repeat(2) {
                if (Dice.random(100) < 90) {
                    val trait = personalityTraits[Dice.random(personalityTraits.size)]
                    if (!hasTrait(trait.id)) {
                        addTrait(Trait(trait))
                    }
                }
            }
        }

        // Add the background's traits
        for (trt in type.traits) {
            // Background trait ids are resolved first. A trait that cannot be found is logged and
            // skipped, so the rest of the person is still built.
            val trt1 = GameLocator.resolveId(trt)
            try {
                val gameData = GameLocator.gameData() as GameData
                val k = gameData.findTrait(trt1)
                addTrait(Trait(k))
            } catch (e: Resources.NotFoundException) {
                Timber.e(e)
            } catch (e: GameException) {
                Timber.e(e)
            }
        }

        // Only persons older than 10 get experience, at 12 per year between 10 and 40. Age 25
        // gives 180, and any age of 40 or more gives 360.
        if (age(world) > 10) {
            experience = (min(age(world), 40) - 10) * 12
            // Gain the background's skills
            for (skl in type.skills) {
                val skillId = GameLocator.resolveId(skl)
                try {
                    // Passing true fixes each background skill at cost 10, so background skills
                    // come before free spending and use up the experience just set.
                    addSkill(skillId, GameLocator.gameData()!!, true)
                } catch (e: GameException) { Timber.e(e) }
            }

            if (!isPlayer()) {
                // Spend the remaining experience on random skills
                var tmp = experience / 10
                // An NPC gets one improveSkill attempt per 10 experience, while more than 10
                // experience is left. For example, 180 allows up to 18 attempts, and an attempt
                // that cannot pay changes nothing.
                while (tmp > 0 && experience > 10) {
                    this.improveSkill(GameLocator.gameData()!!)
                    tmp--
                }
            }
        }

        // Add Equipment
        for (itm in type.items) {
            val itemType = GameLocator.resolveId(itm)
            var item: Item? = null
            // Item ids equal to "NULL" in any case, or empty, stand for no item and are skipped.
            if (!itemType.equals("NULL", ignoreCase = true) && !itemType.isEmpty()) {
                try {
                    val data = GameLocator.gameData() as GameData
                    val i = data.findCharacterItem(itemType)
                    item = Item(i)
                } catch (e: GameException) { Timber.e(e) }
            }
            if (item != null) {
                addItem(item)
                // Every item goes into the "DEFAULT" loadout; the player's items also go into
                // "SOCIAL" and "COMBAT".
                equip(item, "DEFAULT")
                if (isPlayer()) {
                    equip(item, "SOCIAL")
                    equip(item, "COMBAT")
                }
            }
        }

        // Add Gold
        if (type.wealthMax > 0) {
            // Gold is drawn from wealthMin upward over a span of wealthMax + 1 - wealthMin. No
            // gold is given when wealthMax is 0 or below.
            changeWealth(Dice.random(type.wealthMax + 1 - type.wealthMin) + type.wealthMin)
        }
        // Prestige bonus for older characters
        var prestigeBonus = 0
        // Runs only when an explicit age i1 above 15 was given; with i1 = 0 the range is empty.
        // Each year past 15 adds the persuasion rating plus 10. With i1 = 18 and a rating of 2,
        // that is 3 × 12 = 36 prestige.
        for (i in 15 until i1) {
            // Attribute.NONE falls to the zero branch of attribute(), so only skill level and
            // bonus count, floored at 0, and each year adds at least 10.
            prestigeBonus += skillRating("PERSUASION", Attribute.NONE) + 10
        }
        addPrestige(prestigeBonus)
    }

    /**
     * Builds a person from one saved JSON object, with the parser placed inside that object. i1 is
     * the save's format number and picks the conversions below.
     */
    constructor(campaign: World, data: EffectData, cid: String, parser: JsonParser, i1: Int) {
        this.personId = cid
        // birthDay and origin are vals, so they collect into locals while keys arrive in any order
        // and are assigned once after the loop.
        var birthdayTmp = 0
        var origin: Nationality? = null
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            // Tokens without a field name, such as values, are passed over; each branch consumes
            // its own value tokens.
            val name = parser.currentName ?: continue
            when (name) {
                "spouses" -> {
                    // Steps onto the array start so the inner loop reads the ids up to the array
                    // end.
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        if (this.spouses == null) this.spouses = ArrayList<String>()
                        this.spouses!!.add(parser.text)
                    }
                }
                "equipCombat" -> this.belongings.readLoadout(parser, "COMBAT")
                "equipSocial" -> this.belongings.readLoadout(parser, "SOCIAL")
                "belief" -> {
                    (data as GameData).findTrait(parser.nextTextValue())
                }
                "prestige" -> this.prestige = parser.nextIntValue(0)
                "gender" -> {
                    // Gender.valueOf throws on a name that is not a constant of the enum.
                    this.gender = Gender.valueOf(parser.nextTextValue())
                }
                "faction" -> {
                    this.faction = campaign.findFaction(parser.nextTextValue())
                }
                "agility" -> this.agility = parser.nextIntValue(0)
                "origin" -> {
                    var originId = parser.nextTextValue()
                    // Older saves store shortened origin ids
                    if (originId != null) {
                        // Short ids listed here get one letter appended; for example a stored
                        // "ORI@AR" becomes "ORI@ARW". Other ids pass through unchanged.
                        originId = when (originId) {
                            "ORI@AR" -> originId + "W"
                            "ORI@CA" -> originId + "R"
                            "ORI@DA" -> originId + "E"
                            "ORI@DU" -> originId + "E"
                            "ORI@EN" -> originId + "E"
                            "ORI@FR" -> originId + "E"
                            "ORI@MA" -> originId + "Y"
                            "ORI@MI" -> originId + "S"
                            "ORI@MU" -> originId + "S"
                            "ORI@NA" -> originId + "H"
                            "ORI@PO" -> originId + "E"
                            "ORI@SP" -> originId + "E"
                            else -> originId
                        }
                    }
                    origin = (data as GameData).findOrigin(originId)
                }
                "skills" -> {
                    // Skills are an object mapping skill id to a number, so the loop runs until
                    // that object ends.
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        val skillScoreType = parser.currentName
                        // Older saves use skill ids that have since been merged
                        val skT: String = when (skillScoreType) {
                            "STRENGTH", "CAROUSING", "FOOTWORK" -> "ATHLETICS"
                            "TACTICS", "HEALING", "THEOLOGY", "CARPENTRY", "ADMINISTRATION" -> "LEARNING"
                            "RESOLVE" -> "LEADERSHIP"
                            "ETIQUETTE" -> "PERSUASION"
                            "POLEARMS" -> "BASHING"
                            "BRAWLING" -> "UNARMED"
                            "ARCHERY", "FIREARMS" -> "SHOOTING"
                            "THIEVERY" -> "STEALTH"
                            else -> {
                                parser.currentName
                            }
                        }
                        // Merged ids load under their new id; for example a stored "THIEVERY"
                        // level becomes a "STEALTH" skill.
                        val modelSkill = (data as GameData).findSkill(skT)
                        val skill = Skill(modelSkill)
                        // nextIntValue(0) moves onto the value and returns 0 if it is not an
                        // integer.
                        skill.level = parser.nextIntValue(0)

                        // Older saves stored skill points; convert them into a level, capped by the potential
                        if (i1 < 389) {
                            val skillLvl = skill.level
                            val skillPoints = if (skillLvl > 0) {
                                (sqrt((8 * (skillLvl / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
                            } else if (skillLvl < 0) {
                                val i = abs(skillLvl)
                                -(sqrt((8 * (i / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
                            } else {
                                0
                            }

                            val skillCategory = skill.id
                            val skillAttribute = skill.aptitude

                            // The cap counts the skill's attribute twice (attributeBonus returns
                            // attribute) plus trait and gear bonuses. It reads only attributes and
                            // traits already parsed, so it depends on those keys coming before
                            // "skills" in the object.
                            val baseAttributeContribution = attributeBonus(skillAttribute)
                            val referenceSkillContribution = attribute(skillAttribute)
                            val skillBasedContribution = bonus(skillCategory)

                            var skillCap = baseAttributeContribution +
                                    referenceSkillContribution +
                                    skillBasedContribution
                            val potential = skillCategory + "_POTENTIAL"
                            // Traits that raise this skill's potential add their
                            // "<SKILL>_POTENTIAL" value to the cap before one is taken off.
                            for (t in traits.filter { it.has(potential) }) {
                                skillCap += t.intValue(potential)
                            }
                            skillCap--
                            skill.level = min(skillPoints, skillCap)
                        }

                        skills.add(skill)
                    }
                }
                "traits" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        // Trait id followed by KEY:VALUE properties, separated by '|'
                        val traitAndProperties = parser.text.split("[|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val propertiesMap: HashMap<String, String> = HashMap()
                        for (propertyAndValue in traitAndProperties.drop(1)) {
                            val property = propertyAndValue.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            propertiesMap.put(property[0], property[1])
                        }
                        val routedTraitId = traitAndProperties[0]
                        val modelTrait = (data as GameData).findTrait(routedTraitId)
                        val currentTrait = Trait(modelTrait)
                        for ((property, value) in propertiesMap) {
                            try {
                                when {
                                    // "TRUE" in any case becomes a boolean. Any other value
                                    // starting with a letter, including "FALSE", stays a string,
                                    // and the rest is read as an integer.
                                    value.equals("TRUE", ignoreCase = true) -> {
                                        // This is a boolean property
                                        currentTrait.set(property, true)
                                    }
                                    // An empty value throws at get(0) and, like a bad integer, is
                                    // caught below, so that property is left out.
                                    value.get(0).isLetter() -> {
                                        // This is a string property
                                        currentTrait.set(property, value)
                                    }
                                    else -> {
                                        // This is an integer property
                                        currentTrait.set(property, value.toInt())
                                    }
                                }
                            } catch (e: Exception) {
                                // Unreadable property values are skipped
                            }
                        }
                        // Loaded traits go straight into the list, bypassing addTrait's duplicate
                        // check.
                        traits.add(currentTrait)
                    }
                }
                "wealth" -> this.belongings.wealth = parser.nextIntValue(0)
                "motivation" -> {
                    this.motivation = (data as GameData).findTrait(parser.nextTextValue())
                }
                "opinions" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        val relationString = parser.text.split("[|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Entries with fewer than four '|' parts are ignored. The fourth part's
                        // text before any ':' is the relation value, and the third part becomes
                        // the description.
                        if (relationString.size >= 4) {
                            val tempTrait = Trait(
                                relationString[0],
                                relationString[1],
                                relationString[2],
                                null
                            )
                            tempTrait.set(
                                "VALUE",
                                Integer.parseInt(relationString[3].split("[:]".toRegex()).first())
                            )
                            relations.add(tempTrait)
                        }
                    }
                }
                "experience" -> this.experience = parser.nextIntValue(0)
                "relations" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        // The newer relation layout is id, person id, value, description. Any
                        // other part count is logged and the entry dropped.
                        val relationString = parser.text.split("[|]".toRegex()).toTypedArray()
                        if (relationString.size == 4) {
                            val tempTrait = Trait(
                                relationString[0],
                                relationString[1],
                                relationString[3],
                                null
                            )
                            tempTrait.set(
                                "VALUE",
                                Integer.parseInt(relationString[2])
                            )
                            relations.add(tempTrait)
                        } else {
                            Timber.e(Exception("Failing to load relations string: " + parser.text))
                        }
                    }
                }
                "age" -> {
                    // Random day within the birth year
                    val age = (parser.nextIntValue(0).toDouble() * 365.25 + Dice.random(366)).toInt()
                    // A stored age becomes a birth day that many years back, plus a random day
                    // within a year. A later "birthday" key in the same object overrides it.
                    birthdayTmp = campaign.dayAt(-age)
                }
                "will" -> this.will = parser.nextIntValue(0)
                "wits" -> this.wits = parser.nextIntValue(0)
                "nickName" -> this.nickName = parser.nextTextValue()
                "brawn" -> this.brawn = parser.nextIntValue(0)
                "items" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        val s = parser.text

                        // Entries are "ID:COUNT"; strings without ':' are skipped.
                        if (s.contains(":")) {
                            val itemAndCount = parser.text.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val itemId = itemAndCount[0]
                            val itemType = (data as GameData).findCharacterItem(itemId)
                            belongings.items.add(Item(itemType, Integer.valueOf(itemAndCount[1])))
                        }
                    }
                }
                "trait" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        val t = parser.text
                        // Only the id before the first '|' is used; any properties in this key's
                        // entries are not read.
                        val traitAndProps = t.split("[|]".toRegex()).toTypedArray()
                        val traitType = traitAndProps[0]
                        val modelTrait = (data as GameData).findTrait(traitType)
                        traits.add(Trait(modelTrait))
                    }
                }
                "firstName" -> this.firstName = parser.nextTextValue()
                "familyName" -> this.familyName = parser.nextTextValue()
                "birthday" -> birthdayTmp = parser.nextIntValue(0)
                "skillFocus" -> parser.nextTextValue()
                "children" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        if (this.children == null) this.children = ArrayList<String>()
                        this.children!!.add(parser.text)
                    }
                }
                "equipDefault" -> this.belongings.readLoadout(parser, "DEFAULT")
                "appearance" -> {
                    // The first and last nextToken calls step over the tokens around the six
                    // strings, which are read in fixed order: body type, hair, eyes, nose, mouth,
                    // facial hair.
                    parser.nextToken()
                    val bt = parser.nextTextValue()
                    val hr = parser.nextTextValue()
                    val ey = parser.nextTextValue()
                    val ns = parser.nextTextValue()
                    val mt = parser.nextTextValue()
                    val fh = parser.nextTextValue()
                    parser.nextToken()
                    this.appearance = Appearance(bt, hr, ey, ns, mt, fh)
                }
            }
        }
        // A save with no readable "origin" key makes this throw NullPointerException, since origin
        // cannot be null.
        this.origin = origin!!
        this.birthDay = birthdayTmp

        // Older saves: recompute the unspent experience from the skill levels
        if (i1 < 389) {
            // Each known skill is counted at 10 per level plus 10 for having it. For example,
            // three skills at level 5 count 180.
            var currentSkillValuesSum = 0
            skills.forEach { skill ->
                currentSkillValuesSum += skill.level * 10 + 10
            }
            val totalSkillValues = (age(campaign) - 10) * 12
            // Total earned is 12 per year past 10, plus the current Calendar.MONTH, which runs
            // from 0 for January. For example, age 30 in April gives 240 + 3 − 180 = 63 unspent.
            experience = campaign.calendar.get(Calendar.MONTH) + totalSkillValues - currentSkillValuesSum
            // While fewer than 20 points are left, a random skill loses a level, or is dropped at
            // level 0 or below. Each step refunds 10, until experience reaches 20 or no skills
            // remain.
            while ((experience < 20) && skills.isNotEmpty()) {
                val randomSkillToBeLowered = skills.random()
                if (randomSkillToBeLowered.level > 0) {
                    randomSkillToBeLowered.level = randomSkillToBeLowered.level - 1
                } else {
                    skills.remove(randomSkillToBeLowered)
                }
                experience += 10
            }
            // With no skills left to lower, the balance could still be negative, so it is floored
            // at zero.
            if (experience < 0) experience = 0
        }
    }

    fun leadership(): Int = rating("LEADERSHIP")

    /**
     * Sums the "INJURY" values of all traits: above 2 gives SHATTERED, 2 gives SHAKEN, 1 gives
     * WORRIED. With no injuries, morale is left as it was and an empty report is returned.
     */
    fun moraleReport(): String {
        var i = 0
        for (k in traits) {
            if (k.has("INJURY")) i += k.intValue("INJURY")
        }
        if (i > 2) {
            battleState.morale = Morale.SHATTERED
            Timber.d(this.name + " is shattered.")
            return ResourceStrings.format(
                R.string.bat_txt_incapacitatedreport,
                *arrayOf<Any>(this.name)
            )
        }
        if (i > 1) {
            battleState.morale = Morale.SHAKEN
            Timber.d(this.name + " is shaken.")
            return ResourceStrings.format(R.string.bat_txt_shakenreport, *arrayOf<Any>(this.name))
        }
        if (i > 0) {
            battleState.morale = Morale.WORRIED
            Timber.d(this.name + " is worried.")
            return ResourceStrings.format(R.string.bat_txt_worriedreport, *arrayOf<Any>(this.name))
        }
        return ""
    }

    /**
     * Compares the ranged (true) and melee (false) attack values of getFlagBonus and keeps the
     * larger.
     */
    fun bestAttackRating(): Int = max(getFlagBonus(false), getFlagBonus(true))
    fun maxSize(): Int = size()
    override fun state(): UnitState = battleState
    fun activeCount(): Int = if (battleState.active) 1 else 0
    /**
     * Eight colon-separated fields: six face parts from the stored or newly made appearance, then
     * the body and head strings for the "COMBAT" loadout.
     */
    fun appearanceCode(): String {
        val hand = currentAppearance()
        val healthMain = hand.formatBody(this, "COMBAT")
        val healthOff = hand.formatHead(this, "COMBAT")
        return "" + hand.bodyType + ":" + hand.hair + ":" + hand.eyes + ":" + hand.nose + ":" + hand.mouth + ":" + hand.facialHair + ":" + healthMain + ":" + healthOff
    }

    /**
     * Adds up the "MELEE" value of injury traits only; other traits' melee values are not counted.
     */
    fun injuryPenalty(): Int {
        var i = 0
        for (k in traits.filter { it.has("INJURY") }) {
            i += k.intValue("MELEE")
        }
        return i
    }

    fun agilityRating(): Int = rating("AGILITY")
    /**
     * Agility plus the "SHOOTING" level; an unknown skill gives −2, so agility 3 without the skill
     * yields 1.
     */
    fun rangedSkill(): Int {
        val a = attributeBonus(Attribute.AGILITY)
        val b = skillLevel("SHOOTING")
        return a + b
    }

    /**
     * Creates an appearance on first use from the current world, so later calls return the same
     * object.
     */
    fun currentAppearance(): Appearance {
        val world = Game.world as World
        if (appearance == null) {
            createAppearance(world)
        }
        return appearance!!
    }

    /**
     * Keeps personality, injury and health traits, for example to show the character's condition.
     */
    fun characterTraits(): ArrayList<Trait> {
        return traits.filter {
            it.matches("TYPE", "PERSONALITY") || it.has("INJURY") || it.matches("TYPE", "HEALTH")
        }.toCollection(ArrayList<Trait>())
    }

    fun fullName(): String = firstName + " " + familyName

    fun addTraitById(trt: String) {
        try {
            val gameData = GameLocator.gameData() as GameData
            val t2 = gameData.findTrait(trt)
            addTrait(Trait(t2))
        } catch (e: GameException) { Timber.e(e) }
    }

    fun skill(sk: String): Skill? {
        return skills.firstOrNull { it.id.equals(sk, ignoreCase = true) }
    }

    /**
     * With nothing in the main hand of the active loadout, a built "Fist" item is returned, so
     * callers never get null.
     */
    fun mainWeapon(): Item {
        val item = equipped(EquipSlot.HAND_MAIN)
        return item
            ?: Item("UNARMED", "Fist", 0, Availability.NONE.toString(), "Bare hands. ", listOf("HAND_MAIN"), listOf("UNARMED:0"))
    }

    /**
     * Picks the trait with the largest "RANK". The <= comparison means that among equal ranks the
     * later one in the list wins. Without any rank, Trait.empty() is returned.
     */
    fun highestRank(): Trait {
        var t: Trait? = null
        for (j in traits) {
            if (j.has("RANK")) {
                if (t == null || t.intValue("RANK") <= j.intValue("RANK")) {
                    t = j
                }
            }
        }
        return t ?: Trait.empty()
    }

    /**
     * The player is described by origin, gender and age. Others get personality name, rank label,
     * the last spouse, parents and an imprisoned note, joined with the localized "and" where text
     * already precedes.
     */
    override val description: String get() {
        val world = Game.world as World
        val player = world.firstCharacter
        if (this === player) {
            var d: String = origin.name + " "
            when (gender) {
                Gender.MALE -> d = d + ResourceStrings.get(R.string.gender_male)
                Gender.FEMALE -> d = d + ResourceStrings.get(R.string.gender_female)
                else -> {
                }
            }
            return d + ", " + age(world).toString() + " " + ResourceStrings.get(R.string.common_years)
        } else {
            val personality = traits.filter { it.matches("TYPE", "PERSONALITY") }
                .firstOrNull() ?: Trait.empty()

            var d: String = ""
            if (personality.name.isNotEmpty()) {
                d = "" + personality.name
            }
            val rank = highestRank()
            if (rank.name.isNotEmpty()) {
                d = d + " " + rank.label
            }
            if (!spouses.isNullOrEmpty()) {
                if (d.isNotEmpty()) {
                    d = d + " " + ResourceStrings.get(R.string.common_and) + " "
                }
                d = d + if (isMale()) {
                    // Only the most recent spouse is named; the family template comes from the
                    // "HUSBAND" or "WIFE" trait.
                    describeFamily("HUSBAND", listOf(spouses!!.last()))
                } else {
                    describeFamily("WIFE", listOf(spouses!!.last()))
                }
            }
            if (!parents.isNullOrEmpty()) {
                if (d.isNotEmpty()) {
                    d = d + " " + ResourceStrings.get(R.string.common_and)
                }
                d = d + if (isMale()) {
                    " " + describeFamily("SON", parents!!)
                } else {
                    " " + describeFamily("DAUGHTER", parents!!)
                }
            }
            return if (hasTrait("IMPRISONED")) d + " Imprisoned." else d
        }
    }

    override val id: String get() = personId
    /**
     * A nickname replaces the family name, so "first nick" is shown instead of the full name.
     */
    override val name: String get() {
        if (nickName == null) {
            return fullName()
        } else {
            return firstName + " " + nickName
        }
    }

    fun prepareTraitChanges() {
        ArrayList<Trait>()
    }

    fun isDead(): Boolean = hasTrait("DEAD")
    /**
     * Reads "RANGE" from the ranged weapon set by prepareForBattle and reports at least 1.
     */
    override fun range(): Int {
        val attack = state().rangedWeapon.intValue("RANGE")
        return if (attack < 1) 1 else attack
    }

    fun isMale(): Boolean = gender == Gender.MALE
    fun hasTrait(s: String): Boolean {
        return traits.any { it.id.equals(s, ignoreCase = true) }
    }

    fun isPlayer(): Boolean = (personId.equals("CHR@PLAYER", ignoreCase = true))
    fun checkDeathTrait() {
        try {
            val gameData = GameLocator.gameData() as GameData
            gameData.findTrait("DEAD")
        } catch (e: GameException) { Timber.e(e) }
    }

    fun noteMeeting(pId: String) {
    }

    fun shootingBonus(): Int = bonus("SHOOTING")

    // Level reached with the prestige points (negative for negative prestige)
    fun prestigeLevel(): Int {
        val psn = prestige
        return if (psn > 0) {
            (sqrt((8 * (psn / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
        } else if (psn < 0) {
            val i = abs(psn)
            -(sqrt((8 * (i / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
        } else {
            0
        }
    }

    /**
     * Checks the main weapon's kind in the order unarmed, blades, bashing and returns the matching
     * bonus, or 0 for other items.
     */
    fun meleeBonus(): Int {
        return if (mainWeapon().intValue("UNARMED") > 0) {
            bonus("UNARMED")
        } else if (mainWeapon().intValue("BLADES") > 0) {
            bonus("BLADES")
        } else if (mainWeapon().intValue("BASHING") > 0) {
            bonus("BASHING")
        } else {
            0
        }
    }

    fun randomAcquaintance(): Person? {
        val vo2 = ArrayList<Person>()
        val world = Game.world as World

        // Family ids are kept only if the person still exists in world.characters.
        parents?.filter { GameLocator.containsPerson(world.characters, it) }
            ?.forEach { vo2.add(GameLocator.findPerson(world.characters, it)) }
        spouses?.filter { GameLocator.containsPerson(world.characters, it) }
            ?.forEach { vo2.add(GameLocator.findPerson(world.characters, it)) }
        children?.filter { GameLocator.containsPerson(world.characters, it) }
            ?.forEach { vo2.add(GameLocator.findPerson(world.characters, it)) }
        // Create a List of all the citizens to pick relations from
        val citizens = ArrayList(world.characters)
        // Remove ourself and those without a positive opinion of us
        citizens.filter { it == this || it.opinionOf(this).score <= 0 }.forEach { citizens.remove(it) }
        // Sort the remainder
        Collections.sort(citizens, RelationComparator(this))
        // At most the first ten after sorting with RelationComparator join the pool, and those
        // already in it are not added twice.
        val low = (if (citizens.size > 10) {
            citizens.subList(0, 10)
        } else {
            citizens
        })
        vo2.addAll(low.filter { !vo2.contains(it) })
        // Returns null only when neither family nor favourable citizens were found.
        return if (vo2.isEmpty()) {
            null
        } else {
            vo2[Dice.random(vo2.size)]
        }
    }

    /**
     * Pairs each weapon kind with its attribute: brawn for unarmed and bashing, agility for
     * blades. Items of no known kind fight as unarmed.
     */
    fun meleeSkill(): Int {
        var attribute = 0
        var attackSkill = 0
        if (mainWeapon().intValue("UNARMED") > 0) {
            attribute = attributeBonus(Attribute.BRAWN)
            attackSkill = skillLevel("UNARMED")
        } else if (mainWeapon().intValue("BLADES") > 0) {
            attribute = attributeBonus(Attribute.AGILITY)
            attackSkill = skillLevel("BLADES")
        } else if (mainWeapon().intValue("BASHING") > 0) {
            attribute = attributeBonus(Attribute.BRAWN)
            attackSkill = skillLevel("BASHING")
        } else {
            attribute = attributeBonus(Attribute.BRAWN)
            attackSkill = skillLevel("UNARMED")
        }
        return attackSkill + attribute
    }

    override fun sprite(): UnitSprite = actions

    /**
     * Base defense 3 plus armor level, never below 1; for example, protection 30 gives armor level
     * 2 and defense 5.
     */
    override fun defense(): Int {
        val v = baseDefense()
        val attr = armorLevel()
        val n = v + attr
        return if (n <= 0) 1 else n
    }

    override fun toString(): String = personId
    fun newTurn() {
        reset()
    }

    fun exposedPenalty(): Int = if (isRouted()) -1 else 0
    /**
     * Returns the board row of this person's zone, or 0 with no battle, board or zone. Game.world
     * must be a BattleWorld, or the cast throws.
     */
    fun position(): Int {
        val battleWorld = Game.world as BattleWorld
        val battle = battleWorld.battle
        if (battle != null) {
            val map = battle.board
            if (map != null) {
                return map.findZone(this)?.row ?: 0
            }
        }
        return 0
    }

    fun shakenPenalty(): Int = if (isShaken()) -2 else 0
    /**
     * Uses only the body armour's "PROTECT" value of the active loadout, mapped through the
     * triangular level curve.
     */
    fun protection(): Int {
        val a = belongings.getActiveLoadout().body
        val pr = a?.intValue("PROTECT") ?: 0
        return if (pr > 0) {
            (sqrt((8 * (pr / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
        } else if (pr < 0) {
            val i = abs(pr)
            -(sqrt((8 * (i / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
        } else {
            0
        }
    }

    /**
     * Returns twice the attribute for an attribute name, otherwise the skill rating.
     */
    fun rating(sk: String): Int {
        // The four attribute names are matched in any case and doubled; for example, will 4 rates
        // 8. Any other name is looked up as a skill, and an unknown one logs and returns 0.
        val lower = sk.lowercase(Locale.US)
        when (lower) {
            "agility" -> return agility * 2
            "will" -> return will * 2
            "wits" -> return wits * 2
            "brawn" -> return brawn * 2
        }
        try {
            val gameData = GameLocator.gameData() as GameData
            val skill = gameData.findSkill(lower)
            return skillRating(skill.id, skill.aptitude)
        } catch (e: GameException) {
            Timber.e(e)
        }
        return 0
    }

    fun isShaken(): Boolean = state().morale == Morale.SHAKEN

    fun skillInfo(sk: String): String {
        val skill = (GameLocator.gameData() as GameData).findSkill(sk)
        return """
      ${skill.name}
      ${skill.description}
      Attribute: ${attributeBonus(skill.aptitude)}
      Skill: ${skillLevel(skill.id)}
      Bonus: ${bonus(skill.id)}
      
      XP for next level: +${skillCost(skill.id, skill.aptitude)} 
    """.trimIndent()
    }

    fun ratingText(sk: String): String {
        val attribute = rating(sk)
        // Two rating points per word; for example, 7 gives "Good (7)" and anything from 12 up
        // "Legendary".
        val rT: String = when (attribute) {
            0, 1 -> "Abysmal"
            2, 3 -> "Poor"
            4, 5 -> "Average"
            6, 7 -> "Good"
            8, 9 -> "Great"
            10, 11 -> "Excellent"
            else -> "Legendary"
        }
        return "$rT ($attribute)"
    }

    /**
     * Gets the person's current level in a specific skill.
     *
     * @param sk Skill ID
     * @return  Level, or -2 if the skill is unknown
     */
    fun skillLevel(sk: String): Int {
        val skill = skills.firstOrNull { it.id.equals(sk, ignoreCase = true) }
        if (skill != null) {
            return skill.level
        } else {
            return -2
        }
    }

    /**
     * Removes a specific trait from this person.
     *
     * @param traitId the string id of the trait
     */
    fun removeTrait(traitId: String) {
        // Removes only the first trait whose id matches in any case.
        var indexOfTraitToRemove = -1
        for (i in 0 until traits.size) {
            if (traits[i].id.equals(traitId, ignoreCase = true)) {
                indexOfTraitToRemove = i
                break
            }
        }
        if (indexOfTraitToRemove > -1) {
            traits.removeAt(indexOfTraitToRemove)
        }
    }

    /**
     * The whole active loadout's protection goes through the triangular curve, with 10, 30 and 60
     * giving levels 1, 2 and 3.
     */
    fun armorLevel(): Int {
        val a = belongings.getActiveLoadout().getProtection()
        return if (a > 0) {
            (sqrt((8 * (a / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
        } else if (a < 0) {
            val i = abs(a)
            -(sqrt((8 * (i / 10.0).toInt() + 1).toDouble()) * 0.5 - 0.5).toInt()
        } else {
            0
        }
    }

    fun yearsOld(c: World): Int {
        // Whole years since birth; for example, 9000 days gives 24 years.
        val d2 = c.dayAt(0) - birthDay
        return (d2 / 365.25).toInt()
    }

    /**
     * Determines whether this person knows a skill.
     *
     * @param sk Skill ID
     * @return	True if the skill is known
     */
    fun hasSkill(sk: String): Boolean {
        return skills.any { it.id.equals(sk, ignoreCase = true) }
    }

    fun addPrestige(i1: Int) {
        prestige += i1
    }

    /**
     * Sums the modifiers for a skill from motivation, traits and the current outfit.
     */
    fun bonus(sk: String): Int {
        // Motivation, every trait, and each item slot of the active loadout can all add to the
        // same skill id. Missing items add nothing.
        var i2 = motivation?.intValue(sk) ?: 0
        for (k in traits) {
            i2 += k.intValue(sk)
        }
        val outfit = belongings.getActiveLoadout()
        var i3 = 0
        for (item in outfit.accessories) {
            i3 += item.intValue(sk)
        }
        i3 += outfit.body?.intValue(sk) ?: 0
        i3 += outfit.mainHand?.intValue(sk) ?: 0
        i3 += outfit.offHand?.intValue(sk) ?: 0
        i3 += outfit.head?.intValue(sk) ?: 0
        return i3 + i2
    }

    fun likes(person: Person?): Boolean {
        return person != null && opinionOf(person).score >= 10
    }

    fun charm(person: Person): Int {
        // The difficulty is the target's will-based roll minus the target's opinion of the
        // charmer, floored at 0, so a warmer target is easier to charm.
        val c1 = person.opinionOf(this).score
        val a1 = skillRating("PERSUASION", Attribute.WILL)
        val i1 = Dice.rollDice(person.attribute(Attribute.WILL), 6, 5) - c1
        val i2 = if (i1 <= 0) 0 else i1
        val outcome = World.rollSkillCheck(a1, i2)
        // The result moves the target's "CHARM" relation toward the charmer by −10, −5, +5 or +10;
        // CONTINUE counts as a failure here.
        when (outcome) {
            CheckOutcome.FUMBLE -> person.changeRelation("CHARM", personId, -10, ResourceStrings.get(R.string.relation_txt_very_poor_charm, person.name, name))
            CheckOutcome.FAIL, CheckOutcome.CONTINUE -> person.changeRelation("CHARM", personId, -5, ResourceStrings.get(R.string.relation_txt_poor_charm, person.name, name))
            CheckOutcome.SUCCESS -> person.changeRelation("CHARM", personId, 5, ResourceStrings.get(R.string.relation_txt_good_charm, person.name, name))
            CheckOutcome.CRITICAL -> person.changeRelation("CHARM", personId, 10, ResourceStrings.get(R.string.relation_txt_very_good_charm, person.name, name))
            else -> {
            }
        }
        return outcome.value
    }

    fun opinionOf(tgt: Person): Opinion = Opinion(this, tgt)

    fun chat(person: Person): Int {
        val c1 = person.opinionOf(this).score
        val a1 = skillRating("PERSUASION", Attribute.WILL)
        // The difficulty is EASY minus the target's opinion, floored at 0. Only a fumble or
        // critical changes the relation, by −5 or +5.
        val i1 = Difficulty.EASY.value - c1
        val i2 = if (i1 <= 0) 0 else i1
        val outcome = World.rollSkillCheck(a1, i2)
        when (outcome) {
            CheckOutcome.FUMBLE -> person.changeRelation("INTERACTION", personId, -5, ResourceStrings.get(R.string.relation_txt_annoyed, person.name))
            CheckOutcome.FAIL, CheckOutcome.CONTINUE, CheckOutcome.SUCCESS -> person.noteMeeting(personId)
            CheckOutcome.CRITICAL -> person.changeRelation("INTERACTION", personId, 5, ResourceStrings.get(R.string.relation_txt_pleased, person.name))
            else -> {
            }
        }
        return outcome.value
    }

    fun meet(person: Person): Int {
        val c1 = person.opinionOf(this).score
        val a1 = skillRating("PERSUASION", Attribute.WILL)
        val i1 = Difficulty.EASY.value - c1
        val i2 = if (i1 <= 0) 0 else i1
        val outcome = World.rollSkillCheck(a1, i2)
        // A first meeting always records a "MEETING" relation from −20 to +20, even at 0 on
        // CONTINUE, so the target knows the person afterwards.
        when (outcome) {
            CheckOutcome.FUMBLE -> person.changeRelation("MEETING", personId, -20,
                ResourceStrings.get(R.string.relation_txt_very_poor_impression, person.name, name))
            CheckOutcome.FAIL -> person.changeRelation("MEETING", personId, -10, ResourceStrings.get(R.string.relation_txt_poor_impression, person.name, name))
            CheckOutcome.CONTINUE -> person.changeRelation("MEETING", personId, 0, ResourceStrings.get(R.string.relation_txt_neutral_impression, person.name, name))
            CheckOutcome.SUCCESS -> person.changeRelation("MEETING", personId, 10, ResourceStrings.get(R.string.relation_txt_good_impression, person.name, name))
            CheckOutcome.CRITICAL -> person.changeRelation("MEETING", personId, 20,
                ResourceStrings.get(R.string.relation_txt_very_good_impression, person.name, name))
            else -> {
            }
        }
        return outcome.value
    }

    fun marry(spouse: Person) {
        // Links both persons by id. Marrying someone already listed as spouse returns before
        // either list changes.
        if (spouses == null) spouses = ArrayList<String>()
        for (s in spouses!!) {
            if (s == spouse.personId) return
        }
        spouses!!.add(spouse.personId)
        if (spouse.spouses == null) spouse.spouses = ArrayList<String>()
        spouse.spouses!!.add(personId)
    }

    fun dislikes(person: Person?): Boolean {
        return person != null && opinionOf(person).score <= -10
    }

    fun observe(person: Person): Int {
        val c1 = person.opinionOf(this).score
        // Uses perception with wits against EASY minus the target's opinion. Fumble and critical
        // move the target's relation by −5 or +5.
        val a1 = skillRating("PERCEPTION", Attribute.WITS)
        val i1 = Difficulty.EASY.value - c1
        val i2 = if (i1 <= 0) 0 else i1
        val outcome = World.rollSkillCheck(a1, i2)
        when (outcome) {
            CheckOutcome.FUMBLE -> person.changeRelation("INTERACTION", personId, -5, ResourceStrings.get(R.string.relation_txt_annoyed, person.name, name))
            CheckOutcome.CRITICAL -> person.changeRelation("INTERACTION", personId, 5, ResourceStrings.get(R.string.relation_txt_pleased, person.name, name))
            else -> person.noteMeeting(personId)
        }
        return outcome.value
    }

    /**
     * Adds a signed amount but never lets wealth drop below zero.
     */
    fun changeWealth(i1: Int) {
        val t = belongings
        t.wealth += i1
        if (t.wealth < 0) t.wealth = 0
    }

    /**
     * Opinion scores above 5 are happy, below −5 angry, and in between neutral.
     */
    fun mood(p: Person): Mood {
        val opinion = opinionOf(p)
        if (opinion.score > 5) return Mood.HAPPY
        if (opinion.score < -5) return Mood.ANGRY
        return Mood.NEUTRAL
    }

    /**
     * Resets battle counters and sets resolve to will + 2 and stamina to brawn + 2. It then arms
     * the person from the combat loadout; the sprite update runs last so it sees the new state.
     */
    fun prepareForBattle(c1: CombatDataLoader, h: Side) {
        battleState.morale = Morale.NORMAL
        battleState.damage = 0
        battleState.resolve = attribute(Attribute.WILL) + 2
        battleState.stamina = attribute(Attribute.BRAWN) + 2
        battleState.hits = 0
        battleState.movement = 1
        battleState.side = h
        battleState.equipMelee(Trait.empty())
        battleState.equipRanged(Trait.empty())
        val weaponMainHand = equipped(EquipSlot.HAND_MAIN)
        if (weaponMainHand == null) {
            // An empty main hand fights with the loader's "WEP_UNARMED" weapon.
            battleState.equipMelee(c1.findWeapon("WEP_UNARMED"))
        } else if (weaponMainHand.intValue("SHOOTING") > 0) {
            battleState.rangedWeapon = weaponMainHand
        } else {
            battleState.meleeWeapon = weaponMainHand
        }
        val weaponOffHand = equipped(EquipSlot.HAND_OFF)
        if (weaponOffHand != null) {
            // The off-hand item fills only the weapon slot, ranged or melee, that the main hand
            // left empty.
            if (weaponOffHand.intValue("SHOOTING") > 0) {
                if (battleState.rangedWeapon == Trait.empty()) battleState.rangedWeapon =
                    weaponOffHand
            } else if (battleState.meleeWeapon == Trait.empty()) battleState.meleeWeapon =
                weaponOffHand
        }
        battleState.actionPoints = 1
        battleState.active = true
        battleState.moved = 0
        battleState.attacks = 0
        val calc = actions
        calc.update(this)
    }

    fun shootingSkill(): Int {
        val weaponMainHand = equipped(EquipSlot.HAND_MAIN)
        var attackSkill = 0
        // A shooting weapon in either hand enables the shooting rating. Without one, the result is
        // 0.
        if ((weaponMainHand?.intValue("SHOOTING") ?: 0) > 0) {
            attackSkill = skillRating("SHOOTING", Attribute.AGILITY)
        } else {
            val weaponOffHand = equipped(EquipSlot.HAND_OFF)
            if ((weaponOffHand?.intValue("SHOOTING") ?: 0) > 0) {
                attackSkill = skillRating("SHOOTING", Attribute.AGILITY)
            }
        }
        return attackSkill
    }

    fun attributeBonus(aptitude: Attribute): Int = attribute(aptitude)

    fun opinionValue(tgt: Person): Int {
        return Opinion(this, tgt).score
    }

    /**
     * Experience cost of raising a skill: 20 once the skill has reached the attribute, otherwise 10.
     */
    fun skillCost(sk: String, aptitude: Attribute): Int {
        // Compares the current level with the skill's attribute; for example, agility 3 makes
        // level 2 cost 10 to raise and level 3 cost 20. An unknown skill costs 10.
        val skillValue = attribute(aptitude)
        val skillInSkillModel = skill(sk)
        return if (skillInSkillModel != null && skillInSkillModel.level >= skillValue) 20 else 10
    }

    fun halfPortrait(i1: Int, i2: Int): Bitmap = CharacterRenderer.renderPersonHalf(this, i1, i2, Mood.NEUTRAL)

    fun createAppearance(world: World): Appearance {
        // The gender is passed twice, as the two gender arguments of Appearance.createAppearance.
        appearance = Appearance.createAppearance(origin, gender, gender, age(world))
        return appearance as Appearance
    }

    fun itemsFor(use: EquipSlot): List<Item> {
        return Collections.unmodifiableList(belongings.getItemsFor(use))
    }

    /**
     * Adds every trait's "ATTITUDE_<id>" value toward the given trait.
     */
    fun attitudeTowards(trait: Trait): Int {
        var fm = 0
        for (j in traits) {
            fm += j.intValue("ATTITUDE_" + trait.id)
        }
        return fm
    }

    fun portrait(i1: Int, i2: Int): Bitmap = CharacterRenderer.renderPerson(this, i1, i2,
        Mood.NEUTRAL)

    override fun title(): String {
        return name
    }

    override fun earn(i1: Int) {
        belongings.wealth += i1
    }

    /**
     * Returns the sum of a trait modifier over all traits.
     *
     * @param id Trait Modifier ID
     * @return  Trait Modifier
     */
    override fun traitSum(id: String): Int {
        var sum = 0
        for (k in traits) {
            sum += k.intValue(id)
        }
        return sum
    }

    /**
     * True when any relation entry's name equals the target's id in any case, whatever its value.
     */
    fun hasOpinionOn(tgt: Person): Boolean {
        for (k in this.relations) {
            if (tgt.personId.equals(k.name, ignoreCase = true)) return true
        }
        return false
    }

    override fun hasItem(itm: String): Boolean {
        return false
    }

    fun age(c: World): Int {
        val d2 = c.dayAt(0) - birthDay
        return (d2 / 365.25).toInt()
    }

    /**
     * Links parent and child both ways by id, creating either list on first use.
     */
    fun addChild(child: Person) {
        if (children == null) children = ArrayList<String>()
        children!!.add(child.personId)
        if (child.parents == null) child.parents = ArrayList<String>()
        child.parents!!.add(personId)
    }

    /**
     * Checks for a specific trait and matching property value
     *
     * @param key Key to check for
     * @param value Value to compare to: Boolean, String or Int
     * @return True if found otherwise false
     */
    fun hasTraitWith(key: String, value: Any): Boolean {
        return traits.any { it.matches(key, value) }
    }

    /**
     * Ignores a trait whose id, in any case, is already present.
     */
    fun addTrait(trait: Trait) {
        if (!hasTrait(trait.id)) {
            traits.add(trait)
        }
    }

    /**
     * Determines the level of an attribute for this person.
     *
     * @param c1 Attribute Category
     * @return   Attribute value
     */
    fun attribute(c1: Attribute): Int {
        // Attributes outside the four, such as NONE, give 0.
        return when (c1) {
            Attribute.AGILITY -> agility
            Attribute.BRAWN -> brawn
            Attribute.WITS -> wits
            Attribute.WILL -> will
            else -> 0
        }
    }

    /**
     * Replaces all attributes of this person
     */
    fun setAttributes(m: Int, n: Int, o1: Int, p: Int) {
        agility = m
        brawn = n
        will = o1
        wits = p
    }

    /**
     * Calculates the skill check number of a specified skill for this person.
     *
     * @param sk  Skill Model
     * @return   Skill check number
     */
    fun skillCheck(sk: Skill): Int = skillRating(sk.id, sk.aptitude)

    /**
     * Sum of attribute, skill level and modifiers, never below zero.
     */
    fun skillRating(sk: String, aptitude: Attribute): Int {
        var fm = 0

        // Attribute plus skill level plus bonus, then floored at 0. For example, agility 1 with an
        // unknown skill at −2 and no bonus gives 0.
        val baseAttributeContribution = attributeBonus(aptitude)
        val individualSkillContribution = skillLevel(sk)
        fm = baseAttributeContribution + individualSkillContribution

        val skillBasedContribution = bonus(sk)
        fm += skillBasedContribution
        return max(0, fm)
    }

    /**
     * Adds a new skill or improves a known one, if there is enough experience.
     *
     * @param sk the new skill to be added or increased
     * @param rpg The Effect Data module
     * @param z If true the cost is always 10
     */
    fun addSkill(sk: String, rpg: EffectData, z: Boolean = false) {
        // Costs 10 when z is true, otherwise skillCost. A known skill gains a level, and a new one
        // joins at level 0. If experience is short, nothing changes and no error is raised.
        val q = (rpg as GameData).findSkill(sk)
        val attributeId = q.aptitude
        val attributeLvl = attribute(attributeId)
        val cost = if (z) 10 else skillCost(sk, attributeId)
        val t = skill(sk)
        if (experience >= cost) {
            if (t != null) {
                t.level = t.level + 1
                experience -= cost
            } else {
                val newSkill = Skill(q)
                newSkill.level = 0
                skills.add(newSkill)
                experience -= cost
            }
        }
    }

    /**
     * Tries to add a new skill or increase an old skill.
     *
     * @param data The Effect Data module
     */
    fun improveSkill(data: EffectData) {
        // Every skill enters the draw once; known skills enter again, and those above level 1 a
        // third time. For example, a level 3 skill has three chances to an unknown skill's one.
        val skillModels = ArrayList((data as GameData).skills)
        // Known skills get extra chances to be picked
        val candidates = ArrayList(skillModels)
        for (q in skillModels) {
            val skill = skill(q.id)
            if (skill != null) {
                candidates.add(q)
                if (skill.level > 1) {
                    candidates.add(q)
                }
                skill.setFlag(true)
            }
        }
        if (candidates.isNotEmpty()) {
            val q = candidates[Dice.random(candidates.size)]
            // The drawn skill is bought only if its normal cost is affordable; otherwise the call
            // does nothing.
            if (experience >= skillCost(q.id, q.aptitude)) {
                addSkill(q.id, data)
            }
        }
    }

    /**
     * With z true the cost is 10, otherwise the normal skill cost.
     */
    fun canAfford(sk: String, z: Boolean): Boolean {
        val q = (GameLocator.gameData() as GameData).findSkill(sk)
        val cost = if (z) 10 else skillCost(sk, q.aptitude)
        return experience >= cost
    }

    fun addItem(item: Item) {
        belongings.items.add(item)
    }

    fun equip(item: Item, wear: String) {
        belongings.equipItem(this, item, wear)
    }

    fun equipped(usage: EquipSlot): Item? {
        val t = belongings
        // Reads slot index 0 of the active loadout; equippedIn reads an index of a named loadout
        // instead.
        return t.getItemInSlot(usage, 0, t.getActiveLoadout())
    }

    fun equippedIn(usage: EquipSlot, i1: Int, wear: String): Item? {
        val t = belongings
        return t.getItemInSlot(usage, i1, t.getLoadout(wear))
    }

    override fun gold(): Int = belongings.wealth

    /**
     * Adds to the existing value and replaces the description when the type and person id match.
     * Otherwise a new entry starts at i1.
     */
    fun changeRelation(tId: String, pId: String, i1: Int, desc: String) {
        noteMeeting(pId)
        for (k in relations) {
            if (k.id.equals(tId, ignoreCase = true) && k.name.equals(pId, ignoreCase = true)) {
                val a1 = k.intValue("VALUE")
                k.description = desc
                k.set("VALUE", a1 + i1)
                return
            }
        }
        val k = Trait(tId, pId, desc, null)
        k.set("VALUE", i1)
        relations.add(k)
    }

    /**
     * i1 is the number of days passed. z grants one experience for persons 10 or older, and z1
     * lets an NPC try one skill improvement.
     */
    fun passTime(i1: Int, z: Boolean /* Gain XP for Age */, z1: Boolean) {
        if (z && age(Game.world as World) >= 10) {
            experience += 1
        }
        if (z1 && (!isPlayer())) {
            improveSkill(GameLocator.gameData()!!)
        }
        // Heal injuries
        val indexedTraits = traits.indices.reversed()
        // The injury list is built before any removal, so removing a trait does not disturb this
        // iteration.
        val injuryTraits = indexedTraits.map { traits[it] }.filter { it.matches("TYPE", "INJURY") }
        for (k in injuryTraits) {
            k.intValue("HEALING_TIME")
            val j2 = k.intValue("TIMESTAMP")
            // Days since the injury, capped at i1. Each of those days a coin flip may heal it; for
            // example, a 5-day-old injury over 3 days gets up to three flips.
            var j3 = (Game.world as World).currentDay - j2
            if (j3 > i1) {
                j3 = i1
            }
            if (j3 > 0) {
                for (h in 0 until j3) {
                    if (Dice.random(2) == 0) {
                        traits.remove(k)
                        break
                    }
                }
            }
        }
        // Longer spans make clearing the cache likelier.
        if (cache != null && Dice.random(30) < i1) {
            cache?.clear()
        }
    }

    /**
     * Adds a new injury of the given type, worsened by an existing one, and returns its name.
     */
    fun injure(s: String, i1: Int): String {
        // The first trait holding key s sets the severity: none gives level 1, 1 gives level 2,
        // and 2 or more gives level 3. The old trait is replaced by the new one.
        val t = traits.firstOrNull { it.has(s) }
        val count = t?.intValue(s) ?: 0
        if (t != null) {
            traits.remove(t)
        }
        val newInjuryTrait = when (count) {
            0 -> (GameLocator.gameData() as GameData).findTrait("INJURY_" + s + "_1")
            1 -> (GameLocator.gameData() as GameData).findTrait("INJURY_" + s + "_2")
            else -> (GameLocator.gameData() as GameData).findTrait("INJURY_" + s + "_3")
        }
        val injury = Trait(newInjuryTrait)
        // The day stamp lets passTime count the days the injury has lasted.
        injury.set("TIMESTAMP", (Game.world as World).currentDay)
        traits.add(injury)
        return newInjuryTrait.name
    }

    /**
     * Removes money from this person, never going below zero.
     *
     * @param i1 The amount to remove
     */
    override fun spend(i1: Int) {
        // Spending more than the wealth held leaves zero rather than debt.
        this.belongings.wealth -= i1
        if (this.belongings.wealth < 0) this.belongings.wealth = 0
    }

    fun baseDefense(): Int = 3

    override fun veterancy(): Int = 0

    fun initialize() {
    }

    fun count(): Int = 1

    override val value: Int get() = 0

    fun update() {
    }

    fun onEvent(s: String) {
    }

    // FleetBattle.endCombat calls this when the player's ship goes down. What follows is the battle
    // end's: the fleet is cut to the reset flagship and the "outro_sunk" story runs.
    fun onShipSunk() {
    }

    // As a battle unit: one person, fighting with the skills of the weapons in hand
    override val maxStrength: Int get() = size()
    override val typeName: String get() = super<Unit>.typeName
    override fun initialize(data: CombatDataLoader, side: Side) = prepareForBattle(data, side)
    /**
     * true gives the ranged attack, which is 0 without a ranged weapon; false gives melee skill
     * plus melee bonus.
     */
    override fun getFlagBonus(firstEdition: Boolean): Int =
        if (firstEdition) (if (battleState.rangedWeapon == Trait.empty()) 0 else shootingSkill() + shootingBonus())
        else meleeSkill() + meleeBonus()
    override val portrait: Bitmap? get() = halfPortrait(64, 64)

    // Caller names for the members above
    fun getSkillTarget(skill: Skill): Int = skillRating(skill.id, skill.aptitude)
    fun setName(first: String, last: String) {
        firstName = first
        familyName = last
    }
    fun addWealth(i1: Int) = changeWealth(i1)
    /** Whether this person has a relation with p, as a governor needs to know whom he pardons. */
    fun isRelatedTo(p: Person): Boolean = hasOpinionOn(p)
    fun addRelationValue(tId: String, pId: String, i1: Int, desc: String) = changeRelation(tId, pId, i1, desc)
    val empire: Citizen? get() = faction
    val topRank: Trait get() = highestRank()
    val nationality: Nationality get() = origin
    val traitsWithoutPersonality: ArrayList<Trait> get() = characterTraits()
    fun hasTraitValue(key: String, value: Any): Boolean = hasTraitWith(key, value)
    fun prepareForCombat(c1: CombatDataLoader, h: Side) = prepareForBattle(c1, h)
    fun getRelationObject(p: Person): Opinion = opinionOf(p)
    fun relationTo(p: Person): Opinion = opinionOf(p)
    fun knows(p: Person): Boolean = hasOpinionOn(p)
    /** A friend or an enemy by the relation level of this person's opinion of p. */
    fun isFriend(p: Person): Boolean = opinionOf(p).level() == RelationLevel.FRIEND
    fun isEnemy(p: Person): Boolean = opinionOf(p).level() == RelationLevel.RIVAL
    fun getRelationTier(p: Person): Mood = mood(p)
    fun getItemInSlot(slot: EquipSlot, i1: Int, wear: String): Item? = equippedIn(slot, i1, wear)
    fun getItemsForUse(slot: EquipSlot): List<Item> = itemsFor(slot)
    fun trainSkill(sk: String, data: EffectData) = addSkill(sk, data)
    fun rollPrestigeBonus(): Int = prestigeLevel()
    fun getSkillRating(sk: String): String = ratingText(sk)
    fun describeSkill(sk: String): String = skillInfo(sk)
    fun canAffordSkill(sk: String, z: Boolean): Boolean = canAfford(sk, z)
    fun makePortrait(i1: Int, i2: Int): Bitmap = portrait(i1, i2)
    fun getCharmResult(world: World): Appearance = createAppearance(world)
    fun getAdjustedAge(c: World): Int = age(c)
    fun getAge(c: World): Int = yearsOld(c)
    fun addSpouse(spouse: Person) = marry(spouse)
    fun getSkill(sk: String, aptitude: Attribute): Int = skillRating(sk, aptitude)
    fun getSkillTotal(sk: String, aptitude: Attribute): Int = skillRating(sk, aptitude)
    fun addOpinion(tId: String, pId: String, i1: Int, desc: String) = changeRelation(tId, pId, i1, desc)
    fun setStatistics(m: Int, n: Int, o1: Int, p: Int) = setAttributes(m, n, o1, p)
    fun currentPost(): Trait = highestRank()

    fun gainExperience(i1: Int) {
        experience += i1
    }

    // A long press on a skill row marks nothing.
    fun noopMark(@Suppress("UNUSED_PARAMETER") sk: String) {
    }

    /**
     * The player's attribute total for character creation, read and set through Person.formatter.
     */
    class Formatter {
        /**
         * Reads and writes the shared companion value, so every Person and formatter sees the same
         * total.
         */
        fun total(): Int = attributePoints
        fun setTotal(i1: Int) {
            attributePoints = i1
        }
        fun attributePoints(): Int = attributePoints
    }

    companion object {

        /**
         * Starts at 15 and is shared by all persons through the companion.
         */
        var attributePoints = 15
        val formatter = Formatter()

        /**
         * Fills the template of trait s, for example "SON", with the joined names of the listed
         * persons. If game data or the trait cannot be found, it returns the default error text.
         */
        fun describeFamily(s: String, list: List<String>): String {
            val world = Game.world as World
            val data: EffectData = try {
                GameLocator.gameData()!!
            } catch (e: GameException) {
                Timber.e(e)
                return ResourceStrings.get(R.string.default_error)
            }
            val b = data as GameData
            try {
                val k = b.findTrait(s)
                // Each id is looked up in world.characters; the joined names fill the template's
                // "name" key.
                val list2 = ArrayList(list.map { GameLocator.findPerson(world.characters, it) }
                    .map { it.name })
                val map = HashMap<String, String>()
                map["name"] = ResourceStrings.join(list2)
                return GameLocator.format(k.template, map)
            } catch (e: GameException) {
                Timber.e(e)
            }
            return ResourceStrings.get(R.string.default_error)
        }
    }
}
