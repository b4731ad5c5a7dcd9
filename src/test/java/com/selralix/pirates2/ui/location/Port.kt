/*
 * Helpers shared by the port tests. enterPort builds a fresh new game with the first background
 * and enters the port from the map, then opens one of the port's screens. row and tapRow find and
 * use a list row the way a player would. The before hook runs after the port is entered and before
 * the screen opens, so the changes it makes are what the screen reads on opening.
 */
package com.selralix.pirates2.ui.location

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campaign.Campaign
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens

/**
 * Starts a new game as the title's New Game screen does, goes to the map and enters the port the fleet lies in (Port
 * button), runs [before] (a test's setting of the scene), then opens the port screen [screen] through the port hub
 * story's [option].
 */
fun Screens.enterPort(screen: Int, option: String, before: (Campaign) -> Unit = {}): Campaign {
    // Dropping the current campaign lets the New Game screen start a game from scratch.
    GameLocator.campaign = null
    tap(R.string.title_btn_new_game)
    // The free Sailor background (the first) may start without a purchase
    val background = spinners(fragment.requireView()).first()
    // The listener is also called by hand with position 0, so the screen acts on the choice at
    // once.
    background.setSelection(0)
    background.onItemSelectedListener!!.onItemSelected(background, background.selectedView, 0, 0)
    idle()
    tap(R.string.new_btn_start)
    tap("Set sail")
    tap(R.string.main_btn_port)
    before(GameLocator.campaign()!!)
    // The port hub story offers the screen as an option; where it does not yet, its nav destination is opened
    if (shows(option)) tap(option) else { nav.navigate(screen); idle() }
    return GameLocator.campaign()!!
}

/**
 * Collects every Spinner under the view, depth first in child order, so first() is the first one
 * met in that walk.
 */
private fun spinners(v: View): List<Spinner> =
    if (v is Spinner) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { spinners(v.getChildAt(it)) } else listOf()

/** The list row whose name (R.id.ItemName) reads [name], or whose buy button holds [item], scrolled into view as a player would. */
fun Screens.row(name: String, item: Any? = null): View {
    fun find(v: View): View? {
        // Only lists on show are searched. Each position is scrolled to and the list is measured
        // and laid out at its current size, so the row's view holder exists before it is read.
        // Positions that are still not bound are skipped.
        if (v is RecyclerView && v.isShown) for (p in 0 until (v.adapter?.itemCount ?: 0)) {
            v.scrollToPosition(p)
            v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
            v.layout(v.left, v.top, v.right, v.bottom)
            val r = v.findViewHolderForAdapterPosition(p)?.itemView ?: continue
            // With an item given, the row is matched by identity of the buy button's tag, which
            // tells apart rows that share a name. Otherwise the shown name decides.
            if (if (item != null) r.findViewById<View>(R.id.ItemBuyBtn)?.tag === item
                else r.findViewById<TextView>(R.id.ItemName)?.text?.toString() == name) return r
        }
        // The search goes depth first through the view tree, and the first match wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    // Finding no match fails the test with an AssertionError that names the row.
    return find(activity.window.decorView) ?: throw AssertionError("No row \"$name\"")
}

/** Taps the button [id] (say R.id.ItemBuyBtn) of the row named [name] (or holding [item]), as a player can: shown and enabled. */
fun Screens.tapRow(name: String, id: Int, item: Any? = null) {
    val button = row(name, item).findViewById<View>(id)
    // A hidden or disabled button fails the test instead of being clicked, since a player could
    // not tap it.
    if (!button.isShown || !button.isEnabled) throw AssertionError("Row \"$name\" has no button to tap: shown ${button.isShown} enabled ${button.isEnabled} vis ${button.visibility}")
    button.performClick()
    idle()
}
