/*
 * Sends debug messages, with or without a tag, and throwable warnings and errors to Timber.
 */
package app.core

import timber.log.Timber

/**
 * The game's log, written through Timber.
 */
object Logger {
    fun log(message: String) {
        Timber.d(message)
    }

    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun warn(t: Throwable) {
        Timber.w(t)
    }

    fun error(t: Throwable) {
        Timber.e(t)
    }
}
