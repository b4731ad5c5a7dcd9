/*
 * Type token for a list of Trait, used for character traits.
 */
package app.game

import com.fasterxml.jackson.core.type.TypeReference
import app.trait.Trait

internal class TraitRef: TypeReference<ArrayList<Trait>>()
