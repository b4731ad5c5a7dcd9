/*
 * Holds the hex grid of a battle, builds it either blank or from a JSON terrain list, and answers
 * the battle's questions about positions: which zone a screen point or unit is in, how far apart
 * zones are, which moves and attacks a unit has, and whether it is threatened. Distances use the
 * zones' cube coordinates, while path lengths come from an A* search over adjacent zones using
 * PathNode entries. updateFromUnit is the central step: it clears every zone's order with
 * resetZones, then writes MoveOrder and AttackOrder objects into the zones the selected unit can
 * reach or hit. zoneAt later reads those stored orders back when the player taps the map, so it
 * returns move or attack orders only after updateFromUnit has run for the current unit.
 */
package app.battle.zone

import android.content.Context
import android.graphics.Rect
import game.battle.Battle
import app.battle.combat.AttackOrder
import app.battle.combat.CombatException
import app.battle.combat.IdleOrder
import app.battle.combat.MoveOrder
import app.battle.combat.Order
import app.battle.combat.SelectOrder
import app.battle.combat.Side
import app.battle.group.PlayerType
import app.unit.Unit
import game.render.Images
import game.render.Viewport.DrawSurface
import app.hexmap.Combatable
import app.hexmap.HexMap
import app.util.Grid
import app.trait.Trait
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.io.InputStream
import kotlin.math.abs
import kotlin.math.sqrt
import timber.log.Timber
import com.selralix.pirates2.R

/**
 * The grid passed to HexMap starts with every cell null; init fills the cells with BattleZone
 * objects, and most methods below cast cells to BattleZone on that basis.
 */
class BattleMap constructor(fileStream: InputStream?) : HexMap(Grid<Combatable?>(12, 11, Array(12) { arrayOfNulls<Combatable?>(11) })) {
    // Divides the straight-line column/row distance in the A* heuristic; e.g. a 3-column, 4-row
    // gap gives 5 / 10 = 0.5, truncated to 0.
    val cellSize: Double = 10.0

    // Unit last passed to updateFromUnit, including null when the selection is cleared.
    var selectedUnit: Unit? = null

    // Names the battle's callers use for members below
    val grid: Grid<Combatable?> get() = zones
    fun getOrder(x: Int, y: Int): Order = zoneAt(x, y)
    fun executeFor(battle: Battle, unit: Unit?) = updateFromUnit(battle, unit)
    fun movesFor(unit: Unit): MutableList<MoveOrder> = moveOrdersFor(unit)
    fun findEnemyZone(unit: Unit, initialCost: Int): BattleZone? = findNearestEnemyZone(unit, initialCost)
    // This overload takes a zone rather than a unit and returns every enemy-held zone within
    // range, not only the nearest one.
    fun findNearestEnemyZone(zone: BattleZone, range: Int): ArrayList<BattleZone> = zonesWithin(zone, range)

    /** The attacks the unit can make with the action on the enemies within the action's range  */
    fun findAttacks(unit: Unit, action: Trait): List<Order> {
        // A unit that is not on the map has no attacks.
        val zone = findZone(unit) ?: return ArrayList()
        // zonesWithin returns only occupied enemy zones, so it.unit is non-null here; the attack
        // cost adds the unit's lastCost to the action's ACTION value, as updateFromUnit does.
        return zonesWithin(zone, action.value("RANGE")).map {
            AttackOrder(unit, it, it.unit!!, action, action.value("ACTION") + unit.state.lastCost, 0)
        }
    }

    /** Node of the A* search in [findPathLength]. */
    class PathNode(zone: BattleZone, parent: PathNode?, cost: Int, heuristic: Int) : Comparable<PathNode> {
        /**
         * Steps taken from the start zone to reach this node.
         */
        val cost: Int
        /**
         * Previous node on the path; null only for the start node, which is where path
         * reconstruction stops.
         */
        val parent: PathNode?
        val totalCost: Int
        val zone: BattleZone

