/*
 * Orders persons by experience from low to high; at equal experience, names sort in reverse, so Z
 * comes before A.
 */
package app.people2

import java.io.Serializable
import java.util.Comparator

class PersonComparator : Comparator<Person>, Serializable {
    override fun compare(
        lhs: Person,
        rhs: Person
    ): Int {
        return if (lhs.experience > rhs.experience) 1 else if (lhs.experience < rhs.experience) -1 else if (lhs.name < rhs.name) 1 else if (lhs.name > rhs.name) -1 else 0
    }
}
