/*
 * Holds the whole state of a running campaign on top of World and drives it forward. Time moves
 * only through passHour, which advanceTime repeats and endTurn calls around moving the current
 * group along its planned course. Each midnight runs newDay, which updates the empires, the storms
 * and the queued stories. The first party in groups is the one a turn acts on, while the player's
 * fleet is looked up by its id. Saving goes through CampaignWriter into files named by campaignId,
 * and checkpoint, which ends every turn, autosaves once the recurrence period has passed.
 */
package app.campaign

import app.combat.engine.FleetBattle
import app.empire.Empire
import app.empire.Trial
import app.event.ScheduledEvent
import app.game.Recurrence
import app.game.util.Dice
import app.game.GameException
import app.item.CrewGroup
import app.item.Person
import app.location.Location
import app.location.Station
import app.location.WorldMap
import app.ship.FleetMission
import app.ship.Ship
import com.selralix.media.MusicPlayer
import app.trait.Trait
import app.ui.base.BaseUnitFragment
import app.util.GameLocator
import campaign.party.Party
import citizen.Citizen
import com.selralix.Game
import com.selralix.battle.BattleWorld
import com.selralix.pirates2.GameViewActivity
import game.battle.Battle
import game.core.Entity
import game.terrain.Mappable
import game.world.World
import android.content.Context
import com.selralix.pirates2.R
import timber.log.Timber
import java.io.File
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The running campaign: the world with its map, the player and the fleets, the story, the
 * encounters and the passing of time.
 */
class Campaign : World(), BattleWorld {

    /**
     * Empty until the first save, when saveFile sets it from the clock; save-as empties it again
     * so that the next save starts new files.
     */
    var campaignId: String = ""
    var difficulty: Int = 0
    /**
     * How often checkpoint autosaves; NONE turns autosaving off.
     */
    var recurrence: Recurrence = Recurrence.NONE
    /**
     * Play time carried over from the save; the writer adds the current session's playTime to it.
     */
    var elapsedTime: Long = 0
    var lastRespec: Int = 0
    val storyIds: MutableList<String> = ArrayList()
    val stats = CampaignStats(0, 0, 0, 0)
    var map: WorldMap = WorldMap()
    /**
     * The storms on the map. newDay counts each one's rank down by a day and drops it once its
     * location is cleared.
     */
    val mapEvents = ArrayList<Station>()
    val story = StoryRunner(this)
    val storyQueue = StoryQueue()

    /** The player party is at index 0; land parties are put in front of the fleet while ashore. */
    val fleets: ArrayList<Party>
        get() = groups

    /** The factions that are empires. */
    val powers: List<Citizen>
        get() = factions.filter { it is Empire }

    var selectedFleet: Party? = null
    var opposingFleet: FleetBattle? = null
    override var battleSetup: Battle? = null
    override val battle: Battle?
        get() = battleSetup
    var encounter: Trial? = null

    init {
        // Every campaign has its own empires; a save's "FCT@" objects then update them.
        factions.addAll(GameLocator.gameData()!!.createFactions())
        // Its stories start unrun; a save's "storyEvents" then give their counts.
        for (s in GameLocator.gameData()!!.allStories) s.count = 0
    }

    /** Scheduled stories waiting for their turn. */
    class StoryQueue {
        /**
         * getStories returns this live list itself, so removing due stories in newDay takes them
         * out of the queue.
         */
        private val stories = ArrayList<ScheduledEvent>()
        fun getStories(): MutableList<ScheduledEvent> = stories
    }

    // Player and units

    fun player(): Person = firstCharacter

    val player: Person
        get() = firstCharacter

    fun playerName(): String = player().name

    /** The fleet with the player's id, or the first party when a save has none by that id. */
    fun playerFleet(): Party = groups.firstOrNull { it.id == PLAYER_FLEET } ?: groups[0]

    /**
     * Throws when there are no groups. While a land party is ashore this is that party, not
     * playerFleet.
     */
    override fun currentGroup(): Party = groups[0]

    /** The crew group the player is with: the first group of the party the player is in. */
    fun playerGroup(): CrewGroup = currentGroup().getGroup(0)

    /**
     * Another name for playerGroup, as is currentDelivery below.
     */
    fun group(): CrewGroup = playerGroup()

    fun currentDelivery(): CrewGroup = playerGroup()

    /** The delivery cargo the fleet carries, for the log screen. */
    fun deliveriesList(): ArrayList<app.item.Item> =
        ArrayList(playerFleet().groups.flatMap { g -> g.items.filter { it.id == "MERCHANT_DELIVERY" } })

