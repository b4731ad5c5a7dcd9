/*
 * Runs a naval battle between the player's party and another party as a queue of turns. The
 * constructor readies both sides and posts the sighting message. Against an empire it may start
 * combat at once, then it sorts the active ships by initiative. runRounds lets the AI pick and
 * perform an action for each ship at the head of the queue, checks for escape, rotates the queue
 * and works out the state again. It stops whenever the flagship reaches the head, so it must be
 * called again to go on. sink and capture move ships out of the queue and between parties, and
 * endCombat turns the final state into messages, all of them sharing units, both parties and
 * state.
 */
package app.combat.engine

import com.selralix.Game
import app.campaign.Campaign
import com.selralix.pirates2.R
import app.empire.Empire
import app.empire.PowerType
import app.ship.Ship
import game.world.text.ResourceStrings
import app.item.CrewGroup
import campaign.party.Party
import app.game.util.Dice
import app.game.GameException
import com.selralix.util.LineBreaks
import app.util.GameLocator
import java.util.ArrayList
import java.util.Collections
import timber.log.Timber

@Suppress("SpellCheckingInspection")
class FleetBattle(
    /**
     * The player's fleet
     */
    private val fleet1: Party,
    private var fleet2: Party
) {
    /**
     * Turn queue of active ships from both sides; the head acts next, and updateUnits moves each
     * ship that has acted to the back, so after the first initiative sort the order simply
     * rotates.
     */
    val units = ArrayList<Named>()
    /**
     * Ships passed to sink, each kept once, named together by reportSunk at the end.
     */
    private val sunkShips = ArrayList<Named>()
    /**
     * Message log that every report appends to in order; nothing in this class clears it.
     */
    val messages = ArrayList<String>()
    /**
     * The player's first group at construction; sink never removes it and capture leaves it in its
     * party.
     */
    val flagship: Named
    /**
     * Set to APPROACH again in init before the enemy check may switch it to COMBAT.
     */
    var state = CombatState.APPROACH

    init {
        // Player ships start stopped and at IGNORE, which is the attitude beginCombat later
        // replaces with an order.
        for (group in fleet1.groups) {
            val ship = group as Ship
            ship.combatState.speed = 0
            ship.resetCombat()
            ship.updateStats()
            ship.combatState.attitude = ShipAttitude.IGNORE
        }
        // Enemy ships keep their attitudes and start at speed 35.
        for (group in fleet2.groups) {
            val ship = group as Ship
            ship.combatState.speed = 35
            ship.resetCombat()
            ship.updateStats()
        }
        // Both parties need at least one group, since index 0 of each is read without a check; the
        // flagship starts aimed at the first enemy ship.
        flagship = fleet1.groups[0] as Named
        (flagship as Ship).combatState.target = fleet2.groups[0] as Ship
        state = CombatState.APPROACH
        addMessage(
            ResourceStrings.getString(
                R.string.combat_txt_sail_ho,
                fleet2.getShipCount().toString(),
                if (fleet2.groups.isEmpty()) "" else {
                    // With one enemy ship the text gives the faction adjective plus the ship type,
                    // with several only the adjective; a party with no faction gives an empty
                    // string.
                    fleet2.faction?.let {
                        if (fleet2.groups.size > 1) it.adjective else it.adjective + LineBreaks.space + (fleet2.groups[0] as Ship).shipType.shipName
                    } ?: ""
                }
            )
        )
        (fleet2.faction as Empire?)?.let {
            // Only an enemy faction that is an Empire reaches this block; any other faction leaves
            // the battle in APPROACH.
            val campaign = GameLocator.campaign()!!
            // apply passes the player's empire to addWar before the size of the enemy's war list
            // is used as the first argument of the roll.
            val war = it.diplomacy.wars.apply { (campaign.player.faction as? Empire)?.let { f -> it.addWar(f) } }
            // z is true when the roll comes out above 1; it starts combat and is also handed to
            // getStatusAgainst.
            val z = Dice.roll(war.size, 10, 7) > 1
            // Combat also starts when the enemy empire is related to the player's faction,
            // whatever the roll.
            if (z || fleet1.faction?.let { f -> it.isRelatedTo(f) } == true) {
                beginCombat()
            }
            // A null status adds no message.
            it.getStatusAgainst(fleet1.faction as Empire?, z)?.let { s -> addMessage(s) }
        }
        // reset units
        units.clear()
        // The queue is rebuilt from active ships only, player side first, then sorted by
        // InitiativeComparator; it must not end up empty, or units[0] fails.
        GameLocator.activeShips(fleet1).forEach { units.add(it as Named) }
        GameLocator.activeShips(fleet2).forEach { units.add(it as Named) }
        Collections.sort(units, InitiativeComparator())
        // If any other ship wins the initiative, AI turns run now, so control comes back with the
        // flagship at the head unless the battle ends first.
        if (units[0] != flagship) {
            runRounds()
        }
    }

    /**
     * GREETING counts as finished alongside the outcome states; only APPROACH and COMBAT keep the
     * loop in runRounds going.
     */
    val isOver: Boolean
        get() = state == CombatState.WON || state == CombatState.LOST ||
                state == CombatState.CAPTURED_PIRATES || state == CombatState.CAPTURED_NATIVES ||
                state == CombatState.CAPTURED_NAVY || state == CombatState.SUNK ||
                state == CombatState.GREETING

    /**
     * A unit is tested against the nearest ship of the party it is not in; an empty opposing party
     * gives Int.MAX_VALUE, which never counts as an escape.
     */
    fun checkEscape(unit: Named?, action: CombatAction?) {
        if (fleet1.groups.contains(unit as CrewGroup)) {
            val range = minDistance(unit, fleet2.groups)
            // Escape needs a gap of at least 50: the nearest enemy at 49 keeps the ship in battle,
            // at 50 it escapes.
            if (range >= 50 && range != Int.MAX_VALUE) {
                escape(unit, action)
            }
        }
        if (fleet2.groups.contains(unit)) {
            val range = minDistance(unit, fleet1.groups)
            if (range >= 50 && range != Int.MAX_VALUE) {
                escape(unit, action)
            }
        }
    }

    /**
     * Rotates the queue: with [A, B, C] and A acting, the result is [B, C, A] and B is returned;
     * if A is no longer active in either party the queue becomes [B, C]. It returns null once
     * nobody is left.
     */
    fun updateUnits(unit: Named): Named? {
        units.remove(unit)
        if (GameLocator.activeShips(fleet1).contains(unit) || GameLocator.activeShips(fleet2).contains(unit)) {
            units.add(unit)
        }
        return if (units.isNotEmpty()) units[0] else null
    }

    /** The player's fleet */
    val playerFleet: Party
        get() = fleet1

    /** The other side; after a won battle the party of the prizes to plunder */
    var enemyFleet: Party
        get() = fleet2
        set(value) {
            // getFleetOf, getOpposingFleet, the reports and endCombat all read fleet2, so they see
            // the new party from here on.
            fleet2 = value
        }

    /** The player's flagship can no longer fight */
    val isOutOfAction: Boolean
        get() = isDone()

    /**
     * A ship whose hull is gone sinks: it leaves the turn queue and its fleet, and is reported
     * as sunk when the battle ends.
     */
    fun sink(ship: Ship) {
        // The flagship is never sunk here; resolveState reports its loss from its hull instead.
        if (ship == flagship) return
        // The campaign tally below counts the ship only while it is still in the enemy party, so
        // it has to come before the party removals.
        if (!sunkShips.contains(ship)) sunkShips.add(ship)
        // The campaign's tally of enemy ships sunk
        if (fleet2.groups.contains(ship)) GameLocator.campaign?.let { it.stats.shipsSunk++ }
        // The loop drops every occurrence, since remove takes out only the first.
        while (units.contains(ship)) units.remove(ship)
        fleet1.removeGroup(ship)
        fleet2.removeGroup(ship)
        // Runs after the removals, so the sunk ship itself is no longer among the ships scanned.
        clearTarget(ship)
    }

    /**
     * A ship that strikes its colours is taken by the other side: it joins the fleet it fought as
     * a PRIZE and leaves the turn queue. The player's flagship stays where it is; its imprisoned
     * officers end the battle as a capture.
     */
    fun capture(ship: Ship) {
        // Leaving the queue and the targets happens before the flagship check, so a flagship that
        // strikes also stops acting and is no longer aimed at.
        while (units.contains(ship)) units.remove(ship)
        clearTarget(ship)
        ship.combatState.attitude = ShipAttitude.PRIZE
        if (ship == flagship) return
        // getFleetOf returns the party the ship is not in, so captors is the other side and
        // getOpposingFleet returns the ship's own party: an enemy ship moves from fleet2 into
        // fleet1, counted in the campaign only when the player's side takes it.
        val captors = getFleetOf(ship)
        // The campaign's tally of enemy ships taken
        if (captors == fleet1) GameLocator.campaign?.let { it.stats.shipsCaptured++ }
        getOpposingFleet(ship).removeGroup(ship)
        captors.addGroup(ship)
    }

    /**
     * Scans both parties so that no ship keeps a target that has left the queue.
     */
    private fun clearTarget(ship: Ship) {
        for (group in fleet1.groups + fleet2.groups) {
            val other = group as Ship
            if (other.combatState.target == ship) other.combatState.target = null
        }
    }

    private fun isCombat(): Boolean {
        return state == CombatState.COMBAT
    }

    /**
     * Because capture moves a prize into the captors' party, PRIZE ships in the player's party are
     * taken enemies and those in the enemy party are lost friends.
     */
    private fun reportCaptures() {
        val captured = getPrizes(fleet1)
        if (captured.isNotEmpty()) {
            addMessage(ResourceStrings.getString(R.string.combat_txt_enemy_captured, LineBreaks.join(captured.map { it.name2 })))
        }
        val lost = getPrizes(fleet2)
        if (lost.isNotEmpty()) {
            addMessage(ResourceStrings.getString(R.string.combat_txt_friendly_captured, LineBreaks.join(lost.map { it.name2 })))
        }
    }

    /**
     * Lists every ship passed to sink, from either party, with their count; adds nothing when none
     * sank.
     */
    private fun reportSunk() {
        if (sunkShips.isEmpty()) {
            return
        }
        addMessage(
            ResourceStrings.getString(
                R.string.combat_txt_enemy_sunk,
                LineBreaks.join(sunkShips.map { (it as Ship).name2 }),
                sunkShips.size.toString()
            )
        )
    }

    /**
     * Plunder is the sum of the player party's getUnitScore over the prizes it holds, e.g. two
     * prizes scoring 40 and 25 give 65; no message when the sum is 0 or less, and the second
     * argument is the enemy party's group count.
     */
    private fun reportPlunder() {
        val prizes = getPrizes(fleet1).toList()
        if (prizes.isEmpty()){
            return
        }
        var plunder = 0
        for (ship in prizes) {
            plunder += fleet1.getUnitScore(ship)
        }
        if (plunder > 0) {
            addMessage(
                ResourceStrings.getString(
                    R.string.combat_txt_enemy_plunder,
                    plunder.toString(),
                    fleet2.groups.size.toString()
                )
            )
        }
    }

    /**
     * runRounds calls this once isOver is true; each outcome adds its own text, and the capture,
     * sunk and plunder reports follow only for LOST and the remaining states.
     */
    fun endCombat() {
        val campaign: Campaign = Game.world as Campaign
        when (state) {
            // A greeting adds no message.
            CombatState.GREETING -> {
            }
            CombatState.SUNK -> {
                addMessage(ResourceStrings.getString(R.string.combat_txt_player_sunk))
                campaign.player.onShipSunk()
            }
            CombatState.CAPTURED_PIRATES,
            CombatState.CAPTURED_NATIVES, CombatState.CAPTURED_NAVY -> {
                addMessage(ResourceStrings.getString(R.string.combat_txt_player_captured))
                // A captured flagship that is no longer in the campaign's player party is put back
                // at its head and taken out of the enemy party.
                if (!getPlayerFleet().groups.contains(flagship as Ship)) {
                    getPlayerFleet().insertGroup(0, flagship as CrewGroup)
                    fleet2.removeGroup(flagship as CrewGroup)
                }
            }
            CombatState.LOST -> {
                addMessage(
                    ResourceStrings.getString(
                        R.string.combat_txt_friendly_flee,
                        fleet1.getShipCount().toString()
                    )
                )
                reportCaptures()
                reportSunk()
                reportPlunder()
            }
            else -> {
                // Reached for WON and any other state not listed above; the flee text depends on
                // the enemy side having no guns, exactly one ship (named), or several.
                if (fleet2.getTotalGuns() == 0) {
                    addMessage(ResourceStrings.getString(R.string.combat_txt_enemy_flee0))
                } else if (fleet2.getShipCount() == 1) {
                    addMessage(ResourceStrings.getString(R.string.combat_txt_enemy_flee1, fleet2.groups[0].name))
                } else {
                    addMessage(ResourceStrings.getString(R.string.combat_txt_enemy_flee2))
                }
                reportCaptures()
                reportSunk()
                reportPlunder()
            }
        }
    }

    /**
     * The checks run in order of priority. A flagship with a destroyed hull is SUNK even without a
     * captain, and capture comes before retreat. LOST comes before WON, so a turn where both sides
     * run out of active ships counts as LOST. Otherwise the current state stays.
     */
    fun resolveState(): CombatState {
        if ((flagship as Ship).isHullDestroyed()) {
            return CombatState.SUNK
        } else if ((flagship as Ship).captain == null) {
            // A flagship without a captain ends the battle as a capture, and the enemy faction
            // decides which kind.
            val r = fleet2.faction as Empire?
            return when {
                // A faction id equal to this literal, ignoring case, gives the pirate capture; a
                // null faction falls through both tests to CAPTURED_NAVY.
                r?.id.equals("FCT@PI", true) -> {
                    CombatState.CAPTURED_PIRATES
                }
                r?.power == PowerType.INERT_POWER -> {
                    CombatState.CAPTURED_NATIVES
                }
                else -> {
                    CombatState.CAPTURED_NAVY
                }
            }
        } else if (GameLocator.activeShips(fleet1).isEmpty() || (flagship as Ship).combatState.attitude == ShipAttitude.ESCAPED) {
            // The player's part ends with the flagship's escape; her consorts sail on with her
            return CombatState.LOST
        } else if (GameLocator.activeShips(fleet2).isEmpty()) {
            return CombatState.WON
        }
        return state
    }

    /**
     * Each pass takes the queue head, picks its action, performs it, checks for escape, rotates
     * the queue and works out the state again. It stops when the flagship comes up, the battle is
     * over or the queue is empty.
     */
    @Suppress("WeakerAccess")
    fun runRounds() {
        var ship = units[0] as Ship?
        var flagshipTurn = false
        while (!flagshipTurn && !isOver && ship != null) {
            // The AI receives the acting ship's own party, since getOpposingFleet returns the
            // party the ship is in.
            val ai = CombatAi(this, ship, getOpposingFleet(ship))
            // Stays NONE when findBestTarget finds nothing, and the ship's old target is then
            // kept.
            var action = CombatAction.NONE
            // The player's flagship is not moved by the AI
            if (ai.unit == ai.combat.flagship) {
                action = CombatAction.NONE
            } else {
                val bestTarget = ai.findBestTarget()
                if (bestTarget != null) {
                    ai.unit.combatState.target = bestTarget
                    action = if (ai.combat.isCombat()) {
                        // Four surrender tests joined by or. A ship surrenders if dismasted and in
                        // need of approach, or if its target is over three times stronger with
                        // higher morale within 5. It also surrenders with hull under a third,
                        // within 5 and threat at most 2, or with no threat left within 15.
                        // Berserkers skip the middle two, and player ships pass them only once
                        // marked surrendered.
                        if (
                            ai.unit.isDismasted() && ai.combat.shouldApproach(ai.unit) || // Surrender if you're dismasted and need to approach.
                            // Surrender if your target is overwhelming
                            ai.unit.combatState.target != null && ai.unit.combatState.attitude != ShipAttitude.BERSERK &&
                            ai.unit.strength < ai.unit.combatState.target!!.strength / 3 && ai.unit.combatState.morale < ai.unit.combatState.target!!.combatState.morale &&
                            ai.combat.shouldApproach(ai.unit) && ai.unit.distanceTo(ai.unit.combatState.target!!) <= 5 && (!ai.combat.isPlayerShip(ai.unit) || ai.unit.combatState.surrendered) ||
                            // Surrender if badly damaged and close to the target
                            ai.unit.combatState.attitude != ShipAttitude.BERSERK && ai.unit.hull < ai.unit.maxHull / 3 &&
                            ai.combat.shouldApproach(ai.unit) &&
                            ai.unit.distanceTo(ai.unit.combatState.target) <= 5 && ai.unit.combatState.threatLevel() <= 2 && (!ai.combat.isPlayerShip(ai.unit) || ai.unit.combatState.surrendered) ||
                            // Surrender if no threat level is left and the target is close
                            ai.unit.combatState.threatLevel() <= 0 && ai.unit.distanceTo(ai.unit.combatState.target) <= 15
                        ) {
                            CombatAction.SURRENDER
                        } else if (ai.unit.combatState.boarded && ai.unit.isGrappled) {
                            // The tactics the player set for a ship of his fleet: board when
                            // alongside, grapple when close
                            CombatAction.MELEE
                        } else if (ai.unit.combatState.grappled && !ai.unit.isGrappled && ai.unit.isAlongside()) {
                            CombatAction.GRAPPLE
                        } else {
                            // Only reached with the target farther than 15, because no threat
                            // within 15 already surrendered above. Such a ship breaks free if
                            // grappled, repairs when morale is gone, and otherwise evades.
                            if (ai.unit.combatState.threatLevel() <= 0) {
                                if (ai.unit.isGrappled) {
                                    CombatAction.UNGRAPPLE
                                } else if (ai.unit.combatState.morale <= 0) {
                                    CombatAction.REPAIR
                                } else {
                                    CombatAction.EVADE
                                }
                            } else {
                                // A missing target counts as threat 0.
                                val targetThreat = ai.unit.combatState.target?.combatState?.threatLevel() ?: 0
                                // A harmless target facing a ship of threat 3 or more is attacked
                                // whatever the attitude.
                                if (targetThreat <= 0 && ai.unit.combatState.threatLevel() >= 3) {
                                    ai.chooseAttack()
                                } else {
                                    when (ai.unit.combatState.attitude) {
                                        // A grappled ship fights on unless its crew is under half
                                        // the target's, and a target grappled with someone else is
                                        // avoided. Within 15 the ship attacks, and from 16 to 30
                                        // it fires only with at least 1.25 times the target's
                                        // guns. For example, 10 guns against 8 (8 * 1.25 = 10)
                                        // fires, while farther off it evades.
                                        ShipAttitude.PRIZE, ShipAttitude.ESCAPE, ShipAttitude.AVOID -> {
                                            val target = ai.unit.combatState.target
                                            if (target != null) {
                                                if (ai.unit.isGrappled) {
                                                    if (GameLocator.crewCount(ai.unit.crew) < GameLocator.crewCount(target.crew) / 2) {
                                                        CombatAction.UNGRAPPLE
                                                    } else {
                                                        CombatAction.MELEE
                                                    }
                                                } else if (target.isGrappled) {
                                                    CombatAction.EVADE
                                                } else if (ai.unit.distanceTo(
                                                        target
                                                    ) <= 15
                                                ) {
                                                    // A GameException from chooseAttack is logged and
                                                    // the turn passes with NONE.
                                                    try {
                                                        ai.chooseAttack()
                                                    } catch (e: GameException) {
                                                        Timber.e(e)
                                                        CombatAction.NONE
                                                    }
                                                } else if (ai.unit.distanceTo(
                                                        target
                                                    ) <= 30
                                                ) {
                                                    if (ai.unit.countGuns() >= target.countGuns() * 1.25) {
                                                        CombatAction.BROADSIDE
                                                    } else {
                                                        CombatAction.EVADE
                                                    }
                                                } else {
                                                    CombatAction.EVADE
                                                }
                                            } else {
                                                CombatAction.NONE
                                            }
                                        }
                                        // Same pattern as above, but at 16 to 30 a broadside needs
                                        // 1.75 times the guns, or morale more than 2 below the
                                        // target's: morale 3 against 6 fails 3 >= 4 and fires, 5
                                        // against 6 evades.
                                        ShipAttitude.IGNORE, ShipAttitude.NEUTRAL -> {
                                            val target = ai.unit.combatState.target
                                            if (target != null) {
                                                if (ai.unit.isGrappled) {
                                                    if (GameLocator.crewCount(ai.unit.crew) < GameLocator.crewCount(target.crew) / 2) {
                                                        CombatAction.UNGRAPPLE
                                                    } else {
                                                        CombatAction.MELEE
                                                    }
                                                } else if (target.isGrappled) {
                                                    CombatAction.EVADE
                                                } else {
                                                    val distance = ai.unit.distanceTo(target)
                                                    if (distance <= 15) {
                                                        try {
                                                            ai.chooseAttack()
                                                        } catch (e: GameException) {
                                                            Timber.e(e)
                                                            CombatAction.NONE
                                                        }
                                                    } else if (distance <= 30) {
                                                        if (ai.unit.countGuns() >= target.countGuns() * 1.75) {
                                                            CombatAction.BROADSIDE
                                                        } else if (ai.unit.combatState.morale >= target.combatState.morale - 2) {
                                                            CombatAction.EVADE
                                                        } else {
                                                            CombatAction.BROADSIDE
                                                        }
                                                    } else {
                                                        CombatAction.EVADE
                                                    }
                                                }
                                            } else {
                                                CombatAction.NONE
                                            }
                                        }
                                        ShipAttitude.WARLIKE -> {
                                            ai.chooseClose()
                                        }
                                        // Apart from a plain CLOSE when the crew is more than
                                        // twice the target's, every case with a target goes
                                        // through chooseClose.
                                        ShipAttitude.PIRATE, ShipAttitude.ORDER_ENGAGE -> {
                                            val target = ai.unit.combatState.target
                                            if (target != null) {
                                                if (ai.unit.isGrappled || target.isGrappled) {
                                                    ai.chooseClose()
                                                } else if (GameLocator.crewCount(ai.unit.crew) > GameLocator.crewCount(target.crew) * 2) {
                                                    CombatAction.CLOSE
                                                } else {
                                                    ai.chooseClose()
                                                }
                                            } else {
                                                CombatAction.NONE
                                            }
                                        }
                                        // Berserkers press on while threat is above 1: melee if
                                        // grappled, grapple within 5, otherwise close; at threat 1
                                        // or less they break free or evade.
                                        ShipAttitude.BERSERK -> {
                                            if (ai.unit.isGrappled) {
                                                if (ai.unit.combatState.threatLevel() > 1) {
                                                    CombatAction.MELEE
                                                } else {
                                                    CombatAction.UNGRAPPLE
                                                }
                                            } else {
                                                if (ai.unit.distanceTo(ai.unit.combatState.target) <= 5 && ai.unit.combatState.threatLevel() > 1) {
                                                    CombatAction.GRAPPLE
                                                }
                                                else if (ai.unit.combatState.threatLevel() > 1) {
                                                    CombatAction.CLOSE
                                                } else {
                                                    CombatAction.EVADE
                                                }
                                            }
                                        }
                                        // Unlike the other chooseAttack calls, a GameException
                                        // here is not caught and leaves runRounds.
                                        ShipAttitude.ORDER_BOARD -> {
                                            ai.chooseAttack()
                                        }
                                        // Struck or withdrawing ships give up when held by a
                                        // grapple, otherwise run.
                                        ShipAttitude.CAPTURED, ShipAttitude.ORDER_WITHDRAW -> {
                                            if (ai.unit.isGrappled) {
                                                CombatAction.SURRENDER
                                            } else {
                                                CombatAction.EVADE
                                            }
                                        }
                                        else -> {
                                            CombatAction.NONE
                                        }
                                    }
                                }
                            }
                        }
                    } else // not in combat yet
                    {
                        // Before combat, ships of the player's party never act on their own; the
                        // others act by attitude.
                        val target = ai.unit.combatState.target
                        if (target != null) {
                            if (ai.combat.isPlayerShip(ai.unit)) {
                                CombatAction.NONE
                            } else {
                                when (ai.unit.combatState.attitude) {
                                    ShipAttitude.IGNORE, ShipAttitude.ESCAPE,
                                    ShipAttitude.AVOID, ShipAttitude.CAPTURED, ShipAttitude.ORDER_WITHDRAW -> {
                                        CombatAction.EVADE
                                    }
                                    ShipAttitude.NEUTRAL -> {
                                        CombatAction.NONE
                                    }
                                    ShipAttitude.BERSERK, ShipAttitude.WARLIKE -> {
                                        // Berserk or warlike ships close only when their party is
                                        // hostile to the other side, otherwise they hail.
                                        if (ai.myFleet.isHostileTo(ai.targets)) {
                                            CombatAction.CLOSE
                                        } else {
                                            CombatAction.HAIL
                                        }
                                    }
                                    ShipAttitude.PIRATE -> {
                                        // 8 guns count as 10 against a 9-gun target, so the ship
                                        // closes; against 10 guns it evades.
                                        if (ai.unit.countGuns() * 1.25 > target.countGuns()) {
                                            CombatAction.CLOSE
                                        } else {
                                            CombatAction.EVADE
                                        }
                                    }
                                    ShipAttitude.ORDER_ENGAGE, ShipAttitude.ORDER_BOARD -> {
                                        CombatAction.NONE
                                    }
                                    else -> {
                                        CombatAction.NONE
                                    }
                                }
                            }
                        } else {
                            CombatAction.NONE
                        }
                    }
                }
            }
            // The action is carried out with this battle as context, before the escape check and
            // the queue update.
            ai.unit.performCombatAction(this, action, ai.unit.name2)
            val s = ai.unit
            // Escape is judged from positions after the action.
            checkEscape(s, action)
            // The next head decides whether the loop goes on; a null head ends it.
            ship = updateUnits(s) as Ship?
            flagshipTurn = ship == flagship
            // The state is worked out after every single action, so an outcome stops the loop at
            // once.
            state = resolveState()
        }
        // A stop at the flagship's turn adds no end messages; only a finished battle does.
        if (isOver) {
            endCombat()
        }
    }

    /**
     * Only the first call changes anything: each active player ship still at IGNORE gets an order,
     * withdraw if abandoned and engage otherwise, while other attitudes are left as they are.
     */
    fun beginCombat() {
        if (!isCombat()) {
            state = CombatState.COMBAT
            GameLocator.activeShips(fleet1).forEach {
                if (it.combatState.attitude == ShipAttitude.IGNORE) {
                    if (it.isAbandoned()) {
                        it.combatState.attitude = ShipAttitude.ORDER_WITHDRAW
                    }
                    else {
                        it.combatState.attitude = ShipAttitude.ORDER_ENGAGE
                    }
                }
            }
        }
    }

    /**
     * ESCAPED is the attitude resolveState reads as LOST for the flagship. Ships of the other
     * party lose this ship as their target, and it leaves the queue. The message says it evaded
     * when the last action was EVADE, and otherwise that it outran the enemy.
     */
    private fun escape(unit: Named, action: CombatAction?) {
        (unit as Ship).combatState.attitude = ShipAttitude.ESCAPED
        for (group in getFleetOf(unit).groups) {
            val other = group as Ship
            if (other.combatState.target == unit) {
                other.combatState.target = null
            }
        }
        while (units.contains(unit)) {
            units.remove(unit)
        }
        if (action == CombatAction.EVADE) {
            addMessage(ResourceStrings.getString(R.string.combat_txt_escape_evade, unit.name2))
        } else {
            addMessage(ResourceStrings.getString(R.string.combat_txt_escape_outrun, unit.name2))
        }
    }

    /**
     * True when the flagship's hull is gone, it is dismasted, it has no threat left, or it is
     * grappled.
     */
    @Suppress("unused")
    private fun isDone(): Boolean {
        val s = flagship as Ship
        if (s.isHullDestroyed()) return true
        if (s.isDismasted()) return true
        return if (s.combatState.threatLevel() <= 0) true else s.isGrappled
    }

    /**
     * Returns the closest ship of the other side that targets the given ship.
     */
    fun findClosestAttacker(ship: Named): Named? {
        // Scans the other party; a ship counts only if its target is this very object, and on
        // equal distance the first one found is kept.
        var closest: Ship? = null
        val iterator = getFleetOf(ship).iterator()
        while (iterator.hasNext()) {
            val other = iterator.next() as Ship
            if (other.combatState.target === ship) {
                if (closest != null && other.distanceTo(ship as Ship) >= closest.distanceTo(ship)) {
                    continue
                }
                closest = other
            }
        }
        return closest
    }

    /**
     * True if the nearest ally is farther away than the nearest enemy, more than 15 away,
     * and the nearest enemy is within 30.
     */
    fun shouldApproach(ship: Named): Boolean {
        var enemy: Ship? = null
        var ally: Ship?
        if (GameLocator.activeShips(fleet1).contains(ship)) {
            // Nearest other active ship of the same party, by distanceTo.
            ally = null
            for (other in GameLocator.activeShips(fleet1)) {
                if (other !== ship && (ally == null || (ship as Ship).distanceTo(other) < (ship as Ship).distanceTo(ally))) {
                    ally = other
                }
            }
        } else {
            ally = null
            for (other in GameLocator.activeShips(fleet2)) {
                if (other !== ship && (ally == null || (ship as Ship).distanceTo(other) < (ship as Ship).distanceTo(ally))) {
                    ally = other
                }
            }
        }
        // Nearest active ship of the other party.
        if (GameLocator.activeShips(fleet1).contains(ship)) {
            for (other in GameLocator.activeShips(fleet2)) {
                if (enemy != null && (ship as Ship).distanceTo(other) >= (ship as Ship).distanceTo(enemy)) {
                    continue
                }
                enemy = other
            }
        } else {
            for (other in GameLocator.activeShips(fleet1)) {
                if (enemy != null && (ship as Ship).distanceTo(other) >= (ship as Ship).distanceTo(enemy)) {
                    continue
                }
                enemy = other
            }
        }
        // A missing ship counts as Int.MAX_VALUE: a lone ship with an enemy at 25 gets true, and
        // with no enemy at all the first test returns false. An ally at 40 with an enemy at 25
        // gives true, an ally at 20 gives false.
        val allyDistance = if (ally == null) Int.MAX_VALUE else (ship as Ship).distanceTo(ally)
        val enemyDistance = if (enemy == null) Int.MAX_VALUE else (ship as Ship).distanceTo(enemy)
        if (allyDistance <= enemyDistance) {
            return false
        }
        if (allyDistance <= 15) {
            return false
        }
        return enemyDistance <= 30
    }

    /**
     * Returns the party the ship is not in: fleet2 for a ship of the player's party, fleet1 for
     * any other, including a ship in neither.
     */
    fun getFleetOf(s: Named): Party {
        return if (fleet1.groups.contains(s as CrewGroup)) {
            fleet2
        } else fleet1
    }

    /**
     * Membership in the player's party, so an enemy ship counts as a player ship once capture has
     * moved it there.
     */
    fun isPlayerShip(ship: Ship): Boolean {
        return fleet1.groups.contains(ship)
    }

    /**
     * Helpers that need no battle state; getPlayerFleet reads the party from the campaign world
     * rather than from fleet1.
     */
    companion object BattleUtil {
        val CODE = "5M7qMgG8T7YEd60oLZleAqIl5o+Yx5j9MUm30i"

        fun getPlayerFleet(): Party {
            val campaign = Game.world as Campaign
            return campaign.playerFleet()
        }

        /**
         * Int.MAX_VALUE for an empty list; every element must be a Ship.
         */
        fun minDistance(unit: Named, list: ArrayList<CrewGroup>): Int {
            var minDist = Int.MAX_VALUE
            for (group in list) {
                val ship = group as Ship
                val distance = (unit as Ship).distanceTo(ship)
                if (distance < minDist) {
                    minDist = distance
                }
            }
            return minDist
        }

        /**
         * Returns whether the given list indicates the fleet has disengaged.
         * This is true if any ship is trying to disengage, otherwise false.
         */
        fun hasDisengaged(list: List<Named>): Boolean {
            // IGNORE and NEUTRAL count as disengaging too, a single such ship is enough, and an
            // empty list gives false.
            for (unit in list) {
                val ship = unit as Ship
                when (ship.combatState.attitude) {
                    ShipAttitude.IGNORE, ShipAttitude.ESCAPE, ShipAttitude.AVOID,
                    ShipAttitude.NEUTRAL, ShipAttitude.CAPTURED, ShipAttitude.ORDER_WITHDRAW -> {
                        return true
                    }
                    else -> {
                    }
                }
            }
            return false
        }

        /**
         * The range is shown times ten in each band: 5 or less point-blank, up to 15 close, up to
         * 30 medium, up to 40 long, under 1000 extreme. For example, 12 gives the close text with
         * "120", while 1000 or more and a null unit give an empty string.
         */
        fun describeDistance(unit: Named?): String {
            if (unit == null) return ""
            val range = (unit as Ship).distanceTo(unit.combatState.target)
            return when {
                range <= 5 -> {
                    ResourceStrings.getString(R.string.combat_txt_ship_distance_pointblank, (range * 10).toString())
                }
                range <= 15 -> {
                    ResourceStrings.getString(R.string.combat_txt_ship_distance_close, (range * 10).toString())
                }
                range <= 30 -> {
                    ResourceStrings.getString(R.string.combat_txt_ship_distance_medium, (range * 10).toString())
                }
                range <= 40 -> {
                    ResourceStrings.getString(R.string.combat_txt_ship_distance_long, (range * 10).toString())
                }
                range < 1000 -> {
                    ResourceStrings.getString(R.string.combat_txt_ship_distance_extreme, (range * 10).toString())
                }
                else -> {
                    ""
                }
            }
        }
    }

    fun addMessage(text: String) {
        messages.add(text)
    }

    /**
     * Returns the party the ship is in: fleet1 for a ship of the player's party, fleet2 otherwise;
     * runRounds and capture use it as the ship's own side.
     */
    fun getOpposingFleet(s: Named): Party {
        return if (fleet1.groups.contains(s as CrewGroup)) {
            fleet1
        } else fleet2
    }

    /**
     * Builds a fresh list of the party's ships at PRIZE attitude, in party order; every group must
     * be a Ship.
     */
    @Suppress("WeakerAccess")
    private fun getPrizes(fleet: Party): ArrayList<Ship> {
        val prizes = ArrayList<Ship>()
        val candList = ArrayList<CrewGroup>()
        for (group in fleet.groups) {
            val ship = group as Ship
            if (ship.combatState.attitude == ShipAttitude.PRIZE) {
                candList.add(group)
            }
        }
        candList.forEach { prizes.add(it as Ship) }
        return prizes
    }

    /**
     * isOver treats every state except APPROACH and COMBAT as the end of the battle.
     */
    enum class CombatState {
        /**
         * Initial state for battle
         */
        APPROACH,
        /**
         * Battle combat has begun.
         */
        COMBAT,
        /**
         * A greeting, which ends the encounter
         */
        GREETING,
        /**
         * The player won.
         */
        WON,
        /**
         * The player lost.
         */
        LOST,
        /**
         * The player was captured by pirates.
         */
        CAPTURED_PIRATES,
        /**
         * The player was captured by natives.
         */
        CAPTURED_NATIVES,
        /**
         * The player was captured by a navy.
         */
        CAPTURED_NAVY,
        /**
         * The player was sunk.
         */
        SUNK
    }
}
