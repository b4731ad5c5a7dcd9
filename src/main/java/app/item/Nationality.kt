/*
 * Holds one nationality definition built by Jackson from JSON and draws random names and looks
 * from its lists. Every random pick goes through GameLocator.randomElement. Gender-based picks use
 * the male lists only for Gender.MALE and the female lists for any other gender. rollRarity
 * ignores the stored data and maps one die roll to a tier number.
 */
package app.item

import app.util.GameLocator
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import app.game.util.Dice

class Nationality @JsonCreator constructor(
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("description") val description: String,
    @JsonProperty("traits") traits: ArrayList<String>,
    @JsonProperty("bodyColor") val bodyColor: ArrayList<String>,
    @JsonProperty("maleNames") private val maleNames: ArrayList<String>,
    @JsonProperty("femaleNames") private val femaleNames: ArrayList<String>,
    @JsonProperty("familyNames") private val familyNames: ArrayList<String>,
    @JsonProperty("maleHair") private val maleHair: ArrayList<String>,
    @JsonProperty("femaleHair") private val femaleHair: ArrayList<String>,
    @JsonProperty("facialHair") val facialHair: ArrayList<String>,
    @JsonProperty("hairColors") val hairColors: ArrayList<String>,
    @JsonProperty("noseTypes") val noseTypes: ArrayList<String>,
    @JsonProperty("attributeTotal") val attributeTotal: Int
) {
    fun randomFirstName(gender: Gender): String {
        val names = if (gender === Gender.MALE) maleNames else femaleNames
        // An empty list, or a null pick, gives the literal placeholder instead of failing.
        return (if (names.isNotEmpty()) GameLocator.randomElement(names) else null) ?: "MissingFName"
    }

    fun rollRarity(): Int {
        val i = Dice.roll(1000)
        // The thresholds are tested in ascending order and the first match wins. A roll of 500
        // fails every test up to 250 and gives 9, while 995 reaches the else branch and gives 6.
        return when {
            i < 1 -> 13
            i < 15 -> 12
            i < 100 -> 11
            i < 250 -> 10
            i < 750 -> 9
            i < 900 -> 8
            i < 990 -> 7
            else -> 6
        }
    }

    fun randomHair(gender: Gender): String {
        // The !! throws a NullPointerException whenever randomElement yields null for the chosen
        // list.
        return if (gender === Gender.MALE) GameLocator.randomElement(maleHair)!! else GameLocator.randomElement(femaleHair)!!
    }

    fun getHairTypes(gender: Gender): List<String> {
        return if (gender === Gender.MALE) maleHair else femaleHair
    }

    fun randomFacialHair(): String {
        return GameLocator.randomElement(facialHair)!!
    }

    fun randomHairColor(): String {
        return GameLocator.randomElement(hairColors)!!
    }

    fun randomNoseType(): String {
        return GameLocator.randomElement(noseTypes)!!
    }

    fun randomFamilyName(): String {
        // An empty family-name list gives an empty string rather than calling randomElement.
        return if (familyNames.isNotEmpty()) GameLocator.randomElement(familyNames)!! else ""
    }

}
