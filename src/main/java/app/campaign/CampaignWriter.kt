/*
 * Serialises a campaign to JSON with a streaming Jackson generator, writing keys in a fixed order.
 * write adds the campaign's own fields, the game objects, the story counters and, while a story
 * runs, its ink state. writeHeader supplies the listing keys both to the main save and to the
 * small header file. Objects write themselves where they can, and this object gives the forms of
 * persons and parties. Neither entry point closes the stream: each flushes the generator and
 * leaves closing to the caller.
 */
package app.campaign

import app.empire.Empire
import app.item.Person
import app.location.Location
import app.util.GameLocator
import campaign.party.Party
import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import game.core.Entity
import game.world.World
import java.io.OutputStream
import java.util.Calendar

/**
 * Writes a campaign as the save file CampaignLoader.loadGame reads: the header LoadGameFragment
 * lists ("fileName", "name", "date"), then the keys in the order the loader needs them ("version"
 * and "map" before "objects", "inkStory" before "inkState"). Inside "objects" the factions and
 * characters come before the fleets, whose officers they are, and the fleets before the places,
 * whose forces they are.
 */
object CampaignWriter {

    /** Saves from this version on need none of the loader's upgrades of older saves. */
    const val SAVE_VERSION = 400

    @JvmStatic
    fun write(campaign: Campaign, out: OutputStream, fileName: String) {
        // The generator is flushed, never closed, so the caller's stream stays open until the
        // caller closes it.
        val g = JsonFactory().createGenerator(out, JsonEncoding.UTF8)
        g.writeStartObject()
        // The header comes first, so the main save begins with the same keys as the header file.
        writeHeader(campaign, g, fileName)
        g.writeStringField("id", campaign.campaignId)
        g.writeNumberField("version", SAVE_VERSION)
        // The save frequency, stored as its text.
        g.writeStringField("save", campaign.recurrence.toString())
        g.writeNumberField("difficulty", campaign.difficulty)
        // The world's shared seed, as it stands at the moment of saving.
        g.writeNumberField("seed", World.uniqueSeed().get())
        // The carried-over time plus this session's time; Campaign.prepareSave updates playTime
        // before this runs.
        g.writeNumberField("elapsedTime", campaign.elapsedTime + campaign.playTime)
        g.writeNumberField("LAST_RESPEC", campaign.lastRespec)
        g.writeNumberField("statsShipsSunk", campaign.stats.shipsSunk)
        g.writeNumberField("statsShipsCaptured", campaign.stats.shipsCaptured)
        g.writeNumberField("statsDeliveriesCompleted", campaign.stats.deliveriesCompleted)
        g.writeNumberField("statsDeliveriesAttempted", campaign.stats.deliveriesAttempted)
        // Only the map's id is stored; the places themselves go into "objects" through writeTo.
        g.writeStringField("map", campaign.map.mapId)
        g.writeFieldName("objects")
        writeObjects(campaign, g)
        g.writeFieldName("storyComments")
        g.writeStartArray()
        // Kept in list order.
        for (s in campaign.storyIds) g.writeString(s)
        g.writeEndArray()
        g.writeFieldName("storyEvents")
        g.writeStartObject()
        // Only stories that have run are written. A new campaign resets every count to 0, so a
        // story missing here loads as unrun.
        for (s in GameLocator.gameData()!!.allStories) if (s.count > 0) g.writeNumberField(s.id, s.count)
        g.writeEndObject()
        val story = campaign.story
        val ink = story.inkStory
        // A story is kept only while it runs; "inkStory" loads its file, "inkState" its place in it.
        if (story.current != null && ink != null) {
            g.writeStringField("inkStory", story.title)
            g.writeFieldName("inkLines")
            g.writeStartArray()
            for (line in story.inkLines) g.writeString(line)
            g.writeEndArray()
            story.inkImage?.let { g.writeStringField("inkImage", it) }
            // The ink state is its own JSON, stored here as a single string.
            g.writeStringField("inkState", ink.state.toJson())
        }
        g.writeEndObject()
        // Flushing pushes the generator's buffer into the stream; without it the end of the save
        // could stay unwritten.
        g.flush()
    }

    /** The keys LoadGameFragment reads to list the save: its file, its name and the date in the game. */
    @JvmStatic
    fun writeHeader(campaign: Campaign, g: JsonGenerator, fileName: String) {
        // For the main save, the autosave and the cache alike, this is the main file's path.
        g.writeStringField("fileName", fileName)
        g.writeStringField("name", campaign.playerName())
        val c = campaign.calendar
        g.writeFieldName("date")
        g.writeStartArray()
        g.writeNumber(c.get(Calendar.YEAR))
        // Calendar months start at 0, so January is written as 0.
        g.writeNumber(c.get(Calendar.MONTH))
        g.writeNumber(c.get(Calendar.DAY_OF_MONTH))
        g.writeNumber(c.get(Calendar.HOUR_OF_DAY))
        g.writeEndArray()
    }

    /** The header file alone: the small ".save" file LoadGameFragment lists. */
    @JvmStatic
    fun writeHeaderFile(campaign: Campaign, out: OutputStream, fileName: String) {
        // A separate generator with only the header keys in one object.
        val g = JsonFactory().createGenerator(out, JsonEncoding.UTF8)
        g.writeStartObject()
        writeHeader(campaign, g, fileName)
        g.writeEndObject()
        g.flush()
    }

