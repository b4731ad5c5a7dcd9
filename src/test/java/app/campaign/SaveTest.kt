/*
 * Robolectric tests of saving from the in-game menu. A local save writes a .save header and a
 * .json body named by the campaign id, and Save As moves on to a new id and file pair. Autosaves
 * follow the recurrence chosen in settings. Each test starts a new game and empties filesDir
 * first, so only files the test causes are counted.
 */
package app.campaign

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import app.game.Recurrence
import app.util.GameLocator
import com.fasterxml.jackson.databind.ObjectMapper
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveTest {
    private fun newGame(): Screens {
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        s.tap(R.string.new_btn_start)
        s.activity.filesDir.listFiles()!!.forEach { it.delete() }
        return s
    }

    /**
     * A depth-first search that returns the first Spinner under v, or null.
     */
    private fun spinner(v: View): Spinner? =
        v as? Spinner ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinner(g.getChildAt(it)) } }

    /**
     * A sorted set, so comparisons ignore the order files are listed in.
     */
    private fun saves(s: Screens) = s.activity.filesDir.list()!!.toSortedSet()

    @Test fun menuSaveWritesSaveFile() {
        val s = newGame()
        val c = GameLocator.campaign!!
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_local)
        assertEquals(sortedSetOf(c.campaignId + ".json", c.campaignId + ".save"), saves(s))
        val header = ObjectMapper().readTree(File(s.activity.filesDir, c.campaignId + ".save"))
        // The header points to the body by absolute path and carries the player's name.
        assertEquals(File(s.activity.filesDir, c.campaignId + ".json").absolutePath, header["fileName"].asText())
        assertEquals(c.playerName(), header["name"].asText())
        val save = ObjectMapper().readTree(File(s.activity.filesDir, c.campaignId + ".json"))
        assertEquals(c.campaignId, save["id"].asText())
        // The body's objects are keyed by id and include both the player fleet and the player's
        // person.
        assertTrue(save["objects"].has(Campaign.PLAYER_FLEET))
        assertTrue(save["objects"].has(c.player().personId))
        // The cloud save keeps nothing here (nobody is signed in) and leaves no cache behind.
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_cloud)
        assertEquals(sortedSetOf(c.campaignId + ".json", c.campaignId + ".save"), saves(s))
    }

    @Test fun saveAsStartsAnotherSave() {
        val s = newGame()
        val c = GameLocator.campaign!!
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_local)
        val first = c.campaignId
        Thread.sleep(2)
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_as)
        assertNotEquals(first, c.campaignId)
        assertEquals(sortedSetOf("$first.json", "$first.save", c.campaignId + ".json", c.campaignId + ".save"), saves(s))
        // The next save goes on in the new one.
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_save_local)
        // Still four files, because the save after Save As overwrites the new pair instead of
        // adding files.
        assertEquals(4, saves(s).size)
    }

    @Test fun autosaveBySaveFrequency() {
        val s = newGame()
        val c = GameLocator.campaign!!
        // The player sets a daily save in the settings the in-game menu opens.
        s.press(R.string.menu_txt_title)
        s.choose(R.string.menu_txt_settings)
        val spinner = spinner(s.fragment.requireView())!!
        // The listener is called directly so the choice applies at once. Item 4 is the one the
        // next assertion expects to be DAILY.
        spinner.setSelection(4)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView, 4, 4)
        assertEquals(Recurrence.DAILY, c.recurrence)
        // Pops the settings screen and lets navigation settle before time moves on.
        s.nav.popBackStack()
        s.idle()
        // Before the game has a main save, the autosave writes it.
        c.advanceTime(24, null)
        Campaign.checkpoint()
        // Only the main pair exists, with no .auto yet.
        assertEquals(sortedSetOf(c.campaignId + ".json", c.campaignId + ".save"), saves(s))
        // Then it writes the autosave, once a day has passed since the last.
        c.advanceTime(23, null)
        // Only 23 hours have passed since that save, fewer than a day, so no autosave is written.
        Campaign.checkpoint()
        assertFalse(File(s.activity.filesDir, c.campaignId + ".auto").exists())
        // The turn's end, an hour of waiting with no course, reaches the checkpoint
        c.endTurn(null)
        // The hour from ending the turn makes 24 hours since the last save, so the .auto appears.
        assertTrue(File(s.activity.filesDir, c.campaignId + ".auto").exists())
        // Weekly waits a week; never never saves.
        File(s.activity.filesDir, c.campaignId + ".auto").delete()
        c.recurrence = Recurrence.WEEKLY
        // 144 hours is one day short of a week.
        c.advanceTime(6 * 24, null)
        Campaign.checkpoint()
        assertFalse(File(s.activity.filesDir, c.campaignId + ".auto").exists())
        // This brings the total to 168 hours, a full week, so WEEKLY writes.
        c.advanceTime(24, null)
        Campaign.checkpoint()
        assertTrue(File(s.activity.filesDir, c.campaignId + ".auto").exists())
        File(s.activity.filesDir, c.campaignId + ".auto").delete()
        c.recurrence = Recurrence.NONE
        // Even 48 hours writes nothing under NONE.
        c.advanceTime(48, null)
        Campaign.checkpoint()
        assertFalse(File(s.activity.filesDir, c.campaignId + ".auto").exists())
    }
}
