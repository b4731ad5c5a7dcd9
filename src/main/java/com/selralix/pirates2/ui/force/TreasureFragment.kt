package com.selralix.pirates2.ui.force

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.selralix.pirates2.R
import app.ui.binding.TreasureFragmentBinding as FragmentTreasureBinding
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.ui.crew.ShipStatusDefaults
import app.item.Item
import game.core.common.text.resourceString

/**
 * Lists the items of the selected ship only, with no trading actions.
 */
class TreasureFragment : BaseUnitFragment() {

    lateinit var binding: FragmentTreasureBinding

    lateinit var viewModel: ShipStatusDefaults

    lateinit var itemAdapter: TreasureAdapter

    var items: ArrayList<Item> = ArrayList()

    override fun updateImages() {
        super.updateImages()
        // Only one ship is shown here, so its name is always underlined.
        binding.ShipName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        viewModel.refresh()
        loadItems()
        itemAdapter.notifyDataSetChanged()
        refreshUnits()
    }

    fun loadItems() {
        // This replaces the list reference rather than refilling it, so the list may be the ship's
        // own collection. A missing ship gives an empty list.
        items = (unit.selected.value as Ship?)?.items ?: ArrayList()
    }

    inner class TreasureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class TreasureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById<View>(R.id.ItemName) as TextView
            val pix: ImageView = itemView.findViewById<View>(R.id.ItemPix) as ImageView
            val desc: TextView = itemView.findViewById<View>(R.id.ItemDesc) as TextView
            val number: TextView = itemView.findViewById<View>(R.id.ItemNumber) as TextView
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // create a new view
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_ship_treasure, parent, false)
            return TreasureViewHolder(view)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            (holder as TreasureViewHolder).let {
                // Neither ship value is used for the row content.
                val selected = unit.selected.value as Ship
                val opposed = unit.opposed.value as Ship?
                val item = items[position]
                it.name.text = item.name
                it.pix.setImageBitmap(item.image)
                it.desc.text = item.description
                // Every row shows a count of 1, so duplicate items appear as separate rows.
                it.number.text = 1.resourceString()
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int = items.size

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
        binding = FragmentTreasureBinding.inflate(inflater, container, false)
        binding.fragment = this
        unit.loadSelection()

        viewModel = ViewModelProviders.of(this).get(ShipStatusDefaults::class.java)
        binding.viewModel = viewModel
        // This screen hides the view model's visible state, whereas the items screen shows it.
        viewModel.visible.value = false
        binding.resultModel = unit

        loadItems()
        itemAdapter = TreasureAdapter()

        binding.header.firstViewModel = this
        binding.header.secondViewModel = viewModel
        binding.footer.player = this
        binding.footer.ship = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

}
