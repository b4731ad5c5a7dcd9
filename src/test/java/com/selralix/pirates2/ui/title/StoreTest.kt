/*
 * Robolectric tests of the store screen, which is opened from the title's store button. Ownership
 * is set up through BillingClient.addTestPurchase before the screen is built, and it is wiped
 * after every test. Each test checks which gold text shows and whether the gold button is enabled.
 * A purchase flow that ends without buying is detected by counting the "Purchase canceled" log
 * lines.
 */
package com.selralix.pirates2.ui.title

import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * Test purchases are held on BillingClient itself rather than on one test's objects. Clearing
     * them after every test keeps an owned gold product from carrying into the next test.
     */
    @After fun clear() = BillingClient.clearTestPurchases()

    private fun store() = Screens().also { it.tap(R.string.title_btn_store) }

    /**
     * The log is never reset during a test, so this count only grows. Callers take the count
     * before a tap and compare it after; for example, a count of 2 before and 3 after means that
     * tap ran one flow that ended unbought.
     */
    private fun flowsEndedUnbought() = ShadowLog.getLogs().count { it.msg == "Purchase canceled" }

    @Test fun unpaidStoreOffersGoldAndBuyingGoesThroughTheFlow() {
        val s = store()
        // the products are listed through the stand-in, nothing is owned
        s.view(R.string.store_txt_gold_pitch)
        assertTrue(s.view(R.string.store_btn_gold).isEnabled)
        for (button in listOf(R.string.store_btn_gold, R.string.store_btn_donate1, R.string.store_btn_donate2, R.string.store_btn_donate3)) {
            val ended = flowsEndedUnbought()
            s.tap(button)
            // each purchase flow starts and ends unbought: no message, the store is unchanged
            assertTrue(flowsEndedUnbought() > ended)
        }
        assertNull(ShadowToast.getLatestToast())
        s.view(R.string.store_txt_gold_pitch)
        assertTrue(s.view(R.string.store_btn_gold).isEnabled)
    }

    @Test fun ownedGoldIsThankedAndNotSoldAgain() {
        BillingClient.addTestPurchase("pirates2.gold")
        val s = store()
        s.view(R.string.store_txt_gold_thanks)
        val gold = s.view(R.string.store_btn_gold)
        assertFalse(gold.isEnabled)
        gold.callOnClick()
        s.idle()
        assertEquals(s.activity.getString(R.string.store_txt_owned), ShadowToast.getTextOfLatestToast())
        assertEquals(0, flowsEndedUnbought())
    }
}
