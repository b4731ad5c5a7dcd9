package game.terrain

import app.item.Person
import campaign.party.Party
import citizen.Citizen

/**
 * Anything that can be placed on a map: a party stands on one (Party.location), moves towards
 * one and plans its path through them.
 */
interface Mappable {
    /**
     * The cost of moving from other to this place; Integer.MAX_VALUE when it cannot be entered.
     */
    fun getMovementCost(other: Mappable?, party: Party?): Int

    fun addForce(f: Party)

    fun removeForce(f: Party)

    fun findCharacterByTitle(title: String): Person?

    fun getFaction(): Citizen?

    fun setFactionValue(value: Int)

    fun setStartTurn(value: Int)

    fun getDemographicName(): String

    fun isFriendlyTo(itm: String): Boolean

    fun getWorth(): Int

    fun getQuantity(): Int

    fun getWeight(): Int
}
