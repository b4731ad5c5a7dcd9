/*
 * Shows a dock repair screen for the selected fleet ship, where the player picks a repair type
 * from a spinner and pays for it. onCreateView loads the fleet selection, binds RepairViewModel
 * and the ship view model, and sets repair costs from the selected ship. repairShip takes the
 * price from the dock, subtracts it from the fleet's wealth, raises hull, masts or rigging, and
 * notifies the campaign. updateImages then recomputes costs and refreshes both view models.
 */
package com.selralix.pirates2.ui.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.util.GameLocator
import com.selralix.pirates2.R
import app.cargo.FleetViewModel
import app.cargo.CrewViewModel as ShipModel
import app.location.BuildingType
import app.location.Dock
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.ui.binding.FragmentShipRepairBinding
import app.ui.port.RepairViewModel

class ShipRepairFragment : BaseUnitFragment() {

    lateinit var binding: FragmentShipRepairBinding
    lateinit var viewModel: RepairViewModel
    lateinit var shipModel: ShipModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShipRepairBinding.inflate(inflater, container, false)
        binding.fragment = this
        // The fleet phase is chosen before loading, so selected holds a fleet unit; the Ship casts
        // below need that value to be a Ship.
        unit.chooseSelection(FleetViewModel.Phase.FLEET)
        unit.loadSelection()
        viewModel = ViewModelProviders.of(this).get(RepairViewModel::class.java)
        binding.viewModel = viewModel
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        (unit.selected.value as Ship).let { viewModel.updateRepairCosts(it) }
        viewModel.visible.value = true
        shipModel = ViewModelProviders.of(this).get(ShipModel::class.java)
        binding.viewShip.viewModel = shipModel
        binding.viewShipName.viewModel = shipModel
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Spinner positions map directly to the repair indices used in repairShip.
        setupSpinner(binding.repairSpinner, R.array.repair_type, R.layout.spinner_item, R.layout.spinner_dropdown_item)
        // Starting at position 0 selects the full repair.
        binding.repairSpinner.setSelection(0)
        return binding.root
    }

    override fun updateImages() {
        super.updateImages()
        refreshUnits()
        // Costs and ship data are updated before viewModel.refresh runs.
        viewModel.updateRepairCosts(unit.selected.value as Ship)
        shipModel.update(unit.selected.value as Ship)
        viewModel.refresh()
    }

    fun goToShipAuction() {
        findNavController().navigate(R.id.action_shipRepairFragment_to_shipAuctionFragment)
    }

    fun goToShipEquipment() {
        findNavController().navigate(R.id.action_shipRepairFragment_to_shipEquipmentFragment)
    }

    fun repairShip() {
        GameLocator.campaign()?.let { campaign ->
            val ship = unit.selected.value as Ship
            // Any position outside 0 to 3 reaches the else branch and throws.
            val repairIndex = binding.repairSpinner.selectedItemPosition
            campaign.playerLocation()?.let {
                if (it.isSettlement()) {
                    val dock = it.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock?
                    dock?.let {
                        // The price is taken before the ship is changed, so getBonus sees the ship
                        // as it was before the repair.
                        val deltaCrew = it.getBonus(ship, repairIndex)
                        // The repair price is paid from the player fleet's wealth.
                        campaign.playerFleet().addWealth(-deltaCrew)
                        // 0 repairs everything fully, 1-3 repair a single part by one step
                        when (repairIndex) {
                            0 -> {
                                // For example, a hull of 40 with maxHull 100 becomes 100.
                                ship.hull = ship.maxHull
                                ship.masts = ship.maxMasts
                                ship.rigging = ship.maxRigging
                            }
                            1 -> {
                                // This raises the hull by one step, so 40 becomes 41.
                                ship.hull++
                            }
                            2 -> {
                                ship.masts++
                            }
                            3 -> {
                                ship.rigging++
                            }
                            else -> {
                                throw IllegalArgumentException("illegal repair order: $repairIndex")
                            }
                        }
                        // The campaign is notified only after the payment and the stat change have
                        // both gone through.
                        campaign.notifyChange(24, this)
                    }
                }
            }
        }
        // This runs even without a campaign, location or dock, so the screen still refreshes.
        updateImages()
    }

    fun applyRepairType() {
        val repairIndex = binding.repairSpinner.selectedItemPosition
        // The choice is stored on the view model, and updateImages then recomputes the costs for
        // it.
        viewModel.repairChoice = repairIndex
        updateImages()
    }
}
