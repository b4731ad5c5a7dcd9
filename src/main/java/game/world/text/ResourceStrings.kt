/*
 * Every string is read through Game.instance, so these helpers work only once the application is
 * running. Number helpers group digits by the default locale. join puts the resource word between
 * the last two names, so ["A", "B", "C"] gives "A, B" followed by that word and "C".
 */
package game.world.text

import com.selralix.Game
import com.selralix.pirates2.R
import java.text.NumberFormat

/**
 * The app's string resources, read through the running application. Strings with arguments are
 * formatted by the resources; a string without arguments is returned as written.
 */
object ResourceStrings {

    fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) Game.instance.getString(id) else Game.instance.getString(id, *args)

    /**
     * get and format are plain aliases of getString with the same arguments.
     */
    fun get(id: Int, vararg args: Any?): String = getString(id, *args)

    fun format(id: Int, vararg args: Any?): String = getString(id, *args)

    /** A count with the locale's digit grouping, for example 1,250. */
    fun formatCount(count: Int): String = NumberFormat.getIntegerInstance().format(count.toLong())

    /** A number with the locale's digit grouping, for example 1,250. */
    fun formatNumber(number: Int): String = NumberFormat.getIntegerInstance().format(number.toLong())

    /** Joins names as a list for a sentence: "A", "A and B", "A, B and C". */
    fun join(names: List<String>): String =
        if (names.size <= 1) names.joinToString("")
        else names.dropLast(1).joinToString(", ") + " " + getString(R.string.common_and) + " " + names.last()
}
