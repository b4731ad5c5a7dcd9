/*
 * Builds new campaigns from bundled resources and player preferences, and rebuilds saved campaigns
 * by streaming a JSON save with a Jackson parser. newCampaign makes the world map, seeds timed
 * events, creates the player character and fleet, sets the starting diplomacy and then saves at
 * once. loadGame walks the save's top-level keys one token at a time and hands the "objects" value
 * to loadObjects, which sends each object by its ID prefix to the fleet, character, faction,
 * location, relation, storm or trial readers. The shared saveVersion field is set during that walk
 * and read by the fleet and character readers, so key order in the file matters. After parsing,
 * loadGame repairs the player's fleet, flagship and captaincy before attaching parties and
 * finishing the load.
 */
package app.campaign

import app.game.Recurrence
import app.campaign.GamePreferences as GameSettings
import app.game.campaign.data.SaveGameException
import app.empire.Diplomacy
import app.empire.Empire
import app.empire.Trial
import app.location.Commodity
import app.location.Location
import app.location.LocationLoader
import app.location.Station
import app.location.WorldMap
import app.ship.Ship
import game.world.World
import app.item.CrewGroup
import app.item.Person
import campaign.party.Party
import app.game.util.Dice
import app.game.GameException
import app.trait.Trait
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.ObjectMapper
import com.selralix.Game
import app.util.GameLocator
import com.selralix.pirates2.R
import app.util.GameLocator.gameData
import com.bladecoder.ink.runtime.StoryState
import java.io.IOException
import java.util.GregorianCalendar
import timber.log.Timber

/**
 * Creates new campaigns and loads saved campaigns.
 */
object CampaignLoader {

    /**
     * Set by the "version" key while a save loads and read by loadFleet and the Person loader. It
     * is reset to 0 when a load starts, so objects parsed before that key see 0.
     */
    @JvmField
    var saveVersion: Int = 0

