package app.game

import app.item.CreatureGroupType
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the CreatureGroupType element type.
 */
internal class CharacterGroupRef: TypeReference<ArrayList<CreatureGroupType>>()
