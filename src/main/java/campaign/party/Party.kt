/*
 * Keeps a travelling company of crew groups, ships or land forces, with shared wealth, morale,
 * hunger, pay date and a planned course. The first group is the main one: it supplies the
 * flagship, takes pooled wealth and merged groups, and names the battle roster, so most members
 * need at least one group. Movement banks hours times the slowest group's speed and spends that on
 * the places queued in goods. Pay turns wealth into movePoints by unit strength, then feeds
 * experience, group wealth and morale. The two secondary constructors read a party from a JSON
 * stream, one field at a time.
 */
package campaign.party

import android.graphics.Bitmap
import app.battle.combat.CombatDataLoader
import app.battle.combat.Defaults
import app.battle.combat.Side
import app.battle.group.PlayerType
import app.battle.group.UnitGroup
import app.campaign.Campaign
import app.game.GameData
import app.io.CampaignLoader
import app.item.Attribute
import app.item.CrewGroup
import app.item.Item
import app.item.Person
import app.ship.Ship
import app.ship.ShipLoader
import app.ship.ShipRole
import app.ship.ShipType
import app.trade.Good
import citizen.Citizen
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import com.selralix.pirates2.R
import game.battle.BattleOpponent
import game.core.Entity
import app.game.GameException
import app.trait.Trait
import game.render.Images
import app.game.world.check.Difficulty
import game.world.data.EffectData as GameRules
import game.terrain.Domain
import game.terrain.Mappable
import game.util.addOfficer
import game.util.addSquad
import game.util.addSquads
import game.util.anyHasTrait
import game.util.consolidate
import game.util.countCrew
import game.util.findOfficer
import game.util.findWithTrait
import game.util.gameData
import game.world.World
import campaign.party.FleetType as PartyMission
import timber.log.Timber

/** A ship sails at its present speed; a group ashore marches at 1 */
private val CrewGroup.speed: Int
	get() = (this as? Ship)?.currentSpeed ?: 1

/**
 * The primary constructor sets only id and faction; everything else starts at zero, empty or null
 * until a loader or caller fills it.
 */
class Party(override var id: String, faction: Citizen?) : BattleOpponent, Entity {
	var speedBonus = 0
	override var wealth = 0
	var faction: Citizen? = faction
	/**
	 * Banked movement points, saved and loaded with the party.
	 */
	var moveTime = 0
	var moveTarget: Mappable? = null
	/** The places still to pass on the course, the next one first: the planned path (goods) */
	val movePath: ArrayList<Mappable>
		get() = goods
	/**
	 * Sails the given hours along the course at the slowest group's speed, place by place, while
	 * the banked time covers the next move's cost; what is left stays in moveTime for later moves.
	 */
	fun moveAlongRoute(hours: Int) {
		// An empty course banks nothing, so idle hours never pile up for a later route.
		if (movePath.isEmpty()) return
		// Example: 3 hours with the slowest group at speed 4 adds 12; a next place costing 10 is
		// entered and 2 stay banked.
		moveTime += hours * minGroupSpeed
		while (movePath.isNotEmpty()) {
			val next = movePath[0]
			// The cost comes from the place being entered, given where the party stands now.
			val cost = next.getMovementCost(location, this)
			if (moveTime < cost) break
			moveTime -= cost
			// The party leaves the old place before it is added to the new one, so it is never
			// listed at both.
			location?.removeForce(this)
			location = next
			next.addForce(this)
			movePath.removeAt(0)
		}
	}
	/** Where the party is bound in the end (the colonists' outpost); moveTarget is only the next place */
	var marketGood: Mappable? = null
	/** The crew's health in percent; merging parties averages it by crew */
	var healthLevel = 100
	/** The fleets this party has sighted; a search starts with none */
	val knownFleets = ArrayList<Party>()
	/** Whether the party fights in the sea battle now under way */
	fun isEngaged(): Boolean = (Game.world as? Campaign)?.opposingFleet?.let { it.playerFleet == this || it.enemyFleet == this } ?: false
	/** Whether a merchant's delivery aboard is overdue */
	fun hasCargoProblem(): Boolean = groups.any { it.findMerchantDelivery() != null }
	/** Whether the crew is unruly: morale sunk below the lowest level, or gone without food */
	fun hasCrewProblem(): Boolean = moraleLevel < 0 || hunger > 0
	/** Whether nobody is left in any of the party's groups */
	fun isDestroyed(): Boolean = groups.none { it.peopleCount > 0 }
	/**
	 * Loaders set this through valueOf, which throws on a name the enum lacks.
	 */
	var mission = PartyMission.NONE
	override val description: String
		get() = id
	override val name: String
		get() = id
	/**
	 * Order matters: index 0 is the main group used by flagship, pool, mergeGroup and the roster
	 * builders.
	 */
	val groups = ArrayList<CrewGroup>()
	val groupCount: Int
		get() = groups.size
	/**
	 * Counts groups, not people; totalCrewCount counts people.
	 */
	override val size: Int
		get() = groups.size
	fun addGroup(group: CrewGroup): Boolean {
		return groups.add(group)
	}
	fun removeGroup(group: CrewGroup): Boolean {
		return groups.remove(group)
	}
	/**
	 * Removes the officer from every group's list, not just the first one holding him.
	 */
	fun removeOfficer(officer: Person) {
		for (group in groups)
			group.officers.remove(officer)
	}
	// Takes the chosen officer out of his group, for a new post (appointing a captain)
	fun select(officer: Person) {
		removeOfficer(officer)
	}
	/**
	 * Keeps morale within -100..100; for example 95 plus 10 ends at 100.
	 */
	fun changeMorale(amount: Int) {
		morale += amount
		if (morale > 100)
			morale = 100
		if (morale < -100)
			morale = -100
	}
	/**
	 * Inserting at 0 makes the new group the main one, which changes the flagship.
	 */
	fun insertGroup(i: Int, group: CrewGroup) {
		groups.add(i, group)
	}
	fun isEmpty(): Boolean {
		return groups.isEmpty()
	}
	/**
	 * Locks on the path list, and copies the given places into it, so later changes to the
	 * argument do not reach the course; null empties the course.
	 */
	fun setGoods(list: List<Mappable>?) {
		synchronized(goods) {

			if (list != null) {
				goods.clear()
				goods.addAll(list)
			}
			else {
				goods.clear()
			}
		}
	}

