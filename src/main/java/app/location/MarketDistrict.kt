/*
 * Runs a settlement's market building, which holds trade goods, a shop of character items and a
 * contraband list, and saves and loads them as JSON. Loading goes through the parsing constructor
 * and saving through writeJson. Fresh stock comes from restock, which always calls refreshGoods
 * first and then may rebuild the shop from the game data's item list. Goods prices depend on
 * settlement size, the location's TRADE_GOOD traits and a bargaining modifier between the MERCHANT
 * and the player. Deliveries in the campaign that are tagged for this building's manager are paid
 * out through completeDelivery.
 */
package app.location

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import common.tools.adjustGood
import app.util.GameLocator.findGood
import app.util.GameLocator.findPerson as findPersonById
import app.util.GameLocator.findByTitle as findPersonWithRole
import app.util.GameLocator.gameData
import app.util.GameLocator.parseGoods as readGoods
import app.util.GameLocator.writeGoods
import app.util.GameLocator.writePersons
import app.campaign.Campaign
import app.people.Role
import app.game.util.Dice
import app.game.GameException
import game.world.World
import app.item.Item
import app.item.Person
import app.trade.Good
import app.trade.Market
import java.util.Collections
import timber.log.Timber

class MarketDistrict : Building, Market {

    /**
     * Cleared and rebuilt by refreshGoods, and changed by buy and sell.
     */
    val goods = ArrayList<Good>()

    /**
     * Filled from the "shop" or "items" JSON arrays on load and rebuilt by restock.
     */
    internal val shop = mutableListOf<Item>()

    /**
     * Written to JSON, but the loading constructor reads past the saved array, so only
     * addContraband fills it.
     */
    private val contraband = mutableListOf<Item>()

    /**
     * Reported as unlimited, like getPrice and isAvailable, which ignore their arguments.
     */
    override val count: Int = Int.MAX_VALUE

    /**
     * Saved only when nonzero, so a missing key loads as 0.
     */
    var fenceCheck = 0

    constructor(loc: Location, trader: Person, value: Int) : super(BuildingType.MARKET_DISTRICT, null, loc) {
        this.manager = trader
        this.value = value
    }