    /**
     * Creates a new campaign from the default game data and the player's settings.
     */
    @JvmStatic
    fun newCampaign(): Campaign {
        // The campaign is published to GameLocator before anything else runs, so code reached
        // through gameData() and the constructors below that reads GameLocator.campaign sees this
        // instance.
        val campaign = Campaign()
        GameLocator.campaign = campaign
        // Preferences are loaded first because every setting read below, such as difficulty, save
        // frequency and player details, comes from them.
        GameSettings.loadPreferences()
        campaign.difficulty = GameSettings.gameDifficulty.get()
        campaign.recurrence = GameSettings.saveFrequency
        campaign.characters.clear()
        Timber.d("Loading campaign data()...")
        val mapper = ObjectMapper()
        try {
            val stream = Game.instance.resources.openRawResource(R.raw.game_default)
            // The parsed tree is only checked for null here. A null tree returns early, which
            // skips the calendar, map, events, player, fleet and the initial save.
            val jNode = mapper.readTree(stream)
            if (jNode == null) {
                Timber.e("Could not load game_default data file")
                return campaign
            }
            // GregorianCalendar months are zero-based, so the 0 here is the first month.
            campaign.calendar = GregorianCalendar(1660, 0, 1)
            val resources = Game.instance.resources
            val mapId = resources.getIdentifier("map_caribbean_1660", "raw", Game.instance.packageName)
            val mapParser = JsonFactory().createParser(resources.openRawResource(mapId))
            campaign.map = WorldMap(campaign, gameData()!!, mapParser, "map_caribbean_1660", true)
            // Ten timed events are placed, each at a settlement picked by pickSettlement(null).
            for (i in 0..9) {
                val l = campaign.map.pickSettlement(null)
                val event = Trait(gameData()!!.randomEvent())
                // Expiry is spread out by index: with i = 3, currentDay() = 0 and a roll of 7, the
                // event expires on day 3 * 5 + 0 + 7 = 22.
                event.setValue("expiryDate", i * 5 + campaign.currentDay() + Dice.roll(10))
                event.setValue("location", l.id)
                l.addFeature(event)
                Timber.d("Generating event " + event.name + " at " + l.id)
            }

        } catch (ex: Exception) {
            // Any failure while building the map or events is only logged, and setup goes on to
            // create the player even if the map was never assigned.
            Timber.e(ex)
        }
        Timber.d("Campaign data loaded")

        try {
            val empire = campaign.findCitizen("PI") as Empire
            val origin = gameData()!!.findOrigin(GameSettings.playerOrigin.get()!!)
            val characterType = gameData()!!.findCharacterType(GameSettings.playerType.get()!!)
            // The new character joins the "PI" empire with the origin and character type chosen in
            // preferences.
            val d = Person(campaign, characterType, empire, origin, z = true)
            d.appearance = GameSettings.playerBodyType!!
            // The player character is inserted at index 0 rather than appended.
            campaign.characters.add(0, d)
        } catch (gex: GameException) {
            Timber.e(gex)
        }

        // These calls sit outside any try block, so a failure here escapes newCampaign instead of
        // being logged.
        campaign.player().setName(GameSettings.playerFirstName.get()!!, GameSettings.playerLastName.get()!!)
        campaign.player().gender = GameSettings.playerGender.get()!!
        campaign.player().setStatistics(GameSettings.playerAgility.get(), GameSettings.playerBrawn.get(),
                GameSettings.playerWill.get(), GameSettings.playerWits.get())
        try {
            val pi = campaign.findCitizen("pi")
            // "FLT@PLAYER" is the ID that loadGame later looks for when deciding which fleet
            // belongs to the player.
            val f = Party("FLT@PLAYER", pi)
            campaign.fleets.add(0, f)
            // f.location is read only after this spawn call, and both casts below expect it to be
            // a Location.
            ShipSpawner.spawnRevengeShip(campaign, "SLOOP")
            campaign.map.selected = f.location as Location
            campaign.map.updateNeighbors(f.location as Location)

            // Starting diplomacy: "gb" at war with "du", "fr" at war with "sp", and "gb" allied
            // with "fr".
            val gb = campaign.findCitizen("gb") as Empire
            gb.declareWar(campaign.findCitizen("du") as Empire)
            val fr = campaign.findCitizen("fr") as Empire
            fr.declareWar(campaign.findCitizen("sp") as Empire)
            // This looks up "gb" again, so uk and gb refer to the same citizen.
            val uk = campaign.findCitizen("gb") as Empire
            uk.formAlliance(campaign.findCitizen("fr") as Empire)
        } catch (gex: GameException) {
            Timber.e(gex)
        }

        // The new campaign is written to disk right away, before it is returned to the caller.
        campaign.saveGameFile(true)
        return campaign
    }

    /**
     * Reads one relation object made of empire1, empire2 and a stance name, then applies it to the
     * two empires.
     */
    fun loadRelation(c: Campaign, aParser: JsonParser) {
        try {
            // The parser starts on the field name, so this step moves it onto the object's
            // START_OBJECT.
            aParser.nextToken()
            var e1: Empire? = null
            var e2: Empire? = null
            var t: Diplomacy.Stance? = null
            // Keys that match none of the three names fall through, and the loop moves ahead one
            // token per pass until END_OBJECT.
            while (aParser.nextToken() != JsonToken.END_OBJECT) {
                val name = aParser.currentName
                if ("empire1" == name) {
                    e1 = c.findCitizen(aParser.nextTextValue()) as Empire
                    continue
                }
                if ("empire2" == name) {
                    e2 = c.findCitizen(aParser.nextTextValue()) as Empire
                    continue
                }
                if ("type" == name) {
                    t = Diplomacy.Stance.valueOf(aParser.nextTextValue())
                    continue
                }
            }
            // Nothing is applied unless both empires were found. Only WAR and ALLIANCE lead to an
            // action, and any other stance is read and then ignored.
            if (e1 != null && e2 != null) {
                if (t == Diplomacy.Stance.WAR) {
                    e1.declareWar(e2)
                }
                if (t == Diplomacy.Stance.ALLIANCE) {
                    e1.formAlliance(e2)
                }
            }
        } catch (gex: GameException) {
            Timber.e(gex)
        }

    }