        /** Compares on the basis of the elements total cost  */
        override fun compareTo(other: PathNode): Int {
            val f1 = totalCost
            val f2 = other.totalCost

            // The order is reversed: a lower totalCost compares as greater, so after an ascending
            // sort the cheapest node sits at the end of the open list, where findPathLength takes
            // it from.
            return when {
                f1 < f2 -> 1
                f1 > f2 -> -1
                else -> 0

            }
        }

        init {
            this.zone = zone
            this.cost = cost
            // Ordering value: steps so far plus the heuristic estimate to the target.
            this.totalCost = cost + heuristic
            this.parent = parent
        }
    }

    init {
        Rect()
        Rect(0, 0, 0, 0)
        Rect(
                0,
                0,
                Images.getBitmap(R.drawable.lb_terrain_forest_0).width,
                Images.getBitmap(R.drawable.lb_terrain_forest_0).height
        )
        Rect(
                0,
                0,
                Images.getBitmap(R.drawable.mp_icn_attack).width,
                Images.getBitmap(R.drawable.mp_icn_attack).height
        )

        // With no file, every cell becomes CLEAR terrain with entry cost 0.
        if (fileStream == null) {
            for (gridX in 0 until zones.columns) {
                for (gridY in 0 until zones.rows) {
                    val flankName = getFlankName(gridY)
                    zones.set(gridX, gridY,
                            BattleZone(flankName, gridX, gridY, Terrain.CLEAR, 0)
                    )
                }
            }
        } else {
            // The file must be a JSON array of strings, one per cell, filled row by row; each
            // string is a Terrain name, optionally followed by ':' and an entry cost, e.g.
            // "FOREST:2" gives FOREST with cost 2 and "CLEAR" gives cost 0.
            val parser = JsonFactory().createParser(fileStream)
            var token: JsonToken?
            var currentTerrain: String

            try {
                token = parser.nextToken()
                // If the first token is not an array start, no cell is read from the file.
                if (token == JsonToken.START_ARRAY) {
                    // Here gridX walks rows and gridY walks columns, so cells are stored as
                    // (column, row) by passing gridY first.
                    for (gridX in 0 until zones.rows) {
                        for (gridY in 0 until zones.columns) {
                            currentTerrain = parser.nextTextValue()
                            val terrainSplit = currentTerrain.split(":")
                            // Terrain.valueOf throws IllegalArgumentException for a name that is
                            // not in Terrain.
                            val parsedTerrain = Terrain.valueOf(terrainSplit[0])
                            var parsedEntryCost = 0
                            if (terrainSplit.size > 1) {
                                parsedEntryCost = terrainSplit[1].toInt()
                            }
                            val flankName = getFlankName(gridX)
                            zones.set(gridY, gridX, BattleZone(flankName, gridY, gridX, parsedTerrain, parsedEntryCost))
                        }
                    }
                }
            } catch (e: JsonParseException) {
                // Parse and I/O failures are rethrown as CombatException with the cause kept.
                throw CombatException("Loading of Campaign file failed due to parse error.", e)
            } catch (e: IOException) {
                throw CombatException("Loading of Campaign file failed due to IO error.", e)
            }
        }

        columnCount = zones.columns
        rowCount = zones.rows

        // Cell (0,0) must hold a BattleZone; the size of its illustration bitmap becomes
        // hexBounds, and that size is used for every hex.
        val hexWidth = (zones.get(0, 0) as BattleZone?)?.let { Images.getBitmap(it.illustration).width }!!
        val hexHeight = (zones.get(0, 0) as BattleZone?)?.let { Images.getBitmap(it.illustration).height }!!
        hexBounds = Rect(0, 0, hexWidth, hexHeight)
        // verticalGap is a quarter of the hex height; zoneAt uses it to compute the row pitch,
        // which is the height minus this gap.
        verticalGap = hexBounds.height() / 4
        IntArray(zones.columns)
        BooleanArray(zones.columns)
    }

    // The name depends on the grid's row count: only 3- and 5-row maps name flanks, e.g. row 3 of
    // a 5-row map is "Right Center", while any other row count gives "Center" for every row and an
    // out-of-range row gives "Unknown".
    fun getFlankName(row: Int): String {
        return when (zones.rows) {
            3 -> when (row) {
                0 -> "Left Flank"
                1 -> "Center"
                2 -> "Right Flank"
                else -> "Unknown"
            }

            5 -> when (row) {
                0 -> "Left Flank"
                1 -> "Left Center"
                2 -> "Center"
                3 -> "Right Center"
                4 -> "Right Flank"
                else -> "Unknown"
            }

            else -> "Center"
        }
    }

