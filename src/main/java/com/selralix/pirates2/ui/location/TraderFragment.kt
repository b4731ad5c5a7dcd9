/*
 * Shows the goods of the current location's market district for trading against the selected fleet
 * unit, through a CargoAdapter in shop mode. onCreateView selects the fleet phase and hands the
 * selected Ship to a ShipViewModel. updateImages then rebuilds the goods list and passes it to the
 * adapter together with the market and the trading party. Selecting another unit updates both the
 * selection and the view model before the view is refreshed.
 */
package com.selralix.pirates2.ui.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.ui.binding.TraderFragmentBinding
import app.location.BuildingType
import app.location.MarketDistrict
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.cargo.CargoAdapter
import app.cargo.FleetViewModel
import app.ui.port.ShipViewModel
import app.trade.Good
import app.trade.Market
import app.util.GameLocator

class TraderFragment : BaseUnitFragment() {
    private lateinit var viewModel: ShipViewModel

    /**
     * Rebuilt on each updateImages from the market's goods and handed to marketHelper.
     */
    private val cargoItems: ArrayList<Good> = ArrayList()
    val marketHelper = CargoAdapter(this, CargoAdapter.CargoMode.SHOP)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TraderFragmentBinding.inflate(inflater, container, false)
        binding.setFragment(this)

        // The fleet phase has to be chosen and the selection loaded before unit.selected is read
        // as a Ship below.
        unit.chooseSelection(FleetViewModel.Phase.FLEET)
        unit.loadSelection()

        viewModel = ViewModelProviders.of(this).get(ShipViewModel::class.java)
        binding.viewModel = viewModel
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)

        // Explicitly set ship on load
        val initialShip = unit.selected.value as Ship
        viewModel.updateShip(initialShip)
        viewModel.visible.value = true

        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }

    override fun updateImages() {
        super.updateImages()
        val currentShip = unit.selected.value as Ship
        viewModel.updateShip(currentShip)
        viewModel.refresh()
        refreshUnits()

        cargoItems.clear()

        val c = GameLocator.campaign?.currentLocation()
        val market = c?.getBuildingByType(BuildingType.MARKET_DISTRICT.toString()) as MarketDistrict?
        val goods = market?.goods
        // A missing or empty goods list triggers refreshGoods(1); when there is no market, nothing
        // is refreshed and the list stays empty.
        if (market == null || goods == null || goods.isEmpty())
            market?.refreshGoods(1)

        // The selected unit trades when it is a Market; otherwise the campaign's current delivery
        // is cast to Market.
        val ch = (unit.selected.value as? Market) ?: GameLocator.campaign?.currentDelivery() as Market

        val goodsList = market?.goods ?: ArrayList()
        for (g in goodsList) {
            // Each market good is wrapped in a new Good before it reaches the adapter.
            cargoItems.add(Good(g))
        }

        marketHelper.setData(ch, market, cargoItems)
        marketHelper.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        refreshView()
    }

    /**
     * The selection and the view model are updated before refreshView, so the refresh shows the
     * new ship.
     */
    override fun onUnitSelected(unit: Ship) {
        this.unit.setSelected(unit)
        viewModel.updateShip(unit)
        refreshView()
    }
}
