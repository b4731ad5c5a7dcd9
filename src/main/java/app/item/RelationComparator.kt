/*
 * Compares rhs before lhs, so people whose opinion score of person is higher sort first.
 */
package app.item

/**
 * Orders people by their opinion of the given person, the fondest first.
 */
class RelationComparator(private val person: Person) : Comparator<Person> {
    override fun compare(lhs: Person, rhs: Person): Int {
        return rhs.opinionOf(person).score.compareTo(lhs.opinionOf(person).score)
    }
}