    // Called at the start of updateFromUnit so that orders from a previous selection never remain
    // on the map; every cell must already be a BattleZone.
    fun resetZones() {
        for (zoneRow in zones.cells) {
            for (zone in zoneRow) {
                val battleZone = zone as BattleZone
                battleZone.order = IdleOrder
            }
        }
    }

    /** Find the Zone for a particular Unit on the Battle Map  */
    fun findZone(unit: Unit): BattleZone? {
        // Linear scan comparing with ==, so it returns the first zone whose unit equals the given
        // one, or null if the unit is off the map.
        for (gridX in 0 until columnCount) {
            for (gridY in 0 until rowCount) {
                val zone = zones.get(gridX, gridY) as BattleZone
                if (zone.unit == unit) {
                    return zone
                }
            }
        }
        return null
    }

    /** Find Distance between two BattleZones on Map  */
    fun distance(zone1: BattleZone, zone2: BattleZone): Int {
        // Hex distance in cube coordinates is half the sum of the absolute coordinate differences;
        // e.g. differences 2, -1 and -1 give (2 + 1 + 1) / 2 = 2.
        return (abs(zone1.cubeQ - zone2.cubeQ)
                + abs(zone1.cubeR - zone2.cubeR)
                + abs(zone1.cubeS - zone2.cubeS)) / 2
    }

    // Returns -2 or 0; a unit that is not on the map gets 0.
    fun threatLevel(unit: Unit): Int {
        var checkedZone: BattleZone?
        var checkedUnit: Unit?

        val unitZone = findZone(unit)
        if (unitZone != null) {
            /*
             * Check the neighbours for enemies, and determine the threat level.
             * Two enemy neighbours that are not next to each other give a
             * threat level of -2.
             */
            var firstEnemy: BattleZone? = null
            for (zone in adjacentZones(unitZone)) {
                checkedZone = zone
                checkedUnit = checkedZone.unit
                if (checkedUnit != null) {
                    if (checkedUnit.state.side != unit.state.side) {
                        // Each later enemy is compared only with the first enemy found, so enemies
                        // on opposite sides of the unit (distance 2 apart) give -2, while two
                        // enemies touching each other do not.
                        if (firstEnemy == null) {
                            firstEnemy = checkedZone
                        } else if (distance(checkedZone, firstEnemy) > 1) { // Enemy has 2 units in contact.
                            return -2
                        }
                    }
                }
            }
        }

        return 0
    }

    // Maps a screen point to the order stored in the zone under it.
    fun zoneAt(x: Int, y: Int): Order {
        var x = x
        // Rows advance by the hex height minus verticalGap; e.g. height 40 gives a gap of 10 and a
        // row pitch of 30, so y = 50 maps to (50 + 30 - 5) / 30 = 2.
        val vSpace = hexBounds.height() - verticalGap
        var fixR = (y + vSpace - verticalGap / 2) / vSpace
        // When not drawing forward, rows are mirrored: row r becomes rowCount - (r + 1).
        if (!drawForward) {
            fixR++
            fixR = rowCount - fixR
        }

        // Offset X coordinate by half a hex.
        x += hexBounds.width() / 2

        // Remove the offset again on odd rows when drawing forward, or on even rows otherwise.
        if (fixR % 2 == 1 && drawForward || fixR % 2 == 0 && !drawForward) {
            x -= hexBounds.width() / 2
        }
        var fixC = x / hexBounds.width()

        // Columns are mirrored the same way when not drawing forward.
        if (!drawForward) {
            fixC++
            fixC = columnCount - fixC
        }
        Timber.d("BattleMap select: $fixC, $fixR")
        // Both y and fixR are checked against zero, so a point outside the rows maps to no zone.
        if (fixC < zones.columns && fixC >= 0 && fixR < zones.rows && fixR >= 0 && y >= 0) {
            val zone = zones.get(fixC, fixR) as BattleZone
            // An idle zone holding a unit yields a SelectOrder for that unit; otherwise the zone's
            // stored move or attack order, or IdleOrder, is returned.
            if (zone.order == IdleOrder) {
                val unit = zone.unit

                if (unit != null) {
                    return SelectOrder(unit)
                }
            }
            return zone.order
        }

        // Points off the grid select nothing.
        return IdleOrder
    }

