/*
 * Tracks one character's standing with a citizen: fame, crimes and pardons, rank points, and a
 * military rank with a retired flag. It writes itself to JSON and reads itself back field by field
 * through the Jackson streaming API. It also derives fame and crime levels from doubling
 * thresholds, which Citizen uses for its respect and rank checks.
 */
package citizen

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

@Suppress("unused")
class CitizenRecord {

    var fame: Int = 0

    var civilStatus: String? = null

    var rankPoints: Int = 0
    /**
     * Renames the generated JVM getter so it does not clash with the getMilitaryRank() function
     * below.
     */
    @get:JvmName("militaryRankOrNull")
    var militaryRank: String? = null

    var retired: Boolean = false

    var crimes: Int = 0
    var pardons: Int = 0

    constructor() {}

    fun serialize(gen: JsonGenerator) {
        gen.writeStartObject()
        gen.writeFieldName("fame")
        gen.writeNumber(fame)
        // A null civilStatus or militaryRank is left out, and the reading constructor then keeps
        // its default of null.
        if (civilStatus != null) {
            gen.writeStringField("civilStatus", civilStatus)
        }
        gen.writeFieldName("rankPoints")
        gen.writeNumber(rankPoints)
        if (militaryRank != null) {
            gen.writeStringField("militaryRank", militaryRank)
        }
        gen.writeFieldName("retired")
        gen.writeBoolean(retired)
        gen.writeFieldName("crimes")
        gen.writeNumber(crimes)
        gen.writeFieldName("pardons")
        gen.writeNumber(pardons)
        gen.writeEndObject()
    }

    constructor(parser: JsonParser) {
        // This first nextToken steps onto the object's start, so the parser must sit just before
        // it. Each loop pass then reads a field name, and the value-reading call moves onto its
        // value.
        parser.nextToken()
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldname = parser.currentName
            if ("fame" == fieldname) {
                fame = parser.nextIntValue(0)
            }
            if ("civilStatus" == fieldname) {
                civilStatus = parser.nextTextValue()
            }
            if ("rankPoints" == fieldname) {
                rankPoints = parser.nextIntValue(0)
            }
            if ("militaryRank" == fieldname) {
                militaryRank = parser.nextTextValue()
                val rank = militaryRank!!
                // Older saves stored naval ranks under a different prefix
                if (rank.contains("NAVY_RANK")) {
                    // For example, NAVY_RANK_3 is read as MIL_RANK_3.
                    militaryRank = rank.replace("NAVY_RANK", "MIL_RANK")
                }
            }
            if ("retired" == fieldname) {
                // A non-boolean value makes nextBooleanValue return null, and the !! then throws.
                retired = parser.nextBooleanValue()!!
            }
            if ("crimes" == fieldname) {
                crimes = parser.nextIntValue(0)
            }
            if ("pardons" == fieldname) {
                pardons = parser.nextIntValue(0)
            }
        }
    }

    fun pardon() {
        // Setting crimes to 1 gives crime level 0, so hasCrimes turns false while a nonzero crime
        // count remains.
        crimes = 1
        pardons += 1
    }

    fun getCrimeLevel(): Int {
        // Each level doubles the threshold. 40 crimes fails the tests for below 16 and below 32,
        // passes below 64, and gives 2. Zero or negative crimes give -1.
        if (crimes <= 0) return -1
        if (crimes < 16) return 0
        if (crimes < 32) return 1
        if (crimes < 64) return 2
        if (crimes < 128) return 3
        if (crimes < 256) return 4
        if (crimes < 512) return 5
        if (crimes < 1024) return 6
        if (crimes < 2048) return 7
        if (crimes < 4096) return 8
        return 9
    }

    fun getFameLevel(): Int {
        // This uses the same doubling thresholds as crimes but has no -1 level, so negative fame
        // gives 0.
        if (fame < 16) return 0
        if (fame < 32) return 1
        if (fame < 64) return 2
        if (fame < 128) return 3
        if (fame < 256) return 4
        if (fame < 512) return 5
        if (fame < 1024) return 6
        if (fame < 2048) return 7
        return if (fame < 4096) 8 else 9
    }

    fun getMilitaryRank(): String {
        if (militaryRank == null) return Citizen.noRankCode
        return militaryRank!!
    }

    fun addCrimes(value: Int) {
        crimes += value
        // Once crimes reach 16, a ranked record is marked retired, which makes hasActiveRank and
        // isActive false; nothing here clears retired again.
        if (hasCrimes()) {
            if (militaryRank != null) {
                retired = true
            }
        }
    }

    fun isActive(): Boolean = hasActiveRank()

    /** The rank points earned in this citizen's service. */
    fun rank(): Int = rankPoints

    fun hasActiveRank(): Boolean {
        return militaryRank != null && !retired
    }

    fun hasCrimes(): Boolean {
        return getCrimeLevel() >= 1
    }

}
