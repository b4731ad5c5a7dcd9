package app.game

/**
 * A failure while setting up the game data for a new campaign.
 */
class GameDataException(message: String) : GameException(message)
