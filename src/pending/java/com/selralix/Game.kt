package com.selralix

import android.app.Activity
import android.app.Application
import app.core.GameState
import app.core.Officer
import app.lifecycle.ActivityTracker
import app.core.logging.LogTree

class Game : Application() {

    init {
        // The instance is assigned at construction, so it is readable before onCreate runs.
        instance = this
    }

    val activityTracker = ActivityTracker()

    override fun onCreate() {
        super.onCreate()
        q.a.a.a(LogTree())
        registerActivityLifecycleCallbacks(activityTracker)
    }

    companion object {
        lateinit var instance: Game
        var graph: Officer? = null
        var component: GameState? = null

        /**
         * This throws if the tracker holds no current activity, e.g. while the app is in the
         * background.
         */
        val activity: Activity
            get() = instance.activityTracker.activity!!
    }
}
