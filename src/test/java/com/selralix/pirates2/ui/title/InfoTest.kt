/*
 * Checks that the info screen's contact buttons hand off to other apps instead of navigating. The
 * email button starts a chooser around a send intent of mail type, addressed and titled from
 * string resources. Each of the three link buttons starts a view intent for its resource URI.
 * Robolectric's shadow records every started intent, and nextStartedActivity takes them in order,
 * while the screen stays on the info fragment.
 */
package com.selralix.pirates2.ui.title

import android.content.Intent
import android.net.Uri
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoTest {
    @Test fun supportMailAndWebLinksHandOffToOtherApps() {
        val s = Screens()
        s.tap(R.string.title_btn_info)
        s.tap(R.string.info_btn_email)
        val chooser = shadowOf(s.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent itself sits inside the chooser, under EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf(s.activity.getString(R.string.info_txt_support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(s.activity.getString(R.string.info_txt_support_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        for ((button, uri) in listOf(
            R.string.info_btn_facebook to R.string.info_uri_facebook,
            R.string.info_btn_twitter to R.string.info_uri_twitter,
            R.string.info_btn_wiki to R.string.info_uri_wiki,
        )) {
            s.tap(button)
            val link = shadowOf(s.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(Uri.parse(s.activity.getString(uri)), link.data)
        }
        assertEquals(R.id.infoFragment, s.nav.currentDestination?.id)
    }
}