	/**
	 * A party of one group never counts as damaged; otherwise any group with fewer people than its
	 * maxCapacity does.
	 */
	fun hasDamagedGroup(): Boolean {
		return if (groups.size == 1) false else groups.any { it.maxCapacity > it.peopleCount }

	}

	fun hasLandGroup(): Boolean {
		return groups.any { it.terrain == Domain.LAND }
	}

	fun hasDeficit(): Boolean {
		return groups.any { it.count < 0 }
	}
	fun groupIterator(): MutableIterator<CrewGroup> {
		return groups.iterator()
	}
	/**
	 * Moves every other group's positive wealth into the main group; groups at zero or below are
	 * left as they are.
	 */
	fun pool() {
for (group in groups) {
if (group != groups[0] && group.wealth > 0) {
		groups[0].wealth += group.wealth
group.wealth = 0
	}
}
	}

	fun containsGroup(group: CrewGroup): Boolean {
		return groups.contains(group)
	}

	// Moves the officers, crew, wealth and cargo of the given group into the first group
	fun mergeGroup(group: CrewGroup) {
		// Indexing the first group throws on a party with no groups.
		val main = groups[0]
		for (officer in group.officers) {
			// Imprisoned officers keep their place and traits and are not reassigned.
			if (!officer.hasTrait("IMPRISONED")) {
				val oldPost = officer.currentPost()
				val traits = officer.traits
				// Drops the traits that tie the officer to the group being merged.
				traits.removeAll(traits.filter { it.getString("group") == group.id })
				main.assignOfficer(officer, (gameData() as GameData).getPost("MIDSHIPMAN"))
				// Compares RANK before and after; an officer moved to a lower post holds a -20
				// opinion against the flagship's person.
				if (officer.currentPost().getInt("RANK") < oldPost.getInt("RANK")) {
					val commander = flagship
					if (commander != null)
						officer.addOpinion("DEMOTION", commander.personId, -20, "Furious at having been removed from his previous post")
				}
			}
		}
		if (group != main) {
			// Officers already in the main group are skipped so none is listed twice.
			val moving = group.officers.filter { !(it.hasTrait("IMPRISONED") || main.officers.contains(it)) }
			main.officers.addAll(moving)
			group.officers.removeAll(moving)
			// Squads with status below 1 join the main group; those with status above 0 are put
			// back into the old group after it is cleared.
			main.people.addSquads(group.people.filter { it.status < 1 })
			val remaining = ArrayList(group.people.filter { it.status > 0 })
			group.clearPeople()
			group.people.addSquads(remaining)
		}
		main.wealth += group.wealth
		main.goods.addAll(group.goods)
		main.items.addAll(group.items)
		// Only a distinct group is emptied of wealth, goods and items.
		if (group != main) {
			group.wealth = 0
			group.goods.clear()
			group.items.clear()
		}
	}


