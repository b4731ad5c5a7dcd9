/*
 * Shows two lists from the current campaign: deliveries as "name: description" rows and story
 * events as their text, each through its own RecyclerView adapter. Both lists are filled when the
 * fragment is constructed. On resume, the view model's shown flags are first set from whether each
 * campaign list has entries; then updateImages refreshes the view model, reloads both lists in
 * place and notifies both adapters.
 */
package com.selralix.pirates2.ui.creature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.campaign.Campaign
import app.ui.binding.LogFragmentBinding as FragmentLogBinding
import app.ui.base.BaseUnitFragment
import app.ui.status.StatusLogViewModel
import app.item.Item
import app.event.ScheduledEvent as Trait
import com.selralix.Game
import com.selralix.pirates2.R
import app.util.GameLocator

class LogFragment : BaseUnitFragment() {
    private lateinit var binding: FragmentLogBinding
    private lateinit var viewModel: StatusLogViewModel

    // Without a loaded campaign the lists start out empty
    private val items = GameLocator.campaign()?.deliveriesList() ?: ArrayList()
    private val logs = GameLocator.campaign()?.sortedStoryEvents() ?: ArrayList()
    /**
     * Each adapter keeps the list it is built with. A refresh reloads the contents of those same
     * lists from the campaign and then redraws them.
     */
    private val itemAdapter = LogEntryAdapter(items)
    private val logAdapter = LogTextAdapter(logs)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLogBinding.inflate(inflater, container, false)
        binding.setFragment(this)
        viewModel = ViewModelProviders.of(this).get(StatusLogViewModel::class.java)
        binding.setLogViewModel(viewModel)
        binding.header.setFragment(this)
        binding.header.setViewModel(viewModel)
        binding.footer.setFragment(this)
        binding.footer.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun loadContent() {
    }

    /**
     * When no campaign is loaded, the lists keep their previous contents, yet both adapters are
     * still told to redraw.
     */
    override fun updateImages() {
        super.updateImages()
        viewModel.refresh()
        GameLocator.campaign()?.let { c ->
            items.clear()
            items.addAll(c.deliveriesList())
            logs.clear()
            logs.addAll(c.sortedStoryEvents())
        }
        // The whole contents were replaced, so a full data-set change is reported rather than
        // changes to single rows.
        itemAdapter.notifyDataSetChanged()
        logAdapter.notifyDataSetChanged()
    }

    /**
     * Both getters return the same adapter instances for the whole life of the fragment.
     */
    fun getLogAdapter() = logAdapter

    fun getItemAdapter() = itemAdapter

    /**
     * Reads the campaign from Game.world rather than GameLocator. When that is null, both flags
     * keep their current values. This is called only from onResume, so updateImages does not
     * recompute the flags.
     */
    private fun updateEmptyState() {
        val world = Game.world as Campaign?
        if (world != null) {
            viewModel.statusLogShown.value = world.deliveriesList().isNotEmpty()
            viewModel.tutorialShown.value = world.sortedStoryEvents().isNotEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        updateEmptyState()
        updateImages()
    }

    /**
     * Binds each delivery to an item_creature_log row. For example, a name of Rum and a
     * description of Three barrels show as "Rum: Three barrels".
     */
    class LogEntryAdapter(private val items: ArrayList<Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_creature_log, parent, false)
            return LogEntryHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only LogEntryHolder instances.
            val b = holder as LogEntryHolder
            val item: Item = items[position]
            b.logEntry.text = item.name + ": " + item.description
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class LogEntryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looks up the text view once, when the holder is created, so that each bind reuses
             * it.
             */
            val logEntry: TextView = itemView.findViewById<View>(R.id.StatusLogEntry) as TextView
        }

    }

    /**
     * Uses the same row layout as LogEntryAdapter but shows only each story event's text.
     */
    class LogTextAdapter(private val items: ArrayList<Trait>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only LogTextHolder instances.
            val b = holder as LogTextHolder
            val item: Trait = items[position]
            b.logEntry.text = item.text
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_creature_log, parent, false)
            return LogTextHolder(view)
        }

        class LogTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val logEntry: TextView = itemView.findViewById<View>(R.id.StatusLogEntry) as TextView
        }

    }

}
