/*
 * Type token for a list of Item; GameData reads body items with it.
 */
package app.game

import app.item.Item
import com.fasterxml.jackson.core.type.TypeReference

internal class ItemBodyRef: TypeReference<ArrayList<Item>>()
