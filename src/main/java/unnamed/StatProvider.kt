/*
 * Serves campaign figures to an ink story as external functions. Each StatProvider carries an
 * opcode, and call looks up the running campaign through GameLocator and returns the integer that
 * opcode selects. The companion object creates one shared instance per opcode from 0 to 24, which
 * is the whole range the when in call accepts; any other opcode throws IllegalStateException.
 * Arguments passed in from the story are never read. Most branches fall back to 0 when the
 * encounter, battle setup, player location or building they need is absent.
 */
package unnamed

import app.location.FortressLocation as Fortress
import app.location.GovernmentHallLocation as GovernmentHall
import app.location.LocationLog
import app.location.Station as MapEvent
import app.location.TavernQuarter
import app.empire.Empire
import app.people.Role
import app.ship.ItemCategory
import com.selralix.Game
import app.core.Logger
import app.util.GameLocator
import com.bladecoder.ink.runtime.Story
import app.item.Person as GameCharacter
import game.world.World
import app.game.util.Dice

// Each instance supplies one value of the running campaign; the opcode selects which.
class StatProvider(private val opcode: Int) : Story.ExternalFunction<Any> {
    /**
     * Twenty-five shared instances, one for each opcode 0 to 24, so every branch of the when has
     * exactly one provider here.
     */
    companion object {
        @JvmField val goldTreasury = StatProvider(0)
        @JvmField val shipCount = StatProvider(1)
        @JvmField val foodStock = StatProvider(2)
        @JvmField val foodStockLimit = StatProvider(3)
        @JvmField val crewMorale = StatProvider(4)
        @JvmField val crewMoraleLimit = StatProvider(5)
        @JvmField val crewCount = StatProvider(6)
        @JvmField val crewCapacity = StatProvider(7)
        @JvmField val shipCannons = StatProvider(8)
        @JvmField val fleetSize = StatProvider(9)
        @JvmField val fleetCapacity = StatProvider(10)
        @JvmField val sailorCount = StatProvider(11)
        @JvmField val dayCount = StatProvider(12)
        @JvmField val monthCount = StatProvider(13)
        @JvmField val yearCount = StatProvider(14)
        @JvmField val shipSpeed = StatProvider(15)
        @JvmField val reputation = StatProvider(16)
        @JvmField val treasuryBalance = StatProvider(17)
        @JvmField val playerTitle = StatProvider(18)
        @JvmField val fortressCount = StatProvider(19)
        @JvmField val fortressCannons = StatProvider(20)
        @JvmField val playerWealth = StatProvider(21)
        @JvmField val tradeVolume = StatProvider(22)
        @JvmField val supplyCost = StatProvider(23)
        @JvmField val pardonCost = StatProvider(24)
    }

