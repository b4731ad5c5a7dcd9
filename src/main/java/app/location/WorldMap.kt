/*
 * Builds and queries the hex map of 35 by 23 tiles. The loading constructor reads tile records
 * from a JSON array in row order and places each one in the grid. When loadWorld is set, it then
 * fills each settlement with civilians, officials and buildings. The query methods scan the whole
 * grid and rely on every cell having been filled. The tile size and pixel offsets live in the
 * companion object, so each loaded map overwrites them for all callers, and the shared paints are
 * set up at the end of every load.
 */
package app.location

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import app.campaign.Campaign
import app.people2.Person as Crew
import app.empire.Empire
import app.game.CrewType
import app.game.GameData
import app.item.Gender
import app.item.Person
import app.item.PersonComparator
import app.people.CharacterFactory
import app.people.Role
import game.render.Images
import app.game.GameException
import app.util.GameLocator
import app.util.Grid
import app.game.util.Dice
import app.trait.Trait
import app.util.Typefaces
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.pirates2.R
import java.io.IOException
import java.util.Collections
import java.util.Locale
import timber.log.Timber

class WorldMap {

    val grid: Grid<Location> = Grid(35, 23, Array(35) { arrayOfNulls<Location>(23) })
    /**
     * Replaced by updateNeighbors with the tiles within two steps of a location; it is empty until
     * that first call.
     */
    var neighbors = ArrayList<Location>()

    var selected: Location? = null

    val mapId: String
    val bounds: Rect
    val pointA: Point = Point()
    val pointB: Point = Point()

    /**
     * Builds an empty placeholder map that loads no tiles and leaves the shared tile size and
     * offsets untouched.
     */
    constructor() {
        mapId = "NOT_INITIALIZED"
        bounds = Rect(0, 0, 1, 1)
    }

    constructor(campaign: Campaign, data: GameData, parser: JsonParser, mapId: String, loadWorld: Boolean) {
        this.mapId = mapId
        var i: Int
        var j = 0

        // First we get the image dimensions
        val o = Images.getBitmapOptions(R.raw.game_map)
        tileSize = 172
        // The offset centres 35.5 tiles horizontally, where the extra half tile allows for the
        // shifted odd rows. With tileSize 172 that is 6106 pixels, so a 6400-pixel-wide image
        // gives (6400 - 6106) / 2 = 147.
        offsetX = ((o.outWidth.toDouble() - tileSize.toDouble() * 35.5) / 2.0).toInt()
        // The vertical margin is an eighth of the height left over after 23 rows of 172 pixels,
        // not half of it.
        offsetY = (o.outHeight - tileSize * 23) / 8
        bounds = Rect(0, 0, tileSize, tileSize)

        // Keeps the visitors of settlement tiles for the second pass, which needs their map
        // coordinates and tax base.
        val settlements = ArrayList<PortVisitor>()

        try {
            // Loop over JSON data to load landmark locations
            parser.nextToken() // Move to [
            i = 0
            j = 0
            // Each array element is one tile object, and i and j advance in row order. After the
            // 35th tile of a row, j moves to the next row, so 805 records fill the grid.
            while (parser.nextToken() !== JsonToken.END_ARRAY) {
                val v = PortVisitor(campaign)
                while (parser.nextToken() !== JsonToken.END_OBJECT) {
                    // Every tile starts with three SEA paths, but v.sectors is only assigned when
                    // a "paths" field is present.
                    val paths = arrayOf(Habitat.SEA, Habitat.SEA, Habitat.SEA)
                    // Each branch reads its own value tokens, so the inner loop's next nextToken
                    // lands on the following field name or on END_OBJECT.
                    val value = parser.currentName ?: continue
                    when (value) {
                        "region" -> v.region = data.findMapRegion(parser.nextTextValue())
                        "demos" -> v.settlementType = SettlementSize.valueOf(parser.nextTextValue())
                        "empire" -> {
                            v.marketData = campaign.findEmpire(parser.nextTextValue())
                        }
                        "id" -> v.key = parser.nextTextValue()
                        "name" -> v.bidName = parser.nextTextValue()
                        "description" -> v.title = parser.nextTextValue()
                        "terrain" -> v.status = Terrain.valueOf(parser.nextTextValue())
                        "level" -> v.taxBase = parser.nextIntValue(0)
                        "fortLevel" -> v.capacity = parser.nextIntValue(0)
                        "population" -> parser.nextIntValue(0)
                        "cityPos" -> {
                            parser.nextToken() // Move to [
                            val x = parser.nextIntValue(0)
                            val y = parser.nextIntValue(0)
                            v.position = Point(x, y)
                            parser.nextToken() // Move to ]
                        }
                        "features" -> {
                            parser.nextToken() // Move to [
                            while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                v.events.add(Commodity.valueOf(parser.text))
                            }
                        }
                        "paths" -> {
                            parser.nextToken() // Move to [
                            paths[0] = Habitat.valueOf(parser.nextTextValue())
                            paths[1] = Habitat.valueOf(parser.nextTextValue())
                            paths[2] = Habitat.valueOf(parser.nextTextValue())
                            parser.nextToken() // Move to ]
                            v.sectors = paths
                        }
                    }
                }
                // Odd rows are shifted by half a tile
                var offset = 0
                if (j % 2 != 0) {
                    offset = tileSize / 2
                }
                // For tile (3, 1), the odd row adds half a tile of 86 pixels, so x is offsetX +
                // 516 + 86 and y is offsetY + 172.
                val newX = offsetX + i * tileSize + offset
                val newY = offsetY + j * tileSize
                val l = v.createLocation(i, j, newX, newY)
                grid[i, j] = l
                val island = grid[i, j]!!
                if (island.isSettlement()) {
                    settlements.add(v)
                }
                i++
                if (i >= 35) {
                    j++
                    i = 0
                }
            }
        } catch (e: IOException) {
            // Loading stops at the first read or game error, which is only logged. The settlement
            // pass below still runs over the settlements gathered so far.
            Timber.e(e)
        } catch (e: GameException) {
            Timber.e(e)
        }