	/**
	 * Sizes units to the larger crew of both sides; the opponent must be a Party or the cast
	 * throws. Defaults.initialValue is global state left set for what builds the units next.
	 */
	override fun createRoster(type: PlayerType, data: CombatDataLoader, side: Side, opponent: BattleOpponent): UnitGroup {
		val max = Math.max(totalCrewCount, (opponent as Party).totalCrewCount)
		var unitDivisor: Double = 1.0
		val name = groups[0].name
		val ul: ArrayList<app.unit.Unit>

		// Up to 8 people on the larger side, each attendant becomes its own unit.
		if (max <= 8) {
			Defaults.initialValue=1
			ul = ArrayList<app.unit.Unit>()
			groups.forEach { ul.addAll(it.getAttendants(data, side)) }
		}
		else {
			// Grow the divisor until the roster fits into eight units
			while (Math.round(max.toDouble() / unitDivisor) > 8)
				// Example: 100 people gives 100, then 25, then round(6.25) = 6 at divisor 16,
				// which fits.
				unitDivisor *= 4.0
			Defaults.initialValue=unitDivisor.toInt()
			ul = ArrayList<app.unit.Unit>()
			for (group in groups) {
				val squads = group.people
				val split = ArrayList<app.people2.Person>()
				// Squads are merged before splitting so each squad is cut into brigades only once.
				squads.consolidate()
				for (squad in squads) {
					var brigadeCount = Math.round(squad.active.toDouble() / unitDivisor).toInt()
					// Every brigade but the last gets the rounded-down share of the active,
					// injured and ill.
					val menPer = Math.floor(squad.active.toDouble() / brigadeCount.toDouble()).toInt()
					val injPer = Math.floor(squad.injured.toDouble() / brigadeCount.toDouble()).toInt()
					val illPer = Math.floor(squad.ill.toDouble() / brigadeCount.toDouble()).toInt()
					if (brigadeCount > 1) {
						for (part in 1 until brigadeCount) {
							val bp = app.people2.Person(squad.id, squad.name + "/" + part, squad.experience, menPer, injPer, illPer)
							bp.initialize(data, side)
							split.add(bp)
						}
						// The name takes brigadeCount before the decrement in the next argument,
						// so the last piece holds the remainder. Example: 50 active at divisor 16
						// makes 3 brigades: /1 and /2 with 16 each, /3 with 50 - 32 = 18.
						val bp = app.people2.Person(squad.id, squad.name + "/" + brigadeCount, squad.experience, squad.active - menPer * --brigadeCount, squad.injured - injPer * brigadeCount, squad.ill - illPer * brigadeCount)
						bp.initialize(data, side)
						split.add(bp)
					} else {
						val bp = app.people2.Person(squad.id, squad.name, squad.experience, squad.active, squad.injured, squad.ill)
						bp.initialize(data, side)
						split.add(bp)
					}
				}
				// The group's own squad list is replaced by the split pieces, so the split stays
				// after the battle.
				squads.clear()
				squads.addAll(split)
				ul.addAll(group.people)
			}
		}
		val commander = flagship
		// The flagship's leadership skill; 0 when the main group has no leader.
		val traitEffect = commander?.getSkill("LEADERSHIP", Attribute.WILL) ?: 0
		return UnitGroup(name, type, side.toIndex(), traitEffect, ul, ArrayList())
	}

	/**
	 * Builds units from the main group's officers alone; first() throws when that yields none.
	 */
	fun createBattleRoster(type: PlayerType, data: CombatDataLoader, side: Side, opponent: BattleOpponent): UnitGroup {
		Defaults.initialValue=1
		val ul = ArrayList<app.unit.Unit>()
		ul.addAll(groups[0].updateAllOfficers(data, side))
		val name = ul.first().name + "'s party"
		val commander = flagship
		val traitEffect = commander?.getSkill("LEADERSHIP", Attribute.WILL) ?: 0
		return UnitGroup(name, type, side.toIndex(), traitEffect, ul, ArrayList())
	}

	/**
	 * Builds units from the main group's attendants alone, named after the first one; first()
	 * throws when there are none.
	 */
	fun createSimpleRoster(type: PlayerType, data: CombatDataLoader, side: Side, opponent: BattleOpponent): UnitGroup {
		Defaults.initialValue=1
		val ul = ArrayList<app.unit.Unit>()
		ul.addAll(groups[0].getAttendants(data, side))
		val name = ul.first().name
		val commander = flagship
		val traitEffect = commander?.getSkill("LEADERSHIP", Attribute.WILL) ?: 0
		return UnitGroup(name, type, side.toIndex(), traitEffect, ul, ArrayList())
	}

