/*
 * Base for buildings inside a location: each holds an id, a name taken from its type, a value, a
 * rolled defense, an optional manager and a list of persons. Value and defense changes pass on to
 * the manager instead of changing this building. Subclasses supply their own JSON writing and
 * restocking.
 */
package app.location

import app.game.util.Dice
import app.core.EInline
import game.core.Entity
import app.util.GameLocator
import app.item.Person
import com.fasterxml.jackson.core.JsonGenerator
import game.world.World

/**
 * Buildings are places an action can take place within a location
 */
abstract class Building internal constructor(val type: BuildingType, id: String?, val location: Location) : Entity {
    /**
     * When no id is given, one is built from the shared world counter; for example, type FORTRESS
     * and count 7 give "BLD@FORTRESS#7".
     */
    override val id: String = id ?: run {
        val count = World.idCounter.incrementAndGet()
        val builder = StringBuilder("BLD")
        EInline.open()
        builder.append('@').append(type.toString())
        EInline.close()
        builder.append('#').append(count.toString()).toString()
    }

    override var value = 0

    var manager: Person? = null
    val persons = ArrayList<Person>()

    override val name: String
        get() = type.toString()

    override val typeName: String
        get() = type.name

    override val description: String
        get() = name

    var defense = 0
        set(value) {
            field = value
        }

    override fun hasItem(itm: String): Boolean {
        return false
    }

    fun initDefense() {
        defense = Dice.roll(100)
    }

    override val limit: Int
        get() = 0

    override val minValue: Int
        get() = 0

    override val maxValue: Int
        get() = 0

    /**
     * Forwards the change to the manager; with no manager set the change is dropped, and defense
     * changes below behave the same way.
     */
    override fun applyValueChange(amount: Int) {
        manager?.applyValueChange(amount)
    }

    override fun applyDefenseChange(amount: Int) {
        manager?.applyDefenseChange(amount)
    }

    /**
     * Adding and lookup by title both go through GameLocator helpers over the persons list.
     */
    fun addPerson(person: Person) {
        GameLocator.addToList(persons, person)
    }

    open fun hasPerson(person: Person): Boolean {
        return persons.contains(person)
    }

    fun findPerson(title: String): Person? {
        return GameLocator.findByTitle(persons, title)
    }

    /* Custom serialization */
    internal abstract fun writeJson(generator: JsonGenerator)

    /* Periodic restocking */
    internal abstract fun restock(turnNumber: Int)

}
