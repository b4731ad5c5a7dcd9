/*
 * Shows the player character's portrait at the center of a constraint layout, with portraits of
 * other creatures placed on a circle around it; a spinner index stored in the
 * CreatureListViewModel picks which creatures. onCreateView inflates the binding, connects both
 * view models and the trait adapter, and sets the index to 0. updateImages then renders the center
 * portrait, rebuilds the ring through refreshCreatures, and copies the selected creature into the
 * StatusViewModel to fill the person panel and its trait list. SpinnerListener stores a new index,
 * rebuilds the ring, selects the first creature and redraws.
 */
package com.selralix.pirates2.ui.creature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import com.selralix.pirates2.R
import de.hdodenhof.circleimageview.CircleImageView
import app.util.GameLocator
import app.ui.binding.SocialFragmentBinding as FragmentSocialBinding
import app.ui.base.BaseUnitFragment
import app.ui.status.CreatureListViewModel
import app.ui.status.SocialClickListener
import app.core.ui.screens.status.StatusViewModel
import app.ui.status.TraitAdapter
import app.item.AscendingByAttribute
import app.item.CharacterRenderer
import app.item.DescendingByAttribute
import app.item.Person
import game.render.Images

/**
 * A [BaseUnitFragment] showing the relations of the player character to other creatures.
 */
class SocialFragment : BaseUnitFragment() {
    private lateinit var binding: FragmentSocialBinding
    private lateinit var personModel: StatusViewModel

    /**
     * Rebuilt on every refreshCreatures call, in the same order the portraits are added;
     * SpinnerListener treats element 0 as the default selection.
     */
    private val creatures = ArrayList<Person>()
    lateinit var statusAdapter: ArrayAdapter<CharSequence>
    val statusListener: AdapterView.OnItemSelectedListener = SpinnerListener()
    /**
     * Runs when the fragment is constructed, with the first character's traits or an empty list if
     * there is no campaign; updateImages later replaces the contents with the selected person's
     * traits.
     */
    private val portraitAdapter: TraitAdapter = run {
        val traits = GameLocator.campaign()?.firstCharacter?.traitsWithoutPersonality ?: ArrayList()
        TraitAdapter(ArrayList(traits), PortraitClickListener())
    }

