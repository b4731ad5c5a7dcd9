/*
 * Lets the player trade items between the current campaign's first character and the shop of the
 * current location's market district, and preview wearable items on the character's portrait.
 * loadItems merges the shop's stock and the character's items into one sorted list of ItemData
 * rows, which the inner ItemAdapter shows; each row's buttons carry their Item in the view tag.
 * The buy and sell listeners move that Item between the two collections and adjust wealth, then
 * call updatePurse and loadItems to rebuild the list. Previewing writes head or body keys into the
 * view model, and updateDisplayImage reads them when it renders the portrait.
 */
package com.selralix.pirates2.ui.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShopBinding
import app.ui.base.BaseUnitFragment
import app.ui.port.ShopViewModel
import app.item.CharacterRenderer
import app.item.EquipSlot
import app.item.Item
import app.item.ItemComparator
import app.item.Mood
import game.world.text.ResourceStrings
import game.render.Images
import com.selralix.pirates2.R
import app.util.GameLocator
import java.util.Collections

class ShopFragment : BaseUnitFragment() {
    /**
     * Rows backing the adapter; loadItems rebuilds them in place, so the adapter keeps pointing at
     * the same list.
     */
    val items: ArrayList<ItemData> = ArrayList()
    val adapter3 = ItemAdapter()

    /**
     * One row: own holds the item's quality when the character holds the item and available holds
     * it when the shop does, otherwise each is 0; the three flags enable the row's buttons.
     */
    data class ItemData(
        var item: Item,
        val own: Int,
        val available: Int,
        val canBuy: Boolean,
        val canSell: Boolean,
        val canPreview: Boolean
    )

    private lateinit var binding: ShopBinding
    lateinit var viewModel: ShopViewModel

    private val buyListener: BuyClickListener = BuyClickListener()

    /**
     * Shop stock of the market district; it stays null until loadItems finds a market.
     */
    private var shipItems: List<Item>? = null
    /**
     * Items the first character returns for EquipSlot.NONE; only these rows can be sold.
     */
    private var shopItems: List<Item> = ArrayList()

    /**
     * Buys only when wealth covers buyPrice, so wealth 50 against a price of 60 leaves everything
     * untouched; the purse and the list are refreshed either way.
     */
    inner class BuyClickListener internal constructor() : View.OnClickListener {
        override fun onClick(view: View) {
            @Suppress("NAME_SHADOWING") val c = GameLocator.campaign?.currentLocation() ?: return
            val w = GameLocator.campaign?.firstCharacter ?: return
            val item = view.tag as Item
            val price = item.buyPrice
            if (w.belongings.wealth >= price) {
                w.belongings.wealth -= price
                w.addItem(item)
                // The !! assumes the location still has the market district that loadItems found
                // when it built the row.
                val sh = c.getMarketDistrict()!!.shop
                sh.remove(item)
            }
            viewModel.updatePurse()
            loadItems()
        }
    }

    private val sellListener: SellClickListener = SellClickListener()

    /**
     * Credits sellPrice, takes the exact instance out of the character's belongings, unequips it
     * from the active loadout and hands it to the shop.
     */
    inner class SellClickListener internal constructor() : View.OnClickListener {
        override fun onClick(view: View) {
            @Suppress("NAME_SHADOWING") val c = GameLocator.campaign?.currentLocation() ?: return
            val w = GameLocator.campaign?.firstCharacter ?: return
            val item = view.tag as Item
            w.belongings.wealth += item.sellPrice
            val id = item.id
            // Drop the owned instance shown in the row, then clear it from any equipment slot
            val iter = w.belongings.items.iterator()
            while (iter.hasNext()) {
                val i = iter.next()
                // Identity comparison removes only the shown instance and not an equal item; the
                // loop ends right after the list changes, so the iterator is not used again.
                if (i === item) {
                    w.belongings.items.remove(i)
                    w.belongings.unequipItem(i, w.belongings.getActiveLoadout())
                    break
                }
            }
            val sh = c.getMarketDistrict()!!.shop
            sh.add(item)
            viewModel.updatePurse()
            loadItems()
        }
    }

    private val previewListener = PreviewClickListener()

    inner class PreviewClickListener internal constructor() : View.OnClickListener {
        override fun onClick(view: View) {
            val item = view.tag as Item
            tryItem(item)
        }
    }

