/*
 * Lists twenty-two job kinds as enum constants, with INVALID first at ordinal zero.
 */
package app.event;

public enum JobType {
	INVALID,
	DEMAND,
	SURPLUS,
	CONQUEST,
	REINFORCE,
	COLONISTS,
	SLAVES,
	PATROL,
	GOVERNOR,
	HUNTER,
	TROOPS,
	WARSHIPS,
	BLOCKADE,
	RAID,
	STORM,
	SEA_TRAVEL,
	PORT_TRAVEL,
	LOCATION_DELIVERY,
	MERCHANT_JOB,
	LOCATION_SEARCH,
	PRIZE,
	WAITING_CREW
}
