package character.setup

import app.item.Attribute

object AptitudeChecker {

    // True while the attribute total is below the limit and the chosen attribute is still under 6
    fun failsCheck(
        limit: Int,
        apt: Attribute,
        agility: Int,
        brawn: Int,
        will: Int,
        wits: Int
    ): Boolean {
        // Returns false once the four attributes together reach the limit, whatever the chosen
        // attribute.
        if (agility + brawn + wits + will >= limit) {
            return false
        }
        // Only the four core attributes can fail; any other Attribute value passes.
        when (apt) {
            Attribute.AGILITY -> if (agility >= 6) {
                return false
            }
            Attribute.BRAWN -> if (brawn >= 6) {
                return false
            }
            Attribute.WILL -> if (will >= 6) {
                return false
            }
            Attribute.WITS -> if (wits >= 6) {
                return false
            }
            else -> return false
        }
        return true
    }
}
