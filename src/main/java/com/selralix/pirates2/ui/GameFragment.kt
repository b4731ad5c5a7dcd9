/*
 * Shows the world map during sea travel and turns the player's map taps and arrow buttons into
 * campaign actions: plotting routes, ending turns, entering ports, landing, searching for fleets
 * and bringing land parties back aboard. Each action changes the campaign from GameLocator and
 * then calls updateImages. updateImages refreshes the view model and navigates to land combat, sea
 * combat or a story screen when the campaign state calls for one. The map view's position and zoom
 * go into the saved-instance Bundle and are read back after recreation. onResume lazily creates
 * the tile renderer and centres the view on the current port.
 */
package com.selralix.pirates2.ui

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

import com.selralix.Game
import app.people2.Person as Asset
import app.item.CrewGroup
import app.item.Item
import app.item.Person
import campaign.party.Party
import game.world.text.ResourceStrings
import com.selralix.gfx.MicaSurfaceView
import app.campaign.Campaign
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import app.combat.engine.FleetBattle
import app.empire.Empire
import app.ui.binding.BaseGameFragmentBinding as GameFragmentBinding
import app.location.Building
import app.location.Commodity
import app.location.Location
import app.location.Pathfinder
import app.location.PortVisitor
import app.location.WorldMap
import app.people.Role
import app.ui.base.BaseUnitFragment
import app.ui.base.TravelViewModel as GameViewModel
import app.ui.base.MapRenderer
import app.campaign.GamePreferences
import com.selralix.render.Strings
import com.selralix.render.TileCache
import app.game.util.Dice
import app.game.GameException
import com.selralix.util.LogException

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException
import java.util.ArrayList

import app.util.GameLocator
import timber.log.Timber

class GameFragment : BaseUnitFragment(), Strings {

    /**
     * Layout binding, created in onCreateView and cleared in onDestroy; the other methods use it
     * through safe calls.
     */
    var binding: GameFragmentBinding? = null
    private lateinit var viewModel: GameViewModel

    /**
     * Bundle keys shared by onSaveInstanceState, onViewStateRestored and onActivityCreated, so the
     * saved map position and zoom round-trip through them.
     */
    private val KEY_MAP_X = "MAP_X"
    private val KEY_MAP_Y = "MAP_Y"
    private val KEY_MAP_SCALE = "MAP_S"

    /**
     * Back navigation does not pop this screen; it asks the hosting GameViewActivity, which it
     * assumes is the host, to show its exit dialog.
     */
    override fun navigateUp() {
        (activity as GameViewActivity).showExitDialog()
    }

    // The map and its renderer are set up in onResume, so there is nothing more to load here.
    override fun loadContent() {}

    // The four arrows of fragment_game (GameFragmentBinding2): right sails on (a long press searches
    // for a fleet), up chooses a destination, left enters the port and down brings a land party
    // back to the fleet.
    fun onRightClick() = endSailing()

    fun onUpClick() = chooseDestination()

    fun onLeftClick() = visitPort()

    fun onDownClick() = dissolveLandUnits()

