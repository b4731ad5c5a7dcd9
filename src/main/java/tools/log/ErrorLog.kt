/*
 * Logs caught throwables through Timber at error level. The shared companion instance lets callers
 * log without creating one.
 */
package tools.log

import timber.log.Timber

/**
 * Records errors the game catches and carries on from, in the app's log.
 */
class ErrorLog {
    fun logError(e: Throwable) {
        Timber.e(e)
    }

    companion object {
        val instance = ErrorLog()

        fun log(e: Throwable) = instance.logError(e)
    }
}
