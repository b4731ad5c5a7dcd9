/*
 * Backs the battle screen with observable values that are filled from the campaign's current
 * battle setup, which is read through GameLocator. refresh pushes the round and the active
 * player's resources. selectAction works out attack and defence totals and card lists for an
 * attack order against one candidate zone. updateUnitInfo fills the unit panel. The alias getters
 * return the same LiveValue objects, so the screen's bindings and this code share state. Property
 * initializers and the init block run in textual order, so init runs before the `actions` list and
 * the unit values below it exist.
 */
package app.battle.ui

import android.graphics.Bitmap
import app.battle.combat.AttackOrder
import app.battle.combat.BattleMessage
import app.battle.combat.Order
import app.battle.combat.Side
import app.unit.Unit
import app.battle.zone.BattleZone
import app.ui.base.StatusViewModel
import app.item.Person
import game.render.Images
import app.trait.Trait
import com.selralix.pirates2.R
import app.live.LiveValue
import app.util.GameLocator
import java.util.Locale

class BattleViewModel : StatusViewModel() {
    val turn = LiveValue<String>()
    val resources = LiveValue<String>()
    var action = LiveValue<Order>()
    val faction = LiveValue<LogCategory>()
    // The panel shown, as the screen's binding names it
    val logCategory: LiveValue<LogCategory> get() = faction
    val attackerIcon = LiveValue<Bitmap>()
    val attackerPortrait = LiveValue<Bitmap>()
    val attackValue = LiveValue<String>()
    val attackerDetails = LiveValue<String>()
    val targetIcon = LiveValue<Bitmap>()
    val targetPortrait = LiveValue<Bitmap>()
    val defenseValue = LiveValue<String>()
    val targetDetails = LiveValue<String>()
    val statusText = LiveValue<String>()
    val targets: ArrayList<BattleZone> = ArrayList()
    /**
     * Position in `targets` of the zone being shown; selectAction resets it to 0 whenever a
     * rebuilt target list is too short for it.
     */
    private var targetIndex: Int = 0
    val cards: ArrayList<Trait> = ArrayList()
    val statusIcon = LiveValue<Bitmap>()
    val injuryText = LiveValue<String>()

    init {
        refresh()
        // Before the first update, the panel starts on the ARMY category and the status icon is
        // blank.
        faction.update(LogCategory.ARMY)
        statusIcon.update(Images.loadBitmap(R.drawable.ic_blank))
    }

    // Reports of the running battle, taken once when the model is created
    val actions: ArrayList<BattleMessage> = GameLocator.campaign?.battleSetup?.reports ?: ArrayList()
    /**
     * Returns the same list object as `actions`, not a copy, so changes through either name show
     * in both.
     */
    val log: ArrayList<BattleMessage> get() = actions
    // The cards that count in the chosen attack, shown on the action panel
    val effects: ArrayList<Trait> get() = cards

    val unitIcon = LiveValue<Bitmap>()
    val unitPortrait = LiveValue<Bitmap>()
    val unitName = LiveValue<String>()
    val unitDetails = LiveValue<String>()
    val unitStatus = LiveValue<String>()
    val unitStrength = LiveValue<String>()
    val unitTypeIcon = LiveValue<Bitmap>()
    val unitAbilityText = LiveValue<String>()
    val unitMoveText = LiveValue<Bitmap>()
    val unitRange = LiveValue<String>()
    val unitMovement = LiveValue<String>()
    val unitClass = LiveValue<String>()
    val unitCarry = LiveValue<String>()
    val unitTerrain = LiveValue<String>()
    val unitSpeed = LiveValue<String>()
    val unitCostText = LiveValue<String>()
    val unitLevel = LiveValue<String>()
    val unitNote = LiveValue<String>()
    val unitPlayerIcon = LiveValue<Bitmap>()
    val playerUnit = LiveValue<Boolean>()

    // The unit panel's names for the values above
    val title: LiveValue<String> get() = unitName
    val titleDescription: LiveValue<String> get() = unitNote
    val icon: LiveValue<Bitmap> get() = unitTypeIcon
    val shipIcon: LiveValue<Bitmap> get() = unitPortrait
    val shipIconDescription: LiveValue<String> get() = unitTerrain
    val crew: LiveValue<String> get() = unitClass
    val crewDescription: LiveValue<String> get() = unitCostText
    val hp: LiveValue<String> get() = unitStrength
    val hpDescription: LiveValue<String> get() = unitRange
    val morale: LiveValue<String> get() = unitStatus
    val status: LiveValue<String> get() = unitMovement
    val statusDescription: LiveValue<String> get() = unitAbilityText
    val info: LiveValue<String> get() = unitDetails
    val result: LiveValue<String> get() = injuryText
    val resultIcon: LiveValue<Bitmap> get() = statusIcon
    /**
     * Shares injuryText with `result`, so both bindings always show the same injury names, or
     * nothing.
     */
    val resultIconDescription: LiveValue<String> get() = injuryText
    val button2Icon: LiveValue<Bitmap> get() = unitPlayerIcon
    val button2Visible: LiveValue<Boolean> get() = playerUnit

    override fun refresh() {
        super.refresh()
        // Without a campaign or battle setup, the turn and resources values keep whatever they
        // last held.
        val b = GameLocator.campaign?.battleSetup ?: return
        turn.update(b.round.toString())
        resources.update(b.activePlayer.resources.toString())
    }

