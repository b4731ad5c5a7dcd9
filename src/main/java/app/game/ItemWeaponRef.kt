/*
 * Type token for a list of Item; GameData reads weapons with it.
 */
package app.game

import app.item.Item
import com.fasterxml.jackson.core.type.TypeReference

internal class ItemWeaponRef: TypeReference<ArrayList<Item>>()
