/*
 * Holds the separators used to build the game's texts and passes list joining and resource
 * formatting on to ResourceStrings, so callers have one entry point.
 */
package com.selralix.util

import game.world.text.ResourceStrings

/**
 * Separators for the texts the game builds, and the string-resource formatting they are used with.
 */
object LineBreaks {
    const val space = " "

    fun newLine(): String = "\n"

    /** Joins names as a list for a sentence, as [ResourceStrings.join] does. */
    fun join(names: List<String>): String = ResourceStrings.join(names)

    /** A string resource formatted with the arguments, as [ResourceStrings.format] does. */
    fun format(id: Int, vararg args: Any?): String = ResourceStrings.format(id, *args)
}
