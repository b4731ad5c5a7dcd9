package app.core

import app.game.GameException

/**
 * Thrown by Pathfinder when no route can be found; callers that catch GameException swallow it.
 */
class PathException(message: String) : GameException(message)
