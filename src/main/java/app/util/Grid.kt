/*
 * Stores one value per cell, column-major. get gives null outside the grid, but set indexes the
 * array directly, so its x and y must lie inside the grid.
 */
package app.util

/**
 * A fixed grid of cells indexed [x, y], as the world map (35 by 23) and the battle map use it.
 * The cells array is column-major: cells[x][y]. Reading outside the grid gives null, so callers
 * can look past an edge.
 */
class Grid<T>(val width: Int, val height: Int, val cells: Array<Array<T?>>) {
    // The battle map's names for width and height
    val columns: Int get() = width
    val rows: Int get() = height

    operator fun get(x: Int, y: Int): T? {
        // In a 35 by 23 grid, get(34, 22) reads the last cell, while get(35, 0) and get(0, -1)
        // give null.
        return if (x < 0 || y < 0 || x >= width || y >= height) null else cells[x][y]
    }

    operator fun set(x: Int, y: Int, value: T?) {
        cells[x][y] = value
    }
}
