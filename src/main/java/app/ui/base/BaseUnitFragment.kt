/*
 * Hosts the shared behaviour of game screens that show a fleet's units in a list and let the
 * player pick ships. In onCreate it fetches the FleetViewModel from the activity's ViewModelStore,
 * so every fragment in that activity shares one selection state. toggleTarget and onUnitSelected
 * change selectMode and the view model's selections. refreshUnits copies the selected fleet's
 * groups into units and notifies ShipAdapter, whose holders send taps back through selectUnit.
 * onStart calls loadContent, and onResume either draws the header images or pops back to the title
 * screen when no campaign exists.
 */
package app.ui.base

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import game.render.Images
import game.world.text.ResourceStrings
import app.item.Person
import app.cargo.DismissListener as Dismissible
import app.cargo.FleetViewModel as UnitViewModel
import app.ship.Ship
import game.core.Entity as RpgUnit
import app.util.Session
import com.google.android.material.snackbar.Snackbar
import com.selralix.pirates2.GameViewActivity
import com.selralix.pirates2.R
import de.hdodenhof.circleimageview.CircleImageView
import app.util.GameLocator
import timber.log.Timber
import java.io.IOException
import java.util.ArrayList

/**
 * Subclasses can override navigateUp, getHelpUrl, loadContent, refreshView, updateImages and
 * onUnitSelected, and dismiss from the DismissListener interface routes to navigateUp.
 */
@Suppress("LeakingThis")
abstract class BaseUnitFragment : Fragment(), Dismissible {
    /**
     * Assigned in onCreate, so any read before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unit: UnitViewModel
    /**
     * Outside combat and plunder, toggleTarget cycles it 0, 1, 2, 0, while in those two phases
     * only 0 and 1 occur.
     */
    private var selectMode = 0 // Current selection mode (0, 1 or 2)

    /**
     * When true, openShipGraph and openCharacterGraph show a message instead of navigating, and
     * only setInputLocked changes it.
     */
    private var inputLocked = false
    private val helpUrl = "https://piratesandtraders.gamepedia.com/index.php?title=How_to_play_guide_for_Pirates_and_Traders_2"
    /**
     * Open so a subclass can point the help entry of showMenu (item 1) at another page.
     */
    open fun getHelpUrl() = helpUrl

    /**
     * Backing list of ShipAdapter; refreshUnits refills it in place, so the adapter always reads
     * this same instance.
     */
    private val units = ArrayList<RpgUnit>()
    private val adapter: ShipAdapter = ShipAdapter()
    fun getAdapter() = adapter
    fun getSelectMode() = selectMode
    fun getUnits() = units

    // Shortcut to close Fragment and go back to whatever was behind
    open fun navigateUp() {
        findNavController().navigateUp()
    }

    fun openShipGraph() {
        if (inputLocked) {
            showMessage("Cannot view group info at this time")
            return
        }
        // A null campaign also ends here, since null is not a Ship.
        if (GameLocator.campaign()?.group() !is Ship)
            return
        // The selection is stored before navigating so the ship graph screen finds it in the
        // shared view model.
        unit.setSelected(GameLocator.campaign()?.group())
        findNavController().navigate(R.id.ship_graph)
    }

