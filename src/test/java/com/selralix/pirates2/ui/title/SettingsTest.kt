/*
 * Tests the Settings screen against the app's shared preferences file. Each checkbox label is
 * paired with the key it writes, the volume bar with a float key, the save-frequency spinner with
 * a string key and the running campaign, and the reset button with per-screen tutorial counters.
 * The After hook clears the campaign so one test's game does not reach the next. settings() opens
 * a fresh screen from the title, which is how the tests check that stored values are shown again.
 */
package com.selralix.pirates2.ui.title

import android.content.Context
import android.widget.CheckBox
import android.widget.Spinner
import app.game.Recurrence
import app.game.Screen
import app.util.GameLocator
import app.campaign.Campaign
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The pairs are in screen order, and the loop below expects each tap to change only its own
     * key.
     */
    private val boxes = listOf(
        R.string.settings_txt_tutorial to "TUTORIAL_ACTIVE",
        R.string.settings_txt_move_notifications to "MOVE_NOTIFICATIONS",
        R.string.settings_txt_move_ui to "MOVE_UI",
        R.string.settings_txt_story_image to "SHOW_STORY_IMAGE",
        R.string.settings_txt_mute_music to "MUSIC_MUTED",
    )

    @After fun noGame() { GameLocator.campaign = null }

    private fun settings(): Screens = Screens().also { it.tap(R.string.title_btn_settings) }

    @Test fun checkBoxesAndVolumeAreKeptInThePreferences() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Pirates2", Context.MODE_PRIVATE)
        prefs.edit().putFloat("MUSIC_VOLUME", 0.25f).commit()
        var s = settings()
        val before = boxes.map { (label, _) -> (s.view(label) as CheckBox).isChecked }
        // each box flips its own preference and no other
        for ((i, box) in boxes.withIndex()) {
            s.tap(box.first)
            assertEquals(!before[i], (s.view(box.first) as CheckBox).isChecked)
            for ((j, other) in boxes.withIndex())
                // After the i-th tap, boxes up to i read flipped and the rest keep their first
                // value. A missing key defaults to its first value, so an untouched key counts as
                // unchanged.
                assertEquals(other.second, if (j <= i) !before[j] else before[j], prefs.getBoolean(other.second, before[j]))
        }
        val bar = s.fragment.binding().volumeBar
        // A stored 0.25 shows as 25, so the bar is the volume times 100, and setting 70 stores
        // 0.7.
        assertEquals(25, bar.progress)
        bar.progress = 70
        s.idle()
        assertEquals(0.7f, prefs.getFloat("MUSIC_VOLUME", 0f))
        // a later start shows what was kept
        s = settings()
        for ((i, box) in boxes.withIndex()) assertEquals(!before[i], (s.view(box.first) as CheckBox).isChecked)
        assertEquals(70, s.fragment.binding().volumeBar.progress)
    }

    @Test fun saveFrequencyAppliesToTheRunningGame() {
        var s = settings()
        val prefs = s.activity.getSharedPreferences("Pirates2", Context.MODE_PRIVATE)
        // The save-frequency choice sits in the binding field named languageSpinner, and its
        // positions follow the Recurrence ordinals.
        val spinner = s.fragment.binding().languageSpinner
        assertEquals(Recurrence.NONE.ordinal, spinner.selectedItemPosition)
        // from the title no game runs: the choice is not taken
        spinner.setSelection(Recurrence.MONTHLY.ordinal)
        s.idle()
        // With no campaign the selection writes nothing, so the default NONE is read back.
        assertEquals("NONE", prefs.getString("SAVE_FREQUENCY", "NONE"))
        // in a game it is the game's save frequency, and is kept
        val campaign = Campaign().also { GameLocator.campaign = it }
        s = settings()
        val gameSpinner: Spinner = s.fragment.binding().languageSpinner
        gameSpinner.setSelection(Recurrence.WEEKLY.ordinal)
        s.idle()
        assertEquals(Recurrence.WEEKLY, campaign.recurrence)
        assertEquals("WEEKLY", prefs.getString("SAVE_FREQUENCY", "NONE"))
        // A fresh screen shows WEEKLY again.
        assertEquals(Recurrence.WEEKLY.ordinal, settings().fragment.binding().languageSpinner.selectedItemPosition)
    }

    @Test fun resetShowsEveryTutorialAgain() {
        val s = settings()
        val prefs = s.activity.getSharedPreferences("Pirates2", Context.MODE_PRIVATE)
        val screens = listOf(Screen.GAME_MAP, Screen.SHIP_CARGO, Screen.SHIP_COMBAT, Screen.SHIP_ITEMS, Screen.SHIP_PLUNDER,
            Screen.STATUS_CARGO, Screen.STATUS_CREW, Screen.STATUS_ITEMS, Screen.STATUS_SHIP, Screen.STATUS_TREASURE)
        // Every tutorial counter is set to 1 first, so the reset can be seen writing 0 to each.
        // The default of 1 in the read also fails the test if a key is missing.
        prefs.edit().apply { screens.forEach { putInt("TUTORIAL_$it", 1) } }.commit()
        s.tap(R.string.settings_btn_reset)
        for (screen in screens) assertEquals(0, prefs.getInt("TUTORIAL_$screen", 1))
        // view throws when the text is not shown, so this line is itself the check for the reset
        // notice.
        s.view(R.string.settings_txt_reset_info)
    }

    /**
     * The binding is taken from the root view's data-binding tag, and the cast fails if any other
     * fragment's view is showing.
     */
    private fun androidx.fragment.app.Fragment.binding() =
        requireView().getTag(androidx.databinding.library.R.id.dataBinding) as app.ui.binding.SettingsFragmentBinding
}
