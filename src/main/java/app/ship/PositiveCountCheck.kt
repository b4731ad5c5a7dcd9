/*
 * Predicate object reporting whether a person's state reserve is above zero.
 */
package app.ship

import app.people2.Person

internal object PositiveCountCheck : (Person) -> Any {
    override fun invoke(p1: Person): Any {
        return p1.state.reserve > 0
    }
}
