/*
 * Models a settlement's docks: its stock of ship items, the ships at auction, the persons present,
 * and the prices it charges for selling, repairing and keeping ships. One constructor rolls a
 * fresh dock from the settlement size. The other rebuilds a dock from the JSON that writeJson
 * produces, so the field names in both must match. restock replaces the item stock, and sometimes
 * the auction list, from the game data; several methods need that data to be loaded.
 */
package app.location

import app.campaign.Campaign
import app.game.util.Dice
import app.game.GameException
import app.util.GameLocator
import app.core.Logger
import app.ship.Item
import app.ship.Ship
import app.ship.ShipLoader
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import game.world.data.Availability

/**
 * A dock stores ships and as well as provides for services related to maintaining sea travel
 */
class Dock : Building {

	/**
	 * This can be null, but findOrAddItem recreates it when it is; writeJson and the JSON
	 * constructor use it with !!.
	 */
	var shipItems: MutableList<Item>? = ArrayList()

	var auctions: MutableList<Ship> = ArrayList()

	internal constructor(loc: Location) : super(BuildingType.DOCKS_AREA, null, loc) {
		// Dock value is rolled by size, with cities rolling highest; sizes not listed here keep
		// value 0.
		when (loc.demographic) {
			SettlementSize.CITY -> value = 2 + Dice.roll(4)
			SettlementSize.TOWN -> value = 1 + Dice.roll(3)
			SettlementSize.VILLAGE -> value = Dice.roll(2)
			else -> {}
		}
	}

