/*
 * Models a fortress building that holds artillery items, bulk garrison groups and named persons,
 * on top of the shared Building state (value, manager, persons, location). It is built in one of
 * two ways: the first constructor generates a garrison sized from the settlement's demographic,
 * and the second restores one from a JSON object. The writeJson method emits the same field names
 * that the parsing constructor reads back. Restocking does nothing for fortresses.
 */
package app.location

import app.campaign.Campaign
import app.item.Person
import app.people2.Person as PersonOfPeople2
import app.ship.Item
import app.game.CrewType
import app.game.GameException
import app.game.util.Dice
import app.util.GameLocator
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import timber.log.Timber
import java.util.Locale

class FortressLocation : Building {

    /**
     * Each entry carries its own amount, so one Item can stand for a whole battery of cannon.
     */
    val items = ArrayList<Item>()
    var people: ArrayList<PersonOfPeople2> = ArrayList()
    var walls : Int = 0

    /**
     * Value is amount * 20 and walls start equal to value. Each crew group has 40 men per unit of
     * amount, or 20 in a village and 60 in a city. For example, a city fortress with amount 2 gets
     * value 40, walls 40, and 120 pike plus 120 shot.
     */
    constructor(location: Location, manager: Person?, amount: Int) : super(BuildingType.FORTRESS, null, location) {
        this.manager = manager
        this.value = amount * 20
        this.walls = this.value
        var peopleNum = 40
        if (this.location.demographic == SettlementSize.VILLAGE) {
            peopleNum = 20
        }
        if (this.location.demographic == SettlementSize.CITY) {
            peopleNum += 20
        }
        peopleNum *= amount
        people.add(PersonOfPeople2(CrewType.REGULAR_PIKE.name, CrewType.REGULAR_PIKE.name.lowercase(Locale.US), 30, peopleNum, 0, 0))
        people.add(PersonOfPeople2(CrewType.REGULAR_SHOT.name, CrewType.REGULAR_SHOT.name.lowercase(Locale.US), 30, peopleNum, 0, 0))
        // This adds a random number of extra guns on top of 8 per unit of amount.
        val cannonAmount = 8 * amount + Dice.roll(5)
        if (cannonAmount > 0) {
            try {
                val gd = GameLocator.gameData()!!
                val archetype = gd.findShipItem("CANNON32")
                val cannon = Item(archetype)
                cannon.amount = cannonAmount
                items.add(cannon)
            } catch (e: GameException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Reads field/value pairs until the END_OBJECT that closes this building. Tokens that have no
     * current name are skipped by continue, which jumps to the always-true loop test.
     */
    constructor(c: Campaign, parser: JsonParser, location: Location, bid: String) : super(BuildingType.FORTRESS, bid, location) {
        var token: JsonToken
        do {
            token = parser.nextToken()
            if (JsonToken.END_OBJECT == token) {
                break
            }
            when (parser.currentName ?: continue) {
                "value" -> value = parser.nextIntValue(0)
                "walls" -> walls = parser.nextIntValue(0)
                "persons" -> {
                    // This moves onto START_ARRAY. Each element is then the id of a campaign
                    // character, and an id that cannot be resolved is logged and left out.
                    parser.nextToken()
                    // Array of persons
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        try {
                            persons.add(GameLocator.findPerson(c.characters, parser.text))
                        } catch (e: GameException) {
                            Timber.e(e)
                        }
                    }
                }
                "people" -> people = GameLocator.readPeople(parser)
                "items" -> {
                    // The items value is an object that maps a ship-item id (the field name) to
                    // its amount (the value).
                    parser.nextToken()
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        try {
                            val id = parser.currentName
                            val gd = GameLocator.gameData()!!
                            val archetype = gd.findShipItem(id)
                            val itm = Item(archetype)
                            val amt = parser.nextIntValue(0)
                            itm.amount = amt
                            items.add(itm)
                        } catch (e: GameException) {
                        }
                    }
                }
            }
        } while (true)
    }

    /**
     * This writes the fortress as a field named after the building id. Persons and items are
     * written only when they are non-empty, and items use the same id-to-amount object that the
     * parser expects.
     */
    override fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName(id)
        generator.writeStartObject()
        generator.writeFieldName("value")
        generator.writeNumber(value)
        generator.writeFieldName("walls")
        generator.writeNumber(walls)
        if (persons.isNotEmpty()) {
            generator.writeFieldName("persons")
            GameLocator.writePersons(persons, generator)
        }
        GameLocator.writePeople(people, generator)
        if (items.isNotEmpty()) {
            generator.writeFieldName("items")
            generator.writeStartObject()
            for (itm in items) {
                itm.writeAmount(generator)
            }
            generator.writeEndObject()
        }
        generator.writeEndObject()
    }

    val peopleCount: Int
        get() = GameLocator.countPeople(people)

    override fun restock(quantity: Int) {}

}
