package app.util

import kotlin.math.floor
import kotlin.math.sqrt

/**
 * The pieces of the game's triangular level scale, floor(sqrt(8 * floor(x / 10) + 1) * 0.5 - 0.5):
 * level n needs n(n+1)/2 × 10 points (see Person.prestigeLevel).
 */
object MathUtil {
    /**
     * The whole steps of [value] over [step], floor(value / step). Callers pass the same value for
     * the three value arguments; the first is used.
     */
    fun curve(value: Double, @Suppress("UNUSED_PARAMETER") value2: Double, @Suppress("UNUSED_PARAMETER") value3: Double, step: Double): Double =
        floor(value / step)

    /** Same as the four-argument [curve]. */
    fun combine(value: Double, value2: Double, value3: Double, step: Double): Double = curve(value, value2, value3, step)

    /** sqrt(value) * scale - offset; with 0.5 and 0.5 this turns 8n+1 steps into level n. */
    fun roundTo(value: Double, scale: Double, offset: Double): Double = sqrt(value) * scale - offset

    /** Same as [roundTo]. */
    fun curve(value: Int, scale: Double, offset: Double): Double = roundTo(value.toDouble(), scale, offset)

    /** Same as [roundTo]. */
    fun random(value: Int, scale: Double, offset: Double): Double = roundTo(value.toDouble(), scale, offset)

    /** The text followed by the value, as string concatenation gives it. */
    @JvmStatic
    fun concat(text: String, value: Any?): String = text + value
}