	/**
	 * Constructor for creating a dock from json
	 * @param parser The parser instance to pull values from
	 * @param loc The location the dock belongs to
	 */
	internal constructor(cmpn: Campaign, parser: JsonParser, loc: Location, id: String) : super(BuildingType.DOCKS_AREA, id, loc) {
		val data = GameLocator.gameData()

		// Without loaded game data nothing is read, and the dock keeps its defaults.
		if (data != null) {
			while (parser.nextToken() !== JsonToken.END_OBJECT) {
				// Tokens without a field name are skipped; the cases below read the keys that
				// writeJson writes.
				when (parser.currentName ?: continue) {
					"persons" -> {
						parser.nextToken() // need to advance the cursor

						while (parser.nextToken() !== JsonToken.END_ARRAY) {
							// Each array entry is a person name, resolved against the campaign's
							// characters.
							persons.add(GameLocator.findByName(cmpn.characters, parser.text))
						}
					}
					"value" -> value = parser.nextIntValue(0)
					"auctions" -> {
						parser.nextToken() // advance past name to start object

						// Auctions are an object keyed by ship id; a ship that fails to load is
						// logged and left out, and reading goes on.
						while (parser.nextToken() !== JsonToken.END_OBJECT) {
							try {
								val id = parser.currentName
								auctions.add(ShipLoader.loadShip(cmpn, data, id, parser))
							} catch (d: GameException) {
								Logger.warn(d)
							}

						}
					}
					"shipItems" -> {
						parser.nextToken() // advance past name to start object

						// Each field maps a ship item id to its amount; an id that raises
						// GameException is logged and skipped in the same way.
						while (parser.nextToken() !== JsonToken.END_OBJECT) {
							try {
								val id = parser.currentName
								val target = data.findShipItem(id)
								val item = Item(target)
								item.amount = parser.nextIntValue(0)
								shipItems!!.add(item)
							} catch (d: GameException) {
								Logger.warn(d)
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Custom serialization
	 */
	override fun writeJson(generator: JsonGenerator) {
		generator.writeFieldName(id)
		generator.writeStartObject()

		generator.writeFieldName("value")
		generator.writeNumber(value)

		// Empty lists are left out of the output; the reading constructor then just keeps its
		// empty defaults.
		if (!persons.isEmpty()) {
			generator.writeFieldName("persons")
			GameLocator.writePersonList(persons, generator)
		}

		if (!shipItems!!.isEmpty()) {
			generator.writeFieldName("shipItems")
			generator.writeStartObject()

			for (item in shipItems!!) {
				item.writeAmount(generator)
			}

			generator.writeEndObject()
		}

		if (!auctions.isEmpty()) {
			generator.writeFieldName("auctions")
			generator.writeStartObject()

			for (ship in auctions) {
				ship.writeJson(generator)
			}

			generator.writeEndObject()
		}

		generator.writeEndObject()
	}

	fun getRepairCost(ship: Ship): Int {
		// The sell price only acts as a gate here: an unsellable ship (condition below 40) pays a
		// flat 15, otherwise the cost is half its max hull, rounded, so max hull 25 costs 13.
		val price = getSellPrice(ship)

		if (price <= 0) {
			return 15
		} else {
			return Math.round(ship.maxHull * 0.5).toInt()
		}
	}

	fun getSellPrice(ship: Ship): Int {
		// The price is 25 per point of max hull, raised by half at a sea location: max hull 40
		// gives 1000, or 1500 at sea.
		if (ship.condition < 40) {
			return 0
		}

		var price = ship.maxHull * 25.0

		if (location.isSea()) {
			price = 1.5 * price
		}

		return Math.round(price).toInt()
	}

	fun getUpkeep(ship: Ship): Int {
		// Fails with a null error if the game data is not loaded.
		val data = GameLocator.gameData()!!
		val value = ship.computeValue(data)

		// Small docks (value under 5) charge nothing for ships worth more than 10000 per point of
		// dock value: value 3 and a ship worth 40000 give 0. Otherwise legal ships pay half their
		// value and other ships a tenth.
		if (value > this.value * 10000 && this.value < 5) {
			return 0
		}

		return if (ship.legal) {
			value / 2
		} else {
			value / 10
		}
	}

	fun getBonus(ship: Ship, category: Int): Int {
		val hMissing = ship.maxHull - ship.hull
		val mMissing = ship.maxMasts - ship.masts
		val cMissing = ship.maxRigging - ship.rigging

		var money = 0

		// Category 0 prices every missing part; categories 1 to 3 charge a flat fee if the hull,
		// masts or rigging are short; any other category gives 0. Hull 2, masts 1 and rigging 4
		// short cost 100+400+100 = 600, or 900 at sea.
		when (category) {
			0 -> money = hMissing * 50 + mMissing * 400 + 25 * cMissing
			1 -> money = if (hMissing > 0) 50 else 0
			2 -> money = if (mMissing > 0) 400 else 0
			3 -> money = if (cMissing > 0) 25 else 0
		}

		if (location.isSea()) {
			money = Math.round(1.5 * money).toInt()
		}

		return money
	}

	/**
	 * Matches entries by isSameId; when nothing matches, a new Item built from the argument is
	 * added and returned, so callers always get the dock's own entry.
	 */
	fun findOrAddItem(item: Item): Item {
		if (shipItems == null) {
			shipItems = ArrayList()
			val nfo = Item(item)
			shipItems!!.add(nfo)

			return nfo
		}

		for (existing in shipItems!!) {
			if (existing.isSameId(item)) {
				return existing
			}
		}

		val nfo = Item(item)
		shipItems!!.add(nfo)

		return nfo
	}

	/**
	 * Refreshes the ship item stock and, on a roll, the ships up for auction
	 *
	 * @param budget
	 */
	override fun restock(budget: Int) {
		// Does nothing without an active campaign; once a campaign exists, the game data must be
		// loaded.
		if (GameLocator.campaign() != null) {
			val newItems = ArrayList<Item>()

			val data = GameLocator.gameData()!!

			// Every ship item in the game data gets a fresh entry, even at amount 0, and the new
			// list replaces the old stock outright.
			for (stocked in data.shipItems) {
				val stock = Item(stocked)
				val availability = stock.availability

				// Stock amount scales with the building slots; rarer items need larger settlements
				var bonus = 0

				// Universal items get one roll over the slot count, plus 1. Common items sum one
				// d4 per slot, uncommon items one d3 per slot from 3 slots up, and rare items one
				// d2 per slot from 6 slots up. Any other availability stays at 0.
				when (availability) {
					Availability.UNIVERSAL -> {
						bonus = Dice.roll(location.getBuildingSlots()) + 1
					}
					Availability.COMMON -> for (i in 0 until location.getBuildingSlots()) {
						bonus += Dice.roll(4)
					}
					Availability.UNCOMMON -> if (location.getBuildingSlots() >= 3) {
						for (i in 0 until location.getBuildingSlots()) {
							bonus += Dice.roll(3)
						}
					}
					Availability.RARE -> if (location.getBuildingSlots() >= 6) {
						for (i in 0 until location.getBuildingSlots()) {
							bonus += Dice.roll(2)
						}
					}
					else -> {}
				}

				stock.amount = bonus
				newItems.add(stock)
			}

			shipItems = newItems

			// The auction list is replaced only when budget is below a d30 roll; otherwise the
			// previous ships stay.
			if (budget < Dice.roll(30)) {
				auctions = ArrayList()
				// With 5 slots, 1 + round(2.5) gives 4, which is the top of the ship count roll.
				val limit = 1 + Math.round(location.getBuildingSlots() * 0.5f)
				val shipCount = Dice.roll(limit)

				for (i in 0 until shipCount) {
					val hull = data.randomShipHull(location.getBuildingSlots())
					val ship = Ship(hull, location)
					auctions.add(ship)
				}
			}
		}
	}

}
