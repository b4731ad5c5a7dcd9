/*
 * Robolectric tests of leaving. Back on the intro story goes to the map, and Back on the map asks
 * first, with only a positive answer going to the title. Back on the title finishes the activity,
 * and the menu's exit item also goes to the title. The @After hook clears the campaign so no game
 * carries into the next test.
 */
package com.selralix.pirates2

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import app.util.GameLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExitTest {
    @After fun noGame() { GameLocator.campaign = null }

    /**
     * Collects every Spinner under v depth-first, in view order.
     */
    private fun spinners(v: View): List<Spinner> =
        if (v is Spinner) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { spinners(v.getChildAt(it)) } else listOf()

    /** A new game as the title's New Game screen starts it (the free Sailor background): the intro story over the map. */
    private fun newGame(): Screens {
        GameLocator.campaign = null
        val s = Screens()
        s.tap(R.string.title_btn_new_game)
        // The first spinner on the new-game screen is the background choice, and calling its
        // listener directly applies the choice before Start.
        val background = spinners(s.fragment.requireView()).first()
        background.setSelection(0)
        background.onItemSelectedListener!!.onItemSelected(background, background.selectedView, 0, 0)
        s.idle()
        s.tap(R.string.new_btn_start)
        // Every test starts from the story screen this asserts.
        assertEquals(R.id.storyFragment, s.nav.currentDestination?.id)
        return s
    }

    /**
     * Idling after Back lets navigation and dialogs settle before anything is checked.
     */
    private fun Screens.back() {
        activity.onBackPressed()
        idle()
    }

    @Test fun backLeavesTheStoryThenAsksBeforeLeavingTheGame() {
        val s = newGame()
        // Back on a story takes its last option, which ends the intro on the map
        s.back()
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        // On the map Back asks; "No" stays in the game
        s.back()
        s.answer(positive = false)
        assertEquals(R.id.gameFragment, s.nav.currentDestination?.id)
        s.back()
        s.answer()
        assertEquals(R.id.titleFragment, s.nav.currentDestination?.id)
        // Back on the title leaves the app
        s.back()
        assertTrue(s.activity.isFinishing)
    }

    @Test fun menuExitLeavesForTheTitle() {
        val s = newGame()
        s.back()
        // "Menu" is matched against text or content description, so a button showing only an icon
        // is still found.
        s.press("Menu")
        s.choose(R.string.menu_txt_exit)
        assertEquals(R.id.titleFragment, s.nav.currentDestination?.id)
    }
}
