/*
 * Runs the sea-combat screen. It inflates a data-bound layout and wires three fragment-scoped view
 * models plus the shared `unit` selection, then turns button presses into orders on the current
 * campaign's `opposingFleet` battle. Stance and target orders change the selected ship's combat
 * state directly; turn actions go through `onUnitSelected`, which lets the first battle unit act,
 * resolves the battle state and may run further rounds. After each change, `updateImages` re-reads
 * the selected and opposed ships, rebuilds the message list and draws both ship icons into one
 * bitmap, placed by their distance. `onEndCombat` does nothing until the battle is over; it then
 * settles the fleets and navigates to a story, the end screen or back.
 */
package com.selralix.pirates2.ui.shipcombat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.util.GameLocator
import com.selralix.Game
import campaign.party.Party
import app.campaign.Campaign
import com.selralix.pirates2.R
import app.ui.binding.SeaCombatFragmentBinding as FragmentSeaCombatBinding
import app.empire.Empire
import app.location.Location
import app.ship.Ship
import app.combat.engine.CombatAction
import app.combat.engine.CombatAi
import app.combat.engine.FleetBattle
import app.combat.engine.ShipAttitude
import app.combat.engine.TargetFocus
import app.ui.base.BaseUnitFragment
import app.ship.tactics.CombatTutorial as CombatViewModel
import app.ship.tactics.TacticsViewModel as OpponentModel
import app.ship.tactics.ShipTacticsDialog
import app.cargo.FleetViewModel
import app.cargo.CrewViewModel as ShipModel
import game.render.Images

class SeaCombatFragment : BaseUnitFragment() {

    /**
     * Canvas size before scaling: `updateImages` multiplies both values by `Images.density()`, so
     * a factor of 2 gives a 480×240 bitmap.
     */
    private val canvasWidth = 240
    private val canvasHeight = 120

    private lateinit var binding: FragmentSeaCombatBinding

    private lateinit var viewModel: CombatViewModel
    private lateinit var selectedShip: ShipModel
    private lateinit var opponentShip: OpponentModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSeaCombatBinding.inflate(inflater, container, false)
        binding.fragment = this

        // Chooses the combat phase for the unit selection and loads it before any binding or
        // handler reads `unit.selected` or `unit.opposed`.
        unit.chooseSelection(FleetViewModel.Phase.COMBAT)
        unit.loadSelection()

        // `ViewModelProviders.of(this)` scopes each model to this fragment, so repeated lookups
        // return the same instance as long as the fragment lives.
        viewModel = ViewModelProviders.of(this)[CombatViewModel::class.java]
        binding.presenter = viewModel
        binding.combatState = unit
        binding.header.setFirstViewModel(this)
        binding.header.setSecondViewModel(viewModel)
        binding.footer.setPlayer(this)
        binding.footer.setShip(viewModel)

        // Create and bind the view models
        selectedShip = ViewModelProviders.of(this)[ShipModel::class.java]
        opponentShip = ViewModelProviders.of(this)[OpponentModel::class.java]
        binding.viewModel = selectedShip
        binding.callbacks = opponentShip
        // Neutral is the default stance and the button that `updateImages` falls back to when
        // another stance is not allowed.
        binding.neutralButton.isChecked = true

