/*
 * Panels the game HUD can show.
 */
package app.game

enum class HudPanel { GAME_MAP, GAME_NOW, GAME_URGENT, FLEET_STATUS }
