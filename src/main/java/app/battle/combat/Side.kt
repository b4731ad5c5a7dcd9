/*
 * Battle sides, where toIndex maps PLAYER1 to 0, PLAYER2 to 1 and NONE to -1.
 */
package app.battle.combat

enum class Side {
    NONE,
    PLAYER1,
    PLAYER2;

    fun toIndex(): Int {
        return this.ordinal - 1
    }
}
