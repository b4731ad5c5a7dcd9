/*
 * Type token for a list of the ship package's Item type.
 */
package app.game

import app.ship.Item as ShipItem
import com.fasterxml.jackson.core.type.TypeReference

internal class ShipItemRef: TypeReference<ArrayList<ShipItem>>()
