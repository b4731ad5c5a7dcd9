/*
 * Lets the player move people between the shore party and the fleet's ship through a CrewAdapter.
 * On creation and on every updateImages, the unit model is put in its landing phase and its
 * selection is reloaded. The adapter then gets both groups and a troop list of one entry per kind
 * of person. The two titles are underlined to show which side the selection mode points at.
 */
package com.selralix.pirates2.ui.location

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.cargo.CrewAdapter
import app.cargo.FleetViewModel
import app.item.CrewGroup
import app.people2.Person
import app.ui.base.BaseUnitFragment
import app.ui.binding.LandingTroopsFragmentBinding
import app.ui.port.PortViewModel
import app.util.GameLocator

/**
 * Picks the troops of the shore party: the people move between the party (left) and the fleet's
 * ship (right) through the crew list.
 */
class LandingTroopsFragment : BaseUnitFragment() {

    private var binding: LandingTroopsFragmentBinding? = null
    lateinit var viewModel: PortViewModel
    val troopAdapter: CrewAdapter = CrewAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = LandingTroopsFragmentBinding.inflateLandingTroops(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(PortViewModel::class.java)
        // The phase is chosen before loadSelection, so the selection loaded is the landing's.
        unit.choosePhase(FleetViewModel.Phase.LANDING)
        unit.loadSelection()
        b.setFragment(this)
        b.setLandingViewModel(viewModel)
        b.setTroopsViewModel(unit)
        b.HeaderPanel?.setPlayer(this)
        b.HeaderPanel?.setShip(viewModel)
        b.FooterPanel?.setFirstViewModel(this)
        b.FooterPanel?.setSecondViewModel(viewModel)
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun updateImages() {
        super.updateImages()
        binding?.let {
            // Mode 0 underlines titleText; any other mode underlines title instead.
            it.titleText.paintFlags = if (getSelectMode() == 0) Paint.UNDERLINE_TEXT_FLAG else 0
            it.title.paintFlags = if (getSelectMode() == 0) 0 else Paint.UNDERLINE_TEXT_FLAG
        }
        // Reloaded on every refresh, since moves change the groups.
        unit.loadSelection()
        viewModel.refresh()
        // The adapter gets the party, the other group and the deduplicated troop list together.
        troopAdapter.setData(unit.selected.value, unit.opposed.value, buildTroopList())
        troopAdapter.notifyDataSetChanged()
    }

    /** One entry for each kind of people in the party or on the ship, the party's first. */
    private fun buildTroopList(): List<Person> {
        // With no party selected the list is empty.
        val party: CrewGroup = unit.selected.value ?: return ArrayList()
        val list = ArrayList<Person>()
        for (p in party.people + (unit.opposed.value?.people ?: ArrayList()))
            // Duplicates by id are skipped, so the first one found wins and the party's people
            // come before the ship's: party A, B and ship B, C give A, B, C.
            if (list.all { it.id != p.id })
                // Each entry is a new Person with the source's id, name and experience, and 1 in
                // place of the source's fourth value.
                GameLocator.add(list, Person(p.id, p.name, p.experience, 1, 0, 0))
        GameLocator.prune(list)
        return list
    }
}
