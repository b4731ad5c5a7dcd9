package com.selralix.pirates2.ui.force

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.selralix.pirates2.R
import app.ui.binding.ItemsFragmentBinding as FragmentItemsBinding
import app.ship.Ship
import app.ship.Item as ShipItem
import app.ui.base.BaseUnitFragment
import app.ui.crew.CrewSummaryScreen
import game.core.common.text.resourceString
import app.util.GameLocator

/**
 * Shows the goods held by the selected ship and the opposing ship side by side, and lets the
 * player move one item at a time between them.
 */
class ItemsFragment : BaseUnitFragment() {

    lateinit var binding: FragmentItemsBinding

    lateinit var viewModel: CrewSummaryScreen

    lateinit var itemAdapter: ItemAdapter

    var items: ArrayList<ShipItem> = ArrayList()

    override fun updateImages() {
        super.updateImages()
        // A selectMode of 0 underlines the selected ship's name; any other value underlines the
        // opposing ship's name instead, and exactly one of the two is underlined.
        if (getSelectMode() == 0) {
            binding.ShipName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.OppName.paintFlags = 0
        } else {
            binding.OppName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.ShipName.paintFlags = 0
        }
        viewModel.refresh()
        // The list is rebuilt before the adapter is told to redraw, so each row reads the current
        // item list and the current ship counts.
        loadItems()
        itemAdapter.notifyDataSetChanged()
        refreshUnits()
    }

    // Lists only the items carried by the selected or the opposing ship
    fun loadItems() {
        // Either ship may be missing; a missing ship counts as holding nothing, so an item is only
        // listed when at least one present ship holds it.
        val selected = unit.selected.value as Ship?
        val opposed = unit.opposed.value as Ship?
        items.clear()
        // With no game state the list ends up empty rather than failing.
        items.addAll(GameLocator.gameData()?.shipItems?.filter { (selected?.hasItem(it) ?: false) || (opposed?.hasItem(it) ?: false) } ?: ArrayList())
    }

    inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val buyListener: BuyListener = BuyListener()

        val sellListener: SellListener = SellListener()

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class CargoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            // These views are looked up once per holder and reused each time the holder is bound
            // to another row.
            val name: TextView = itemView.findViewById<View>(R.id.ItemName) as TextView
            val pix: ImageView = itemView.findViewById<View>(R.id.ItemPix) as ImageView
            val desc: TextView = itemView.findViewById<View>(R.id.ItemDesc) as TextView
            val number1: TextView = itemView.findViewById<View>(R.id.ItemNumber1) as TextView
            val number2: TextView = itemView.findViewById<View>(R.id.ItemNumber2) as TextView
            val buyButton: ImageButton = itemView.findViewById<View>(R.id.ItemBuyBtn) as ImageButton
            val sellButton: ImageButton = itemView.findViewById<View>(R.id.ItemSellBtn) as ImageButton

            init {
                buyButton.setOnClickListener(this@ItemAdapter.buyListener)
                sellButton.setOnClickListener(this@ItemAdapter.sellListener)
            }
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // create a new view
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_trader_cargo, parent, false)
            return CargoViewHolder(view)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            (holder as CargoViewHolder).let {
                // Binding needs a selected ship; unlike the opposing ship it is cast without a
                // null check.
                val selected = unit.selected.value as Ship
                val opposed = unit.opposed.value as Ship?
                val item = items[position]
                it.name.text = item.name
                it.pix.setImageBitmap(item.image)
                it.desc.text = item.description
                it.number1.text = selected.countMatching(item).resourceString()
                // With no opposing ship the count becomes 0 and is hidden. INVISIBLE keeps its
                // space, so the columns stay aligned across rows.
                it.number2.text = (opposed?.countMatching(item) ?: 0).toString()
                if (opposed != null) {
                    it.number2.visibility = View.VISIBLE
                } else {
                    it.number2.visibility = View.INVISIBLE
                }
                // Buying means the selected ship receives the item and the opposing ship gives it.
                // The tag carries the row's item to the shared listener.
                if (canTrade(selected, opposed, item)) {
                    it.buyButton.setOnClickListener(this@ItemAdapter.buyListener)
                    it.buyButton.tag = item
                    it.buyButton.visibility = View.VISIBLE

                } else {
                    it.buyButton.visibility = View.INVISIBLE
                }
                // Selling swaps the roles, so the opposing ship receives the item. With no
                // opposing ship both checks fail and both buttons are hidden.
                if (canTrade(opposed, selected, item)) {
                    it.sellButton.setOnClickListener(this@ItemAdapter.sellListener)
                    it.sellButton.tag = item
                    it.sellButton.visibility = View.VISIBLE
                } else {
                    it.sellButton.visibility = View.INVISIBLE
                }
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int = items.size

        // The receiver must be able to take the item and the giver must hold at least one
        fun canTrade(receiver: Ship?, giver: Ship?, item: ShipItem): Boolean {
            // For example, a giver holding 0 of an item blocks the trade even when the receiver
            // has room. A null ship on either side also blocks it.
            return (receiver?.canAdd(item) ?: false) && (giver?.countMatching(item) ?: 0) > 0
        }

    }

    // Moves one item from the opposing ship to the selected ship
    inner class BuyListener(): View.OnClickListener {
        override fun onClick(v: View) {
            val item = v.tag as ShipItem
            val selected = unit.selected.value as Ship?
            if (selected != null) {
                val opposed = unit.opposed.value as Ship?
                if (opposed != null) {
                    // The giver's count drops by one before the receiver gains one. Every row is
                    // redrawn because the button states of other items may change too.
                    opposed.addItem(item, -1)
                    selected.addItem(item, 1)
                    itemAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    // Moves one item from the selected ship to the opposing ship
    inner class SellListener(): View.OnClickListener {
        override fun onClick(v: View) {
            val item = v.tag as ShipItem
            val selected = unit.selected.value as Ship?
            if (selected != null) {
                val opposed = unit.opposed.value as Ship?
                if (opposed != null) {
                    // This mirrors BuyListener with the two ships swapped.
                    selected.addItem(item, -1)
                    opposed.addItem(item, 1)
                    itemAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentItemsBinding.inflate(inflater, container, false)
        binding.fragment = this
        // The unit selection is loaded before the item list is built, because loadItems reads that
        // selection.
        unit.loadSelection()

        viewModel = ViewModelProviders.of(this).get(CrewSummaryScreen::class.java)
        binding.viewModel = viewModel
        viewModel.visible.value = true
        binding.listViewModel = unit

        // The item list is filled before the adapter is created, so the first layout pass already
        // sees the rows.
        loadItems()
        itemAdapter = ItemAdapter()

        binding.header.firstViewModel = this
        binding.header.secondViewModel = viewModel
        binding.footer.player = this
        binding.footer.ship = viewModel
        // Binding to the view lifecycle keeps data-bound views from updating after the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

}
