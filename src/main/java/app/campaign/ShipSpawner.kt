package app.campaign

import app.combat.engine.FleetBattle
import app.empire.Empire
import app.location.Location
import app.util.GameLocator
import app.ship.FleetMission
import app.ship.Ship
import app.ship.ShipRole
import app.trade.Good
import app.trait.Trait

object ShipSpawner {
  fun spawnRevengeShip(campaign: Campaign, shipId: String) {
    val empire = campaign.player().empire as Empire?
    var s = campaign.map.locationOf(empire)
    // Falls back to the map's default location when the player's empire has no location, so the
    // ship always gets a spawn point.
    if (s == null) s = campaign.map.defaultLocation()!!
    val chull =
      if (!GamePreferences.cheatMode) GameLocator.gameData()!!.findShipHull(shipId)
      else GameLocator.gameData()!!.findShipHull("SFRIGATE")
    val ship = FleetMission.FACTORY.create(ShipRole.NONE, chull, empire!!, s) as Ship
    ship.name2 = "Revenge"
    FleetBattle.getPlayerFleet().groups.clear()
    FleetBattle.getPlayerFleet().addShip(ship)
    // The starting wealth depends on cheat mode: 5000 normally, 250000 with cheats on.
    if (!GamePreferences.cheatMode) FleetBattle.getPlayerFleet().wealth = 5000
    else FleetBattle.getPlayerFleet().wealth = 250000
    val trade = GameLocator.gameData()!!.findTradeGood("FOOD")
    ship.addCargo(Good(trade), 5, 0)
    // The fleet leaves the place and course it had for the spawn point, and stands among its forces
    (FleetBattle.getPlayerFleet().location as Location?)?.removeForce(FleetBattle.getPlayerFleet())
    FleetBattle.getPlayerFleet().setGoods(null)
    FleetBattle.getPlayerFleet().location = s
    FleetBattle.getPlayerFleet().attachTo(campaign)
    // The player sails aboard, as a loaded game puts him aboard the fleet's first ship; first of her
    // officers, so he leads her before her midshipman
    ship.officers.add(0, campaign.player())
    // The captain trait is only added once and is tied to this ship through its "group" value.
    if (!campaign.player().hasTrait("CAPTAIN")) {
      val trait = Trait(GameLocator.gameData()!!.findTrait("CAPTAIN"))
      trait.setValue("group", ship.id)
      campaign.player().addTrait(trait)
    }
  }
}
