/*
 * Type token so Jackson builds a list of ShipClass from JSON.
 */
package app.game

import app.ship.ShipClass
import com.fasterxml.jackson.core.type.TypeReference

internal class ShipClassRef: TypeReference<ArrayList<ShipClass>>()
