/*
 * Orders ships by descending initiative and breaks ties by descending priority. Both arguments
 * must be Ship, or the cast throws ClassCastException.
 */
package app.combat.engine

import app.ship.Ship
import java.util.Comparator

class InitiativeComparator : Comparator<Named> {

    override fun compare(lhs: Named, rhs: Named): Int {
        val s1 = (lhs as Ship).combatState
        val s2 = (rhs as Ship).combatState
        if (s1.initiative < s2.initiative) return 1
        if (s1.initiative > s2.initiative) return -1
        if (s1.priority < s2.priority) return 1
        return if (s1.priority > s2.priority) -1 else 0
    }
}