    /**
     * Wires both this fragment and the travel view model into the main layout, its header and its
     * footer, so layout expressions can call the click handlers and read ship data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GameFragmentBinding.inflate(inflater, container, false)
        binding!!.fragment = this
        viewModel = ViewModelProviders.of(this).get(GameViewModel::class.java)
        binding!!.lifecycleOwner = this
        binding!!.viewModel = viewModel
        binding!!.header.firstViewModel = this
        binding!!.header.secondViewModel = viewModel
        binding!!.header.buttonBack.visibility = View.INVISIBLE
        binding!!.footer.player = this
        binding!!.footer.ship = viewModel
        binding!!.lifecycleOwner = this
        return binding!!.root
    }

    /**
     * Converts a touch in map pixels to an offset hex cell: rows are tile-size tall after a
     * cell-height margin, and odd rows shift right by half a tile. For example, with tile 64, cell
     * height 32 and cell width 16, a touch at (100, 120) gives row (120-32)/64 = 1, which is odd,
     * so the column is (100-(32+16))/64 = 0.
     */
    override fun onMapTouched(x: Int, y: Int) {
        GameLocator.campaign()?.let { campaign ->
            val mapY: Int = (y - WorldMap.getCellHeight()) / WorldMap.getTileSize()
            val mapX: Int = (
                    x - if (mapY % 2 == 0) {
                        WorldMap.getCellWidth()
                    } else {
                        WorldMap.getTileSize() / 2 + WorldMap.getCellWidth()
                    }
                    ) / WorldMap.getTileSize()
            val loc = campaign.map[mapX, mapY]
            // A second tap on the already selected cell ends the turn when the moveUi preference
            // is on; any other tap selects the cell and stores a route to it on the current group.
            // A GameException from the pathfinder is dropped here.
            if (loc == campaign.map.selected && GamePreferences.moveUi) {
                campaign.endTurn(this)
            } else {
                campaign.map.selected = campaign.map[mapX, mapY]
                try {
                    campaign.currentGroup().setGoods(
                        Pathfinder.findPath(
                            campaign.map, campaign.currentGroup().location as Location,
                            campaign.map.selected, campaign.playerFleet()
                        )
                    )
                } catch (e: GameException) {
                }
            }
        }
        updateImages()
    }

    /**
     * Navigation priority after each refresh: an unfinished land battle first, then a pending
     * fleet battle, then an active story event. It only navigates while this fragment is the
     * current destination, because the actions used start from gameFragment.
     */
    override fun updateImages() {
        super.updateImages()
        viewModel.refresh()
        if (findNavController(this).currentDestination?.id == R.id.gameFragment) {
            GameLocator.campaign()?.let { campaign ->
                campaign.battleSetup?.let {
                    if (!it.isGameOver()) {
                        findNavController(this)
                            .navigate(R.id.action_gameFragment_to_landCombatFragment)
                        return
                    }
                }
                if (campaign.opposingFleet != null) {
                    findNavController(this)
                        .navigate(R.id.action_gameFragment_to_seaCombatFragment)
                } else if (campaign.story.activeEvent != null) {
                    findNavController(this)
                        .navigate(R.id.action_gameFragment_to_storyFragment)
                }
            }
        } else {
            Timber.e("currentDestination is not the gameFragment")
        }
    }

