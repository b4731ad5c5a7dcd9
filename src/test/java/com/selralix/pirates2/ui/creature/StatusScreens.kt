/*
 * Extensions on Screens that drive the app as a player's taps do. newGameOnMap takes a fresh game
 * past the title, the New Game screen and the intro story to the map, and returns the same Screens
 * so calls chain. The id-based taps then reach the footer's character screen and the screens
 * behind its buttons, each tap followed by idle() before the next step reads the screen.
 */
package com.selralix.pirates2.ui.creature

import android.view.View
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import com.selralix.pirates2.ui.story.StoryFragment

/** Starts a new game from the title as the player does and leaves the intro story for the map. */
fun Screens.newGameOnMap(): Screens {
    tap(R.string.title_btn_new_game)
    tap(R.string.new_btn_start)
    (fragment as StoryFragment).exitStory()
    idle()
    return this
}

/** Taps the shown view with this id (the footer's portrait and fleet buttons carry ids, not texts). */
fun Screens.tapId(id: Int) {
    activity.findViewById<View>(id).performClick()
    idle()
}

/** The map's footer portrait: the character screen. */
fun Screens.openCharacter() = tapId(R.id.image_player_pix)

/** From the map to one of the character screen's own screens, by its button. */
fun Screens.openFromCharacter(buttonId: Int) {
    openCharacter()
    tapId(buttonId)
}

/** The text in the row of a screen's table beside the label with this text. */
fun Screens.valueBeside(labelId: Int): String =
    ((view(labelId).parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView).text.toString()
