/*
 * Custom ConstraintLayout that draws a line between the centres of two faction children when their
 * empires are allied (dark green) or at war (red), as looked up in the current campaign. Children
 * from the second one on carry their faction key in their tag. The lines are painted in onDraw,
 * under the children.
 */
package com.selralix.pirates2.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selralix.Game
import game.render.Images.density
import com.selralix.pirates2.R
import app.empire.Empire
import app.util.GameLocator

class FactionViewV @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val friendPaint = Paint()
    val rivalPaint = Paint()

    init {
        friendPaint.color = ContextCompat.getColor(Game.context, R.color.DarkGreen)
        // Multiplying by density gives a 4 dp stroke, for example 12 px on a density-3 screen.
        friendPaint.strokeWidth = 4 * density()
        rivalPaint.color = ContextCompat.getColor(Game.context, R.color.Red)
        rivalPaint.strokeWidth = 4 * density()
        // A layout without a background skips onDraw unless this is cleared
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val world = GameLocator.campaign() ?: return
        // Connect every pair of faction views (after the first child) that are allied or at war
        for (i in 1 until childCount) {
            val v1 = getChildAt(i)
            // Each such child's tag must be a String and the found faction must be an Empire, or
            // the casts throw.
            val faction1 = world.findFaction(v1.tag as String) as Empire
            // Starting at i+1 visits each pair once: 5 children give 6 pairs among children 1 to
            // 4.
            for (j in i+1 until childCount) {
                val v2= getChildAt(j)
                val faction2 = world.findFaction(v2.tag as String) as Empire
                val paint =
                    when {
                        // Alliance is tested first, so a pair that is both allied and at war gets
                        // the green line.
                        faction1.isAllyOf(faction2) -> friendPaint
                        faction1.isAtWarWith(faction2) -> rivalPaint
                        else -> null
                    }
                if (paint != null) {
                    canvas?.drawLine(
                        v1.x + v1.width / 2,
                        v1.y + v1.height / 2,
                        v2.x + v2.width / 2,
                        v2.y + v2.height / 2, paint
                    )
                }
            }
        }
    }
}
