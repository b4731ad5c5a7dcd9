/*
 * Helpers shared by the sea-battle tests. They seed the game's dice, drive a new game through the
 * title and intro story onto the map, then long-press Sail day by day until the campaign holds an
 * opposing fleet. The dice are seeded before the first tap because every later roll draws from
 * that shared generator. seaBattle chains these steps and returns the screens with the battle the
 * campaign now holds, while arm and shows prepare a ship and probe for buttons.
 */
package com.selralix.pirates2.ui.shipcombat

import app.combat.engine.FleetBattle
import app.game.util.Dice
import app.ship.Item
import app.ship.Ship
import app.trade.Good
import app.util.GameLocator
import com.selralix.pirates2.R
import com.selralix.pirates2.Screens
import com.selralix.pirates2.ui.story.StoryFragment
import java.util.Random

/** The sea tests' way in: a new game as the title's New Game screen starts one, out of the intro story onto the map. */
fun mapOfNewGame(seed: Long = 7): Screens {
    val s = Screens()
    // The game's dice, seeded so that each run plays the same game
    (Dice::class.java.getDeclaredField("random").apply { isAccessible = true }.get(Dice) as Random).setSeed(seed)
    s.tap(R.string.title_btn_new_game)
    s.tap(R.string.new_btn_start)
    (s.fragment as StoryFragment).exitStory()
    s.idle()
    return s
}

/**
 * Long-presses Sail, searching a day at a time, until a fleet is met and the sea battle opens; a
 * story that a passing day brings is left as it opens.
 */
fun searchUntilBattle(s: Screens) {
    // Forty days bound the search. If no fleet is met by then the loop just ends on the map, and
    // seaBattle's !! then fails on the null opposing fleet.
    for (day in 0 until 40) {
        if (s.nav.currentDestination?.id == R.id.storyFragment) {
            (s.fragment as StoryFragment).exitStory()
            s.idle()
        }
        // Any screen other than the map, such as the combat screen, means a battle has opened, so
        // the search stops there.
        if (s.nav.currentDestination?.id != R.id.gameFragment) return
        s.longPress(R.string.main_btn_sail)
    }
}

/** A sea battle met by searching from a new game's map. */
fun seaBattle(seed: Long = 7): Pair<Screens, FleetBattle> {
    val s = mapOfNewGame(seed)
    searchUntilBattle(s)
    // The battle is read from the campaign rather than from the screen.
    return Pair(s, GameLocator.campaign!!.opposingFleet!!)
}

/** Arms a ship with four 12-pounders and powder for ten broadsides. */
fun arm(ship: Ship) {
    val data = GameLocator.gameData()!!
    ship.addItem(data.findShipItem(Item.cannon12Key), 4)
    ship.addCargo(Good(data.findTradeGood("POWDER")), 80, 0)
}

/** Whether the screen shows the button with that text. */
fun Screens.shows(textId: Int) = runCatching { view(textId) }.isSuccess
