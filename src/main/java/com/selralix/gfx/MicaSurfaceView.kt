/*
 * Draws the renderer's viewport and turns touches into viewport moves and listener calls. A pinch
 * goes to the scale detector and other touches go to the gesture detector. The gesture detector
 * scrolls on a drag and converts taps and long presses to map pixels for the two listeners.
 * Assigning a renderer, or a change of view size, resizes the viewport's buffer to the view.
 * zoomTo and the pinch both go through Viewport.zoomAt, and zoomTo shows that zoomAt's factor
 * multiplies the current scale.
 */
package com.selralix.gfx

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import game.render.Viewport

/**
 * The map view of the world map and the battle map. It shows its renderer's buffer (a TileCache
 * or a battle MapRenderer, both Viewports), scrolls on a drag, zooms on a pinch and reports taps
 * to its listener in map pixels: the view origin plus the screen position times the scale.
 */
class MicaSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Listener of the world map, a different Strings type from the battle map listener below. The
     * two setListener overloads pick the field by the argument's type.
     */
    private var mapListener: com.selralix.render.Strings? = null
    private var battleListener: Strings? = null

    var renderer: Viewport? = null
        set(value) {
            field = value
            // Before the first layout, width and height are 0, so the resize is left to
            // onSizeChanged.
            if (value != null && width > 0 && height > 0) {
                resize(value, width, height)
            }
            invalidate()
        }

    /**
     * The map position shown at the view's top left corner.
     */
    var viewPosition: Point
        get() {
            val p = Point()
            // Without a renderer the point stays at 0, 0.
            renderer?.viewport?.fillOrigin(p)
            return p
        }
        set(value) {
            renderer?.viewport?.setPosition(value.x, value.y)
            invalidate()
        }

    /**
     * Map pixels per screen pixel; 1 when there is no renderer.
     */
    val zoom: Float
        get() = renderer?.scale ?: 1f

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true for the down event lets the detector go on to report the taps, long
        // presses and scrolls of that gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val p = toMap(e.x, e.y)
            mapListener?.onMapTouched(p.x, p.y)
            // Every tap goes to both listeners, whichever of them are set.
            battleListener?.onMapClick(p.x, p.y)
            invalidate()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val p = toMap(e.x, e.y)
            battleListener?.onMapLongClick(p.x, p.y)
            invalidate()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val r = renderer ?: return false
            val p = viewPosition
            // distanceX is the previous x minus the current x in screen pixels, so a drag to the
            // right moves the origin left. Times the scale it becomes map pixels: at scale 2, a
            // 10-pixel drag moves the origin 20 map pixels.
            r.viewport.setPosition((p.x + distanceX * r.scale).toInt(), (p.y + distanceY * r.scale).toInt())
            // The position is read back after setPosition, so the listener gets what the viewport
            // actually holds.
            val now = viewPosition
            mapListener?.onScrollChanged(now.x, now.y)
            invalidate()
            return true
        }
    })

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val r = renderer ?: return false
            // Spreading the fingers zooms in, which shows fewer map pixels per screen pixel.
            r.viewport.zoomAt(1f / detector.scaleFactor, PointF(detector.focusX, detector.focusY))
            // Spreading the fingers by a quarter gives a scaleFactor of 1.25 and zoomAt(0.8),
            // which takes scale 2 to 1.6.
            invalidate()
            return true
        }
    })

    fun setListener(listener: com.selralix.render.Strings?) {
        mapListener = listener
    }

    fun setListener(listener: Strings?) {
        battleListener = listener
    }

    /**
     * Zooms to scale s, keeping the focus (in screen pixels of this view) in place.
     */
    fun zoomTo(s: Float, focus: PointF) {
        val r = renderer ?: return
        // A zero or negative scale on either side is skipped, which also keeps the division below
        // away from zero.
        if (s > 0f && r.scale > 0f) {
            // The factor is the target scale over the current one: going from scale 2 to scale 1
            // gives 0.5.
            r.viewport.zoomAt(s / r.scale, focus)
            invalidate()
        }
    }

    /** The land combat screen's name for [zoomTo]. */
    fun setZoom(s: Float, focus: PointF) = zoomTo(s, focus)

    private fun toMap(x: Float, y: Float): Point {
        val p = viewPosition
        // With the origin at (100, 50) and zoom 2, a tap at (10, 20) maps to (120, 90); toInt
        // drops the fractions.
        return Point((p.x + x * zoom).toInt(), (p.y + y * zoom).toInt())
    }

    private fun resize(r: Viewport, w: Int, h: Int) {
        r.viewport.resizeBuffer(w, h)
        // The buffer resize sets the bounds to the buffer size; this brings them back to the scale.
        r.viewport.zoomAt(1f, PointF(0f, 0f))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val r = renderer
        // A zero size, as while the view is hidden, leaves the buffer as it is.
        if (r != null && w > 0 && h > 0) {
            resize(r, w, h)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The pinch detector sees every event. The gesture detector is fed only while no pinch is
        // in progress, so a two-finger zoom doesn't also scroll or tap.
        pinch.onTouchEvent(event)
        if (!pinch.isInProgress) {
            gestures.onTouchEvent(event)
        }
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        renderer?.viewport?.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        // The renderer stays assigned; only its onPause is called.
        renderer?.onPause()
        super.onDetachedFromWindow()
    }
}
