/*
 * Missions a ship can have, with NONE standing for ships that have no mission of their own. parse
 * turns free text into a role and never throws.
 */
package app.ship

import java.util.Locale
import timber.log.Timber

enum class ShipRole {
    MERCHANT,
    PACKET,
    BARGE,
    COURIER,
    SMUGGLER,
    SLAVER,
    COLONISTS,
    TREASURE,
    PATROL,
    WARSHIP,
    TROOPSHIP,
    PIRATE_HUNTER,
    PIRATE,
    PRIVATEER,
    NATIVE,
    PRIZE,
    NONE; // Also used for player, fleet, prize and subordinate ships
    companion object {
        /**
         * Drops whitespace and control characters at both ends and upper-cases the text, so "
         * pirate\n" gives PIRATE. Unknown text is logged and gives NONE.
         */
        fun parse(str: String): ShipRole {
            return try {
                ShipRole.valueOf(str.trim { it <= ' ' }.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                NONE
            }
        }
    }
}
