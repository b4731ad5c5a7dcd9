package com.selralix.pirates2.ui.shipcombat

import app.game.util.Dice
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import com.selralix.pirates2.ui.story.StoryFragment
import java.util.Random

/** The sea tests' way in: a new game as the title's New Game screen starts one, out of the intro story onto the map. */
fun mapOfNewGame(seed: Long = 7): Screens {
    val s = Screens()
    s.tap(R.string.title_btn_new_game)
    s.tap(R.string.new_btn_start)
    (s.fragment as StoryFragment).exitStory()
    s.idle()
    // The game's dice, seeded so that each run meets the same fleets
    (Dice::class.java.getDeclaredField("random").apply { isAccessible = true }.get(Dice) as Random).setSeed(seed)
    return s
}

/** Long-presses Sail, searching a day at a time, until a fleet is met and the sea battle opens. */
fun searchUntilBattle(s: Screens) {
    for (day in 0 until 40) {
        if (s.nav.currentDestination?.id != R.id.gameFragment) return
        s.longPress(R.string.main_btn_sail)
    }
}