	/**
	 * Moves the group's wealth into the party's and returns the amount moved.
	 */
	fun collectGoods(group: CrewGroup): Int {
val goodsValue = group.wealth
wealth += goodsValue
group.wealth=0
return goodsValue
	}

	/**
	 * Wealth never drops below 0 through this method.
	 */
	fun addWealth(amount: Int) {
		wealth += amount
		if (wealth < 0)
			wealth = 0
	}

	fun getGroup(i: Int): CrewGroup {
		return groups[i]
	}
	val iconBitmap: Bitmap
get() {
val bitmap: Bitmap

// A party without groups shows the blank icon.
if (groups.isEmpty())
bitmap = Images.getBitmap(R.drawable.ic_blank)
else
bitmap = groups[0].getIcon()
return bitmap
}
	val allUnits: ArrayList<Person>
		get() {
			val list = ArrayList<Person>()
			for (group in groups)
				list.addAll(group.officers)
			return list
		}
	/**
	 * Crew count plus a weight for each officer trait; an officer with several of these traits
	 * counts for each. Example: 20 crew, a captain and a navigator give 27. The floor of 1 keeps
	 * movePoints from dividing by zero.
	 */
	val unitStrength: Int
		get() {
			var strength = 0
			for (group in groups) {
				var sub = group.people.countCrew()
				for (officer in group.officers) {
					if (officer.hasTrait("CAPTAIN"))
						sub += 5
					if (officer.hasTrait("COMMANDER"))
						sub += 4
					if (officer.hasTrait("QUARTERMASTER"))
						sub += 3
					if (officer.hasTrait("BOATSWAIN"))
						sub += 2
					if (officer.hasTrait("NAVIGATOR"))
						sub += 2
				}
				strength += sub
			}
			return Math.max(strength, 1)
		}
	val allSailors: ArrayList<app.people2.Person>
get() {
val list = ArrayList<app.people2.Person>()

for (group in groups)
list.addAll(group.extractSurplus())
return list
}
	val totalShips: Int
get() {
var ships = 0
for (group in groups)
ships += group.freeCapacity
return ships
}
	val daysSincePay: Int
get() {
val world = Game.world as World
return world.currentDay - lastPayDate
}
	/**
	 * Pay per unit of strength times strength. Example: wealth 1000 and strength 27 give
	 * movePoints 29, so a cost of 783.
	 */
	val dailyCost: Int
get() {
val strength = unitStrength
val dailyBalance = movePoints * strength
return dailyBalance
}
	/**
	 * 0 below 30 days since pay, 1 from 30 to 179, 2 from 180 on.
	 */
	val payDelayLevel: Int
get() {
val world = Game.world as World
val seperation = world.currentDay - lastPayDate
if (seperation < 30)
return 0
return if (seperation >= 180) 2 else 1
}
	/**
	 * Half the days since pay, counting at least 30 and rounding up: 45 days give 23, 10 days give
	 * 15.
	 */
	val halfPayPeriod: Int
get() = Math.ceil(Math.max(daysSincePay, 30).toDouble() / 2.0).toInt()
	val icon: Bitmap
get() = Images.getBitmap(Game.context.getResources().getIdentifier(iconName, "drawable", Game.context.getPackageName()))
	val iconName: String
get() {
val owner = faction


// Without a faction a fixed flag is used; the faction with id "FCT@PI" uses the party's own flag
// if set, any other faction its own flag resource.
return if (owner == null)
"fl_ne"
else if (owner.id != "FCT@PI")
owner.flagResName

else
flag ?: "fl_p0"

}
	val totalFood: Int
get() {
var food = 0
for (group in groups)
food += group.getTradeGoodCount("FOOD")
return food
}
	/**
	 * Integer days of food, with at least one eater: 95 food for 20 people gives 4.
	 */
	val foodDays: Int
get() {
val people = totalPeople
var total = if (people > 0)
people
else
1
return totalFood / total
}
	val totalPeople: Int
get() {
var people = 0
for (group in groups)
people += group.peopleCount
return people
}
	val movePoints: Int
get() {
val perFood = unitStrength
// A share of wealth per unit of strength, rounded down; payCrew pays this amount to each group.
return Math.floor(wealth * 0.8 / perFood.toFloat()).toInt()
}
	val minGroupSpeed: Int
get() {
// With no groups the result stays Int.MAX_VALUE.
var speed = Int.MAX_VALUE
for (group in groups)
if (group.speed < speed)
speed = group.speed
return speed
}
	/**
	 * Holds the planned course that movePath returns; setGoods locks on this list.
	 */
	val goods = ArrayList<Mappable>()
	var dailyBalance = 0
var nameGenerator: Trait = Trait("", "", "", null)
	var location: Mappable? = null
	var flag: String? = null
	var lastPayDate = 0
	/**
	 * changeMorale keeps it within -100..100, but the loaders assign it unchecked.
	 */
	var morale = 0
	// Inverse triangular number of a tenth of the morale, signed like the morale
	val moraleLevel: Int
get() {
// Example: 60 gives 6*8+1 = 49, root 7, so level 3; 100 gives level 4; -35 gives -2; 5 gives 0.
// Level 1 starts at 10, 2 at 30, 3 at 60.
val m = morale
return if (m > 0)
(Math.sqrt(((m / 10.0).toInt() * 8 + 1).toDouble()) * 0.5 - 0.5).toInt()
else if (m < 0)
-(Math.sqrt(((Math.abs(m) / 10.0).toInt() * 8 + 1).toDouble()) * 0.5 - 0.5).toInt()
else
0
}
	var fatigue = 0
	var hunger = 0
override fun generateName(): String {
		return nameGenerator.description()
	}
override fun adjustWealth(amount: Int) {
addWealth(amount)
}
	/**
	 * Never below 1, unlike totalCrewCount, which can be 0.
	 */
	val totalCrew: Int
get() {
var crew = 0
for (group in groups)
crew += group.people.countCrew()
if (crew < 1)
crew = 1
return crew
}
	/**
	 * Takes the full amount from each group, not a share, and floors each at 0.
	 */
	fun reduceWealth(amount: Int) {
for (group in groups) {
group.wealth -= amount
if (group.wealth < 0)
group.wealth = 0
}
	}
override val value: Int
get() = 0
override fun totalFreeCapacity(): Int {
var capacity = 0
for (group in groups)
capacity += group.freeCapacity
return capacity
}
override fun spendWealth(amount: Int) {
addWealth(-amount)
}
	override fun hasItem(itm: String): Boolean {
		return groups.any { it.hasItem(itm) }
	}
	/**
	 * The cast throws when the running world is not a World.
	 */
	val isPlayerParty: Boolean
get() {
val world = Game.world as World
return world.currentGroup() == this
}
	fun assignGroupTitles(world: World) {
for (group in groups)
group.assignGroupTitles()
	}
val flagship: Person?
get() = groups[0].findLeader()
	override val totalCrewCount: Int
get() {
var crew = 0
for (group in groups)
crew += group.peopleCount
return crew
}
	/**
	 * Hostile when its own faction holds crimes against the first character; otherwise both
	 * factions must exist and be related.
	 */
	fun isHostileTo(opp:Party) : Boolean {
		val world = Game.world as World
		if (faction?.hasCrimes(world.firstCharacter.personId) == true)
			return true

		return faction?.isRelatedTo(opp.faction ?: return false) == true
	}
	fun getUnitScore(unit: app.unit.Unit): Int {
		return 0
	}
	// The plunder a prize brings: its coin and the worth of its cargo
	fun getUnitScore(ship: Ship): Int {
		return ship.getWealth() + ship.cargo.sumOf { it.getTotalValue() }
	}
	fun getShipCount(): Int {
		return groups.count { it is Ship }
	}
	fun getTotalGuns(): Int {
		// Groups that are not ships add no guns.
		return groups.sumOf { (it as? Ship)?.countGuns() ?: 0 }
	}
	/**
	 * Lets a for loop run over the party's groups directly.
	 */
	operator fun iterator(): MutableIterator<CrewGroup> {
		return groups.iterator()
	}
	fun addShip(ship: Ship): Boolean {
		return addGroup(ship)
	}
	fun removeShip(ship: Ship): Boolean {
		return removeGroup(ship)
	}

