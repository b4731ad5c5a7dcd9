/*
 * Shared Paint objects for combat drawing, built once when the object is first used.
 */
package app.battle.combat

import android.graphics.Color
import android.graphics.Paint
import game.render.Images

object CombatPaints {
    val thinBlue = Paint()
    val thinRed = Paint()
    val thinGray = Paint()
    val thinRedLight = Paint()
    val black = Paint()
    val white = Paint()
    val thickBlue = Paint()
    val thickYellow = Paint()
    val thickRed = Paint()
    val thickRedAlt = Paint()

    /**
     * Stroke widths are base pixels times Images.pixelScale(), so at scale 2 thin paints get 8 and
     * thick ones 16. The scale is read only here, so later changes to it do not reach these
     * paints.
     */
    init {
        thinBlue.color = Color.BLUE
        thinBlue.strokeWidth = 4f * Images.pixelScale()
        thinRed.color = Color.RED
        thinRed.strokeWidth = 4f * Images.pixelScale()
        thinGray.color = Color.GRAY
        thinGray.strokeWidth = 4f * Images.pixelScale()
        thinRedLight.color = Color.RED
        thinRedLight.strokeWidth = 4f * Images.pixelScale()
        // black and white set no stroke width and keep Paint's default of 0, which draws a
        // hairline.
        black.color = Color.BLACK
        white.color = Color.WHITE
        thickBlue.color = Color.BLUE
        thickBlue.strokeWidth = 8f * Images.pixelScale()
        thickYellow.color = Color.YELLOW
        thickYellow.strokeWidth = 8f * Images.pixelScale()
        thickRed.color = Color.RED
        thickRed.strokeWidth = 8f * Images.pixelScale()
        thickRedAlt.color = Color.RED
        thickRedAlt.strokeWidth = 8f * Images.pixelScale()
    }
}
