/*
 * Type token for a list of Item; GameData reads miscellaneous items with it.
 */
package app.game

import app.item.Item
import com.fasterxml.jackson.core.type.TypeReference

internal class ItemMiscRef: TypeReference<ArrayList<Item>>()
