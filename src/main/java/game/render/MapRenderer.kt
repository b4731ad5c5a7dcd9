/*
 * Draws the hexagonal zones of a battle map into the viewport's offscreen buffer. Viewport's draw
 * runs onStart, onRender and onStop in that order; here onStart and onStop pass the viewport to
 * the map's draw and drawLayer, and onRender draws the units of every zone near the visible
 * window. The map must be set before any draw, because each hook dereferences it with !!. onRender
 * also requires it to be a BattleMap.
 */
package game.render

import com.selralix.Game
import app.battle.zone.BattleMap
import app.battle.zone.BattleZone
import app.hexmap.HexMap

/**
 * Renders the zones of the battle map into the viewport buffer.
 */
class MapRenderer : Viewport() {
    var map: HexMap? = null

    /**
     * The battle map, as the land combat screen sets it. Setting it also sizes the viewport to the
     * whole map: its columns by its overlapping rows.
     */
    var board: HexMap?
        get() = map
        set(value) {
            map = value
            // Height counts one row step (hex height minus verticalGap) per row, plus one gap for
            // the last row's overhang. For example, 10 rows with hex height 40 and gap 10 give
            // 10*30+10 = 310.
            size.set(HexMap.columnCount * HexMap.hexBounds.width(),
                    HexMap.rowCount * (HexMap.hexBounds.height() - HexMap.verticalGap) + HexMap.verticalGap)
        }

    /** The map position at the view's top left corner. */
    val viewOffset get() = map!!.viewOffset

    override fun onStart() {
        map!!.draw(Game.instance, viewport)
    }

    override fun onStop() {
        map!!.drawLayer(Game.instance, viewport)
    }

    override fun onRender() {
        // Throws ClassCastException if the map is a HexMap that is not a BattleMap.
        val bm = map!! as BattleMap
        val tileRect = bm.tileRect
        // Points the map's canvas at the viewport buffer, so each drawUnit call below paints into
        // the frame that draw copies to the screen.
        bm.canvas.setBitmap(viewport.getBuffer())
        val tgap = HexMap.hexBounds.height() - HexMap.verticalGap
        // Copies the viewport origin and size into the map, then derives its right and bottom
        // edges from them. The zone ranges below are computed from these edges.
        viewport.fillOrigin(bm.viewOffset)
        viewport.fillSize(bm.viewSize)
        bm.scrollX = bm.viewOffset.x
        bm.scrollY = bm.viewOffset.y
        bm.viewRight = bm.scrollX + bm.viewSize.x
        bm.viewBottom = bm.scrollY + bm.viewSize.y

        // Check for specials needing to highlight tokens
        val missile = bm.selectedUnit?.state?.hand?.hasKey("MISSILE") ?: false

        // Draw the zones either in grid order or mirrored, walking the grid backwards
        if (bm.drawForward) {
            // Visible columns get one column of margin before and two after, clamped to [0,
            // columnCount). For example, with width 100, scrollX 250 gives colStart 1 and
            // viewRight 650 gives colMax 8.
            var colStart: Int = bm.scrollX / HexMap.hexBounds.width() - 1
            var rowStart: Int = bm.scrollY / (HexMap.hexBounds.height() - HexMap.verticalGap) - 1
            if (rowStart < 0) rowStart = 0
            var colMax: Int = bm.viewRight / HexMap.hexBounds.width() + 2
            if (colMax >= HexMap.columnCount) colMax = HexMap.columnCount
            var rowMax: Int = bm.viewBottom / (HexMap.hexBounds.height() - HexMap.verticalGap) + 2
            if (rowMax >= HexMap.rowCount) rowMax = HexMap.rowCount
            if (colStart < 0) colStart = 0
            for (j in colStart until colMax) {
                var i = rowStart
                while (i < rowMax) {
                    if (bm.zones[j, i] != null) {
                        // Even-indexed rows shift half a hex left to form the hex stagger.
                        val oddRow: Int = if (i % 2 == 0) HexMap.hexBounds.width() / 2 else 0
                        tileRect.left = ((j * HexMap.hexBounds.width() - bm.scrollX - oddRow) / bm.scale).toInt()
                        // Rows advance by one row step. The extra -tgap lifts the grid by one row,
                        // and dividing by scale converts map pixels to buffer pixels.
                        tileRect.top = ((i * tgap - bm.scrollY - tgap) / bm.scale).toInt()
                        tileRect.right = (((j + 1) * HexMap.hexBounds.width() - bm.scrollX - oddRow) / bm.scale).toInt()
                        // Adding verticalGap makes each hex overlap the row below.
                        tileRect.bottom = (((i + 1) * tgap + HexMap.verticalGap - bm.scrollY - tgap) / bm.scale).toInt()
                        (bm.zones[j, i] as BattleZone).drawUnit(bm.canvas, tileRect, bm.scale.toDouble(), bm.selectedUnit, missile)
                    }
                    i++
                }
            }
        } else {
            // Draws zone (j, i) at the mirrored slot (columnCount-j-1, rowCount-i-1), so the
            // visible ranges are mirrored too. The upper bounds clamp to the last index because
            // these loops are inclusive.
            var colStart: Int = HexMap.columnCount - bm.viewRight / HexMap.hexBounds.width() - 2
            if (colStart < 0) colStart = 0
            var rowStart: Int = HexMap.rowCount - (bm.viewBottom / (HexMap.hexBounds.height() - HexMap.verticalGap) + 2)
            if (rowStart < 0) rowStart = 0
            var colMax: Int = HexMap.columnCount - (bm.scrollX / HexMap.hexBounds.width() + 1)
            if (colMax >= HexMap.columnCount) colMax = HexMap.columnCount - 1
            var rowMax: Int = HexMap.rowCount - (bm.scrollY / (HexMap.hexBounds.height() - HexMap.verticalGap) + 1)
            if (rowMax >= HexMap.rowCount) rowMax = HexMap.rowCount - 1
            var j = colMax
            while (j >= colStart) {
                var i = rowMax
                while (i >= rowStart) {
                    if (bm.zones[j, i] != null) {
                        // Under mirroring, odd-indexed rows take the half-hex shift.
                        val oddRow: Int = if (i % 2 == 1) HexMap.hexBounds.width() / 2 else 0
                        tileRect.left = ((((HexMap.columnCount - j - 1) * HexMap.hexBounds.width()) - bm.scrollX - oddRow) / bm.scale).toInt()
                        tileRect.top =
                            (((HexMap.rowCount - i - 1) * tgap - bm.scrollY - tgap) / bm.scale).toInt()
                        tileRect.right = (((HexMap.columnCount - j) * HexMap.hexBounds.width() - bm.scrollX - oddRow) / bm.scale).toInt()
                        tileRect.bottom = (((HexMap.rowCount - i) * tgap + HexMap.verticalGap - bm.scrollY - tgap) / bm.scale
                                ).toInt()
                        (bm.zones[j, i] as BattleZone).drawUnit(bm.canvas, tileRect, bm.scale.toDouble(), bm.selectedUnit, missile)
                    }
                    i--
                }
                j--
            }
        }
    }

    /**
     * The pause, resume, destroy and touch hooks do nothing here.
     */
    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun onTouch() {
    }
}
