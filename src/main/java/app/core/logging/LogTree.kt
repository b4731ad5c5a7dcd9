package app.core.logging

import timber.log.Timber

/**
 * The app's log: Timber's debug tree, tagged by the calling class.
 */
class LogTree : Timber.DebugTree()
