/*
 * Lists the three kinds of player a UnitGroup's type can name.
 */
package app.battle.group

enum class PlayerType {
	LOCAL_HUMAN,
	REMOTE_HUMAN,
	AI
}
