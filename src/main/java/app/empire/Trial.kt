package app.empire

import com.selralix.Game
import app.campaign.Campaign
import app.location.Location
import app.ui.base.BaseUnitFragment
import app.game.util.Dice
import com.selralix.util.LogException
import game.world.World
import app.game.world.check.CheckOutcome
import app.item.Attribute
import app.item.Person
import kotlin.math.ceil
import timber.log.Timber

/**
 * IF someone brings a Criminal Charge against you, you will be tried in court.
 */
class Trial(private val defendant: Person, private val location: Location, val accuser: Empire, private var bonus: Int, private var timer: Int) {
    private val prefix = "TRIAL@"
    var result: Int = 0
    /** The defendant's skill in court (see getSkill). */
    val skill: Int
        @JvmName("skillValue") get() = getSkill()
    /** The difficulty of the defendant's check (see getDifficulty). */
    val difficulty: Int
        @JvmName("difficultyValue") get() = getDifficulty()

    init {
        if (timer == 0)
            // Waits 30 days plus up to difficulty times 30, e.g. difficulty 2 gives 30 to 89 days.
            timer = Dice.roll(getDifficulty() * 30) + 30
    }

    /** Writes the trial into the save's objects as the positional array CampaignLoader.loadTrial reads. */
    fun writeJson(g: com.fasterxml.jackson.core.JsonGenerator) {
        g.writeFieldName(prefix + defendant.personId)
        g.writeStartArray()
        g.writeString(defendant.personId)
        g.writeString(location.id)
        g.writeString(accuser.id)
        g.writeNumber(bonus)
        g.writeNumber(timer)
        g.writeEndArray()
    }


    /**
     * Get the skill of the defendant
     *
     * @return the LEARNING skill of the defendant, halved without the LAWYER trait, plus the bonus
     */
    private fun getSkill(): Int {
        var skill = defendant.getSkillTotal("LEARNING", Attribute.WITS)
        if (!defendant.hasTrait("LAWYER"))
            skill = ceil(skill * 0.5).toInt()
        skill += bonus
        return skill
    }

    /**
     * Get the difficulty of the check.  This is equal to the higher crime-level of the defendant's records
     * with the accuser and with the court's faction.
     * If the defendant is not related to the court's faction, this is counted as having one additional crime-level.
     */
    private fun getDifficulty(): Int {
        val accuserReport = accuser.getRecord(defendant.personId)
        val court = location.getFaction() as Empire
        val courtReport = court.getRecord(defendant.personId)
        val maxCrimeLevel = Math.max(accuserReport.getCrimeLevel(), courtReport.getCrimeLevel())

        // An unrelated court adds one level, e.g. levels 1 and 2 give 3.
        return if (!court.hasOriginOf(defendant)) maxCrimeLevel + 1 else maxCrimeLevel
    }


    fun resolve(fragment: BaseUnitFragment) {
        val c = Game.world as Campaign
        // Time passes in hours, 24 per remaining day, before the verdict, and only once because
        // the timer is then cleared.
        if (timer > 0)
            c.advanceDays(timer * 24, fragment)
        timer = 0
        val skill = getSkill()
        val difficulty = getDifficulty()
        val outcome = World.rollCheck(skill, difficulty)

        val court = location.getFaction() as Empire
        val record = court.getRecord(defendant.personId)
        when (outcome) {
            CheckOutcome.SUCCESS -> {
                // You are not guilty of any crimes
                record.pardon()
                // An acquittal still costs 100 per difficulty level with a floor of 100, so
                // difficulty 0 costs 100.
                defendant.changeWealth(-(getDifficulty().coerceAtLeast(1) * 100))
            }
            // A critical result pardons without any charge.
            CheckOutcome.CRITICAL ->
                // You are not guilty of any crimes
                record.pardon()
            // Failing outcomes leave the record unchanged.
            CheckOutcome.FUMBLE, CheckOutcome.FAIL, CheckOutcome.CONTINUE -> {
            }
            else -> Timber.e(LogException("Trial returned an invalid result $outcome"))
        }
        // Stores the raw outcome value for callers, including outcomes that were only logged.
        result = outcome.value
    }

}
