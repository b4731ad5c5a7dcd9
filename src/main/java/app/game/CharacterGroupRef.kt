package app.game

import app.item.Squad
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the Squad element type.
 */
internal class CharacterGroupRef: TypeReference<ArrayList<Squad>>()
