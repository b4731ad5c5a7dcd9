/*
 * Models a game trait: an id, a name, a description and a map of lowercase keys to Boolean, Int or
 * String values. The JSON constructor fills the map by parsing "key:value" strings and picks a
 * drawable resource named after the id. The formatted name and description treat String values as
 * object ids, look them up in the current Campaign, and pass the found names to
 * GameLocator.format. The typed getters lowercase the key before looking it up, so callers may use
 * any case for keys stored through the constructor or setValue.
 */
package app.trait

import android.graphics.Bitmap
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import game.render.Images
import app.campaign.Campaign
import tools.log.ErrorLog
import app.util.GameLocator
import java.util.Locale
import com.selralix.pirates2.R

open class Trait {
    /**
     * Keys are lowercased with Locale.US when they are stored by the constructor or by setValue,
     * but the map itself is public.
     */
    val values = HashMap<String, Any>()
    val id: String
    val name: String
    var description: String
    var drawableId: Int

    // String values are treated as object ids and replaced by the referenced object's name
    val formattedDescription: String
    get() {
        // An empty map skips the Campaign lookup and returns the raw description.
        if (values.isEmpty()) {
            return description
        }
        val gs = Game.world
        return try {
            val localValues = LinkedHashMap<String, String>(values.size)
            for ((key, boxedValue) in values) {
                var value = ""
                // Only String values are resolved. Int and Boolean values stay "" here and are
                // dropped below. For example, with {ship:"s12", value:5} and s12 resolving to
                // "Wind", the formatter receives only {ship:"Wind"}.
                if (boxedValue is String && gs != null) {
                    val obj = (gs as Campaign).findObject(boxedValue.toString())
                    val objName = obj?.name
                    if (objName != null) {
                        value = objName
                    }
                }
                localValues[key] = value
            }
            // Ids that found no object, or found one with a null name, are left out, so they are
            // not passed to format.
            val cleanValues = LinkedHashMap<String, String>()
            for ((key, value) in localValues.entries) {
                if (value.isNotEmpty()) {
                    cleanValues[key] = value
                }
            }
            GameLocator.format(description, cleanValues)
        } catch (e: LookupException) {
            ErrorLog.log(e)
            description
        }
    }

    // String values are treated as object ids and replaced by the referenced object's name
    val formattedName: String
    get() {
        // Same procedure as formattedDescription, applied to name.
        if (values.isEmpty()) {
            return  name
        }
        val gs = Game.world
        return try {
            val localValues = LinkedHashMap<String, String>(values.size)
            for ((key, boxedValue) in values) {
                var value = ""
                if (boxedValue is String && gs != null) {
                    val obj = (gs as Campaign).findObject(boxedValue.toString())
                    val objName = obj?.name
                    if (objName != null) {
                        value = objName
                    }
                }
                localValues[key] = value
            }
            val cleanValues = LinkedHashMap<String, String>()
            for ((key, value) in localValues.entries) {
                if (value.isNotEmpty()) {
                    cleanValues[key] = value
                }
            }
            GameLocator.format(name, cleanValues)
        } catch (e: LookupException) {
            ErrorLog.log(e)
            name
        }
    }

    /**
     * Copies the fields, and the copy gets its own map, but putAll shares the value objects
     * themselves.
     */
    constructor(old: Trait) {
        id = old.id
        name = old.name
        description = old.description
        values.putAll(old.values)
        drawableId = old.drawableId
    }

    /**
     * Jackson entry point. A null description becomes "" and a null values list leaves the map
     * empty.
     */
    @JsonCreator
    constructor(@JsonProperty("id") oid: String, @JsonProperty("name") nam: String, @JsonProperty("description") description: String?, @JsonProperty("values") format: List<String>?) {
        this.id = oid
        this.name = nam
        this.description = description ?: ""
        if (format != null) {
            // Entries are "key:value" (boolean, int or string) or a bare key meaning true
            for (s in format) {
                if (s.isNotEmpty()) {
                    // The string is split at every colon, but only the first two parts are used,
                    // so "a:b:c" stores "b". For example, "Speed: 3" gives speed=3 (Int),
                    // "Port:p7" gives port="p7" (String), and a bare "Cursed" gives cursed=true.
                    val arg = s.split(":")
                    if (arg.size > 1) {
                        val key = arg[0].trim()
                        val valueString = arg[1].trim()
                        // true and false are matched case-insensitively before integer parsing.
                        // Any value that is neither a boolean nor an integer is kept as a String.
                        if (valueString.equals("true", ignoreCase = true) || valueString.equals("false", ignoreCase = true)) {
                            val value = java.lang.Boolean.parseBoolean(valueString)
                            values[key.lowercase(Locale.US)] = value
                        } else {
                            try {
                                val value = Integer.parseInt(valueString)
                                values[key.lowercase(Locale.US)] = value
                            } catch (nfe: NumberFormatException) {
                                values[key.lowercase(Locale.US)] = valueString
                            }

                        }
                    } else {
                        values[s.trim().lowercase(Locale.US)] = true
                    }
                }
            }
        }
        val application = Game.instance
        val context = application.resources
        // getIdentifier returns 0 when no drawable named "tr_" plus the lowercased id exists, for
        // example "tr_sail". In that case ic_blank is used instead.
        var res = context.getIdentifier("tr_" + this.id.lowercase(Locale.US), "drawable", application.packageName)
        if (res == 0) {
            res = R.drawable.ic_blank
        }
        drawableId = res
    }

