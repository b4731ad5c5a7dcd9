/*
 * Custom ConstraintLayout that draws spokes from its first child to each other child. Each spoke
 * is coloured by how the Person in that child's tag relates to the campaign's first character.
 * Five paints with a 4 dp stroke cover the relation levels: friend and intimate share one colour,
 * and rival and nemesis share another. Nothing is drawn when no campaign is loaded.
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
import app.item.Person
import app.item.RelationLevel
import app.util.GameLocator

class SocialViewV @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val intimatePaint = Paint()
    val positivePaint = Paint()
    val neutralPaint = Paint()
    val negativePaint = Paint()
    val nemesisPaint = Paint()

    init {
        intimatePaint.color = ContextCompat.getColor(Game.context, R.color.DarkGreen)
        intimatePaint.strokeWidth = 4 * density()
        positivePaint.color = ContextCompat.getColor(Game.context, R.color.Green)
        positivePaint.strokeWidth = 4 * density()
        neutralPaint.color = ContextCompat.getColor(Game.context, R.color.DarkGray)
        neutralPaint.strokeWidth = 4 * density()
        negativePaint.color = ContextCompat.getColor(Game.context, R.color.Orange)
        negativePaint.strokeWidth = 4 * density()
        nemesisPaint.color = ContextCompat.getColor(Game.context, R.color.Red)
        nemesisPaint.strokeWidth = 4 * density()
        // A layout without a background skips onDraw unless this is cleared
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val world = GameLocator.campaign() ?: return
        val width = if (width > 0) width else 0
        val height = if (height > 0) height else 0
        // With no children, center is null and the loop below does not run.
        val center = getChildAt(0)
        // Line from the first child to every other one, coloured by that creature's relation
        for (i in 0 until childCount) {
            val img = getChildAt(i)
            // The identity comparison skips the hub itself, so child 0 needs no Person tag.
            if (img != center) {
                val personality = img.tag as Person
                // The relation is read from this person's side toward firstCharacter, not the
                // reverse.
                val r = personality.getRelationObject(world.firstCharacter).level()
                val p = when (r) {
                    RelationLevel.FRIEND, RelationLevel.INTIMATE -> intimatePaint
                    RelationLevel.POSITIVE -> positivePaint
                    RelationLevel.NEUTRAL -> neutralPaint
                    RelationLevel.NEGATIVE -> negativePaint
                    RelationLevel.RIVAL, RelationLevel.NEMESIS -> nemesisPaint
                    else -> null
                }
                // The end points are view centres, and width / 2 is integer division, so a 31 px
                // wide child at x 10 gives 25.
                canvas?.drawLine(
                    center.x + center.width / 2,
                    center.y + center.height / 2,
                    img.x + img.width / 2,
                    img.y + img.height / 2, p!!
                )
            }
        }
    }
}
