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
}
