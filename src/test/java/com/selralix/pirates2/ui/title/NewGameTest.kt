package com.selralix.pirates2.ui.title

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import app.campaign.GamePreferences
import app.item.Gender
import app.item.Person
import app.ship.Ship
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewGameTest {

    private fun <T : View> views(v: View, type: Class<T>, out: MutableList<T> = ArrayList()): List<T> {
        if (type.isInstance(v)) out.add(type.cast(v)!!)
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), type, out)
        return out
    }

    /** Picks an entry of a spinner as the player does: the spinner selects and tells its listener. */
    private fun pick(s: Screens, spinner: Spinner, i: Int) {
        spinner.setSelection(i)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView, i, i.toLong())
        s.idle()
    }

    @Test fun createsCharacterAndStartsCampaignWithIntroStory() {
        GameLocator.campaign = null
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        assertEquals(R.id.newGameFragment, s.nav.currentDestination?.id)
        val root = s.fragment.requireView()
        val names = views(root, EditText::class.java)
        names[0].setText("Anne")
        names[1].setText("Bonny")
        // Spinners in layout order: background, origin, gender, difficulty
        val spinners = views(root, Spinner::class.java)
        pick(s, spinners[2], 0)
        assertEquals(Gender.FEMALE, GamePreferences.playerGender.get())
        // Hard difficulty gives 13 aptitude points, trimmed or filled to exactly that
        pick(s, spinners[3], 2)
        assertEquals(13, GamePreferences.playerAgility.get() + GamePreferences.playerBrawn.get() +
                GamePreferences.playerWits.get() + GamePreferences.playerWill.get())
        assertEquals(13, Person.formatter.total())
        // One short with Agility and Brawn among the lowest: a pass raises only one of them
        val aptitudes = listOf(GamePreferences.playerAgility, GamePreferences.playerBrawn, GamePreferences.playerWits, GamePreferences.playerWill)
        aptitudes.forEach { it.set(3) }
        pick(s, spinners[3], 2)
        assertEquals(13, aptitudes.sumOf { it.get() })

        // The Cimarron's one origin replaces the four in the origin list
        pick(s, spinners[0], 3)
        assertEquals(1, spinners[1].count)

        // Without gold, a locked background refuses to start
        pick(s, spinners[0], 1)
        assertEquals("PLAYER_ADVENTURER", GamePreferences.playerType.get())
        s.tap(R.string.new_btn_start)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        s.answer()
        assertNull(GameLocator.campaign)
        assertEquals(R.id.newGameFragment, s.nav.currentDestination?.id)

        // The free sailor starts: a new campaign, its map, and the intro story on top of the map
        pick(s, spinners[0], 0)
        s.tap(R.string.new_btn_start)
        // Hard leaves fewer than 15 points, which the player confirms
        assertNull(GameLocator.campaign)
        s.answer()
        val c = GameLocator.campaign!!
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        // Start plays the full intro
        assertEquals("intro", c.story.activeEvent)
        assertEquals("Anne", c.player().firstName)
        assertEquals("Bonny", c.player().familyName)
        assertEquals(Gender.FEMALE, c.player().gender)
        assertEquals(2, c.difficulty)
        assertNotNull(c.map[34, 22])
        assertTrue(c.map.getLocationsOfType(null).isNotEmpty())
        val fleet = c.playerFleet()
        assertEquals("Revenge", (fleet.groups[0] as Ship).name2)
        assertNotNull(fleet.location)
        assertEquals(fleet.location, c.map.selected)
        // Leaving the intro lands on the world map
        s.tap("Set sail")
        assertNull(c.story.activeEvent)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
    }

    /** What the portrait's bitmap was drawn from (the layers' drawables, as Robolectric records them). */
    private fun drawn(v: ImageView) = shadowOf((v.drawable as BitmapDrawable).bitmap).description

    @Test fun eachLookButtonChangesThePortrait() {
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        pick(s, views(s.fragment.requireView(), Spinner::class.java)[2], 1)
        val portrait = s.fragment.requireView().findViewById<ImageView>(R.id.image_player_portrait)
        for (button in listOf(R.string.new_btn_next_look, R.string.new_btn_next_hair, R.string.new_btn_hair_color,
                R.string.new_btn_next_eyes, R.string.new_btn_next_beard, R.string.new_btn_prev_beard)) {
            val before = drawn(portrait)
            s.tap(button)
            assertNotEquals(s.activity.getString(button), before, drawn(portrait))
            // The body code keeps its gender, build and colour letters
            assertEquals(3, GamePreferences.playerBodyType!!.bodyType.length)
        }
    }
}
