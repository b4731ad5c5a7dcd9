package app.unit

import game.battle.Battle
import app.battle.combat.AttackOrder
import app.battle.combat.MoveOrder
import app.battle.combat.Order
import app.battle.combat.Side
import app.trait.Trait

@Suppress("SpellCheckingInspection", "ArrayInDataClass", "ConstantConditionIf", "unused")
class UnitState {
    /**
     * Placeholder type with empty strings and lists until a real type is assigned.
     */
    var type: UnitType = UnitType("", "", 0, "", UnitCategory.FOOT_INDIVIDUAL, "", "", "", 0, ArrayList(), ArrayList())
    var hand: Trait = Trait.empty()
    var rank = 0
    var initiative = 0
    val cards = ArrayList<Trait>()
    var target = Trait.empty()
    var destination = Trait.empty()
    var side = Side.NONE
    var morale = Morale.NORMAL
    var cohesion = 0
    var active = true
    var penalty = 0

    var movesLeft = 1
    var lastCost = 0
    var bonusPoints = 0
    var attacked = false

    var reserve = 0

    // A person's own battle tallies (Person.prepareForBattle)
    var damage = 0
    var resolve = 0
    var stamina = 0
    var hits = 0
    var moved = 0
    var attacks = 0
    /** Actions left this turn. */
    var actions = 1
    var actionPoints: Int
        get() = actions
        set(value) { actions = value }
    /** Movement points; a move spends the hexes it crosses. */
    var movement: Int
        get() = movesLeft
        set(value) { movesLeft = value }
    var expended: Int
        get() = movesLeft
        set(value) { movesLeft = value }
    /** The melee weapon is the target card, the ranged weapon the destination card. */
    var meleeWeapon: Trait
        get() = target
        set(value) { target = value }
    var rangedWeapon: Trait
        get() = destination
        set(value) { destination = value }
    fun equipMelee(weapon: Trait) { target = weapon }
    fun equipRanged(weapon: Trait) { destination = weapon }

    // The unit panel's vitality: the rank less the fatigue (bonus points) the unit has gathered,
    // shown out of its rank
    val vitality: Int get() = rank - bonusPoints
    val maxVitality: Int get() = rank

    fun getActionCards(scenario: Battle): ArrayList<Trait> = actionCards(scenario)

    /**
     * Tracks cost so that each step up in action cost earns extra bonus points.
     */
    fun applyAction(action: Order) {
        var cost = 1
        if (action is MoveOrder) {
            cost = action.cost
        } else if (action is AttackOrder) {
            cost = action.cost
        }
        // Only costs above 1 add points, by the difference from the previous cost; a lastCost of 0
        // counts as 1. For example, after a cost 1 action, a cost 3 action adds 2 points.
        if (cost > 1) {
            if (lastCost < 1) lastCost = 1
            if (cost > lastCost) bonusPoints += cost - lastCost
        }
        lastCost = cost
        if (action is AttackOrder) {
            attacked = true
        }
    }

    /**
     * Collects action cards from target and destination without duplicates, in that order.
     * Each weapon card's ACT value lists the ids of its action cards (combat options), separated by
     * commas.
     */
    fun actionCards(scenario: Battle): ArrayList<Trait> {
        val actions = ArrayList<Trait>()
        for (aid in target.getString("ACT").split(',').filter { it.isNotBlank() }) {
            val card = scenario.scenario.findOption(aid)
            if (!actions.contains(card)) actions.add(card)
        }
        // Destination cards only count while moves are left
        for (aid in destination.getString("ACT").split(',').filter { it.isNotBlank() }) {
            val card = scenario.scenario.findOption(aid)
            // The movesLeft check sits inside the loop, so destination cards are still looked up
            // even when no moves are left.
            if (movesLeft > 0 && !actions.contains(card)) actions.add(card)
        }
        return actions
    }
}
