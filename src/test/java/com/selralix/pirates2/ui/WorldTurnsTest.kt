package com.selralix.pirates2.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import app.campaign.Campaign
import app.campaign.CampaignLoader
import app.empire.Empire
import app.game.util.Dice
import app.util.GameLocator
import com.fasterxml.jackson.core.JsonFactory
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        GameLocator.campaign = null
        s.tap(R.string.title_btn_new_game)
        val background = spinners(s.fragment.requireView()).first()
        background.setSelection(0)
        background.onItemSelectedListener!!.onItemSelected(background, background.selectedView, 0, 0)
        s.idle()
        s.tap(R.string.new_btn_start)
        if (ShadowDialog.getLatestDialog()?.isShowing == true) s.answer()
        s.tap("Set sail")
        return GameLocator.campaign()!!
    }

    private fun spinners(v: View): List<Spinner> =
        if (v is Spinner) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { spinners(v.getChildAt(it)) } else listOf()

    @Test fun daysPassStormsBlowOutAndDueStoriesStart() {
        val s = Screens()
        val c = newGame(s)
        val day = c.currentDay()
        // A storm two days long near the fleet, as a save holds it
        val sea = c.map.getLocationsWithin(c.playerLocation()!!, 1).first { it != c.playerLocation() }
        val p = JsonFactory().createParser("[6, \"${sea.id}\", 0, 2]")
        CampaignLoader.loadEvent(c, "STM@1", p)
        assertEquals(1, c.mapEvents.size)
        assertTrue(sea.stormTimer > 0)
        // A story scheduled for today, due once the day is over
        val story = GameLocator.gameData()!!.findStory("sea_event_crew_problem")
        story.startTurn = c.currentDay()
        c.storyQueue.getStories().add(story)

        // Each Sail with no course waits an hour: a day later the queued story starts on the story screen
        var hours = 0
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
        c.advanceTime(24, null)
        assertTrue(c.mapEvents.isEmpty())
        assertEquals(0, sea.stormTimer)
    }

    @Test fun empiresMakeWarAndPeace() {
        val s = Screens()
        val c = newGame(s)
        (Dice::class.java.getDeclaredField("random").apply { isAccessible = true }.get(Dice) as Random).setSeed(3)
        val gb = c.findEmpire("gb")
        val du = c.findEmpire("du")
        // The new campaign's diplomacy: gb at war with du (both sides), allied with fr
        assertTrue(gb.isAtWarWith(du) && du.isAtWarWith(gb))
        val empires = c.factions.filterIsInstance<Empire>()
        fun wars() = empires.flatMap { e -> e.diplomacy.wars.map { e.id + "-" + it.id } }.toSet()
        var warsBegun = 0
        var warsEnded = 0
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
        assertNull(c.opposingFleet)
    }
}
