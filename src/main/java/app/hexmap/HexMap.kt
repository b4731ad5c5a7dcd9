/*
 * Renders a grid of battle zones as a staggered hex map onto a surface's bitmap and answers
 * line-of-sight queries between zones. Tile geometry comes from companion values shared by every
 * instance, and these must hold non-zero sizes before draw runs because it divides by the hex
 * width and the row pitch. Each draw binds the canvas to the surface buffer, copies the view
 * origin, size and scale, works out which columns and rows can be visible, and passes each present
 * zone a screen rectangle. Zones are cast to BattleZone for drawing and for cube coordinates, so
 * the grid must hold only that type.
 */
package app.hexmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import app.battle.zone.BattleZone
import app.util.Grid
import game.render.Viewport.DrawSurface
import app.util.GameLocator
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

abstract class HexMap(val zones: Grid<Combatable?>)
{
  /**
   * Filled by the surface on each draw and copied into scrollX and scrollY.
   */
  val viewOffset = Point()
  val viewSize = Point()
  /**
   * Reused for every drawn tile, so a zone's draw sees its rectangle overwritten by the next tile.
   */
  val tileRect = Rect()
  private val paint = Paint()
  val canvas = Canvas()

  /**
   * Tile positions in map units are divided by this to get bitmap pixels.
   */
  var scale = 0f
  var scrollX = 0
  var scrollY = 0

  /**
   * False selects a layout mirrored in both axes, with the grid's last column and row placed at
   * the view's top-left.
   */
  var drawForward = true

  var viewBottom = 0

  var viewRight = 0

  init
  {
    this.paint.isAntiAlias = true
    this.paint.isFilterBitmap = true
    this.paint.isDither = true

    val debug = Paint().apply()
    {
      style = Paint.Style.STROKE
      color = 0xffff0000.toInt()
      strokeWidth = 2.0f;
    }
  }

  open fun draw(context: Context, surface: DrawSurface)
  {
    if (surface.getBuffer() == null)
    {
      Timber.e("Viewport bitmap is null in HexMap")
      return
    }

    canvas.setBitmap(surface.getBuffer())

    this.scale = surface.scale
    // One row pitch; every tile top is lifted by this much, so row 0 starts above the view origin.
    val minTileHeight = hexBounds.height() - verticalGap

    surface.fillOrigin(viewOffset)
    surface.fillSize(viewSize)
    this.scrollX = viewOffset.x
    this.scrollY = viewOffset.y
    this.viewRight = this.scrollX + this.viewSize.x
    this.viewBottom = this.scrollY + this.viewSize.y

    if (this.drawForward)
    {
      // Rows overlap by verticalGap, so the row pitch is height minus gap; one column or row of
      // margin before the view and two after catch partly visible hexes, e.g. width 100, scrollX
      // 250 and view width 400 draw columns 1 up to 7, end exclusive.
      var xStart = max(0, this.scrollX / hexBounds.width() - 1)
      var yStart = max(0, this.scrollY / (hexBounds.height() - verticalGap) - 1)
      var xEnd = min(columnCount, this.viewRight / hexBounds.width() + 2)
      var yEnd = min(rowCount, this.viewBottom / (hexBounds.height() - verticalGap) + 2)

      for (x in xStart until xEnd)
      {
        for (y in yStart until yEnd)
        {
          if (this.zones[x, y] != null)
          {
            // Even rows shift half a hex left to stagger the grid.
            val yShift = if (y % 2 == 0) hexBounds.width() / 2 else 0
            // Integer map positions are divided by the float scale, then truncated to ints.
            val left = ((x * hexBounds.width()) - this.scrollX - yShift) / this.scale
            val top = (y * (hexBounds.height() - verticalGap) - this.scrollY - minTileHeight) / this.scale
            val right = ((x * hexBounds.width()) + hexBounds.width() - this.scrollX - yShift) / this.scale
            val bottom = (y * (hexBounds.height() - verticalGap) + hexBounds.height() - this.scrollY - minTileHeight) / this.scale

            tileRect.left = left.toInt()
            tileRect.top = top.toInt()
            tileRect.right = right.toInt()
            tileRect.bottom = bottom.toInt()

            this.zones[x, y]?.let { (it as BattleZone).draw(canvas, hexBounds, tileRect, paint) }
          }
        }
      }
    }
    else
    {
      // Mirrored layout: tiles are placed starting from the opposite corner of the grid
      var xStart = max(0, columnCount - (this.viewRight / hexBounds.width()) - 2)
      var yStart = max(0, rowCount - (this.viewBottom / (hexBounds.height() - verticalGap) + 2))
      // Indices count back from the far edge: with 20 columns, width 100, scrollX 250 and view
      // right 650, x runs 17 down to 12 and lands on screen columns 2 to 7.
      var xEnd = columnCount - (this.scrollX / hexBounds.width() + 1)
      // Clamped because both loop bounds are inclusive here, unlike the forward branch.
      if (xEnd >= columnCount) xEnd = columnCount - 1
      var yEnd = rowCount - (this.scrollY / (hexBounds.height() - verticalGap) + 1)
      if (yEnd >= rowCount) yEnd = rowCount - 1

      for (x in xEnd downTo xStart)
      {
        for (y in yEnd downTo yStart)
        {
          if (this.zones[x, y] != null)
          {
            // Odd grid rows shift here, so with an even rowCount the same screen rows are
            // staggered as in forward drawing.
            val yShift = if (y % 2 == 1) hexBounds.width() / 2 else 0
            val left = (((columnCount - x - 1) * hexBounds.width()) - this.scrollX - yShift) / this.scale
            val top = ((rowCount - y - 1) * (hexBounds.height() - verticalGap) - this.scrollY - minTileHeight) / this.scale
            val right = (((columnCount - x - 1) * hexBounds.width()) + hexBounds.width() - this.scrollX - yShift) / this.scale
            val bottom = ((rowCount - y - 1) * (hexBounds.height() - verticalGap) + hexBounds.height() - this.scrollY - minTileHeight) / this.scale

            tileRect.left = left.toInt()
            tileRect.top = top.toInt()
            tileRect.right = right.toInt()
            tileRect.bottom = bottom.toInt()

            this.zones[x, y]?.let { (it as BattleZone).draw(canvas, hexBounds, tileRect, paint) }
          }
        }
      }
    }
  }

