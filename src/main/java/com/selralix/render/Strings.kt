package com.selralix.render

/**
 * Listener of the world map view (MicaSurfaceView). Both calls take map-pixel coordinates: the
 * view's origin plus the screen position times the view scale.
 */
interface Strings {
    /**
     * A tap on the map at (x, y).
     */
    fun onMapTouched(x: Int, y: Int)

    /**
     * The view has scrolled; (x, y) is its new origin.
     */
    fun onScrollChanged(x: Int, y: Int)
}
