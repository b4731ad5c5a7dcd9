/*
 * Robolectric tests of the achievements screen opened from the character screen: they read each
 * tally beside its label and compare it with the campaign's stats and the current group's wealth.
 */
package com.selralix.pirates2.ui.creature

import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AchievementsTest {
    @Test fun characterScreenOpensAchievements() {
        val s = Screens().newGameOnMap()
        s.openFromCharacter(R.id.status_btn_achievements)
        assertEquals(R.id.achievementsFragment, s.nav.currentDestination?.id)
        // No ship beaten yet: no share taken rather than sunk (and no division by nought)
        assertEquals("0", s.valueBeside(R.string.status_txt_ach_total))
        assertEquals("0%", s.valueBeside(R.string.status_txt_ach_capture_percent))
        assertEquals(GameLocator.campaign!!.currentGroup().wealth.toString(), s.valueBeside(R.string.status_txt_ach_treasure))
    }

    @Test fun talliesFollowTheCampaign() {
        val s = Screens().newGameOnMap()
        val stats = GameLocator.campaign!!.stats
        // Set before the screen opens, so it shows these values.
        stats.shipsSunk = 3
        stats.shipsCaptured = 1
        stats.deliveriesCompleted = 2
        s.openFromCharacter(R.id.status_btn_achievements)
        assertEquals("4", s.valueBeside(R.string.status_txt_ach_total))
        assertEquals("3", s.valueBeside(R.string.status_txt_ach_defeat))
        assertEquals("1", s.valueBeside(R.string.status_txt_ach_capture))
        // The capture share is captures over all ships beaten: 1 of 3 + 1 = 4 gives 25%.
        assertEquals("25%", s.valueBeside(R.string.status_txt_ach_capture_percent))
        assertEquals("2", s.valueBeside(R.string.status_txt_ach_trade))
    }
}