    /** The story events that have run at least once, in the order they started, for the log screen. */
    fun sortedStoryEvents(): ArrayList<ScheduledEvent> =
        ArrayList(GameLocator.gameData()!!.allStories.filter { it.count > 0 }.sortedBy { it.startTurn })

    /**
     * The whole player fleet, not one of its ships.
     */
    fun flagship(): Party = playerFleet()

    // Place and time

    fun playerLocation(): Location? = currentGroup().location as Location?

    fun currentLocation(): Location? = playerLocation()

    /**
     * All three look-ups give the current group's place, and they are null while the group has
     * none.
     */
    fun currentPort(): Location? = playerLocation()

    /** The id of the settlement at the given index of the map's settlements. */
    fun cityByIndex(index: Int): String = map.getLocations(null)[index].id

    /** Days since 1 January 1660, the first day of every campaign, plus the given turns. */
    override fun dayAt(turns: Int): Int {
        // Built from year, month and day alone, so the hour is dropped. Adding half a day before
        // dividing rounds to the nearest day, so a 23- or 25-hour day across a clock change still
        // counts as one: ten days minus an hour of milliseconds gives 10.
        val day = GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        return ((day.timeInMillis - ORIGIN.timeInMillis + HALF_DAY) / DAY).toInt() + turns
    }

    fun currentDay(): Int = currentDay

    fun currentHour(): Int = hour

    /** 0 night (0-5), 1 morning (6-11), 2 afternoon (12-17), 3 evening (18-23). */
    fun dayPart(): Int = hour / 6

    fun timeText(offset: Int): String {
        // Works on a copy, so showing a date never moves the campaign's own clock.
        val c = calendar.clone() as GregorianCalendar
        c.add(Calendar.DAY_OF_MONTH, offset)
        // Uses the device locale: a medium date and a short time.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(c.time)
    }

    fun describeHeader(chapter: Int): String = describeState(chapter)

    /**
     * The chapter is used as a day offset: chapter 2 shows the date two days ahead.
     */
    override fun describeState(chapter: Int): String = playerName() + ", " + timeText(chapter)

    /**
     * Null when the map has no place with that id.
     */
    override fun findScene(sceneId: String): Mappable? = map.findById(sceneId)

    /**
     * One hour passes: the other fleets sail on along their courses, a new day part refreshes the
     * player's port, a new day moves the world.
     */
    fun passHour(listener: BaseUnitFragment?) {
        // The day part is taken before the hour advances so that a change can be noticed: 11 to 12
        // moves it from 1 to 2.
        val part = dayPart()
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        // Iterates a copy of the groups, so the loop is not disturbed if the list changes
        // meanwhile. The player fleet, the current group and engaged fleets do not move.
        for (f in ArrayList(groups)) if (f !== playerFleet() && f !== currentGroup() && !f.isEngaged()) f.moveAlongRoute(1)
        // After the add, hour 0 means midnight has just passed (23 to 0), so newDay runs once per
        // day.
        if (hour == 0) newDay()
        // Runs after newDay, so the port refreshes against the new day's state.
        if (dayPart() != part) playerLocation()?.refresh()
    }

    fun advanceTime(hours: Int, listener: BaseUnitFragment?) {
        // Zero or a negative count passes no time but still redraws.
        for (i in 0 until hours) passHour(listener)
        listener?.updateImages()
    }

    /** Days of waiting, given in hours as its caller (Trial) counts them: 24 to the day. */
    fun advanceDays(hours: Int, listener: BaseUnitFragment?) = advanceTime(hours, listener)

    /** Time taken by an action in port, such as a repair. */
    fun notifyChange(hours: Int, listener: BaseUnitFragment?) = advanceTime(hours, listener)