    /**
     * Stores the map view's pixel position and zoom under the shared keys; nothing is stored once
     * the binding has been cleared.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding?.let { binding ->
            val pos = binding.viewGameMap.viewPosition
            outState.putInt(KEY_MAP_X, pos.x)
            outState.putInt(KEY_MAP_Y, pos.y)
            outState.putFloat(KEY_MAP_SCALE, binding.viewGameMap.zoom)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            val s: Float = it.getFloat(KEY_MAP_SCALE, 1f)
            val mapX: Int = it.getInt(KEY_MAP_X, 0)
            val mapY: Int = it.getInt(KEY_MAP_Y, 0)
            // A saved position of exactly (0, 0) counts as nothing saved, so the view's current
            // position and zoom are kept.
            if (mapX == 0 && mapY == 0) {
                return
            }
            binding?.let { binding ->
                binding.viewGameMap.viewPosition = Point(mapX, mapY)
                binding.viewGameMap.zoomTo(s, PointF(
                    (mapX + binding.viewGameMap.width).toFloat(),
                    (mapY + binding.viewGameMap.height / 2).toFloat())
                )
            }
        }
    }

    /**
     * Folds the current land party back into the player's fleet; it does nothing while the fleet
     * itself is the current group. Fleet health becomes the crew-weighted average, e.g. fleet 60
     * with 40 crew and party 90 with 20 crew gives (2400+1800)/60 = 70.
     */
    fun dissolveLandUnits() {
        GameLocator.campaign()?.let { campaign ->
            if (campaign.currentGroup() != campaign.playerFleet()) {
                val playerForce: Party = campaign.currentGroup()
                val playerFleet: Party = campaign.playerFleet()
                playerFleet.healthLevel = (playerFleet.healthLevel * playerFleet.totalCrew
                        + playerForce.healthLevel * playerForce.totalCrew) /
                        (playerFleet.totalCrew + playerForce.totalCrew)
                playerFleet.wealth += playerForce.wealth
                // Merge every land group into the groups of the fleet
                for (group: CrewGroup in playerForce.groups) {
                    val fleetGroups: MutableList<CrewGroup> = playerFleet.groups
                    for (p: Person in group.officers) {
                        when {
                            // The player's own officer goes to the front of the first fleet group.
                            // Other officers join the first fleet group whose id matches their
                            // "group" trait, or the first group if none matches.
                            p.id == "CHR@PLAYER" -> fleetGroups.first().officers.add(0, p)
                            else -> fleetGroups.firstOrNull { p.hasTraitWith("group", it.id) }?.let {
                                it.officers.add(p)
                            } ?: fleetGroups.first().officers.add(p)
                        }
                    }
                    // Each asset fills every unlocked fleet group up to capacity in turn while it
                    // still has members; any members left over go to the first group regardless of
                    // capacity.
                    for (asset: Asset in group.people) {
                        for (gr in fleetGroups) {
                            if (!gr.isLocked && asset.hasMembers()) {
                                gr.addPopulationUpToCapacity(asset)
                            }
                        }
                        if (asset.hasMembers()) {
                            fleetGroups.first().addPopulation(asset)
                        }
                    }
                    for (item: Item in group.items) {
                        fleetGroups.first().addItem(item)
                    }
                    fleetGroups.first().addWealth(group.getWealth())
                    group.tradeGoods.forEach { GameLocator.addGood(fleetGroups.first().tradeGoods, it, it.amount) }
                }
                // The party's contents now live in the fleet. After removal the campaign should
                // report the fleet as the current group, and any other result is logged as an
                // error.
                campaign.groups.remove(playerForce)
                if (campaign.currentGroup() != campaign.playerFleet()) {
                    Timber.e(LogException("playerForce <> playerFleet after land units dissolved"))
                }
            }
        }
        // Clears the cached tag on the group image so the next refresh redraws it for the fleet.
        view?.findViewById<CircleImageView>(R.id.image_group)?.tag = null
        updateImages()
    }

    /**
     * Clears the fleet's stored route, then either enters the settlement or, where the port is not
     * a settlement, lands a party. A faction with recorded crimes by the player, or an empire at
     * war with the fleet's empire, gives the hostile-port event. A missing faction or a non-empire
     * counts as neither.
     */
    fun visitPort() {
        GameLocator.campaign()?.let { campaign ->
            campaign.currentPort()?.let { port ->
                campaign.playerFleet().setGoods(null)
                if (port.isSettlement()) {
                    if (port.getFaction()?.hasCrimes(campaign.player().id) != true) {
                        if ((port.getFaction() as? Empire)?.isAtWarWith(campaign.playerFleet().faction as? Empire) != true) {
                            // Both checks use the hour read before any waiting, so at most one
                            // applies. Arriving at 22 waits 24-22+6 = 8 hours, and arriving at 3
                            // waits 3 hours, both ending at six o'clock.
                            val time: Int = campaign.currentHour()
                            // Arriving at night: wait until six o'clock
                            if (time < 6) {
                                campaign.advanceTime(6 - time, this)
                            }
                            if (time >= 20) {
                                campaign.advanceTime(
                                    24 - time + 6,
                                    this
                                )
                            }
                            // Makes sure the market has a manager. A missing one gets a new
                            // merchant. With a manager set, the market is reassigned to the port's
                            // merchant-titled character, or, if there is none, the market building
                            // is replaced by a newly added merchant.
                            if (port.getMarketDistrict()?.manager == null) {
                                PortVisitor(GameLocator.campaign()!!).addMerchant(port)
                            } else {
                                val mDis: Person? = port.findCharacterByTitle(Role.MERCHANT.toString())
                                if (mDis != null) {
                                    (port.getMarketDistrict())?.manager = mDis
                                } else {
                                    port.buildings.remove(port.getMarketDistrict() as Building)
                                    PortVisitor(GameLocator.campaign()!!).addMerchant(port)
                                }
                            }
                            // Days since the last visit are read before markVisited, so every
                            // building restocks for the whole time the port was unvisited.
                            val elapsed = GameLocator.campaign()!!.currentDay() - port.lastVisit
                            port.buildings.forEach { it.restock(elapsed) }
                            port.markVisited()
                            // A checkpoint is taken after restocking and before the hub event
                            // fires.
                            Campaign.checkpoint()
                            campaign.triggerEvent("port_hub", this)
                        } else {
                            port.markVisited()
                            campaign.triggerEvent("port_hostile", this)
                        }
                    } else {
                        port.markVisited()
                        campaign.triggerEvent("port_hostile", this)
                    }
                } else {
                    // Landing builds a separate party at the fleet's location whose only group
                    // holds the player, takes the player off the fleet and puts the party at the
                    // front of the campaign's groups. dissolveLandUnits later undoes this.
                    val p = Party("BAT@PLAYER", campaign.playerFleet().faction)
                    p.insertGroup(0, CrewGroup("CMP@PLAYER"))
                    p.location = campaign.playerFleet().location
                    p.getGroup(0).officers.add(campaign.player())
                    campaign.playerFleet().removeOfficer(campaign.player())
                    campaign.groups.add(0, p)
                    findNavController(this).navigate(R.id.action_gameFragment_to_landingFragment)
                }
            }
        }
        updateImages()
    }