    private fun writeObjects(campaign: Campaign, g: JsonGenerator) {
        g.writeStartObject()
        // Only factions that are empires are written; Campaign's init builds the others again.
        for (f in campaign.factions) if (f is Empire) {
            g.writeFieldName(f.id)
            f.writeJson(g)
        }
        // distinct writes a character listed twice only once, so the key is not repeated.
        for (p in campaign.characters.distinct()) writePerson(p, g)
        // The fleets come after the characters and before the map, as the loader needs.
        for (party in campaign.fleets) writeParty(party, g)
        campaign.map.writeTo(g)
        // Each war and alliance is written once, by the first of its two empires.
        val written = ArrayList<Empire>()
        // The index is passed through each empire's writeRelations, which returns the next one, so
        // the numbering runs on across empires.
        var index = 0
        for (f in campaign.factions) if (f is Empire) {
            index = f.writeRelations(g, written, index)
            // An empire is added after it writes, so each later empire can skip the pairs already
            // written.
            written.add(f)
        }
        for (s in campaign.mapEvents) {
            // Storms that have no place are skipped.
            val loc = s.location ?: continue
            g.writeFieldName(s.identifier)
            g.writeStartArray()
            // An array of slot, place id, tier and rank, under the storm's identifier.
            g.writeNumber(s.slot)
            g.writeString(loc.id)
            g.writeNumber(s.tier)
            g.writeNumber(s.rank)
            g.writeEndArray()
        }
        // A pending trial is saved with the objects.
        campaign.encounter?.writeJson(g)
        g.writeEndObject()
    }

    /** A character in the form the Person loader reads; the items come before the loadouts that name them. */
    @JvmStatic
    fun writePerson(p: Person, g: JsonGenerator) {
        g.writeFieldName(p.personId)
        g.writeStartObject()
        // Missing names are left out instead of being written as null.
        p.firstName?.let { g.writeStringField("firstName", it) }
        p.familyName?.let { g.writeStringField("familyName", it) }
        p.nickName?.let { g.writeStringField("nickName", it) }
        g.writeStringField("gender", p.gender.toString())
        p.faction?.let { g.writeStringField("faction", it.id) }
        g.writeStringField("origin", p.origin.id)
        g.writeNumberField("birthday", p.birthDay)
        g.writeNumberField("agility", p.agility)
        g.writeNumberField("brawn", p.brawn)
        g.writeNumberField("will", p.will)
        g.writeNumberField("wits", p.wits)
        g.writeNumberField("prestige", p.prestige)
        g.writeNumberField("experience", p.experience)
        // Wealth is read from the belongings but stored at the top level of the person.
        g.writeNumberField("wealth", p.belongings.wealth)
        p.motivation?.let { g.writeStringField("motivation", it.id) }
        p.appearance?.let {
            g.writeFieldName("appearance")
            it.writeJson(g)
        }
        // writeIds skips a null or empty list, so the key is then absent.
        writeIds(g, "spouses", p.spouses)
        writeIds(g, "children", p.children)
        g.writeFieldName("skills")
        g.writeStartObject()
        for (s in p.skills) s.writeTo(g)
        g.writeEndObject()
        g.writeFieldName("traits")
        g.writeStartArray()
        for (t in p.traits) t.writeCompact(g)
        g.writeEndArray()
        // "type|personId|value|description", as the "relations" key is read
        g.writeFieldName("relations")
        g.writeStartArray()
        for (r in p.relations) g.writeString(r.id + "|" + r.name + "|" + r.getInt("VALUE") + "|" + r.description)
        g.writeEndArray()
        g.writeFieldName("items")
        g.writeStartArray()
        // Each item as its save key; the loadouts below refer to these items.
        for (i in p.belongings.items) g.writeString(i.saveKey)
        g.writeEndArray()
        // The three loadouts follow the items, each under its own key.
        p.belongings.writeLoadout(g, "equipDefault", "DEFAULT")
        p.belongings.writeLoadout(g, "equipCombat", "COMBAT")
        p.belongings.writeLoadout(g, "equipSocial", "SOCIAL")
        g.writeEndObject()
    }

    private fun writeIds(g: JsonGenerator, key: String, ids: List<String>?) {
        // Nothing at all is written for a null or empty list.
        if (ids.isNullOrEmpty()) return
        g.writeFieldName(key)
        g.writeStartArray()
        for (id in ids) g.writeString(id)
        g.writeEndArray()
    }

    /** A fleet or land force in the form Party's loader reads; each group writes itself. */
    @JvmStatic
    fun writeParty(party: Party, g: JsonGenerator) {
        // The party id is the key, so two parties with the same id would produce a repeated key.
        g.writeFieldName(party.id)
        g.writeStartObject()
        party.faction?.let { g.writeStringField("faction", it.id) }
        (party.location as? Entity)?.let { g.writeStringField("location", it.id) }
        (party.moveTarget as? Location)?.let { g.writeStringField("moveTarget", it.id) }
        party.flag?.let { g.writeStringField("flag", it) }
        // The mission, stored as its text.
        g.writeStringField("mission", party.mission.toString())
        g.writeNumberField("payDate", party.lastPayDate)
        g.writeNumberField("moveTime", party.moveTime)
        g.writeNumberField("wealth", party.wealth)
        g.writeNumberField("fatigue", party.fatigue)
        g.writeNumberField("hunger", party.hunger)
        g.writeNumberField("morale", party.morale)
        g.writeFieldName("groups")
        g.writeStartObject()
        // Each group writes its own key and value into the "groups" object.
        for (group in party.groups) group.writeJson(g)
        g.writeEndObject()
        g.writeEndObject()
    }
}
