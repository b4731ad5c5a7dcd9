package game.render

/**
 * Both calls take screen-pixel values; scrollTo is absolute and scrollBy is relative to the
 * current position.
 */
interface Strings {
    /**
     * Scroll the map to the location specified (x and y are in screen-pixel coordinates)
     *
     * @param x The scroll position along the X-axis in pixels
     * @param y The scroll position along the Y-axis in pixels
     */
    fun scrollTo(x: Int, y: Int)

    /**
     * Scroll the map to the location specified, relative to where it is right now (x and y are in screen-pixel coordinates)
     *
     * @param x The scroll position along the X-axis in pixels
     * @param y The scroll position along the Y-axis in pixels
     */
    fun scrollBy(x: Int, y: Int)
}