    fun selectAction(act: Order) {
        val b = GameLocator.campaign?.battleSetup ?: return
        if (act is AttackOrder) {
            val unit = act.unit
            // An attacking unit that is not found on the board ends the call before any value is
            // changed.
            val zone = b.board.findZone(unit) ?: return
            val action = act.action
            // A missile action passes the unit's effectiveMen to findNearestEnemyZone; any other
            // action passes 1.
            val mod = if (action.hasTag("MISSILE")) unit.effectiveMen else 1
            attackerIcon.update(unit.flag)
            attackerPortrait.update(unit.portrait)

            // Candidate zones within reach, kept only if the board allows the attack
            targets.clear()
            // The filter keeps a zone only when the board sees a clear line to it.
            targets.addAll(b.board.findNearestEnemyZone(zone, mod).filter { b.board.isLineOfSightClear(zone, it) })
            // The index must be checked against the rebuilt list before indexing. For example,
            // with index 1 and a new list of one zone, the index becomes 0 instead of going out of
            // bounds.
            if (targetIndex >= targets.size) {
                targetIndex = 0
            }
            // With no target, only the attacker images have changed; the target images, totals and
            // texts keep their values from the previous call.
            if (targets.isEmpty()) {
                return
            }

            val defZone = targets[targetIndex]
            // A zone without a unit also ends the call, after `targets` has already been rebuilt.
            val target = defZone.unit ?: return
            targetIcon.update(target.flag)
            targetPortrait.update(target.portrait)
            statusText.update("${act.action.description()}\nTap pix to cycle targets; tap icon to attack.")

            val isMissile = action.hasTag("MISSILE")
            val attackerCards = unit.collectCards(zone, defZone, b.board, b.scenario, true)
            // The attack total is the unit's cost, plus the action's MISSILE or MELEE value, plus
            // every attacker card's COMBAT value. For example, cost 3, MELEE 2 and cards worth 1
            // and -1 give 5.
            var atk = unit.cost + action.valueFor(if (isMissile) "MISSILE" else "MELEE") +
                    attackerCards.sumBy { it.valueFor("COMBAT") }

            val defenderCards = target.collectCards(defZone, zone, b.board, b.scenario, false)
            // `cards` holds only the attacker's cards; the defender's cards appear only in
            // targetDetails.
            cards.clear()
            cards.addAll(attackerCards)
            // The defence total is the target's modifier for the attack kind plus the COMBAT
            // values of the defender's cards.
            var def = target.getModifier(isMissile) +
                    defenderCards.sumBy { it.valueFor("COMBAT") }

            attackValue.update(atk.toString())
            // Shows the type name, then, if there are cards, a newline and each card description
            // on its own line.
            attackerDetails.update("${unit.state.type.name}${if (attackerCards.isEmpty()) "" else "\n${attackerCards.joinToString("") { it.description() + "\n" }}"}")
            defenseValue.update(def.toString())
            targetDetails.update("${target.state.type.name}${if (defenderCards.isEmpty()) "" else "\n${defenderCards.joinToString("") { it.description() + "\n" }}"}")
        } else {
            // Any other order blanks only the target images; the attacker images, totals and texts
            // stay as they were.
            targetIcon.update(Images.loadBitmap(R.drawable.ic_blank))
            targetPortrait.update(Images.loadBitmap(R.drawable.ic_blank))
        }

    }

    fun getAvailableUnits(): List<Unit> {
        // With no campaign or battle setup, a new empty list is returned.
        return GameLocator.campaign?.battleSetup?.units ?: ArrayList()
    }

    fun updateUnitInfo(unit: Unit) {
        unitIcon.update(unit.flag)
        unitName.update("${unit.name} (${unit.formation})")
        unitDetails.update(
            "${unit.name}\n" +
                    "State: ${unit.formation}\n" +
                    "Vitality: ${unit.state.vitality} / ${unit.state.maxVitality}"
        )
        unitStatus.update(unit.state.morale.text())
        unitStrength.update(unit.maxStrength.toString())
        unitPortrait.update(unit.portrait)
        // Locale.US keeps the lowercase icon name the same on every device locale; for example, a
        // category named NAVAL gives cb_typ_naval.
        unitTypeIcon.update(Images.loadBitmapByName("cb_typ_${unit.state.type.category.name.lowercase(Locale.US)}", Images.defaultOptions))
        unitAbilityText.update(unit.state.morale.text())
        unitMoveText.update(unit.card.bitmap)
        unitRange.update(unit.label)
        unitMovement.update(unit.cost.toString())
        unitClass.update(unit.state.type.name)
        // An inactive unit shows "-" instead of its supply.
        unitCarry.update(if (unit.isActive) unit.supply.toString() else "-")
        unitTerrain.update(unit.leaderName)
        unitSpeed.update(unit.ammo.toString())
        unitCostText.update(unit.iconName)
        unitLevel.update(unit.rank.toString())
        unitNote.update(unit.idName)

        // Only PLAYER1 units set the player icon. For other units, unitPlayerIcon keeps its last
        // bitmap while playerUnit turns false.
        if (unit.state.side == Side.PLAYER1) {
            playerUnit.update(true)
            unitPlayerIcon.update(unit.flag)
        } else {
            playerUnit.update(false)
        }

        // Only a Person can show injuries. The text lists the name of each INJURY trait, each
        // followed by a newline.
        if (unit is Person && unit.traits.any { it.hasTag("INJURY") }) {
            statusIcon.update(Images.loadBitmap(R.drawable.cb_sta_injured))
            var text = ""
            unit.traits.filter { it.hasTag("INJURY") }.forEach {
                text = "$text${it.name}\n"
            }
            injuryText.update(text)
        } else {
            statusIcon.update(Images.loadBitmap(R.drawable.ic_blank))
            // Clearing injuryText empties both the result text and its icon description.
            injuryText.update(null)
        }
    }

}
