/*
 * Tracks a character's wealth, carried items and named equipment loadouts, and keeps equipped
 * items in line with what is carried. Three loadouts exist from construction, and lookups fall
 * back to DEFAULT for unknown keys. equipItem picks a slot from the item's primary usage and hands
 * off to equipToSlot, which first clears the item from every slot of the target loadout, then
 * applies the hand and accessory rules and re-sorts items. readLoadout and writeLoadout save each
 * loadout as a positional JSON array of strings, so both must keep the same slot order.
 */
package app.item

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.core.Logger
import java.util.Collections

class Inventory {
    var wealth = 0
    val items: ArrayList<Item> = ArrayList()
    val loadouts: HashMap<String, Loadout>
    private var activeLoadout: String

    init {
        loadouts = hashMapOf(
                "DEFAULT" to Loadout(),
                "COMBAT" to Loadout(),
                "SOCIAL" to Loadout()
        )
        activeLoadout = "DEFAULT"
    }

    fun getActiveLoadout(): Loadout {
        // The !! throws if DEFAULT is ever missing; readLoadout can replace that loadout but never
        // removes it.
        return loadouts[activeLoadout] ?: loadouts["DEFAULT"]!!
    }

    fun getLoadout(key: String): Loadout {
        return loadouts[key] ?: loadouts["DEFAULT"]!!
    }

    /**
     * Unlike getLoadout, this is true only for a stored key, so callers can tell a real loadout
     * from the DEFAULT fallback.
     */
    fun hasLoadout(key: String): Boolean {
        return loadouts.containsKey(key)
    }


    class Loadout {
        var head: Item? = null
        var body: Item? = null
        var mainHand: Item? = null
        var offHand: Item? = null
        val accessories: ArrayList<Item> = ArrayList()

        /**
         * Sums the PROTECT value of body, both hands and all accessories; the head slot is not
         * counted, and an empty loadout scores 0.
         */
        fun getProtection(): Int {
            var score = 0
            if (body != null) {
                score += body!!.getInt("PROTECT")
            }
            if (mainHand != null) {
                score += mainHand!!.getInt("PROTECT")
            }
            if (offHand != null) {
                score += offHand!!.getInt("PROTECT")
            }
            score += accessories.sumOf { it.getInt("PROTECT") }
            return score
        }
    }


    /**
     * Clears every slot holding this item so it can be placed elsewhere; for accessories only the
     * first matching entry is removed.
     */
    fun unequipItem(item: Item, loadout: Inventory.Loadout) {
        if (loadout.head == item) {
            loadout.head = null
        }
        if (loadout.body == item) {
            loadout.body = null
        }
        if (loadout.mainHand == item) {
            loadout.mainHand = null
        }
        if (loadout.offHand == item) {
            loadout.offHand = null
        }
        if (loadout.accessories.contains(item)) {
            loadout.accessories.remove(item)
        }
    }

    /**
     * Builds a new list in items order; NONE matches every item, and other slots keep items whose
     * hasUsage reports that slot.
     */
    fun getItemsFor(slot: EquipSlot): List<Item> {
        return items.fold(mutableListOf<Item>()) { acc, it ->
            if (slot == EquipSlot.NONE || it.hasUsage(slot)) acc.add(it)
            acc
        }
    }

    /**
     * i is read only for ACCESSORY and gives null once it reaches the list size; slots without a
     * branch, such as NONE, give null.
     */
    fun getItemInSlot(slot: EquipSlot, i: Int, loadout: Inventory.Loadout): Item? {
        return when (slot) {
            EquipSlot.HEAD -> loadout.head
            EquipSlot.BODY -> loadout.body
            EquipSlot.HAND_MAIN -> loadout.mainHand
            EquipSlot.HAND_OFF -> loadout.offHand
            EquipSlot.ACCESSORY -> if (loadout.accessories.size > i) loadout.accessories[i] else null
            else -> null
        }
    }