    /**
     * Returns early and keeps the old rows when there is no current location, first character or
     * market district. An item present in both collections is added twice to the merged list.
     */
    fun loadItems() {
        @Suppress("NAME_SHADOWING") val c = GameLocator.campaign?.currentLocation() ?: return
        val w = GameLocator.campaign?.firstCharacter ?: return
        shipItems = (c.getMarketDistrict() ?: return).shop
        shopItems = w.getItemsForUse(EquipSlot.NONE)
        val allItems = ArrayList<Item>()
        allItems.addAll(shipItems!!)
        allItems.addAll(shopItems)
        Collections.sort(allItems, ItemComparator())
        items.clear()
        for (i in allItems) {
            // Prices are rerolled on every rebuild, so each buy or sell, which calls loadItems,
            // changes the prices shown on all rows.
            i.randomizePrices()
            val count1 = if (shopItems.contains(i)) i.quality else 0
            val count2 = if (shipItems!!.contains(i)) i.quality else 0
            val canBuy = shipItems!!.contains(i)
            val canSell = shopItems.contains(i)
            // Only head or body items can be previewed, which matches the two cases tryItem
            // handles.
            val canPreview = i.hasUsage(EquipSlot.HEAD) || i.hasUsage(EquipSlot.BODY)
            items.add(ItemData(i, count1, count2, canBuy, canSell, canPreview))
        }
        // Refreshes the whole list because the rows are rebuilt rather than edited.
        adapter3.notifyDataSetChanged()
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val data = items[position]

            holder.nameText.text = data.item.name
            holder.pictureView.setImageBitmap(data.item.image)
            holder.descText.text = data.item.getShopLabel()

            // The tag is how the shared listeners learn which Item was pressed.
            holder.buyButton.tag = data.item
            // The buttons stay visible and are disabled instead of hidden, so every row keeps the
            // same layout.
            holder.buyButton.visibility = View.VISIBLE
            holder.buyButton.isEnabled = data.canBuy

            holder.sellButton.tag = data.item
            holder.sellButton.visibility = View.VISIBLE
            holder.sellButton.isEnabled = data.canSell

            // Visibility is set in both branches because holders are recycled across rows.
            if (data.canPreview) {
                holder.previewButton.setOnClickListener(previewListener)
                holder.previewButton.tag = data.item
                holder.previewButton.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the button's space, so the rows line up.
                holder.previewButton.visibility = View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_creature_item, parent, false)
            return ItemViewHolder(view)
        }

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameText: TextView = view.findViewById(R.id.ItemName) as TextView
            val pictureView: ImageView = view.findViewById(R.id.ItemPix) as ImageView
            val descText: TextView = view.findViewById(R.id.ItemDesc) as TextView
            val buyButton: ImageButton = view.findViewById(R.id.ItemBuyBtn) as ImageButton
            val sellButton: ImageButton = view.findViewById(R.id.ItemSellBtn) as ImageButton
            val previewButton: ImageButton = view.findViewById(R.id.ItemPreviewBtn) as ImageButton

            /**
             * Each holder gets its listeners once; they read the item from the button tag at click
             * time, so rebinding only has to update the tags.
             */
            init {
                buyButton.setOnClickListener(buyListener)
                sellButton.setOnClickListener(sellListener)
                previewButton.setOnClickListener(previewListener)
            }
        }
    }

    /**
     * Clears both overrides first so an earlier preview does not linger; a head item fills name
     * and a body item fills tagline, and an item with both usages is treated as head only.
     */
    fun tryItem(item: Item) {
        viewModel.name = ""
        viewModel.tagline = ""
        if (item.hasUsage(EquipSlot.HEAD))
            // The head key is stored in name and the body key in tagline.
            viewModel.name = item.getVariantId().lowercase()
        else if (item.hasUsage(EquipSlot.BODY))
            viewModel.tagline = item.getVariantId().lowercase()
        updateDisplayImage()
        viewModel.description.value = ResourceStrings.get(R.string.location_txt_shop_trying, item.name)
    }

    override fun loadContent() = refreshView()

    override fun refreshView() {
        super.refreshView()
        updateDisplayImage()
        viewModel.refresh()
    }

    /**
     * Uses the appearance defaults from formatHead and formatBody unless tryItem left a non-empty
     * override.
     */
    private fun updateDisplayImage() {
        val w = GameLocator.campaign?.firstCharacter ?: return
        val app = w.currentAppearance()
        var name = app.formatHead(w, "DEFAULT")
        var tagline = app.formatBody(w, "DEFAULT")
        if (!viewModel.name.isEmpty()) name = viewModel.name
        if (!viewModel.tagline.isEmpty()) tagline = viewModel.tagline

        // The size is 160 scaled by screen density, so a density of 2.0 gives a 320 by 320 pixel
        // portrait.
        val imageWidth = (160 * Images.density()).toInt()
        val imageHeight = (160 * Images.density()).toInt()
        binding.shopImage.setImageBitmap(
            CharacterRenderer.renderLayers(
                app,
                name,
                tagline,
                Mood.NEUTRAL,
                imageWidth,
                imageHeight
            )
        )
    }

    /**
     * viewModel is assigned after loadItems, which does not use it; the click listeners and
     * tryItem need it, and they can only fire once the view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShopBinding.inflate(inflater, container, false)
        binding.setFragment(this)
        loadItems()
        viewModel = ViewModelProviders.of(this).get(ShopViewModel::class.java)
        binding.viewModel = viewModel
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }
}
