/*
 * Type token so Jackson builds a list of Empire from JSON.
 */
package app.game

import app.empire.Empire
import com.fasterxml.jackson.core.type.TypeReference

internal class FactionRef: TypeReference<ArrayList<Empire>>()
