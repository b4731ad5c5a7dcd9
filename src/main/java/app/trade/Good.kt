/*
 * Models a tradable good with a fixed base value, a random variance, a stocked amount and current
 * buy and sell prices. The JSON constructor reads id, name, value, variance, amount and
 * description, but writeJson saves only id, amount and both prices. updatePrices rolls dice to set
 * new prices and a new amount. The icon is looked up by id from drawable resources only when first
 * needed, and the found id is then cached.
 */
package app.trade

import android.graphics.Bitmap
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import app.util.GameLocator
import com.selralix.pirates2.R
import game.world.World
import game.world.text.ResourceStrings
import game.render.Images
import app.game.util.Dice
import com.selralix.util.LineBreaks
import java.util.Locale

class Good {
    private val goodId: String
    private val goodName: String
    private val value: Int
    private var variance: Int = 0
    /**
     * Held scaled by 100: updatePrices stores sold * 100, and getTotalValue multiplies by 0.01.
     */
    var amount: Int = 0
    private var goodDescription: String? = null
    var buyPrice: Int = 0
    var sellPrice: Int = 0
    /**
     * Zero means the drawable has not been found yet.
     */
    private var iconId: Int = 0

    /**
     * Leaves value at zero and description null, so description returns an empty string.
     */
    constructor(oid: String, nam: String) {
        goodId = oid
        goodName = nam
        value = 0
    }

    @JsonCreator
    constructor(
        @JsonProperty("id") oid: String,
        @JsonProperty("name") nam: String,
        @JsonProperty("value") value: Int,
        @JsonProperty("variance") variance: Int,
        @JsonProperty("amount") amount: Int,
        @JsonProperty("description") dsc: String
    ) {
        goodId = oid
        goodName = nam
        this.value = value
        this.variance = variance
        this.amount = amount
        goodDescription = dsc
    }

    /**
     * Copies every field, including the cached iconId and the current prices.
     */
    constructor(clone: Good) {
        goodId = clone.goodId
        goodName = clone.goodName
        value = clone.value
        variance = clone.variance
        amount = clone.amount
        goodDescription = clone.goodDescription
        buyPrice = clone.buyPrice
        sellPrice = clone.sellPrice
        iconId = clone.iconId
    }

    val id: String
        get() = goodId

    val name: String
        get() = goodName

    val description: String
        get() = goodDescription ?: ""

    val icon: Bitmap
        get() {
            if (iconId == 0) {
                val app = Game.instance
                val res = "tg_" + goodId.lowercase(Locale.US)
                // getIdentifier returns 0 when no drawable named like tg_<lowercased id> exists,
                // so a missing icon is looked up again on every call.
                iconId = app.resources.getIdentifier(res, "drawable", app.packageName)
            }
            if (iconId == 0) {
                return Images.getBitmap(R.drawable.ic_blank)
            }
            return Images.getBitmap(iconId)
        }

    fun getTotalValue(): Int {
        // Scales the amount back down, for example value 12 and amount 250 give floor(3000 * 0.01)
        // = 30.
        return Math.floor((value * amount).toDouble() * 0.01).toInt()
    }

    fun describe(): String {
        val desc = goodDescription
        val separator = LineBreaks.newLine()
        val buyText = ResourceStrings.get(R.string.common_txt_buy)
        val buyCurrency = World.currencySymbol()
        val buy = buyPrice
        val sellText = ResourceStrings.get(R.string.common_txt_sell)
        return desc +
                separator +
                buyText +
                " " +
                buyCurrency +
                buy +
                " / " +
                sellText +
                " " +
                World.currencySymbol() +
                sellPrice
    }

    fun writeJson(g: JsonGenerator) {
        g.writeStartObject()
        g.writeStringField("id", goodId)
        g.writeFieldName("amount")
        g.writeNumber(amount)
        g.writeFieldName("buyPrice")
        g.writeNumber(buyPrice)
        g.writeFieldName("sellPrice")
        g.writeNumber(sellPrice)
        g.writeEndObject()
    }

    // Simulates random sales, then recomputes the sell and buy prices and the stocked amount.
    fun updatePrices(priceFactor: Double, fluctuation: Double, voracity: Int) {
        var multiplier = fluctuation
        // The fractional part of priceFactor is the chance of one more seller; for 2.3 there are 2
        // sellers, or 3 when Dice.random() is below 0.3.
        var numSellers = Math.floor(priceFactor).toInt()
        if (Dice.random() < priceFactor - numSellers.toDouble()) {
            numSellers++
        }
        var sold = 0
        for (i in 0 until numSellers) {
            // Reads amount before it is overwritten at the end of this method.
            sold += Dice.random(amount)
        }
        // Heavy sales lower the multiplier and light sales raise it, then it is clamped to
        // 0.5..2.0.
        if (sold >= amount * 4)
            multiplier -= 0.2
        else if (sold < amount)
            multiplier += 0.2
        if (multiplier < 0.5)
            multiplier = 0.5
        if (multiplier > 2.0)
            multiplier = 2.0

        val nvalue = (value * 100).toDouble()
        val nvariance = Dice.random(variance * 100).toDouble()
        val svariance = Dice.random(variance * 100).toDouble()
        // For example, value 5, multiplier 1.0 and variance rolls of 30 and 10 give 500 + 30 - 10
        // = 520.
        val mult = (nvalue * multiplier + nvariance - svariance)

        // With mult 520 and voracity 0, this is 0.3 * 52 * 10 = 156, so buyPrice is about 676.
        val margin = GameLocator.round(0.3 * mult / 10 * (10 + voracity).toDouble()).toDouble()
        sellPrice = GameLocator.round(mult)
        buyPrice = GameLocator.round(margin + mult)
        // Keeps buyPrice strictly above sellPrice.
        if (buyPrice <= sellPrice)
            buyPrice = sellPrice + 1
        amount = sold * 100
    }

    /**
     * Determine whether this is the same good as another.
     *
     * @param good The comparison good.
     * @return True if both goods have the same id, ignoring case
     */
    fun sameGoodAs(good: Good): Boolean {
        return goodId.equals(good.goodId, ignoreCase = true)
    }

}
