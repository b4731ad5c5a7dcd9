/*
 * Draws all randomness from one shared java.util.Random. There are two kinds of draw. A single
 * roll gives 0 to n-1, and Random throws when n is 0 or below. A pool counts the dice that reach a
 * threshold. The other methods are aliases that pass through to these two draws, or give a
 * fraction from 0 to 1.
 */
package app.game.util

import java.util.Random

/**
 * The game's random numbers: single rolls used as list indexes and dice pools for checks.
 */
object Dice {
    private val random = Random()

    /** A number from 0 to n-1; n must be above 0. */
    fun roll(n: Int): Int = random.nextInt(n)

    /**
     * Rolls a pool of [count] dice with [sides] sides each and gives the number of dice that show
     * [threshold] or more. For example roll(3, 6, 5) counts the fives and sixes among three dice.
     */
    fun roll(count: Int, sides: Int, threshold: Int): Int {
        var hits = 0
        for (i in 0 until count) {
            // Each die shows nextInt(sides)+1, from 1 to sides. On a d10 with threshold 7, the
            // faces 7 to 10 hit, four in ten.
            if (random.nextInt(sides) + 1 >= threshold) hits++
        }
        return hits
    }

    /** Same as [roll]: a number from 0 to n-1. */
    fun random(n: Int): Int = roll(n)

    /** Same as [roll]: a number from 0 to n-1. */
    fun randomInt(n: Int): Int = roll(n)

    /** Same as [roll], as a Short. */
    fun rollAsShort(n: Int): Short = roll(n).toShort()

    /** A fraction from 0 (included) to 1 (excluded). */
    fun random(): Double = random.nextDouble()

    /** A fraction from 0 (included) to 1 (excluded). */
    fun nextDouble(): Double = random.nextDouble()

    /** Same as the pool [roll]. */
    fun rollDice(count: Int, sides: Int, threshold: Int): Int = roll(count, sides, threshold)

    /** Same as the pool [roll]. */
    fun rollRange(count: Int, sides: Int, threshold: Int): Int = roll(count, sides, threshold)

    /** A land-battle pool check: [count] ten-sided dice, counting sevens or more. */
    fun check(count: Int): Int = roll(count, 10, 7)
}
