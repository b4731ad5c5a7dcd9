/*
 * Models a government hall whose value, named persons and letter cost are kept in JSON. The cost
 * is only recalculated by restock. The first constructor leaves letterCost at 0, so a new hall
 * reports 0 until restock runs. The parsing constructor and writeJson share the field names value,
 * letterCost and persons.
 */
package app.location

import app.campaign.Campaign
import app.game.GameException
import app.game.util.Dice
import app.util.GameLocator
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import timber.log.Timber

class GovernmentHallLocation : Building {

    var letterCost = 0

    constructor(location: Location, value: Int) : super(BuildingType.GOVERNMENT_HALL, null, location) {
        this.value = value
    }

    /**
     * Reads fields until the hall's closing END_OBJECT. Unresolvable person ids are logged and
     * dropped.
     */
    constructor(c: Campaign, parser: JsonParser, location: Location, bid: String) : super(BuildingType.GOVERNMENT_HALL, bid, location) {
        var token: JsonToken
        do {
            token = parser.nextToken()
            if (JsonToken.END_OBJECT == token) {
                break
            }
            when (parser.currentName ?: continue) {
                "value" -> this.value = parser.nextIntValue(0)
                "letterCost" -> this.letterCost = parser.nextIntValue(0)
                "persons" -> {
                    parser.nextToken()
                    // Array of persons
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        try {
                            this.persons.add(GameLocator.findPerson(c.characters, parser.text))
                        } catch (e: GameException) {
                            Timber.e(e)
                        }
                    }
                }
            }
        } while (true)
    }

    override fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName(id)
        generator.writeStartObject()
        generator.writeFieldName("value")
        generator.writeNumber(this.value)
        if (persons.isNotEmpty()) {
            generator.writeFieldName("persons")
            GameLocator.writePersons(persons, generator)
        }
        // letterCost is always written, even when it is 0, unlike persons.
        generator.writeFieldName("letterCost")
        generator.writeNumber(letterCost)
        generator.writeEndObject()
    }

    /**
     * The price is a base of 5000 plus 500 for each point rolled, and the die grows with the
     * location's building slots. For example, a roll result of 4 gives 5000 + 2000 = 7000.
     */
    override fun restock(quantity: Int) {
        letterCost = 5000
        letterCost += Dice.roll(this.location.getBuildingSlots() + 3) * 500
    }
}
