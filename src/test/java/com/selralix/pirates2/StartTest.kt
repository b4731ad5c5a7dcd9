/*
 * Checks that a freshly started app, once the main looper is idle, sits on the title destination.
 */
package com.selralix.pirates2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun opensOnTitle() {
        val screens = Screens()
        assertEquals(R.id.titleFragment, screens.nav.currentDestination?.id)
    }
}
