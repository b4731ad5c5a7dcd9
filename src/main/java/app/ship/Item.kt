/*
 * Describes one ship item as read from JSON by Jackson, together with how many of it are owned.
 * The size figures are worked out from the value and the amount, and the drawable is looked up
 * once by id. The copy constructor makes a separate item from a catalogue template, so each owner
 * can set its own amount. writeAmount writes the owned count back to JSON under the item's id.
 */
package app.ship

import android.graphics.Bitmap
import game.render.Images
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import com.selralix.pirates2.R
import game.world.data.Availability
import java.util.Locale
import kotlin.math.ceil

class Item @JsonCreator constructor(
        /* The item id */
        @JsonProperty("id") val id: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("value") val value: Int,
        @JsonProperty("type") val type: ItemCategory,
        @JsonProperty("description") val description: String,
        @JsonProperty("details") private val details: String,
        @JsonProperty("availability") val availability: Availability,
        @JsonProperty("effects") effects: ArrayList<String>) {
    /* The effects of this item */
    private val effects: ArrayList<String> = ArrayList(effects)
    /** The amount of this Item one owns  */
    var amount: Int = 0
    /**
     * Cached drawable id: 0 means it has not been looked up yet. Once it is set, the lookup in
     * image is skipped.
     */
    private var resourceId: Int = 0

    /**
     * Uses integer division, so a value of 10 gives 2 and any value below 4 gives 0.
     */
    val space: Int
        get() = value / 4

    val load: Int
        get() {
            var l = amount
            if (type == ItemCategory.AMMO) {
                // Ammo counts per started thousand: 1500 rounds gives 2, 1 gives 1 and 0 gives 0.
                l = ceil(l.toFloat() / 1000).toInt()
            }
            // Items without the WEIGHT effect add no load, whatever their amount.
            return if (!hasEffect("WEIGHT")) 0 else l
        }

    val image: Bitmap
        get() {
            if (resourceId == 0) {
                // Resource name from the lower-cased id, e.g. CANNON12 gives si_cannon12.
                // Locale.US keeps the lower-casing the same on every device locale.
                val name = "si_" + id.lowercase(Locale.US)
                resourceId = Game.context.resources.getIdentifier(name, "drawable",
                        Game.context.packageName)
                // getIdentifier returns 0 when no drawable has that name. Storing the blank icon
                // means a failed lookup is not tried again.
                if (resourceId == 0) {
                    resourceId = R.drawable.ic_blank
                }
            }
            // Only the resource id is cached here; the bitmap is asked for from Images on every
            // call.
            return Images.loadBitmap(resourceId)
        }

    /**
     * Passing item.effects through the primary constructor copies it into a new list, so the copy
     * and the template do not share effects. The amount is copied, but resourceId starts at 0
     * again.
     */
    constructor(item: Item) : this(item.id, item.name, item.value, item.type,
            item.description, item.details, item.availability, item.effects) {
        amount = item.amount
    }

    /**
     * Writes a field named by the id with the amount as its number, so the caller must already
     * have opened a JSON object. This matches the object form that ShipLoader reads for shipItems.
     */
    fun writeAmount(generator: JsonGenerator) {
        generator.writeFieldName(id)
        generator.writeNumber(amount)
    }

    fun hasEffect(effect: String): Boolean {
        /** Returns true if this item has the passed effect  */
        for (s: String in effects) {
            // Compares without regard to case, so "weight" matches WEIGHT.
            if (s.equals(effect, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun isSameId(c: Item): Boolean {
        /** Returns true if this item has the same id as the passed one  */
        return id.equals(c.id, ignoreCase = true)
    }

    companion object {

        /** Ids of the built-in ship items  */
        val shipboatKey get() = "SHIPBOAT"
        val swivelgunKey get() = "SWIVELGUN"
        val powder1Key get() = "POWDER1"
        val powder2Key get() = "POWDER2"
        val powder3Key get() = "POWDER3"
        val cannon12Key get() = "CANNON12"
        val cannon24Key get() = "CANNON24"
        val cannon32Key get() = "CANNON32"
        val cannon9bKey get() = "CANNON9B"
        val cannon9sKey get() = "CANNON9S"
        val chainshotKey get() = "CHAINSHOT"
        val grapeshotKey get() = "GRAPESHOT"
        val grapplesKey get() = "GRAPPLES"
    }
}
