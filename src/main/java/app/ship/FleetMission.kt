/*
 * Builds fleets from a template of ship roles and role counts. For each role, createFleet rolls
 * how many ships to build, picks a hull once from the empire, and asks the shared ShipFactory for
 * each ship. The factory names, arms, crews and supplies each ship from its hull and role, then
 * adds a midshipman. Powder and food are stowed as cargo, and guns, powder and crew all depend on
 * the role.
 */
package app.ship

import app.game.util.Dice
import app.empire.Empire
import app.trade.Good
import app.util.GameLocator
import campaign.party.Party
import app.location.Location
import timber.log.Timber

/**
 * A fleet template: the roles of its ships ("ships", ShipRole names) and for each the most ships
 * of that role ("shipNumbers"). The first role is the fleet's mission.
 */
class FleetMission(val type: String, private val ships: ArrayList<String>, private val numbers: ArrayList<Int>) {

    /**
     * Builds a fleet of the empire at origin: each role rolls 1..number ships (at most size),
     * later ships of a role share the first one's hull. Ships the empire has no hull for are
     * left out, so the fleet may be empty.
     */
    fun createFleet(empire: Empire, origin: Location, size: Int): Party {
        // The fleet id comes from the world's shared counter, so it stays apart from other
        // parties' ids.
        val fleet = Party("FLT@" + game.world.World.idCounter.incrementAndGet(), empire)
        // The template's type is the fleet's mission, such as COLONIST
        fleet.mission = campaign.party.FleetType.valueOf(type)
        for (i in ships.indices) {
            val role = ShipRole.parse(ships[i])
            // The count runs from 1 to the template number and is capped by size. A number of 3
            // with size 2 gives 1 or 2 ships.
            val count = Math.min(Dice.roll(numbers[i]) + 1, size)
            var hull: ShipType? = null
            for (j in 0 until count) {
                // The hull is picked once per role, so the role's later ships reuse it.
                if (hull == null) hull = empire.pickShip(GameLocator.gameData()!!, role)
                // With no hull for the role, the role adds no ships and the next role is tried.
                if (hull == null) {
                    Timber.w("%s has no ships of class %s", empire.name, role)
                    break
                }
                fleet.addGroup(FACTORY.create(role, hull, empire, origin))
            }
        }
        fleet.location = origin
        return fleet
    }

    /** Makes single ships of a role on a given hull, manned, armed and stored */
    class ShipFactory {
        fun create(role: ShipRole, hull: ShipType, empire: Empire, location: Location): Ship {
            val ship = Ship(hull, location)
            ship.faction = empire
            ship.role = role
            val naval = role == ShipRole.WARSHIP || role == ShipRole.PATROL || role == ShipRole.PIRATE_HUNTER ||
                    role == ShipRole.TREASURE || role == ShipRole.TROOPSHIP
            // Without a name from the empire, the ship keeps its hull's name.
            empire.pickShipName(naval, ArrayList())?.let { ship.name2 = it }
            val data = GameLocator.gameData()!!
            // Warships carry a full broadside, others a part of it
            val guns = if (naval || role == ShipRole.PIRATE || role == ShipRole.PRIVATEER) hull.cannonsBroadside
            else Math.min(hull.cannonsBroadside, Dice.roll(hull.cannonsBroadside / 2 + 1))
            if (guns > 0) ship.addItem(data.findShipItem(Item.cannon12Key), guns)
            // Only naval roles mount chasers.
            if (hull.cannonsChasing > 0 && naval) ship.addItem(data.findShipItem(Item.cannon9bKey), hull.cannonsChasing)
            // Deck crew to sail her and three men to each gun, within the crew space
            val crew = Math.min(hull.crewSpace, Math.max(hull.sailingCrew, 1) + ship.countGuns() * 3)
            ship.addPopulation(app.people2.Person("SAILOR", "sailor", Dice.roll(2) + 1, crew, 0, 0))
            // A midshipman from her crew, who may later be made captain of a ship of the fleet
            ship.recruitOfficer(null, empire, GameLocator.campaign()!!)
            val powder = Good(data.findTradeGood("POWDER"))
            // Two charges per gun plus a random extra. Ten guns carry 20 to 30 powder.
            ship.addCargo(powder, ship.countGuns() * 2 + Dice.roll(ship.countGuns() + 1), 0)
            val food = Good(data.findTradeGood("FOOD"))
            // Ten food per crew member, with no price paid.
            ship.addCargo(food, crew * 10, 0)
            return ship
        }
    }

    companion object {
        @JvmField
        val FACTORY = ShipFactory()
    }
}
