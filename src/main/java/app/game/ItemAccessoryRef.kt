/*
 * Type token for a list of Item; GameData reads accessories with it.
 */
package app.game

import app.item.Item
import com.fasterxml.jackson.core.type.TypeReference

internal class ItemAccessoryRef: TypeReference<ArrayList<Item>>()
