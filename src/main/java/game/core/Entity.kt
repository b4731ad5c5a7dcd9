/*
 * Gives every object found by id a name and description, plus members that read as zero or do
 * nothing by default. Effects can therefore read and change any object, and only types that really
 * carry a quantity override them.
 */
package game.core

/**
 * A game object the campaign finds by its id (Campaign.findObject): a person, fleet, crew group,
 * building, location or faction.
 */
interface Entity {
    val id: String
    val name: String
    val description: String

    /** Whether the object holds an item with this id; an object with no inventory holds none. */
    fun hasItem(itm: String): Boolean = false

    // What the story's effects read and change on any object; the defaults suit an object that
    // has no such quantity.
    val value: Int get() = 0
    /**
     * Defaults to the runtime class's simple name, so each implementing class reports its own
     * name.
     */
    val typeName: String get() = javaClass.simpleName
    fun shortName(): String = name
    fun title(): String = name
    fun level(): Int = 0
    fun setLevel(level: Int) {}
    fun amount(): Int = 0
    fun setAmount(amount: Int) {}
    fun weight(): Int = 0
    val limit: Int get() = 0
    val minValue: Int get() = 0
    val maxValue: Int get() = 0
    fun applyValueChange(amount: Int) {}
    fun applyDefenseChange(amount: Int) {}
    fun gold(): Int = 0
    fun earn(amount: Int) {}
    fun spend(amount: Int) {}
    fun traitSum(id: String): Int = 0
    fun setFactionValue(value: Int) {}
    fun setStartTurn(value: Int) {}
}