    fun updateFromUnit(battle: Battle, unit: Unit?) {
        var unit = unit
        // Because the zones are cleared first, a null unit leaves every zone idle and clears the
        // selection.
        resetZones()
        selectedUnit = unit

        if (unit == null) {
            return
        }
        // Lookup a new Hand if needed
        if (unit.state.hand == Trait.empty()) {
            // getActionCards must return at least one card, because first() throws on an empty
            // list.
            val cards = unit.state.getActionCards(battle)
            unit.state.hand = cards.first()
        }

        // Set the orders for the zones the unit can move to or attack.
        var order: Order
        val unitZone = findZone(unit) ?: return
        // Units that have already attacked, and elite units, get no move or attack orders.
        if (!unit.state.attacked && !unit.isElite()) {
            /*
			 * The acting player is the local human in multiplayer mode, or
			 * Player1 in single player mode.
			 */
            val actingSide: Side = when {
                // Player1 is the acting side unless player2 is the only local human.
                battle.player1.type == PlayerType.LOCAL_HUMAN -> {
                    Side.PLAYER1
                }

                battle.player2.type == PlayerType.LOCAL_HUMAN -> {
                    Side.PLAYER2
                }

                else -> {
                    Side.PLAYER1
                }
            }

            // Zones are marked only for a unit of the acting side.
            if (unit.state.side === actingSide) {

                // Check Action.
                for (zoneRow in zones.cells) {
                    for (zone in zoneRow) {
                        val checkedZone = zone as BattleZone
                        val zoneDistance = distance(unitZone, checkedZone)
                        // If in range.
                        if (checkedZone.canEnter(unit)
                                && zoneDistance <= unit.state.initiative + 1) {
                            // The cheap distance check filters zones before the A* search; the
                            // path can still be longer than the straight distance, e.g. when it
                            // must go around WALL zones.
                            val pathLength = findPathLength(unitZone, checkedZone, unit)

                            // Check if 1st move achievable.
                            if (pathLength <= unit.state.initiative && unit.state.lastCost == 0) {
                                // First move: reachable within initiative with nothing spent yet;
                                // e.g. initiative 2 and lastCost 0 give phase 1 for paths of 1 or
                                // 2 steps and phase 2 for a 3-step path.
                                order = MoveOrder(unit, checkedZone, 1, 0)
                                checkedZone.order = order
                            }
                            // Else check if 2nd move possible
                            else if (pathLength <= unit.state.initiative + 1 && !unit.isRouted()) {
                                // The second move allows one more step, but not for a routed unit.
                                order = MoveOrder(unit, checkedZone, 2, 0)
                                checkedZone.order = order
                            }
                        }
                        // See if we can attack the zone
                        val checkedUnit = checkedZone.unit
                        // The attack check runs for every zone, whatever the move result, and its
                        // order is written after the move order, so it replaces the move order on
                        // a zone that has both.
                        if (checkedUnit != null && checkedUnit.state.side != unit.state.side) {
                            val action = unit.state.hand
                            val actionRange = action.value("RANGE")
                            // Range and cost come from the unit's current hand trait.
                            val actionCost = action.value("ACTION")

                            if (zoneDistance <= actionRange) {
                                order = AttackOrder(
                                        unit,
                                        checkedZone,
                                        checkedUnit,
                                        action,
                                        actionCost + unit.state.lastCost,
                                        0
                                )

                                checkedZone.order = order
                            }
                        }
                    }
                }
            }
        }
    }

