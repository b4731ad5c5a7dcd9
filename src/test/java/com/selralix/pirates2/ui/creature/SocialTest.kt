/*
 * Robolectric tests of the social screen reached from the character screen: which people its map
 * places around the player's portrait, how the spinner's lists split friends from rivals, and what
 * a tap on a portrait shows. The helpers around() and pickList() act on the StatusSocialMap and
 * social_spinner of the fragment that is open, so each test opens that screen before calling them.
 */
package com.selralix.pirates2.ui.creature

import android.view.ViewGroup
import android.widget.Spinner
import app.item.Person
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocialTest {
    /** The people placed round the player's portrait */
    private fun Screens.around(): List<Person> {
        val map = fragment.requireView().findViewById<ViewGroup>(R.id.StatusSocialMap)
        // Children whose tag is not a Person are skipped by mapNotNull, so the list holds only
        // people and no other child of the map.
        return (0 until map.childCount).mapNotNull { map.getChildAt(it).tag as? Person }
    }

    private fun Screens.pickList(list: Int) {
        fragment.requireView().findViewById<Spinner>(R.id.social_spinner).setSelection(list)
        // idle() runs the work the new selection queued on the main looper, so around() then reads
        // the map as rebuilt for that list.
        idle()
    }

    @Test fun characterScreenOpensSocial() {
        val s = Screens().newGameOnMap()
        s.openFromCharacter(R.id.status_btn_social)
        assertEquals(R.id.socialFragment, s.nav.currentDestination?.id)
        // The fleet's officers but the player
        val pc = GameLocator.campaign!!.firstCharacter
        // Both sides are compared as sets, so the order of the people around the portrait does not
        // matter.
        assertEquals(GameLocator.campaign!!.playerFleet().allUnits.filter { it != pc }.toSet(), s.around().toSet())
        // The map draws its relation lines itself, so its onDraw must run
        assertFalse(s.fragment.requireView().findViewById<ViewGroup>(R.id.StatusSocialMap).willNotDraw())
    }

    @Test fun friendsAndRivalsAreListedApartAndShownOnTap() {
        val s = Screens().newGameOnMap()
        val c = GameLocator.campaign!!
        val pc = c.firstCharacter
        // The destructuring takes three entries, so it throws an IndexOutOfBoundsException if
        // fewer than three characters other than the player exist.
        val (friend, rival, stranger) = c.characters.filter { it != pc }.take(3)
        friend.changeRelation("INTERACTION", pc.personId, 20, "Drank together")
        rival.changeRelation("INTERACTION", pc.personId, -20, "Was cheated at cards")
        // With +20, -20 and 0, the test expects the friend only in list 2, the rival only in list
        // 3, and the stranger in neither.
        stranger.changeRelation("INTERACTION", pc.personId, 0, "Met once")
        s.openFromCharacter(R.id.status_btn_social)

        s.pickList(2)
        assertTrue(friend in s.around())
        assertFalse(rival in s.around())
        assertFalse(stranger in s.around())
        s.pickList(3)
        // The filter keeps only these three people, so other people the rivals list shows cannot
        // break the check that the rival alone appears.
        assertEquals(listOf(rival), s.around().filter { it == rival || it == friend || it == stranger })

        // A tap on a portrait shows that person in the panel below
        val map = s.fragment.requireView().findViewById<ViewGroup>(R.id.StatusSocialMap)
        (0 until map.childCount).map { map.getChildAt(it) }.first { it.tag == rival }.performClick()
        s.idle()
        assertTrue(s.shows(rival.name))
    }
}
