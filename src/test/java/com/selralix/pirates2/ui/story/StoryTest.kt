/*
 * Walks the story screen from a seeded start. The Settings story-image box is switched on, a new
 * game opens on its intro, and the port story then shows its text, image, options and one portrait
 * for each other person in port. Tapping a portrait must run the talk option with that person's id
 * in the story engine's variables. Back takes the last option out to the map and leaves a story
 * that validates.
 */
package com.selralix.pirates2.ui.story

import android.view.View
import android.widget.CheckBox
import app.game.util.Dice
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class StoryTest {
    @Test fun storyShowsTextImageOptionsAndPortraits_talksAndLeaves() {
        // The game's dice, seeded so that each run meets the same people in port
        (Dice::class.java.getDeclaredField("random").apply { isAccessible = true }.get(Dice) as Random).setSeed(7)
        val s = Screens()
        // Story images follow the Settings' Story image box
        s.tap(R.string.title_btn_settings)
        // Tapping only when the box is unchecked leaves it checked whatever was stored before,
        // since a tap flips it.
        if (!(s.view(R.string.settings_txt_story_image) as CheckBox).isChecked) s.tap(R.string.settings_txt_story_image)
        // Back returns from Settings to the title before New Game is tapped.
        s.activity.onBackPressedDispatcher.onBackPressed()
        s.idle()
        s.tap(R.string.title_btn_new_game)
        s.tap(R.string.new_btn_start)
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        val c = GameLocator.campaign()!!
        assertTrue(c.story.lines.isNotEmpty() && c.story.lines.all { s.shows(it) })
        s.tap("Set sail")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)

        s.tap(R.string.main_btn_port)
        val f = s.fragment as StoryFragment
        // Text, the image its IMAGE tag names, the options (TALK hidden) and the others' portraits
        assertTrue(s.shows("You are in port."))
        assertEquals("mp_city", c.story.imageName)
        assertEquals(View.VISIBLE, f.binding.rightImage.visibility)
        assertNotNull(f.binding.rightImage.drawable)
        assertTrue(s.shows("Leave port") && !s.shows("TALK:"))
        val portraits = f.binding.storyList
        assertEquals(View.VISIBLE, portraits.visibility)
        // The list holds every character of the current port except the player.
        assertEquals(c.currentPort()!!.getCharacters().count { it != c.player() }, portraits.adapter!!.itemCount)

        // Tapping a portrait talks to that person: the hidden TALK option, with personId set; each answers in their own words
        // (names are drawn by Math.random, so two people may share one; their ids differ)
        s.idle()
        // The children are read after idle so the list has laid them out. Each row's tag holds its
        // Person.
        val talkedTo = (0 until portraits.childCount).map { i ->
            val person = portraits.getChildAt(i).tag as app.item.Person
            portraits.getChildAt(i).performClick()
            s.idle()
            assertEquals(person.personId, c.story.engine!!.variablesState["personId"])
            val reply = person.name + ", " + person.description + ", has nothing to tell you."
            assertTrue(reply, s.shows(reply))
            person.personId
        }
        // More than one person was talked to, and all their ids differ, so no row repeats another.
        assertTrue(talkedTo.size > 1 && talkedTo.toSet().size == talkedTo.size)
        assertTrue(s.shows("Leave port"))

        // Back takes the last option, which leaves
        s.tap("Back")
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        assertNull(c.story.activeEvent)
        // validate is expected to find nothing wrong once the story has ended.
        assertTrue(c.story.validate().isEmpty())
    }
}
