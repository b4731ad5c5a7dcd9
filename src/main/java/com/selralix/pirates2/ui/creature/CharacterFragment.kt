/*
 * Shows the campaign's first character: a rendered portrait, a trait list, equipment slots and
 * skill controls. onCreateView must run first, because it creates the StatusViewModel, gives it
 * the person and binds this fragment and the view model into the layout. Other methods then read
 * that view model. Its wearMode value (DEFAULT, SOCIAL or COMBAT) chooses which loadout slot
 * popups change and which outfit the portrait shows. Slot and inventory popups share the popup
 * field. Skill changes first ask for confirmation in an AlertDialog and then call updateImages.
 */
package com.selralix.pirates2.ui.creature

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.selralix.Game
import game.render.Images
import app.campaign.Campaign
import com.selralix.pirates2.R
import app.ui.binding.CharacterFragmentBinding as FragmentCharacterBinding
import app.ui.base.BaseUnitFragment
import app.core.ui.screens.status.StatusViewModel
import app.ui.status.TraitAdapter
import game.world.World
import app.item.CharacterRenderer
import app.item.Item as CreatureItem
import app.item.Skill as CreatureSkill
import app.item.EquipSlot
import app.item.Mood
import app.item.Person
import app.util.GameLocator

class CharacterFragment : BaseUnitFragment() {
    private lateinit var binding: FragmentCharacterBinding
    lateinit var traitAdapter: TraitAdapter
    lateinit var viewModel: StatusViewModel
    /**
     * Holds the most recently built popup; each show method replaces it, and its row-click handler
     * dismisses the window through this field.
     */
    private var popup: ListPopupWindow? = null
    private val skillLongClickListener: View.OnLongClickListener = SkillLongClickListener()

    /**
     * Needs viewModel, so it throws UninitializedPropertyAccessException if it runs before
     * onCreateView has assigned it.
     */
    override fun updateImages() {
        super.updateImages()
        viewModel.refresh()
        updatePortrait()
    }

    fun openFactions() {
        navigateFrom(R.id.characterFragment, R.id.action_characterFragment_to_factionFragment)
    }

    fun openSocial() {
        navigateFrom(R.id.characterFragment, R.id.action_characterFragment_to_socialFragment)
    }

    fun openGroupsLog() {
        navigateFrom(R.id.characterFragment, R.id.action_characterFragment_to_logFragment)
    }

    fun openAchievements() {
        navigateFrom(
            R.id.characterFragment,
            R.id.action_characterFragment_to_achievementsFragment
        )
    }

    /**
     * Cycles DEFAULT to SOCIAL to COMBAT and back to DEFAULT; a null or unknown value also becomes
     * DEFAULT, then the portrait is redrawn for the new mode.
     */
    fun cycleMode() {
        viewModel.wearMode.value = when (viewModel.wearMode.value) {
            "DEFAULT" -> "SOCIAL"
            "SOCIAL" -> "COMBAT"
            else -> "DEFAULT"
        }
        updateImages()
    }

