/*
 * Builds a Ship from a streaming Jackson parser by walking one JSON object field by field. Each
 * value is gathered in a local variable that keeps its default when its field is absent. Officers
 * are looked up among the campaign's characters, while crew, goods and the ship type are parsed by
 * their own helpers. Item ids are resolved through gameData before the Ship is made and returned.
 * Each branch must consume exactly its own field's value so that the next token is the next field
 * name or the closing brace.
 */
package app.ship

import app.campaign.Campaign
import app.game.GameException
import app.game.GameData
import app.people2.Person
import app.trade.Good
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.util.GameLocator
import timber.log.Timber

object ShipLoader {
/**
 * sid becomes the ship's id and also the group value given to officers below. A GameException is
 * thrown when no shipType field was read.
 */
fun loadShip(campaign: Campaign, gameData: GameData, sid: String, parser: JsonParser): Ship {
    var name = ""
    var shipType: ShipType? = null

    // Officers are resolved from ids as app.item.Person, while crew entries are parsed inline as
    // app.people2.Person.
    val officers = ArrayList<app.item.Person>()
    val crew = ArrayList<Person>()
    val cargo = ArrayList<Good>()

    // Stays NONE when the object has no mission field.
    var lastRole = ShipRole.NONE
    var hull = 0
    var mast = 0
    var rigging = 0
    var crewSpace = 0
    var cargoSpace = 0
    var handling = 0
    var speed = 0
    var legality = false
    var gold = 0
    val shipSpecial = ArrayList<app.item.Item>()
    val shipItems = ArrayList<Item>()

    // Steps over the object's opening token so that the loop starts on field names.
    parser.nextToken()
    while (parser.nextToken() != JsonToken.END_OBJECT) {
        when (parser.currentName) {
            "name" -> {
                name = parser.nextTextValue()
            }
            "shipType" -> {
                // The ShipType constructor reads the field's value from the parser itself.
                shipType = ShipType(parser, gameData)
            }
            "officers" -> {
                // Steps over START_ARRAY; each later token is one officer id as a string.
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // An officer id that cannot be found is logged and skipped, and the ship still
                    // loads without that officer.
                    try {
                        GameLocator.addToList(officers, GameLocator.findPerson(campaign.characters, parser.text))
                    } catch (e: GameException) {
                        Timber.e("Officer of an size ship not found: %s", parser.text)
                    }

                }
            }
            "crew" -> {
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    GameLocator.addPop(crew, Person.fromJson(parser))
                }
            }
            "goods" -> {
                cargo.addAll(GameLocator.parseGoods(gameData, parser))
            }
            "hull" -> {
                // nextIntValue moves onto the value and returns the given default, 0, when the
                // token is not an integer.
                hull = parser.nextIntValue(0)
            }
            "masts" -> {
                mast = parser.nextIntValue(0)
            }
            "rigging" -> {
                rigging = parser.nextIntValue(0)
            }
            "crewSpace" -> {
                crewSpace = parser.nextIntValue(0)
            }
            "cargoSpace" -> {
                cargoSpace = parser.nextIntValue(0)
            }
            "handling" -> {
                handling = parser.nextIntValue(0)
            }
            "speed" -> {
                speed = parser.nextIntValue(0)
            }
            "legal" -> {
                // nextBooleanValue gives null for a token that is not a boolean, and !! then
                // throws.
                legality = parser.nextBooleanValue()!!
            }
            "mission" -> {
                // PLAYER, FLEET, PRIZE and SUBORDINATE all become NONE. Any other text must match
                // a ShipRole name exactly, because valueOf throws IllegalArgumentException here
                // and, unlike ShipRole.parse, it is not caught.
                val t = parser.nextTextValue()
                when (t) {
                    "PLAYER", "FLEET", "PRIZE", "SUBORDINATE" -> lastRole = ShipRole.NONE
                    else -> lastRole = ShipRole.valueOf(t)
                }
            }
            "wealth" -> {
                gold = parser.nextIntValue(0)
            }
            "shipItems" -> {
                // Two layouts are accepted: an array of two-field objects, or one object that maps
                // ids to amounts.
                if (parser.nextToken() === JsonToken.START_ARRAY) {
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        try {
                            // The loop's nextToken landed on the element's START_OBJECT; this
                            // moves to the first field name and nextTextValue reads the id. Field
                            // names are never checked, only their order:
                            // {"id":"CANNON12","amount":4} gives CANNON12 with amount 4.
                            parser.nextToken()
                            val id = parser.nextTextValue()
                            // findShipItem throws GameException for an unknown id. Copying the
                            // catalogue item gives this ship its own amount.
                            val item = Item(gameData.findShipItem(id))
                            parser.nextToken()
                            item.amount = parser.nextIntValue(0)
                            // Moves onto the element's END_OBJECT so that the array loop continues
                            // with the next element.
                            parser.nextToken()
                            shipItems.add(item)
                        } catch (e: GameException) {
                            // When the id lookup fails, these three steps step over the amount field
                            // so that the parser ends on the element's closing brace.
                            parser.nextToken()
                            parser.nextToken()
                            parser.nextToken()
                            Timber.e(e)
                        }

                    }
                } else {
                    // Object form: each field name is an item id, its value the amount
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        try {
                            // On a field name, currentName is the id itself; nextIntValue then
                            // reads its amount.
                            val id = parser.currentName
                            val item = Item(gameData.findShipItem(id))
                            item.amount = parser.nextIntValue(0)
                            shipItems.add(item)
                        } catch (e: GameException) {
                            Timber.e(e)
                        }

                    }
                }
            }
            "shipSpecial" -> {
                // These are reset for each array element before its fields are read.
                var amount: Int
                var itemName: String
                var value: Int
                var tag: String?
                var description: String
                var buyPrice: Int
                var sellPrice: Int

                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Moves from the element's START_OBJECT to its first field, so the id has to
                    // be the first field of every element.
                    parser.nextToken()
                    val id = parser.nextTextValue()
                    val mnc = gameData.findCharacterItem(id)
                    var specialitem: app.item.Item?
                    specialitem = app.item.Item(mnc)
                    itemName = specialitem.name
                    description = specialitem.description
                    // Defaults for fields the element leaves out: the name and description come
                    // from the catalogue item, value 0 counts as unset, both prices are -1 and tag
                    // is null.
                    value = 0
                    amount = 0
                    tag = null
                    buyPrice = -1
                    sellPrice = -1
                    var ks: String
                    // Reads the remaining fields until the element's END_OBJECT. Later fields
                    // override the defaults, and scalar fields with other names are stepped over.
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        ks = parser.currentName
                        if (ks == "amount") {
                            amount = parser.nextIntValue(0)
                        }
                        if (ks == "name") {
                            itemName = parser.nextTextValue()
                        }
                        if (ks == "value") {
                            value = parser.nextIntValue(0)
                        }
                        if (ks == "description") {
                            description = parser.nextTextValue()
                        }
                        if (ks == "buyPrice") {
                            buyPrice = parser.nextIntValue(-1)
                        }
                        if (ks == "sellPrice") {
                            sellPrice = parser.nextIntValue(-1)
                        }
                        if (ks == "tag") {
                            tag = parser.nextTextValue()
                        }
                    }
                    // Rebuilt from the catalogue entry's id, variant and availability, with the
                    // name and description stored for this ship.
                    specialitem = app.item.Item(
                            specialitem.id,
                            itemName,
                            specialitem.variant,
                            specialitem.availability.toString(),
                            description,
                            ArrayList(),
                            null
                    )
                    // The stored amount is kept as the item's quality.
                    specialitem.quality = amount
                    specialitem.buyPrice = buyPrice
                    specialitem.sellPrice = sellPrice

                    // A stored value of 0 is treated the same as a missing one.
                    if (value != 0) {
                        specialitem.values["value"] = value
                    }
                    if (tag != null) {
                        // Stored as a list split on colons, e.g. "A:B:C" becomes ["A","B","C"].
                        specialitem.values["delivery"] = tag.split(":").toMutableList()
                    }
                    // SPECIAL_CARGO entries are never kept, MERCHANT_DELIVERY entries are kept
                    // only when they have a tag, and every other id is kept.
                    if (specialitem.id != "SPECIAL_CARGO" && (specialitem.id != "MERCHANT_DELIVERY" || tag != null)) {
                        shipSpecial.add(specialitem)
                    }
                }
            }
            "shipCreatureItems" -> {
                parser.nextToken()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val inputString = parser.text
                    // Each element is one pipe-separated string, with the pipe matched literally,
                    // and trailing empty parts are dropped. Indexes 0 to 6 are all read, so fewer
                    // than seven parts makes the indexing below throw.
                    val inputArray = inputString.split("[|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // 0 ID
                    // 1 Name
                    // 2 Description
                    // 3 Amount
                    // 4 Quality
                    // 5 BuyPrice
                    // 6 SellPrice
                    // 7 and up: other details
                    val mnc = gameData.findCharacterItem(inputArray[0])
                    // The usages come from the catalogue entry, turned into strings.
                    val usages = ArrayList<String>()
                    for (eu in mnc.usages) {
                        usages.add(eu.toString())
                    }
                    // Everything from index 7 on; this is empty when the string has exactly seven
                    // parts.
                    val details = inputArray.toList().subList(7, inputArray.size)
                    val specialitem = app.item.Item(
                            inputArray[0],
                            inputArray[1],
                            Integer.parseInt(inputArray[3]),
                            mnc.availability.toString(),
                            inputArray[2],
                            usages,
                            details
                    )
                    // Integer.parseInt throws NumberFormatException for text that is not a number,
                    // and nothing here catches it.
                    specialitem.quality = Integer.parseInt(inputArray[4])
                    specialitem.buyPrice = Integer.parseInt(inputArray[5])
                    specialitem.sellPrice = Integer.parseInt(inputArray[6])
                    shipSpecial.add(specialitem)
                }
            }
        }
    }
    // The ship type is the only field that must be present; every other field falls back to its
    // default.
    if (shipType == null) {
        throw GameException("ShipLoader was unable to load a shipType for the ship")
    }
    // Officers whose top rank name mentions a group, but has no group set, join this ship's group
    for (officer in officers) {
        val topRank = officer.topRank
        // The check is case-sensitive: a rank named "group captain" with no group value is given
        // this ship's sid, while a rank that already has a group keeps it.
        if (topRank.name.contains("group") && !topRank.hasProperty("group")) {
            topRank.values["group"] = sid
        }
    }

    return Ship(sid, name, shipType, officers, crew, shipSpecial,
            gold, cargo, shipItems, hull, mast, rigging, crewSpace, cargoSpace,
            handling, speed, legality, lastRole)
}
}