    /**
     * Ends the turn: the current group sails to the next place of its course, taking its move
     * time, and the map shows the neighbours of where it arrives. With no course an hour passes.
     */
    fun endTurn(listener: BaseUnitFragment?) {
        // A charged player stays for the trial: the days in custody pass, then the court's verdict is told.
        val trial = encounter
        // Without a listener the trial stays pending and the turn goes on as usual. With one, the
        // turn is spent on the trial alone and the group does not move.
        if (trial != null && listener != null) {
            trial.resolve(listener)
            startStory("trial_verdict")
            // Cleared after the verdict story starts, so the next endTurn moves again.
            encounter = null
            listener.updateImages()
            checkpoint()
            return
        }
        val g = currentGroup()
        // The next place of the planned course (goods) becomes the move target: its cost in hours
        // at the slowest group's speed, as the map's travel estimate counts it.
        if (g.moveTarget == null && g.goods.isNotEmpty()) {
            // The step is taken off the course as it becomes the target, so each turn uses the
            // next one.
            val next = g.goods.removeAt(0)
            // The hours are rounded up: a cost of 7 at speed 3 gives ceil(2.33) = 3. max(1, ...)
            // keeps a speed of 0 from dividing by zero.
            g.moveTime = Math.ceil(next.getMovementCost(g.location, g).toDouble() / Math.max(1, g.minGroupSpeed)).toInt()
            g.moveTarget = next
        }
        val target = g.moveTarget
        if (target == null) {
            // With no course the turn is a single hour in place, and it still ends in a
            // checkpoint.
            advanceTime(1, listener)
            checkpoint()
            return
        }
        // The old place is taken before location changes, because the group must be removed from
        // that place's forces. At least one hour passes even when moveTime is 0.
        val from = g.location as Location?
        advanceTime(Math.max(1, g.moveTime), listener)
        from?.removeForce(g)
        g.location = target
        g.moveTarget = null
        // Cleared so that the next turn takes the following step of the course.
        g.moveTime = 0
        (target as? Location)?.let {
            it.addForce(g)
            // The neighbours are refreshed for the new place, and newDay picks the sea for new
            // storms from them.
            map.updateNeighbors(it)
            // In a port of an empire that wants the player, the empire brings its charge.
            val court = it.getFaction() as? Empire
            // Only the player fleet can be charged, and only on arrival at a settlement of an
            // empire that wants the player. The next endTurn resolves the trial.
            if (g === playerFleet() && court != null && it.isSettlement() && court.isWantedBy(player().personId)) {
                encounter = Trial(player(), it, court, 0, 0)
                startStory("trial_charge")
            }
        }
        listener?.updateImages()
        checkpoint()
    }

    /** A new day: empires make war and peace and send colonists, storms blow out and rise, due stories start. */
    private fun newDay() {
        // Diplomacy runs first, before the storms and the stories of the day.
        for (e in factions) if (e is Empire) e.updateDiplomacy()
        // A storm lasts its rank in days; then it blows out and its place shows no storm.
        for (s in mapEvents) if (--s.rank <= 0) { s.location?.stormTimer = 0; s.location = null }
        // Spent storms are gathered first and removed afterwards, because the loop above cannot
        // remove from the list it walks. A storm with rank 1 drops to 0, clears its place's timer
        // and goes.
        val over = mapEvents.filter { it.location == null }
        mapEvents.removeAll(over)
        // At times a storm rises at sea around the fleet, where the map shows it.
        if (Dice.random(Location.STORM_PROBABILITY) == 0) {
            // Only sea places next to the fleet without a storm already; when there are none, no
            // storm rises that day.
            val sea = map.neighbors.filter { it.isSea() && it.stormTimer == 0 }
            if (sea.isNotEmpty()) {
                val storm = Station(Station.nextId(), Dice.roll(11) + 2, sea[Dice.random(sea.size)])
                mapEvents.add(storm)
                storm.location?.nextStormIndex()
            }
        }
        // The due stories are taken off the queue before any of them starts, and the loop walks
        // its own list, so a story queued while another starts stays for a later day.
        val due = storyQueue.getStories().filter { it.isTimedOut }
        storyQueue.getStories().removeAll(due)
        for (e in due) startStory(e.id)
    }

    // Look-ups

    fun findCitizen(id: String): Citizen = findFaction(id)

    /**
     * Throws ClassCastException when the id names a faction that is not an Empire.
     */
    fun findEmpire(id: String): Empire = findFaction(id) as Empire

    /**
     * Matches ids ignoring case; throws GameException when no party matches.
     */
    fun findFleetById(id: String): Party =
            groups.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: throw GameException("Could not identify fleet $id")

    /** A game object by its id; the prefix before "@" tells its kind. */
    fun findObject(id: String): Entity? {
        // The prefix is matched exactly, while ids are compared ignoring case. An id with no '@'
        // gives an empty prefix and falls through to the faction look-up: "FLT@12" searches the
        // parties, while "PIRATES" is tried as a faction and gives null if none is found.
        return when (id.substringBefore('@', "")) {
            "CHR" -> characters.firstOrNull { it.personId.equals(id, ignoreCase = true) }
            "FCT" -> factions.firstOrNull { it.id.equals(id, ignoreCase = true) }
            "FLT", "BAT", "FRC" -> groups.firstOrNull { it.id.equals(id, ignoreCase = true) }
            "LOC" -> map.findById(id)
            else -> try { findFaction(id) } catch (gex: GameException) { null }
        } as Entity?
    }

