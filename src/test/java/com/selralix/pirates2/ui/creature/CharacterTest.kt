/*
 * Robolectric tests of the character screen, reached from the map's footer portrait. They cover
 * its name and skill ratings, the plus and lock buttons that raise and lower skills, and the wear
 * modes that each keep their own equipment. Changes the screen must show are made directly on the
 * person, after which the test goes up and opens the screen again so it is rebuilt from them.
 * Popup choices are made through the list of the latest list popup window that Robolectric
 * records.
 */
package com.selralix.pirates2.ui.creature

import android.view.View
import android.widget.ListView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import app.item.EquipSlot
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CharacterTest {
    /** The list of the popup last shown */
    private fun latestList(): ListView {
        // Robolectric's shadow of the application keeps the latest ListPopupWindow shown, so this
        // is the list of the chooser just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
    }

    /**
     * Finds a view by id in the current fragment's layout.
     */
    private fun Screens.shown(id: Int): View = fragment.requireView().findViewById(id)

    @Test fun footerPortraitOpensCharacterScreen() {
        val s = Screens().newGameOnMap()
        s.openCharacter()
        assertEquals(R.id.characterFragment, s.nav.currentDestination?.id)
        val p = GameLocator.campaign!!.firstCharacter
        assertEquals(p.name, (s.shown(R.id.status_name) as TextView).text.toString())
        assertEquals(p.getSkillRating("sailing"), (s.shown(R.id.status_skill_sailing_rating) as TextView).text.toString())
    }

    @Test fun skillsGoUpWithExperienceAndDownOncePerYear() {
        val s = Screens().newGameOnMap()
        val c = GameLocator.campaign!!
        val p = c.firstCharacter
        // Experience is set to 0 so the plus button starts hidden whatever the new game gave.
        p.experience = 0
        s.openCharacter()
        // No experience: no "+"; no year passed: no lock to lower a skill
        assertEquals(View.INVISIBLE, s.shown(R.id.status_skill_gaming_plus).visibility)
        assertEquals(View.INVISIBLE, s.shown(R.id.status_skill_gaming_lock).visibility)

        p.experience = 1000
        // Going up and opening again makes the screen read the new experience.
        s.nav.navigateUp(); s.idle(); s.openCharacter()
        assertEquals(View.VISIBLE, s.shown(R.id.status_skill_gaming_plus).visibility)
        val before = p.skillLevel("gaming")
        s.shown(R.id.status_skill_gaming_plus).performClick(); s.idle()
        s.answer()
        val after = p.skillLevel("gaming")
        assertTrue(after > before)
        assertTrue(p.experience < 1000)
        assertEquals(p.getSkillRating("gaming"), (s.shown(R.id.status_skill_gaming_rating) as TextView).text.toString())

        // A year on, a known skill may be lowered once: it gives back 10 experience
        c.startDay = c.currentDay - 365
        s.nav.navigateUp(); s.idle(); s.openCharacter()
        assertEquals(View.VISIBLE, s.shown(R.id.status_skill_gaming_lock).visibility)
        val xp = p.experience
        s.shown(R.id.status_skill_gaming_lock).performClick(); s.idle()
        s.answer()
        // A skill at level 0 (as a newly learnt one) is forgotten
        assertEquals(0, after)
        assertFalse(p.hasSkill("gaming"))
        assertEquals(xp + 10, p.experience)
        assertEquals(View.INVISIBLE, s.shown(R.id.status_skill_gaming_lock).visibility)
    }

    @Test fun modesKeepTheirOwnEquipment() {
        val s = Screens().newGameOnMap()
        val p = GameLocator.campaign!!.firstCharacter
        s.openCharacter()
        val label = s.shown(R.id.status_wear_label) as TextView
        val default = label.text.toString()
        // One tap switches the label from the default mode to the social one.
        label.performClick(); s.idle()
        assertEquals(s.activity.getString(R.string.status_txt_wear_social), label.text.toString())
        // The head slot lists "none" and the hats carried (the sailor starts with one)
        s.shown(R.id.StatusHead).performClick(); s.idle()
        val hats = p.getItemsForUse(EquipSlot.HEAD)
        // One row per hat carried, plus row 0 for none.
        assertEquals(hats.size + 1, latestList().adapter.count)
        // The default mode's head item, kept to check that the social mode's changes leave it
        // alone.
        val inDefault = p.equippedIn(EquipSlot.HEAD, 0, "DEFAULT")
        latestList().let { it.performItemClick(it, 1, 1) }; s.idle()
        assertEquals(hats[0], p.equippedIn(EquipSlot.HEAD, 0, "SOCIAL"))
        // Row 0 empties the slot, in this mode only
        s.shown(R.id.StatusHead).performClick(); s.idle()
        latestList().let { it.performItemClick(it, 0, 0) }; s.idle()
        assertNull(p.equippedIn(EquipSlot.HEAD, 0, "SOCIAL"))
        assertEquals(inDefault, p.equippedIn(EquipSlot.HEAD, 0, "DEFAULT"))
        // Two more taps bring the label back to the default, so the modes go round in a cycle of
        // three.
        label.performClick(); s.idle()
        label.performClick(); s.idle()
        assertEquals(default, label.text.toString())
    }
}
