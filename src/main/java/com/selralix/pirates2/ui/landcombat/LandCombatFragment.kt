/*
 * Runs the land battle screen. It binds the layout panels to a shared BattleViewModel, turns taps
 * on the hex map into orders for the current battle, and redraws the lists after each change. The
 * battle is read from the global Game.world in each handler through battleSetup and is never
 * cached. viewModel.faction picks which side panel is live (LOG, ARMY, UNIT or ACTION), and
 * updateImages refreshes the view model, then notifies only that panel's adapter.
 * onActivityCreated restores or centres the map position before onResume builds the renderer, so a
 * restored position can override the renderer's default offset.
 */
package com.selralix.pirates2.ui.landcombat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.selralix.Game
import game.battle.BattleReportListener
import game.battle.Battle as BattleScenario
import com.selralix.battle.BattleWorld
import app.battle.group.PlayerType
import app.unit.Unit as BattleUnit
import app.battle.combat.AttackOrder
import app.battle.combat.Order as BattleOrder
import app.battle.combat.FinishOrder
import app.battle.combat.IdleOrder
import app.battle.combat.MoveOrder
import app.battle.combat.RestOrder
import app.battle.combat.SelectOrder
import game.render.MapRenderer
import com.selralix.gfx.Strings
import app.hexmap.HexConfig
import app.hexmap.HexMap
import app.campaign.Campaign
import com.selralix.pirates2.R
import app.ui.binding.FragmentLandCombatBinding2 as FragmentLandCombatBinding
import app.ui.base.BaseUnitFragment
import app.battle.ui.BattleViewModel
import app.battle.ui.LogCategory
import app.trait.Trait
import game.world.text.ResourceStrings
import game.render.Images

import java.util.ArrayList

/**
 * Implementing BattleReportListener lets the battle send combat results back through
 * onCombatReport when this fragment is passed to executeOrder.
 */
class LandCombatFragment : BaseUnitFragment(), Strings, BattleReportListener {

    /**
     * Assigned in onCreateView and cleared in onDestroy. Later callbacks reach it with ?. so they
     * do nothing once it is cleared, while onCreateView uses !! because it has just assigned it.
     */
    private var binding: FragmentLandCombatBinding? = null
    lateinit var viewModel: BattleViewModel

    /**
     * Changed only through onPlayer. While it is null, updateImages moves the panel to ARMY unless
     * the log is showing.
     */
    private var selectedUnit: BattleUnit? = null
    /**
     * Non-null only when saved state held MAP_X. onResume then prefers it over the renderer's
     * default offset.
     */
    private var restoredPosition: Point? = null
    /**
     * Filled by selectAction for an AttackOrder with the attacks the board finds. It is cleared
     * first, so it holds only the latest set.
     */
    private val actions = ArrayList<BattleOrder>()

    private val effectAdapter = EffectAdapter()
    val unitAdapter = UnitAdapter()
    val logAdapter = LogAdapter()
    private val actionAdapter = ActionAdapter()
    private val units = ArrayList<View>()
    /**
     * One listener instance is shared by every log row. It reads whatever contentDescription the
     * clicked row carries.
     */
    val onDescriptionClick = DescriptionClickListener()

