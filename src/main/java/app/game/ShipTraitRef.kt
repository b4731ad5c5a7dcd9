/*
 * Type token for a list of Trait, used for ship traits.
 */
package app.game

import com.fasterxml.jackson.core.type.TypeReference
import app.trait.Trait

internal class ShipTraitRef: TypeReference<ArrayList<Trait>>()
