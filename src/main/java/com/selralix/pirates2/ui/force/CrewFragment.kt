/*
 * Shows the crews of the selected unit and its opponent through a CrewAdapter after choosing the
 * fleet phase selection. buildCrewList merges both crews into one list of new Person entries, kept
 * unique by id against the selected side, and passes it through GameLocator.prune. The list is
 * built in onCreateView and rebuilt on every updateImages call, and the view model is refreshed on
 * resume.
 */
package com.selralix.pirates2.ui.force

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.people2.Person
import app.item.CrewGroup
import app.ui.binding.CrewFragmentBinding as FragmentCrewBinding
import app.ui.base.BaseUnitFragment
import app.cargo.CrewAdapter
import app.cargo.FleetViewModel
import app.ui.crew.CrewDetailScreen as CrewViewModel
import app.util.GameLocator

class CrewFragment : BaseUnitFragment() {
    private lateinit var viewModel: CrewViewModel
    private lateinit var binding: FragmentCrewBinding
    /**
     * Created with the fragment, so it exists before onCreateView passes it its first data.
     */
    val crewAdapter: CrewAdapter = CrewAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCrewBinding.inflate(inflater, container, false)
        binding.fragment = this
        // The crews of the player's fleet, whichever screen chose the selection before
        unit.chooseSelection(FleetViewModel.Phase.FLEET)
        // Runs after chooseSelection, so it loads the selection that was just chosen.
        unit.loadSelection()
        viewModel = ViewModelProviders.of(this).get(CrewViewModel::class.java)
        binding.viewModel = viewModel
        viewModel.visible.value = true
        binding.resultModel = unit
        crewAdapter.setData(unit.selected.value as CrewGroup?, unit.opponent.value as CrewGroup?, buildCrewList())
        binding.header.firstViewModel = this
        binding.header.secondViewModel = viewModel
        binding.footer.player = this
        binding.footer.ship = viewModel
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    /**
     * Mode 0 underlines the selected ship's name and any other value the opponent's.
     */
    override fun updateImages() {
        super.updateImages()
        when {
            getSelectMode() == 0 -> {
                binding.ShipName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                binding.OppName.paintFlags = 0
            }
            else -> {
                binding.OppName.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                binding.ShipName.paintFlags = 0
            }
        }
        // The people are updated before the list is rebuilt, so the rebuild reads the updated
        // selection.
        unit.updatePeople()
        viewModel.refresh()
        // buildCrewList returns a new list each call, so the adapter receives fresh entries rather
        // than an edited copy.
        crewAdapter.setData(unit.selected.value as CrewGroup?, unit.opponent.value as CrewGroup?, buildCrewList())
        crewAdapter.notifyDataSetChanged()
        refreshUnits()
    }

    private fun buildCrewList(): List<Person> {
        // A null selection returns an empty list, which also leaves out the opponent's crew. A
        // non-null value that is not a CrewGroup makes the cast throw.
        val sourceShipCrew = unit.selected.value as CrewGroup? ?: return ArrayList()
        val sourceCrew = unit.opponent.value as CrewGroup?
        val list = ArrayList<Person>()
        for (p in sourceShipCrew.people) {
            // Each entry is a fresh Person with fixed values 1, 0, 0, keeping only id, name and
            // experience from the source.
            GameLocator.add(list, Person(p.id, p.name, p.experience, 1, 0, 0))
        }
        if (sourceCrew != null) {
            // Opposing crew members are added only when no entry with the same id exists yet
            for (p in sourceCrew.people) {
                // Only opposing members are checked, so repeated ids within the selected crew stay
                // in. With selected ids 1, 2 and opposing ids 2, 3, opposing id 2 is skipped and
                // the selected person 2 stays. Each check scans the whole list.
                if (list.all { it.id != p.id }) {
                    GameLocator.add(list, Person(p.id, p.name, p.experience, 1, 0, 0))
                }
            }
        }
        GameLocator.prune(list)
        return list
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
