/*
 * Built either from a message alone or from a message that keeps the underlying failure as its
 * cause.
 */
package app.game.campaign.data

import app.game.GameException

/**
 * A save file that cannot be loaded; parse and IO failures keep their cause.
 */
class SaveGameException : GameException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
