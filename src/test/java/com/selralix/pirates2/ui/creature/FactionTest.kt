package com.selralix.pirates2.ui.creature

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FactionTest {
    @Test fun characterScreenOpensFactions() {
        val s = Screens().newGameOnMap()
        s.openFromCharacter(R.id.status_btn_factions)
        assertEquals(R.id.factionFragment, s.nav.currentDestination?.id)
        // Nothing picked: the player's own summary
        assertTrue(s.shows(GameLocator.campaign!!.firstCharacter.name))
        // Each of the nine nations shows its flag, and the six crowns the player's standing beside it
        fun flags(v: View): List<String> = if (v is ImageView && (v.drawable as? BitmapDrawable)?.bitmap != null && v.tag is String) listOf(v.tag as String)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { flags(v.getChildAt(it)) } else listOf()
        val shown = flags(s.activity.window.decorView).groupingBy { it }.eachCount()
        for (tag in listOf("du", "sp", "gb", "fr", "po", "da")) assertEquals(tag, 2, shown[tag])
        for (tag in listOf("pi", "mr", "na")) assertEquals(tag, 1, shown[tag])
        // The map draws the alliance and war lines itself, so its onDraw must run
        assertFalse(s.fragment.requireView().findViewById<ViewGroup>(R.id.StatusFactionMap).willNotDraw())
    }

    @Test fun aTappedNationShowsItsDetailsAndTheMiddleIconClearsThem() {
        val s = Screens().newGameOnMap()
        val c = GameLocator.campaign!!
        s.openFromCharacter(R.id.status_btn_factions)
        // The third row is England's
        s.tapId(R.id.faction_row_7)
        assertTrue(s.shows(c.findFaction("gb").name))
        assertTrue(s.shows(c.findEmpire("gb").getStandingText(c.firstCharacter.personId)))
        // The detail's title and rank tell what they are
        s.tap(c.findFaction("gb").name)
        assertEquals(s.activity.getString(R.string.status_txt_faction_title), ShadowToast.getTextOfLatestToast())
        s.tap(c.findEmpire("gb").getRankText(c.firstCharacter.personId).name)
        assertEquals(s.activity.getString(R.string.status_txt_faction_rank), ShadowToast.getTextOfLatestToast())
        s.tapId(R.id.StatusFaction8)
        assertTrue(s.shows(c.firstCharacter.name))
    }
}