    /**
     * Turns the null of findObject into a GameException; getEntity is the same call.
     */
    fun findEntity(id: String): Entity = findObject(id) ?: throw GameException("Could not identify object $id")

    fun getEntity(id: String): Entity = findEntity(id)

    fun randomEmpire(): Empire {
        // Only empires that are powers are picked.
        val empires = factions.filterIsInstance<Empire>().filter { it.isPower() }
        return empires[Dice.roll(empires.size)]
    }

    /** A story the player has heard of, told as a rumour. */
    fun randomKnownStory(): String? = if (storyIds.isEmpty()) null else storyIds[Dice.roll(storyIds.size)]

    /** Fleets at and next to a port are easier to find. */
    fun getSearchBonus(port: Location): Int = map.getLocationsWithin(port, 1).sumOf { it.forces.size }

    /** A fleet met at sea near a port, sailing for the port's owner. */
    fun generateFleet(port: Location): Party {
        // The port's owner when that is an Empire, otherwise a random power; its ship list picks
        // the hull.
        val empire = port.getFaction() as? Empire ?: randomEmpire()
        val hull = GameLocator.gameData()!!.findShipHull(empire.ships[Dice.roll(empire.ships.size)])
        val ship = FleetMission.FACTORY.create(empire.getDefaultShipType(), hull, empire, port) as Ship
        // The "FLT@" prefix lets findObject find the fleet. It is not added to the fleets or to
        // the port's forces here.
        val party = Party("FLT@" + World.idCounter.incrementAndGet(), empire)
        party.addGroup(ship)
        party.location = port
        return party
    }

    // Actions

    fun startIntro(prompt: Boolean) {
        // The prompt chooses the long intro over the short one.
        story.start(if (prompt) "intro" else "intro_short")
    }

    fun startStory(id: String) = story.start(id)

    fun triggerEvent(id: String, listener: BaseUnitFragment?) {
        story.start(id)
        listener?.updateImages()
    }

    fun trigger(id: String) = story.start(id)

    /**
     * Matches the option by its text; when none matches, indexOfFirst gives -1 and that is what
     * choose receives.
     */
    fun chooseOption(option: String) = story.choose(story.options().indexOfFirst { it.toString() == option })

    fun setInkStory(name: String?) = story.load(name)

    /** A captured person is taken aboard the capturing party's first group as a prisoner. */
    fun handleCapture(person: Person, captor: Party, ransom: Int?) {
        // Taken out of every party's officers first, so the person is held in one place only.
        for (p in groups) p.removeOfficer(person)
        person.addTrait(Trait(GameLocator.gameData()!!.findTrait("IMPRISONED")))
        // Always held in the captor's first group, which must exist.
        captor.getGroup(0).officers.add(person)
    }

    fun finishLoading() {
        // The loading time is not counted as play time. The autosave period counts from the loaded
        // date, not from the calendar this object started with.
        resetTimer()
        lastAutoSave = calendar.clone() as GregorianCalendar
    }

    // Saving. A save is three files in the app's files folder, named by the campaign id:
    // "<id>.save", the header LoadGameFragment lists, whose "fileName" names "<id>.json", the main
    // save; the autosave "<id>.auto" is that path with "auto" in place of "json".

    /** Set by save-as: the next local save starts a save of its own. */
    private var saveAs = false

    /** The date of the last autosave; the save frequency counts from it. */
    private var lastAutoSave = calendar.clone() as GregorianCalendar

    private fun saveFile(extension: String): File {
        // One id names all three files, so the main save, the autosave and the header stay
        // together.
        if (campaignId.isEmpty()) campaignId = "game" + System.currentTimeMillis()
        return File(Game.context.filesDir, "$campaignId.$extension")
    }

    /**
     * Writes the main save, or with auto the autosave, and the header that lists them. Until the
     * game has a main save the autosave writes it, so the listed save always loads.
     */
    fun saveGameFile(auto: Boolean): Boolean {
        val main = saveFile("json")
        // An autosave writes the main file until one exists. After that it goes to "<id>.auto", so
        // a manual save is never overwritten by an autosave.
        val target = if (auto && main.exists()) saveFile("auto") else main
        // Play time is brought up to date before writing, so the written elapsedTime includes the
        // time up to this save.
        prepareSave()
        try {
            // The main file's path is written in every save, the autosave included.
            target.outputStream().use { CampaignWriter.write(this, it, main.absolutePath) }
            saveFile("save").outputStream().use { CampaignWriter.writeHeaderFile(this, it, main.absolutePath) }
            // Only an autosave moves lastAutoSave, so a manual save does not put off the next
            // autosave.
            if (auto) lastAutoSave = calendar.clone() as GregorianCalendar
            return true
        } catch (ex: Exception) {
            Timber.e(ex)
            return false
        } finally {
            // In finally, so the play-time timer restarts even after a failed save.
            finishSave()
        }
    }

