/*
 * Lists three options for one of four equipment pages at the player's location: page 0 offers
 * market goods, and pages 1 to 3 offer ship items through the docks. refresh rebuilds the options
 * and titles from viewMode. nextViewMode only moves the page, so callers refresh after it to see
 * the change. Goods and dock items share one list, which is why its element type is Any.
 */
package app.ui.port

import androidx.lifecycle.MutableLiveData
import app.location.BuildingType
import app.location.Dock
import app.location.MarketDistrict
import app.ship.Item
import app.ui.base.StatusViewModel
import com.selralix.pirates2.R
import app.util.GameLocator
import game.world.text.ResourceStrings
import timber.log.Timber

class EquipmentViewModel : StatusViewModel() {
    var viewMode = 0

    /**
     * This list is cleared and refilled in place by refresh, and the same list object is exposed
     * as items.
     */
    val options = ArrayList<Any>()

    /** The options under the name the equipment screen reads. */
    val items: ArrayList<Any>
        get() = options

    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()

    init {
        refresh()
    }

    override fun refresh() {
        super.refresh()
        val world = GameLocator.campaign() ?: return
        val location = world.playerLocation() ?: return
        val market =
            location.getBuildingByType(BuildingType.MARKET_DISTRICT.toString()) as MarketDistrict?
        val dock =
            location.getBuildingByType(BuildingType.DOCKS_AREA.toString()) as Dock?
        market ?: return
        dock ?: return
        // Every lookup runs before the list is cleared, so a missing market, docks building or
        // game data leaves the previous options and titles in place.
        val state = GameLocator.gameData() ?: return

        options.clear()
        when (viewMode) {
            0 -> {
                title.value = ResourceStrings.getString(R.string.docks_txt_equip_0)
                subtitle.value = ResourceStrings.getString(R.string.docks_sel_equip_0)
                options.add(market.getGood("FOOD"))
                options.add(market.getGood("WEAPONS"))
                options.add(market.getGood("POWDER"))
            }
            1 -> {
                title.value = ResourceStrings.getString(R.string.docks_txt_equip_1)
                subtitle.value = ResourceStrings.getString(R.string.docks_sel_equip_1)
                // Each key is resolved in game data, then handed to the dock's findOrAddItem, and
                // the dock's result is what gets listed.
                options.add(dock.findOrAddItem(state.findShipItem(Item.cannon12Key)))
                options.add(dock.findOrAddItem(state.findShipItem(Item.cannon24Key)))
                options.add(dock.findOrAddItem(state.findShipItem(Item.cannon32Key)))
            }
            2 -> {
                title.value = ResourceStrings.getString(R.string.docks_txt_equip_2)
                subtitle.value = ResourceStrings.getString(R.string.docks_sel_equip_2)
                options.add(dock.findOrAddItem(state.findShipItem(Item.cannon9bKey)))
                options.add(dock.findOrAddItem(state.findShipItem(Item.cannon9sKey)))
                options.add(dock.findOrAddItem(state.findShipItem(Item.swivelgunKey)))
            }
            3 -> {
                title.value = ResourceStrings.getString(R.string.docks_txt_equip_3)
                subtitle.value = ResourceStrings.getString(R.string.docks_sel_equip_3)
                options.add(dock.findOrAddItem(state.findShipItem(Item.grapeshotKey)))
                options.add(dock.findOrAddItem(state.findShipItem(Item.chainshotKey)))
                options.add(dock.findOrAddItem(state.findShipItem(Item.shipboatKey)))
            }
            else -> {
                // An out-of-range page leaves options empty and the titles unchanged.
                Timber.e("Invalid viewmode $viewMode")
            }
        }
    }

    fun nextViewMode() {
        // Cycles 0, 1, 2, 3 and back to 0, and any value above 3 wraps to 0 on the next call.
        viewMode++
        if(viewMode > 3)
            viewMode = 0
    }
}
