/*
 * Covers the Load Game screen through its buttons. savedGame starts a new game, empties the files
 * directory, lets the test change the campaign, then saves from the in-game menu, so that save is
 * the only file. toLoadGame goes back to the title and opens Load Game. The tests check four
 * things: a loaded campaign matches the saved one and opens on the story or the map; a newer
 * autosave is offered with a yes or no; deleting asks first; and a long press mails the file.
 */
package com.selralix.pirates2.ui.title

import android.content.Intent
import android.net.Uri
import app.campaign.Campaign
import app.empire.Trial
import app.ship.Ship
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoadGameTest {
    /** A new game (on its intro story), saved from the in-game menu as its only save. */
    private fun savedGame(prepare: (Campaign) -> Unit = {}): Screens {
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        s.tap(R.string.new_btn_start)
        // Files are removed after the game starts and before the save, so the save is the only
        // file the list can count.
        s.activity.filesDir.listFiles()!!.forEach { it.delete() }
        prepare(GameLocator.campaign!!)
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_local)
        return s
    }

    private fun toLoadGame(s: Screens) {
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_exit)
        s.tap(R.string.title_btn_load_game)
        assertEquals(R.id.loadGameFragment, s.nav.currentDestination?.id)
    }

    @Test fun listsAndLoadsOntoTheRightScreen() {
        val s = savedGame {
            // The prepared campaign has moved on in time and holds an encounter with gb as
            // accuser, so the load can be checked to restore both.
            it.advanceTime(30, null)
            it.encounter = Trial(it.player(), it.playerLocation()!!, it.findEmpire("gb"), 2, 40)
        }
        val saved = GameLocator.campaign!!
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        // A file that is no save is left out of the list.
        File(s.activity.filesDir, "broken.save").writeText("{ not json")
        toLoadGame(s)
        assertTrue(s.shows(saved.playerName()))
        // The unreadable file is left out, so only the real save is listed.
        assertEquals(1, (s.fragment as LoadGameFragment).saveFiles.size)
        s.press(R.string.load_txt_start)
        val loaded = GameLocator.campaign!!
        // Loading builds a new campaign object that keeps the saved ids, time, wealth, ship and
        // wars.
        assertNotSame(saved, loaded)
        assertEquals(saved.campaignId, loaded.campaignId)
        assertEquals(saved.player().personId, loaded.player().personId)
        assertEquals(saved.playerLocation()!!.id, loaded.playerLocation()!!.id)
        assertEquals(saved.calendar.time, loaded.calendar.time)
        assertEquals(saved.playerFleet().wealth, loaded.playerFleet().wealth)
        assertEquals("Revenge", (loaded.playerFleet().getGroup(0) as Ship).name2)
        assertTrue(loaded.findEmpire("gb").isAtWarWith(loaded.findEmpire("du")))
        // The encounter's accuser is the loaded campaign's own empire object, not a separate one.
        assertSame(loaded.findEmpire("gb"), loaded.encounter!!.accuser)
        // A story was running: the game opens on it.
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        assertEquals(saved.story.inkLines, loaded.story.inkLines)

        // Without a story it opens on the map.
        loaded.story.clear()
        s.nav.popBackStack(R.id.gameFragment, false)
        s.idle()
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_local)
        toLoadGame(s)
        s.press(R.string.load_txt_start)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
    }

    @Test fun newerAutosaveIsOffered() {
        val s = savedGame()
        val c = GameLocator.campaign!!
        c.story.clear()
        val day = c.currentDay()
        c.advanceTime(24, null)
        // The main save is dated a minute back, so the file written by saveGameFile(true) is the
        // newer one.
        File(s.activity.filesDir, c.campaignId + ".json").setLastModified(System.currentTimeMillis() - 60_000)
        c.saveGameFile(true)
        toLoadGame(s)
        s.press(R.string.load_txt_start)
        // Refusing loads the older save, still on the saved day. Accepting loads the later one,
        // where the 24 added shows as one more day.
        s.answer(false)
        assertEquals(day, GameLocator.campaign!!.currentDay())
        toLoadGame(s)
        s.press(R.string.load_txt_start)
        s.answer(true)
        assertEquals(day + 1, GameLocator.campaign!!.currentDay())
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
    }

    @Test fun deleteAsksThenRemovesAndLongPressMails() {
        val s = savedGame()
        val c = GameLocator.campaign!!
        val dir = s.activity.filesDir
        toLoadGame(s)
        s.longPress(R.string.load_txt_delete)
        val chooser = shadowOf(s.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        val uri = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.selralix.pirates2.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith(c.campaignId + ".json"))

        s.press(R.string.load_txt_delete)
        s.answer(false)
        // Refusing keeps both files and the entry. Accepting empties the directory and the
        // player's entry disappears.
        assertEquals(2, dir.list()!!.size)
        assertTrue(s.shows(c.playerName()))
        s.press(R.string.load_txt_delete)
        s.answer(true)
        assertEquals(0, dir.list()!!.size)
        assertFalse(s.shows(c.playerName()))
    }
}
