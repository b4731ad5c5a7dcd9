/*
 * Models a citizen entity whose Entity members return fixed defaults, and which keeps one
 * CitizenRecord per character id. Most per-character queries go through getRecord, which creates
 * an empty record on first access, so just asking about a character adds an entry to records. Flag
 * bitmaps are found from the part of the id after the '@', and their drawable ids are cached per
 * size. Rank lookups read the record's rank code and resolve it to a Trait through the game data.
 */
package citizen

import android.graphics.Bitmap
import app.util.GameLocator
import com.selralix.Game
import game.render.Images
import game.core.Entity
import app.game.GameException
import app.trait.Trait
import java.util.HashMap
import java.util.Locale
import timber.log.Timber
import com.selralix.pirates2.R

open class Citizen (
    override val id: String,
    override val name: String,
    val adjective: String,
    val origins: ArrayList<String>
) : Entity {

    /**
     * These cache drawable resource ids, and 0 means not yet resolved.
     */
    private var smallFlagId = 0
    private var standardFlagId = 0
    val records = HashMap<String, CitizenRecord>()

    override val description: String
        get() {
            return name
        }

    override fun shortName(): String {
        return name
    }
    override fun hasItem(itm: String): Boolean {
        return false
    }
    override fun level(): Int {
        return 0
    }
    override fun weight(): Int {
        return 0
    }
    override val value: Int
        get() = 0

    override fun setLevel(level: Int) {}
    override fun amount(): Int {
        return 0
    }
    override fun setAmount(amount: Int) {}

    fun getFlagBitmap(flagType: FlagSize): Bitmap {
        val c = Game.instance
        // With no '@' in the id, indexOf gives -1 and the whole id is used. For example, "x@ABC"
        // yields "abc", so the small flag resource is fl_abc_small.
        val s = id.substring(id.indexOf("@") + 1)
        if (flagType === FlagSize.SMALL) {
            if (smallFlagId > 0) {
                return Images.bitmap(smallFlagId)
            }
            // getIdentifier returns 0 for a missing drawable, which fails the > 0 check, so the
            // lookup repeats on every later call.
            smallFlagId = c.resources.getIdentifier(
                "fl_" + s.lowercase(Locale.US) + "_small",
                "drawable",
                c.packageName
            )
            return Images.bitmap(smallFlagId)
        } else if (flagType === FlagSize.STANDARD) {
            if (standardFlagId > 0) {
                return Images.bitmap(standardFlagId)
            }
            standardFlagId = c.resources.getIdentifier(
                "fl_" + s.lowercase(Locale.US),
                "drawable",
                c.packageName
            )
            return Images.bitmap(standardFlagId)
        }
        return Images.bitmap(R.drawable.ic_blank)
    }

    open fun isRelatedTo(other: Citizen): Boolean {
        return false
    }

    fun isRespected(charId: String): Boolean {
        val rec = getRecord(charId)
        // Fame level 1 needs a fame of at least 16, and having no crimes means fewer than 16
        // crimes (crime level below 1).
        return rec.getFameLevel() >= 1 && !rec.hasCrimes()
    }

    fun hasCrimes(charId: String): Boolean {
        val rec = getRecord(charId)
        return rec.hasCrimes()
    }

    fun getRankText(charId: String): Trait {
        val gameData = GameLocator.gameData()!!
        return gameData.findTrait(getRecord(charId).getMilitaryRank())
    }

    // Trait of the next military rank, capped at MIL_RANK_9
    fun getRankLabel(charId: String): Trait? {
        val gameData = GameLocator.gameData()!!
        val rank = getRankText(charId)
        try {
            val resCode = when {
                // A record without a rank reports noRankCode, so an unranked character maps to
                // MIL_RANK_0. MIL_RANK_3 gives MIL_RANK_4, and MIL_RANK_9 or any unknown code
                // stays at MIL_RANK_9.
                rank.id.equals(noRankCode, ignoreCase = true) -> "MIL_RANK_0"
                rank.id.equals("MIL_RANK_0", ignoreCase = true) -> "MIL_RANK_1"
                rank.id.equals("MIL_RANK_1", ignoreCase = true) -> "MIL_RANK_2"
                rank.id.equals("MIL_RANK_2", ignoreCase = true) -> "MIL_RANK_3"
                rank.id.equals("MIL_RANK_3", ignoreCase = true) -> "MIL_RANK_4"
                rank.id.equals("MIL_RANK_4", ignoreCase = true) -> "MIL_RANK_5"
                rank.id.equals("MIL_RANK_5", ignoreCase = true) -> "MIL_RANK_6"
                rank.id.equals("MIL_RANK_6", ignoreCase = true) -> "MIL_RANK_7"
                rank.id.equals("MIL_RANK_7", ignoreCase = true) -> "MIL_RANK_8"
                rank.id.equals("MIL_RANK_8", ignoreCase = true) -> "MIL_RANK_9"
                else -> "MIL_RANK_9"
            }
            return gameData.findTrait(resCode)
        } catch (ex: GameException) {
            Timber.e(ex)
        }
        return null
    }

    fun getRecord(charId: String): CitizenRecord {
        var rec = records[charId]
        if (rec == null) {
            rec = CitizenRecord()
            records[charId] = rec
        }
        return rec
    }

    val flagResName: String
        get() = "fl_" + id.substring(id.indexOf("@") + 1).lowercase(Locale.US)

    fun randomOrigin(): String {
        return GameLocator.randomElement(origins)!!
    }

    companion object {
        val noRankCode = "MIL_RANK_NONE"
    }
}
