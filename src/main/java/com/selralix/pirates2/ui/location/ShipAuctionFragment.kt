/*
 * Runs the dock auction screen, where a unit selection inherited from BaseUnitFragment switches
 * between the player's fleet ships and the dock's auctioned ships. onCreateView must run first: it
 * puts the selection into the auction phase, loads it, and assigns the two lateinit view models
 * that every later method uses. Buying and selling go through confirmation dialogs whose OK
 * handlers move a Ship between the player fleet and the dock's auctions list and change the
 * player's wealth. After any change to the selection or phase, the same sequence follows: reload
 * the selection, copy the phase into auctionMode, refresh the unit list and redraw through
 * updateImages.
 */
package com.selralix.pirates2.ui.location

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.selralix.pirates2.R
import app.ui.binding.BaseShipAuctionBinding as FragmentShipAuctionBinding
import app.location.BuildingType
import app.location.Dock
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.cargo.FleetViewModel
import app.cargo.CrewViewModel as ShipModel
import app.ui.port.DockBuyViewModel as ShipAuctionViewModel
import game.world.text.ResourceStrings
import app.util.GameLocator

class ShipAuctionFragment : BaseUnitFragment() {

    /**
     * Both view models are assigned in onCreateView; reading either before then throws
     * UninitializedPropertyAccessException, so updateImages and the dialog handlers depend on the
     * view having been created.
     */
    lateinit var viewModel: ShipAuctionViewModel
    lateinit var shipModel: ShipModel

    /**
     * Refreshes the unit list first, so the selection read afterwards is current. It then hands
     * the selected ship, or null when none is selected, to both view models before asking the
     * auction model to refresh.
     */
    override fun updateImages() {
        super.updateImages()
        refreshUnits()
        viewModel.updateForShip(unit.selected.value as Ship?)
        shipModel.update(unit.selected.value as Ship?)
        viewModel.refresh()
    }

