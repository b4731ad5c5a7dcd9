/*
 * Describes a squad loaded from JSON and turns it into a CrewGroup of newly spawned people. The
 * constructor parses each unit entry into a UnitSpec. buildGroup then rolls a head count for each
 * spec and calls spawnCreature, which adds each new Person to the current world's characters
 * before it is grouped.
 */
package app.item

import app.game.GameData
import app.game.util.Dice
import game.world.World
import citizen.Citizen
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.selralix.Game
import app.util.GameLocator.gameData as get

class Squad @JsonCreator constructor(
    @JsonProperty("id") val id: String,
    @JsonProperty("faction") val faction: String?,
    @JsonProperty("units") unitDetails: ArrayList<String>) {
    private val units = ArrayList<UnitSpec>()

    init {
        // Each unit entry has the form id:min:max
        for (u in unitDetails) {
            // A missing part or a part that is not a number throws during construction.
            val deets = u.split(":")
            val name = deets[0]
            val lower = Integer.parseInt(deets[1])
            val upper = Integer.parseInt(deets[2])
            units.add(UnitSpec(name, lower, upper))
        }
    }

    fun spawnCreature(type: String, fct: Citizen): Person? {
        (Game.world as World?)?.let {
            val c = (get() as GameData)
                    .findCreatureType(type)
            val ch = Person(it, c, fct)
            it.characters.add(ch)
            return ch
        } ?: return null
    }

    fun buildGroup(id: String, fct: Citizen): CrewGroup {
        val characters = ArrayList<Person>()
        val npcs = ArrayList<app.people2.Person>()
        for (u in units) {
            if (!u.id.startsWith("POP@")) {
                // Adds min to randomInt(max - min + 1); for min 2 and max 4 this is 2 plus
                // randomInt(3). Entries starting with "POP@" spawn nothing here.
                val num = Dice.randomInt(u.max - u.min + 1) + u.min
                for (i in 0 until num) {
                    val ch = spawnCreature(u.id, fct)
                    if (ch != null)
                        characters.add(ch)
                }
            }
        }
        return CrewGroup(id, characters, npcs, ArrayList(), 0, ArrayList())
    }

    internal inner class UnitSpec(val id: String, val min: Int, val max: Int)
}
