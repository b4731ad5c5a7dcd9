/*
 * Shows the result of the land battle stored as the campaign's battle setup, with the player's
 * units listed. A tap on a unit selects it in the result model and refreshes it. The unit list is
 * read fresh from the battle on every count and bind. Leaving, by the done button or back, clears
 * the battle setup and returns to the map screen, creating it if it isn't on the back stack.
 */
package com.selralix.pirates2.ui.landcombat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.battle.ui.BattleResultViewModel
import app.campaign.Campaign
import app.ui.base.BaseUnitFragment
import app.ui.binding.LandCombatEndBinding
import app.unit.Unit
import com.selralix.Game
import com.selralix.pirates2.R

/**
 * The screen after a land battle: the outcome, both sides' casualties and the player's units, one
 * of which can be picked to see how it fared. Leaving clears the campaign's battle, so the game
 * goes back to the map and a load no longer reopens the battle.
 */
class LandCombatEndFragment : BaseUnitFragment() {

    /**
     * Held only while the view exists and released in onDestroyView.
     */
    private var binding: LandCombatEndBinding? = null
    lateinit var viewModel: BattleResultViewModel
    val listAdapter = ListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = LandCombatEndBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(BattleResultViewModel::class.java)
        b.setFragment(this)
        b.setViewModel(viewModel)
        b.panelHeader.setFirstViewModel(this)
        b.panelHeader.setSecondViewModel(viewModel)
        b.panelFooter.setPlayer(this)
        b.panelFooter.setShip(viewModel)
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume shows current results when the screen comes back into view.
        updateImages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun loadContent() {
    }

    override fun updateImages() {
        super.updateImages()
        // The model is refreshed before the list is redrawn.
        viewModel.refresh()
        listAdapter.notifyDataSetChanged()
    }

    /** The player's units, those still standing first, then those routed. */
    private fun units(): List<Unit> {
        // Gives an empty list when the world isn't a campaign or has no battle, as after
        // leaveCombat.
        val battle = (Game.world as? Campaign)?.battleSetup ?: return ArrayList()
        // With 3 active and 2 routed units, positions 0 to 2 are the active ones and 3 to 4 the
        // routed ones.
        return battle.player1.activeUnits + battle.player1.routedUnits
    }

    fun onUnitClick(unit: Unit) {
        viewModel.setSelectedUnit(unit)
        // The selection alone doesn't redraw the result; refresh does.
        viewModel.refresh()
    }

    /** Back leaves the screen as the done button does. */
    override fun navigateUp() {
        leaveCombat()
    }

    fun leaveCombat() {
        (Game.world as? Campaign)?.battleSetup = null
        val nav = findNavController()
        // popBackStack returns false when the map screen isn't on the back stack; a new one is
        // opened then.
        if (!nav.popBackStack(R.id.gameFragment, false))
            nav.navigate(R.id.gameFragment)
    }

    inner class ListAdapter : RecyclerView.Adapter<ListAdapter.UnitHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_combat_log, parent, false)
            return UnitHolder(view)
        }

        override fun onBindViewHolder(holder: UnitHolder, position: Int) {
            val unit = units()[position]
            holder.unit = unit
            // A unit with maxStrength 40 shows as its name followed by "(40)".
            holder.text.text = "${unit.name} (${unit.maxStrength})"
        }

        /**
         * Recounted from the battle each time, so the list follows the battle setup.
         */
        override fun getItemCount(): Int = units().size

        inner class UnitHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
            val text = view.findViewById<View>(R.id.CombatLogEntry) as TextView
            var unit: Unit? = null

            init {
                // Only the text view takes the click, not the whole row.
                text.setOnClickListener(this)
            }

            override fun onClick(v: View?) {
                // Before the first bind the holder has no unit and a click does nothing.
                unit?.let { onUnitClick(it) }
            }
        }
    }
}
