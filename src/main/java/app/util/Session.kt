/*
 * Adds up play time from SystemClock.elapsedRealtime, which keeps counting while the device
 * sleeps. The shared current session starts its clock when the class is first loaded. playedMillis
 * moves forward only when update runs.
 */
package app.util

import android.os.SystemClock

/**
 * The playing session: how long the game has been played since the app started. A save brings
 * it up to date (update) before it is written.
 */
class Session {
    private var lastUpdate = SystemClock.elapsedRealtime()

    /** The time played in this session, in milliseconds, as of the last update */
    var playedMillis = 0L
        private set

    fun update() {
        val now = SystemClock.elapsedRealtime()
        // Adding only the span since the previous update counts each interval once. For example,
        // updates 1000 and 4000 ms after the start add 1000 and then 3000.
        playedMillis += now - lastUpdate
        lastUpdate = now
    }

    companion object {
        @JvmStatic
        val current = Session()
    }
}
