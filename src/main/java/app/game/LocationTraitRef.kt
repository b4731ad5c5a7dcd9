/*
 * Type token for a list of Trait, used for location traits.
 */
package app.game

import com.fasterxml.jackson.core.type.TypeReference
import app.trait.Trait

internal class LocationTraitRef: TypeReference<ArrayList<Trait>>()
