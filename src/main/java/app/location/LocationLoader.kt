/*
 * Fills an existing Location from a Jackson token stream positioned at a JSON object, handling
 * each field by its name. loadStream walks the fields: numeric fields go to setters, the feature
 * and force lists are rebuilt item by item, names starting with certain "BLD@" prefixes build
 * objects that read their own value from the same parser, and trait strings go to loadTraits.
 * Parse errors and failed lookups are logged and the loop moves on. After the loop, the market
 * district building, if there is one, gets the character holding the merchant title as its
 * manager.
 */
package app.location

import app.campaign.Campaign
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.game.GameException
import app.trait.Trait
import app.util.GameLocator
import app.people.Role
import support.log.report.AppLog

@Suppress("Detekt.LongMethod", "Detekt.ComplexCondition")
object LocationLoader {
    fun loadStream(
        campaign: Campaign,
        loc: Location,
        p: JsonParser
    ) {
        // Consumes the object's opening token, so the caller must leave the parser just before
        // START_OBJECT.
        p.nextToken()
        // Each pass should land on a field name; every branch must leave the parser on the last
        // token of its value, or the next pass reads the wrong token.
        while (p.nextToken() != JsonToken.END_OBJECT) {
            try {
                when (p.currentName) {
                    "features" -> {
                        // Read before the clear below, which would otherwise erase it.
                        val hasPacific = loc.hasFeature(Commodity.PACIFIC)
                        loc.features.clear()
                        p.nextToken()
                        while (p.nextToken() != JsonToken.END_ARRAY) {
                            // Each array string must be an exact Commodity constant name.
                            loc.features.add(Commodity.valueOf(p.text))
                        }
                        // PACIFIC survives the reload of the feature list
                        if (hasPacific) {
                            loc.features.add(Commodity.PACIFIC)
                        }
                    }
                    "traits" -> {
                        // Moves onto START_ARRAY; loadTraits then reads items up to the matching
                        // END_ARRAY.
                        p.nextToken()
                        if (loadTraits(campaign, loc, p)) {
                            continue
                        }
                    }
                    "faction" ->
                        try {
                            // nextTextValue yields the next token's text only when it is a string,
                            // otherwise null.
                            val faction = p.nextTextValue()
                            loc.setFaction(campaign.findFaction(faction))
                        } catch (e: GameException) {
                            AppLog.recordException(e)
                        }

                    "people" -> loc.cargo = GameLocator.readPeople(p)
                    "forces" -> {
                        p.nextToken() // Skip start array
                        while (p.nextToken() != JsonToken.END_ARRAY) {
                            try {
                                // Each array element is a fleet id; a failed lookup is logged and
                                // only that element is skipped.
                                val fleetId = p.text
                                val fleet = campaign.findFleetById(fleetId)
                                loc.forces.add(fleet)
                            } catch (ex: GameException) {
                                AppLog.recordException(ex)
                            }
                        }
                    }
                    "respect" -> loc.setRespect(p.nextIntValue(0))
                    "suspicion" -> loc.setSuspicion(p.nextIntValue(0))
                    "criminal" -> loc.setCriminal(p.nextIntValue(0))
                    "lastRefresh" -> loc.setLastRefresh(p.nextIntValue(0))
                    else -> {
                        // currentName is null when the current token is not a field name.
                        if (p.currentName == null) {
                            AppLog.recordException(RuntimeException("Error while loading location ${loc.id}"))
                        } else if (p.currentName.startsWith("BLD@HOME")) {
                            // Matching is by prefix, so keys carry a suffix; the full key and the
                            // parser go to the constructor, which reads the field's value itself.
                            loc.addBuilding(HomeLocation(campaign, p, loc, p.currentName))
                        } else if (p.currentName.startsWith("BLD@GOVERNMENT_HALL")) {
                            loc.addBuilding(GovernmentHallLocation(campaign, p, loc, p.currentName))
                        } else if (p.currentName.startsWith("BLD@FORTRESS")) {
                            loc.addBuilding(FortressLocation(campaign, p, loc, p.currentName))
                        } else if (p.currentName.startsWith("BLD@MARKET_DISTRICT")) {
                            loc.addBuilding(MarketDistrict(campaign, p, loc, p.currentName))
                        } else if (p.currentName.startsWith("BLD@DOCKS_AREA")) {
                            loc.addBuilding(Dock(campaign, p, loc, p.currentName))
                        } else if (p.currentName.startsWith("BLD@TAVERN_QUARTER")) {
                            loc.addBuilding(TavernQuarter(campaign, p, loc, p.currentName))
                        }
                    }
                }
            } catch (ex: JsonParseException) {
                AppLog.d("Skipping a token in LocationLoader.loadStream.")
            }
        }
        // Set market merchant
        loc.getBuildingByType(BuildingType.MARKET_DISTRICT.toString())?.manager =
            loc.findCharacterByTitle(Role.MERCHANT.toString())
    }

    /**
     * Expects the parser on START_ARRAY; returns true after reaching END_ARRAY, or false if a
     * JsonParseException cut the read short.
     */
    private fun loadTraits(
        campaign: Campaign,
        location: Location,
        jp: JsonParser
    ): Boolean {
        try {
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                val templateText = jp.text
                // Deflate the trait into it's component strings.
                val traitComponents = templateText.split("[|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val values = HashMap<String, String>()
                val traitDef = ArrayList<Array<String>>(10)
                // Do not deflate traitDef[0] here, since this is the name of the trait
                for (i in traitComponents.indices) {
                    if (i == 0) {
                        continue
                    }
                    // "a:5" gives ["a", "5"] and "flag" gives ["flag"]; "a:" also gives ["a"],
                    // because the trailing empty piece is dropped.
                    val keyValues =
                        traitComponents[i].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    traitDef.add(keyValues)
                }

                // Extract all token key/values into a Map<>
                for (i in traitDef) {
                    // Only the first two parts count, so in "a:1:2" the 2 is ignored; a repeated
                    // key keeps its last value.
                    if (i.size > 1) {
                        values[i[0]] = i[1]
                    } else { // Boolean values have only one key, no value
                        values[i[0]] = "true"
                    }
                }

                // Find the template trait from the first token
                val traitName = traitComponents[0]
                // The first component is the template's name, looked up in the game data.
                var trait = GameLocator.gameData()!!.findMapTrait(traitName)
                // Copy the template trait and apply the key/value pairs to the copy.
                trait = Trait(trait)
                for ((key, value) in values) {
                    try {
                        // Parse booleans
                        if (value.equals("true", ignoreCase = true)) {
                            trait.setValue(key, true)
                        } else if (value.equals("false", ignoreCase = true)) {
                            trait.setValue(key, false)
                            // Parse strings (those starting with a letter)
                        } else if (value[0].isLetter()) {
                            trait.setValue(key, value)
                            // All other values are parsed as integers
                        } else {
                            trait.setValue(key, value.toInt())
                        }
                    } catch (e: Exception) {
                        // Values that cannot be parsed are skipped
                    }
                }
                // Each item in the array adds one trait copy to the location.
                location.addTrait(trait)
            }
            return true
        } catch (e: JsonParseException) {
            AppLog.d("Skipping a token in LocationLoader.loadStream.")
        }
        return false
    }
}