    override fun call(vararg os: Any?): Any {
        // The double-bang throws NullPointerException when no campaign is running, so the story
        // may only call these functions while a campaign exists.
        val campaign = GameLocator.campaign()!!
        return when (opcode) {
            0 -> (campaign.encounter?.skill ?: 0)
            1 -> (campaign.encounter?.result ?: 0)
            2 -> campaign.battleSetup?.round ?: 0
            3 -> (campaign.battleSetup?.player1?.totalStrength() ?: 0)
            4 -> (campaign.battleSetup?.player1?.ordinal ?: 0)
            5 -> 0 // was campaign.story.fleetAi.storyValue(): nothing in the tree holds such a value
            6 -> {
                // Opcode 6 yields a pardon cost. It is 0 when the player's location has no
                // government hall. It is also 0 unless a governor is found, is related to the
                // first character, and the empire reports that character as wanted.
                val gh = campaign.playerLocation()?.getBuildingByType("GOVERNMENT_HALL") as GovernmentHall?
                if (gh == null)
                    0
                else {
                    val pc = (Game.world as World).firstCharacter
                    val loc = gh.location
                    val emp: Empire = loc.getFaction() as Empire
                    var pardon = false
                    val c: GameCharacter? = loc.findCharacterByTitle(Role.GOVERNOR.toString())
                    if (c == null)
                        Logger.log(LocationLog.TAG, "Failing to find governor while checking for pardon.")
                    else {
                        if (c.isRelatedTo(pc)) {
                            pardon = emp.isWantedBy(pc.personId)
                        }
                    }
                    var cost = 0
                    if (pardon) {
                        // The character, empire and governor are looked up again here; the citizen
                        // record supplies the crime and pardon counts used below.
                        val pc2 = (Game.world as World).firstCharacter
                        val emp2 = gh.location.getFaction() as Empire
                        val rec = emp2.getCitizenRecord(pc2.personId)
                        val j: GameCharacter? = gh.location.findCharacterByTitle(Role.GOVERNOR.toString())
                        if (j == null) {
                            Logger.log(LocationLog.TAG, "Failing to find governor while checking for pardon cost.")
                            // Returned as is, skipping the rounding below, where adding 499 to
                            // Integer.MAX_VALUE would overflow.
                            cost = Integer.MAX_VALUE
                        } else {
                            // A higher relation value lowers the cost. Crimes 3 and relation 40
                            // give 3 × 500 × 0.6 = 900; one earlier pardon doubles that to 1800,
                            // which then rounds up to 2000.
                            val fOpinion: Float = (100 - j.getRelationObject(pc2).value()).toFloat() / 100f
                            cost = Math.round(rec.crimes.toFloat() * 500 * fOpinion)
                            // Each earlier pardon adds one more multiple of the base cost; zero
                            // pardons leave it unchanged.
                            if (rec.pardons > 0) {
                                cost *= rec.pardons + 1
                            }
                            // round up to the next multiple of 500
                            cost = (cost + 499) / 500 * 500
                        }
                    }
                    cost
                }
            }
            // Opcode 7 is the tavern's recruit limit, 0 without a location or tavern.
            7 -> (campaign.playerLocation()?.getBuildingByType("TAVERN_QUARTER") as TavernQuarter?)?.getMaxRecruits()
                    ?: 0
            // Totals the population of each group's people within the current group.
            8 -> campaign.currentGroup().groups.sumBy { GameLocator.sumPopulation(it.people) }
            9 -> campaign.currentGroup().daysSincePay
            10 -> campaign.currentGroup().payDelayLevel
            11 -> campaign.currentGroup().dailyCost
            12 -> campaign.currentGroup().movePoints
            13 -> campaign.currentGroup().halfPayPeriod
            14 -> campaign.currentGroup().dailyBalance
            15 -> {
                val party = campaign.currentGroup()
                // Morale at or below zero turns into a penalty equal to the group's speed bonus;
                // positive morale gives 0.
                if (party.morale <= 0)
                    -party.speedBonus
                else
                    0
            }
            16 -> campaign.currentHour()
            17 -> campaign.currentDelivery().value
            18 -> campaign.playerLocation()?.getRecruitLimit() ?: 0
            19 -> ((campaign.playerLocation()?.getBuildingByType("FORTRESS") as Fortress?)?.defense) ?: 0
            20 -> {
                var sum = 0
                val f = (campaign.playerLocation()?.getBuildingByType("FORTRESS") as Fortress?)
                // Only CANNON items count, summed by amount; a missing location or fortress leaves
                // the sum at 0.
                f?.items?.forEach { if (it.type == ItemCategory.CANNON) sum += it.amount }
                sum
            }
            // Stealth minus twice the empire standing: stealth 10 and standing 3 give 4.
            21 -> campaign.playerLocation()?.let { it.getStealth() - it.getEmpireStanding() * 2 } ?: 0
            22 -> {
                val slot: Int
                // Takes the slot of the first map event at the player's location. If none matches,
                // a "TEMP" event is built whose slot is Dice.roll(11) plus 2, and that slot is
                // returned.
                slot = (campaign.mapEvents.filter { it.location == campaign.playerLocation() }.firstOrNull()
                        ?: MapEvent("TEMP", Dice.roll(11) + 2, campaign.playerLocation())).slot
                slot
            }
            23 -> campaign.encounter?.difficulty ?: 0
            24 -> campaign.dayPart()
            else -> throw IllegalStateException()
        }
    }
}
