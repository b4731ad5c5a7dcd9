/*
 * Robolectric tests of the log screen. The events part lists the stories this campaign has run,
 * and the deliveries part lists the delivery items the player's fleet carries; each part shows a
 * placeholder when it is empty.
 */
package com.selralix.pirates2.ui.creature

import app.item.Item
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
class LogTest {
    @Test fun characterScreenOpensLog() {
        // A story run in an earlier campaign of the same run is no story of the new campaign
        Screens().newGameOnMap()
        // A story run in the first campaign, before the second new game, which must not show up in
        // the second.
        GameLocator.campaign!!.startStory("port_hostile")
        val s = Screens().newGameOnMap()
        s.openFromCharacter(R.id.status_btn_log)
        assertEquals(R.id.logFragment, s.nav.currentDestination?.id)
        // No delivery taken yet: the placeholder instead of a list
        assertTrue(s.shows(s.activity.getString(R.string.status_txt_log_no_deliveries)))
        // The intro ran on day one: the Log lists it
        assertTrue(s.shows("The start of a new campaign."))
        assertFalse(s.shows(s.activity.getString(R.string.status_txt_log_no_events)))
        // (the log and the save read the run counts, which start at 0)
        assertEquals(0, GameLocator.gameData()!!.findStory("port_hostile").count)
    }

    @Test fun deliveriesCarriedAreListed() {
        val s = Screens().newGameOnMap()
        // A delivery item put straight into the first group's items; the log shows its name and
        // description joined by a colon.
        val delivery = Item("MERCHANT_DELIVERY", "Sugar for Tortuga", 0, "NONE", "Due in 30 days", listOf(), listOf("deadline:30"))
        GameLocator.campaign!!.playerFleet().groups[0].items.add(delivery)
        s.openFromCharacter(R.id.status_btn_log)
        assertTrue(s.shows("Sugar for Tortuga: Due in 30 days"))
        assertFalse(s.shows(s.activity.getString(R.string.status_txt_log_no_deliveries)))
    }
}
