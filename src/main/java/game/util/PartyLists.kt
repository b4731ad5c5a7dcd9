/*
 * Wraps GameLocator's list operations as extension functions on officer lists (app.item.Person)
 * and squad lists (app.people2.Person). It also adds trait searches and an in-place merge of
 * squads.
 */
package game.util

import app.game.GameData
import app.item.Person
import app.util.GameLocator

/*
 * List helpers for a party's officers and crews (squads).
 */

fun gameData(): GameData? = GameLocator.gameData()

/** Adds the officer once. */
fun MutableList<Person>.addOfficer(officer: Person) = GameLocator.addToList(this, officer)

/** The officer with the id; throws a GameException when none has it. */
fun List<Person>.findOfficer(id: String): Person = GameLocator.findPerson(this, id)

fun List<Person>.anyHasTrait(trait: String): Boolean = any { it.hasTrait(trait) }

fun List<Person>.findWithTrait(trait: String): Person? = firstOrNull { it.hasTrait(trait) }

/** Adds the squad, or its members to a squad of the same kind already there. */
fun MutableList<app.people2.Person>.addSquad(squad: app.people2.Person) = GameLocator.addPop(this, squad)

/**
 * Each squad goes through addSquad in turn, so squads of the same kind in the input merge as they
 * are added.
 */
fun MutableList<app.people2.Person>.addSquads(squads: List<app.people2.Person>) {
    for (squad in squads) addSquad(squad)
}

/** Those fit for duty. */
fun List<app.people2.Person>.countCrew(): Int = GameLocator.countMembers(this)

/** Joins the squads of the same kind into the first of them. */
fun MutableList<app.people2.Person>.consolidate() {
    // Keeps the first squad of each kind and adds the active, injured and ill counts of later
    // matches into it, in order of first appearance. For example, A(3 active), B, A(2 active)
    // becomes A(5 active), B.
    val joined = ArrayList<app.people2.Person>()
    for (squad in this) {
        val same = joined.firstOrNull { it.isSamePerson(squad) }
        if (same == null) {
            joined.add(squad)
        } else {
            same.active += squad.active
            same.injured += squad.injured
            same.ill += squad.ill
        }
    }
    // The list is refilled only after the loop, because clearing it while iterating would throw
    // ConcurrentModificationException.
    clear()
    addAll(joined)
}
