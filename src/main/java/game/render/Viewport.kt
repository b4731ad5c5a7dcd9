package game.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

/**
 * Holds an offscreen draw surface (::viewport) with its bounds and scale.
 *
 * Each draw calls onStart, onRender and onStop in that order, then copies the buffer to the canvas.
 * The other callbacks are onPause, onResume, onDestroy and onTouch.
 */
abstract class Viewport {
    internal val viewport = DrawSurface()
    /**
     * Outer limit that resizeBuffer, setPosition and zoomAt clamp the bounds against.
     */
    internal val size: Point = Point()

    internal fun getOrigin(point: Point) {
        viewport.fillOrigin(point)
    }

    val scale: Float
        get() = viewport.scale

    /**
     * Called first on each draw, before onRender.
     */
    internal abstract fun onStart()

    /**
     * Called on each draw after onRender.
     */
    internal abstract fun onStop()

    /**
     * Draws the frame into the buffer.
     */
    internal abstract fun onRender()

    internal abstract fun onPause()

    internal abstract fun onResume()

    internal abstract fun onDestroy()

    internal abstract fun onTouch()

    /**
     * Offscreen buffer together with the visible bounds and scale.
     */
    inner class DrawSurface {
        private var buffer: Bitmap? = null
        // Guards buffer only. Bounds and scale use the surface's own monitor, through
        // @Synchronized or synchronized(this).
        private val lock = Any()
        @get:Synchronized
        val bounds = Rect(0, 0, 0, 0)
        @get:Synchronized
        var scale = 10f
        val height: Int
            get() {
                synchronized(lock) { return buffer!!.height }
            }
        val width: Int
            get() {
                synchronized(lock) { return buffer!!.width }
            }

        @Synchronized
        fun fillOrigin(point: Point) {
            point.set(bounds.left, bounds.top)
        }

        @Synchronized
        fun fillSize(point: Point) {
            point.x = bounds.width()
            point.y = bounds.height()
        }

        @Synchronized
        fun getBuffer(): Bitmap? {
            return buffer
        }

        // Recycles the old bitmap before replacing it. The bounds take the new buffer size, with
        // the origin clamped inside size.
        fun resizeBuffer(width: Int, height: Int) {
            var l = 0
            var t = 0
            synchronized(lock) {
                if (buffer != null) {
                    buffer!!.recycle()
                    buffer = null
                }
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            }
            synchronized(this) {
                l = bounds.left
                t = bounds.top
            }
            if (l < 0) {
                l = 0
            }
            if (t < 0) {
                t = 0
            }
            // The right and bottom clamps run after the zero clamps, so they win. For example,
            // with size.x 800, width 300 and left 600, the origin becomes 500. If width exceeds
            // size.x, the origin goes negative.
            if (l + width > size.x) {
                l = size.x - width
            }
            if (t + height > size.y) {
                t = size.y - height
            }
            synchronized(this) {
                bounds.set(l, t, l + width, t + height)
                scale = 1f
            }
        }

        // Moves the origin but keeps the current width and height, clamped the same way as
        // resizeBuffer.
        fun setPosition(x1: Int, y1: Int) {
            var x = x1
            var y = y1
            var width = 0
            var height = 0
            synchronized(this) {
                width = bounds.width()
                height = bounds.height()
            }
            if (x < 0) {
                x = 0
            }
            if (y < 0) {
                y = 0
            }
            if (x + width > size.x) {
                x = size.x - width
            }
            if (y + height > size.y) {
                y = size.y - height
            }
            synchronized(this) {
                bounds.set(x, y, x + width, y + height)
            }
        }

        // Does nothing until a buffer exists. sRatio multiplies the scale, and screenFocus is in
        // buffer pixels.
        fun zoomAt(sRatio: Float, screenFocus: PointF) {
            val bufferSize: PointF
            synchronized(lock) {
                if (buffer == null) {
                    return
                }
                bufferSize = PointF(buffer!!.width.toFloat(), buffer!!.height.toFloat())
            }
            val viewSize = PointF(size)
            // 	Store the ratios of the buffer dimensions
            val w2h = bufferSize.x / bufferSize.y
            val h2w = bufferSize.y / bufferSize.x
            synchronized(this) {
                var newScale = scale * sRatio
                // Calculate the position the focus point is at in the viewport
                val rect = RectF(bounds)
                val newSize = RectF()
                // Maps the focus to view coordinates. For example, with left 100, width 400, a
                // buffer 800 wide and focus x 400, the result is 100 + 0.5 * 400 = 300.
                val focusDiff = PointF(rect.left + screenFocus.x / bufferSize.x * rect.width(),
                        rect.top + screenFocus.y / bufferSize.y * rect.height())
                // Now resize our viewport
                var newWidth = width * newScale
                val minSize = 50f
                // The zoomed area is capped at size and kept at least 50 pixels on each side.
                // Height follows the buffer aspect ratio, and scale is recomputed after each cap.
                if (newWidth > viewSize.x) {
                    newWidth = viewSize.x
                    newScale = newWidth / width
                }
                if (newWidth < minSize) {
                    newWidth = minSize
                    newScale = newWidth / width
                }
                var height = h2w * newWidth
                if (height > viewSize.y) {
                    height = viewSize.y
                    newWidth = w2h * height
                    newScale = newWidth / width
                }
                if (height < minSize) {
                    newWidth = w2h * minSize
                    newScale = newWidth / width
                    height = minSize
                }
                // Now position our new rectangle so that the focusDiff position hasn't moved
                newSize.left = focusDiff.x - screenFocus.x / bufferSize.x * newWidth
                newSize.top = focusDiff.y - screenFocus.y / bufferSize.y * height
                if (newSize.left < 0) {
                    newSize.left = 0f
                }
                if (newSize.top < 0) {
                    newSize.top = 0f
                }
                newSize.right = newSize.left + newWidth
                newSize.bottom = newSize.top + height
                // Finally, if the newly established viewport is out of bounds, we bring it back in
                if (newSize.right > viewSize.x) {
                    newSize.right = viewSize.x
                    newSize.left = newSize.right - newWidth
                }
                if (newSize.bottom > viewSize.y) {
                    newSize.bottom = viewSize.y
                    newSize.top = newSize.bottom - height
                }
                // Set the new bounds of the viewport and set the new ratio
                bounds.set(newSize.left.toInt(), newSize.top.toInt(), newSize.right.toInt(), newSize.bottom.toInt())
                scale = newScale
            }
        }

        fun draw(canvas: Canvas?) {
            onStart()
            onRender()
            onStop()
            // Nothing is copied while the canvas or buffer is null.
            synchronized(lock) {
                if (canvas != null && buffer != null) {
                    canvas.drawBitmap(buffer!!, 0f, 0f, null)
                }
            }
        }
    }
}
