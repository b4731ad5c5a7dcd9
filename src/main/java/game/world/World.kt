package game.world

import app.game.GameState
import app.util.GameLocator
import app.game.util.Dice
import app.game.GameException
import app.game.world.check.CheckOutcome
import citizen.Citizen
import app.item.Person
import app.item.CrewGroup
import campaign.party.Party
import game.terrain.Mappable
import timber.log.Timber
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.atomic.AtomicInteger

abstract class World : GameState {
    val characters = ArrayList<Person>()
    val factions = ArrayList<Citizen>()
    val groups = ArrayList<Party>()
    var startDay = 0
    var calendar = GregorianCalendar()
    var dayCount = 0
    private var lastTick = System.currentTimeMillis()
    var playTime: Long = 0
        private set
    var name: String = World::class.java.name
    var title = World::class.java.name
    val hour: Int
        get() = calendar.get(Calendar.HOUR_OF_DAY)

    val firstCharacter: Person
        get() = characters[0]

    val currentDay: Int
        get() = dayAt(0)

    abstract fun describeState(chapter: Int): String
    abstract fun currentGroup(): Party?
    abstract fun findScene(sceneId: String): Mappable?

    open fun dayAt(turns: Int): Int {
        return 0
    }

    fun isAdult(): Boolean {
        // True once at least 365 days have passed since startDay; with the base dayAt always
        // returning 0 this depends on a subclass override.
        return currentDay - startDay >= 365
    }

    fun findGroup(group: CrewGroup): Party? {
        for (p in groups) if (p.containsGroup(group)) return p
        return null
    }

    fun updatePlayTime() {
        // Adds only the time since the last tick, so calling resetTimer after a pause keeps the
        // paused span out of playTime.
        playTime += System.currentTimeMillis() - lastTick
        lastTick = System.currentTimeMillis()
    }

    fun resetTimer() {
        lastTick = System.currentTimeMillis()
    }

    fun findCharacter(id: String): Person {
        return GameLocator.findPerson(characters, id)
    }

    fun findFaction(id: String): Citizen {
        for (f in factions) {
            var s = f.id
            // Matches the bare id or the id with the FCT@ prefix, ignoring case, so callers may
            // pass either form.
            if (s.equals(id, ignoreCase = true) || s.equals("FCT@" + id, ignoreCase = true)) return f
        }
        // Throws rather than returning null when no faction matches.
        throw GameException("Could not identify faction $id")
    }

    companion object {
        val idCounter = AtomicInteger()
        /** The counter of unique ids, kept in the save ("seed", "unique_seed") so a loaded game makes no id twice. */
        fun uniqueSeed(): AtomicInteger = idCounter

        /** The sign written before prices. */
        fun currencySymbol(): String = "$"

        /** The successes a skill's dice pool brings as a bonus. */
        fun bonusFor(skill: Int): Int = modifiedRoll(skill)

        fun skillBonus(skill: Int): Int = bonusFor(skill)

        fun rollCheck(skill: Int, target: Int): CheckOutcome = rollSkillCheck(skill, target)
        var delimiter = '$'
        fun noOp(@Suppress("UNUSED_PARAMETER") hour: Int) {
//Do Nothing
        }

        /**
         * Calculate the result of a skill check
         * @param skill Skill modifier tied to the roll
         * @param target Target to achieve
         * @return The outcome of the roll
         */
        fun rollSkillCheck(skill: Int, target: Int): CheckOutcome {
            val roll = modifiedRoll(skill)
            val msg = "Skill Roll " + skill + " vs " + target + ": " + roll
            // Writes the roll and target to Timber.d before the outcome is decided, so every
            // check is recorded even when it fails.
            Timber.d(msg)
            // Bands run from the top down: target+3 or more is CRITICAL, above target is SUCCESS,
            // an exact tie is CONTINUE, zero or target-3 or less is FUMBLE, else FAIL. With target
            // 4: 7 is CRITICAL, 5 SUCCESS, 4 CONTINUE, 1 FUMBLE, 2 FAIL.
            return if (roll >= target + 3) CheckOutcome.CRITICAL else if (roll > target) CheckOutcome.SUCCESS else if (roll == target) CheckOutcome.CONTINUE else if (roll == 0 || roll <= target - 3) CheckOutcome.FUMBLE else CheckOutcome.FAIL
        }

        /**
         * Rolls the dice pool for a skill
         * @param size size of the dice pool
         * @return the result of the roll
         */
        fun modifiedRoll(size: Int): Int {
            // Rolls a pool of size six-sided dice, with 5 passed as the third argument to
            // Dice.roll.
            val r = Dice.roll(size, 6, 5)
            return r
        }
    }
}
