/*
 * Predicate object reporting whether a person has the IMPRISONED trait.
 */
package app.ship

import app.item.Person

internal object ImprisonedCheck : (Person) -> Any {
    override fun invoke(p1: Person): Any {
        return p1.hasTrait("IMPRISONED")
    }
}
