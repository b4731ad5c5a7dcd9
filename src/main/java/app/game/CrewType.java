/*
 * Fifteen crew kinds as enum constants; ordinal() and compareTo follow this declaration order.
 */
package app.game;

public enum CrewType {

    BUCCANEER,
    PIRATE,
    PIRATE_ARMED,
    PIRATE_SHOT,

    SEAMAN,

    MILITIA_PIKE,
    MILITIA_SHOT,
    REGULAR_PIKE,
    REGULAR_SHOT,
    MARINE_PIKE,
    MARINE_SHOT,
    NATIVES,
    CAVALRY,
    ARTILLERY,
    CIVILIAN;

}