        // Binding to the view lifecycle stops LiveData updates once the view is destroyed, even
        // while the fragment itself survives.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.visible.value = true
        return binding.root
    }

    /**
     * Needs an active battle and a selected ship; the cast fails if nothing is selected. The
     * target comes from `CombatAi` and is searched against the player's fleet in this battle.
     */
    fun board(@Suppress("UNUSED_PARAMETER") view: View) {
        val battle = GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        ship.combatState.attitude = ShipAttitude.ORDER_BOARD
        ship.combatState.target = CombatAi(battle, ship, battle.playerFleet).findBestTarget()
        showMessage(StringBuilder("Instructing ").apply {
            append(ship.name2)
            append(" to board ")
            append(ship.combatState.target?.name2)
        }.toString())
        updateImages()
    }

    /**
     * These one-line actions all spend the active unit's turn through `onUnitSelected`.
     */
    fun close() = onUnitSelected(CombatAction.CLOSE)

    fun engage(@Suppress("UNUSED_PARAMETER") view: View) {
        val battle = GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        ship.combatState.attitude = ShipAttitude.ORDER_ENGAGE
        ship.combatState.target = CombatAi(battle, ship, battle.playerFleet).findBestTarget()
        showMessage(StringBuilder("Instructing ").apply {
            append(ship.name2)
            append(" to engage ")
            append(ship.combatState.target?.name2)
        }.toString())
        updateImages()
    }

    /**
     * Only the fire focus is reset; the attitude and target are left as they are. The battle
     * lookup only acts as a guard.
     */
    fun clearStance(@Suppress("UNUSED_PARAMETER") view: View) {
        GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        ship.combatState.focus = TargetFocus.NONE
        updateImages()
    }

    fun evade() = onUnitSelected(CombatAction.EVADE)

    fun fireBroadside() = onUnitSelected(CombatAction.BROADSIDE)

    /**
     * Returns early unless a battle exists and reports `isOver`, so pressing the button during a
     * fight has no effect.
     */
    fun onEndCombat(@Suppress("UNUSED_PARAMETER") view: View) {
        val campaign = GameLocator.campaign() ?: return
        val battle = GameLocator.campaign()?.opposingFleet
        if (battle == null || !battle.isOver) return
        val world = Game.world as Campaign
        // A destroyed enemy fleet is taken out of the world, its location and its own location
        // reference.
        if (battle.enemyFleet.isEmpty()) {
            // Enemy fleet was destroyed
            val enemyFleet = battle.enemyFleet
            world.groups.remove(enemyFleet)
            (enemyFleet.location as Location?)?.removeForce(enemyFleet)
            enemyFleet.location = null
        } else {
            // Advance the fleet along its move path according to its speed
            battle.enemyFleet.moveTime += 12 * battle.enemyFleet.minGroupSpeed
            if (battle.enemyFleet.movePath.isNotEmpty()) {
                var previous = battle.enemyFleet.location
                var next = battle.enemyFleet.movePath[0] as Location
                var cost = next.getMovementCost(previous, battle.enemyFleet)
                // Each pass spends the step cost, moves the fleet from its old location to the
                // next one and pops that path entry. The cost is recomputed from the new position
                // only while path entries remain.
                while (battle.enemyFleet.moveTime >= cost && battle.enemyFleet.movePath.isNotEmpty()) {
                    battle.enemyFleet.moveTime -= cost
                    (battle.enemyFleet.location as Location?)?.removeForce(battle.enemyFleet)
                    battle.enemyFleet.location = next
                    (battle.enemyFleet.location as Location?)?.addForce(battle.enemyFleet)
                    battle.enemyFleet.movePath.removeAt(0)
                    previous = next
                    if (battle.enemyFleet.movePath.isNotEmpty()) {
                        next = battle.enemyFleet.movePath[0] as Location
                        cost = next.getMovementCost(previous, battle.enemyFleet)
                    }
                }
            }
        }
        // Each loss or capture strips the player fleet down to its flagship, resets that ship and
        // selects the enemy fleet. A navy capture also calls `handleCapture` for the first
        // character.
        when (battle.state) {
            FleetBattle.CombatState.SUNK -> {
                battle.playerFleet.groups.clear()
                battle.playerFleet.addGroup(battle.flagship as Ship)
                (battle.flagship as Ship).resetAfterBattle()
                GameLocator.campaign()?.selectedFleet = battle.enemyFleet
            }

            FleetBattle.CombatState.CAPTURED_NATIVES -> {
                battle.playerFleet.groups.clear()
                battle.playerFleet.addGroup(battle.flagship as Ship)
                (battle.flagship as Ship).resetAfterBattle()
                GameLocator.campaign()?.selectedFleet = battle.enemyFleet

            }

            FleetBattle.CombatState.CAPTURED_PIRATES -> {
                battle.playerFleet.groups.clear()
                battle.playerFleet.addGroup(battle.flagship as Ship)
                (battle.flagship as Ship).resetAfterBattle()
                GameLocator.campaign()?.selectedFleet = battle.enemyFleet

            }

            FleetBattle.CombatState.CAPTURED_NAVY -> {
                battle.playerFleet.groups.clear()
                battle.playerFleet.addGroup(battle.flagship as Ship)
                (battle.flagship as Ship).resetAfterBattle()
                GameLocator.campaign()?.selectedFleet = battle.enemyFleet
                GameLocator.campaign()?.handleCapture(
                    GameLocator.campaign()!!.firstCharacter,
                    battle.enemyFleet,
                    null
                )
            }

            // On a win, `enemyFleet` is replaced by a new party of the same faction that holds the
            // plunder. Player ships marked PRIZE move into it, and each is recorded as a loss for
            // that faction.
            FleetBattle.CombatState.WON -> {
                val party = battle.enemyFleet
                battle.enemyFleet = Party("FLT@PLUNDER", party.faction)
                val prizeShips = battle.playerFleet.groups.filter { (it as Ship).combatState.attitude == ShipAttitude.PRIZE }
                for (p in prizeShips) {
                    battle.enemyFleet.addGroup(p)
                    battle.playerFleet.removeGroup(p)
                    (party.faction as Empire).recordShipLoss(p as Ship)
                }
            }
            else -> {}
        }
        // Runs after the outcome branch, so after a win the selected fleet is the plunder party,
        // not the defeated one.
        campaign.selectedFleet = battle.enemyFleet
        // Loss and capture states choose a story and fall through to the story screen. A win goes
        // back if there was no plunder and to the end screen otherwise. Every other state goes
        // back. `opposingFleet` is cleared on each of these paths.
        when (battle.state) {
            FleetBattle.CombatState.SUNK -> campaign.startStory("outro_sunk")
            FleetBattle.CombatState.CAPTURED_NATIVES -> campaign.startStory("sea_capture_natives")
            FleetBattle.CombatState.CAPTURED_PIRATES -> campaign.startStory("sea_capture_pirates")
            FleetBattle.CombatState.CAPTURED_NAVY -> campaign.startStory("sea_capture_navy")
            FleetBattle.CombatState.WON -> {
                if (battle.enemyFleet.isEmpty()) {
                    campaign.opposingFleet = null
                    findNavController().navigateUp()
                } else {
                    findNavController().navigate(R.id.action_seaCombatFragment_to_seaCombatEndFragment)
                }
                return
            }
            else -> {
                campaign.opposingFleet = null
                findNavController().navigateUp()
                return
            }
        }
        campaign.opposingFleet = null
        findNavController().navigate(R.id.action_seaCombatFragment_to_storyFragment)
    }

    fun grapple() = onUnitSelected(CombatAction.GRAPPLE)

    fun hail() = onUnitSelected(CombatAction.HAIL)

    fun melee() = onUnitSelected(CombatAction.MELEE)

    /**
     * Helm and sail presses are accepted but do nothing.
     */
    fun onHelmClick(@Suppress("UNUSED_PARAMETER") view: View) = Unit

    fun onSailClick(@Suppress("UNUSED_PARAMETER") view: View) = Unit

    fun repair() = onUnitSelected(CombatAction.REPAIR)

    /**
     * The selected ship is handed to the dialog's listener before it is shown.
     */
    fun showTactics(@Suppress("UNUSED_PARAMETER") view: View) {
        val ship = unit.selected.value as Ship
        ShipTacticsDialog().apply {
            listener.selectedShip = ship
        }.show(fragmentManager!!, "SHIP_TACTICS_DIALOG")
    }

    fun surrender() = onUnitSelected(CombatAction.SURRENDER)

    fun targetCrew(@Suppress("UNUSED_PARAMETER") view: View) {
        GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        ship.combatState.focus = TargetFocus.CREW
        updateImages()
    }

    fun targetRigging(@Suppress("UNUSED_PARAMETER") view: View) {
        GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        ship.combatState.focus = TargetFocus.RIGGING
        updateImages()
    }

    fun ungrapple() = onUnitSelected(CombatAction.UNGRAPPLE)

    /**
     * Sets only the withdraw attitude and keeps the existing target.
     */
    fun withdraw(@Suppress("UNUSED_PARAMETER") view: View) {
        GameLocator.campaign()?.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        ship.combatState.attitude = ShipAttitude.ORDER_WITHDRAW
        showMessage("Instructing ${ship.name2} to withdraw from the encounter")
        updateImages()
    }

    override fun updateImages() {
        super.updateImages()
        val campaign = GameLocator.campaign() ?: return
        val battle = campaign.opposingFleet ?: return
        val ship = unit.selected.value as Ship
        // The opposed ship may be null; drawing then falls back to the selected ship's target.
        val opposedShip = unit.opposed.value as Ship?
        viewModel.update(ship, opposedShip)
        selectedShip.update(ship)
        opponentShip.update(opposedShip)
        // Refresh the tactic layout
        val inflater = activity!!.layoutInflater
        // Message rows are rebuilt from scratch on each refresh, one TextView for each battle
        // message.
        binding.tacticLayout.removeAllViews()
        for (m in battle.messages) {
            val v = inflater.inflate(R.layout.common_text_entry, binding.tacticLayout, false) as TextView
            v.text = m
            binding.tacticLayout.addView(v)
        }
        // Compose the ship images
        val spW = Math.round(canvasWidth * Images.density())
        val spH = Math.round(canvasHeight * Images.density())
        val shipImage = Bitmap.createBitmap(spW, spH, Bitmap.Config.ARGB_8888)
        val p = 0 // padding
        val w = spW / 2
        val h = spH - p
        val s = Rect(0, 0, w, h)
        var left: Rect? = null
        var right: Rect? = null
        val opponent = opposedShip ?: ship.combatState.target
        // Distance to the ship's target picks the layout. Up to 5: ships overlap at 80–320 and
        // 160–400. Up to 15: 40–280 and 200–440. Up to 30: the two halves meet edge to edge. Up to
        // 40: quarter-size ships in the lower half, at 0–120 and 300–420. Beyond 40: only the
        // player's ship, small.
        val dist = ship.distanceTo(ship.combatState.target)
        if (dist <= 5) {
            left = Rect(w / 3, p, w + w / 3, h + p)
            right = Rect(spW - w - w / 3, p, spW - w / 3, h + p)
        } else if (dist <= 15) {
            left = Rect(w / 6, p, w + w / 6, h + p)
            right = Rect(spW - w - w / 6, p, spW - w / 6, h + p)
        } else if (dist <= 30) {
            left = Rect(0 + p, p, w, h + p)
            right = Rect(spW - w, p, spW, h + p)
        } else if (dist <= 40) {
            left = Rect(0 + p, h / 2 + p, w / 2, h + p)
            right = Rect(spW - w / 2 - w / 4, h / 2 + p, spW - w / 4, h + p)
        } else {
            left = Rect(0 + p, h / 2 + p, w / 2, h + p)
        }
        // A sunk player ship hides the left icon and shows the opponent full size on the right.
        // The opponent check runs afterwards, so if both hulls are destroyed the player's ship is
        // the one drawn.
        if (ship.isHullDestroyed()) {
            left = null
            right = Rect(spW - w, p, spW, h + p)
        }
        if (opponent == null || opponent.isHullDestroyed()) {
            right = null
            left = Rect(0 + p, p, w, h + p)
        }
        val canvas = Canvas(shipImage)
        // Clears the bitmap to fully transparent before the icons are painted onto it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (left != null) {
            canvas.drawBitmap(ship.icon2, s, left, null)
        }
        if (opponent != null && right != null) {
            canvas.drawBitmap((opponent).icon2, s, right, null)
        }

        binding.shipIcon.setImageBitmap(shipImage)
        // A null LiveData value counts as false. When low risk is not reported, a pressed
        // aggressive button is switched to neutral; the defensive button does the same when
        // capture is not possible.
        if (!(viewModel.isLowRisk.value ?: false)) {
            if (binding.aggressiveButton.isPressed) {
                binding.neutralButton.isPressed = true
            }
        }
        if (!(viewModel.canCapture.value ?: false)) {
            if (binding.defensiveButton.isPressed) {
                binding.neutralButton.isPressed = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Images are refreshed before the unit list.
        updateImages()
        refreshUnits()
    }

    /**
     * Only the first entry of `battle.units` acts. If the battle is over or that slot is null,
     * combat is ended instead; an empty list only refreshes the screen.
     */
    fun onUnitSelected(order: CombatAction) {
        val battle = GameLocator.campaign()?.opposingFleet ?: return
        if (battle.units.isNotEmpty()) {
            val activeShip = battle.units[0] as Ship?
            if (battle.isOver || activeShip == null) {
                battle.endCombat()
            } else {
                // The order is performed, then checked for escape, then the next ship is chosen
                // and the battle state is recomputed. Further rounds run only when there is a next
                // ship.
                activeShip.performCombatAction(battle, order, activeShip.name2)
                battle.checkEscape(activeShip, order)
                val nextShip = battle.updateUnits(activeShip) as Ship?
                battle.state = battle.resolveState()
                if (nextShip != null) {
                    battle.runRounds()
                }
            }
        }
        updateImages()
    }

    /**
     * Up navigation from the base class does nothing here; this screen leaves through the
     * navigation in `onEndCombat`.
     */
    override fun navigateUp() = Unit

    override fun loadContent() {
    }
}