    /**
     * Rebuilds a loadout from a JSON array of strings and stores it under string, replacing any
     * loadout already there.
     */
    fun readLoadout(parser: JsonParser, string: String) {
        val loadout = Inventory.Loadout()
        parser.nextToken()
        // Entries come as "id:variant" in the order head, body, main hand, off hand, then accessories
        var slot = 0
        // slot advances on every entry, even an empty one: ["", "coat:2", "", "", "ring:0"] leaves
        // the head empty, puts coat variant 2 on the body and adds ring as an accessory.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            if (parser.text.isNotEmpty()) {
                // An entry without a colon, or with a non-numeric variant, throws here.
                val p = parser.text.split(":")
                val key = p[0]
                val color = Integer.parseInt(p[1])
                var item: Item? = null
                for (i in this.items) {
                    if (i.id.equals(key, ignoreCase = true) && i.variant == color) {
                        item = i
                        break
                    }
                }

                // A null item clears slots 0 to 3, while an accessory is added only when it was
                // found.
                when (slot) {
                    0 -> loadout.head = item
                    1 -> loadout.body = item
                    2 -> loadout.mainHand = item
                    3 -> loadout.offHand = item
                    else -> if (item != null) {
                        loadout.accessories.add(item)
                    }
                }
            }
            slot++
        }

        this.loadouts[string] = loadout
    }

    /**
     * key must name a stored loadout or the !! throws; the array is written under the field name
     * string.
     */
    fun writeLoadout(generator: JsonGenerator, string: String, key: String) {
        val loadout = this.loadouts[key]!!
        generator.writeFieldName(string)
        generator.writeStartArray()

        // Empty strings fill empty slots so readLoadout's position count still lines up.
        generator.writeString(loadout.head?.saveKey ?: "")
        generator.writeString(loadout.body?.saveKey ?: "")
        generator.writeString(loadout.mainHand?.saveKey ?: "")
        generator.writeString(loadout.offHand?.saveKey ?: "")

        // At most four accessories are written; any beyond the fourth are not saved.
        if (loadout.accessories.size > 0) {
            generator.writeString(loadout.accessories[0].saveKey)
        }
        if (loadout.accessories.size > 1) {
            generator.writeString(loadout.accessories[1].saveKey)
        }
        if (loadout.accessories.size > 2) {
            generator.writeString(loadout.accessories[2].saveKey)
        }
        if (loadout.accessories.size > 3) {
            generator.writeString(loadout.accessories[3].saveKey)
        }

        generator.writeEndArray()
    }

    /**
     * A null item maps to NONE, which equips nothing; an unknown key uses the DEFAULT loadout.
     */
    fun equipItem(person: Person, item: Item?, key: String) {
        val usage = item?.getPrimaryUsage() ?: EquipSlot.NONE
        equipToSlot(person, item, usage, getLoadout(key))
    }

    fun equipToSlot(person: Person, item: Item?, usage: EquipSlot, loadout: Inventory.Loadout) {
        if (item != null) {
            // An item that is not carried is logged and rejected, leaving the loadout and item
            // order unchanged.
            if (!this.items.contains(item)) {
                Logger.log("Trying to equip " + item.name + " but doesn't have it in inventory!")
                return
            }
            // isEnabled always returns true, so the item is always cleared from this loadout first
            // and never sits in two slots at once.
            if (Inventory.isEnabled()) {
                unequipItem(item, loadout)
            }
        }
        when (usage) {
            EquipSlot.HEAD -> loadout.head = item
            EquipSlot.BODY -> loadout.body = item
            EquipSlot.HAND_MAIN -> {
                loadout.mainHand = item
                // A two-handed main weapon empties the off hand.
                if (item != null && item.getInt("WEAPON_TWO_HANDED") > 0) {
                    loadout.offHand = null
                }
            }
            EquipSlot.HAND_OFF -> {
                // Equipping an off-hand item empties the main hand when that hand is empty or
                // holds a two-handed weapon.
                val dualWield = loadout.mainHand == null || loadout.mainHand!!.getInt("WEAPON_TWO_HANDED") > 0
                if (item != null && dualWield) {
                    loadout.mainHand = null
                }
                loadout.offHand = item
            }
            // The guard caps the list at four entries, the number writeLoadout saves.
            EquipSlot.ACCESSORY -> if (loadout.accessories.size >= 4 || item == null) {
                // Returning here also skips the re-sort below.
                return
            } else {
                loadout.accessories.add(item)
            }
            else -> {
            }
        }
        // Re-sorts carried items in place with ItemComparator.
        Collections.sort(this.items, ItemComparator())
    }

    companion object {
        fun isEnabled(): Boolean {
            return true
        }
    }

}
