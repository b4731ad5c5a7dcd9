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
    val activity: GameViewActivity = Robolectric.buildActivity(GameViewActivity::class.java).setup().get()
    val nav: NavController get() = activity.findNavController(R.id.nav_host_fragment)

    init {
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

    fun tap(textId: Int) {
        view(textId).performClick()
        idle()
    }

    /** Answers the dialog on screen with its positive (or negative) button. */
    fun answer(positive: Boolean = true) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
    }

    private fun find(v: View, text: String): View? {
        if (v.isShown && ((v is TextView && v.text.toString() == text) || v.contentDescription?.toString() == text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
