package com.selralix.pirates2.ui.creature

import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogTest {
    @Test fun characterScreenOpensLog() {
        val s = Screens().newGameOnMap()
        s.openFromCharacter(R.id.status_btn_log)
        assertEquals(R.id.logFragment, s.nav.currentDestination?.id)
    }
}
