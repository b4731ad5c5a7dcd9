package app.game

import character.setup.CreatureType
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the CreatureType element type.
 */
internal class CreatureTypeRef: TypeReference<ArrayList<CreatureType>>()
