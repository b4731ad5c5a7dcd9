package app.location

/**
 * Code for size of a settlement
 */
enum class SettlementSize
{
	// NONE stands for the absence of a settlement.
	NONE,
	CITY,
	RURAL,
	PLANTATION,
	TOWN,
	VILLAGE;
}