    fun showMenu() {
        // The array indices must match the branches of the click listener below, so reordering one
        // means reordering the other.
        val options = arrayOfNulls<CharSequence>(8)
        options[0] = getString(R.string.menu_txt_resume)
        options[1] = getString(R.string.menu_txt_help)
        options[2] = getString(R.string.menu_txt_settings)
        options[3] = getString(R.string.menu_txt_save_local)
        options[4] = getString(R.string.menu_txt_save_cloud)
        options[5] = getString(R.string.menu_txt_save_as)
        options[6] = getString(R.string.menu_txt_login)
        options[7] = getString(R.string.menu_txt_exit)
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(getString(R.string.menu_txt_title))
        val listener = DialogInterface.OnClickListener { dialog, item ->
            when (item) {
                0 -> dialog.dismiss()
                7 -> (activity as GameViewActivity).exitGame()
                1 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getHelpUrl())))
                6 -> {
                    val act = (activity as GameViewActivity)
                    if (act.isSignedIn())
                        showMessage(getString(R.string.menu_txt_already_logged_in))
                    else
                        (activity as GameViewActivity).signIn()
                }
                3 -> GameLocator.campaign()?.saveLocal(activity as GameViewActivity)
                // Cloud save writes the game to the cache file, reads that file whole into a
                // buffer, sends it to saveSnapshot with a screenshot and subtitle, then deletes
                // the file, and finishSave runs whether or not saveToCache succeeded.
                4 -> {
                    GameLocator.campaign()?.let {
                        val act = (activity as GameViewActivity)
                        it.prepareSave()
                        if (it.saveToCache()) {
                            try {
                                val sn = act.openFileInput("savegame.cached")
                                val buffer = ByteArray(sn.available())
                                sn.read(buffer)
                                val bitmap = it.screenshot(act)
                                val title = it.name
                                Session.current.update()
                                val subTitle = "${it.title} ${it.timeText(0)}"
                                val playerName = it.playerName()
                                act.saveSnapshot(title, bitmap, subTitle, playerName, buffer)
                                act.deleteFile("savegame.cached")
                            } catch (e: IOException) {
                                Timber.e(e)
                            }
                        } else {
                            Timber.e("Error while saving a cloud save.")
                        }
                        it.finishSave()
                    }
                }
                // Save As runs prepareSave and finishSave first, then sets the save-as flag so
                // that the following saveLocal uses it.
                5 -> {
                    GameLocator.campaign()?.let {
                        it.prepareSave()
                        it.finishSave()
                        it.setSaveAs(true)
                    }
                    GameLocator.campaign()?.saveLocal(activity as GameViewActivity)
                }
                2 -> findNavController().navigate(R.id.settingsFragment)
            }
        }
        builder.setItems(options, listener)
        builder.create().show()
    }

    /**
     * view!! and activity!! throw if the fragment has no view or is detached, and the text is
     * drawn gold with up to ten lines.
     */
    fun showSnackbar(s: String, l: Int) {
        Timber.d(s)
        val snackBarView = view!!

        val snackbar = Snackbar.make(snackBarView, s, l)
        val snackBarViewView = snackbar.view
        val mainTextView = snackBarViewView.findViewById<View>(R.id.snackbar_text) as TextView
        mainTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.Gold))
        mainTextView.maxLines = 10
        snackbar.show()
    }

    fun openCharacterGraph() {
        if (inputLocked) {
            showMessage("Cannot view player info at this time")
            return
        }
        findNavController().navigate(R.id.character_graph)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must come from the activity's store, not the fragment's, so that sibling
        // fragments see the same selections.
        val act = activity ?: throw Exception("Invalid Activity")
        unit = ViewModelProvider(act.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(act.application))
                .get(UnitViewModel::class.java)
    }

    open fun loadContent() {}

    fun toggleTarget() {
        when (unit.phase()) {
            UnitViewModel.Phase.COMBAT, UnitViewModel.Phase.PLUNDER -> {
                // In combat and plunder, the mode flips between 0 (opponent fleet shown) and 1
                // (player fleet shown). If the fleet is missing, the return leaves the mode and the
                // list unchanged.
                if (selectMode == 0) {
                    // The elvis return leaves selectMode and the list unchanged when there is no
                    // opposing fleet.
                    unit.selectedFleet.value = GameLocator.campaign()?.opposingFleet?.enemyFleet ?: return
                    selectMode = 1
                } else {
                    unit.selectedFleet.value = GameLocator.campaign()?.opposingFleet?.playerFleet ?: return
                    selectMode = 0
                }
                refreshUnits()
            }
            else -> {
                // Example: mode 1 goes to 2 and clears the selection with null, and mode 2 goes
                // back to 0 and selects the flagship; GameLocator.campaign()!! throws if there is
                // no campaign.
                if (selectMode == 0)
                    selectMode = 1
                else if (selectMode == 1) {
                    selectMode = 2
                    unit.chooseSelection(null)
                }
                else if (selectMode == 2) {
                    selectMode = 0
                    unit.chooseSelection(GameLocator.campaign()!!.flagship())
                }
            }
        }
    }

    /** Rebuilds the screen's content from the current selection; screens with lists extend it. */
    open fun refreshView() {
        updateImages()
    }

    open fun updateImages() {
        val campaign = GameLocator.campaign() ?: return
        view?.findViewById<CircleImageView>(R.id.image_player_pix)?.let { civ ->
            val resId = (Images.scale() * 52).toInt()
            val groSize = (Images.scale() * 52).toInt()
            // The tag marks the image as drawn: once it is set, later calls skip the redraw until
            // a new view is created.
            if (civ.tag == null) {
                val bitmap = campaign.player().portrait(resId, groSize)
                civ.setImageBitmap(bitmap)
                civ.tag = campaign.player().personId
            }
        }
        view?.findViewById<CircleImageView>(R.id.image_companion_pix)?.let { civ ->
            if (civ.tag == null) {
                val bitmap = Images.bitmap(R.drawable.ic_blank)
                civ.setImageBitmap(bitmap)
                // This tag marks the companion slot as the blank placeholder.
                civ.tag = "CHR@NULL"
            }
        }
        view?.findViewById<CircleImageView>(R.id.image_group)?.let { iv ->
            if (iv.tag == null) {
                iv.setImageBitmap(campaign.group().getIcon())
                iv.tag = campaign.group().id
            }
        }
    }

    fun showDescription(v: View) {
        showSnackbar(v.contentDescription.toString(), Snackbar.LENGTH_LONG)
    }

    fun refreshUnits() {
        // Nothing happens when no fleet is selected, so the list keeps its old contents.
        unit.selectedFleet.value?.let {
            unit.buttonImage.value = when (unit.phase()) {
                UnitViewModel.Phase.COMBAT -> {
                    unit.selectedFleet.value?.icon
                }
                UnitViewModel.Phase.PLUNDER -> {
                    unit.selectedFleet.value?.icon
                }
                else -> {
                    // The button shows the back arrow in mode 0, the forward arrow in mode 1 and
                    // cancel for any other mode.
                    when (selectMode) {
                        0 -> Images.bitmap(R.drawable.ic_btn_back_arrow)
                        1 -> Images.bitmap(R.drawable.ic_btn_forward_arrow)
                        else -> Images.bitmap(R.drawable.ic_btn_cancel)
                    }
                }
            }
            units.clear()
            units.addAll(unit.selectedFleet.value!!.groups)

            // A full notify is used because the whole list is replaced, not single items.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Persons go to onPlayer and Ships to onUnitSelected; any other unit type is ignored.
     */
    fun selectUnit(unit: RpgUnit) {
        if (unit is Person)
            onPlayer(unit)
        else if (unit is Ship)
            onUnitSelected(unit)
    }

    fun setSelectMode(m: Int) {
        selectMode = m
        updateImages()
    }

    /**
     * Unlike setSelectMode, this skips updateImages, for callers that redraw on their own.
     */
    fun setModeQuietly(m: Int) {
        selectMode = m
    }

    fun setInputLocked(lock: Boolean) {
        inputLocked = lock
    }

    /**
     * In mode 0 a tapped ship becomes selectedShip; if it matches, the other selection moves to
     * the first different group in the fleet, or null, so the two selections never point at the
     * same ship. Mode 1 does the reverse.
     */
    open fun onUnitSelected(s: Ship) {
        if (selectMode == 0) {
            // Choose Ship
            unit.setSelected(s)
            if (unit.selectedShip.value == s)
                unit.chooseSelection(unit.selectedFleet.value?.groups?.firstOrNull { it != s })
        } else if (selectMode == 1) {
            unit.chooseSelection(s)
            if (unit.selected.value == s)
                unit.setSelected(unit.selectedFleet.value?.groups?.firstOrNull { it != s })
        } else
            Timber.e("invalid selectShip mode")
        // Runs for every mode, including the logged invalid one.
        unit.update()
        updateImages()
    }

    /**
     * Final and empty, so taps on Person units end here with no effect.
     */
    fun onPlayer(p: Person) {}

    /**
     * Fills the spinner from a string-array resource with the given item and dropdown layouts, and
     * returns the same spinner for chaining.
     */
    fun setupSpinner(spinner: Spinner, list: Int, view: Int, dropdown: Int): Spinner {
        val adapter = ArrayAdapter.createFromResource(activity!!.applicationContext, list, view)
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(dropdown)
        // Apply the adapter to the spinner
        spinner.adapter = adapter
        return spinner
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so loadContent reloads after the fragment returns from the back
        // stack.
        loadContent()
    }

    override fun dismiss() {
        navigateUp()
    }

    override fun onResume() {
        super.onResume()
        if (GameLocator.campaign() == null) {
            Timber.e(ResourceStrings.getString(R.string.err_txt_null_campaign, "BaseFragment"))
            // Popping back to titleFragment keeps the title screen on the stack. The return skips
            // updateImages, which does nothing without GameLocator.campaign() anyway.
            findNavController().popBackStack(R.id.titleFragment, false)
            return
        }
        updateImages()
    }

    // Navigates to the target only while the given destination is the current one
    fun navigateFrom(currentId: Int, targetId: Int) {
        val destination = findNavController().currentDestination
        // When a double tap or delayed callback finds that navigation has already left currentId,
        // the call does nothing instead of navigating twice.
        if (destination != null && destination.id == currentId) {
            findNavController().navigate(targetId)
        }
    }

    fun onStatusViewModel(viewModel: StatusViewModel) {}

    fun showMessage(s: String) {
        showSnackbar(s, Snackbar.LENGTH_LONG)
    }

    /**
     * Shows the tapped view's content description in a snackbar, so the view needs a
     * contentDescription.
     */
    inner class ViewClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            showDescription(view)
        }
    }

    /**
     * Provides the icons of [units] to the RecyclerView.
     */
    inner class ShipAdapter : RecyclerView.Adapter<ShipAdapter.ShipHolder>() {

        override fun getItemCount(): Int {
            // Reads the fragment's units list, so the count follows each refreshUnits.
            return getUnits().size
        }

        override fun onBindViewHolder(holder: ShipHolder, position: Int) {
            val item = getUnits()[position]
            // Same 52-pixel base size as the player portrait in updateImages.
            val resId = (Images.scale() * 52).toInt()
            val groSize = (Images.scale() * 52).toInt()
            if (item is Person)
                holder.image.setImageBitmap(item.portrait(resId, groSize))
            else if (item is Ship)
                holder.image.setImageBitmap(Images.bitmap(item.type.imageId))
            // The item is kept in the tag so ShipHolder.onClick can pass it to selectUnit without
            // looking up the position.
            holder.image.tag = item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipHolder {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ship_icon, parent, false)

            return ShipHolder(v)
        }

        /**
         * Provide a reference to the views for each data item
         * (custom ViewHolder)
         */
        inner class ShipHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            /**
             * The root of item_ship_icon must be a CircleImageView, or this cast throws
             * ClassCastException.
             */
            val image: CircleImageView = itemView as CircleImageView

            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(v: View?) {
                // A view with no tag, not yet bound, ignores the tap.
                v?.tag?.let { selectUnit(it as RpgUnit) }
            }
        }
    }

}
