package app.ship

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A template of a fleet (data_ship_class): the hull ids of its ships and, at the same index, how
 * many of each.
 */
class ShipClass @JsonCreator constructor(
        @JsonProperty("ships") val ships: ArrayList<String>,
        @JsonProperty("shipNumbers") val shipNumbers: ArrayList<Int>)