    /**
     * The view model comes from ViewModelProviders.of(this), so it is scoped to this fragment. The
     * same instance is handed to every included panel that takes one. Using viewLifecycleOwner
     * ties the data-binding observers to the view rather than to the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLandCombatBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(BattleViewModel::class.java)
        binding!!.viewModel = viewModel
        binding!!.header.fragment = this
        binding!!.header.viewModel = viewModel
        binding!!.BattleViewActionPanel.fragment = this
        binding!!.BattleViewActionPanel.viewModel = viewModel
        binding!!.BattleViewArmyPanel.fragment = this
        binding!!.BattleViewLogPanel.fragment = this
        binding!!.BattleViewUnitPanel.fragment = this
        binding!!.BattleViewUnitPanel.viewModel = viewModel
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each value falls back when there is no saved state. The default position is the map
        // centre in pixels: with 64-pixel tiles and 20 columns, x = 64 * 20 / 2 = 640. The casts
        // expect the types that onSaveInstanceState stores.
        val mapZoom = (savedInstanceState?.get("MAP_Z") ?: 1f) as Float
        val mapX = (savedInstanceState?.get("MAP_X") ?: HexMap.tileRect().width() * HexMap.mapWidth() / 2) as Int
        val mapY = (savedInstanceState?.get("MAP_Y") ?: HexMap.tileRect().height() * HexMap.mapHeight() / 2) as Int
        // Only MAP_X is checked, since onSaveInstanceState always writes all three keys together.
        restoredPosition = if (savedInstanceState?.containsKey("MAP_X") == true) Point(mapX, mapY) else null
        binding?.apply {
            BattleViewMap.setZoom(mapZoom, PointF(mapX.toFloat(), mapY.toFloat()))
            BattleViewMap.viewPosition = Point(mapX, mapY)
        }
    }

    /**
     * Writes the keys that onActivityCreated reads back. If the binding is already gone, nothing
     * is written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding?.apply {
            val viewPosition = BattleViewMap.viewPosition
            outState.putInt("MAP_X", viewPosition.x)
            outState.putInt("MAP_Y", viewPosition.y)
            outState.putFloat("MAP_Z", BattleViewMap.zoom)
        }
    }

    /**
     * If no app can handle the VIEW intent, a message is shown in place of the exception. If there
     * is no host activity, nothing happens.
     */
    fun openHelpPage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://piratesandtraders.gamepedia.com/Land_Combat_Pirates_and_Traders_II"))
        try {
            activity?.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            showMessage(ResourceStrings.get(R.string.app_txt_help_fail))
        }
    }

    /**
     * Lists the selected unit's action cards in a dialog. Picking one makes it the unit's hand,
     * runs board.executeFor for that unit, and redraws. With no selected unit this does nothing,
     * and battleSetup must be non-null.
     */
    fun showUnitActions(v: View) {
        selectedUnit?.also { unit ->
            val game = Game.world as BattleWorld
            val battle = game.battleSetup!!
            val actions: List<Trait> = unit.state.getActionCards(battle)
            val traitNames = actions.map { t -> t.name.toString() }
            // The dialog builder needs a context, so a detached fragment fails here.
            val host = activity ?: throw IllegalStateException("Activity cannot be null")
            AlertDialog.Builder(host)
                    .setTitle("Select unit action")
                    .setItems(traitNames.toTypedArray()) { _, which ->
                        unit.state.hand = actions[which]
                        battle.board.executeFor(battle, unit)
                        updateImages()
                    }
                    .create()
                    .show()
        }
    }

    /**
     * Goes to the end screen when the battle is over or no unit is current. Otherwise it finishes
     * the current unit's turn with FinishOrder(unit, 0) and switches to the log panel, so the
     * outcome is visible. Does nothing without a battle.
     */
    fun advanceTurn() {
        val game = Game.world as BattleWorld
        val battle = game.battleSetup
        if (battle != null) {
            val unit = battle.currentUnit()
            if (battle.isGameOver() || unit == null) {
                findNavController().navigate(R.id.action_landCombatFragment_to_landCombatEndFragment)
            } else {
                battle.executeOrder(FinishOrder(unit, 0), this)
                viewModel.faction.value = LogCategory.LOG
                updateImages()
            }
        }
    }

    /**
     * Flips between LOG and ARMY, and any other panel (UNIT or ACTION) goes to LOG. When the
     * battle is over, it navigates to the end screen instead.
     */
    fun toggleLogPanel() {
        val game = Game.world as BattleWorld
        val battle = game.battleSetup
        if (battle != null) {
            if (battle.isGameOver())
                findNavController().navigate(R.id.action_landCombatFragment_to_landCombatEndFragment)
            else {
                if (viewModel.faction.value == LogCategory.LOG)
                    viewModel.faction.value = LogCategory.ARMY
                else
                    viewModel.faction.value = LogCategory.LOG
                updateImages()
            }
        }
    }

    /**
     * The renderer is built once per view, only when a battle exists. Game.world is cast as
     * nullable here, so a missing world skips setup, yet updateImages still runs.
     */
    override fun onResume() {
        super.onResume()
        val game = Game.world as BattleWorld?
        val battle = game?.battleSetup
        if (battle != null) {
            binding?.BattleViewMap?.apply {
                if (renderer == null) {
                    val map = MapRenderer()
                    // The renderer draws the battle's own board. For the offset below, 10 columns
                    // of 64-pixel tiles give x = 640 - 32 = 608. A map 8 rows high with 64-pixel
                    // tiles and an offset of 16 gives y = 6 * 48 + 16 = 304.
                    map.board = battle.board
                    // Start the view near the bottom of the hex map, centred on the last column
                    map.viewOffset.set(
                            HexMap.mapWidth() * HexMap.tileRect().width() - HexMap.tileRect().width() / 2,
                            (HexMap.mapHeight() - 2) * (HexMap.tileRect().height() - HexMap.tileOffset()) + HexMap.tileOffset())
                    // Registering the fragment routes map taps to onMapClick and onMapLongClick.
                    binding?.BattleViewMap?.setListener(this@LandCombatFragment)
                    binding?.BattleViewMap?.renderer = map
                    viewPosition = restoredPosition ?: map.viewOffset
                }
            }
        }
        updateImages()
    }

    /**
     * The binding is dropped in onDestroy, so ?. access fails quietly after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * First corrects the panel choice, then refreshes the view model, then notifies only the
     * adapter for the active panel.
     */
    override fun updateImages() {
        super.updateImages()
        // UNIT and ACTION need a selected unit. Without one, the panel falls back to ARMY, while
        // LOG is left alone.
        if (selectedUnit == null && viewModel.faction.value != LogCategory.LOG)
            viewModel.faction.value = LogCategory.ARMY
        viewModel.refresh()
        when (viewModel.faction.value) {
            LogCategory.LOG -> logAdapter.notifyDataSetChanged()
            LogCategory.ARMY -> unitAdapter.notifyDataSetChanged()
            LogCategory.UNIT -> selectedUnit?.also { viewModel.updateUnitInfo(it) }
            LogCategory.ACTION -> {
                // ACTION expects viewModel.action to be set. selectAction assigns it before it
                // switches the panel to ACTION.
                viewModel.selectAction(viewModel.action.value!!)
                effectAdapter.notifyDataSetChanged()
            }
            null -> {}
        }
    }

    override fun loadContent() {
    }

    /**
     * The selection changes only when Game.world is a Campaign with a battle set up. Otherwise the
     * previous selection stays, and null clears it only in that case too.
     */
    fun onPlayer(player: BattleUnit?) {
        val game = Game.world as? Campaign
        val battle = game?.battleSetup
        if (battle != null)
            selectedUnit = player
    }

    /**
     * Stores the order in the view model. A RestOrder clears the board's zones and marks the
     * selected unit's zone with RestOrder(u, 1, 0), so a later tap there returns it from getOrder.
     * An AttackOrder switches to the ACTION panel and gathers the matching attacks. Both branches
     * need a selected unit.
     */
    fun selectAction(x: BattleOrder) {
        viewModel.action.value = x
        if (x is RestOrder) {
            val game = Game.world as BattleWorld
            val battle = game.battleSetup as BattleScenario
            val board = battle.board
            val u = selectedUnit!!
            board.resetZones()
            val z = board.findZone(u)
            if (z != null)
                z.order = RestOrder(u, 1, 0)
        }
        else if (x is AttackOrder) {
            viewModel.faction.value = LogCategory.ACTION
            actions.clear()
            val game = Game.world as BattleWorld
            val battle = game.battleSetup as BattleScenario
            actions.addAll(battle.board.findAttacks(selectedUnit!!, x.action))
        }
        updateImages()
    }

    /**
     * The board turns the tapped tile into an order. Attack and rest orders are executed and move
     * the ACTION panel back to ARMY. A move is executed and shows the unit panel. A select picks
     * that unit. An idle tap clears the selection. The UNIT panel is shown on select, and ARMY on
     * idle, only when the active player is a local human.
     */
    override fun onMapClick(x: Int, y: Int) {
        val game = Game.world as BattleWorld
        val battle = game.battleSetup
        if (battle != null) {
            val order: BattleOrder? = battle.board.getOrder(x, y)
            if (order is AttackOrder) {
                battle.executeOrder(order, this)
                if (viewModel.faction.value == LogCategory.ACTION)
                    viewModel.faction.value = LogCategory.ARMY
            }
            else if (order is RestOrder) {
                battle.executeOrder(order, this)
                if (viewModel.faction.value == LogCategory.ACTION)
                    viewModel.faction.value = LogCategory.ARMY
            }
            else if (order is MoveOrder) {
                battle.executeOrder(order, this)
                viewModel.faction.value = LogCategory.UNIT
            }
            else if (order is SelectOrder) {
                onPlayer(order.unit)
                if (battle.activePlayer.type == PlayerType.LOCAL_HUMAN)
                    viewModel.faction.value = LogCategory.UNIT
            }
            else if (order == IdleOrder) {
                onPlayer(null)
                if (battle.activePlayer.type == PlayerType.LOCAL_HUMAN) {
                    if (viewModel.faction.value != LogCategory.LOG)
                        viewModel.faction.value = LogCategory.ARMY
                }
            }
            // After any branch, onPlayer receives the battle's current unit. Whenever onPlayer
            // accepts it, this replaces the selection made above.
            onPlayer(battle.currentUnit())
            updateImages()
        }
    }

    override fun onMapLongClick(x: Int, y: Int) {}

    /**
     * Shows the title and text as a short toast. activity!! throws if the fragment is detached.
     */
    override fun onCombatReport(attacker: BattleUnit, defender: BattleUnit, title: String, text: String) {
        Toast.makeText(activity!!, "$title\n$text", Toast.LENGTH_SHORT).show()
    }

    override fun navigateUp() {
    }

    /**
     * Binds viewModel.effects. Each image carries its card as the tag and the card name as
     * contentDescription, so showDescription can use the view alone.
     */
    inner class EffectAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.battle_map_effect, parent, false)
            return EffectHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as EffectHolder
            val card = viewModel.effects[position]
            holder.effectImage.tag = card
            holder.effectImage.setImageBitmap(card.image)
            holder.effectImage.contentDescription = card.name
        }

        override fun getItemCount(): Int {
            return viewModel.effects.size
        }

        inner class EffectHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
            val effectImage = view as ImageView

            init {
                view.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                showDescription(v)
            }

        }

    }

    /**
     * Rows come from viewModel.getAvailableUnits(), read fresh for the count and for each bind, so
     * that list must change only together with a notify. The battle's current unit is drawn on
     * yellow and the others on white.
     */
    inner class UnitAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.battle_map_army_unit, parent, false)
            return UnitHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as UnitHolder
            val game = Game.world as BattleWorld
            val battle = game.battleSetup as BattleScenario
            val unit = viewModel.getAvailableUnits()[position]
            holder.unitView.tag = unit
            if (unit == battle.currentUnit()) {
                holder.unitPix.setBackgroundColor(Color.YELLOW)
            } else {
                holder.unitPix.setBackgroundColor(Color.WHITE)
            }
            holder.unitPix.setImageBitmap(unit.flag)
            holder.statusPix.setImageBitmap(Images.loadBitmapByName(unit.pixName, Images.defaultOptions))
            holder.combatValue.text = unit.strength.toString()
            holder.unitSize.text = unit.maxMen.toString()
            holder.unitFatigue.setImageBitmap(unit.portrait)
        }

        override fun getItemCount(): Int {
            return viewModel.getAvailableUnits().size
        }

        /**
         * The row view is tagged with its unit during binding. A click toasts the unit's
         * description. A long press selects the unit and shows the unit panel, and returning true
         * marks the long press as consumed.
         */
        inner class UnitHolder(val unitView: View) : RecyclerView.ViewHolder(unitView), View.OnClickListener, View.OnLongClickListener {
            val unitPix = unitView.findViewById<View>(R.id.UnitPix) as ImageView
            val statusPix = unitView.findViewById<View>(R.id.StatusPix) as ImageView
            val combatValue = unitView.findViewById<View>(R.id.CombatValue) as TextView
            val unitSize = unitView.findViewById<View>(R.id.UnitSize) as TextView
            val unitFatigue = unitView.findViewById<View>(R.id.UnitFatigue) as ImageView

            init {
                unitView.setOnClickListener(this)
                unitView.setOnLongClickListener(this)
            }

            override fun onClick(v: View?) {
                val unit = v?.tag as BattleUnit
                Toast.makeText(activity, unit.description, Toast.LENGTH_LONG).show()
            }

            override fun onLongClick(v: View?): Boolean {
                val unit = v?.tag as BattleUnit
                onPlayer(unit)
                viewModel.faction.value = LogCategory.UNIT
                updateImages()
                return true
            }
        }

    }

    inner class LogAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.list_combat_log, parent, false)
            return LogHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as LogHolder
            // Newest entries are shown first
            val entry = viewModel.log[viewModel.log.size - position - 1]
            holder.entryText.text = entry.text
            holder.entryText.contentDescription = entry.hints
            // A tap shows the entry's hints, which are stored as contentDescription, through
            // onDescriptionClick.
            holder.entryText.setOnClickListener(onDescriptionClick)
        }

        override fun getItemCount(): Int {
            return viewModel.log.size
        }

        inner class LogHolder(view: View) : RecyclerView.ViewHolder(view) {
            val entryText = view.findViewById<View>(R.id.CombatLogEntry) as TextView
        }

    }

    /**
     * Reports a fixed item count of 0.
     */
    inner class ActionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.battle_map_action, parent, false)
            return ActionHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as ActionHolder
        }

        override fun getItemCount(): Int {
            return 0
        }

        /**
         * A click reads the order stored in the button's tag and passes it to selectAction. A long
         * press shows its description and consumes the event.
         */
        inner class ActionHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {
            init {
                val button = view as ImageButton
                view.setOnClickListener(this)
                view.setOnLongClickListener(this)
            }

            override fun onClick(v: View?) {
                val org = v?.tag as BattleOrder
                selectAction(org)
            }

            override fun onLongClick(v: View): Boolean {
                showDescription(v)
                return true
            }
        }

    }

    inner class DescriptionClickListener : View.OnClickListener {

        /**
         * Shows the clicked view's contentDescription in a snackbar, or an empty string when it
         * has none.
         */
        override fun onClick(v: View?) {
            showSnackbar(v?.contentDescription as String? ?: "", 0)
        }

    }

}