    /** Find all adjacent Zones of the Zone on the Battle Map  */
    fun adjacentZones(zone: BattleZone): MutableList<BattleZone> {
        // Scans every cell on each call and keeps the zones exactly one hex away, so map edges
        // need no special case.
        val adjacentZones = mutableListOf<BattleZone>()
        for (zoneRow in zones.cells) {
            for (neighbour in zoneRow) {
                val neighbourZone = neighbour as BattleZone
                if (distance(zone, neighbourZone) == 1) {
                    adjacentZones.add(neighbourZone)
                }
            }
        }

        return adjacentZones
    }

    /** Find all possible moves for the current Battle Zone  */
    fun moveOrdersFor(unit: Unit): MutableList<MoveOrder> {
        // Applies the same move rules as updateFromUnit, but without the acting-side check and
        // without storing orders in zones; an off-map, attacked or elite unit gets an empty list.
        val unitZone = findZone(unit)
        val moveOrders = mutableListOf<MoveOrder>()

        if (unitZone == null || unit.state.attacked || unit.isElite()) {
            return moveOrders
        }

        // Check for moves.
        for (zoneRow in zones.cells) {
            for (zone in zoneRow) {
                val checkedZone = zone as BattleZone
                if (checkedZone.canEnter(unit)
                        && distance(unitZone, checkedZone) <= unit.state.initiative + 1) {
                    val pathLength =
                            findPathLength(unitZone, checkedZone, unit)

                    if (pathLength <= unit.state.initiative && unit.state.lastCost == 0) {
                        moveOrders.add(
                                MoveOrder(unit, checkedZone, 1, 0))
                    } else if (pathLength <= unit.state.initiative + 1 && !unit.isRouted()) {
                        moveOrders.add(
                                MoveOrder(unit, checkedZone, 2, 0))
                    }
                }
            }
        }

        return moveOrders
    }

    fun findNearestEnemyZone(unit: Unit, initialCost: Int): BattleZone? {
        var enemyZone: BattleZone? = null
        // Only enemies at distance up to initialCost are considered; because of <= a tie goes to
        // the zone scanned last, and null means no enemy is that close or the unit is off the map.
        var lowestCost = initialCost

        val unitZone = findZone(unit)

        if (unitZone != null) {
            for (zoneRow in zones.cells) {
                for (zone in zoneRow) {
                    val checkedZone = zone as BattleZone
                    if (checkedZone.unit != null && checkedZone.unit!!.state.side !== unit.state.side) {
                        val distance = distance(unitZone, checkedZone)
                        if (distance <= lowestCost) {
                            lowestCost = distance
                            enemyZone = checkedZone
                        }
                    }
                }
            }
        }
        return enemyZone
    }

    /** Get all zones holding enemy units which are within range of the given Zone  */
    fun zonesWithin(zone: BattleZone, range: Int): ArrayList<BattleZone> {
        val zonesWithinRange = ArrayList<BattleZone>()

        for (zoneRow in zones.cells) {
            for (checkZone in zoneRow) {
                val enemyZone = checkZone as BattleZone

                val enemyUnit = enemyZone.unit

                if (enemyUnit != null) {
                    val playerSide: Side
                    // An empty source zone counts as Side.NONE, so every unit whose side is not
                    // NONE is then treated as an enemy.
                    playerSide = if (zone.unit != null) {
                        zone.unit!!.state.side
                    } else {
                        Side.NONE
                    }
                    if (enemyUnit.state.side != playerSide) {
                        val distance = distance(zone, enemyZone)
                        if (distance <= range) {
                            zonesWithinRange.add(enemyZone)
                        }
                    }
                }
            }
        }
        return zonesWithinRange
    }

    /** Put units on Battle Map to Route if they are in Rout Range of supplied Zone  */
    fun routeUnits(playerSide: Side, playerMorale: Int, troubleZone: BattleZone): List<Unit> {
        val deadElites: MutableList<Unit> = mutableListOf()

        for (boardRow in zones.cells) {
            for (boardZone in boardRow) {
                val zone = boardZone as BattleZone
                val unit = zone.unit
                if (unit != null && unit.state.side == playerSide) {
                    // Units closer to the trouble zone get a larger range: distance 0 gives 2,
                    // distance 1 gives 1, and distance 3 gives -1.
                    val routeRange = 2 - distance(zone, troubleZone)
                    unit.describeRange(routeRange, playerMorale, false)
                    // A unit is collected if isElite() holds after describeRange has been applied
                    // to it.
                    if (unit.isElite()) {
                        deadElites.add(unit)
                    }
                }
            }
        }

        return deadElites
    }

