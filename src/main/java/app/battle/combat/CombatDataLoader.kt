/*
 * Loads combat traits and unit types from raw JSON resources once, at construction, and then
 * serves case-insensitive lookups by id. The constructor fills every list through Jackson, and the
 * find methods only read them. A failed load therefore shows up later as empty Traits or a
 * GameException.
 */
package app.battle.combat

import android.content.Context
import app.game.GameException
import app.trait.Trait
import app.unit.UnitType
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.selralix.pirates2.R.raw as ResourceIds
import timber.log.Timber
import java.io.IOException

class CombatDataLoader(
        context: Context,
        unitTypesId: Int
) {
    private var effects: List<Trait> = ArrayList()
    private var weapons: List<Trait> = ArrayList()
    private var options: List<Trait> = ArrayList()
    private var unitTypes: List<UnitType> = ArrayList()

    init {
        val mapper = ObjectMapper()
        try {
            // The reads run in this order; if one throws, the lists assigned before it keep their
            // data and the rest stay empty.
            effects = mapper.readValue(
                    context.resources.openRawResource(ResourceIds.combat_effect), EffectListRef())

            val others: List<Trait> = mapper.readValue(
                    context.resources.openRawResource(ResourceIds.combat_trait), TraitListRef())

            weapons = mapper.readValue(
                    context.resources.openRawResource(ResourceIds.combat_weapons), WeaponListRef())
            options = mapper.readValue(
                    context.resources.openRawResource(ResourceIds.combat_option), OptionListRef())
            unitTypes  = mapper.readValue(
                    context.resources.openRawResource(unitTypesId), UnitTypeListRef())
        } catch (e: IOException) {
            Timber.d(e)
        }

    }

    /**
     * Matching ignores case, so "Poison" finds an entry with id "poison"; a miss logs and returns
     * Trait.empty() rather than throwing.
     */
    fun findEffect(id: String): Trait {
        val effect = effects.firstOrNull { it.id.equals(id, true) } ?: Trait.empty()
        if (effect == Trait.empty()) {
            Timber.d("Could not identify combat effect $id")
        }
        return effect
    }

    fun findOption(id: String): Trait {
        val option = options.firstOrNull { it.id.equals(id, true) } ?: Trait.empty()
        if (option == Trait.empty()) {
            Timber.d("Could not identify combat option $id")
        }
        return option
    }

    /**
     * Unlike the Trait lookups, a missing unit type throws instead of returning a fallback.
     */
    fun findUnitType(id: String): UnitType {
        return unitTypes.filter { it.id.equals(id, true) }.
                firstOrNull() ?: throw GameException("Could not identify BattleUnitType $id")
    }

    fun findWeapon(id: String): Trait {
        // An empty id stands for no weapon and returns the empty Trait without logging.
        if (id.isEmpty()) {
            return Trait.empty()
        }
        val weapon = weapons.firstOrNull { it.id.equals(id, true) } ?: Trait.empty()
        if (weapon == Trait.empty()) {
            Timber.d("Could not identify combat weapon $id")
        }
        return weapon
    }

    /**
     * Subclassing TypeReference keeps the generic element type, so Jackson builds Trait objects
     * rather than maps.
     */
    private class TraitListRef : TypeReference<ArrayList<Trait>>()
    private class WeaponListRef : TypeReference<ArrayList<Trait>>()
    private class OptionListRef : TypeReference<ArrayList<Trait>>()
    private class EffectListRef : TypeReference<ArrayList<Trait>>()
    private class UnitTypeListRef : TypeReference<ArrayList<UnitType>>()
}
