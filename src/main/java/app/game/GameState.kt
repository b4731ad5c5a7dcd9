package app.game

/**
 * A running game: the world and the battles in it.
 */
interface GameState
