/*
 * Orders people by prestige, lowest first, and is Serializable so it can be serialized with the
 * collections that use it.
 */
package app.item

import java.io.Serializable
import java.util.Comparator

class PersonComparator : Comparator<Person>, Serializable {

    override fun compare(lhs: Person, rhs: Person): Int {
        val lhsVal = lhs.prestige
        val rhsVal = rhs.prestige
        return if (lhsVal > rhsVal) 1 else if (lhsVal < rhsVal) -1 else 0
    }

}
