/*
 * Holds an empire's diplomatic score and its lists of allied and warring empires.
 */
package app.empire

import java.util.ArrayList

class Diplomacy(val owner: Empire) {

    internal var score: Int = 0
    val allies: ArrayList<Empire> = arrayListOf()
    val wars: ArrayList<Empire> = arrayListOf()

    internal enum class Stance {
        PEACE, ALLIANCE, WAR
    }
}
