package com.selralix.pirates2.ui.creature

import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FactionTest {
    @Test fun characterScreenOpensFaction() {
        val s = Screens().newGameOnMap()
        s.openFromCharacter(R.id.status_btn_factions)
        assertEquals(R.id.factionFragment, s.nav.currentDestination?.id)
    }
}