    /**
     * Called when the fragment's view is created; binds the view models to the layout
     *
     * @param inflater:
     * The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container:
     * If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState:
     * If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return The root view of the binding
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSocialBinding.inflate(inflater, container, false)
        binding.setFragment(this)
        // Must be assigned here, before updateImages or refreshCreatures read the lateinit
        // property, or those calls throw.
        viewModel = ViewModelProviders.of(this).get(CreatureListViewModel::class.java)
        binding.viewModel = viewModel
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        personModel = ViewModelProviders.of(this).get(StatusViewModel::class.java)
        binding.PersonPanel.setListViewModel(personModel)
        binding.PersonPanel.PersonIcons.adapter = portraitAdapter
        binding.lifecycleOwner = viewLifecycleOwner
        // Throws if the fragment is not attached to an activity.
        statusAdapter = ArrayAdapter.createFromResource(activity!!, R.array.status_relations, R.layout.spinner_item)
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        // Index 0 falls to the else branch of refreshCreatures, so the ring starts with the
        // player's fleet.
        viewModel.selectedIndex.value = 0
        return binding.root
    }

    lateinit var viewModel: CreatureListViewModel

    override fun loadContent() {
    }

    public override fun updateImages() {
        super.updateImages()
        // Taken from the laid-out view, so the center portrait is rendered at its current
        // on-screen size.
        val w = binding.StatusPortraitCenter.width
        val h = binding.StatusPortraitCenter.height
        // Throws when there is no campaign or no first character.
        binding.StatusPortraitCenter.setImageBitmap(CharacterRenderer.renderPerson(GameLocator.campaign()?.firstCharacter ?: throw NullPointerException(), w, h))
        // The ring must be rebuilt before the selected creature is read and passed to personModel.
        refreshCreatures()
        viewModel.refresh()
        personModel.personHolder.value = viewModel.getSelectedCreature().value
        personModel.refresh()
        // An 80 dp square, e.g. 160 px at density 2.0; with no selected person the bitmap is null.
        binding.PersonPanel.leftIcon.setImageBitmap((personModel.personHolder.value)?.makePortrait((80f * Images.density()).toInt(), (80f * Images.density()).toInt()))
        binding.PersonPanel.iconView.setOnClickListener {
            showDescription(it)
        }
        val traits = (personModel.personHolder.value)?.traitsWithoutPersonality ?: ArrayList()
        // The adapter's own list is changed in place, so notifyDataSetChanged is needed for the
        // view to show it.
        portraitAdapter.traits.clear()
        portraitAdapter.traits.addAll(ArrayList(traits))
        portraitAdapter.notifyDataSetChanged()
    }

    fun refreshCreatures() {
        // With no campaign or player character it returns early, and the previous portraits stay
        // in place.
        val c = GameLocator.campaign() ?: return
        val pc = GameLocator.campaign()?.firstCharacter ?: return
        creatures.clear()
        // The selected spinner index decides which creatures are shown around the player character
        creatures.addAll(
                when(viewModel.selectedIndex.value) {
                    // Characters at the player's location who know the player, only when that
                    // location is a settlement; any other location gives an empty ring.
                    1 -> {
                        val here = c.playerLocation()
                        val crews = (if (here != null && here.isSettlement()) here.getCharacters().filter { (it != pc) && it.knows(pc) } else ArrayList()).toCollection(ArrayList())
                        crews.sortWith(DescendingByAttribute(pc))
                        crews
                    }
                    // Friends with a relation above 1, sorted descending and cut to 10, e.g. 14
                    // matches keep the first 10.
                    2 -> {
                        val crews = ArrayList(c.characters).filter { (it != pc) && it.knows(pc) && it.getRelationObject(pc).value > 1 }
                        val s = crews.sortedWith(DescendingByAttribute(pc))
                        if (s.size > 10) s.subList(0, 10) else s
                    }
                    // Enemies with a relation below -1, sorted ascending, at most 10.
                    3 -> {
                        val crews = ArrayList(c.characters).filter { (it != pc) && it.knows(pc) && it.getRelationObject(pc).value < -1 }
                        val s = crews.sortedWith(AscendingByAttribute(pc))
                        if (s.size > 10) s.subList(0, 10) else s
                    }
                    else -> {
                        // Index 0 or null: the fleet's units, with the player character removed
                        // from the returned list.
                        val fleet = c.playerFleet().allUnits
                        fleet.remove(pc)
                        fleet.sortWith(DescendingByAttribute(pc))
                        fleet
                    }
                }
        )
        binding.StatusSocialMap.tag = pc
        // Walking backwards keeps the indices not yet visited from shifting when a view is
        // removed; only the center portrait survives.
        for (i in binding.StatusSocialMap.childCount - 1 downTo 0) {
            val v = binding.StatusSocialMap.getChildAt(i)
            if (v.id != R.id.StatusPortraitCenter) binding.StatusSocialMap.removeViewAt(i)
        }
        val constraintSet = ConstraintSet()
        for (i in 0 until creatures.size) {
            val civ = layoutInflater.inflate(R.layout.item_creature_portrait, binding.StatusSocialMap, false) as CircleImageView
            civ.setImageBitmap(CharacterRenderer.renderPerson(creatures[i], (60f * Images.density()).toInt(), (60f * Images.density()).toInt()))
            // A fresh id lets the ConstraintSet address each new portrait.
            civ.id = ViewCompat.generateViewId()
            // The tag carries the Person the portrait stands for.
            civ.tag = creatures[i]
            civ.setOnClickListener(SocialClickListener(this))
            binding.StatusSocialMap.addView(civ)
        }
        // Cloned after the views are added so the set already contains them.
        constraintSet.clone(binding.StatusSocialMap)
        // E.g. 4 creatures give 90°; with none the float division gives infinity, but no view uses
        // it.
        val angle = 360f / creatures.size
        // E.g. a 600 px map and a 120 px center portrait give a radius of 180 px.
        val distance = binding.StatusSocialMap.width / 2 - binding.StatusPortraitCenter.width
        // Place the portraits on a circle around the center portrait
        for (i in 0 until binding.StatusSocialMap.childCount) {
            val v = binding.StatusSocialMap.getChildAt(i)
            if (v.id != R.id.StatusPortraitCenter)
                // After the removal loop the center portrait is child 0, so i - 1 runs from 0; 4
                // portraits sit at 0°, 90°, 180° and 270°.
                constraintSet.constrainCircle(v.id, R.id.StatusPortraitCenter, distance, angle * (i - 1))
        }
        constraintSet.applyTo(binding.StatusSocialMap)
        binding.StatusSocialMap.invalidate()
    }

    inner class SpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            viewModel.selectedIndex.value = position
            refreshCreatures()
            // Selects the first creature, or none for an empty ring, so the panel matches the new
            // list.
            if (creatures.isEmpty()) viewModel.getSelectedCreature().value = null else viewModel.getSelectedCreature().value = creatures[0]
            updateImages()
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    inner class PortraitClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v != null)
                showDescription(v)
        }
    }
}