	// Pays the crew from the party wealth, rewards the officers and adjusts the morale; returns 1 when the pay covered the period
	fun payCrew(): Int {
		val world = Game.world as World
		// Cost and pay are read before wealth changes, since both derive from wealth.
		val cost = dailyCost
		val pay = movePoints
		// Subtracted directly, skipping addWealth's floor at zero.
		wealth -= cost
		// The first character always gains this; a captain gains it too unless he is that
		// character.
		val experience = pay * 5
		world.firstCharacter.gainExperience(experience)
		for (group in groups) {
			// A failing lookup in one group is logged and the remaining groups are still rewarded.
			try {
				if (group.officers.anyHasTrait("CAPTAIN")) {
					val captain = group.officers.findWithTrait("CAPTAIN")
					if (captain !== world.firstCharacter && captain != null)
						captain.gainExperience(experience)
				}
				if (group.officers.anyHasTrait("QUARTERMASTER")) {
					group.officers.findWithTrait("QUARTERMASTER")?.gainExperience(pay * 3)
				}
				if (group.officers.anyHasTrait("BOATSWAIN")) {
					group.officers.findWithTrait("BOATSWAIN")?.gainExperience(pay * 2)
				}
				if (group.officers.anyHasTrait("NAVIGATOR")) {
					group.officers.findWithTrait("NAVIGATOR")?.gainExperience(pay * 2)
				}
			} catch (e: GameException) {
				Timber.e(e)
			}
		}
		for (group in groups)
			// Each group receives the full pay, not a share.
			group.wealth += pay
		val period = halfPayPeriod
		// Example: pay 29 over a period of 23 gives 1.
		val payMood = Math.floor(pay.toDouble() / period.toDouble()).toInt()
		var paid = 0
		var leadership = 0
		try {
			val commander = flagship
			leadership += World.skillBonus(commander?.getSkill("LEADERSHIP", Attribute.WILL) ?: 0)
		} catch (e: GameException) {
			// without a usable leadership check the bonus stays 0
		}
		// Pay left 180 days or more takes the hard modifier.
		var difficulty = (if (daysSincePay >= 180) Difficulty.HARD else Difficulty.NORMAL).modifier
		// Pay covering the period lifts negative morale straight to 0 or adds 1; short pay doubles
		// the difficulty.
		if (pay >= period) {
			if (morale < 0)
				morale = 0
			else
				changeMorale(1)
			paid = 1
		} else {
			difficulty *= 2
		}
		dailyBalance = payMood + leadership - difficulty
		// Example: payMood 1, leadership 2 and a modifier of 1 give a balance of 2, so morale
		// rises by 4.
		changeMorale(dailyBalance * 2)
		// Resets the clock that daysSincePay, payDelayLevel and halfPayPeriod read.
		lastPayDate = world.currentDay
		return paid
	}

