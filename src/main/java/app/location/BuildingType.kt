/*
 * Lists the kinds of building; each building's name comes from its constant.
 */
package app.location

enum class BuildingType
{
	HOME,
	GOVERNMENT_HALL,
	FORTRESS,
	MARKET_DISTRICT,
	TAVERN_QUARTER,
	DOCKS_AREA;
}