        // Populate the settlements with people and buildings
        if (loadWorld) {
            for (v in settlements) {
                val island = grid[v.mapX, v.mapY]!!
                Timber.d("e.a.a.p.s", "Building " + island.name)
                when (island.demographic) {
                    SettlementSize.CITY -> {
                        // The base is taxBase * 500 - 250 plus a dice roll, so a taxBase of 2
                        // gives 750 plus the roll.
                        val prosperity = v.taxBase * 500 - 250 + Dice.random(501)
                        island.addCargo(Crew(CrewType.CIVILIAN.name, CrewType.CIVILIAN.name.lowercase(Locale.US), 0, prosperity, 0, 0))
                        // Cities always get a governor and a NOBLE_GENTLEMAN. Towns below get a
                        // governor only when the roll of Dice.random(3) is not 0, and villages get
                        // neither.
                        v.addGovernor(island)
                        try {
                            val creatureType = GameLocator.gameData()!!.findCreatureType("NOBLE_GENTLEMAN")
                            CharacterFactory.createPerson(v.campaign, island, creatureType.toString(), v.taxBase)
                        } catch (e: GameException) {
                            Timber.e(e)
                        }

                        initBuildings(v, island)
                    }

                    SettlementSize.TOWN -> {
                        val prosperity = v.taxBase * 500 - 250 + Dice.random(501)
                        island.addCargo(Crew(CrewType.CIVILIAN.name, CrewType.CIVILIAN.name.lowercase(Locale.US), 0, prosperity, 0, 0))
                        if (Dice.random(3) != 0) {
                            v.addGovernor(island)
                        }
                        try {
                            val creatureType = GameLocator.gameData()!!.findCreatureType("COLONIAL_GENTLEMAN")
                            CharacterFactory.createPerson(v.campaign, island, creatureType.toString(), v.taxBase)
                        } catch (e: GameException) {
                            Timber.e(e)
                        }

                        initBuildings(v, island)
                    }

                    SettlementSize.VILLAGE -> {
                        val prosperity = v.taxBase * 500 - 250 + Dice.random(501)
                        island.addCargo(Crew(CrewType.CIVILIAN.name, CrewType.CIVILIAN.name.lowercase(Locale.US), 0, prosperity, 0, 0))
                        initBuildings(v, island)
                    }

                    else -> {
                    }
                }
            }
        }

