/*
 * Adds a placeholder ship item for each id the combat code needs, with the given name and
 * category. An item is added only when game data is loaded and no item with that id exists; ids
 * are compared without regard to case. A second call with the same id adds nothing. Without game
 * data, each call does nothing.
 */
package app.core.campaign.ship

import app.ship.Item
import app.ship.ItemCategory
import app.util.GameLocator
import game.world.data.Availability

/**
 * Makes sure the ship items the combat AI asks for by id are known to the game data, so that
 * GameData.findShipItem finds them instead of falling back to the first ship item.
 */
object CombatFactory {

    fun ensureCannon9s() = ensure("CANNON9S", "9-pounder cannon", ItemCategory.CANNON)

    fun ensureChainshot() = ensure("CHAINSHOT", "Chainshot", ItemCategory.AMMO)

    fun ensureGrapeshot() = ensure("GRAPESHOT", "Grapeshot", ItemCategory.AMMO)

    fun ensureGrapples() = ensure("GRAPPLES", "Grapples", ItemCategory.GRAPPLES)

    private fun ensure(id: String, name: String, type: ItemCategory) {
        val data = GameLocator.gameData() ?: return
        if (data.shipItems.none { it.id.equals(id, ignoreCase = true) }) {
            data.shipItems.add(Item(id, name, 0, type, "", "", Availability.NONE, ArrayList()))
        }
    }
}
