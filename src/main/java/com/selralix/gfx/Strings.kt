/*
 * MicaSurfaceView calls onMapClick on a single tap and onMapLongClick on a long press.
 */
package com.selralix.gfx

/**
 * Listener of the battle map view (MicaSurfaceView). Both calls take map-pixel coordinates: the
 * view's origin plus the screen position times the view scale.
 */
interface Strings {
    fun onMapClick(x: Int, y: Int)

    fun onMapLongClick(x: Int, y: Int)
}
