/*
 * Lists the trade goods held by the selected unit or its opponent in a CargoAdapter set to cargo
 * mode. onCreateView wires the fragment, view model and unit into the binding, header and footer
 * and builds the list once. updateImages underlines the chosen side, refreshes the view model and
 * people, then rebuilds the list and notifies the adapter.
 */
package com.selralix.pirates2.ui.force

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.trade.Good
import app.trade.Market
import app.ui.binding.CargoFragmentBinding as FragmentCargoBinding
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.cargo.CargoAdapter
import app.ui.crew.CrewListScreen as CargoViewModel
import app.util.GameLocator

class CargoFragment : BaseUnitFragment() {
    val selectedGoods = ArrayList<Good>()
    lateinit var viewModel: CargoViewModel
    private lateinit var binding: FragmentCargoBinding
    lateinit var cargoAdapter: CargoAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCargoBinding.inflate(inflater, container, false)
        binding.fragment = this
        unit.updateShip()
        viewModel = ViewModelProviders.of(this).get(CargoViewModel::class.java)
        binding.viewModel = viewModel
        binding.state = unit
        viewModel.visible.value = true
        // Must be assigned before refreshCargoList runs, because that method calls setData on this
        // lateinit field.
        cargoAdapter = CargoAdapter(this, CargoAdapter.CargoMode.CARGO)
        refreshCargoList()
        binding.header.firstViewModel = this
        binding.header.secondViewModel = viewModel
        binding.footer.player = this
        binding.footer.ship = viewModel
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun updateImages() {
        super.updateImages()
        // Mode 0 underlines the selected ship's name and any other value the opponent's; assigning
        // paintFlags replaces every other paint flag.
        if (getSelectMode() == 0) {
            binding.ShipName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.OppName.paintFlags = 0
        } else {
            binding.OppName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.ShipName.paintFlags = 0
        }
        viewModel.refresh()
        unit.updatePeople()
        refreshCargoList()
        cargoAdapter.notifyDataSetChanged()
        refreshUnits()
    }

    private fun refreshCargoList() {
        // The same list is refilled on every refresh, so without clearing it goods would repeat.
        selectedGoods.clear()
        // Only goods carried by the selected ship or by the opponent are listed
        for (g in GameLocator.gameData()?.tradeGoods ?: ArrayList()) {
            // The selected value must be a non-null Ship or the cast throws, while a null opponent
            // gives null, which == true treats as false. With goods A, B, C, selected carrying A
            // and opponent carrying C, the list is A, C.
            if ((unit.selected.value as Ship).hasGood(g.id) || (unit.opponent.value as Ship?)?.hasGood(g.id) == true) {
                selectedGoods.add(g)
            }
        }
        // The selected value is cast again, here to Market, so it has to be both a Ship and a
        // Market.
        cargoAdapter.setData(unit.selected.value as Market?, unit.opponent.value as Market?, selectedGoods)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
