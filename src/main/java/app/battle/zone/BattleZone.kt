/*
 * A single hex of the battle map that holds at most one unit plus the order shown on it. At
 * construction it picks terrain and overlay drawables from its terrain type and from dice rolls.
 * draw paints the terrain, and drawUnit adds the unit and an icon for a pending move or attack.
 * scoreFor rates a move into this hex for UnitGroup.planOrders, weighing adjacent enemies, flag
 * bonuses, distance to a target and move cost.
 */
package app.battle.zone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.battle.combat.AttackOrder
import app.battle.combat.IdleOrder
import app.battle.combat.MoveOrder
import app.battle.combat.Order
import app.hexmap.Combatable
import app.unit.Unit
import com.selralix.Game
import game.render.Images
import app.game.util.Dice
import java.util.Locale
import kotlin.math.abs
import timber.log.Timber
import com.selralix.pirates2.R

class BattleZone(name: String, val col: Int, val row: Int, val terrain: Terrain, variant: Int) : Combatable {
	/**
	 * Null means the hex is empty. canEnter requires that, and deployTo fills it.
	 */
	var unit: Unit? = null
	/**
	 * Scratch rectangle that drawUnit reuses, first for the unit and then for the icon.
	 */
	val tileRect = Rect()
	var icon = Images.getBitmap(R.drawable.mp_icn_move)
	val iconRect = Rect(0, 0, icon.width, icon.height)
	/**
	 * drawUnit draws an icon only for MoveOrder or AttackOrder.
	 */
	var order: Order = IdleOrder

	// Cube coordinates derived from the offset column/row
	val cubeX = col - (row - abs(row) % 2) / 2
	val cubeY = -cubeX - row
	val cubeZ = row
	// The same cube coordinates under the names the map code uses: q the column axis, r the row
	val cubeQ get() = cubeX
	val cubeR get() = cubeZ
	val cubeS get() = cubeY

	var terrainIllustration: Int = 0
		private set
	val illustration get() = terrainIllustration
	var overlayIllustration = 0
		private set

	init {
		val c = Game.instance
		var terrainIllustrationString = "lb_terrain_" + terrain.toString().lowercase(Locale.US)
		var overlayIllustrationString = ""
		when (terrain) {
			// CLEAR ignores the variant argument: a Dice.roll(100) below 70 picks _0, otherwise a
			// suffix of Dice.roll(8) + 1.
			Terrain.CLEAR ->
				terrainIllustrationString += if (Dice.roll(100) < 70)
					"_0"
				else
					"_" + (Dice.roll(8) + 1)
			Terrain.FOREST -> {
				// The overlay takes a variant from Dice.roll(5) rather than the constructor's variant.
				overlayIllustrationString = "lb_terrain_" + terrain.toString().lowercase(Locale.US) + "_" + Dice.roll(5)
				terrainIllustrationString = "lb_terrain_clear_0"
			}
			else -> terrainIllustrationString += "_" + variant
		}
		// getIdentifier returns 0 for an unknown name, so the check below logs the missing
		// drawable.
		terrainIllustration = c.getResources().getIdentifier(terrainIllustrationString, "drawable", c.getPackageName())
		if (terrainIllustration < 1) {
			Timber.e("Could not find terrain illustration for $terrainIllustrationString")
		}
		// Only FOREST sets an overlay name, so every other terrain keeps overlayIllustration at 0.
		if (overlayIllustrationString.isNotEmpty()) {
			overlayIllustration = c.getResources().getIdentifier(overlayIllustrationString, "drawable", c.getPackageName())
			if (overlayIllustration < 1) {
				Timber.e("Could not find overlay illustration for $overlayIllustrationString")
			}
		}
	}

	/**
	 * Paints terrain only; the unit and the order icon come from drawUnit.
	 */
	override fun draw(canvas: Canvas, tileRect: Rect, destRect: Rect, paint: Paint) {
		val b = Images.getBitmap(terrainIllustration)
		canvas.drawBitmap(b, tileRect, destRect, paint)
	}

