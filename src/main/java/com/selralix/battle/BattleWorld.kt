/*
 * Declares the writable battle setup and the read-only battle that a world carries for land
 * combat.
 */
package com.selralix.battle

import game.battle.Battle

/**
 * A world that can hold a land battle: the battle set up for the land combat screen.
 */
interface BattleWorld {
    var battleSetup: Battle?
    val battle: Battle?
}
