/*
 * Passes on to Timber: d logs at debug level, and recordException logs the throwable at error
 * level.
 */
package support.log.report

import timber.log.Timber

/**
 * The log the location loader reports to: a debug line, or a recorded exception that let loading
 * go on.
 */
object AppLog {
    fun d(message: String) {
        Timber.d(message)
    }

    fun recordException(t: Throwable) {
        Timber.e(t)
    }
}