	fun drawUnit(canvas: Canvas, destR: Rect, alpha: Double, selected: Unit?, highlight: Boolean) {
		// The unit fills two thirds of the hex, centred: a 90 by 90 hex gives a 60 by 60 box
		// starting 30 left of the centre.
		val targetHeight = destR.height() * 2 / 3
		val targetWidth = destR.width() * 2 / 3
		unit?.let {
			tileRect.set(destR.centerX() - targetWidth / 2,
					destR.centerY() - targetHeight / 2,
					destR.centerX() - targetWidth / 2 + targetWidth,
					destR.centerY() - targetHeight / 2 + targetHeight)
			it.draw(canvas, tileRect, alpha, it == selected, it.maxStrength, highlight)
		}
		// The icon is a square a quarter of the hex height, centred on the hex.
		val iconSize = destR.height() / 4
		val b: Bitmap = when (order) {
			is MoveOrder -> {
				// A cost above 2 picks the _2 icon, exactly 2 picks _1, and anything lower picks
				// the plain icon. Attacks use the same rule.
				when {
					(order as MoveOrder).cost > 2 -> Images.getBitmap(R.drawable.mp_icn_move_2)
					(order as MoveOrder).cost == 2 -> Images.getBitmap(R.drawable.mp_icn_move_1)
					else -> Images.getBitmap(R.drawable.mp_icn_move)
				}
			}
			is AttackOrder -> {
				when {
					(order as AttackOrder).cost > 2 -> Images.getBitmap(R.drawable.mp_icn_attack_2)
					(order as AttackOrder).cost == 2 -> Images.getBitmap(R.drawable.mp_icn_attack_1)
					else -> Images.getBitmap(R.drawable.mp_icn_attack)
				}
			}
			else -> return
		}
		// iconRect keeps the size of the bitmap loaded at construction and serves as the source
		// rectangle for every icon.
		icon = b
		tileRect.set(destR.centerX() - iconSize / 2,
				destR.centerY() - iconSize / 2,
				destR.centerX() - iconSize / 2 + iconSize,
				destR.centerY() - iconSize / 2 + iconSize)
		canvas.drawBitmap(icon, iconRect, tileRect, null)
	}

	/**
	 * WALL can never be entered; any other terrain can be entered only while unit is null.
	 */
	fun canEnter(enter: Unit): Boolean {
		val canEnterTerrain = when (terrain) {
			Terrain.WALL -> false
			else -> true
		}
		if (!canEnterTerrain)
			return false
		return unit == null
	}

	fun scoreFor(map: BattleMap, unit: Unit, unitZone: BattleZone, destZone: BattleZone?, order: MoveOrder): Int {
		// Opposed means adjacent hexes holding a unit whose side differs from the scored unit's
		// side.
		val opposed = map.adjacentZones(this)
				.filter { it.unit != null && it.unit?.state?.side != unit.state.side }

		val enemyStrength = opposed
				.mapNotNull { it.unit }
				.sumBy { it.getFlagBonus(false) }

		// Exactly one adjacent enemy scores 1000, none or two score 500, and three or more score
		// -500.
		var priority = when (opposed.size) {
			1 -> 1000
			0, 2 -> 500
			else -> -500
		}

		// Avoid zones where enemy flags are strong
		priority += 50 * unit.getFlagBonus(false) - enemyStrength / 2

		var orderDistance = 0
		var unitDistance = 0
		// planOrders always passes a target, so there this adds 300 and subtracts 50 for each hex
		// between the move's destination and the target.
		if (destZone != null) {
			priority += 300
			orderDistance = map.distance(order.zone, destZone)
			priority -= 50 * orderDistance
			unitDistance = map.distance(unitZone, destZone)
		}

		// Only moves costing more than 1 are penalised. For example, cost 3, no adjacent enemy,
		// orderDistance 4 and unitDistance 5 fall to the third branch (5 >= 4) and lose 3000.
		if (order.cost > 1) {
			if (unit.getFlagBonus(false) > enemyStrength
					&& order.cost < 3
					&& unit.state.bonusPoints < unit.state.rank / 2) {
				priority -= 500
			} else if (opposed.isNotEmpty())
				priority -= 5000
			else if (orderDistance <= 2
					|| unitDistance >= orderDistance
					|| unit.state.bonusPoints >= unit.state.rank / 2)
				priority -= 3000
			else
				priority -= 500
		}

		return priority
	}

}
