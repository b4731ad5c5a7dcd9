/*
 * Models a tavern building that holds a pool of waiting recruits in three skill tiers and a count
 * of rumors the player can buy. The JSON constructor and writeJson use the same layout, with the
 * recruits stored as an array of three numbers: unskilled, average, skilled. restock, when given a
 * tl above zero, rerolls the rumor count and then either shrinks the recruit pool to a cap tied to
 * the location's cargo value or adds new recruits by chance. Every path through restock ends in
 * initDefense. clampRecruits keeps each tier at zero or above after loading and after addPeople.
 */
package app.location

import app.campaign.Campaign
import app.people2.Person as People
import app.empire.Empire
import app.game.CrewType
import app.item.Attribute
import app.game.util.Dice
import app.game.GameException
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import app.util.GameLocator
import game.world.World
import timber.log.Timber

class TavernQuarter : Building {
    /**
     * Story text from the last spendRumor call; it is null until a rumor is bought, or when no
     * known story was found.
     */
    var rumor: String? = null
    var recruitsUnskilled: Int = 0
    var recruitsAverage: Int = 0
    var recruitsSkilled: Int = 0
    /**
     * Number of rumors left to buy; a negative value read from JSON is raised to 0.
     */
    var rumors: Int = 0

    constructor(loc: Location) : super(BuildingType.TAVERN_QUARTER, null, loc)

    constructor(campaign: Campaign, p: JsonParser, loc: Location, bid: String) : super(BuildingType.TAVERN_QUARTER, bid, loc) {
        while (p.nextToken() != JsonToken.END_OBJECT) {
            // A token that carries no current name is passed over.
            val field = p.currentName ?: continue
            when (field) {
                "value" -> value = p.nextIntValue(0)
                "rumors" -> {
                    rumors = p.nextIntValue(0)
                    if (rumors < 0) {
                        rumors = 0
                    }
                }
                "persons" -> {
                    // Moves onto START_ARRAY; each string after it is a person name looked up
                    // among the campaign's characters.
                    p.nextToken()
                    while (p.nextToken() != JsonToken.END_ARRAY) {
                        try {
                            persons.add(GameLocator.findPersonByName(campaign.characters, p.text))
                        } catch (e: GameException) {
                            Timber.e(e)
                        }
                    }
                }
                "recruits" -> {
                    // Jackson's nextIntValue returns the given default 0 when the next token is
                    // not an integer, so a short or malformed array leaves tiers at 0.
                    p.nextToken() // Array
                    recruitsUnskilled = p.nextIntValue(0)
                    recruitsAverage = p.nextIntValue(0)
                    recruitsSkilled = p.nextIntValue(0)
                    clampRecruits()
                    p.nextToken() // END_ARRAY
                }
            }
        }
    }

    /**
     * Writes under this building's id as a field name, so the caller must already have a JSON
     * object open; rumors and persons are only written when non-empty.
     */
    override fun writeJson(g: JsonGenerator) {
        g.writeFieldName(id)
        g.writeStartObject()
        g.writeFieldName("value")
        g.writeNumber(value)
        if (rumors > 0) {
            g.writeFieldName("rumors")
            g.writeNumber(rumors)
        }
        if (persons.isNotEmpty()) {
            g.writeFieldName("persons")
            GameLocator.writePersons(persons, g)
        }
        g.writeFieldName("recruits")
        g.writeStartArray()
        g.writeNumber(recruitsUnskilled)
        g.writeNumber(recruitsAverage)
        g.writeNumber(recruitsSkilled)
        g.writeEndArray()
        g.writeEndObject()
    }

