/*
 * Fills observable values for the screen shown after a battle, using the battle setup held by the
 * current campaign. It shows both sides' names, casualty counts and percentages, an outcome
 * sentence and an optional panel for one chosen unit. The battle is read once, at construction.
 * refresh runs from init, recomputes every value and ends with updateSelectedUnit. The alias
 * properties hand the same LiveValue objects to the binding under other names.
 */
package app.battle.ui

import android.graphics.Bitmap
import app.battle.combat.Defaults
import app.campaign.Campaign
import app.ui.base.StatusViewModel
import app.unit.Unit
import com.selralix.Game
import game.battle.Battle
import app.live.LiveValue

class BattleResultViewModel : StatusViewModel() {
    /**
     * The cast throws if the world is not a Campaign, and !! throws if no battle is set up. The
     * value is captured once, so later changes to battleSetup are not seen here.
     */
    private val battle: Battle = (Game.world as Campaign).battleSetup!!
    val title = LiveValue<String>()
    val unitName = LiveValue<String>()
    val casualtyCount = LiveValue<String>()
    val casualtyPercent = LiveValue<String>()
    val enemyName = LiveValue<String>()
    val enemyCount = LiveValue<String>()
    val enemyPercent = LiveValue<String>()
    val resultText = LiveValue<String>()

    val hasUnit = LiveValue<Boolean>()
    val unitImage = LiveValue<Bitmap>()
    val unitLabel = LiveValue<String>()
    val unitHealth = LiveValue<String>()
    val unitDetail = LiveValue<String>()

    // The names the end screen's binding reads for the values above
    val subtitle: LiveValue<String> get() = unitName
    val summaryCount: LiveValue<String> get() = casualtyCount
    val summaryText: LiveValue<String> get() = casualtyPercent
    val forceText: LiveValue<String> get() = enemyName
    val headerText: LiveValue<String> get() = enemyCount
    val detailText: LiveValue<String> get() = enemyPercent
    val body: LiveValue<String> get() = resultText
    val bitmap: LiveValue<Bitmap> get() = unitImage
    val caption: LiveValue<String> get() = unitLabel
    val footerText: LiveValue<String> get() = unitHealth
    val label: LiveValue<String> get() = unitDetail

    init {
        val messages: Array<String> = arrayOf(
            "This is the end combat view. Here you can review your casualties and the performance of your units."
        )
        // This runs before the selectedUnit initializer below, so that field reads as null here
        // and the unit panel starts hidden.
        refresh()
    }

    private var selectedUnit: Unit? = null

    /**
     * Only stores the unit; the panel changes after a later call to updateSelectedUnit or refresh.
     */
    fun setSelectedUnit(unit: Unit?) {
        selectedUnit = unit
    }

    override fun refresh() {
        super.refresh()
        // Mode 1 selects the injury wording; any other mode value gets the casualty wording.
        title.value = if (Defaults.mode == 1) "Injuries" else "Casualties"
        unitName.value = battle.player1.name
        casualtyCount.value = battle.player1.casualties.toString()
        casualtyPercent.value = battle.player1.casualtyPercent().toString()
        enemyName.value = battle.player2.name
        enemyCount.value = battle.player2.casualties.toString()
        enemyPercent.value = battle.player2.casualtyPercent().toString()
        // player1's defeat is checked first, so if both sides are defeated the text reports a
        // loss; a draw needs neither side defeated.
        resultText.value = if (battle.player1.isDefeated) {
            if (Defaults.mode == 1) "You lost the battle." else "You lost the fight."
        } else if (battle.player2.isDefeated) {
            if (Defaults.mode == 1) "You won the battle." else "You won the fight."
        } else {
            "The battle ended in a draw."
        }
        updateSelectedUnit()
    }

    fun updateSelectedUnit() {
        val unit = selectedUnit
        if (unit == null) {
            // Only the flag is cleared; image and texts keep the previous unit's values behind the
            // hidden panel.
            hasUnit.value = false
            return
        }
        unitImage.value = unit.flag
        // Name followed by maxStrength in parentheses, e.g. a maxStrength of 120 gives "name
        // (120)".
        unitLabel.value = "${unit.name} (${unit.maxStrength})"
        unitHealth.value = unit.rankName
        unitDetail.value = unit.detail
        hasUnit.value = true
    }
}
