/*
 * Type token for a list of Trait, used for titles.
 */
package app.game

import com.fasterxml.jackson.core.type.TypeReference
import app.trait.Trait

internal class TitleRef: TypeReference<ArrayList<Trait>>()
