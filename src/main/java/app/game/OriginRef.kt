package app.game

import app.item.Nationality
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the Nationality element type.
 */
internal class OriginRef: TypeReference<ArrayList<Nationality>>()
