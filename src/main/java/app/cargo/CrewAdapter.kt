/*
 * Lists people for a crew transfer screen and moves them between two crew groups when a row's
 * buttons are pressed. The owner calls setData with a source group, an optional target group and
 * the people to show. Each bound row looks up that person's current entry in both groups to show
 * the name, force descriptions and counts. The two buttons of every row carry the listed person as
 * their tag and share four listener instances, which move people one at a time on a click, or up
 * to the receiving group's free capacity on a long click, then call the fragment's updateImages.
 */
package app.cargo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import game.render.Images
import app.item.CrewGroup
import app.people2.Person
import app.ui.base.BaseUnitFragment
import game.world.text.ResourceStrings
import com.selralix.pirates2.R
import kotlin.math.min

/**
 * fragment is used only to call updateImages after each move.
 */
class CrewAdapter(private val fragment: BaseUnitFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When targetCrew is null, rows hide the second count and the reverse button, and describe
     * only the source side.
     */
    var sourceCrew: CrewGroup? = null
    var targetCrew: CrewGroup? = null

    /**
     * setData copies popList into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private val items: MutableList<Person> = ArrayList()
    /**
     * Every row shares one instance of each listener; which person a press refers to comes from
     * the button tag.
     */
    private val transferClick = TransferClickListener()
    private val transferLongClick = TransferLongClickListener()
    private val reverseClick = ReverseClickListener()
    private val reverseLongClick = ReverseLongClickListener()

    fun setData(sourceCrew: CrewGroup?, targetCrew: CrewGroup?,
                popList: List<Person>) {
        this.sourceCrew = sourceCrew
        this.targetCrew = targetCrew
        items.clear()
        items.addAll(popList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int) {
        val cholder = holder as CrewViewHolder
        val pop = items[position]
        // sourceCrew must be set before any bind. p1 is the source's own entry for this person,
        // and its counts drive the first column and the reverse button.
        val p1 = sourceCrew!!.findMatchingPop(pop)
        // If there is no target, or the target has no entry for this person, a copy with the same
        // id, name and experience and all three counts zero is used, so the description and the
        // transfer button see a count of 0.
        val p2 = targetCrew?.findMatchingPop(pop) ?: Person(pop.id, pop.name, pop.experience, 0, 0, 0)
        cholder.nameView.text = p1.name.replaceFirstChar { it.titlecase() }
        cholder.picture.setImageBitmap(Images.getThumbnail(pop.imageKey))
        var desc = sourceCrew!!.name + ": " + p1.describeForces() +
                if (targetCrew != null) {
                    "\n" + targetCrew!!.name + ": " + p2.describeForces()
                } else ""
        cholder.descView.text = desc
        cholder.number1Text.text = ResourceStrings.formatCount(p1.totalCount)
        if (targetCrew != null) {
            cholder.number2Text.text = p2.totalCount.toString()
            cholder.number2Text.visibility = View.VISIBLE
        } else {
            cholder.number2Text.visibility = View.INVISIBLE
        }

        // Tags are reassigned on every bind because holders are recycled and the shared listeners
        // read the person only from the tag.
        cholder.buy1Button.tag = pop
        cholder.buy2Button.tag = pop
        // The transfer button shows only when the target holds someone of this kind and the source
        // has room; a target count of 2 with source freeCapacity 0 hides it.
        cholder.buy1Button.visibility = if (p2.totalCount > 0 && sourceCrew!!.freeCapacity > 0) View.VISIBLE else View.INVISIBLE
        // Elvis binds tighter than >, so a null target counts as capacity 0 and hides the reverse
        // button; the reverse long click depends on this because it dereferences targetCrew with
        // !!.
        cholder.buy2Button.visibility = if (p1.totalCount > 0 && targetCrew?.freeCapacity ?: 0 > 0 && targetCrew != null) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_ship_crew, parent, false)
        return CrewViewHolder(v)
    }

    internal inner class CrewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val number1Text: TextView = itemView.findViewById<View>(R.id.ItemNumber1) as TextView
        val number2Text: TextView = itemView.findViewById<View>(R.id.ItemNumber2) as TextView
        val picture: ImageView = itemView.findViewById<View>(R.id.ItemPix) as ImageView
        val nameView: TextView = itemView.findViewById<View>(R.id.ItemName) as TextView
        val descView: TextView = itemView.findViewById<View>(R.id.ItemDesc) as TextView
        val buy1Button: ImageButton = itemView.findViewById<View>(R.id.Item1Btn) as ImageButton
        val buy2Button: ImageButton = itemView.findViewById<View>(R.id.Item2Btn) as ImageButton

        /**
         * Listeners are attached once per holder, not on each bind.
         */
        init {
            buy1Button.setOnClickListener(transferClick)
            buy1Button.setOnLongClickListener(transferLongClick)
            buy2Button.setOnClickListener(reverseClick)
            buy2Button.setOnLongClickListener(reverseLongClick)
        }
    }

    // Moves a single person from the target crew to the source crew: active first, then injured, then ill.
    private inner class TransferClickListener() : View.OnClickListener {
        override fun onClick(v: View) {
            val targetCrew = targetCrew ?: return
            // Uses the target's current entry rather than the tagged object, whose counts may be
            // from an earlier bind.
            val tCrew = targetCrew.findMatchingPop(v.tag as Person) ?: return
            val p = when {
                tCrew.active > 0 -> Person(tCrew.id, tCrew.name, tCrew.experience, 1, 0, 0)
                tCrew.injured > 0 -> Person(tCrew.id, tCrew.name, tCrew.experience, 0, 1, 0)
                else -> Person(tCrew.id, tCrew.name, tCrew.experience, 0, 0, 1)
            }
            // The one-person group is added to the source before the same group is removed from
            // the target, then updateImages refreshes the screen.
            sourceCrew?.addPopulation(p)
            targetCrew.removePopulation(p)
            fragment.updateImages()
        }

    }

    // Moves as many people from the target crew as the source crew has room for.
    private inner class TransferLongClickListener() : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val targetCrew = targetCrew ?: return false
            val tCrew = targetCrew.findMatchingPop(v.tag as Person) ?: return false
            val id = tCrew.id
            val name = tCrew.name
            val experience = tCrew.experience

            // Each of the three steps moves min(room, count) of one condition and then reads
            // freeCapacity again. With room 5 and 3 active, 4 injured and 2 ill, 3 active move; if
            // 2 places then remain, 2 injured move, and the ill step is skipped once no room is
            // left.
            var p = Person(id, name, experience,
                    min(sourceCrew!!.freeCapacity, tCrew.active), 0, 0)
            sourceCrew?.addPopulation(p)
            targetCrew.removePopulation(p)
            if (sourceCrew!!.freeCapacity > 0) {
                p = Person(id, name, experience, 0,
                        min(sourceCrew!!.freeCapacity, tCrew.injured), 0)
                sourceCrew?.addPopulation(p)
                targetCrew.removePopulation(p)
            }
            if (sourceCrew!!.freeCapacity > 0) {
                p = Person(id, name, experience, 0, 0,
                        min(sourceCrew!!.freeCapacity, tCrew.ill))
                sourceCrew?.addPopulation(p)
                targetCrew.removePopulation(p)
            }
            fragment.updateImages()
            // Returning true consumes the long press.
            return true
        }
    }

    // Moves a single person from the source crew to the target crew: active first, then injured, then ill.
    private inner class ReverseClickListener() : View.OnClickListener {
        override fun onClick(v: View) {
            // Nothing moves when there is no source or it has no matching entry.
            val sCrew = sourceCrew?.findMatchingPop(v.tag as Person) ?: return
            val p = when {
                sCrew.active > 0 -> Person(sCrew.id, sCrew.name, sCrew.experience, 1, 0, 0)
                sCrew.injured > 0 -> Person(sCrew.id, sCrew.name, sCrew.experience, 0, 1, 0)
                else -> Person(sCrew.id, sCrew.name, sCrew.experience, 0, 0, 1)
            }
            targetCrew?.addPopulation(p)
            sourceCrew?.removePopulation(p)
            fragment.updateImages()
        }
    }

    // Moves as many people from the source crew as the target crew has room for.
    private inner class ReverseLongClickListener() : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val sCrew = sourceCrew?.findMatchingPop(v.tag as Person) ?: return false
            val id = sCrew.id
            val name = sCrew.name
            val experience = sCrew.experience
            // Mirrors the transfer long click with the groups swapped. targetCrew!! is reached
            // only through the reverse button, which binding hides when there is no target.
            var p = Person(id, name, experience,
                    min(targetCrew!!.freeCapacity, sCrew.active), 0, 0)
            targetCrew?.addPopulation(p)
            sourceCrew?.removePopulation(p)
            if (targetCrew!!.freeCapacity > 0) {
                p = Person(id, name, experience, 0,
                        min(targetCrew!!.freeCapacity, sCrew.injured), 0)
                targetCrew?.addPopulation(p)
                sourceCrew?.removePopulation(p)
            }
            if (targetCrew!!.freeCapacity > 0) {
                p = Person(id, name, experience, 0, 0,
                        min(targetCrew!!.freeCapacity, sCrew.ill))
                targetCrew?.addPopulation(p)
                sourceCrew?.removePopulation(p)
            }
            fragment.updateImages()
            return true
        }

    }

}
