/*
 * Type token reading a JSON array as a list of untyped values.
 */
package app.game

import com.fasterxml.jackson.core.type.TypeReference

internal class PeopleTypeRef: TypeReference<ArrayList<Any>>()
