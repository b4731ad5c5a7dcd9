package app.game

import app.item.Origin
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the Origin element type.
 */
internal class OriginRef: TypeReference<ArrayList<Origin>>()
