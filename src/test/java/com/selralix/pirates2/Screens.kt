/*
 * A test driver. Building it creates, starts and resumes GameViewActivity through Robolectric,
 * then runs the queued main-looper work. Finders walk the decor view depth-first for a shown view
 * whose text or content description equals the string. Each action clicks and then idles the main
 * looper, so navigation, fragment changes and dialogs are finished before the test reads state.
 * The dialog helpers act on the latest dialog ShadowDialog recorded.
 */
package com.selralix.pirates2

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives the app as a player does: starts GameViewActivity and finds, taps and reads its views. */
class Screens {
    /**
     * setup() takes the activity through create, start and resume, so its views and nav host
     * exist.
     */
    val activity: GameViewActivity = Robolectric.buildActivity(GameViewActivity::class.java).setup().get()
    val nav: NavController get() = activity.findNavController(R.id.nav_host_fragment)

    init {
        // Runs work posted during startup, such as the first navigation, so a new Screens already
        // shows its first destination.
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The fragment on screen. */
    val fragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The shown view whose text (or content description) is the string resource's text. */
    fun view(textId: Int): View = find(activity.window.decorView, activity.getString(textId))
        ?: throw AssertionError("No view shows \"${activity.getString(textId)}\"")

    /**
     * view throws an AssertionError naming the text when nothing shows it.
     */
    fun tap(textId: Int) {
        view(textId).performClick()
        idle()
    }

    /** Taps the shown view with this text (a story's option, whose text is no resource). */
    fun tap(text: String) {
        (find(activity.window.decorView, text) ?: throw AssertionError("No view shows \"$text\"")).performClick()
        idle()
    }

    /** Whether a shown view has this text. */
    fun shows(text: String) = find(activity.window.decorView, text) != null

    fun longPress(textId: Int) {
        view(textId).performLongClick()
        idle()
    }

    /** Taps the shown clickable view whose text or content description is text (a label may show the same text). */
    fun press(text: String) {
        (findClickable(activity.window.decorView, text) ?: throw AssertionError("No button shows \"$text\"")).performClick()
        idle()
    }

    /**
     * Uses the clickable search, so a label with the same text is passed over.
     */
    fun press(textId: Int) = press(activity.getString(textId))

    private fun findClickable(v: View, text: String): View? {
        // The view itself must be shown and clickable. A non-clickable view with the text is
        // skipped, but its children are still searched.
        if (v.isShown && v.isClickable && ((v is TextView && v.text.toString() == text) || v.contentDescription?.toString() == text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findClickable(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Answers the dialog on screen with its positive (or negative) button. */
    fun answer(positive: Boolean = true) {
        val which = if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE
        // Acts on the most recent dialog, so the dialog to answer must be the last one opened.
        val dialog = ShadowDialog.getLatestDialog()
        // The app shows both AppCompat's and the platform's AlertDialog.
        (if (dialog is AlertDialog) dialog.getButton(which) else (dialog as android.app.AlertDialog).getButton(which)).performClick()
        idle()
    }

    /** Picks the item with the string resource's text from the list of the dialog on screen (a menu). */
    fun choose(textId: Int) {
        // The latest dialog must be an AppCompat AlertDialog with a list, and first throws when no
        // item has the text. getChildAt(i) reaches item i only while the list is shown from its
        // first item.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == activity.getString(textId) }
        // performItemClick calls the list's item click listener as a tap would.
        list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
        idle()
    }

    private fun find(v: View, text: String): View? {
        // The same walk as findClickable without the clickable test, so plain labels match too.
        if (v.isShown && ((v is TextView && v.text.toString() == text) || v.contentDescription?.toString() == text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
