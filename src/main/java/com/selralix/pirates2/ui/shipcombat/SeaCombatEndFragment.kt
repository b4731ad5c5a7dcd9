/*
 * Shows the result screen after a sea battle: it wires the view models into the layout, draws the
 * player's selected ship and the opposing ship into one bitmap, and lists the opposing fleet's
 * messages. onCreateView sets the plunder phase and loads the selection on unit before binding
 * anything. updateImages runs on resume and after a seizure, and redraws the ships and rebuilds
 * the message list. Seizing moves the opposed ship into the player's fleet. Leaving clears the
 * campaign's opposing fleet and pops the back stack.
 */
package com.selralix.pirates2.ui.shipcombat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import game.world.text.ResourceStrings
import app.campaign.Campaign
import app.ui.binding.SeaCombatEndBinding as FragmentSeaCombatEndBinding
import app.empire.Empire
import app.ship.ImprisonedCheck
import app.ship.PositiveCountCheck
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.ship.tactics.TacticsViewModel as OpponentModel
import app.ship.tactics.PlunderTutorial as SeaCombatEndViewModel
import app.cargo.FleetViewModel
import app.cargo.CrewViewModel as ShipModel
import game.render.Images
import com.selralix.Game
import com.selralix.pirates2.R
import kotlin.math.roundToInt
import app.util.GameLocator

class SeaCombatEndFragment : BaseUnitFragment() {
    private lateinit var binding: FragmentSeaCombatEndBinding
    private lateinit var viewModel: SeaCombatEndViewModel
    private lateinit var selectedShip: ShipModel
    private lateinit var opponentShip: OpponentModel

    /**
     * Base sizes that drawShipImages multiplies by Images.density; the width is twice the height,
     * so each half of the picture is about square.
     */
    private val sHeight = 120

    private val sWidth = 2 * sHeight

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSeaCombatEndBinding.inflate(inflater, container, false)
        binding.fragment = this
        // Phase and selection are set before unit is bound as summaryModel.
        unit.choosePhase(FleetViewModel.Phase.PLUNDER)
        unit.loadSelection()
        viewModel = ViewModelProviders.of(this)[SeaCombatEndViewModel::class.java]
        binding.secondModel = viewModel
        binding.summaryModel = unit
        binding.headerBinding.setFirstViewModel(this)
        binding.headerBinding.setSecondViewModel(viewModel)
        binding.footerBinding.setPlayer(this)
        binding.footerBinding.setShip(viewModel)
        selectedShip = ViewModelProviders.of(this)[ShipModel::class.java]
        opponentShip = ViewModelProviders.of(this)[OpponentModel::class.java]
        binding.moraleModel = selectedShip
        binding.firstModel = opponentShip
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.visible.value = true
        return binding.root
    }

    override fun updateImages() {
        super.updateImages()
        viewModel.refresh()
        // unit.selected must hold a Ship or the cast throws, while opposed may be null.
        drawShipImages(unit.selected.value as Ship, unit.opposed.value as Ship?)
        selectedShip.update(unit.selected.value as Ship)
        opponentShip.update(unit.opposed.value as Ship?)
        val inflater = activity!!.layoutInflater
        // Clearing first keeps repeated calls from stacking duplicate messages; nothing is added
        // when there is no campaign or opposing fleet.
        binding.textContainer.removeAllViews()
        GameLocator.campaign()?.opposingFleet?.messages?.forEach {
            val tv = inflater.inflate(R.layout.common_text_entry, binding.textContainer, false) as TextView
            tv.text = it
            binding.textContainer.addView(tv)
        }
    }

    fun openCargo() {
        findNavController().navigate(R.id.action_seaCombatEndFragment_to_cargoFragment)
    }

    fun leaveCombat() {
        // The fleet is only cleared when present, but the back stack is popped either way.
        if (GameLocator.campaign()?.opposingFleet != null) {
            (Game.world as Campaign).opposingFleet = null
        }
        findNavController().popBackStack()
    }

    fun openItems() {
        findNavController().navigate(R.id.action_seaCombatEndFragment_to_itemsFragment)
    }

    fun seizeShip() {
        // Does nothing when there is no opposing fleet.
        val opposingFleet = GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.opposed.value as Ship
        val campaign = Game.world as Campaign
        opposingFleet.enemyFleet.removeShip(ship)
        opposingFleet.addMessage(ResourceStrings.get(R.string.combat_txt_seize, ship.name2))
        (opposingFleet.enemyFleet.faction as Empire).recordShipLoss(ship)
        // Prisoners and crew are checked before the ship joins the player's fleet.
        GameLocator.applyCheck(ship.prisoners, ImprisonedCheck)
        GameLocator.applyCheck(ship.crew, PositiveCountCheck)
        campaign.playerFleet().addShip(ship)
        // Reselects from what is left of the enemy fleet; the !! needs the opposing fleet to still
        // be set, then the adapter and images are refreshed.
        unit.chooseSelection(GameLocator.campaign()!!.opposingFleet?.enemyFleet!!)
        getAdapter().notifyDataSetChanged()
        updateImages()
        refreshUnits()
    }

    override fun loadContent() {
    }

    override fun onResume() {
        super.onResume()
        updateImages()
        refreshUnits()
    }

    // Draws both ships side by side; a destroyed ship (or a missing opponent) leaves only the other one.
    fun drawShipImages(selected: Ship, opposed: Ship?) {
        // Local values shadow the fields; with density 1.5 the bitmap is 360 by 180 and halfW is
        // 180.
        val sWidth = (this.sWidth * Images.density).roundToInt()
        val sHeight = (this.sHeight * Images.density).roundToInt()
        val combinedBitmap = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888)
        val halfW = sWidth / 2
        val totalH = sHeight - 0
        // The same source rectangle, in each icon2's own pixels, is used for both ships.
        val source = Rect(0, 0, halfW, totalH)
        // By default each ship gets a half-width slot pushed inward by a third of halfW; at 240 by
        // 120 the selected ship spans 40 to 160 and the opponent 80 to 200, so they overlap.
        var target1: Rect? = Rect(0 + halfW / 3, 0, halfW + halfW / 3, totalH)
        var target2: Rect? = Rect(sWidth - halfW - halfW / 3, 0, sWidth - halfW / 3, totalH)
        // With the selected hull destroyed, only the opponent is drawn, on the right half.
        if (selected.isHullDestroyed()) {
            target1 = null
            target2 = Rect(sWidth - halfW, 0, sWidth, totalH)
        }
        // This runs second, so when the opponent is null or destroyed the selected ship wins the
        // left half even if its own hull is destroyed.
        if (opposed?.isHullDestroyed() != false) {
            target1 = Rect(0, 0, halfW, totalH)
            target2 = null
        }
        val canvas = Canvas(combinedBitmap!!)
        // Clears the new bitmap to transparent before drawing.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        if (target1 != null) {
            canvas.drawBitmap(selected.icon2, source, target1, null)
        }
        if (opposed != null && target2 != null) {
            canvas.drawBitmap(opposed.icon2, source, target2, null)
        }
        binding.shipImage.setImageBitmap(combinedBitmap)
    }
}
