/*
 * Fills the achievements screen's live data with text built from the current campaign each time
 * refresh runs. With no campaign it stops after the base refresh, and every value keeps its
 * previous content. Counts come from the campaign's stats, its characters, the first character's
 * traits and two groups, and become strings here so the layout shows them directly.
 */
package app.ui.status

import androidx.lifecycle.MutableLiveData
import app.ui.base.StatusViewModel
import app.util.GameLocator

/**
 * Tallies of the achievements screen, read from the campaign's counters, the player's traits and
 * the player's group.
 */
class CampaignStatsViewModel : StatusViewModel() {
    val totalTally = MutableLiveData<String>()
    val captureTally = MutableLiveData<String>()
    val capturePercent = MutableLiveData<String>()
    val tradeTally = MutableLiveData<String>()
    val deathToll = MutableLiveData<String>()
    val treasureTally = MutableLiveData<String>()
    val traitTotal = MutableLiveData<String>()
    val traitVisible = MutableLiveData<Boolean>()
    val defeatTally = MutableLiveData<String>()
    val bountyTally = MutableLiveData<String>()
    val itemTally = MutableLiveData<String>()
    val crewTally = MutableLiveData<String>()
    val crewTotal = MutableLiveData<String>()

    override fun refresh() {
        super.refresh()
        val c = GameLocator.campaign() ?: return
        val s = c.stats
        // Fights are sinkings plus captures, e.g. 3 sunk and 1 captured give 4.
        val fights = s.shipsSunk + s.shipsCaptured
        totalTally.value = fights.toString()
        defeatTally.value = s.shipsSunk.toString()
        captureTally.value = s.shipsCaptured.toString()
        // Share of the ships beaten that were taken rather than sunk
        capturePercent.value = (if (fights > 0) s.shipsCaptured * 100 / fights else 0).toString() + "%"
        tradeTally.value = s.deliveriesCompleted.toString()
        bountyTally.value = s.deliveriesAttempted.toString()
        deathToll.value = c.characters.count { it.isDead() }.toString()
        val traits = c.firstCharacter.traitsWithoutPersonality
        traitTotal.value = traits.size.toString()
        traitVisible.value = traits.isNotEmpty()
        val group = c.playerGroup()
        // Wealth comes from currentGroup, while the items and crew below come from playerGroup.
        treasureTally.value = c.currentGroup().wealth.toString()
        itemTally.value = group.items.size.toString()
        // crewTally counts only active members, and crewTotal below counts everyone through
        // totalCount.
        crewTally.value = GameLocator.countMembers(group.people).toString()
        crewTotal.value = GameLocator.countAll(group.people).toString()
    }
}