    /** The menu's save: the main save, or after save-as a new one. */
    fun saveLocal(activity: GameViewActivity) {
        if (saveAs) {
            // An empty id makes saveFile choose a new one, so this save and every later one go to
            // new files and the old save stays as it was.
            campaignId = ""
            saveAs = false
        }
        // The message reports whether the main save succeeded.
        activity.showMessage(activity.getString(if (saveGameFile(false)) R.string.campaign_txt_saved else R.string.campaign_txt_save_failed))
    }

    /** Brings the play time up to date for the save. */
    fun prepareSave() {
        updatePlayTime()
    }

    /** Writes the save to the cache file the cloud save reads. */
    fun saveToCache(): Boolean = try {
        // MODE_PRIVATE replaces any earlier cache. The file names the main save's path, as the
        // other saves do.
        Game.context.openFileOutput(CACHE_FILE, Context.MODE_PRIVATE).use { CampaignWriter.write(this, it, saveFile("json").absolutePath) }
        true
    } catch (ex: Exception) {
        Timber.e(ex)
        false
    }

    /** The time spent saving is not play time. */
    fun finishSave() {
        resetTimer()
    }

    fun setSaveAs(saveAs: Boolean) {
        // Read and cleared by saveLocal on the next menu save.
        this.saveAs = saveAs
    }

    /** Whether a period of the save frequency has passed since the last autosave. */
    fun autoSaveDue(): Boolean {
        val field = when (recurrence) {
            // NONE returns before any date is computed.
            Recurrence.NONE -> return false
            Recurrence.YEARLY -> Calendar.YEAR
            Recurrence.MONTHLY -> Calendar.MONTH
            Recurrence.WEEKLY -> Calendar.WEEK_OF_YEAR
            Recurrence.DAILY -> Calendar.DAY_OF_YEAR
        }
        // Works on a copy, so lastAutoSave itself does not move.
        val next = lastAutoSave.clone() as GregorianCalendar
        next.add(field, 1)
        // Due from exactly one period after the last autosave: with MONTHLY and the last one on
        // day 3 at 10:00, from day 3 of the next month at 10:00.
        return !calendar.before(next)
    }

    /** The activity's screen as it shows now, the picture of a cloud save */
    fun screenshot(activity: android.app.Activity): android.graphics.Bitmap {
        val view = activity.window.decorView.rootView
        // A view that has not been laid out measures 0, and createBitmap rejects a zero size, so
        // each side is at least 1 pixel.
        val bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.width), Math.max(1, view.height), android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        return bitmap
    }

    companion object {
        const val PLAYER_FLEET = "FLT@PLAYER"
        /**
         * Milliseconds in a day and in half a day, used by dayAt to round to whole days.
         */
        private const val DAY = 86_400_000L
        private const val HALF_DAY = 43_200_000L
        /**
         * GregorianCalendar months start at 0, so month 0 is January.
         */
        private val ORIGIN = GregorianCalendar(1660, 0, 1)

        /** The cloud save's copy, read back by the menu's cloud save. */
        const val CACHE_FILE = "savegame.cached"

        /** An autosave point: the save frequency decides whether it writes. */
        @JvmStatic
        fun checkpoint() {
            // Nothing happens when no campaign is loaded.
            val campaign = GameLocator.campaign ?: return
            if (campaign.autoSaveDue()) campaign.saveGameFile(true)
        }

        @JvmStatic
        fun playSound(name: String) {
            val res = Game.context.resources
            // The raw resource "sound_" plus the name: "cannon" looks up sound_cannon. An id of 0
            // means there is no such resource, and nothing plays.
            val id = res.getIdentifier("sound_$name", "raw", Game.context.packageName)
            if (id != 0) MusicPlayer.play(id)
        }
    }
}

/**
 * Links a party into the campaign: it stands among the forces of its place, and the officers of
 * its groups hold their groups' titles.
 */
fun Party.attachTo(campaign: Campaign) {
    (location as? Location)?.let { if (this !in it.forces) it.addForce(this) }
    // The forces check above keeps a party that is already listed from being added twice.
    assignGroupTitles(campaign)
}
