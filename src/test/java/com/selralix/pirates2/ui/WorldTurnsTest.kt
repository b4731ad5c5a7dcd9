/*
 * Robolectric tests of how time passes in the campaign. Hourly Sails and advanceTime(hours, null)
 * drive storms, queued stories, empire diplomacy, colonist fleets, trials and ship replacement,
 * and each test then checks the campaign's state or the screen it has moved to. Randomness comes
 * from the game's Dice, whose random field is reseeded by reflection, so each run rolls the same
 * numbers. The seed is set after the new game, or before it where the game's own setup must also
 * repeat. Loops that wait for an event are capped, so a run that never sees it ends in a failed
 * assertion instead of looping forever.
 */
package com.selralix.pirates2.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import app.campaign.Campaign
import app.campaign.CampaignLoader
import app.campaign.ShipSpawner
import app.empire.Empire
import app.location.Location
import app.location.Pathfinder
import app.ship.Ship
import app.ship.ShipRole
import campaign.party.FleetType
import app.game.util.Dice
import app.util.GameLocator
import com.fasterxml.jackson.core.JsonFactory
import com.selralix.gfx.MicaSurfaceView
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class WorldTurnsTest {

    /** New Game, the free Sailor, Start, and leaving the intro story: the world map. */
    private fun newGame(s: Screens): Campaign {
        // Cleared so the campaign returned at the end is the one this game creates.
        GameLocator.campaign = null
        s.tap(R.string.title_btn_new_game)
        val background = spinners(s.fragment.requireView()).first()
        background.setSelection(0)
        background.onItemSelectedListener!!.onItemSelected(background, background.selectedView, 0, 0)
        s.idle()
        s.tap(R.string.new_btn_start)
        // Answered only when a dialog is showing after Start.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) s.answer()
        s.tap("Set sail")
        return GameLocator.campaign()!!
    }

    /** The game's dice, seeded so that each run goes the same way. */
    private fun seed(n: Long) =
        (Dice::class.java.getDeclaredField("random").apply { isAccessible = true }.get(Dice) as Random).setSeed(n)

    /**
     * Collects every Spinner under v depth first, in child order.
     */
    private fun spinners(v: View): List<Spinner> =
        if (v is Spinner) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { spinners(v.getChildAt(it)) } else listOf()

    @Test fun daysPassStormsBlowOutAndDueStoriesStart() {
        val s = Screens()
        val c = newGame(s)
        seed(1)
        val day = c.currentDay()
        // A storm two days long near the fleet, as a save holds it, and the fleet out at sea (a port may bring news)
        val sea = c.map.getLocationsWithin(c.playerLocation()!!, 1).first { it != c.playerLocation() }
        // The fleet is moved onto a sea neighbour so the hours pass at sea rather than in port.
        c.playerFleet().location = c.map.getLocationsWithin(c.playerLocation()!!, 1).last { it.isSea() }
        // The event is read from a JSON array, as a save stores it, under the event id given to
        // loadEvent.
        val p = JsonFactory().createParser("[6, \"${sea.id}\", 0, 2]")
        CampaignLoader.loadEvent(c, "STM@1", p)
        assertEquals(1, c.mapEvents.size)
        assertTrue(sea.stormTimer > 0)
        // A story scheduled for today, due once the day is over
        val story = GameLocator.gameData()!!.findStory("sea_event_crew_problem")
        // A startTurn of today makes the story due as soon as the day rolls over.
        story.startTurn = c.currentDay()
        c.storyQueue.getStories().add(story)

        // Each Sail with no course waits an hour: a day later the queued story starts on the story screen
        var hours = 0
        // The 48-hour cap stops the loop if the story screen never opens; leaving the game screen
        // is the sign that the story has begun.
        while (s.nav.currentDestination?.id == R.id.gameFragment && hours < 48) {
            s.tap(R.string.main_btn_sail)
            hours++
        }
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        assertEquals("sea_event_crew_problem", c.story.activeEvent)
        assertTrue(c.storyQueue.getStories().isEmpty())
        assertEquals(day + 1, c.currentDay())
        // A day on, the storm is still there; on the second day it blows out
        assertEquals(1, c.mapEvents.size)
        // advanceTime runs a whole day on the model alone, with no screen taps.
        c.advanceTime(24, null)
        assertTrue(c.mapEvents.isEmpty())
        assertEquals(0, sea.stormTimer)
    }

    @Test fun stormsRiseAtSeaAroundTheFleetAndShowOnTheMap() {
        val s = Screens()
        val c = newGame(s)
        seed(4)
        var days = 0
        // Up to 100 days, one at a time, until the first storm appears; the seed fixes which day
        // that is.
        while (c.mapEvents.isEmpty() && days < 100) {
            c.advanceTime(24, null)
            days++
        }
        // A storm at sea among the places around the fleet, which the map draws with their storms
        val storm = c.mapEvents.single().location!!
        assertTrue(storm.isSea() && storm.stormTimer > 0)
        assertTrue(storm in c.map.neighbors)
        val view = s.activity.findViewById<MicaSurfaceView>(R.id.view_game_map)
        // Drawing into a bitmap checks that the map renders with a storm on it.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    @Test fun empiresMakeWarAndPeace() {
        val s = Screens()
        val c = newGame(s)
        seed(3)
        val gb = c.findEmpire("gb")
        val du = c.findEmpire("du")
        // The new campaign's diplomacy: gb at war with du (both sides), allied with fr
        assertTrue(gb.isAtWarWith(du) && du.isAtWarWith(gb))
        // Only Empire factions have diplomacy to compare.
        val empires = c.factions.filterIsInstance<Empire>()
        // Each war is written as "from-to" ids and taken from both sides, so set differences
        // between two days count wars begun and ended, once per side.
        fun wars() = empires.flatMap { e -> e.diplomacy.wars.map { e.id + "-" + it.id } }.toSet()
        var warsBegun = 0
        var warsEnded = 0
        // Three years of single days; comparing day by day also catches a war that begins and ends
        // within the span.
        for (day in 0 until 3 * 365) {
            val before = wars()
            c.advanceTime(24, null)
            val after = wars()
            warsBegun += (after - before).size
            warsEnded += (before - after).size
            // Wars stay two-sided
            for (e in empires) for (f in e.diplomacy.wars) assertTrue(f.isAtWarWith(e))
        }
        assertTrue("wars begun: $warsBegun", warsBegun > 0)
        assertTrue("wars ended: $warsEnded", warsEnded > 0)
        // Years of world turns alone must leave no opposing fleet set.
        assertNull(c.opposingFleet)
    }

    @Test fun waitingInPortBringsNewsTheNextDay() {
        val s = Screens()
        // Seeded before the new game: its people, whose moves in port roll the dice, are then the same whatever ran before
        seed(1)
        val c = newGame(s)
        // The game data, with each story's last turn, stays loaded from one test's game to the next
        GameLocator.gameData()!!.findStory("port_travel").startTurn = 0
        assertTrue(c.playerLocation()!!.isSettlement())
        // Each Sail with no course waits an hour in port; a part of the day brings news, told on the next day
        var hours = 0
        // Up to ten days of hourly Sails; the first move to the story screen ends the loop.
        while (s.nav.currentDestination?.id == R.id.gameFragment && hours < 24 * 10) {
            s.tap(R.string.main_btn_sail)
            hours++
        }
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        assertEquals("port_travel", c.story.activeEvent)
        // Go on closes the story and must lead back to the map.
        s.tap("Go on")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
    }

    @Test fun empiresSendColonistsWhoSailToTheirOutpost() {
        val s = Screens()
        val c = newGame(s)
        seed(5)
        var days = 0
        // Up to a year of days until some fleet has the COLONIST mission.
        while (c.fleets.none { it.mission == FleetType.COLONIST } && days < 365) {
            c.advanceTime(24, null)
            days++
        }
        val fleet = c.fleets.first { it.mission == FleetType.COLONIST }
        assertEquals(ShipRole.COLONISTS, (fleet.getGroup(0) as Ship).role)
        // For this fleet, marketGood holds its outpost, which must belong to the fleet's own
        // faction.
        val outpost = fleet.marketGood as Location
        assertSame(fleet.faction, outpost.getFaction())
        // Hour by hour it sails its course, a place each time its speed has covered the move's cost, to the outpost
        val course = ArrayList(fleet.movePath)
        assertSame(outpost, course.last())
        val passed = ArrayList<Any?>()
        var hours = 0
        while (fleet.location !== outpost && hours < 24 * 100) {
            // Advancing one hour at a time and noting each change of place records the places in
            // the order they are passed.
            val at = fleet.location
            c.advanceTime(1, null)
            hours++
            if (fleet.location !== at) {
                passed.add(fleet.location)
                // A fleet that leaves a place must also leave that place's forces.
                assertFalse(fleet in (at as Location).forces)
            }
        }
        assertEquals(course, passed)
        // Each place costs 150, and the hours are the total cost over the speed, rounded up: 4
        // places at speed 7 give ceil(600/7) = 86 hours.
        assertEquals(Math.ceil(course.size * 150.0 / fleet.minGroupSpeed).toInt(), hours)
        assertTrue(fleet in outpost.forces)
        // There it stays, also in a saved game
        c.advanceTime(48, null)
        assertSame(outpost, fleet.location)
        // The save is read back from campaignId.json in the app's files directory, and the fleet
        // is found by id in the loaded campaign.
        assertTrue(c.saveGameFile(false))
        CampaignLoader.loadGame(JsonFactory().createParser(java.io.File(s.activity.filesDir, c.campaignId + ".json")))
        val loaded = GameLocator.campaign()!!.findFleetById(fleet.id)
        assertEquals(FleetType.COLONIST, loaded.mission)
        assertEquals(ShipRole.COLONISTS, (loaded.getGroup(0) as Ship).role)
        assertEquals(outpost.id, (loaded.location as Location).id)
    }

    @Test fun aWantedPlayerIsChargedInTheEmpiresPortAndTriedAfterDaysInCustody() {
        val s = Screens()
        val c = newGame(s)
        seed(2)
        val port = c.playerLocation()!!
        val court = port.getFaction() as Empire
        val id = c.player().personId
        // Out at sea, then back into the port with a crime against its empire: the charge
        c.playerFleet().setGoods(listOf(c.map.getLocationsWithin(port, 1).first { it.isSea() }))
        s.tap(R.string.main_btn_sail)
        // The crimes are added while the fleet is at sea, so it is the return into the port that
        // brings the charge.
        court.getRecord(id).addCrimes(16)
        // A course of the port alone brings the fleet straight back.
        c.playerFleet().setGoods(listOf(port))
        s.tap(R.string.main_btn_sail)
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        assertEquals("trial_charge", c.story.activeEvent)
        assertSame(court, c.encounter!!.accuser)
        // Choosing to await the trial leaves the story; the next Sail then brings the trial.
        s.tap("Await the trial")
        // Sail brings the trial: a month or more in custody, then the verdict, and the fleet stays
        val day = c.currentDay()
        // Wealth before the verdict, so the check below can see whether an acquittal cost money.
        val wealth = c.player().belongings.wealth
        s.tap(R.string.main_btn_sail)
        assertEquals("trial_verdict", c.story.activeEvent)
        assertNull(c.encounter)
        assertTrue(c.currentDay() - day >= 30)
        assertSame(port, c.playerLocation())
        // The verdict depends on the seed, so either text may show, and the asserts below hold for
        // both outcomes.
        val acquitted = s.shows("The court finds you not guilty.")
        assertTrue(acquitted || s.shows("The court finds you guilty."))
        // An acquittal pardons the crimes at a cost; a guilty verdict leaves them
        assertEquals(acquitted, !court.isWantedBy(id))
        assertEquals(acquitted, c.player().belongings.wealth < wealth)
    }

    @Test fun aShorePartyLandsOnTheLandNextToThePort() {
        val s = Screens()
        val c = newGame(s)
        // single also checks that exactly one plain land place borders the port.
        val land = c.map.getLocationsWithin(c.playerLocation()!!, 1).single { !it.isSea() && !it.isSettlement() }
        c.playerFleet().setGoods(Pathfinder.findPath(c.map, c.playerLocation(), land, c.playerFleet()))
        s.tap(R.string.main_btn_sail)
        assertSame(land, c.playerLocation())
        // With the fleet on land, the Port button opens the landing screen, and the current group
        // is another group standing on that land, not the fleet.
        s.tap(R.string.main_btn_port)
        assertEquals(R.id.landingFragment, s.nav.currentDestination?.id)
        assertSame(land, c.currentGroup().location)
        assertTrue(c.currentGroup() !== c.playerFleet())
    }

    @Test fun aSpawnedShipReplacesTheFleetAtItsEmpiresPort() {
        val s = Screens()
        val c = newGame(s)
        val home = c.playerLocation()!!
        assertTrue(c.playerFleet() in home.forces)
        // Out at sea, on a course for Havana
        val sea = c.map.getLocationsWithin(home, 1).first { it.isSea() }
        c.playerFleet().setGoods(listOf(sea))
        // endTurn(null) sails the one-place course without the screen.
        c.endTurn(null)
        assertSame(sea, c.playerLocation())
        // This course must be gone once the ship is spawned.
        c.playerFleet().setGoods(Pathfinder.findPath(c.map, sea, c.map.findLocation("LOC@HAVANA"), c.playerFleet()))

        // The asserts below check that the fleet is left with a single ship of the given type,
        // with the player aboard, back at home and no longer at sea.
        ShipSpawner.spawnRevengeShip(c, "SFRIGATE")
        val ship = c.playerFleet().groups.single() as Ship
        assertEquals("SFRIGATE", ship.type.shipId)
        assertEquals("Revenge", ship.name2)
        assertTrue(c.player() in ship.officers)
        assertSame(home, c.playerLocation())
        assertTrue(c.playerFleet() in home.forces)
        assertFalse(c.playerFleet() in sea.forces)
        // The old course is gone: Sail waits an hour in port
        val hour = c.currentHour()
        s.tap(R.string.main_btn_sail)
        assertSame(home, c.playerLocation())
        // Modulo 24 so that an hour passing at 23 wraps to 0.
        assertEquals((hour + 1) % 24, c.currentHour())
    }
}
