/*
 * Describes a kind of unit, read from JSON through Jackson's JsonCreator constructor. Units reach
 * it through UnitState.type for category, armor, traits and picture name.
 */
package app.unit

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

@Suppress("SpellCheckingInspection", "ArrayInDataClass", "unused")
class UnitType @JsonCreator constructor(
    @param:JsonProperty("id") val id: String,
        @param:JsonProperty("name") val name: String,
        @param:JsonProperty("value") value: Int,
        @param:JsonProperty("namePattern") namePattern: String?,
        @param:JsonProperty("category") cat: UnitCategory,
        @param:JsonProperty("pix") pix: String?,
        @param:JsonProperty("melee") val meleeName: String?,
        @param:JsonProperty("ranged") val rangedName: String?,
        @param:JsonProperty("pixSize") pixSize: Int,
        @param:JsonProperty("armor") armor: ArrayList<String>?,
        @param:JsonProperty("traits") traits: ArrayList<String>?) {

    val category: UnitCategory = cat
    /**
     * Armor or traits missing from the JSON become empty lists, so Unit.getModifier and countTrait
     * always have a list to read.
     */
    val armor = armor ?: ArrayList()
    val traits = traits ?: ArrayList()
    var pix: String? = pix
    /**
     * pixName throws when pix is null, whereas Unit.pixName falls back to the type name.
     */
    val pixName: String
        get() = pix!!
    val scale: Int = 1

    val displayName: String
        get() {
            return "$name (${category.label})"

        }
    /**
     * Only FOOT_INDIVIDUAL and HORSE_INDIVIDUAL count here. For these, UnitSprite uses the bare
     * type name as the image key.
     */
    val isIndividual: Boolean
        get() {
            return when (category) {
                UnitCategory.FOOT_INDIVIDUAL, UnitCategory.HORSE_INDIVIDUAL -> true
                else -> false
            }
        }
}
