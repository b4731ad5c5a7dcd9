/*
 * Describes one ship hull type: its price, combat, cargo and crew stats, rig, tech level and
 * mission tags. It is built either by Jackson from named JSON properties, or by reading a
 * JsonParser stream field by field. The streaming path also looks up the base hull with the same
 * id in GameData and adjusts cargo, handling and speed against it. Both constructors end by
 * resolving three drawable ids from the id through the application context's resources, so
 * Game.context must be set before any ShipType is created. matchesMission and computeValueScore
 * read the finished fields, and computeValueScore needs the same GameData lookup as the streaming
 * constructor.
 */
package app.ship

import app.game.GameData
import app.location.RigType
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import app.game.GameException
import game.world.data.Availability
import java.util.ArrayList
import java.util.Locale
import timber.log.Timber

class ShipType {
    val shipId: String
    val shipName: String
    val value: Int
    val description: String
    val availability: Availability

    /**
     * hull, rigging, masts and decks are kept exactly as read on both paths; computeValueScore
     * later compares them with the base hull's values.
     */
    val hull: Int
    val rigging: Int
    val masts: Int
    val decks: Int

    val cannonsBroadside: Int
    val cannonsChasing: Int
    val cannonsStern: Int

    /**
     * The Jackson constructor stores cargoSpace as given, while the streaming constructor
     * multiplies values below 1000 by 200, so which path built a ship decides what a small cargo
     * number means.
     */
    val cargoSpace: Int
    val crewSpace: Int
    val sailingCrew: Int
    val size: Int

    val handling: Int
    val speed: Int
    val movementType: RigType
    val techLevel: Int
    /**
     * Matched case-insensitively against ShipRole names by matchesMission; it is never changed
     * after construction.
     */
    val tags: ArrayList<String>
    /**
     * Each of the three image ids is 0 when the matching drawable is missing.
     */
    val imageId: Int
    val combatImageId: Int
    val harborImageId: Int

    //region Construction
    @JsonCreator
    constructor(
        @JsonProperty("id") id: String, @JsonProperty("name") name: String,
        @JsonProperty("value") value: Int, @JsonProperty("description") description: String,
        @JsonProperty("availability") availability: Availability,
        @JsonProperty("hull") hull: Int, @JsonProperty("rigging") rigging: Int,
        @JsonProperty("masts") masts: Int, @JsonProperty("decks") decks: Int,
        @JsonProperty("cannonsBroadside") cannonsBroadside: Int,
        @JsonProperty("cannonsChasing") cannonsChasing: Int,
        @JsonProperty("cannonsStern") cannonsStern: Int,
        @JsonProperty("cargoSpace") cargoSpace: Int,
        @JsonProperty("crewSpace") crewSpace: Int,
        @JsonProperty("sailingCrew") sailingCrew: Int,
        @JsonProperty("size") size: Int,
        @JsonProperty("handling") handling: Int, @JsonProperty("speed") speed: Int,
        @JsonProperty("movementType") movementType: RigType,
        @JsonProperty("techLevel") techLevel: Int,
        @JsonProperty("shipClass") shipClass: ArrayList<String>?
    ) {
        // Every stat from JSON is stored as given, with no scaling or floors, so this path does
        // not need GameData.
        this.shipId = id
        this.shipName = name
        this.value = value
        this.description = description
        this.availability = availability
        this.hull = hull
        this.rigging = rigging
        this.masts = masts
        this.decks = decks
        this.cannonsBroadside = cannonsBroadside
        this.cannonsChasing = cannonsChasing
        this.cannonsStern = cannonsStern
        this.cargoSpace = cargoSpace
        this.crewSpace = crewSpace
        this.sailingCrew = sailingCrew
        this.size = size
        this.handling = handling
        this.speed = speed
        this.movementType = movementType
        this.techLevel = techLevel
        // The list is copied, so later changes to the parsed list do not reach tags. When
        // shipClass is missing, tags is left empty and matchesMission always returns false.
        tags = if (shipClass != null) ArrayList(shipClass) else ArrayList()
        // Game.context is dereferenced here, so building a ShipType before that context exists
        // fails.
        val context = Game.context.applicationContext
        // Drawables are looked up as "sh_" plus the lower-cased id, using Locale.US so the
        // resource name does not depend on the device language. getIdentifier returns 0 when no
        // drawable exists, and that 0 is kept as the id after the miss is logged.
        imageId = context.resources.getIdentifier("sh_" + shipId.lowercase(Locale.US), "drawable", context.packageName)
        // A missing image is only logged and construction continues with the id left at 0.
        if (imageId == 0) {
            Timber.e("e.a.a.r.k", "sh_" + shipId.lowercase(Locale.US) + ".png was not found in drawable")
        }
        // With an id of "Brig", this looks up "sh_brig_combat", and the harbor image below looks
        // up "sh_brig_harbor".
        combatImageId = context.resources.getIdentifier("sh_" + shipId.lowercase(Locale.US) + "_combat", "drawable", context.packageName)
        if (combatImageId == 0) {
            Timber.e("e.a.a.r.k", "sh_" + shipId.lowercase(Locale.US) + "_combat.png was not found in drawable")
        }
        harborImageId = context.resources.getIdentifier("sh_" + shipId.lowercase(Locale.US) + "_harbor", "drawable", context.packageName)
        if (harborImageId == 0) {
            Timber.e("e.a.a.r.k", "sh_" + shipId.lowercase(Locale.US) + "_harbor.png was not found in drawable")
        }
    }

