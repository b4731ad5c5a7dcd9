/*
 * Runs a ship equipment and trading screen: the ship chosen in the inherited unit selection is
 * shown next to a RecyclerView of the view model's items, and each row is either a ship Item
 * stocked by the port's docks building or a trade Good. Each row's buy and sell buttons carry that
 * row's Item or Good in their tag. Two fragment-wide click listeners read the tag, move stock
 * between the dock or good and the ship, change the player fleet's wealth, and then call
 * updateImages. updateImages refreshes the units, the view model, the adapter and the ship model
 * together. onCreateView must run first, because it assigns the lateinit models that the adapter
 * and updateImages read.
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentShipEquipmentBinding
import app.location.BuildingType
import app.location.Dock
import app.ship.Item
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.ui.port.EquipmentViewModel
import app.cargo.FleetViewModel
import app.cargo.CrewViewModel as ShipModel
import game.world.text.ResourceStrings
import app.trade.Good
import com.selralix.pirates2.R
import app.util.GameLocator

class ShipEquipmentFragment : BaseUnitFragment() {
    private lateinit var binding: FragmentShipEquipmentBinding
    /**
     * The adapter is created when the fragment is constructed, but getItemCount reads viewModel,
     * so it must not be queried before onCreateView has assigned viewModel.
     */
    val cargoAdapter = CargoAdapter()
    lateinit var viewModel: EquipmentViewModel
    private lateinit var shipModel: ShipModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShipEquipmentBinding.inflate(inflater, container, false)
        binding.shipFragment = this
        // Sets the FLEET phase before loading the selection, so the loaded selection belongs to
        // that phase.
        unit.chooseSelection(FleetViewModel.Phase.FLEET)
        unit.loadSelection()
        viewModel = ViewModelProviders.of(this).get(EquipmentViewModel::class.java)
        binding.shipViewModel = viewModel
        binding.header.setFirstViewModel(this)
        binding.header.setSecondViewModel(viewModel)
        binding.footer.setPlayer(this)
        binding.footer.setShip(viewModel)
        viewModel.visible.value = true
        shipModel = ViewModelProviders.of(this).get(ShipModel::class.java)
        binding.equipmentViewModel = shipModel
        binding.viewShip.setViewModel(shipModel)
        binding.viewShipName.setShipViewModel(shipModel)
        // With the view lifecycle owner set, LiveData bound in the layout, such as visible,
        // updates the views automatically.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * All actions funnel through this method. The last step casts the selection to a non-null
     * Ship, so a Ship must be selected when it is called.
     */
    override fun updateImages() {
        super.updateImages()
        refreshUnits()
        viewModel.refresh()
        cargoAdapter.notifyDataSetChanged()
        shipModel.update(unit.selected.value as Ship)
    }

    fun openAuction() {
        findNavController().navigate(R.id.action_shipEquipmentFragment_to_shipAuctionFragment)
    }

    /**
     * Cycles to the next view mode of the equipment view model, then redraws everything.
     */
    fun onReset() {
        viewModel.nextViewMode()
        updateImages()
    }

    /**
     * Moves the unit selection forward, and onUndoRefit moves it back; both then redraw for the
     * newly selected ship.
     */
    fun onRefit() {
        unit.selectNext()
        updateImages()
    }

    fun onUndoRefit() {
        unit.selectPrevious()
        updateImages()
    }

    fun openRepair() {
        findNavController().navigate(R.id.action_shipEquipmentFragment_to_shipRepairFragment)
    }

    /**
     * Decides whether a Good's buy button shows. It needs a campaign, stock above zero, and group
     * wealth strictly above buyPrice. For example, wealth 500 with buyPrice 500 gives false. It
     * also needs a selected ship whose count is above zero.
     */
    fun onUnitSelected(battle: Good): Boolean {
        GameLocator.campaign()?.let {
            if (battle.amount > 0 && it.currentGroup().wealth > battle.buyPrice) {
                (unit.selected.value as Ship?)?.let {
                    return it.count > 0
                }
            }
        }
        return false
    }

    /**
     * Decides whether an Item's buy button shows. Equal wealth is enough here: wealth 200 with
     * value 200 passes, as long as stock is above zero and the ship's canAdd accepts the item.
     */
    fun canBuy(repositoryItem: Item): Boolean {
        val campaign = GameLocator.campaign()
        return campaign != null && campaign.currentGroup().wealth >= repositoryItem.value &&
                repositoryItem.amount > 0 &&
                (unit.selected.value as Ship?)?.canAdd(repositoryItem) == true
    }

    /**
     * Each bind looks up the selected ship, the campaign, the player's location and its docks
     * building again, so rows reflect state as of the latest notifyDataSetChanged.
     */
    inner class CargoAdapter : RecyclerView.Adapter<CargoAdapter.CargoHolder>() {

        override fun getItemCount(): Int {
            return viewModel.items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CargoAdapter.CargoHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_trader_cargo, parent, false)
            return CargoHolder(view)
        }

        override fun onBindViewHolder(holder: CargoAdapter.CargoHolder, position: Int) {
            // If any of these lookups finds nothing, the method returns before setting any view in
            // the holder.
            val ship = unit.selected.value as Ship? ?: return
            val campaign = GameLocator.campaign() ?: return
            val location = campaign.playerLocation() ?: return
            val dock = location.buildings
                .firstOrNull { it.type == BuildingType.DOCKS_AREA } as Dock? ?: return
            when (val contact = viewModel.items[position]) {
                is Item -> {
                    val item = contact
                    holder.nameView.text = item.name
                    holder.pixView.setImageBitmap(item.image)
                    holder.descView.text = item.description
                    // The first number is how many of this item the ship holds; the second is the
                    // stock of the dock's entry for it.
                    holder.number1View.text = ResourceStrings.formatNumber(ship.countMatching(item))
                    holder.number2View.text = dock.findOrAddItem(item).amount.toString()
                    // The tag is set only when the button is shown, since the buy listener
                    // identifies the row by this tag.
                    if (canBuy(item)) {
                        holder.buyBtn.tag = item
                        holder.buyBtn.visibility = View.VISIBLE
                    } else {
                        holder.buyBtn.visibility = View.INVISIBLE
                    }
                    if (((unit.selected.value as Ship?)?.countMatching(item) ?: 0) > 0) {
                        holder.sellBtn.tag = item
                        holder.sellBtn.visibility = View.VISIBLE
                    } else {
                        holder.sellBtn.visibility = View.INVISIBLE
                    }
                }
                is Good -> {
                    val good = contact
                    holder.nameView.text = good.name
                    holder.pixView.setImageBitmap(good.icon)
                    holder.descView.text = good.describe()
                    // Here the second number is the Good's own amount, which the listeners reduce
                    // by 100 on a buy and raise by 100 on a sell.
                    holder.number1View.text = ResourceStrings.formatNumber(ship.countGood(good.id))
                    holder.number2View.text = good.amount.toString()
                    holder.buyBtn.tag = contact
                    holder.buyBtn.visibility = if (onUnitSelected(contact)) View.VISIBLE else View.INVISIBLE
                    holder.sellBtn.tag = contact
                    // Selling needs an entry for this trade good in the ship's cargo
                    val good0 = (unit.selected.value as Ship?)
                        ?.tradeGoods?.firstOrNull { it.id.equals(good.id, true) }
                    holder.sellBtn.visibility = if (good0 != null && good0.amount > 0) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        /**
         * Views are looked up once per holder, and both buttons share the fragment's listeners
         * instead of capturing a position.
         */
        inner class CargoHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView = view.findViewById<View>(R.id.ItemName) as TextView
            val pixView = view.findViewById<View>(R.id.ItemPix) as ImageView
            val descView = view.findViewById<View>(R.id.ItemDesc) as TextView
            val number1View = view.findViewById<View>(R.id.ItemNumber1) as TextView
            val number2View = view.findViewById<View>(R.id.ItemNumber2) as TextView
            val buyBtn = view.findViewById<View>(R.id.ItemBuyBtn) as ImageButton
            val sellBtn = view.findViewById<View>(R.id.ItemSellBtn) as ImageButton

            init {
                buyBtn.setOnClickListener(buyListener)
                sellBtn.setOnClickListener(sellListener)
            }
        }
    }

    /**
     * This is a fragment property set at construction, so it exists before the adapter creates any
     * holder.
     */
    private val buyListener = BuyClickListener()

    /**
     * Item buys recheck neither wealth nor stock and rely on canBuy having hidden the button. Good
     * buys recheck both and trade in lots of 100 for one buyPrice.
     */
    inner class BuyClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val inventory = unit.selected.value as Ship?
            if (inventory != null) {
                val campaign = GameLocator.campaign() ?: return
                val location = campaign.playerLocation()
                val player = campaign.playerFleet()
                when (val tag = v.tag) {
                    is Item -> {
                        val dock = location!!.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock
                        val ware = dock.findOrAddItem(tag)
                        ware.amount -= 1
                        inventory.addItem(tag, 1)
                        // The charge is the dock entry's value, not the tagged item's value.
                        player.addWealth(-ware.value)
                    }
                    is Good -> {
                        val battle = tag
                        val value = battle.buyPrice
                        // For example, wealth 300, buyPrice 250 and amount 120 leave wealth at 50
                        // and amount at 20. On the next bind, onUnitSelected then hides the
                        // button, because 50 is not above 250.
                        if (player.wealth >= value && battle.amount >= 100) {
                            player.addWealth(-value)
                            inventory.buy(battle, 100, 0)
                            battle.amount -= 100
                        }
                    }
                }
            }
            // This redraw runs even when no ship is selected, but it is skipped when there is no
            // campaign, because of the early return.
            updateImages()
        }
    }
    private val sellListener = SellClickListener()

    /**
     * Mirrors the buy path. It returns one Item to the dock and adds the dock entry's space to
     * wealth, or it sells a lot of 100 of a Good for one sellPrice.
     */
    inner class SellClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val inventory = unit.selected.value as Ship?
            if (inventory != null) {
                val campaign = GameLocator.campaign() ?: return
                val location = campaign.playerLocation()
                val player = campaign.playerFleet()
                when (val tag = v.tag) {
                    is Item -> {
                        val dock = location!!.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock
                        val ware = dock.findOrAddItem(tag)
                        ware.amount += 1
                        inventory.addItem(tag, -1)
                        player.addWealth(ware.space)
                    }
                    is Good -> {
                        // For example, a sellPrice of 180 adds 180 to wealth and 100 to the Good's
                        // amount. Whether the ship has cargo to sell is checked only by the sell
                        // button's visibility.
                        player.addWealth(tag.sellPrice)
                        inventory.sell(tag, 100, 0)
                        tag.amount += 100
                    }
                }
            }
            updateImages()
        }
    }

}