    /**
     * Returns true when a campaign exists and the dialog was shown, false otherwise. The route is
     * planned and the turn ended only later, when an entry is picked.
     */
    fun chooseDestination(): Boolean {
        GameLocator.campaign()?.let { campaign ->
            val todoLocations: MutableList<Location> = ArrayList()
            // Every map location without the PACIFIC feature is offered, labelled with its name
            // and its hex distance from the current port, and list indexes match the dialog's item
            // indexes.
            for (loc: Location in campaign.map.getLocationsOfType(null)) {
                if (!loc.hasFeature(Commodity.PACIFIC)) {
                    todoLocations.add(loc)
                }
            }
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
            builder.setTitle(ResourceStrings.getString(R.string.main_txt_choose_destination))
            val todoStrings: Array<String> =
                todoLocations.map { it.name + " (" + WorldMap.hexDistance(campaign.currentPort(), it) + ")" }
                    .toTypedArray()
            builder.setItems(todoStrings, DialogInterface.OnClickListener { _, which ->
                val item: Location? = todoLocations[which]
                campaign.map.selected = item
                try {
                    campaign.currentGroup()
                        .setGoods(
                            Pathfinder.findPath(
                                campaign.map,
                                campaign.currentGroup().location as Location,
                                campaign.map.selected, campaign.playerFleet()
                            )
                        )
                } catch (e: GameException) {
                    Timber.e(e)
                }
                // The turn only ends if the fragment is still attached when the choice is made.
                // The refresh below runs either way, and a failed route search is only logged.
                if (activity != null) {
                    campaign.endTurn(this)
                }
                updateImages()
            })
            builder.create()
                .show()
            return true
        }
        return false
    }

    /**
     * Ends the turn without changing the route, then refreshes so any resulting battle or event is
     * shown.
     */
    fun endSailing() {
        GameLocator.campaign()?.endTurn(this)
        updateImages()
    }

