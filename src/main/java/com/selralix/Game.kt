/*
 * Makes the Application object reachable from static code: the constructor stores it in the
 * companion, and onCreate plants a Timber log tree and registers the activity tracker for
 * lifecycle callbacks. The companion's getters then return the context, the tracked activity and
 * the campaign from GameLocator.
 */
package com.selralix

import android.app.Activity
import android.app.Application
import android.content.Context
import app.billing.BillingManager
import app.campaign.Campaign
import app.game.GameState
import app.util.GameLocator
import app.lifecycle.ActivityTracker
import app.core.logging.LogTree
import timber.log.Timber

class Game : Application() {

    init {
        instance = this
    }

    val activityTracker = ActivityTracker()

    override fun onCreate() {
        super.onCreate()
        Timber.plant(LogTree())
        registerActivityLifecycleCallbacks(activityTracker)
    }

    companion object {
        lateinit var instance: Game
        var graph: BillingManager? = null
        var component: GameState? = null

        /** The running campaign, or null before one is created or loaded. */
        val world: Campaign?
            get() = GameLocator.campaign

        val context: Context
            get() = instance

        /**
         * Throws a NullPointerException whenever the tracker holds no activity.
         */
        val activity: Activity
            get() = instance.activityTracker.activity!!
    }
}