    /** Length of the path between two zones found with A*, or Int.MAX_VALUE if none is found or both zones are the same  */
    fun findPathLength(zone1: BattleZone, zone2: BattleZone, unit: Unit): Int {
        // path collects zones from the target back toward the start; its size is the step count.
        val path = ArrayList<BattleZone>()
        if (zone1 !== zone2) {
            val closedList = ArrayList<PathNode>()
            val openList = ArrayList<PathNode>()
            // The heuristic is the column/row straight-line distance divided by cellSize and
            // truncated; e.g. a 6-column, 8-row gap gives 10 / 10 = 1.
            openList.add(PathNode(zone1, null, 0, ((sqrt((zone1.col - zone2.col.toDouble()) * (zone1.col - zone2.col.toDouble()) + (zone1.row - zone2.row.toDouble()) * (zone1.row - zone2.row.toDouble())) / cellSize).toInt())))
            while (!openList.isEmpty()) {
                openList.sort()
                // After sorting, the last node has the lowest totalCost (see compareTo).
                val pathNode = openList[openList.size - 1]
                if (pathNode.zone === zone2) {

                    /*
                	 * Add parents until one is found already on the path.
                	 */
                    var currentNode: PathNode? = pathNode
                    // The loop stops at the start node, whose parent is null, so the start zone is
                    // not counted; e.g. start, then A, then target gives a path of 2.
                    while (currentNode!!.parent != null && !path.contains(currentNode.zone)) {
                        path.add(0, currentNode.zone)
                        currentNode = currentNode.parent
                    }
                    break
                }
                // If the open list empties without reaching zone2, path stays empty and the result
                // is Int.MAX_VALUE.
                openList.remove(pathNode)
                closedList.add(pathNode)
                val neighbours = adjacentZones(pathNode.zone)
                var neighbourZone: BattleZone
                for (neighbour in neighbours) {
                    neighbourZone = neighbour

                    /*
            		 * Ignore the neighbour which is already evaluated.
            		 */if (containsPathNode(neighbourZone, closedList)) {
                        continue
                    }

                    /*
            		 * WALLS are non-traversable,
            		 * every other terrain costs 1.
            		 */
                    val stepCost = when (neighbourZone.terrain) {
                        // WALL neighbours are skipped entirely; every other terrain costs one
                        // step, so zone entry costs do not change the length computed here.
                        Terrain.WALL -> Int.MAX_VALUE
                        else -> 1
                    }

                    if (stepCost == Int.MAX_VALUE) {
                        continue
                    }
                    val gCost = pathNode.cost + stepCost
                    // A neighbour that is already in the open list is not added again.
                    if (!containsPathNode(neighbourZone, openList)
                            || gCost < pathNode.cost) {
                        openList.add(PathNode(neighbourZone, pathNode, gCost, (sqrt((neighbourZone.col - zone2.col.toDouble()) * (neighbourZone.col - zone2.col.toDouble())
                                + (neighbourZone.row - zone2.row.toDouble()) * (neighbourZone.row - zone2.row.toDouble())
                                ) / cellSize).toInt()
                        )
                        )
                    }
                }
            }
        }
        // Callers compare this value against initiative, so Int.MAX_VALUE means an unreachable
        // target, or the start zone itself, yields no move.
        return if (path.size == 0) {
            Int.MAX_VALUE
        } else path.size
    }

    // Matches by identity of the zone and scans the whole list.
    fun containsPathNode(boardZone: BattleZone, pathNodes: ArrayList<PathNode>): Boolean {
        for (pathNode in pathNodes) {
            if (pathNode.zone === boardZone) {
                return true
            }
        }
        return false
    }

    public override fun drawLayer(context: Context, surface: DrawSurface) {
    }
}