    constructor(campaign: Campaign, parser: JsonParser, loc: Location, bid: String) :
            super(BuildingType.MARKET_DISTRICT, bid, loc) {
        // Without game data the constructor stops before reading any token, leaving every field at
        // its default.
        val gameData = gameData() ?: return
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "value" -> value = parser.nextIntValue(0)
                "persons" -> {
                    // Moves onto the array start, so the loop below sees only person id strings.
                    // An id that is not found is logged and skipped.
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        try {
                            persons.add(findPersonById(campaign.characters, parser.text))
                        } catch (e: GameException) {
                            Timber.e(e)
                        }
                    }
                }
                "goods" -> try {
                    goods.addAll(readGoods(gameData, parser))
                } catch (e: GameException) {
                    Timber.e(e)
                }
                "shop" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        val myShop = parser.text
                        // A shop entry is one pipe-separated string: id, second field, fifth
                        // constructor field, an integer, quality, buyPrice, sellPrice, then any
                        // number of extra fields. The trailing empty pieces are dropped, so
                        // "A|b|c|1|2|3|4" gives seven pieces and an empty extra list.
                        val shopSplit = myShop.split("[|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val item = gameData()!!.findCharacterItem(shopSplit[0])
                        // Availability and usages come from the game data's item with that id, not
                        // from the saved string.
                        shop.add(Item(shopSplit[0], shopSplit[1], Integer.parseInt(shopSplit[3]), item.availability.toString(), shopSplit[2], item.usages.map { it.toString() }, shopSplit.asList().subList(7, shopSplit.size)).apply {
                            quality = Integer.parseInt(shopSplit[4])
                            buyPrice = Integer.parseInt(shopSplit[5])
                            sellPrice = Integer.parseInt(shopSplit[6])
                        })
                    }
                }
                "items" -> {
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        // Keys that come before "id" are ignored because item is still null, and
                        // "amount" is stored as quality.
                        var item: Item? = null
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            when (parser.currentName) {
                                "id" -> {
                                    try {
                                        item = Item(gameData.findCharacterItem(parser.nextTextValue()))
                                    } catch (e: GameException) {
                                        Timber.e(e)
                                    }

                                }
                                "amount" -> if (item != null) item.quality = parser.nextIntValue(0)
                                "buyPrice" -> if (item != null) item.buyPrice = parser.nextIntValue(0)
                                "sellPrice" -> if (item != null) item.sellPrice = parser.nextIntValue(0)
                            }
                        }
                        shop.add(item!!)
                    }
                }
                "contraband" -> {
                    // saved contraband is skipped
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                    }
                }
                "fenceCheck" -> fenceCheck = parser.nextIntValue(0)
            }
        }
    }

    /**
     * Writes the building as a field named by its id. Value and goods are always written; persons,
     * shop and contraband only when non-empty, and fenceCheck only when nonzero.
     */
    override fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName(id)
        generator.writeStartObject()
        generator.writeFieldName("value")
        val myValue = value
        generator.writeNumber(myValue)
        if (!persons.isEmpty()) {
            generator.writeFieldName("persons")
            writePersons(persons, generator)
        }
        writeGoods(goods, generator)
        if (!shop.isEmpty()) {
            generator.writeFieldName("shop")
            generator.writeStartArray()
            for (item in shop) {
                item.serialize(generator)
            }
            generator.writeEndArray()
        }
        if (!contraband.isEmpty()) {
            generator.writeFieldName("contraband")
            generator.writeStartArray()
            for (item in contraband) {
                item.serialize(generator)
            }
            generator.writeEndArray()
        }
        if (fenceCheck != 0) {
            generator.writeFieldName("fenceCheck")
            generator.writeNumber(fenceCheck)
        }
        generator.writeEndObject()
    }

    /**
     * The price is ignored, and the amount is passed to adjustGood negated; buy passes it as it
     * is.
     */
    override fun sell(item: Good, amount: Int, price: Int) {
        adjustGood(goods, item, -amount, false)
    }

    override fun buy(item: Good, amount: Int, price: Int) {
        adjustGood(goods, item, amount, false)
    }

    fun addContraband(itemId: String) {
        val gameData = gameData() ?: return
        try {
            val i = gameData.findCharacterItem(itemId)
            // A new contraband item starts with quality 0 and random prices; a lookup failure is
            // logged and nothing is added.
            i.quality = 0
            i.randomizePrices()
            contraband.add(i)
        } catch (e: GameException) {
            Timber.e(e)
        }

    }

    override fun restock(days: Int) {
        refreshGoods(days)
        // The shop is rebuilt when it is empty or when a 14-sided roll is at most days, so a
        // longer gap makes a rebuild more likely.
        if (shop.isEmpty() || Dice.roll(14) <= days) {
            // Larger settlements pass a higher tier to rollAvailability: CITY 4, TOWN 2, VILLAGE
            // 1, any other 0.
            val tier = when (location.demographic) {
                SettlementSize.CITY -> 4
                SettlementSize.TOWN -> 2
                SettlementSize.VILLAGE -> 1
                else -> 0
            }

            // This check comes before clear, so without game data the old shop stays.
            val gameData = gameData() ?: return
            shop.clear()
            for (c in Collections.unmodifiableList(gameData.characterItems)) {
                // Items tagged FEMALE never enter the shop.
                if (c.rollAvailability(tier) && !c.hasTag("FEMALE")) {
                    shop.add(Item(c))
                }
            }
        }
    }

    fun refreshGoods(days: Int) {
        // Goods are kept when some already exist and the roll is above days; an empty list is
        // always refilled.
        if (!goods.isEmpty() && Dice.roll(14) > days) {
            return
        }
        val game = Game.world as Campaign
        val gameData = gameData() ?: return
        goods.clear()
        val player = game.firstCharacter
        val bargaining = gameData.findSkill("BARGAINING")
        // Worked example: merchant bonus 2, player bonus 1 and a friendly merchant give 2 - 1 - 2
        // = -1. Without a MERCHANT the modifier stays 0.
        var govMod = 0
        val merchant = findPersonWithRole(persons, Role.MERCHANT.toString())
        if (merchant != null) {
            // The merchant's bargaining bonus raises the modifier and the player's lowers it.
            govMod += World.bonusFor(merchant.getSkillTarget(bargaining))
            govMod -= World.bonusFor(player.getSkillTarget(bargaining))
            if (merchant.isFriend(player)) {
                govMod -= 2
            } else if (merchant.isEnemy(player)) {
                govMod += 2
            }
        }
        for (tg in Collections.unmodifiableList(gameData.tradeGoods)) {
            val g = Good(tg)
            val tgid = g.id
            // Base supply is 4.0, shifted by settlement and good: a CITY gives FOOD 6.0 and POWDER
            // 8.0, a VILLAGE gives FOOD 2.0.
            var supply = when (location.demographic) {
                SettlementSize.CITY -> {
                    var s = if (tgid.equals("FOOD", ignoreCase = true)) 6.0 else 4.0
                    if (tgid.equals("POWDER", ignoreCase = true)) s += 4.0
                    if (tgid.equals("RUM", ignoreCase = true)) s += 4.0
                    if (tgid.equals("TEXTILES", ignoreCase = true)) s += 2.0
                    if (tgid.equals("TOBACCO", ignoreCase = true)) s += 2.0
                    if (tgid.equals("WEAPONS", ignoreCase = true)) s += 2.0
                    s
                }
                SettlementSize.TOWN -> {
                    var s = 4.0
                    if (tgid.equals("FOOD", ignoreCase = true)) s += 2.0
                    if (tgid.equals("RUM", ignoreCase = true)) s += 2.0
                    s
                }
                SettlementSize.VILLAGE -> {
                    var s = 4.0
                    if (tgid.equals("FOOD", ignoreCase = true)) s -= 2.0
                    if (tgid.equals("METALS", ignoreCase = true)) s -= 1.0
                    if (tgid.equals("POWDER", ignoreCase = true)) s -= 1.0
                    if (tgid.equals("TEXTILES", ignoreCase = true)) s -= 2.0
                    if (tgid.equals("WEAPONS", ignoreCase = true)) s -= 2.0
                    s
                }
                else -> 4.0
            }
            for (t in location.traits) {
                if (t.hasKey("TRADE_GOOD") && tgid.equals(t.getText("TRADE_GOOD"), ignoreCase = true)) {
                    // A positive AMOUNT multiplies supply and a negative one divides it: AMOUNT -2
                    // turns 4.0 into 2.0. A missing or zero AMOUNT leaves supply as it is.
                    if (t.getNumber("AMOUNT") > 0) {
                        supply *= t.getNumber("AMOUNT").toDouble()
                    } else if (t.getNumber("AMOUNT") < 0) {
                        supply /= (t.getNumber("AMOUNT") * -1).toDouble()
                    }
                }
            }
            val demand = when (location.demographic) {
                SettlementSize.TOWN -> if (tgid.equals("PAPER", ignoreCase = true)) 1.2 else 1.0
                SettlementSize.VILLAGE -> {
                    var s = 1.0
                    if (tgid.equals("FOOD", ignoreCase = true)) s += 0.2
                    if (tgid.equals("LUMBER", ignoreCase = true)) s -= 0.2
                    if (tgid.equals("METALS", ignoreCase = true)) s -= 0.2
                    if (tgid.equals("PAPER", ignoreCase = true)) s -= 0.5
                    if (tgid.equals("SPICES", ignoreCase = true)) s -= 0.5
                    if (tgid.equals("WEAPONS", ignoreCase = true)) s += 0.2
                    s
                }
                else -> 1.0
            }
            var finalDemand = demand
            for (trait in location.traits) {
                if (trait.hasKey("TRADE_GOOD") && tgid.equals(trait.getText("TRADE_GOOD"), ignoreCase = true)) {
                    // Every matching trait scales demand, including one without a positive DEMAND:
                    // TOWN PAPER 1.2 with a DEMAND 1 trait gives 2.1, and with DEMAND 0 gives 0.9.
                    finalDemand *= if (trait.getNumber("DEMAND") > 0) 1.75 else 0.75
                }
            }
            g.updatePrices(supply, finalDemand, govMod)
            // goods was cleared above, so only a good already added in this pass can match. A
            // match gets just its amount overwritten; otherwise a new Good built from g is
            // appended.
            var replace = false
            for (good in goods) {
                if (good.sameGoodAs(g)) {
                    good.amount = g.amount
                    replace = true
                    break
                }
            }
            if (!replace) {
                val extra = Good(g)
                goods.add(extra)
            }
        }
    }

    override fun getGood(id: String): Good {
        return findGood(goods, id)
    }

    /**
     * Pays the delivery's sellPrice into the player fleet, counts it and removes it from the
     * current delivery. It returns the amount paid, or 0 when no delivery matches.
     */
    fun completeDelivery(): Int {
        val item = findDelivery()
        if (item != null) {
            val game = Game.world as Campaign
            val price = item.sellPrice
            game.playerFleet().addWealth(price)
            game.stats.deliveriesCompleted++
            game.currentDelivery().removeItem(item)
            return price
        } else {
            return 0
        }
    }

    /**
     * Returns the first current-delivery item whose trimmed "delivery" tag equals the manager's
     * personId, or null when there is no manager or no match.
     */
    fun findDelivery(): Item? {
        val mgr = manager ?: return null
        val game = Game.world as Campaign
        for (item in game.currentDelivery().items) {
            if (item.hasTag("delivery")) {
                val markId = (item.getTag("delivery") as CharSequence).trim().toString()
                if (mgr.personId == markId) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * The passed price is ignored; every call gets Int.MAX_VALUE.
     */
    override fun getPrice(price: Int): Int {
        return Int.MAX_VALUE
    }

    /**
     * Every amount is accepted, in line with count being Int.MAX_VALUE.
     */
    override fun isAvailable(amount: Int): Boolean {
        return true
    }
}
