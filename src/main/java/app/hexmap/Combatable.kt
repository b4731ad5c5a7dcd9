/*
 * A hex cell draws its region of the tile sheet onto the canvas destination rectangle, using the
 * given paint.
 */
package app.hexmap

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * A cell of a hex map: it draws its tile from the tile sheet rect into the destination rect.
 */
interface Combatable {
    fun draw(canvas: Canvas, tileRect: Rect, destRect: Rect, paint: Paint)
}
