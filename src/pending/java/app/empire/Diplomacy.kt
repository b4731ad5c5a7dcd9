package app.empire

import java.util.ArrayList

/**
 * Holds a standing score and allied and hostile empires for one owning empire.
 */
class Diplomacy(val empire: Empire) {

    internal var score: Int = 0
    private val allies: ArrayList<Empire> = arrayListOf()
    private val enemies: ArrayList<Empire> = arrayListOf()

    internal enum class Stance {
        PEACE, ALLIANCE, WAR
    }
}
