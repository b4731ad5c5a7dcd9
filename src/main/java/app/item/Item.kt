package app.item

import app.game.util.Dice
import com.selralix.util.LineBreaks
import app.trait.Trait
import game.world.World
import game.world.data.Availability
import game.world.text.ResourceStrings
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToInt
import com.selralix.pirates2.R

/**
 * A piece of gear a Character can wear or use.
 */
class Item : Trait {
    val variant: Int
    val usages = ArrayList<EquipSlot>()
    val availability: Availability
    /**
     * Negative qualities clamp to 0; there is no upper bound.
     */
    var quality = 1
        set(quality) {
            field = quality
            if (field < 0) {
                field = 0
            }
        }
    var buyPrice = -1
    var sellPrice = -1

    /**
     * Item object represents a piece of gear a Character can wear or use.
     *
     * @property id String - The unique identifier for this Item
     * @property name String - The name of this Item
     * @property variant String - A variant number; values below 1 become 1
     * @property availability String - The name of the availability code for this item. This controls whether a given item will be randomly selected (see [rollAvailability]).

     *    NONE, UNIQUE   Never randomly selected
     *    RARE           Selected with a chance of 1% per rank
     *    UNCOMMON       Selected with a chance of 4% per rank
     *    COMMON         Selected with a chance of 20% per rank
     *    UNIVERSAL      Always selected

     * @property usage List<String> - A list of equipment slots where this item can be equipped.
     * @property description String - A detailed description of this Item
     * @property values List<String>? - A set of key:value pairs describing further properties of this Item.
     */
    @JsonCreator
    constructor(
        @JsonProperty("id") id: String,
        @JsonProperty("name") name: String,
        @JsonProperty("variant") variant: Int,
        @JsonProperty("availability") availability: String,
        @JsonProperty("description") description: String,
        @JsonProperty("usage") usage: List<String>,
        @JsonProperty("values") values: List<String>?
    ) : super(id, name, description, values) {
        // Zero or negative variants are stored as 1.
        this.variant = if (variant > 0) variant else 1
        // An unknown availability or usage name throws from valueOf.
        this.availability = Availability.valueOf(availability)
        for (u in usage)
            this.usages.add(EquipSlot.valueOf(u))
    }

    constructor(clone: Item) : super(clone) {
        // The copy gets a random variant from a die sized by the template's variant.
        this.variant = Dice.roll(clone.variant)
        this.availability = clone.availability
        this.usages.addAll(clone.usages)
        val g = Game.instance
        val resources = g.resources
        drawableId = (resources.getIdentifier(
            "tr_" + id.lowercase(Locale.US), "drawable",
            g.packageName
        ))
    }

    constructor(clone: Item, variant: Int) : super(clone) {
        this.variant = variant
        this.availability = clone.availability
        this.usages.addAll(clone.usages)
        val g = Game.instance
        val resources = g.resources
        drawableId = (resources.getIdentifier(
            "tr_" + id.lowercase(Locale.US), "drawable",
            g.packageName
        ))
    }

    fun hasUsage(use: EquipSlot): Boolean {
        return usages.contains(use)
    }

    fun hasAttribute(use: EquipSlot): Boolean = hasUsage(use)

    /** The item's image code, as the portrait layers name it: the id in lower case and the variant. */
    fun describe(): String = getVariantId().lowercase(Locale.US)

    override fun serialize(generator: JsonGenerator) {
        // Fields are joined with '|' without escaping, so a '|' inside the name or description
        // changes the field count.
        var json = id + "|" +
                name + "|" +
                description + "|" + variant + "|" + this.quality + "|" + this.buyPrice + "|" + this.sellPrice
        for ((key, value) in values) {
            if (key.isNotEmpty()) {
                json = "$json|$key:$value"
            }
        }
        generator.writeString(json)
    }

    fun rollAvailability(rank: Int): Boolean {
        return when (availability) {
            Availability.UNIVERSAL ->
                true
            // Dice.roll(100) is compared with a percent chance scaled by rank. For example, COMMON
            // at rank 3 succeeds when the roll is below 60.
            Availability.COMMON -> Dice.roll(100) < 20 * rank
            Availability.UNCOMMON -> Dice.roll(100) < 4 * rank
            Availability.RARE -> Dice.roll(100) < 1 * rank
            Availability.NONE -> false
            Availability.UNIQUE ->
                false
        }
    }

    fun getVariantId(): String {
        val zero = DecimalFormat("00")
        return "${id}${zero.format(variant)}"
    }

    fun getShopLabel(): String {
        @Suppress("SpellCheckingInspection")
        return "${description}" +
                LineBreaks.newLine() + ResourceStrings.getString(R.string.common_txt_shop_buy) + " " + World.currencySymbol() + "$buyPrice" + " / " +
                ResourceStrings.getString(R.string.common_txt_shop_sell) + " " + World.currencySymbol() + "$sellPrice"
    }

    fun getPrimaryUsage(): EquipSlot {
        // An item with no usages, such as identity, gives NONE.
        return usages.firstOrNull() ?: EquipSlot.NONE
    }

    fun randomizePrices() {
        this.buyPrice = -1
        this.sellPrice = -1
        // Always true at this point, because buyPrice was just reset.
        if (buyPrice == -1) {
            var price = calculateSellPrice(0)
            // With price 100 and a roll of r, this gives (100 - r) * 100 / 100 + 100, that is 200
            // - r. Integer division happens before the rounding.
            price = ((100 - Dice.rollRange(0, 6, 5)) * price / 100).toFloat().roundToInt() + price
            this.buyPrice = price
        }
        // Keeps the shop buy price above the sell price.
        if (buyPrice <= sellPrice) {
            this.buyPrice = sellPrice + 1
        }
        // Level 0 resets sellPrice to the item's "value".
        calculateSellPrice(0)
    }

    fun getKey(): String {
        return id + ":" + variant
    }

    val saveKey: String get() = getKey()

    fun isSameName(item: Item): Boolean {
        return id.equals(item.id, ignoreCase = true)
    }

    fun calculateSellPrice(level: Int): Int {
        // A level of zero or below always refreshes sellPrice from "value"; positive levels keep
        // any price already set.
        if (level <= 0) {
            sellPrice = intValue("value")
            return sellPrice
        }
        if (sellPrice == -1) {
            val avg = intValue("value").toDouble()
            val low = Dice.roll(6).toDouble()
            val high = Dice.roll(6).toDouble()
            // This equals avg * (1 + (low - high) / 20). For example, avg 100, low 6 and high 1
            // gives 125.
            sellPrice = (low * avg / 20 + avg - avg * high / 20).roundToInt()
        }
        return sellPrice
    }

    companion object {
        val identity = Item("", "", 0, "NONE", "", ArrayList(), null)
    }

}
