package app.game

import app.ship.ShipType
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson builds a list of ShipType from JSON.
 */
internal class ShipTypeRef: TypeReference<ArrayList<ShipType>>()