  abstract fun drawLayer(context: Context, surface: DrawSurface)

  fun tileAt(cube: Triple<Int, Int, Int>): Combatable?
  {
    // Column is q + floor(r / 2), so q 2, r 3 gives column 3, row 3, and r -1 floors to -1; the
    // third coordinate is not read.
    return this.zones[cube.first + floor(cube.second / 2f).toInt(), cube.second]
  }

  fun isLineOfSightClear(a: Combatable, b: Combatable): Boolean
  {
    val zoneA = a as BattleZone
    val zoneB = b as BattleZone
    // Hex distance is half the summed axis differences, e.g. (0,0,0) to (2,-1,-1) gives 2.
    val distance = (abs(zoneA.cubeQ - zoneB.cubeQ) + abs(zoneA.cubeR - zoneB.cubeR) + abs(zoneA.cubeS - zoneB.cubeS)) / 2

    // max keeps the step finite when both zones share coordinates.
    val sectionDistance = max(distance, 1).toDouble()
    val sectionPercent = 1 / sectionDistance

    // Only interior points are tested, so for distance 0 or 1 the loop is empty and sight is
    // clear.
    for (section in 1 until distance)
    {
      // The line is sampled twice, nudged to either side, so a path along a tile edge is only blocked when both sides are
      val sectionCube = GameLocator.round(GameLocator.lerp(Triple(
      zoneA.cubeQ + 1e-6,
      zoneA.cubeR + 1e-6,
      zoneA.cubeS - 2e-6), Triple(
      zoneB.cubeQ + 1e-6,
      zoneB.cubeR + 1e-6,
      zoneB.cubeS - 2e-6), section * sectionPercent))
      // Both nudges sum to zero across the three axes, keeping each sample on the cube plane.
      val lowLOSCube = GameLocator.round(
        GameLocator.lerp(Triple(
        zoneA.cubeQ - 1e-6,
        zoneA.cubeR - 1e-6,
        zoneA.cubeS + 2e-6), Triple(
        zoneB.cubeQ - 1e-6,
        zoneB.cubeR - 1e-6,
        zoneB.cubeS + 2e-6), section * sectionPercent))
      val sectionTile = tileAt(sectionCube)
      val lowLOSTile = tileAt(lowLOSCube)

      // Only a tile other than the endpoints that holds a unit blocks; null tiles and empty zones
      // let sight pass.
      if (sectionTile != a && sectionTile != b && sectionTile != null && (sectionTile as BattleZone).unit != null)
      {
        if (lowLOSTile != a && lowLOSTile != b && lowLOSTile != null && (lowLOSTile as BattleZone).unit != null)
        {
          return false
        }
      }
    }
    return true
  }

  companion object
  {
    // Shared by every HexMap and read by draw and tileAt; zero until assigned.
    var rowCount = 0
    var columnCount = 0
    var verticalGap = 0
    // One hex's size in map units; its height minus verticalGap is the row pitch.
    var hexBounds = Rect()

    // The battle screen's names for the values above
    fun mapWidth() = columnCount
    fun mapHeight() = rowCount
    // Returns the shared Rect itself, so changing it changes hexBounds.
    fun tileRect() = hexBounds
    fun tileOffset() = verticalGap
  }
}