    /**
     * The parser must be positioned just before this ship's START_OBJECT, and it is left on the
     * matching END_OBJECT. gameData supplies the base hull used for the floors on handling and
     * speed.
     */
    constructor(parser: JsonParser, gameData: GameData) {
        // This skips the START_OBJECT token. After that, each nextToken in the loop stops on a
        // field name, and the matching next*Value call reads that field's value.
        parser.nextToken()
        // A field missing from the stream keeps these defaults: NONE for the two enums, 0 for
        // numbers and an empty string for texts.
        var av: Availability = Availability.NONE
        var rt: RigType = RigType.NONE
        var id = ""
        var value = 0
        var handling = 0
        var speed = 0
        var hull = 0
        var rigging = 0
        var masts = 0
        var decks = 0
        var broadside = 0
        var chasing = 0
        var stern = 0
        var cargo = 0
        var crew = 0
        var sailCrew = 0
        var size = 0
        var tech = 0
        var name = ""
        var desc = ""
        // nextIntValue(0) gives 0 when the value is not an integer token. The enum valueOf calls
        // throw IllegalArgumentException for a name the enum does not have, which ends
        // construction.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            // Unknown fields are skipped by reading only their name token. This works for scalar
            // values, but an object or array value would leave the parser partway through it.
            when (parser.currentName) {
                "id" -> id = parser.nextTextValue()
                "name" -> name = parser.nextTextValue()
                "value" -> value = parser.nextIntValue(0)
                "description" -> desc = parser.nextTextValue()
                "availability" -> av = Availability.valueOf(parser.nextTextValue())
                "hull" -> hull = parser.nextIntValue(0)
                "rigging" -> rigging = parser.nextIntValue(0)
                "masts" -> masts = parser.nextIntValue(0)
                "decks" -> decks = parser.nextIntValue(0)
                "cannonsBroadside" -> broadside = parser.nextIntValue(0)
                "cannonsChasing" -> chasing = parser.nextIntValue(0)
                "cannonsStern" -> stern = parser.nextIntValue(0)
                "cargoSpace" -> cargo = parser.nextIntValue(0)
                "crewSpace" -> crew = parser.nextIntValue(0)
                "sailingCrew" -> sailCrew = parser.nextIntValue(0)
                "size" -> size = parser.nextIntValue(0)
                "handling" -> handling = parser.nextIntValue(0)
                "speed" -> speed = parser.nextIntValue(0)
                "movementType" -> rt = RigType.valueOf(parser.nextTextValue())
                "techLevel" -> tech = parser.nextIntValue(0)
                else -> {
                }
            }
        }
        // The base hull is looked up before any field is assigned, so its handling and speed can
        // act as floors below. Whatever this lookup throws for an unknown id ends construction,
        // because nothing here catches it.
        val hull0: ShipType = gameData.findShipHull(id)
        shipId = id
        shipName = name
        this.value = value
        description = desc
        availability = av
        // The stats up to size are copied unchanged; the cargo, handling and speed values below
        // are the only ones that are adjusted.
        this.hull = hull
        this.rigging = rigging
        this.masts = masts
        this.decks = decks
        cannonsBroadside = broadside
        cannonsChasing = chasing
        cannonsStern = stern
        // cargo values below 1000 are scaled up by 200
        cargoSpace = if (cargo < 1000) cargo * 200 else cargo
        // Following the cargo rule above, a stored cargo of 40 becomes 8000, while 1500 stays
        // 1500, and 1000 itself is not scaled.
        crewSpace = crew
        sailingCrew = sailCrew
        this.size = size
        // fall back to the base hull's value when the stored one is below half of it
        this.handling = if (handling * 2 < hull0.handling) hull0.handling else handling
        // With a base speed of 10, a stored speed of 4 is doubled to 8, which is below 10, so it
        // becomes 10. A stored 5 doubles to 10, which is not below, so it is kept; handling above
        // follows the same rule.
        this.speed = if (speed * 2 < hull0.speed) hull0.speed else speed
        // RigType.NONE remains when the stream had no movementType.
        movementType = rt
        techLevel = tech
        // Tags are not read from this stream and serialize does not write them, so a ship built
        // this way never matches a mission.
        tags = ArrayList<String>()
        val context = Game.context.applicationContext
        // Image ids are resolved exactly as in the Jackson constructor, so both paths give the
        // same ids for the same shipId.
        imageId = context.resources.getIdentifier("sh_" + shipId.lowercase(Locale.US), "drawable", context.packageName)
        if (imageId == 0) {
            Timber.e("e.a.a.r.k", "sh_" + shipId.lowercase(Locale.US) + ".png was not found in drawable")
        }
        combatImageId = context.resources.getIdentifier("sh_" + shipId.lowercase(Locale.US) + "_combat", "drawable", context.packageName)
        if (combatImageId == 0) {
            Timber.e("e.a.a.r.k", "sh_" + shipId.lowercase(Locale.US) + "_combat.png was not found in drawable")
        }
        harborImageId = context.resources.getIdentifier("sh_" + shipId.lowercase(Locale.US) + "_harbor", "drawable", context.packageName)
        if (harborImageId == 0) {
            Timber.e("e.a.a.r.k", "sh_" + shipId.lowercase(Locale.US) + "_harbor.png was not found in drawable")
        }
    }

    /**
     * The field names here are the ones both constructors read, so the output can be loaded back
     * in. cargoSpace is written after scaling, and values of 1000 or more are not scaled again
     * when read.
     */
    fun serialize(generator: JsonGenerator) {
        // Image ids and tags are not written; image ids are resolved again from the id when the
        // ship is read back.
        generator.writeStartObject()
        generator.writeStringField("id", shipId)
        generator.writeStringField("name", shipName)
        generator.writeFieldName("value")
        generator.writeNumber(value)
        generator.writeStringField("description", description)
        // The enum is written as text and read back with valueOf, so its string form must be a
        // constant name for loading to succeed.
        generator.writeStringField("availability", availability.toString())
        generator.writeFieldName("hull")
        generator.writeNumber(hull)
        generator.writeFieldName("rigging")
        generator.writeNumber(rigging)
        generator.writeFieldName("masts")
        generator.writeNumber(masts)
        generator.writeFieldName("decks")
        generator.writeNumber(decks)
        generator.writeFieldName("cannonsBroadside")
        generator.writeNumber(cannonsBroadside)
        generator.writeFieldName("cannonsChasing")
        generator.writeNumber(cannonsChasing)
        generator.writeFieldName("cannonsStern")
        generator.writeNumber(cannonsStern)
        generator.writeFieldName("cargoSpace")
        generator.writeNumber(cargoSpace)
        generator.writeFieldName("crewSpace")
        generator.writeNumber(crewSpace)
        generator.writeFieldName("sailingCrew")
        generator.writeNumber(sailingCrew)
        generator.writeFieldName("size")
        generator.writeNumber(size)
        generator.writeFieldName("handling")
        generator.writeNumber(handling)
        generator.writeFieldName("speed")
        generator.writeNumber(speed)
        generator.writeStringField("movementType", movementType.toString())
        generator.writeFieldName("techLevel")
        generator.writeNumber(techLevel)
        generator.writeEndObject()
    }
    //endregion
    /*
   Checks whether one of this ship's classes matches the given mission
    */
    fun matchesMission(mission: ShipRole): Boolean {
        // An empty tag list gives false without comparing anything.
        for (tag in tags) {
            // A tag of "trade" matches a role whose string form is "TRADE", because case is
            // ignored.
            if (tag.equals(mission.toString(), ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * The score starts from value and adds a charge for each stat that differs from the base hull.
     * Gains are charged at a higher rate than losses are credited, so with hull 12 against a base
     * of 10 the score rises by 1000, and with 8 it falls by 500.
     */
    fun computeValueScore(gameData: GameData): Int {
        // If the base hull lookup below throws, none of the additions run, and the result is just
        // value.
        var valueScore = value
        try {
            // The base hull is found by this ship's own id, so a ship with no base hull entry
            // keeps its plain value.
            val hull0: ShipType = gameData.findShipHull(shipId)

            valueScore += when {
                hull > hull0.hull -> (hull - hull0.hull) * 500
                else -> (hull - hull0.hull) * 250
            }
            valueScore += when {
                // With rigging 5 against a base of 3, the score adds 600; with 2 against 3, it
                // takes off 100.
                rigging > hull0.rigging -> (rigging - hull0.rigging) * 300
                else -> (rigging - hull0.rigging) * 100
            }
            valueScore += when {
                // Speed and handling use the same rates: 200 per point above the base and 100 per
                // point below it.
                speed > hull0.speed -> (speed - hull0.speed) * 200
                else -> (speed - hull0.speed) * 100
            }
            valueScore += when {
                handling > hull0.handling -> (handling - hull0.handling) * 200
                else -> (handling - hull0.handling) * 100
            }
            valueScore += when {
                // With 14 broadside cannons against a base of 10, the score adds 400; with 8, it
                // takes off 100.
                cannonsBroadside > hull0.cannonsBroadside -> (cannonsBroadside - hull0.cannonsBroadside) * 100
                else -> (cannonsBroadside - hull0.cannonsBroadside) * 50
            }
            valueScore += when {
                // cargoSpace is compared after the load-time scaling, so both sides are in the
                // same units. Each extra unit adds 2 and each missing unit takes off 1.
                cargoSpace > hull0.cargoSpace -> (cargoSpace - hull0.cargoSpace) * 2
                else -> (cargoSpace - hull0.cargoSpace) * 1
            }
        } catch (gameException: GameException) {
            // Only GameException is caught and logged; any other exception from the lookup leaves
            // this method.
            Timber.e(gameException)
        }
        return valueScore
    }
}