        initPaints()
    }

    /**
     * Adds buildings and key people to one settlement. A fortress is added only when its value is
     * at least 150 and an officer could be created for it. A merchant, a dock and a tavern quarter
     * are added in every case. Finally, the first female character in PersonComparator order is
     * given the HOSTESS trait.
     */
    private fun initBuildings(v: PortVisitor, island: Location) {
        val g = FortressLocation(island, null, v.capacity)
        val g_lvl = g.value
        var m: Person?
        if (g_lvl >= 150) {
            try {
                val data = GameLocator.gameData()!!
                // The officer's rank follows the fortress value: 150 to 249 gives a captain, 250 a
                // major, 500 a lieutenant colonel and 750 or more a colonel. A value of 600, for
                // example, gives ARMY_LTCOLONEL.
                val creatureType = if (g_lvl >= 750) {
                    data.findCreatureType("ARMY_COLONEL")
                } else if (g_lvl >= 500) {
                    data.findCreatureType("ARMY_LTCOLONEL")
                } else if (g_lvl >= 250) {
                    data.findCreatureType("ARMY_MAJOR")
                } else {
                    data.findCreatureType("ARMY_CAPTAIN")
                }
                m = CharacterFactory.createPerson(v.campaign, island, creatureType.toString(), v.taxBase)
                if (m != null) {
                    g.manager = m
                    island.addBuilding(g)
                }
            } catch (e: GameException) {
                Timber.e(e)
            }

        }
        v.addMerchant(island)
        island.addBuilding(Dock(island))
        island.addBuilding(TavernQuarter(island))
        // Sorting happens after the merchant is added, so the merchant is among the candidates for
        // hostess.
        val persons = island.getCharacters()
        Collections.sort(persons, PersonComparator())
        m = null
        var person: Person
        val i = persons.iterator()
        while (m == null && i.hasNext()) {
            person = i.next()
            if (person.gender == Gender.FEMALE) {
                m = person
            }
        }
        if (m != null) {
            try {
                m.addTrait(GameLocator.gameData()!!
                        .findTrait(Role.HOSTESS.toString()))
            } catch (e: GameException) {
                Timber.e(e)
            }

        }
    }

    /**
     * Returns null instead of failing for coordinates outside the 35 by 23 grid, which lets
     * callers probe past the map edges.
     */
    operator fun get(x: Int, y: Int): Location? {
        return if (x >= 35 || x < 0 || y >= 23 || y < 0) {
            null
        } else grid[x, y]
    }

    /**
     * Scans the square of side 2 * distance + 1 around the target and keeps only the tiles whose
     * hex distance is within range. With distance 2, that is 25 cells before filtering.
     */
    fun getLocationsWithin(target: Location, distance: Int): ArrayList<Location> {
        val inRange = ArrayList<Location>()
        val coordinate = target.coordinate
        for (x in coordinate.x - distance..coordinate.x + distance) {
            var y = coordinate.y - distance
            while (y <= coordinate.y + distance) {
                val l = get(x, y)
                if (l != null && hexDistance(target, l) <= distance) {
                    inRange.add(l)
                }
                y++
            }
        }
        return inRange
    }

    /**
     * A name matches either as given or with "MAP@" replaced by "LOC@", ignoring case. The first
     * match in column order wins.
     */
    fun findLocation(island: String): Location? {
        for (x in 0 until 35) {
            for (y in 0 until 23) {
                if (grid[x, y]!!.id.equals(island, ignoreCase = true) || grid[x, y]!!.id.equals(island.replace("MAP@", "LOC@"), ignoreCase = true)) {
                    return grid[x, y]
                }
            }
        }
        return null
    }

    /**
     * Picks a random settlement of the empire, or of any empire when e is null, and throws a
     * GameException when none exist.
     */
    fun pickSettlement(e: Empire?): Location {
        val areas: List<Location> = getLocationsOfType(e)
        if (areas.isEmpty()) {
            throw GameException("get settlement area")
        }
        return areas[Dice.random(areas.size)]
    }

    /**
     * Picks a random sea tile that is not in the "GS" region, or returns null when there is none.
     */
    fun defaultLocation(): Location? {
        val islands = ArrayList<Location>()
        for (x in 0 until 35) {
            for (y in 0 until 23) {
                if (grid[x, y]!!.isSea() && !grid[x, y]!!.mapRegion.id.equals("GS", ignoreCase = true)) {
                    islands.add(grid[x, y]!!)
                }
            }
        }
        return if (islands.isEmpty()) {
            null
        } else islands[Dice.random(islands.size)]
    }

    fun findById(island: String): Location? {
        for (x in 0 until 35) {
            for (y in 0 until 23) {
                if (grid[x, y]!!.id.equals(island, ignoreCase = true) || grid[x, y]!!.id.equals(island.replace("MAP@", "LOC@"), ignoreCase = true)) {
                    return grid[x, y]
                }
            }
        }
        return null
    }

    /**
     * Collects the trade goods of every land tile, column by column. Sea tiles contribute nothing.
     */
    fun collectRoutes(): ArrayList<Trait> {
        val futures = ArrayList<Trait>()
        for (x in 0 until 35) {
            val yy = ArrayList<Int>()
            for (y in 0 until 23) {
                if (!grid[x, y]!!.isSea()) {
                    yy.add(y)
                }
            }
            for (y in yy) {
                futures.addAll(grid[x, y]!!.getTradeGoods())
            }
        }
        return futures
    }

    // A null empire matches every location
    fun locationOf(e: Empire?): Location? {
        // Returns a random matching tile, or null when no tile belongs to the empire.
        val islands = ArrayList<Location>()
        for (x in 0 until 35) {
            for (y in 0 until 23) {
                if (grid[x, y]!!.getFaction() == e || e == null) {
                    islands.add(grid[x, y]!!)
                }
            }
        }
        return if (islands.isEmpty()) {
            null
        } else islands[Dice.random(islands.size)]
    }

    /**
     * Gathers the land-tile traits that carry a "known" key, in the same column order as
     * collectRoutes.
     */
    fun collectKnownFeatures(): ArrayList<Trait> {
        val futures = ArrayList<Trait>()
        for (x in 0 until 35) {
            val yy = ArrayList<Int>()
            for (y in 0 until 23) {
                if (!grid[x, y]!!.isSea()) {
                    yy.add(y)
                }
            }
            for (y in yy) {
                val traits = grid[x, y]!!.traits
                val resources = ArrayList<Trait>()
                for (t in traits) {
                    if (t.hasKey("known")) {
                        resources.add(t)
                    }
                }
                futures.addAll(resources)
            }
        }
        return futures
    }

    /**
     * There are 20 candidates on the top row (x 15 to 34) and 18 on the right column (y 5 to 22).
     * The column starts below row 0, so the corner tile (34, 0) is counted once, giving 38 in all.
     */
    fun pickEdgeLocation(): Location {
        val candidates = ArrayList<Location>()
        for (x in 15 until 35) {
            candidates.add(get(x, 0)!!)
        }
        for (y in 5 until 23) {
            candidates.add(get(34, y)!!)
        }
        return candidates[Dice.random(candidates.size)]
    }

    fun updateNeighbors(loc: Location) {
        neighbors = getLocationsWithin(loc, 2)
    }

    /**
     * Every tile is asked to drop the traits that have expired by the given day.
     */
    fun applyToAll(day: Int) {
        for (x in 0 until 35) {
            for (y in 0 until 23) {
                grid[x, y]!!.removeExpiredTraits(day)
            }
        }
    }

    /**
     * Only settlement tiles are returned. A non-null empire further limits them to tiles whose
     * faction equals it.
     */
    fun getLocationsOfType(e: Empire?): List<Location> {
        val islands = ArrayList<Location>()
        for (x in 0 until 35) {
            for (y in 0 until 23) {
                if (grid[x, y]!!.isSettlement()) {
                    if (e != null && grid[x, y]!!.getFaction() != e) {
                        continue
                    }
                    islands.add(grid[x, y]!!)
                }
            }
        }
        return islands
    }

    /** The settlements of the empire e, or all of them when e is null (callers' name). */
    fun getLocations(e: Empire?): List<Location> = getLocationsOfType(e)

    /**
     * Writes the map size and then only the settlement tiles, with rows as the outer loop, unlike
     * the column-first scans above.
     */
    fun writeTo(generator: JsonGenerator) {
        generator.writeFieldName("mapWidth")
        generator.writeNumber(35)
        generator.writeFieldName("mapHeight")
        generator.writeNumber(23)
        for (y in 0 until 23) {
            for (x in 0 until 35) {
                val island = grid[x, y]!!
                if (island.isSettlement()) {
                    island.toJson(generator)
                }
            }
        }
    }

    companion object {

        private val TAG = "e.a.a.p.c"
        val encodedKey = "UD8HPYwsFsqXBdUBsanx4zltvGFTT2tqF6GgG"
        /**
         * Set by the loading constructor and shared by every map, so they describe the most
         * recently loaded map.
         */
        private var tileSize = 0
        private var offsetX = 0
        private var offsetY = 0

        val fillPaint = Paint()
        val textPaint = Paint()
        val highlightPaint = Paint()
        private val fogPaint = Paint()

        /**
         * Called at the end of each loading constructor, so these shared paints are configured
         * only after a map has been loaded.
         */
        fun initPaints() {
            fillPaint.isAntiAlias = true
            fillPaint.isFilterBitmap = true
            fillPaint.isDither = true

            textPaint.typeface = Typefaces.get("gemelli")
            textPaint.isAntiAlias = true
            textPaint.textSize = 16f
            textPaint.color = Color.WHITE
            textPaint.textAlign = Paint.Align.CENTER

            highlightPaint.isAntiAlias = true
            highlightPaint.color = Color.WHITE
            highlightPaint.alpha = 120

            fogPaint.alpha = 150
        }

        /**
         * Converts both offset coordinates into axial-style values and takes the largest of the
         * three absolute differences as the step count. A null argument on either side gives 0.
         */
        fun hexDistance(a: Location?, b: Location?): Int {
            if (a == null) {
                return 0
            }
            return if (b == null) {
                0
            } else Math.max(Math.max(Math.abs(Math.ceil((b.coordinate.y / -2).toDouble()) + b.coordinate.x - (Math.ceil((a.coordinate.y / -2).toDouble()) + a.coordinate.x)), Math.abs(-b.coordinate.y - Math.ceil((b.coordinate.y / -2).toDouble()) - b.coordinate.x + a.coordinate.y + Math.ceil((a.coordinate.y / -2).toDouble()) + a.coordinate.x)), Math.abs(b.coordinate.y - a.coordinate.y).toDouble()).toInt()

        }

        fun getTileSize(): Int {
            return tileSize
        }

        /**
         * Returns the horizontal pixel offset computed when the map was loaded.
         */
        fun getCellWidth(): Int {
            return offsetX
        }

        /**
         * Returns the vertical pixel offset computed when the map was loaded.
         */
        fun getCellHeight(): Int {
            return offsetY
        }

        /**
         * Odd rows sit half a tile to the right. From an even row, the northeast and southeast
         * neighbours share the same x, and the western ones have x - 1. From an odd row, the
         * eastern ones have x + 1, and the western ones share the same x.
         */
        fun getDirection(from: Location, to: Location): Direction {
            val f = from.coordinate
            val t = to.coordinate
            if (f.y == t.y) {
                if (f.x < t.x) {
                    return Direction.EAST
                }
                if (f.x > t.x) {
                    return Direction.WEST
                }
                Timber.e(TAG, "x and y are the same")
                // The same tile has no direction, so NORTH is returned after logging.
                return Direction.NORTH
            }
            if (f.y % 2 == 0) {
                if (f.x == t.x && f.y > t.y) {
                    return Direction.NORTHEAST
                }
                if (f.x == t.x && f.y < t.y) {
                    return Direction.SOUTHEAST
                }
                if (f.x > t.x && f.y > t.y) {
                    return Direction.NORTHWEST
                }
                if (f.x > t.x && f.y < t.y) {
                    return Direction.SOUTHWEST
                }
            } else {
                if (f.x < t.x && f.y > t.y) {
                    return Direction.NORTHEAST
                }
                if (f.x < t.x && f.y < t.y) {
                    return Direction.SOUTHEAST
                }
                if (f.x == t.x && f.y > t.y) {
                    return Direction.NORTHWEST
                }
                if (f.x == t.x && f.y < t.y) {
                    return Direction.SOUTHWEST
                }
            }
            // Any tile that is not an adjacent neighbour falls through to a logged NORTH.
            Timber.e(TAG, "Trying to getDirection on non-adjacent locations $f and $t")
            return Direction.NORTH
        }

        fun getFogPaint(): Paint {
            return fogPaint
        }
    }
}
