/*
 * Lists the kinds of land unit, telling whether each is mounted and giving the name shown for it,
 * which UnitType.displayName uses.
 */
package app.unit

@Suppress("unused")
enum class UnitCategory {
    FOOT_INDIVIDUAL,
    FOOT_SQUAD,
    FOOT_MELEE,
    FOOT_PHALANX,
    FOOT_SHOCK,
    FOOT_MISSILE,
    FOOT_SHOT,
    FOOT_MUSKET,
    FOOT_RIFLE,
    HORSE_INDIVIDUAL,
    HORSE_SQUAD,
    HORSE_MELEE,
    HORSE_SHOCK,
    HORSE_MISSILE,
    HORSE_PISTOL,
    HORSE_DRAGOON,
    BEAST_ELEPHANT,
    ARTY_CANNONS;

    /**
     * Only the five horse combat kinds count as mounted, and Unit.isMounted reads this.
     * HORSE_INDIVIDUAL, HORSE_SQUAD and BEAST_ELEPHANT are not mounted.
     */
    val isMounted: Boolean
        get() {
            return when (this) {
                HORSE_MELEE, HORSE_SHOCK, HORSE_MISSILE, HORSE_PISTOL, HORSE_DRAGOON -> true
                else -> false
            }
        }

    val label: String
        get() {
            return when (this) {
                // Foot and horse individuals share the label Individual, and the two squads share
                // Squad, so a label alone cannot tell them apart.
                FOOT_INDIVIDUAL -> "Individual"
                FOOT_SQUAD -> "Squad"
                FOOT_MELEE -> "Melee Foot"
                FOOT_PHALANX -> "Phalanx Foot"
                FOOT_SHOCK -> "Shock Foot"
                FOOT_MISSILE -> "Missile Foot"
                FOOT_SHOT -> "Standing Shot"
                FOOT_MUSKET -> "Musketmen"
                FOOT_RIFLE -> throw NotImplementedError()
                HORSE_INDIVIDUAL -> "Individual"
                HORSE_SQUAD -> "Squad"
                HORSE_MELEE -> "Melee Horse"
                HORSE_SHOCK -> "Shock Horse"
                HORSE_MISSILE -> "Missile Horse"
                HORSE_PISTOL -> "Pistol Horse"
                HORSE_DRAGOON -> "Dragoon"
                BEAST_ELEPHANT -> "Elephant"
                ARTY_CANNONS -> "Artillery"
            }
        }
}
