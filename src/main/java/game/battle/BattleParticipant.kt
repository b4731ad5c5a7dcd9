/*
 * Declares a battle participant type that is also a GameState.
 */
package game.battle

import app.game.GameState

interface BattleParticipant : GameState
