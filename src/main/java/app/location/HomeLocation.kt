/*
 * Models a dwelling with an owner (the manager), a resident list and the inherited visiting
 * persons, all persisted to JSON by id. Both the residents and the persons count as present in
 * hasPerson. Whether the home is open depends on the current campaign weekday. The owner is also
 * placed in the residents list when a home is created directly, but the parsing constructor
 * restores the two separately.
 */
package app.location

import app.campaign.Campaign
import app.item.Person
import app.game.GameException
import app.util.GameLocator
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import timber.log.Timber
import java.util.Calendar

class HomeLocation : Building {
    /**
     * These are the people who live here, kept apart from the transient persons list inherited
     * from Building.
     */
    val residents = ArrayList<Person>()
    /**
     * The manager becomes the first resident, so a new home is never empty.
     */
    constructor(location: Location, manager: Person, value: Int) : super(BuildingType.HOME, null, location) {
        this.value = value
        this.manager = manager
        residents.add(manager)
    }

    constructor(c: Campaign, parser: JsonParser, location: Location, bid: String) : super(BuildingType.HOME, bid, location) {
        var token: JsonToken
        do {
            token = parser.nextToken()
            if (JsonToken.END_OBJECT == token) {
                break
            }
            when (parser.currentName ?: continue) {
                "value" -> this.value = parser.nextIntValue(0)
                "owner" -> try {
                    this.manager = GameLocator.findPerson(c.characters, parser.nextTextValue())
                } catch (e: GameException) {
                    Timber.e(e)
                }
                "residents" -> {
                    // This moves onto START_ARRAY, then resolves each element as a character id.
                    parser.nextToken()
                    // Array of persons
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        try {
                            residents.add(GameLocator.findPerson(c.characters, parser.text))
                        } catch (e: GameException) {
                            Timber.e(e)
                        }
                    }
                }
                "persons" -> {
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
            }
        } while (true)
    }

    override fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName(id)
        generator.writeStartObject()
        generator.writeFieldName("value")
        generator.writeNumber(value)
        // The owner field is left out when there is no manager, so reading it back leaves manager
        // unset.
        if (this.manager != null) {
            generator.writeStringField("owner", this.manager?.personId)
        }
        if (residents.isNotEmpty()) {
            generator.writeFieldName("residents")
            GameLocator.writePersons(residents, generator)
        }
        if (persons.isNotEmpty()) {
            generator.writeFieldName("persons")
            GameLocator.writePersons(persons, generator)
        }
        generator.writeEndObject()
    }

    override fun restock(quantity: Int) {}

    /**
     * A person counts as present whether they are visiting or living here.
     */
    override fun hasPerson(person: Person): Boolean {
        return persons.contains(person) || residents.contains(person)
    }

    /**
     * This ignores duplicates, so adding the same resident twice keeps one entry.
     */
    fun addResident(r: Person) {
        if (!residents.contains(r)) {
            residents.add(r)
        }
    }

    /**
     * This reads the day of the week from the campaign calendar. The home is open only on Tuesday,
     * Thursday and Saturday.
     */
    val isOpen: Boolean
        get() {
            val pd = Game.world as Campaign
            val day = pd.calendar.get(Calendar.DAY_OF_WEEK)
            return day == Calendar.TUESDAY || day == Calendar.THURSDAY || day == Calendar.SATURDAY
        }

    override val description: String
        get() = "home"

}