    fun showBuyDialog() {
        val campaign = GameLocator.campaign()
        if (campaign != null) {
            val loc = campaign.playerLocation()
            // The cast is nullable, so a null location or a location without a docks building
            // leaves dock null, and no dialog is shown.
            val dock = loc?.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock?
            if (dock != null) {
                val player = campaign.playerFleet()
                val builder = AlertDialog.Builder(context!!)
                val newShip = unit.selected.value as Ship?
                // overBudget is true for an auctioned ship the purse can pay
                if (newShip != null && viewModel.overBudget.value == true) {
                    // getCost depends on GameLocator.gameData(), which is asserted non-null here.
                    val cost = newShip.getCost(GameLocator.gameData()!!)
                    builder.setMessage(ResourceStrings.format(R.string.docks_txt_surebuy, cost.toString()))
                            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ ->
                                player.addWealth(-cost)
                                newShip.legal = true
                                player.addShip(newShip)
                                // The ship is moved, not duplicated: it joins the player fleet and
                                // leaves dock.auctions. The selection is then reloaded and the
                                // phase flag copied again, so the views show the changed lists.
                                dock.auctions.remove(newShip)
                                unit.loadSelection()
                                viewModel.auctionMode.setValue(unit.phase == FleetViewModel.Phase.AUCTION)
                                refreshUnits()
                                updateImages()
                            })
                            .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                    val alert = builder.create()
                    alert.show()
                }
            }
        }
    }

    fun resetShipSelection() {
        // Steps the selection with selectNext and redraws; confirmShipSelection below does the
        // same with selectPrevious.
        unit.selectNext()
        updateImages()
    }

    fun confirmShipSelection() {
        unit.selectPrevious()
        updateImages()
    }

    fun showSellDialog() {
        val campaign = GameLocator.campaign()
        if (campaign != null) {
            val loc = campaign.playerLocation()
            val dock = loc?.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock?
            if (dock != null) {
                val player = campaign.playerFleet()
                val ship = unit.selected.value as Ship?
                if (ship != null) {
                    val builder = AlertDialog.Builder(context!!)
                    // Collects the player's ships whose hull is null. With more than one, the
                    // suresell wording is used, otherwise suresellnone. Every group element is
                    // cast to Ship, so an element of another type would throw ClassCastException.
                    val dockShips = ArrayList<Ship>()
                    for (a in player.groupIterator()) {
                        if ((a as Ship).hull == null) {
                            dockShips.add(a)
                        }
                    }
                    val upkeep = dock.getUpkeep(ship)
                    // The sale price is the ship's value plus the dock upkeep. A value of 500 and
                    // an upkeep of 40 give 540, which is shown in the message and credited on OK.
                    val price = ship.sumValue(dock) + upkeep
                    when {
                        dockShips.size > 1 -> {
                            builder.setMessage(ResourceStrings.format(R.string.docks_txt_suresell,
                                    price.toString()))
                        }
                        else -> builder.setMessage(ResourceStrings.format(R.string.docks_txt_suresellnone,
                                price.toString()))
                    }
                    builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ ->
                        when {
                            // The sale only goes through while the fleet has more than one group,
                            // so this dialog cannot sell the last one; otherwise the
                            // port_txt_fail_sell message is shown.
                            player.groupCount > 1 -> {
                                player.removeShip(ship)
                                player.removeGroup(ship)
                                player.addWealth(price)
                                // items2 is emptied before the ship is added to the dock's
                                // auctions, so its contents do not go with it.
                                ship.items2.clear()
                                dock.auctions.add(ship)
                                unit.loadSelection()
                                viewModel.auctionMode.setValue(unit.phase == FleetViewModel.Phase.AUCTION)
                                refreshUnits()
                                updateImages()
                            }
                            else -> {
                                showMessage(ResourceStrings.getString(R.string.port_txt_fail_sell))
                            }
                        }
                    })
                    builder.setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                    val alert = builder.create()
                    alert.show()
                }
            }
        }
    }

    fun toggleAuctionMode() {
        // Any phase other than FLEET, not only AUCTION, switches the selection to FLEET.
        if (unit.phase == FleetViewModel.Phase.FLEET) {
            unit.chooseSelection(FleetViewModel.Phase.AUCTION)
        } else {
            unit.chooseSelection(FleetViewModel.Phase.FLEET)
        }
        unit.loadSelection()
        viewModel.auctionMode.setValue(unit.phase == FleetViewModel.Phase.AUCTION)
        refreshUnits()
        updateImages()
}
    // Inflates the view and binds the fragment and its view models to it
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binder =  FragmentShipAuctionBinding.inflate(inflater, container, false)
        binder.setFragment(this)
        // The auction phase is chosen before the view models are created, so the screen opens on
        // the dock's ships and auctionMode is set from that phase below.
        unit.chooseSelection(FleetViewModel.Phase.AUCTION)
        unit.loadSelection()
        val fleetViewModel: ShipAuctionViewModel = ViewModelProviders.of(this).get(ShipAuctionViewModel::class.java)
        viewModel = fleetViewModel
        binder.setViewModel(viewModel)
        // The header and footer bindings each receive this fragment and the auction view model.
        binder.header.apply {
            firstViewModel = this@ShipAuctionFragment
            secondViewModel = viewModel
        }
        binder.footer.apply {
            player = this@ShipAuctionFragment
            ship = this@ShipAuctionFragment.viewModel
        }
        viewModel.apply {
            auctionMode.setValue(unit.phase == FleetViewModel.Phase.AUCTION)
            updateForShip(unit.selected.value as Ship?)
            visible.setValue(true)
        }
        val shipViewModel: ShipModel = ViewModelProviders.of(this).get(ShipModel::class.java)
        shipModel = shipViewModel
        binder.viewShip.viewModel = shipModel
        binder.viewShipName.shipViewModel = shipModel
        // Tying the binding to the view lifecycle means it observes LiveData only while the view
        // exists, so updates stop once the view is destroyed.
        binder.lifecycleOwner = viewLifecycleOwner
        return binder.root
    }
}
