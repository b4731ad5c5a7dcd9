/*
 * Holds a unit's drawing data. updateFromUnit fills in the figure count, image key and frame
 * bounds from the unit's strength, type and side. It must run after the side is set, as
 * Unit.initialize does.
 */
package app.unit

import android.graphics.Bitmap
import android.graphics.Rect
import app.battle.combat.Defaults
import app.battle.combat.Side
import game.render.Images
import kotlin.math.roundToInt
import com.selralix.pirates2.R

@Suppress("MemberVisibilityCanBePrivate", "unused")
class UnitSprite {
    var figures: Int = 0
    var frameCount: Int = 0
    var frontImage: Bitmap? = null
    var backImage: Bitmap? = null
    var bounds: Rect? = null
    var flipped = false

    var imageKey = ""
    var sourceRect: Rect = Rect()
    var destRect: Rect = Rect()
    var iconRect: Rect = Rect()

    val hitRect = Rect()
    val redSuffix = "_red"
    val whiteSuffix = "_white"

    fun update(unit: Unit) = updateFromUnit(unit)

    fun updateFromUnit(unit: Unit) {
        val maxStrength = unit.maxStrength
        // The count is clamped to 1..maxStrength, then capped at maxMen. For example, maxStrength
        // 0 with the default maxMen goes 0, then 1, then back to 0.
        figures = (maxStrength * 4.0 / Defaults.initialValue).roundToInt()
        if (figures > maxStrength) {
            figures = maxStrength
        }
        if (figures < 1) {
            figures = 1
        }
        if (figures > unit.maxMen) {
            figures = unit.maxMen
        }
        // Individuals keep the bare type name and are marked flipped. Squads add _white for
        // PLAYER1 and _red for any other side. This method never resets flipped to false.
        imageKey = if (unit.state.type.isIndividual) {
            flipped = true
            unit.typeName
        } else {
            if (unit.state.side == Side.PLAYER1) unit.typeName + whiteSuffix else unit.typeName + redSuffix
        }
        val ba = Images.loadBitmap(R.drawable.un_frame_normal)
        bounds = Rect(0, 0, ba.width, ba.height)
    }
}
