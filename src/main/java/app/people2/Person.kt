/*
 * Models a group of people, counted as active, injured and ill, with an experience total, and lets
 * the group fight as a battle Unit. Experience gives quality, and quality plus the weapon traits
 * kept in the private UnitState give most combat values. initialize fills that state: the unit
 * type, the melee weapon in target and the ranged weapon in destination, which many getters then
 * read. writeJson and fromJson save and restore only the id, name, experience and counts. The
 * companion maps opinion scores to icons and text.
 */
package app.people2

import android.widget.ImageView
import com.selralix.battle.BattleWorld
import com.selralix.pirates2.R as CombatR
import app.battle.combat.Defaults as BattleSettings
import app.battle.combat.CombatDataLoader
import app.battle.combat.Side
import app.unit.Morale
import app.unit.Unit
import app.unit.UnitCategory
import app.unit.UnitSprite
import app.unit.UnitState
import app.trait.Trait
import com.selralix.pirates2.R
import game.world.text.ResourceStrings
import game.render.Images
import app.game.util.Dice
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import timber.log.Timber
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

class Person(
    val id: String, override val name: String,
    var experience: Int, active: Int, injured: Int, ill: Int
) : Unit {
    override var active: Int = 0
    var injured: Int = 0
    var ill: Int = 0
    /**
     * Per-battle state: morale, moves, weapons and penalty; the state getter exposes it and
     * initialize resets it.
     */
    private val stats: UnitState = UnitState()
    private val relations: UnitSprite = UnitSprite()
    var imageKey: String = ""

    /**
     * Negative counts become zero; the id is lowercased with Locale.US so the key does not depend
     * on the device language, e.g. id "PIRATE" gives "un_pirate_red".
     */
    init {
        this.active = if (active < 0) 0 else active
        this.injured = if (injured < 0) 0 else injured
        this.ill = if (ill < 0) 0 else ill
        imageKey = "un_" + id.lowercase(Locale.US) + "_red"
    }

    override val state: UnitState
        get() {
            return stats
        }

    val totalCount: Int
        get() = active + injured + ill

    /**
     * The die size grows with quality, and a negative quality takes the two-face branch. The
     * result is faces times members over attempt, rounded up with a chance equal to the fraction:
     * quality 2 gives 3 faces, 5 members and attempt 2 give 7.5, so 8 when Dice.random() is below
     * 0.5, else 7.
     */
    fun pickAction(attempt: Int): Int {
        val faces: Int = when {
            quality == 0 -> 1
            quality <= 1 -> 2
            quality <= 2 -> 3
            quality <= 3 -> 4
            quality <= 4 -> 5
            else -> 6
        }
        val raw = faces.toDouble() * totalCount.toDouble() / attempt.toDouble()
        val intpart = Math.floor(raw)
        return if (Dice.random() < raw - intpart) {
            intpart.toInt() + 1
        } else {
            intpart.toInt()
        }
    }

    /**
     * Each call moves morale one step down and returns the matching report. From SHAKEN the report
     * depends on BattleSettings.mode. Any other morale returns "Error." and leaves the state as it
     * is.
     */
    override fun lowerMorale(): String {
        return when (stats.morale) {
            Morale.NORMAL -> {
                stats.morale = Morale.WORRIED
                Timber.d("$name is worried.")
                ResourceStrings.format(CombatR.string.bat_txt_worriedreport, name)
            }

            Morale.WORRIED -> {
                stats.morale = Morale.SHAKEN
                Timber.d("$name is shaken.")
                ResourceStrings.format(CombatR.string.bat_txt_shakenreport, name)
            }

            Morale.SHAKEN -> {
                stats.morale = Morale.SHATTERED
                Timber.d("$name is shattered.")
                if (BattleSettings.mode == 1) {
                    ResourceStrings.format(CombatR.string.bat_txt_incapacitatedreport, name)
                } else {
                    ResourceStrings.format(CombatR.string.bat_txt_shatteredreport, name)
                }
            }

            else -> "Error."
        }
    }

    override fun advanceTurn() {
        reset()
    }

    /**
     * Adds loss to penalty, then removes loss members one at a time: active first, then injured,
     * then ill. A removed active member comes back as injured when Dice.rollAsShort(4) returns
     * more than zero. Losses beyond the group's size change nothing, a loss of zero or less
     * changes only penalty, and the returned text is always empty.
     */
    override fun formatLabel(
        type: String,
        loss: Int
    ): String {
        var text = ""
        stats.penalty += loss
        for (i in 0 until loss)
            when {
                active > 0 -> {
                    active -= 1
                    if (Dice.rollAsShort(4) > 0)
                        injured += 1
                }

                injured > 0 -> injured -= 1
                ill > 0 -> ill -= 1
            }
        return text
    }

    val imageKeyName: String
        get() {
            return this.imageKey
        }

    /**
     * Order matters: type must be set before the weapon lookups read its names, and the sprite is
     * updated last so it sees the filled state.
     */
    override fun initialize(data: CombatDataLoader, side: Side) {
        stats.morale = Morale.NORMAL
        stats.initiative = initiative
        // Moves, cohesion and rank all start at quality plus two, so a quality 3 group gets 5.
        stats.movesLeft = quality + 2
        stats.cohesion = quality + 2
        stats.rank = quality + 2
        stats.bonusPoints = 0
        stats.type = data.findUnitType(id)
        stats.side = side
        // The melee weapon goes into target, which meleeBonus reads, and the ranged weapon goes
        // into destination, which missileBonus, weaponRange and getFlagBonus read.
        with(data.findWeapon(stats.type.meleeName ?: "")) {
            val targetId = this
            stats.target = targetId
        }
        with(data.findWeapon(stats.type.rangedName ?: "")) {
            val destId = this
            stats.destination = destId
        }
        stats.actions = 1
        stats.active = true
        stats.reserve = 0
        stats.penalty = 0
        relations.updateFromUnit(this)
    }

    // Inverse triangular scale: 10, 30, 60, 100 and 150 experience give quality 1 to 5.
    val quality: Int
        get() {
            val exp = experience
            return when {
                // The division by ten is truncated before the square root, so 59 experience gives
                // 5, then sqrt(41) ≈ 6.40, then 2.70, so quality 2.
                exp > 0 ->
                    (Math.sqrt(((exp.toDouble() / 10.0).toInt() * 8 + 1).toDouble()) * 0.5 - 0.5).toInt()

                // Negative experience mirrors the scale, so -30 gives quality -2.
                exp < 0 ->
                    -(Math.sqrt(((abs(exp).toDouble() / 10.0).toInt() * 8 + 1).toDouble()) * 0.5 - 0.5).toInt()

                else -> 0
            }
        }

    /**
     * Uses whichever of the ranged and melee attack values is higher.
     */
    override val strength: Int
        get() = max(getFlagBonus(false), getFlagBonus(true))

    /**
     * Only fit members count toward the maximum, not injured or ill ones.
     */
    override val maxStrength: Int
        get() = active

    override val morale: Int
        get() = quality + 2

    override val skill: Int
        get() = quality + 2

    override val pointValue: Int
        get() = quality * 2

    override val shockLevel: Int
        get() {
            return when (stats.type.category) {
                UnitCategory.HORSE_SHOCK -> 3
                UnitCategory.FOOT_SHOCK -> 2
                UnitCategory.FOOT_MELEE, UnitCategory.FOOT_PHALANX -> 1
                else -> 0
            }
        }

    /**
     * Returns true while morale is SHAKEN or better.
     */
    override fun isAlive(): Boolean {
        return stats.morale <= Morale.SHAKEN
    }

    /**
     * Never below 1, even when the ranged weapon gives no RANGE value.
     */
    override val weaponRange: Int
        get() {
            val value = state.destination.value("RANGE")
            return if (value < 1) 1 else value
        }

    /**
     * Zero when no member is fit, otherwise at least 1. For example skill 4, missile 2, mounted
     * -1, shaken -2 and position 0 give 3.
     */
    override val missileStrength: Int
        get() {
            var result: Int
            if (active <= 0) {
                result = 0
            } else {
                result = skill + missileBonus + mobility + height + positionBonus
                if (result <= 0) {
                    result = 1
                }
            }
            return result
        }

    override val missileBonus: Int
        get() = stats.destination.value("MISSILE")

    override val meleeBonus: Int
        get() = stats.target.value("MELEE")

    override val positionBonus: Int
        get() = 0
    override val initiative: Int
        get() = 3
    override val charge: Int
        get() = 1
    override val veterancy: Int
        get() = 1
    override val mobility: Int
        get() {
            return if (isMounted()) -1 else 0
        }
    override val sprite: UnitSprite
        get() {
            return relations
        }

    /**
     * Reads the threat level from the current battle board, or 0 when there is no battle setup or
     * board.
     */
    override val width: Int
        get() {
            val campaign = Game.world as BattleWorld
            return campaign.battleSetup?.board?.threatLevel(this) ?: 0
        }
    override val height: Int
        get() {
            // The SHAKEN state gives -2 here, which lowers missileStrength by 2.
            return if (stats.morale == Morale.SHAKEN) -2 else 0
        }

    override val typeName: String
        get() {
            return "un_" + stats.type.pixName.lowercase(Locale.US)
        }
    /**
     * Always 4 with the fixed initiative 3 and charge 1; it is never below 1.
     */
    override val ammo: Int
        get() {
            val total = initiative + charge
            return if (total <= 0) 1 else total
        }
    override val range: Int
        get() {
            return quality + 2
        }

    // The attack dice: the ranged strength with a ranged weapon (none without one), else the skill
    // with the melee weapon and the shock of the unit's kind.
    override fun getFlagBonus(firstEdition: Boolean): Int =
        if (firstEdition) (if (stats.destination == Trait.empty()) 0 else missileStrength)
        else skill + meleeBonus + shockLevel

    // The squad's status as its saves once held it: ACTIVE (0) while any member is fit, else
    // INJURED (1) or ILL (2).
    val status: Int
        get() = if (active > 0) Status.ACTIVE.ordinal else if (injured > 0) Status.INJURED.ordinal else Status.ILL.ordinal

    /**
     * For example "3 active/1 injured/0 ill. Veteran quality (30xp)", where the quality word comes
     * from qualityName; an empty group gives "None.".
     */
    fun describeForces(): String {
        val total = totalCount
        return if (total > 0)
            "$active active/$injured injured/$ill ill. $qualityName quality ($experience" + "xp)"
        else
            "None."
    }

    /**
     * Any quality above 5 or below 0 falls to the quality_6 text.
     */
    val qualityName: String
        get() {
            return when (quality) {
                0 -> ResourceStrings.get(R.string.people_txt_quality_0)
                1 -> ResourceStrings.get(R.string.people_txt_quality_1)
                2 -> ResourceStrings.get(R.string.people_txt_quality_2)
                3 -> ResourceStrings.get(R.string.people_txt_quality_3)
                4 -> ResourceStrings.get(R.string.people_txt_quality_4)
                5 -> ResourceStrings.get(R.string.people_txt_quality_5)
                else -> ResourceStrings.get(R.string.people_txt_quality_6)
            }
        }

    override val description: String
        get() = qualityName

    /**
     * Reports zero for every trait id.
     */
    override fun countTrait(id: String): Int {
        return 0
    }

    // --- Serialization ---
    fun writeJson(g: JsonGenerator) {
        g.writeStartObject()
        g.writeStringField("id", id)
        g.writeStringField("name", name)
        g.writeFieldName("experience")
        g.writeNumber(experience)
        g.writeFieldName("active")
        g.writeNumber(active)
        g.writeFieldName("injured")
        g.writeNumber(injured)
        g.writeFieldName("ill")
        g.writeNumber(ill)
        g.writeEndObject()
    }

    // --- Helper methods ---
    fun hasMembers(): Boolean = totalCount > 0

    /**
     * Ids are compared ignoring case.
     */
    fun isSamePerson(p: Person): Boolean {
        return id.equals(p.id, true)
    }

    // Caller names for the members above
    fun matches(p: Person): Boolean = isSamePerson(p)
    fun materialize(): Int = totalCount

    val popId: String get() {
        return "POP@$id"
    }

    enum class Status { ACTIVE, INJURED, ILL }

    companion object {
        fun parse(parser: JsonParser): Person = fromJson(parser)
        fun load(parser: JsonParser): Person = fromJson(parser)

        /**
         * Reads fields until the closing END_OBJECT; each next*Value call moves the parser onto
         * the value after its key. The old "status" and "size" fields pair up: size goes into the
         * count named by the last status seen, so status must come before size. A status name that
         * is not in Status makes valueOf throw.
         */
        fun fromJson(parser: JsonParser): Person {
            var id = ""
            var name = ""
            var active = 0
            var injured = 0
            var ill = 0
            var exp = 0
            var value = 0
            var status2 = Status.ACTIVE
            while (parser.nextToken() !== JsonToken.END_OBJECT) {
                val key = parser.currentName ?: continue
                when (key) {
                    "id" -> id = parser.nextTextValue()
                    "name" -> name = parser.nextTextValue().replaceFirstChar { it.titlecase() }
                    "experience" -> exp = parser.nextIntValue(0)
                    "value" -> value = parser.nextIntValue(0)
                    "active" -> active = parser.nextIntValue(0)
                    "injured" -> injured = parser.nextIntValue(0)
                    "ill" -> ill = parser.nextIntValue(0)
                    "status" -> {
                        val status: String = parser.nextTextValue()
                        status2 = Status.valueOf(status)
                    }
                    "size" -> when (status2) {
                        Status.ACTIVE -> active = parser.nextIntValue(0)
                        Status.INJURED -> injured = parser.nextIntValue(0)
                        Status.ILL -> ill = parser.nextIntValue(0)
                    }
                }
            }
            // A positive legacy "value" replaces experience with the lowest experience for that
            // quality, e.g. 3 gives 60, which is quality 3; values above 5 give 0.
            val experience = if (value > 0)
                when (value) {
                    1 -> 10
                    2 -> 30
                    3 -> 60
                    4 -> 100
                    5 -> 150
                    else -> 0
                }
            else
                exp
            // Old plural ids are renamed before the Person is built, so both imageKey and the unit
            // type lookup in initialize use the new id.
            id = when (id) {
                "PIRATES" -> "PIRATE"
                "BUCCANEERS" -> "BUCCANEER"
                "CIVILIANS" -> "CIVILIAN"
                "MILITIA" -> "MILITIA_PIKE"
                "SOLDIERS" -> "REGULAR_PIKE"
                "SAILORS" -> "SEAMAN"
                else -> id
            }
            return Person(
                id = id,
                name = name,
                experience = experience,
                active = active,
                injured = injured,
                ill = ill
            )
        }

        /**
         * Ranges: -5 and below, -4 to -3, -2 to -1, 0, 1 to 2, 3 to 4, and 5 and above.
         */
        fun getOpinionIcon(value: Int): Int {
            return when {
                value <= -5 -> R.drawable.ic_opinion_nemesis  // nemesis
                value <= -3 -> R.drawable.ic_opinion_rival  // rival
                value <= -1 -> R.drawable.ic_opinion_negative  // -
                value == 0 -> R.drawable.ic_opinion_neutral  // neutral
                value <= 2 -> R.drawable.ic_opinion_positive  // +
                value <= 4 -> R.drawable.ic_opinion_friend  // friend
                value >= 5 -> R.drawable.ic_opinion_intimate  // intimate
                else -> R.drawable.ic_black
            }
        }

        /**
         * The icon and its content description come from the same score, so the thresholds in
         * getOpinionIcon and getOpinionText must stay matched.
         */
        fun setOpinionView(
            v: ImageView,
            value: Int
        ) {
            v.setImageBitmap(Images.getBitmap(getOpinionIcon(value)))
            v.contentDescription = getOpinionText(value)
        }

        fun getOpinionText(value: Int): String {
            return when {
                value <= -5 -> ResourceStrings.get(R.string.status_txt_crew_status_0)
                value <= -3 -> ResourceStrings.get(R.string.status_txt_crew_status_1)
                value <= -1 -> ResourceStrings.get(R.string.status_txt_crew_status_2)
                value == 0 -> ResourceStrings.get(R.string.status_txt_crew_status_3)
                value <= 2 -> ResourceStrings.get(R.string.status_txt_crew_status_4)
                value <= 4 -> ResourceStrings.get(R.string.status_txt_crew_status_5)
                value >= 5 -> ResourceStrings.get(R.string.status_txt_crew_status_6)
                else -> ""
            }
        }
    }
}
