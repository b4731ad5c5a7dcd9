/*
 * Draws the part of the world map in view onto the tile cache's surface buffer after the base
 * class draws. It points the surface at the map's viewport, sizes label text to the surface scale,
 * then lets each overlapped grid cell draw itself. Each cell is flagged when it lies on the
 * current group's route or among the map's neighbors. A missing campaign, map, character, group or
 * buffer ends the call without drawing.
 */
package app.ui.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.location.WorldMap
import com.selralix.render.TileCache
import game.render.Images
import com.selralix.Game
import app.util.GameLocator

class MapRenderer : TileCache(Bitmap.Config.RGB_565, 2, 5, 0.75f) {
    override fun draw() {
        super.draw()
        val game = GameLocator.campaign()
        if (game != null) {
            val m = game.map
            if (m != null) {
                val canvas: Canvas
                // Fails when no context is available
                Game.instance as Context
                val pc = GameLocator.campaign()?.firstCharacter ?: return
                val p = GameLocator.campaign()?.currentGroup() ?: return
                val unScale = surface.scale
                WorldMap.textPaint.textSize = Images.getSize() * 13 / unScale
                // A null buffer or an illegal-state surface skips this frame.
                canvas = try {
                    Canvas(surface.getBuffer()!!)
                } catch (e: NullPointerException) {
                    return
                } catch (e: IllegalStateException) {
                    return
                }
                surface.fillOrigin(m.pointA)
                surface.fillSize(m.pointB)
                val x1 = m.pointA!!.x
                val y1 = m.pointA!!.y
                val x2 = x1 + m.pointB!!.x
                val y2 = y1 + m.pointB!!.y
                val target = Rect()
                // Viewport pixels become a cell range, clamped below at 0 and above at 35 columns
                // and 23 rows, with +1 so a partly shown cell is included; e.g. tile size 10, x1
                // 25, width 100 gives columns 2 until 13.
                val minX = Math.max(x1 / WorldMap.getTileSize(), 0)
                val maxX = Math.min(x2 / WorldMap.getTileSize() + 1, 35)
                val minY = Math.max(y1 / WorldMap.getTileSize(), 0)
                val maxY = Math.min(y2 / WorldMap.getTileSize() + 1, 23)
                for (j in minX until maxX) {
                    var i = minY
                    while (i < maxY) {
                        // Odd rows are shifted half a tile right, so row 1, column 2 starts at 2.5
                        // tile sizes.
                        val xoff = (if (i % 2 == 1) .5f else 0f)
                        val left_raw = (j + xoff) * WorldMap.getTileSize()
                        // Map pixels become screen pixels by subtracting the viewport origin,
                        // adding a one-cell margin and dividing by the surface scale.
                        target.left = ((left_raw - x1 + WorldMap.getCellWidth()) / unScale).toInt()
                        val top_raw = i * WorldMap.getTileSize()
                        target.top = ((top_raw - y1 + WorldMap.getCellHeight()) / unScale).toInt()
                        target.right =
                            ((left_raw + WorldMap.getTileSize() - x1 + WorldMap.getCellWidth()) / unScale).toInt()
                        target.bottom =
                            ((top_raw + WorldMap.getTileSize() - y1 + WorldMap.getCellHeight()) / unScale).toInt()
                        val inPath = p.goods.contains(m.grid[j, i]!!)
                        val isNeighbor = m.neighbors.contains(m.grid[j, i]!!)
                        m.grid[j, i]!!.drawLocation(
                            canvas, m.bounds!!, target, unScale, WorldMap.fillPaint,
                            WorldMap.textPaint, WorldMap.getFogPaint(),
                            pc,
                            p,
                            inPath,
                            isNeighbor
                        )
                        i++
                    }
                }
            }
        }
    }
}
