package app.game

import app.ship.ShipItem
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the ShipItem element type.
 */
internal class ShipItemRef: TypeReference<ArrayList<ShipItem>>()