	override fun toString(): String {
		return id
	}

	/**
	 * Reads the format that stores ships field by field and scales wealth by 20 at the end;
	 * version is taken but not read here.
	 */
	constructor(world: World, data: GameRules, fid: String, parser: JsonParser, version: Int) : this(fid,null) {
		parser.nextToken()
		var galleonWealth = 0
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			// Tokens without a name, such as values, are passed over.
			val fieldName = parser.currentName ?: continue
			when (fieldName) {
				"moveTarget" -> {
					val m = parser.nextTextValue()
					moveTarget = world.findScene(m)
				}
				"crewWealth" -> galleonWealth = parser.nextIntValue(0)
				"groups" -> {
					// Groups sit in an object keyed by group id; ids starting with "SHP" are
					// ships, the rest go to CampaignLoader.
					parser.nextToken() // Json.Tokens.OBJECT_START
					while (parser.nextToken() != JsonToken.END_OBJECT) {
						val g: String = parser.currentName
						val gameData = data as GameData
						Ship.prepare()
						val cs: CrewGroup
						if (g.startsWith("SHP")) {
							val campaign = world as Campaign
							val officers = ArrayList<Person>()
							val crew = ArrayList<app.people2.Person>()
							val cargo = ArrayList<Good>()
							var shipRole = ShipRole.NONE
							val specials = ArrayList<Item>()
							val shipItems = ArrayList<app.ship.Item>()
							parser.nextToken()
							var shipName = ""
							var cargoSpace = 0
							var shipFaction: Citizen? = null
							var shipType: ShipType? = null
							var shipWealth = 0
							var hull = 0
							var masts = 0
							var rigging = 0
							var crewSpace = 0
							var handling = 0
							var speed = 0
							var legal = false
							while (parser.nextToken() != JsonToken.END_OBJECT) {
								when (parser.currentName) {
									"name" -> shipName = parser.nextTextValue()
									"faction" -> {
										val f = parser.nextTextValue()
										shipFaction = campaign.findFaction(f)
									}
									"shipType" -> shipType = ShipType(parser, gameData)
									"officers" -> {
										parser.nextToken()
										while (parser.nextToken() != JsonToken.END_ARRAY) {
											try {
												// An officer that cannot be found is logged and left
												// out of the ship.
												officers.addOfficer(campaign.characters.findOfficer(parser.text))
											} catch (e: GameException) {
												Timber.e("Officer of an size ship not found: %s", parser.text)
											}
										}
									}
									"crew" -> {
										parser.nextToken()
										while (parser.nextToken() != JsonToken.END_ARRAY)
											crew.addSquad(app.people2.Person.fromJson(parser))
									}
									"crewMorale" -> {
										// the crew morale of this format is ignored
									}
									"goods" -> {
										// Each entry is read by position: id, amount, a skipped
										// number, then buyPrice, so the fields must come in this
										// order.
										val loaded = ArrayList<Good>()
										parser.nextToken()
										while (parser.nextToken() != JsonToken.END_ARRAY) {
											parser.nextToken()
											val xid: String = parser.nextTextValue()
											val good = Good(gameData.getGood(xid))
											parser.nextToken()
											// Stored amounts are divided by 10 with integer
											// division: 25 becomes 2.
											good.amount = parser.nextIntValue(0) / 10
											parser.nextToken()
											parser.nextIntValue(0) // the quality of this format is ignored
											parser.nextToken()
											good.buyPrice = parser.nextIntValue(0)
											parser.nextToken()
											loaded.add(good)
										}
										cargo.addAll(loaded)
									}
									"hull" -> hull = parser.nextIntValue(0)
									"masts" -> masts = parser.nextIntValue(0)
									"rigging" -> rigging = parser.nextIntValue(0)
									"crewSpace" -> crewSpace = parser.nextIntValue(0)
									"cargoSpace" -> cargoSpace = parser.nextIntValue(0)
									"handling" -> handling = parser.nextIntValue(0)
									"speed" -> speed = parser.nextIntValue(0)
									"legal" -> legal = parser.nextBooleanValue()!!
									"mission" -> {
										val t: String = parser.nextTextValue()
										// Mission names listed here load as NONE; any other must
										// match a ShipRole or valueOf throws.
										shipRole = when (t) {
											"PLAYER", "FLEET", "PRIZE", "SUBORDINATE" -> ShipRole.NONE
											else -> ShipRole.valueOf(t)
										}
									}
									"wealth" -> shipWealth = parser.nextIntValue(0)
									"shipItems" -> {
										// Accepts either an array of id and amount objects or an
										// object keyed by item id.
										if (parser.nextToken() == JsonToken.START_ARRAY) {
											while (parser.nextToken() != JsonToken.END_ARRAY) {
												try {
													parser.nextToken()
													val itemId: String = parser.nextTextValue()
													val item = app.ship.Item(gameData.findShipItem(itemId))
													parser.nextToken()
													item.amount = parser.nextIntValue(0)
													parser.nextToken()
													shipItems.add(item)
												} catch (e: GameException) {
													// Skips the amount's name and value and the closing
													// brace so the next entry starts in step.
													parser.nextToken()
													parser.nextToken()
													parser.nextToken()
													Timber.e(e)
												}
											}
										} else {
											while (parser.nextToken() != JsonToken.END_OBJECT) {
												try {
													val iid: String = parser.currentName
													val item = app.ship.Item(gameData.findShipItem(iid))
													item.amount = parser.nextIntValue(0)
													shipItems.add(item)
												} catch (e: GameException) {
													Timber.e(e)
												}
											}
										}
									}
									"shipSpecial" -> {
										parser.nextToken()
										while (parser.nextToken() != JsonToken.END_ARRAY) {
											parser.nextToken()
											// The id must be the first field of each entry; the
											// remaining fields may come in any order.
											val specialId: String = parser.nextTextValue()
											val template = Item(gameData.getShipSpecial(specialId))
											var specialName: String = template.name
											var specialDescription: String = template.description
											var amount = 0
											var specialValue = 0
											var buyPrice = -1
											var sellPrice = -1
											var tag: String? = null
											while (parser.nextToken() != JsonToken.END_OBJECT) {
												val key = parser.currentName
												if ("amount" == key)
													amount = parser.nextIntValue(0)
												if ("name" == key)
													specialName = parser.nextTextValue()
												if ("value" == key)
													specialValue = parser.nextIntValue(0)
												if ("description" == key)
													specialDescription = parser.nextTextValue()
												if ("buyPrice" == key)
													buyPrice = parser.nextIntValue(-1)
												if ("sellPrice" == key)
													sellPrice = parser.nextIntValue(-1)
												if ("tag" == key)
													tag = parser.nextTextValue()
											}
											val special = Item(template.id, specialName, template.variant, template.availability.toString(), specialDescription, ArrayList<String>(), null)
											special.quality = amount
											special.buyPrice = buyPrice
											special.sellPrice = sellPrice
											if (specialValue != 0)
												special.setValue("value", specialValue)
											if (tag != null)
												special.setValue("delivery", tag.split(":").toMutableList())
											// SPECIAL_CARGO is never kept; MERCHANT_DELIVERY only
											// when it carries a tag.
											if (special.id != "SPECIAL_CARGO" && (special.id != "MERCHANT_DELIVERY" || tag != null))
												specials.add(special)
										}
									}
								}
							}
							// A ship lacking a faction or type aborts the whole load.
							if (shipFaction == null)
								throw GameException("ShipLoader failed to find a faction for the Ship")
							if (shipType == null)
								throw GameException("ShipLoader was unable to load a shipType for the ship")
							for (officer in officers) {
								val post = officer.currentPost()
								// An officer whose post mentions a group but names none is bound
								// to this ship.
								if (post.description().contains("group") && !post.has("group"))
									post.set("group", g)
							}
							// Stored cargo space is scaled by 200.
							cs = Ship(g, shipName, shipType, officers, crew, specials, shipWealth, cargo, shipItems,
									hull, masts, rigging, crewSpace, cargoSpace * 200, handling, speed, legal, shipRole)
						} else {
							cs = CampaignLoader.parse(world as Campaign, gameData, g, parser)
							cs.iconRes = R.drawable.sh_land_force
						}
						addGroup(cs)
					}
				}
				"faction" -> {
					val f = parser.nextTextValue()
					faction = world.findFaction(f)
				}
				"morale" -> morale = parser.nextIntValue(0)
				"moveTime" -> moveTime = parser.nextIntValue(0)
				"flag" -> flag = parser.nextTextValue()
				"acceptDismissal" -> parser.nextBooleanValue()
				"mission" -> {
					val i = parser.nextTextValue()
					mission = PartyMission.valueOf(i)
				}
				"lastPayDate" -> lastPayDate = parser.nextIntValue(0)
				"daysSinceFood" -> hunger = parser.nextIntValue(0)
				"location" -> {
					val l = parser.nextTextValue()
					location = world.findScene(l)
				}
			}
		}