    val bitmap: Bitmap
    get() {
        // The bitmap is loaded through Images on every access, because this class keeps no
        // reference to it.
        return Images.loadBitmap(drawableId)
    }

    // Caller names for the members above
    val label: String get() = formattedName
    val template: String get() = getString("TEMPLATE")
    fun getIcon(): Bitmap = bitmap
    val image: Bitmap get() = bitmap
    fun intValue(s: String): Int = getInt(s)
    fun getBonus(s: String): Int = getInt(s)
    fun has(s: String): Boolean = hasKey(s)
    fun hasFlag(s: String): Boolean = hasKey(s)
    fun hasTraitValue(s: String): Boolean = hasKey(s)
    fun hasProperty(s: String): Boolean = hasKey(s)
    fun hasProperty(key: String, value: Any): Boolean = valueEquals(key, value)
    fun property(s: String): String = getString(s)
    fun matches(key: String, value: Any): Boolean = valueEquals(key, value)
    fun set(key: String, value: Any) = setValue(key, value)
    fun hasTag(s: String): Boolean = hasKey(s)
    fun getTag(s: String): String = getString(s)
    fun getText(s: String): String = getString(s)
    fun getNumber(s: String): Int = getInt(s)
    fun displayText(): String = formattedName
    fun value(s: String): Int = getInt(s)
    fun valueFor(s: String): Int = getInt(s)
    fun description(): String = formattedDescription

    /**
     * Writes a single pipe-separated string. Only VALUE is written from the map, as getInt gives
     * it, so a missing or non-Int VALUE is written as 0.
     */
    open fun serialize(g: JsonGenerator) {
        g.writeString(id + "|" + name + "|" + description + "|" +
            "value:" + getInt("VALUE"))
    }

    /**
     * Appends only entries whose key starts with a lowercase character, in HashMap iteration
     * order. For example, id "t1" with {speed:3} gives "t1|speed:3". An empty key throws.
     */
    open fun writeCompact(g: JsonGenerator) {
        var result = id
        for ((key, value) in values.entries) {
            if (key.isEmpty()) { throw NoSuchElementException("Char sequence is empty.") }
            if (key[0].isLowerCase()) {
                result += "|" + key + ":" + value
            }
        }
        g.writeString(result)
    }

    /**
     * Returns the keys that contain the lowercased pattern as a substring; an empty pattern
     * matches every key.
     */
    fun findKeys(pattern: String): List<String> {
        val result = ArrayList<String>()
        for ((key) in values.entries) {
            if (key.contains(pattern.lowercase(Locale.US))) {
                result.add(key)
            }
        }
        return result
    }

    /**
     * Returns 0 both for a missing key and for a value that is not an Int, so a flag stored as
     * true also reads as 0.
     */
    fun getInt(s: String): Int {
        val key0 = s.lowercase(Locale.US)
        return if (values.containsKey(key0)) {
            val value = values[key0]
            if (value is Int) {
                value
            } else {
                0
            }
        } else 0
    }

    /**
     * Compares with equals, so a stored Int 3 matches 3 but not "3".
     */
    fun valueEquals(key: String, value: Any): Boolean {
        val key0 = key.lowercase(Locale.US)
        return if (values.containsKey(key0)) {
            values[key0] == value
        } else {
            false
        }
    }

    /**
     * Non-String values are converted with toString, so true gives "true" and 5 gives "5". A
     * missing key gives "".
     */
    fun getString(s: String): String {
        val key0 = s.lowercase(Locale.US)
        return if (values.containsKey(key0)) {
            val value = values[key0]
            if (value is String) {
                value
            } else {
                value.toString()
            }
        } else {
            ""
        }
    }

    /**
     * Replaces any existing value under the lowercased key.
     */
    fun setValue(key: String, value: Any) {
        val key0 = key.lowercase(Locale.US)
        values[key0] = value
    }

    fun hasKey(s: String): Boolean {
        val key0 = s.lowercase(Locale.US)
        return values.containsKey(key0)
    }

    companion object {
        /**
         * A single shared instance. Creating it runs the drawable lookup, so Game.instance must be
         * available when the companion is first used. Changes made through setValue are seen by
         * every caller of empty().
         */
        val empty = Trait("", "", "", null)
        fun empty(): Trait = empty
    }
}