    /**
     * Lists the items returned for EquipSlot.NONE, or an empty list when there is no campaign or
     * character; picking a row only closes the popup.
     */
    fun showInventoryPopup(v: View) {
        val p = GameLocator.campaign?.firstCharacter
        val items = p?.getItemsForUse(EquipSlot.NONE) ?: ArrayList()

        popup = ListPopupWindow(activity!!)
        val adapter = InventoryAdapter(activity!!, items)
        popup?.setAdapter(adapter)
        // Samsung devices on API level M get the divider as anchor instead of the tapped view.
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)
            && (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
        ) {
            popup?.anchorView = binding.dividerView
        } else {
            popup?.anchorView = v
        }
        popup?.width = ListPopupWindow.MATCH_PARENT
        popup?.isModal = true
        popup?.setOnItemClickListener { _, _, _, _ ->
            popup?.dismiss()
        }
        popup?.show()
    }

    /**
     * The view id picks the slot; the accessory views and any other id fall through to ACCESSORY.
     * The cast throws if Game.world is null or is not a Campaign.
     */
    fun showSlotPopup(v: View) {
        val c = Game.world as Campaign
        val p: Person = c.firstCharacter
        val slot = when (v.id) {
            R.id.StatusMainHand -> EquipSlot.HAND_MAIN
            R.id.StatusOffHand -> EquipSlot.HAND_OFF
            R.id.StatusBody -> EquipSlot.BODY
            R.id.StatusHead -> EquipSlot.HEAD
            else -> EquipSlot.ACCESSORY
        }
        val items = p.getItemsForUse(slot)
        popup = ListPopupWindow(activity!!.applicationContext)
        val adapter = ItemAdapter(activity!!, items)
        popup?.setAdapter(adapter)
        // Same anchor rule as the inventory popup, but here it also covers Samsung devices on
        // KITKAT.
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)
            && (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        ) {
            popup?.anchorView = binding.dividerView
        } else {
            popup?.anchorView = v
        }
        popup?.width = ListPopupWindow.MATCH_PARENT
        popup?.isModal = true
        // Row 0 is the adapter's "none" row, so row n maps to items[n - 1]; with three items, row
        // 2 equips items[1] and row 0 only unequips.
        popup?.setOnItemClickListener { _, _, position, _ ->
            // Unequip current item (if one is equipped)
            val item = getEquippedItem(v, p)
            // The mode is read when the row is clicked, so unequip and equip both change the
            // loadout of the mode shown at that moment.
            val mode = viewModel.wearMode.value ?: "DEFAULT"
            if (item != null) {
                p.belongings.unequipItem(item, p.belongings.getLoadout(mode))
            }
            // Equip the selected item (if one is selected)
            val isItemAdded = position > 0
            val loadout = if (isItemAdded) items[position - 1] else null
            if (loadout != null) {
                p.belongings.equipToSlot(p, loadout, slot, p.belongings.getLoadout(mode))
            }
            // Refresh
            viewModel.refreshWearEffect()
            updatePortrait()
            popup?.dismiss()
        }
        popup?.show()
    }

    /**
     * Maps each slot view to the item in that slot for the current wear mode; the second argument
     * is the slot index, used for the four accessory positions. Any other view gives null.
     */
    private fun getEquippedItem(view: View, p: Person): CreatureItem? {
        val mode = viewModel.wearMode.value ?: "DEFAULT"
        return when (view.id) {
            R.id.StatusMainHand -> p.getItemInSlot(EquipSlot.HAND_MAIN, 0, mode)
            R.id.StatusOffHand -> p.getItemInSlot(EquipSlot.HAND_OFF, 0, mode)
            R.id.StatusBody -> p.getItemInSlot(EquipSlot.BODY, 0, mode)
            R.id.StatusHead -> p.getItemInSlot(EquipSlot.HEAD, 0, mode)
            R.id.StatusAccessory0 -> p.getItemInSlot(EquipSlot.ACCESSORY, 0, mode)
            R.id.StatusAccessory1 -> p.getItemInSlot(EquipSlot.ACCESSORY, 1, mode)
            R.id.StatusAccessory2 -> p.getItemInSlot(EquipSlot.ACCESSORY, 2, mode)
            R.id.StatusAccessory3 -> p.getItemInSlot(EquipSlot.ACCESSORY, 3, mode)
            else -> null
        }
    }

    /**
     * Does nothing when Game.world is null; a non-null world that is not a Campaign makes the cast
     * throw.
     */
    private fun updatePortrait() {
        val c = Game.world as Campaign?
        c?.apply {
            // Width and height share one display density factor on a base of 200.
            val maxResized = 200 * Images.density()
            val width =
                maxResized.toInt()
            val height =
                maxResized.toInt()
            val view = binding.itemIcon
            val image = CharacterRenderer.renderPerson(
                firstCharacter,
                width,
                height,
                mood = Mood.NEUTRAL,
                wear = viewModel.wearMode.value ?: "DEFAULT"
            )
            view.setImageBitmap(image)
        }
    }

    /**
     * The trait list excludes personality traits and is empty when there is no character.
     * viewModel must be assigned before the binding is inflated, because the apply block below
     * copies it into the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val p = GameLocator.campaign?.firstCharacter
        val traitList = p?.traitsWithoutPersonality ?: ArrayList()
        val clickListener: View.OnClickListener = ViewClickListener()
        traitAdapter = TraitAdapter(traitList, clickListener)

        viewModel = ViewModelProviders.of(this).get(StatusViewModel::class.java)
        viewModel.personHolder.value = p
        // The view model starts with visible set to false.
        viewModel.visible.value = false
        binding =
            FragmentCharacterBinding.inflate(inflater, container, false).apply {
                fragment = this@CharacterFragment
                // The qualified name is needed because a bare viewModel inside apply means the
                // binding's own property.
                viewModel = this@CharacterFragment.viewModel
            }
        binding.viewModel =
            viewModel
        // The header and footer bindings are separate, so each gets the fragment and view model on
        // its own.
        binding.header.apply {
            setFragment(this@CharacterFragment)
            setViewModel(viewModel)
        }
        binding.footer.apply {
            setFragment(this@CharacterFragment)
            setViewModel(viewModel)
        }
        // Lets LiveData in the view model update the bound views for as long as the view lifecycle
        // lasts.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun loadContent() {
    }

    fun onSkillRemoved() {
    }

    /**
     * The view tag holds the skill key; if game data is missing or has no such skill, no dialog is
     * shown.
     */
    fun decreaseSkill(view: View) {
        val key = view.tag.toString()
        GameLocator.gameData()?.findSkill(key)?.also { skill ->
            val requireActivity = activity ?: throw IllegalStateException("Activity cannot be null")
            val builder = AlertDialog.Builder(requireActivity)
            val message = "Decrease ${skill.name}?"
            builder.setTitle(message)
            builder.setPositiveButton("Yes") { _, _ ->
                GameLocator.campaign?.firstCharacter?.apply {
                    GameLocator.gameData()!!.findSkill(key)
                    val level = skill(key)
                    // Nothing changes when the character lacks the skill. A level-0 skill is
                    // removed; otherwise level 3 becomes 2. In both cases experience rises by 10
                    // and the world's startDay is set to its currentDay.
                    if (level != null) {
                        if (level.level == 0)
                            skills.remove(level)
                        else
                            level.level = level.level - 1
                        experience += 10
                        (Game.world as World).startDay = (Game.world as World).currentDay
                    }
                }
                updateImages()
            }
            builder.setNegativeButton("No", DecreaseCancelListener)
            builder.create().show()
            // Runs right after the dialog appears, before any answer; a Yes answer calls
            // updateImages again.
            updateImages()
        }
    }

    /**
     * Same flow as decreaseSkill, but Yes hands the key and game data to trainSkill, and the
     * character's change comes from that call.
     */
    fun increaseSkill(view: View) {
        val key = view.tag.toString()
        GameLocator.gameData()?.findSkill(key)?.also { skill ->
            val requireActivity = activity ?: throw IllegalStateException("Activity cannot be null")
            val builder = AlertDialog.Builder(requireActivity)
            val message = "Increase ${skill.name}?"
            builder.setTitle(message)
            builder.setPositiveButton("Yes") { _, _ ->
                GameLocator.campaign?.firstCharacter?.apply {
                    trainSkill(key, GameLocator.gameData()!!)
                }
                updateImages()
            }
            builder.setNegativeButton("No", IncreaseCancelListener)
            builder.create().show()
            updateImages()
        }
    }

    fun onRefresh() {
    }

    private inner class ViewClickListener : View.OnClickListener {

        /**
         * A null view is ignored; otherwise the tapped trait view goes to showDescription.
         */
        override fun onClick(v: View?) {
            showDescription(v ?: return)
        }
    }

    private inner class SkillLongClickListener : View.OnLongClickListener {
        /**
         * The view tag must be a CreatureSkill and the campaign must be non-null, or this throws.
         * Returning true consumes the long press. onRefresh and onSkillRemoved have empty bodies
         * here.
         */
        override fun onLongClick(v: View): Boolean {
            val skill = v.tag as CreatureSkill
            GameLocator.campaign!!.firstCharacter?.also { it.noopMark(skill.id) }
            onRefresh()
            onSkillRemoved()
            return true
        }
    }

    /**
     * Backs the slot popup with one extra leading row meaning "none": three items give four rows.
     */
    private inner class ItemAdapter(c: Context, private val items: List<CreatureItem>) :
        BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(c)
        override fun getCount(): Int {
            return items.size + 1
        }

        /**
         * Position 0 is the "none" row, so it returns null; every later position shifts down by
         * one into items.
         */
        override fun getItem(position: Int): Any? {
            if (position == 0)
                return null
            return items[position - 1]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            val holder: ViewHolder

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
            val view: View = if (convertView == null) {
                // A new row is inflated only when ListView has no recycled row to pass in; the
                // holder stored in the tag lets recycled rows skip findViewById.
                val v = inflater.inflate(R.layout.item_creature_inventory, null)

                // Creates a ViewHolder and store references to the three children views
                // we want to bind data to.
                holder = ViewHolder()
                holder.icon = v.findViewById<View>(R.id.ItemPix) as ImageView
                holder.nameView = v.findViewById<View>(R.id.ItemName) as TextView
                holder.descView = v.findViewById<View>(R.id.ItemDesc) as TextView
                v.tag = holder
                v
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = convertView.tag as ViewHolder
                convertView
            }
            // The null "none" row shows a blank icon, the default_none string and an empty
            // description.
            val item = getItem(position) as CreatureItem?
            if (item != null) {
                holder.icon!!.setImageBitmap(item.bitmap)
                holder.nameView!!.text = item.name
                holder.descView!!.text = item.description
            } else {
                holder.icon!!.setImageResource(R.drawable.ic_blank)
                holder.nameView!!.text = getString(R.string.default_none)
                holder.descView!!.text = ""
            }
            return view
        }

        /**
         * Holds the views of an item row.
         */
        internal inner class ViewHolder {
            var icon: ImageView? = null
            var nameView: TextView? = null
            var descView: TextView? = null
        }
    }

    /**
     * Backs the inventory popup with no "none" row, so positions map straight onto items.
     */
    private inner class InventoryAdapter(c: Context, private val items: List<CreatureItem>) :
        BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(c)
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            val holder: ViewHolder

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
            val view: View = if (convertView == null) {
                val v = inflater.inflate(R.layout.item_creature_inventory, null)

                // Creates a ViewHolder and store references to the three children views
                // we want to bind data to.
                holder = ViewHolder()
                holder.icon = v.findViewById<View>(R.id.ItemPix) as ImageView
                holder.nameView = v.findViewById<View>(R.id.ItemName) as TextView
                holder.descView = v.findViewById<View>(R.id.ItemDesc) as TextView
                v.tag = holder
                v
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = convertView.tag as ViewHolder
                convertView
            }
            val item = items[position] as CreatureItem
            holder.icon!!.setImageBitmap(item.bitmap)
            holder.nameView!!.text = item.name
            holder.descView!!.text = item.description
            return view
        }

        /**
         * Holds the views of an item row.
         */
        internal inner class ViewHolder {
            var icon: ImageView? = null
            var nameView: TextView? = null
            var descView: TextView? = null
        }
    }
}
