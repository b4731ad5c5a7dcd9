package campaign.party

/**
 * Kinds of fleet, with NONE as a separate final value.
 */
enum class FleetType {
    PIRATE,
    PRIVATEER,
    WARFLEET,
    PATROL,
    MERCHANT,
    SMUGGLER,
    COLONIST,
    SLAVER,
    TREASURE,
    GOVERNOR,
    INVASION,
    HUNTING,
    REFIT,
    NONE
}
