/*
 * Shows the selected ship of the player's fleet and lets the player step through the fleet, open
 * the crew and treasure screens and appoint a captain. onCreateView binds the layout to two view
 * models, the status model and the crew model. It also binds this fragment as the owner of the
 * header and footer. updateImages pushes the unit's selected ship into both models and rebuilds
 * the ship list from the fleet's groups. Choosing a ship, from the list or with the next button,
 * sets the selection and runs updateImages again.
 */
package com.selralix.pirates2.ui.force

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.cargo.CrewViewModel
import app.item.Person
import app.ship.Ship
import app.ui.base.BaseUnitFragment
import app.ui.binding.ShipStatusBinding3
import app.ui.crew.SelectCharacterDialog
import app.ui.crew.SelectionListener
import app.ui.crew.ShipStatusViewModel
import app.util.GameLocator
import campaign.party.Party
import com.selralix.pirates2.R
import de.hdodenhof.circleimageview.CircleImageView
import game.render.Images

/**
 * The status of the selected ship of the player's fleet (the start of the ship screens): its
 * place in the fleet, flag, morale, food and shot, the fleet's ships to choose from, the way to
 * its crew and treasure screens, and appointing its captain.
 */
class ShipStatusFragment : BaseUnitFragment(), SelectionListener {

    lateinit var binding: ShipStatusBinding3
    lateinit var viewModel: ShipStatusViewModel
    private lateinit var shipModel: CrewViewModel
    /**
     * The adapter reads the ships list below, so it must be refreshed after every rebuild of that
     * list.
     */
    private val shipListAdapter = ShipListAdapter()
    /**
     * Only the fleet's groups that are ships, rebuilt on each updateImages.
     */
    private val ships = ArrayList<Ship>()

    fun getShipListAdapter() = shipListAdapter

    override val crew: Party
        get() = GameLocator.campaign!!.playerFleet()
    override val shipFragment: ShipStatusFragment
        get() = this
    /** Those who may be made captain: the officers of the fleet but the player */
    override val appointList: List<Person>
        get() = crew.allUnits.filter { it != GameLocator.campaign?.firstCharacter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShipStatusBinding3.inflate(inflater, container, false)
        binding.fragment = this
        // Both models come from this fragment's own provider, so they live as long as the fragment
        // and not only as long as its view.
        viewModel = ViewModelProviders.of(this).get(ShipStatusViewModel::class.java)
        binding.viewModel = viewModel
        shipModel = ViewModelProviders.of(this).get(CrewViewModel::class.java)
        binding.panelShip.setViewModel(shipModel)
        binding.shipName.setShipViewModel(shipModel)
        binding.header.firstViewModel = this
        binding.header.secondViewModel = viewModel
        binding.footer.player = this
        binding.footer.ship = viewModel
        // Bound live data updates stop when the view is destroyed, not when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun updateImages() {
        super.updateImages()
        // A selection that isn't a ship reaches both models as null.
        val ship = unit.selected.value as? Ship
        viewModel.update(ship)
        shipModel.update(ship)
        ships.clear()
        // The list is cleared first, so ships that have left the fleet disappear; without a
        // campaign it stays empty.
        GameLocator.campaign?.playerFleet()?.groups?.filterIsInstance<Ship>()?.let { ships.addAll(it) }
        shipListAdapter.notifyDataSetChanged()
        refreshUnits()
    }

    private fun showShip(ship: Ship?) {
        // Setting the selection alone doesn't redraw; updateImages pushes it to the models and the
        // list.
        unit.setSelected(ship)
        updateImages()
    }

    fun onBackButtonClicked() = navigateUp()

    /** The ship's crew */
    fun onButton1Clicked() = findNavController().navigate(R.id.crewFragment)

    /** Appoints a captain from the fleet's officers */
    fun onButton2Clicked() {
        val dialog = SelectCharacterDialog()
        // appointList is read once here, when the dialog opens; the dialog reports the choice back
        // through this fragment as its selection listener.
        dialog.listHelper.persons.addAll(appointList)
        dialog.listHelper.selectionListener = this
        dialog.show(childFragmentManager, "select_character")
    }

    /** The ship's treasure */
    fun onButton3Clicked() = findNavController().navigate(R.id.treasureFragment)

    fun onButton4Clicked() = onImageClicked()

    /** The next ship of the fleet */
    fun onButton5Clicked() {
        // indexOf gives -1 when the selected ship isn't in the list, so the step below lands on
        // the first ship.
        val i = ships.indexOf(unit.selected.value)
        // With three ships, index 2 wraps to (2 + 1) % 3 = 0. An empty fleet does nothing.
        if (ships.isNotEmpty()) showShip(ships[(i + 1) % ships.size])
    }

    /**
     * A missing status text shows an empty message.
     */
    fun onButton6Clicked() = showMessage(viewModel.statusText.value ?: "")

    /** The flag the fleet flies */
    fun onImageClicked() = showMessage(viewModel.flagText.value ?: "")

    /** The details behind a value (its content description) */
    fun onTextClicked(v: View) = showDescription(v)

    /** The ships of the player's fleet; a tap shows that ship */
    inner class ShipListAdapter : RecyclerView.Adapter<ShipListAdapter.ShipHolder>() {

        override fun getItemCount(): Int = ships.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipHolder =
            ShipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ship_icon, parent, false))

        override fun onBindViewHolder(holder: ShipHolder, position: Int) {
            val ship = ships[position]
            holder.image.setImageBitmap(Images.bitmap(ship.type.imageId))
            // The tag carries the ship to the holder's click handler.
            holder.image.tag = ship
        }

        inner class ShipHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            val image: CircleImageView = itemView as CircleImageView

            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // The tag is always a ship set by onBindViewHolder.
                showShip(v.tag as Ship)
            }
        }
    }
}