    override fun restock(tl: Int) {
        if (tl > 0) {
            // With no campaign or first character, only initDefense runs.
            val world = GameLocator.campaign() ?: run { initDefense(); return }
            val avatar = world.firstCharacter ?: run { initDefense(); return }

            // Rolls on tl capped at 3, then adds a bonus that World derives from the first
            // character's ATHLETICS with BRAWN.
            val t = Dice.roll(if (tl < 3) tl else 3)
            rumors = t + World.bonusFor(avatar.getSkillTotal("ATHLETICS", Attribute.BRAWN))

            // Cap on waiting recruits: 5% of cargo value where PIRATES is present, 2.5% elsewhere;
            // cargo value 1000 gives 50 or 25.
            val cap = location.cargoValue
            val max = if (location.hasFeature(Commodity.PIRATES)) {
                0.05
            } else {
                0.025
            }
            if (totalRecruits > max * cap) {
                // Too many recruits waiting: scale them down to the cap
                val ratio = (max.toDouble() * cap) / totalRecruits
                recruitsUnskilled = (ratio * recruitsUnskilled).toInt()
                recruitsAverage = (ratio * recruitsAverage).toInt()
                recruitsSkilled = (ratio * recruitsSkilled).toInt()

            } else {
                val character = GameLocator.campaign()?.firstCharacter
                if (character != null) {
                    val empire = GameLocator.campaign()?.findFaction(location.getFaction()?.id ?: "") as Empire?
                    if (empire != null) {
                        // Prestige used below is never under 10.
                        val prestige = Math.max(character.rollPrestigeBonus(), 10)
                        val crimeRecord = empire.getRecord(character.id)

                        // Sums tl rolls of Dice.roll(2) + 3, capped at 100; it later scales the
                        // rate as a percentage.
                        var seed = 0
                        for (i in 0 until tl) {
                            seed += Dice.roll(2) + 3
                        }
                        if (seed > 100) {
                            seed = 100
                        }
                        // 0.015 for SEAMAN; otherwise 0.02 where PIRATES is present without
                        // BUCCANEERS, else 0.005.
                        val pMax: Double
                        if (sailorType == CrewType.SEAMAN) {
                            pMax = 0.015
                        } else {
                            pMax = if (location.hasFeature(Commodity.PIRATES) && !location.hasFeature(Commodity.BUCCANEERS)) {
                                0.02
                            } else {
                                0.005
                            }

                        }
                        // Each point of max(fame, prestige) minus crime moves the rate by 0.0025,
                        // which is then clamped to 0.0025..0.05.
                        val p1 = Math.max(crimeRecord.getFameLevel(), prestige) - crimeRecord.getCrimeLevel()
                        var p = pMax + 0.0025 * p1

                        if (p < 0.0025) {
                            p = 0.0025
                        } else if (p > 0.05) {
                            p = 0.05
                        }

                        // Example: pMax 0.015, fame 4, prestige 10, crime 2 gives p1 = 8 and p =
                        // 0.035; with cap 1000 and seed 21, 7.35 means 7 recruits plus a 35%
                        // chance of an 8th.
                        p = cap * p * seed / 100.0
                        val base = p.toInt()
                        val frac = p - base

                        // The fractional part becomes one extra recruit by chance
                        var numRecruits = base
                        if (Dice.nextDouble() < frac) {
                            numRecruits++
                        }

                        // Adds one recruit per pass and stops early once the pool reaches max *
                        // cap.
                        while (numRecruits > 0 && totalRecruits < max * cap) {
                            // Distribute the recruits among the crew types randomly
                            for (j in 0..0) {
                                // A roll under 10 goes to skilled, 10 to 29 to average, and all
                                // other rolls to unskilled.
                                val r = Dice.roll(100)
                                if (r < 10) {
                                    recruitsSkilled++
                                } else if (r < 30) {
                                    recruitsAverage++
                                } else {
                                    recruitsUnskilled++
                                }
                            }
                            numRecruits--
                        }
                    }
                }
            }
        }
        // Runs for every call, including tl of 0 or less.
        initDefense()
    }

    /**
     * SEAMAN when there is no player fleet or its name generator id is TRADER; otherwise BUCCANEER
     * where the location has BUCCANEERS, and PIRATE elsewhere.
     */
    val sailorType: CrewType
        get() {
            var ct: CrewType = CrewType.SEAMAN
            val p = GameLocator.campaign()?.playerFleet()
            if (p != null) {
                ct = CrewType.PIRATE
                if (p.nameGenerator.id == "TRADER") {
                    ct = CrewType.SEAMAN
                } else if (location.hasFeature(Commodity.BUCCANEERS)) {
                    ct = CrewType.BUCCANEER
                }
            }
            return ct
        }

    /**
     * The count offered is the waiting pool, limited to the free crew room of the player fleet,
     * and 0 for a fleet with no room.
     */
    fun getMaxRecruits(): Int {
        val n = (Game.world as Campaign).playerFleet().totalFreeCapacity()
        if (n <= 0) {
            return 0
        }
        return Math.min(totalRecruits, n)
    }

    val totalRecruits: Int
        get() = recruitsUnskilled + recruitsAverage + recruitsSkilled

    /**
     * Costs the player fleet 1 wealth and stores a random known story in rumor.
     */
    fun spendRumor() {
        if (rumors > 0) {
            GameLocator.campaign()?.playerFleet()?.addWealth(-1)
            rumor = GameLocator.campaign()?.randomKnownStory()
            // With no known story available, the remaining count is cleared.
            if (rumor == null) {
                rumors = 0
            }
            rumors--
        } else {
            Timber.e("Trying to set rumor when there are none left!")
        }
    }

    /**
     * Only raises negative tiers to 0; no upper limit is applied here.
     */
    fun clampRecruits() {
        if (recruitsSkilled < 0) {
            recruitsSkilled = 0
        }
        if (recruitsAverage < 0) {
            recruitsAverage = 0
        }
        if (recruitsUnskilled < 0) {
            recruitsUnskilled = 0
        }
    }

    /**
     * Quality 3 or more goes to skilled, exactly 2 to average, and anything lower to unskilled;
     * the whole totalCount lands in one tier.
     */
    fun addPeople(people: People) {
        val pa = people.quality
        if (pa >= 3) {
            recruitsSkilled += people.totalCount
        } else if (pa == 2) {
            recruitsAverage += people.totalCount
        } else {
            recruitsUnskilled += people.totalCount
        }
        clampRecruits()
    }
}
