/*
 * Lists goods and other trade categories, and keeps one fixed string that getKey returns.
 */
package app.location

enum class Commodity {
	CATTLE,
	COTTON,
	FOOD,
	GOLD,
	LUMBER,
	METALS,
	PEARLS,
	REEF,
	SILVER,
	SUGAR,
	SPICES,
	TOBACCO,
	REEFS,
	PACIFIC,
	BUCCANEERS,
	PIRATES;

	companion object KeyHolder {
		private var keyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBC"

		fun getKey(): String {
			return keyString
		}

	}
}
