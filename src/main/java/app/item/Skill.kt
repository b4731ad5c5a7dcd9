/*
 * Holds one skill's definition and level, built by Jackson from named JSON properties, with a copy
 * constructor and a writer that saves only the level under the skill's id. A missing type becomes
 * NORMAL, and an unknown type name makes valueOf throw. The copy passes the enum names back as
 * strings so they are parsed again, then copies the level and all four modifiers.
 */
package app.item

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator

class Skill @JsonCreator constructor(@param:JsonProperty("id") val id: String, @param:JsonProperty("name") val name: String, @param:JsonProperty("aptitude") aptitude: String,
                                     @param:JsonProperty("description") val description: String, @param:JsonProperty("type") type: String?) {

    val aptitude: Attribute
    val type: TraitType
    var level = 0
    var modifierA: Int = 0
    var modifierB: Int = 0
    var modifierC: Int = 0
    var modifierD: Int = 0

    init {
        this.aptitude = Attribute.valueOf(aptitude)
        this.type = if (type != null) TraitType.valueOf(type) else TraitType.NORMAL
    }

    constructor(clone: Skill) : this(clone.id, clone.name, clone.aptitude.name, clone.description, clone.type.name) {
        this.level = clone.level
        modifierA = clone.modifierA
        modifierB = clone.modifierB
        modifierC = clone.modifierC
        modifierD = clone.modifierD
    }

    fun setFlag(b: Boolean) {

    }

    fun writeTo(generator: JsonGenerator) {
        generator.writeFieldName(id)
        generator.writeNumber(level)
    }
}
