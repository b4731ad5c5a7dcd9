/*
 * The lookups by id that effects use to resolve squads, items, skills, traits, creature types,
 * factions, trade goods and origins, plus the full trait list. What an unknown id gives is left to
 * the implementation.
 */
package game.world.data

import app.item.Item
import app.item.Nationality
import app.item.Skill
import app.item.Squad
import app.trade.Good as TradeGood
import app.trait.Trait
import character.setup.Background
import citizen.Citizen

/**
 * The game's static data tables, looked up by id (GameData implements it).
 */
interface EffectData {
    fun findCharacterGroup(id: String): Squad
    fun findCharacterItem(id: String): Item
    fun findSkill(id: String): Skill
    fun findTrait(id: String): Trait
    fun findCreatureType(id: String): Background
    fun findFaction(id: String): Citizen
    fun findTradeGood(id: String): TradeGood
    fun findOrigin(id: String): Nationality
    fun getTraits(): ArrayList<Trait>
}
