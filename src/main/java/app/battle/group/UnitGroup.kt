/*
 * Keeps one side's units in a battle, split into an active list and a routed list, and derives
 * strength, casualty and morale figures from them. route moves a unit from the active list to the
 * routed one, which feeds isDefeated and casualties. deployTo places the active units on a
 * BattleMap row before combat. planOrders then builds candidate orders for a unit, ranks them with
 * PriorityComparator and returns the best one.
 */
package app.battle.group

import app.battle.combat.AttackOrder
import app.battle.combat.FinishOrder
import app.battle.combat.IdleOrder
import app.battle.combat.MoveOrder
import app.battle.combat.Order
import app.battle.combat.RestOrder
import app.battle.zone.BattleMap
import app.battle.zone.BattleZone
import app.unit.Unit
import game.battle.Battle

/**
 * activeUnits and routedUnits hold the very lists passed in, not copies, so changes made through
 * either the group or the caller show in both.
 */
class UnitGroup(val name: String, val type: PlayerType, val level: Int, var morale: Int, active: ArrayList<Unit>, routed: ArrayList<Unit>) {
	var ordinal: Int = 0
	val activeUnits: ArrayList<Unit> = active
	val routedUnits: ArrayList<Unit> = routed
	/**
	 * Fixed at construction from the starting active units only, so casualties and casualtyPercent
	 * measure against this baseline.
	 */
	internal val totalCost: Int = activeUnits.sumBy { it.maxMen }

	/**
	 * Sums cohesion over both active and routed units, so routing a unit does not lower this
	 * total.
	 */
	fun totalStrength(): Int {
		val activeStrength = activeUnits.sumBy { unit -> unit.state.cohesion }
		val routedStrength = routedUnits.sumBy { unit -> unit.state.cohesion }
		return activeStrength + routedStrength
	}

	/** Men lost since the battle began: the starting men less those of the units still active. */
	val casualties: Int
		get() = totalCost - activeUnits.sumBy { it.maxMen }

	/**
	 * Integer division truncates: totalCost 200 with 30 casualties gives 15, and 1 casualty gives
	 * 0.
	 */
	fun casualtyPercent(): Int = if (totalCost == 0) 0 else casualties * 100 / totalCost

	/** The group's leadership points (morale), shown on the battle menu. */
	val resources: Int
		get() = morale

	/**
	 * deployTo removes units from this copy as it places them, which leaves activeUnits untouched.
	 */
	internal fun activeUnitsCopy(): ArrayList<Unit> {
		return ArrayList(activeUnits)
	}

	internal val isDefeated: Boolean
		get() = activeUnits.isEmpty()

	/**
	 * The unit takes its turn advance before it leaves activeUnits, and it then counts toward
	 * casualties.
	 */
	fun route(unit: Unit) {
		unit.advanceTurn()
		activeUnits.remove(unit)
		routedUnits.add(unit)
	}

	fun routUnit(unit: Unit) = route(unit)

	internal fun planOrders(scenario: Battle): Order {
		// Plans for the first unit only. When no plan is built the order list stays empty, so
		// a finish order for the unit is returned instead.
		var unit = scenario.units.first()
		val orders = ArrayList<Order>()
		val plan = ArrayList<Order>()
		if (!unit.state.attacked) {
			val zone = scenario.board.findZone(unit)
			if (zone != null) {
				val moves = ArrayList<Order>()

				val board = scenario.board
				val zoneUnit = zone.unit
				val possibleMoves = board.movesFor(zoneUnit!!)
				val rallyTarget = board.findEnemyZone(zoneUnit, 1000)
				if (rallyTarget != null) {
					for (move in possibleMoves) {
						var score = move.zone.scoreFor(board, zoneUnit, zone, rallyTarget, move)
						// When the rally target is adjacent, every move loses 3000, so only a move
						// scoring above 3000 survives the score > 0 filter: 3200 is kept as 200,
						// 2500 is dropped.
						if (board.distance(zone, rallyTarget) == 1)
							score -= 3000
						if (score > 0)
							moves.add(MoveOrder(move.unit, move.zone, move.cost, score))
					}
				}
				plan.addAll(moves)

				val battles = ArrayList<Order>()
				val battleZone = zone.unit
				if (battleZone != null) {
					val enemies = board.findNearestEnemyZone(zone, battleZone.effectiveMen)
					for (enemy in enemies) {
						val actions = battleZone.pickAction(scenario, zone, enemy, board.distance(zone, enemy))
						if (actions != IdleOrder) {
							battles.add(actions)
						}
					}
				}

				plan.addAll(battles)

				// Rest is offered only with more than 1 bonus point, no enemy within range 1 and a
				// lastCost of 0; with rank 10 and 3 bonus points, 3 < 5 gives utility 750.
				if (unit.state.bonusPoints > 1 && (board.findEnemyZone(unit, 1) == null) && unit.state.lastCost == 0)
					plan.add(RestOrder(unit, unit.state.lastCost + 1,
						if (unit.state.bonusPoints < unit.state.rank / 2) 750 else 3000))

				plan.add(FinishOrder(unit, unit.state.lastCost * 1000))
			}
		}
		orders.addAll(plan)
		if (orders.size > 1)
			// The sort is stable and puts higher utility first. A FinishOrder rates 0 there, so
			// any scored move, attack or rest ranks above it.
			orders.sortWith(PriorityComparator())
		return orders.firstOrNull() ?: FinishOrder(unit, unit.state.lastCost * 1000);
	}

	internal fun contains(unit: Unit) = activeUnits.contains(unit) || routedUnits.contains(unit)

	internal fun deployTo(combatMap: BattleMap) {
		val deploy = activeUnitsCopy()
		// Column order fills outwards from the centre, starting at column 5.
		val orders = listOf(5, 6, 4, 7, 3, 8, 2, 9, 1, 10, 0)
		// Group 1 deploys on row 2, any other group three rows from the far edge; columns fill from the centre outwards.
		val row = if (level != 1) combatMap.grid.height - 3 else 2
		var order = 0
		// Each pass uses up one column whether or not the unit is placed, and a unit that cannot
		// enter its cell is tried again on the next column.
		while (deploy.isNotEmpty()) {
			val unit = deploy.first()
			val col = orders[order++]
			// Cells are indexed [col][row]; a column outside the grid gives null and the unit
			// stays queued.
			val c = if (col >= combatMap.grid.width || col < 0 || row >= combatMap.grid.height || row < 0) null else combatMap.grid.cells[col][row] as BattleZone
			c?.let { 
				if (it.canEnter(unit)) {
					deploy.remove(unit)
					it.unit = unit
					unit.reset()
				}
			}
		}
	}

	class PriorityComparator<T> : Comparator<T> {

		/**
		 * Only AttackOrder, MoveOrder and RestOrder carry a utility here; every other order type
		 * counts as 0. Comparing o2 against o1 reverses the order, so the sort runs in descending
		 * order.
		 */
		override fun compare(o1: T, o2: T): Int {
			var firstUtility = 0
			when (o2) {
				is AttackOrder -> firstUtility = o2.utility
				is MoveOrder -> firstUtility = o2.utility
				is RestOrder -> firstUtility = o2.utility
			}
			var secondUtility = 0
			when (o1) {
				is AttackOrder -> secondUtility = o1.utility
				is MoveOrder -> secondUtility = o1.utility
				is RestOrder -> secondUtility = o1.utility
			}
			return compareValues(firstUtility, secondUtility)
		}
	}
}
