package app.game

import character.setup.Background
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the Background element type.
 */
internal class CreatureTypeRef: TypeReference<ArrayList<Background>>()