		// Example: groups holding 5 and 10 with crewWealth 3 leave the party at 300 and each group
		// at 60.
		for (group in groups)
			wealth += group.wealth
		for (group in groups)
			group.wealth = galleonWealth * 20
		wealth *= 20
	}



	/**
	 * Reads the format where ships come whole from ShipLoader and wealth is stored for the party
	 * itself.
	 */
	constructor(world: World, data: GameRules, fid: String, parser: JsonParser) : this(fid,null){
		parser.nextToken() // Json.Tokens.OBJECT_START
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = parser.currentName ?: continue
			when (fieldName) {
				"faction" -> {
					val f = parser.nextTextValue()
					faction = world.findFaction(f)
				}
				"moveTarget" -> {
					val m = parser.nextTextValue()
					moveTarget = world.findScene(m)
				}

				"payDate" -> lastPayDate = parser.nextIntValue(0)
				"acceptDismissal" -> parser.nextBooleanValue()
				"flag" -> flag = parser.nextTextValue()
				"moveTime" -> moveTime = parser.nextIntValue(0)
				"mission" -> {
					val i = parser.nextTextValue()
					mission = PartyMission.valueOf(i)
				}

				"location" -> {
					val l = parser.nextTextValue()
					location = world.findScene(l)
				}
				"wealth" -> wealth = parser.nextIntValue(0)
				"fatigue" -> fatigue = parser.nextIntValue(0)
				"hunger" -> hunger = parser.nextIntValue(0)
				"morale" -> morale = parser.nextIntValue(0)
				"groups" -> {
					parser.nextToken() // Json.Tokens.OBJECT_START
					while (parser.nextToken() != JsonToken.END_OBJECT) {
						val g: String = parser.currentName
						val gameData = data as GameData
						Ship.prepare()
						val cs: CrewGroup
						if (g.startsWith("SHP")) {
							cs = ShipLoader.loadShip(world as Campaign, gameData, g, parser)
						} else {
							cs = CampaignLoader.parse(world as Campaign, gameData, g, parser)
							cs.iconRes = R.drawable.sh_land_force
						}
						// Titles are assigned as each group is loaded, before it joins the party.
						cs.assignGroupTitles()
						addGroup(cs)
					}
				}
			}
		}

	}
}