    /**
     * Only searches when the current group is not engaged and is at a port. Cargo problems take
     * precedence over crew problems, and either one raises its own sea event in place of a search.
     */
    fun searchForFleet() {
        GameLocator.campaign()?.let { campaign ->
            if (!campaign.currentGroup().isEngaged()) {
                campaign.currentPort()?.let { port ->
                    val player: Person = campaign.player()
                    val playerFleet: Party = campaign.playerFleet()
                    if (playerFleet.hasCargoProblem()) {
                        campaign.triggerEvent("sea_event_cargo_problem", this)
                    } else if (playerFleet.hasCrewProblem()) {
                        campaign.triggerEvent("sea_event_crew_problem", this)
                    } else {
                        campaign.playerFleet().knownFleets.clear()
                        // Per-hour chance is (perception + 8 + port search bonus) × 3 against a
                        // roll of Dice.roll(2400), over at most 24 hours. For example, perception
                        // 4 and bonus 2 give 42, about 1.75% per hour.
                        val infoClue: Int = player.skillLevel("PERCEPTION")
                        val interceptDifficulty: Int = campaign.getSearchBonus(port)
                        val searchChance: Int = (infoClue + 8 + interceptDifficulty) * 3
                        for (i in 0 until 24) {
                            campaign.passHour(this)
                            if (Dice.roll(100 * 24) < searchChance) {
                                val opposingFleet: Party = campaign.generateFleet(port)
                                Timber.d("Generated opposing fleet of ${opposingFleet.totalShips} ships")
                                // A generated fleet that is already destroyed, or a destroyed
                                // player fleet, does not end the search. Otherwise the battle is
                                // stored and updateImages moves to sea combat.
                                if (!campaign.playerFleet().isDestroyed() && !opposingFleet.isDestroyed()) {
                                    campaign.opposingFleet = FleetBattle(campaign.playerFleet(), opposingFleet)
                                    updateImages()
                                    return
                                }
                            }
                        }
                        // Reached only after all 24 hours pass without a usable encounter.
                        showMessage(ResourceStrings.getString(R.string.report_txt_searchfailed))
                    }
                }
            }
        }
        updateImages()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onScrollChanged(x: Int, y: Int) {}

    /**
     * Needs a campaign in Game.world and does nothing without one. The renderer is built once per
     * map view from the raw game_map resource, and the stream is closed even if loading fails.
     * Setting the listener is what routes touches to onMapTouched.
     */
    override fun onResume() {
        super.onResume()
        (Game.world as Campaign?)?.let { campaign ->
            binding?.let { binding ->
                if (binding.viewGameMap.renderer == null) {
                    val mapRenderer: TileCache = MapRenderer()
                    val ins = activity!!.resources.openRawResource(R.raw.game_map)
                    try {
                        mapRenderer.load(ins)
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                    try {
                        ins.close()
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                    binding.viewGameMap.setListener(this)
                    binding.viewGameMap.renderer = mapRenderer
                }
            }
            if (view != null && activity != null) {
                // Center on current position
                val res: Resources = activity!!.resources
                val config: Configuration = res.configuration
                val hasScreenSize = config.screenWidthDp != 0 && config.screenHeightDp != 0
                val pos: Point = campaign.currentPort()?.pos?.let { Point(it) } ?: Point(0, 0)
                if (hasScreenSize) {
                    pos.offset(-config.screenWidthDp / 2, -config.screenHeightDp / 2)
                } else {
                    pos.offset(-160, -240)
                }
                binding?.viewGameMap?.viewPosition = pos
            }
            // Plays the sailing sound and refreshes, which may immediately navigate to a pending
            // battle or story event.
            Campaign.playSound("sailing")
            updateImages()
        }
    }

    /**
     * Applies the saved position and zoom to the map view, defaulting to scale 1 at (0, 0).
     * onResume runs afterwards and sets the view position again to centre on the port.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (view != null && activity != null) {
            val c: Campaign? = Game.world as Campaign?
            if (c == null) {
                Timber.e(
                    ResourceStrings.getString(R.string.err_txt_null_campaign, "GameFragment")
                )
                return
            }
            val surfaceView = view!!.findViewById<MicaSurfaceView>(R.id.view_game_map)!!
            val s: Float = savedInstanceState?.get(KEY_MAP_SCALE) as Float? ?: 1f
            val mapX: Int = savedInstanceState?.get(KEY_MAP_X) as Int? ?: 0
            val mapY: Int = savedInstanceState?.get(KEY_MAP_Y) as Int? ?: 0
            surfaceView.viewPosition = Point(mapX, mapY)
            surfaceView.zoomTo(s, PointF(
                (mapX + surfaceView.width).toFloat(),
                (mapY + surfaceView.height * 0.5f))
            )
        }
    }
}