    /**
     * Reads a storm entry as a positional array in the order gx, location id, net, intact, then
     * consumes the closing token.
     */
    fun loadEvent(campaign: Campaign, id: String, aParser: JsonParser) {
        aParser.nextToken()
        // nextIntValue returns its argument when the next token is not an integer, so a missing gx
        // becomes 6, net becomes 0 and intact becomes 20.
        val gx = aParser.nextIntValue(6)
        val lid = aParser.nextTextValue()
        val loc = campaign.map.findLocation(lid)
        val net = aParser.nextIntValue(0)
        val intact = aParser.nextIntValue(20)
        aParser.nextToken()
        // Every value is read whether or not the location exists, which leaves the parser
        // positioned correctly even when the entry is dropped.
        if (loc != null) {
            val event = Station(id, gx, loc, net, intact)
            campaign.mapEvents.add(event)
            event.location?.nextStormIndex()
        }
    }

    /**
     * Reads a trial as a positional array in the order defendant id, location id, plaintiff empire
     * id, danger, entourage, and sets it as the campaign's current encounter.
     */
    fun loadTrial(campaign: Campaign, id: String, aParser: JsonParser) {
        aParser.nextToken()
        val defId = aParser.nextTextValue()
        val loc = aParser.nextTextValue()
        val empire = aParser.nextTextValue()
        val danger = aParser.nextIntValue(0)
        val entourage = aParser.nextIntValue(0)
        aParser.nextToken()
        val defendant = campaign.findObject(defId) as Person?
        val plaintiff = campaign.findObject(empire) as Empire?
        if (defendant != null && plaintiff != null) {
            campaign.encounter = Trial(defendant, campaign.map.findLocation(loc)!!, plaintiff, danger, entourage)
        }
    }

