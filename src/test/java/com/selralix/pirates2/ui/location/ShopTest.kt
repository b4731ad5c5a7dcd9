/*
 * Robolectric test of the port shop, which trades character gear against the player's own purse
 * rather than the fleet's. The hook funds that purse with 10000 and makes sure a head item is on
 * sale. The test tries the item on, buys it and sells one of that kind back, checking the purse,
 * the player's items, the shop's list and the view model's texts.
 */
package com.selralix.pirates2.ui.location

import android.view.View
import app.item.EquipSlot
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
class ShopTest {
    @Test fun buysSellsAndTriesOnGear() {
        val s = Screens()
        val c = s.enterPort(R.id.shopFragment, "Shop") {
            it.player().belongings.wealth = 10000
            // The shop's restock may roll no hat or clothes
            val shop = it.currentLocation()!!.getMarketDistrict()!!.shop
            // Item(...) wraps the hat data found by id, and it is added only if the shop has no
            // head gear.
            if (shop.none { i -> i.hasUsage(EquipSlot.HEAD) }) shop.add(Item(GameLocator.gameData()!!.findCharacterItem("HAT")))
        }
        assertEquals(R.id.shopFragment, s.nav.currentDestination?.id)
        val f = s.fragment as ShopFragment
        val player = c.player()
        val shop = c.currentLocation()!!.getMarketDistrict()!!.shop
        // The first head item in the shop. The same object is used to find its row, so a ware
        // sharing its name can't be picked instead.
        val ware = shop.first { it.hasUsage(EquipSlot.HEAD) }

        // Trying on shows the character wearing it
        s.row(ware.name, ware).findViewById<View>(R.id.ItemPreviewBtn).performClick()
        s.idle()
        assertEquals(s.activity.getString(R.string.location_txt_shop_trying, ware.name), f.viewModel.description.value)

        // Buying pays the price from the character's purse and takes the ware out of the shop
        val price = ware.buyPrice
        // The row is matched by its buy button's tag being this very ware.
        s.tapRow(ware.name, R.id.ItemBuyBtn, ware)
        assertEquals(10000 - price, player.belongings.wealth)
        assertTrue(player.belongings.items.contains(ware))
        assertFalse(shop.contains(ware))
        assertEquals(s.activity.getString(R.string.location_txt_shop_purse, "${10000 - price}"), f.viewModel.purseText.value)

        // Selling one of that kind back
        val sell = ware.sellPrice
        // Counted by id, because the player may hold other items of the same kind.
        val owned = player.belongings.items.count { it.id == ware.id }
        s.tapRow(ware.name, R.id.ItemSellBtn, ware)
        assertEquals(10000 - price + sell, player.belongings.wealth)
        assertEquals(owned - 1, player.belongings.items.count { it.id == ware.id })
        // The sold ware is the same object, back in the shop's list.
        assertTrue(shop.contains(ware))
    }
}
