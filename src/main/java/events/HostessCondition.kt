/*
 * Ink external function that reports whether the hostess can be visited. It returns null when
 * there is no player location or hostess home and false without a hostess. Otherwise it is true
 * only while the home is open, dayPart is 2 and the hour is before 16.
 */
package events

import app.campaign.Campaign
import com.bladecoder.ink.runtime.Story
import com.selralix.Game
import app.util.GameLocator

object HostessCondition : Story.ExternalFunction<Boolean?> {
    override fun call(vararg args: Any?): Boolean? {
        val location = GameLocator.campaign()!!.playerLocation()
        val household = location?.getHostessHome() ?: return null
        val hostess = household.findPerson("HOSTESS")
        if (hostess == null) return false
        val campaign = Game.world!!
        return household.isOpen && campaign.dayPart() == 2 && campaign.currentHour() < 16
    }
}