    @JvmStatic
    fun loadGame(aParser: JsonParser) {
        val campaign = Campaign()
        GameLocator.campaign = campaign
        saveVersion = 0
        // Stays empty when the save has no "id" key, and is assigned to campaignId only after
        // everything else has succeeded.
        var id = ""
        try {
            if (aParser.nextToken() != JsonToken.START_OBJECT) {
                throw SaveGameException("Malformed savegame file.")
            }
            while (aParser.nextToken() != JsonToken.END_OBJECT) {
                run {
                    val name = aParser.currentName
                    if (name == null) {
                    }
                    else {
                        when (name) {
                            "activity" -> {
                                // Moves onto START_ARRAY, then the loop consumes tokens until
                                // END_ARRAY without storing anything.
                                aParser.nextToken()
                                while (aParser.nextToken() != JsonToken.END_ARRAY) {

                                }
                            }
                            "events" -> {
                                // Event entries are read and discarded
                                try {
                                    aParser.nextToken()
                                    while (aParser.nextToken() != JsonToken.END_OBJECT) {
                                        aParser.currentName
                                        try {
                                            // The value is read so the parser moves past it, and
                                            // the result is thrown away.
                                            aParser.nextIntValue(0)
                                        } catch (gex: GameException) {
                                            Timber.e(gex)
                                            aParser.nextToken()
                                        }
                                    }
                                } catch (ioex: IOException) {
                                    Timber.e(ioex)
                                }
                            }
                            "date" -> {
                                // The date array has three or four elements: year, month, day and
                                // an optional hour. The minute is always 0.
                                aParser.nextToken()

                                // If an element is not an integer its default is used: 1660, 1 or
                                // 1.
                                val year = aParser.nextIntValue(1660)
                                val month = aParser.nextIntValue(1)
                                val day = aParser.nextIntValue(1)

                                // After the day, the next token is either END_ARRAY, giving a date
                                // with no hour, or the hour itself, which is read from the current
                                // token before the closing END_ARRAY is consumed.
                                if (aParser.nextToken() == JsonToken.END_ARRAY) {
                                    // The saved month goes straight into GregorianCalendar's
                                    // zero-based month argument.
                                    campaign.calendar = GregorianCalendar(year, month, day)
                                } else {
                                    val hour = aParser.intValue
                                    campaign.calendar = GregorianCalendar(year, month, day, hour, 0)
                                    aParser.nextToken()
                                }
                            }
                            "name" -> campaign.name = aParser.nextTextValue()
                            "id" -> id = aParser.nextTextValue()
                            "map" -> {
                                val domain = aParser.nextTextValue()
                                val application = Game.instance
                                val resources = application.resources
                                // The map resource is looked up by the name stored in the save,
                                // and that same name is passed on to WorldMap.
                                val mapId = resources.getIdentifier(domain, "raw", application.packageName)
                                val parser = JsonFactory().createParser(resources.openRawResource(mapId))
                                campaign.map = WorldMap(campaign, gameData()!!, parser, domain, false)
                            }
                            "objects" -> loadObjects(campaign, aParser)
                            "save" -> {
                                val recurrence = aParser.nextTextValue()
                                campaign.recurrence = Recurrence.valueOf(recurrence)
                            }
                            "seed" -> World.uniqueSeed().set(aParser.nextIntValue(0))
                            "statsShipsSunk" -> campaign.stats.shipsSunk = aParser.nextIntValue(0)
                            "statsShipsCaptured" -> campaign.stats.shipsCaptured = aParser.nextIntValue(0)
                            "statsDeliveriesCompleted" -> campaign.stats.deliveriesCompleted = aParser.nextIntValue(0)
                            "statsDeliveriesAttempted" -> campaign.stats.deliveriesAttempted = aParser.nextIntValue(0)
                            "storyComments" -> {
                                aParser.nextToken()
                                while (aParser.nextToken() != JsonToken.END_ARRAY) {
                                    // Each string in the array is appended in order to the
                                    // campaign's story IDs.
                                    campaign.storyIds.add(aParser.text)
                                }
                            }
                            "unique_seed" -> World.uniqueSeed().set(aParser.nextIntValue(0))
                            "version" -> saveVersion = aParser.nextIntValue(0)
                            "difficulty" -> campaign.difficulty = aParser.nextIntValue(0)
                            "inkStory" -> campaign.setInkStory(aParser.nextTextValue())
                            "inkLines" -> {
                                aParser.nextToken()
                                while (aParser.nextToken() != JsonToken.END_ARRAY) {
                                    campaign.story.inkLines.add(aParser.text)
                                }
                            }
                            "inkImage" -> campaign.story.inkImage = aParser.nextTextValue()
                            "inkState" -> {
                                // A state that cannot be restored resets the story
                                try {
                                    // The saved state is applied only if campaign.story already
                                    // has an ink story at this point in the parse, which
                                    // "inkStory" appearing earlier would give.
                                    val f: StoryState? = campaign.story.inkStory?.state
                                    if (f != null) {
                                        f.loadJson(aParser.nextTextValue())
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex)
                                    // If loading the state throws, the error is logged and the
                                    // whole story is reset instead of being left half restored.
                                    campaign.story.reset()
                                }
                            }
                            "LAST_RESPEC" -> campaign.lastRespec = aParser.nextIntValue(0)
                            "state" -> {
                                aParser.nextToken()
                                while (aParser.nextToken() != JsonToken.END_ARRAY) {
                                }
                            }
                            "elapsedTime" -> campaign.elapsedTime = aParser.nextLongValue(0)
                            "storyEvents" -> {
                                try {
                                    aParser.nextToken()
                                    while (aParser.nextToken() != JsonToken.END_OBJECT) {
                                        val key = aParser.currentName
                                        try {
                                            // Each key names a story event and its value becomes
                                            // that event's count.
                                            gameData()!!.findStoryEvent(key).count = aParser.nextIntValue(0)
                                        } catch (gex: GameException) {
                                            // When the event name is unknown, this step consumes
                                            // the value so the loop lands on the next key.
                                            aParser.nextToken()
                                        }
                                    }
                                } catch (ioex: IOException) {
                                    // Read errors in the story events are ignored
                                }
                            }
                            "story" -> {
                                aParser.nextToken()
                                while (aParser.nextToken() != JsonToken.END_OBJECT) {
                                }
                            }
                            "storyImage" -> {
                                aParser.nextTextValue()
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        } catch (ex: JsonParseException) {
            // Parse and IO failures are wrapped in SaveGameException, so callers see a single
            // exception type for a broken save.
            throw SaveGameException("Loading of Campaign file failed due to parse error.", ex)
        } catch (ex: IOException) {
            throw SaveGameException("Loading of Campaign file failed due to IO error.", ex)
        }

        // A save with no fleets at all is rejected.
        if (campaign.fleets.size <= 0) {
            throw SaveGameException("Loading of Campaign file failed. Can not find any forces.")
        }
        // Make sure there is a player fleet
        var foundPlayer = false
        for (g in campaign.fleets) {
            if (g.id == "FLT@PLAYER") {
                foundPlayer = true
            }
        }
        // If no fleet carries the player ID, whichever fleet playerFleet() returns is renamed to
        // "FLT@PLAYER".
        if (!foundPlayer) {
            campaign.playerFleet().id = "FLT@PLAYER"
        }
        // Upgrade old save games
        if (saveVersion < 360) {
            // Saves older than version 360 get 19 times their current wealth added, so with an
            // additive addWealth a wealth of 50 becomes 50 + 950 = 1000.
            campaign.player().addWealth(campaign.player().belongings.wealth * 19)
        }
        // Default commodity
        try {
            // These two commodities are added on every load, whatever the save contains.
            val commodityLocation = campaign.map.findLocation("LOC@PANAMA")
            commodityLocation?.addCommodity(Commodity.PACIFIC)
            val commodityLocation2 = campaign.map.findLocation("LOC@GR_GRA")
            commodityLocation2?.addCommodity(Commodity.PACIFIC)
        } catch (gex: GameException) {
            Timber.e(gex)
        }
        // Ensure that the player is captain/flag of a ship
        // The ship with the player among its crew is moved to the front of the fleet
        var found: CrewGroup? = null
        for (sf in campaign.playerFleet().groupIterator()) {
            // Only the first Ship whose officers include the player is chosen, and later matches
            // are ignored.
            if (sf is Ship && sf.officers.contains(campaign.player()) && found == null) {
                found = sf
            }
        }
        if (found != null) {
            // Removing the ship and inserting it again at index 0 makes it the first group in the
            // player fleet.
            campaign.playerFleet().removeGroup(found)
            campaign.playerFleet().insertGroup(0, found)
            // Any other captain loses the CAPTAIN trait before the player is assigned as captain.
            if (found.captain() != campaign.player()) {
                val old = found.captain()
                if (old != null) {
                    old.removeTrait("CAPTAIN")
                }
                found.assignCaptain(campaign.player(), gameData()!!.findTrait("CAPTAIN"))
            }
            // Every officer on that ship is released from imprisonment.
            for (c in found.officers) {
                if (c.hasTrait("IMPRISONED")) {
                    c.removeTrait("IMPRISONED")
                }
                if (c != campaign.player()) {
                    val s = campaign.player().personId
                    var found1 = false
                    for (r in c.relations) {
                        // Relation IDs are compared with the player's personId ignoring case.
                        if (r.id.equals(s, ignoreCase = true)) {
                            found1 = true
                        }
                    }
                    if (!found1) {
                        // Officers with no relation to the player get a "MEETING" entry with value
                        // 0.
                        c.addRelationValue("MEETING", s, 0, "Is noncommital about your last meeting")
                    }
                }
            }
        }
        // The player is also made an officer of currentDelivery() and given the CAPTAIN trait if
        // they do not already have it.
        if (!campaign.currentDelivery().officers.contains(campaign.player())) {
            campaign.currentDelivery().officers.add(campaign.player())
            if (!campaign.player().hasTrait("CAPTAIN")) {
                campaign.player().addTrait(Trait(gameData()!!.findTrait("CAPTAIN")))
            }
        }
        // This check runs after all the repairs above, and a missing location still rejects the
        // save.
        if (campaign.playerLocation() == null) {
            throw SaveGameException("Loading of Campaign file failed. Player location is null.")
        }
        campaign.map.updateNeighbors(campaign.playerLocation()!!)
        campaign.playerFleet().pool()
        // Attach parties.
        for (party in campaign.fleets) {
            party.attachTo(campaign)
        }
        // When validate() returns an empty result, the error is logged and the story is reset.
        if (campaign.story.validate().isEmpty()) {
            Timber.e("Story ${campaign.story.title} does not validate.")
            campaign.story.reset()
        }
        campaign.campaignId = id
        // finishLoading runs last, once the ID and every repair are in place.
        campaign.finishLoading()
    }

    /**
     * Loads the saved game objects into the campaign.
     */
    fun loadObjects(aCampaign: Campaign, aParser: JsonParser) {
        try {
            aParser.nextToken()
            // Iterate until the end of this object ends
            while (aParser.nextToken() != JsonToken.END_OBJECT) {
                // Each key is an object ID of the form PREFIX@rest, and each loader below has to
                // consume exactly that key's value so the next nextToken lands on the following
                // ID.
                val id = aParser.currentName
                // Of course we need an id!
                if (id == null || !id.contains("@")) {
                    continue
                }
                // The qualifier is the text before the first '@', so "CHR@X" dispatches as "CHR".
                val qualifier = id.substring(0, id.indexOf("@"))
                when (qualifier) {
                    "BAT" -> loadFleet(aCampaign, id, aParser)
                    "CHR" -> {
                        try {
                            // saveVersion is passed in, so a character is read with whatever
                            // "version" value was parsed before "objects".
                            val character = Person(aCampaign, gameData()!!, id, aParser, saveVersion)
                            aCampaign.characters.add(character)
                        } catch (gex: GameException) {
                            Timber.e(gex)
                        }

                    }
                    "FCT" -> {
                        try {
                            // Factions are not created here: an existing empire is found by ID and
                            // updated in place from the JSON.
                            val faction = aCampaign.findCitizen(id) as Empire
                            faction.readJson(aParser)
                        } catch (gex: GameException) {
                            Timber.e(gex)
                        }

                    }
                    "FLT" -> loadFleet(aCampaign, id, aParser)
                    "FRC" -> loadFleet(aCampaign, id, aParser)
                    "LOC" -> {
                        try {
                            // Locations must already exist on the loaded map, since this updates a
                            // found location and does not create one.
                            val location = aCampaign.map.findLocation(id)!!
                            LocationLoader.loadStream(aCampaign, location, aParser)
                        } catch (gex: GameException) {
                            Timber.e(gex)
                        }

                    }
                    "REL" -> loadRelation(aCampaign, aParser)
                    "STM" -> loadEvent(aCampaign, id, aParser)
                    "TRIAL" -> loadTrial(aCampaign, id, aParser)
                    else -> Timber.e("Could not identify object ID $qualifier")
                }
            }
        } catch (ioex: IOException) {
            // An IO error stops reading any further objects. It is only logged here, and loadGame
            // goes on with whatever was loaded.
            Timber.e(ioex)
        }

    }

    /**
     * Loads a fleet or force from a save file.
     */
    fun loadFleet(aCampaign: Campaign, x: String, aParser: JsonParser) {
        // A save whose version is below 360, or one where "version" came after "objects" so
        // saveVersion is still 0, is read with the older Party constructor that takes the extra
        // argument 1.
        if (saveVersion < 360) {
            try {
                val forc = Party(aCampaign, gameData()!!, x, aParser, 1)
                aCampaign.fleets.add(forc)
            } catch (gex: GameException) {
                Timber.e(gex)
            }

        } else {
            // Normal case
            try {
                val forc = Party(aCampaign, gameData()!!, x, aParser)
                aCampaign.fleets.add(forc)
            } catch (gex: GameException) {
                Timber.e(gex)
            }

        }

    }

}
