/*
 * Shows factions arranged on a circle around a centre view and lets the user pick one. A click
 * looks the faction up in the game world by the clicked view's tag and passes it to the view
 * model, while the StatusFaction8 view clears the choice instead. Each refresh, whether on resume
 * or after a click, goes through updateImages, which first repositions the circle with layoutMap
 * and then refreshes the view model.
 */
package com.selralix.pirates2.ui.creature

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProviders
import app.ui.binding.FactionFragmentBinding as FragmentFactionBinding
import app.empire.Empire
import app.ui.base.BaseUnitFragment
import app.ui.status.EmpireStatusViewModel as FactionViewModel
import game.world.World
import app.game.GameException
import com.selralix.Game
import com.selralix.pirates2.R
import timber.log.Timber

class FactionFragment : BaseUnitFragment() {

    private lateinit var binding: FragmentFactionBinding
    private lateinit var viewModel: FactionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFactionBinding.inflate(inflater, container, false)
        binding.setFactionFragment(this)
        viewModel = ViewModelProviders.of(this).get(FactionViewModel::class.java)
        binding.setFactionViewModel(viewModel)
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun loadContent() {
    }

    override fun updateImages() {
        super.updateImages()
        layoutMap()
        viewModel.refresh()
    }

    /**
     * The clicked view's tag must be a String naming a faction. A lookup that throws GameException
     * is logged and the earlier selection stays, but the screen is still redrawn.
     */
    fun onFactionClick(v: View) {
        if (v.id == R.id.StatusFaction8) {
            // Clear the selected empire
            viewModel.setEmpire(null)
            // Returns right after redrawing so the shared updateImages call below does not run a
            // second time.
            updateImages()
            return
        } else try {
            val player = Game.world as World
            val empire = player.findFaction(v.tag as String) as Empire
            viewModel.setEmpire(empire)
        } catch (e: GameException) {
            Timber.e(e)
        }
        updateImages()
    }

    /**
     * Puts every child of the map container except the first on a circle around FactionCenter. The
     * first child is skipped and not repositioned.
     */
    private fun layoutMap() {
        // Without an attached activity the size stays 0 by 0, which gives a radius of 0.
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        val parentWidth = size.x
        val container = binding.StatusFactionMap

        val set = ConstraintSet()
        // Starting from a copy of the container's current constraints means that only the circle
        // constraints of the children change.
        set.clone(container)
        val nSides = container.childCount - 1
        // This is integer division before the conversion: with 8 children there are 7 sides, 360 /
        // 7 gives 51.0 degrees, and so the gap from the last child back to the first is 54
        // degrees.
        val angle = (360 / nSides).toFloat()
        // For example, a display 1080 pixels wide gives a radius of 378.
        val innerRad = (parentWidth * 0.35).toInt()
        for (i in 1 until container.childCount) {
            val v: View = container.getChildAt(i)
            // Child i sits at (i - 1) * angle, so child 1 is at 0 degrees.
            set.constrainCircle(v.id, R.id.FactionCenter, innerRad, (i - 1) * angle)
        }
        set.applyTo(container)
        // Clear the layout's stored constraint set, then redraw
        container.setConstraintSet(null)
        container.invalidate()
    }

    fun showDescription2(v: View) {
        Toast.makeText(activity, v.contentDescription, Toast.LENGTH_LONG).show()
    }

    override fun onResume() {
        super.onResume()
        updateImages()
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // Lays out the circle at inflation as well when the view already exists, not only on resume.
        if (::binding.isInitialized) layoutMap()
    }
}
