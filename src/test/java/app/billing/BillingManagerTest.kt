/*
 * Robolectric tests of BillingViewModel using the billing client's test-purchase hooks. A store
 * with no purchases offers the four products and grants no entitlement, even after a purchase flow
 * is launched. Recorded purchases of gold and a donation grant entitlement; owned gold can't be
 * bought again, while the donation can. The @After hook clears test purchases so each test starts
 * with none.
 */
package app.billing

import android.app.Activity
import android.os.Looper
import app.ui.loadgame.BillingViewModel
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class BillingManagerTest {
    @After fun clear() = BillingClient.clearTestPurchases()

    @Test fun unpaidStore() {
        val vm = BillingViewModel(RuntimeEnvironment.getApplication())
        // Idling the main looper runs the posted work that fills skuList and purchaseState before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val skus = vm.skuList.value!!
        assertEquals(listOf("pirates2.gold", "pirates2.donate1", "pirates2.donate2", "pirates2.donate3"), skus.map { it.sku })
        assertTrue(skus.all { it.canPurchase })
        assertFalse(vm.purchaseState.value!!.entitled)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Launching the flow records no purchase, so after the refresh the state is still not
        // entitled.
        vm.launchBillingFlow(activity, skus[0])
        vm.refreshPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.purchaseState.value!!.entitled)
    }

    @Test fun testPurchase() {
        val vm = BillingViewModel(RuntimeEnvironment.getApplication())
        BillingClient.addTestPurchase("pirates2.gold")
        BillingClient.addTestPurchase("pirates2.donate1")
        vm.refreshPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.purchaseState.value!!.entitled)
        // Owning gold blocks buying it again, while the donation stays on sale.
        assertFalse(vm.skuList.value!!.first { it.sku == "pirates2.gold" }.canPurchase)
        assertTrue(vm.skuList.value!!.first { it.sku == "pirates2.donate1" }.canPurchase)
        // the donation was consumed, gold acknowledged and kept
        val owned = BillingManager.getInstance(RuntimeEnvironment.getApplication()).playStoreBillingClient.queryPurchases("inapp").purchasesList!!
        assertEquals(listOf("pirates2.gold"), owned.map { it.sku })
        // Gold is the only purchase left and it is acknowledged.
        assertTrue(owned[0].isAcknowledged)
    }
}
