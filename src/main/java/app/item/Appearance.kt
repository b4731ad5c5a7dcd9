/*
 * Holds a character's look as six short code strings, builds a random one from a nationality,
 * gender and age, and keeps it consistent when gender, skin color or hair color change. Hair and
 * beard codes carry their color at index 4, so option lists join each nationality type label with
 * the current color. The adjust methods fall back to the first option when the current code is not
 * listed, and adjustForGender and adjustBodyColor chain these steps. writeJson emits the six codes
 * as one JSON array in constructor order.
 */
package app.item

import app.game.util.Dice
import com.fasterxml.jackson.core.JsonGenerator
import java.text.DecimalFormat
import java.util.Locale

class Appearance(var bodyType: String, var hair: String, var eyes: String, var nose: String, var mouth: String, var facialHair: String) {
    fun writeJson(g: JsonGenerator) {
        g.writeStartArray()
        g.writeString(bodyType)
        g.writeString(hair)
        g.writeString(eyes)
        g.writeString(nose)
        g.writeString(mouth)
        g.writeString(facialHair)
        g.writeEndArray()
    }

    /**
     * Takes the part before the first colon of each hair type for the gender and appends the
     * current color, skipping repeats; an empty type list gives an empty list.
     */
    fun hairOptions(origin: Nationality, gender: Gender): List<String> {
        val glist = origin.getHairTypes(gender)
        val options = ArrayList<String>()
        for (g in glist) {
            val label = g.split(":")[0]
            val opt = "h$label${getHairColorCode()}"
            if (!options.contains(opt))
                options.add(opt)
        }
        return options
    }

    fun beardOptions(origin: Nationality): List<String> {
        val glist = origin.facialHair
        val options = ArrayList<String>()
        for (g in glist) {
            var label = g.split(":")[0]
            // An empty label is added as an empty string and bypasses the duplicate check.
            if (label.isEmpty()) {
                options.add("")
            } else {
                label = "b$label"
                val opt = label + getHairColorCode()
                if (!options.contains(opt)) {
                    options.add(opt)
                }
            }
        }
        return options
    }

    fun noseOptions(origin: Nationality): List<String> {
        val noseTypes = origin.noseTypes
        val options = ArrayList<String>()
        for (g in noseTypes) {
            val label = g.split(":")[0]
            val opt = "n$label"
            if (!options.contains(opt))
                options.add(opt)
        }
        return options
    }

    fun adjustHair(origin: Nationality, gender: Gender) {
        val options = hairOptions(origin, gender)
        // The current hair is kept when it matches any option, ignoring case; otherwise the first
        // option replaces it, which throws if no hair types are listed.
        if (options.any { it.equals(hair, ignoreCase = true) }) return
        hair = options[0]
    }

    fun getHairColorCode(): String {
        // For "h001x" this gives "x"; a code shorter than five characters throws.
        return hair[4].toString()
    }

    fun resetHairIfInvalid(origin: Nationality, gender: Gender) {
        val options = hairOptions(origin, gender)
        if (options.any { it.equals(hair, ignoreCase = true) }) return
        // Because the options reuse the current color, this runs only when the type between "h"
        // and the color is not listed, and then only the color becomes "b".
        hair = hair.replaceRange(4..4,"b")
    }

    fun recolor(color: String, origin: Nationality, gender: Gender) {
        hair = hair.replaceRange(4..4, color)
        if (facialHair.isNotEmpty()) {
            facialHair = facialHair.replaceRange(4..4,color)
        }
        resetHairIfInvalid(origin, gender)
    }

    fun adjustNose(origin: Nationality) {
        val options = noseOptions(origin)
        options.forEach {
            // The return leaves adjustNose itself, so a match keeps the nose unchanged.
            if (it.equals(nose, ignoreCase = true)) return
        }
        nose = options[0]
    }

    fun formatBody(creature: Person, wear: String): String {
        val armor = creature.getItemInSlot(EquipSlot.BODY, 0, wear)
        if (armor != null) {
            // Pads the variant to two digits, so id "Robe" with variant 3 gives "robe03"; an empty
            // slot gives an empty string.
            val formatter = DecimalFormat("00")
            return armor.id.lowercase(Locale.US) + formatter.format(armor.variant.toLong())
        }
        return ""
    }

    fun formatHead(creature: Person, wear: String = "DEFAULT"): String {
        val helm = creature.getItemInSlot(EquipSlot.HEAD, 0, wear)
        if (helm != null) {
            val formatter = DecimalFormat("00")
            return helm.id.lowercase(Locale.US) + formatter.format(helm.variant.toLong())
        }
        return ""
    }

    fun adjustBodyColor(origin: Nationality, gender: Gender) {
        // Index 2 of bodyType holds the skin color: if the nationality allows it, nothing changes;
        // otherwise its first color is set and hair and nose are checked again.
        if (origin.bodyColor.contains(bodyType[2].toString().lowercase(
                        Locale.US)))
            return
        val newColor = origin.bodyColor[0]
        bodyType = bodyType.replaceRange(2..2, newColor)
        adjustHair(origin, gender)
        resetHairIfInvalid(origin, gender)
        adjustNose(origin)
    }

    fun adjustForGender(origin: Nationality, pGender: Gender, tGender: Gender) {
        if (pGender == Gender.MALE) {
            bodyType = bodyType.replaceRange(0..0, "m")
        } else {
            bodyType = bodyType.replaceRange(0..0, "f")
        }
        adjustBodyColor(origin, pGender)
        adjustHair(origin, tGender)
        resetHairIfInvalid(origin, tGender)
        adjustNose(origin)
        if (pGender == Gender.FEMALE) {
            facialHair = ""
        }
    }
    companion object {
        fun createAppearance(origin: Nationality, pGender: Gender, tGender: Gender, age: Int): Appearance {
            var ret = ""

            if (pGender == Gender.MALE) ret = "m"
            else ret = "f"
            // The threshold is 10 up to age 30 and grows by one per year beyond that, so age 45
            // gives 25; a randomInt(100) roll below it picks "c", otherwise "t".
            val armor = if (age > 30) 10 + (age - 30)
            else 10
            ret += if (Dice.randomInt(100) < armor) 'c'
            else 't'
            ret += origin.bodyColor[0]

            val hair = origin.randomHair(tGender)
            val myHair = StringBuilder("h").append(hair).append(origin.randomHairColor()).toString()

            val eyes = "e" + (if (age < 40) "000b" else "100b")
            val nose = "n" + origin.randomNoseType()
            val mouth = "m" + (if (age < 40) "000" else "100")

            var beard = ""
            if (pGender == Gender.MALE && age > 15 && age >= 20) {
                val facial = origin.randomFacialHair()
                if (facial.isNotEmpty())
                    // The beard copies the color at index 4 of the hair code, so recolor can
                    // change both together.
                    beard = "b" + facial + myHair[4]
            }
            return Appearance(ret, myHair, eyes, nose, mouth, beard)
        }


    }

}
