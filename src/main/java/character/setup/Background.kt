/*
 * Describes one character background that Jackson reads from JSON. The gender and family-type
 * strings become enums at construction, and unknown JSON fields are ignored.
 */
package character.setup

import app.item.Gender
import app.item.SocialClass
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Suppress("unused")
class Background @JsonCreator constructor(
    @JsonProperty("id") val id: String,
    @JsonProperty("origin") val origins: ArrayList<String>,
    @JsonProperty("gender") gender: String,
    @JsonProperty("startingAge") val startingAge: Int,
    @JsonProperty("ageVariation") val ageVariation: Int,
    @JsonProperty("familyChance") val familyChance: Int,
    @JsonProperty("familyType") familyType: String,
    @JsonProperty("wealthMax") val wealthMax: Int,
    @JsonProperty("wealthMin") val wealthMin: Int,
    @JsonProperty("description") val description: String?,
    @JsonProperty("details") val details: String?,
    @JsonProperty("skills") val skills: ArrayList<String>,
    @JsonProperty("items") val items: ArrayList<String>,
    @JsonProperty("traits") val traits: ArrayList<String>
) {

    /**
     * Enum valueOf matches case-sensitively and throws IllegalArgumentException for any unmatched
     * string, so one bad gender value fails the whole object.
     */
    val gender: Gender = Gender.valueOf(gender)

    val familyType: SocialClass = SocialClass.valueOf(familyType)

    /**
     * Returns only the id, so string conversion shows nothing but the identifier.
     */
    override fun toString(): String {
        return id
    }
}
