/*
 * Type token for a list of Item; GameData reads head items with it.
 */
package app.game

import app.item.Item
import com.fasterxml.jackson.core.type.TypeReference

internal class ItemHeadRef: TypeReference<ArrayList<Item>>()
