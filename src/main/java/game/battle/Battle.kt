/*
 * Runs a turn-based fight between two unit groups on a board built from the stream. Construction
 * deploys both groups, pools their active units into one initiative list sorted by speed, and lets
 * player 2 act until a player 1 unit leads. Each executed order updates unit state and the board
 * and appends BattleMessage entries to reports. Attack, rest and finish orders also rotate the
 * acting unit to the back of the list. Elimination removes a unit from its zone, its group and the
 * list, and reinforce can rout further units of a weakened side.
 */
package game.battle

import app.battle.combat.AttackOrder
import app.battle.combat.BattleMessage
import app.battle.combat.CombatDataLoader
import app.battle.combat.Defaults
import app.battle.combat.FinishOrder
import app.battle.combat.MoveOrder
import app.battle.combat.Order
import app.battle.combat.RestOrder
import app.battle.combat.Side
import app.battle.group.UnitGroup
import app.unit.Unit
import app.battle.zone.BattleMap
import app.battle.zone.BattleZone
import app.game.util.Dice
import com.selralix.pirates2.R
import com.selralix.util.LineBreaks
import java.io.InputStream
import kotlin.math.floor
import timber.log.Timber

/**
 * Battle data and execution model.
 * @param data The battle data.
 * @param player1 The unit group of player 1.
 * @param player2 The unit group of player 2.
 */
class Battle(
    private val data: CombatDataLoader,
    id: String,
    name: String,
    description: String,
    val player1: UnitGroup,
    val player2: UnitGroup,
    stream: InputStream?
) {
    val board: BattleMap
    private var tick = 0
    var round: Int
    var activePlayer: UnitGroup
    /**
     * Initiative order: the first element is the unit acting now, and eliminated units are
     * dropped.
     */
    val units = ArrayList<Unit>()
    val reports = ArrayList<BattleMessage>()
    // The combat data the battle was set up with
    val scenario: CombatDataLoader get() = data

    init {
        round = 1
        board = BattleMap(stream)
        activePlayer = player1
        player1.deployTo(board)
        player2.deployTo(board)
        units.addAll(player1.activeUnitsCopy())
        units.addAll(player2.activeUnitsCopy())
        // Fastest first; the sort is stable, so at equal speed player 1's units stay ahead of
        // player 2's.
        units.sortWith(compareByDescending { it.speed })
        // If a player 2 unit leads after sorting, it acts here without a reporter.
        playRounds(null)
    }

    /**
     * Check for victory or defeat conditions.
     * @return True if the battle is over.
     */
    fun isGameOver(): Boolean {
        return player1.isDefeated || player2.isDefeated
    }

    /**
     * Check whether one of the sides has no units left.
     * @return True if no unit of player 1 or no unit of player 2 remains.
     */
    fun isOneSided(): Boolean {
        // Detect the situation when one of the players has been eliminated.
        return units.none { it.state.side == Side.PLAYER1 } || units.none { it.state.side == Side.PLAYER2 }
    }

    /**
     * Rout further units of a group's side, depending on how much of the group is already routed
     * and on how outnumbered it is.
     * @return An empty string.
     */
    fun reinforce(group: UnitGroup, opponent: UnitGroup, zone: BattleZone): String {
        val retval = ""
        var n1 = 0
        var n2 = 0
        for (u in group.activeUnitsCopy()) {
            n2 += u.rank
        }
        for (u in group.routedUnits) {
            n1 += u.rank
        }
        // Rank sums: n2 over active units, n1 over routed ones. For example, active ranks of 8
        // give a bracket of 2.0, and routed ranks of 5 give floor(2.5) = 2 units to rout.
        val bracket = n2 / 4.0f
        val nactive = group.activeUnitsCopy().size
        val nmonsters = opponent.activeUnitsCopy().size
        var n = floor(n1 / bracket).toInt()
        // Facing three times as many active opponents adds one: 2 active units against 6 opponents
        // turns 2 into 3.
        if (nmonsters >= 3 * nactive) {
            n++
        }
        // Group level 0 counts as player 1's side; each unit board.routeUnits returns for that
        // side, n and zone goes through eliminateUnit.
        val side = if (group.level == 0) Side.PLAYER1 else Side.PLAYER2
        for (u in board.routeUnits(side, n, zone)) {
            eliminateUnit(u)
        }

        return retval
    }

    // Whether the unit first in initiative order belongs to player 1.
    fun isPlayer1Turn(): Boolean {
        // Needs a non-empty units list, since first() throws NoSuchElementException otherwise.
        return units.first().state.side == Side.PLAYER1
    }

    /**
     * Update a unit state, corresponding to the order that it executed.
     * @param order The order being executed.
     * @param reporter The callback to show combat results.
     */
    fun executeOrder(order: Order, reporter: BattleReportListener?) {
        // Stays false for a move, so the same unit remains first and can issue more orders.
        var advance = false
        // Captured before the order runs; this unit is the one rotated to the back afterwards.
        val unit = currentUnit()
        if (order is AttackOrder) {
            // An action with the MISSILE key is resolved as a shot at order.zone; any other action
            // is resolved as melee.
            val ranged = order.action.hasKey("MISSILE")
            val z1 = board.findZone(order.unit)
            if (z1 != null) {
                // Sampled before applyAction so that the fatigue text names only a state this
                // action newly caused, with exhausted taking precedence over fatigued.
                val isRouted = order.unit.isRouted()
                val isMounted = order.unit.isMounted()
                order.unit.state.applyAction(order)
                if (order.cost > 1) {
                    val text: String
                    if (order.unit.isMounted() && !isMounted) {
                        text = order.unit.name + " becomes exhausted."
                    } else if (order.unit.isRouted() && !isRouted) {
                        text = order.unit.name + " becomes fatigued."
                    } else {
                        text = order.unit.name + " gains fatigue."
                    }
                    addReport(z1, order.unit, null, text, text)
                }
                if (ranged) {
                    val target = order.zone
                    val action = order.action
                    val u1 = z1.unit
                    val u2 = target.unit
                    // If either zone is empty, nothing is rolled, but the board is still reset and
                    // the turn still advances.
                    if (u1 != null && u2 != null) {

                        val cardsbeforecounter = u1.collectCardsAt(target, data)
                        // The attacker sums its ranged flag bonus, the COMBAT bonuses of cards
                        // collected for the target and the action's MISSILE bonus; the defender
                        // uses only its ranged modifier.
                        val bonusbeforecounter = u1.getFlagBonus(true) + cardsbeforecounter.sumOf { it.getBonus("COMBAT") } + action.getBonus("MISSILE")
                        val defenderbonus = u2.getModifier(true)
                        val d1 = Dice.roll(bonusbeforecounter, 10, 7)
                        val d2 = Dice.roll(defenderbonus, 10, 7)

                        // Compared after resolution: if the defender becomes elite only through
                        // this exchange, applyRout runs for it.
                        val elite = u2.isElite()

                        var atext = "${u1.name} shoots at ${u2.name}."
                        val csv = "" + LineBreaks.format(R.string.bat_txt_attack_missile_details,
                            u1.name, bonusbeforecounter.toString(), d1.toString(),
                            u2.name, defenderbonus.toString(), d2.toString(), 0.toString())
                        val aftercounter: Pair<String, String>
                        // Above 1, resolveAttack gets the margin d1 - d2 directly. Otherwise the
                        // margin's sign picks the text, so 8 against 8 gives a margin of 0 and
                        // counts as a miss, and resolveCounter settles the outcome.
                        if (Defaults.initialValue > 1) {
                            aftercounter = u2.resolveAttack(u1, d1 - d2, true, csv, action)
                        } else {
                            if (d1 - d2 > 0) {
                                atext = "${u1.name} shoots at ${u2.name}."
                            } else {
                                atext = "${u1.name} shoots at ${u2.name} and misses."
                            }
                            aftercounter = u2.resolveCounter(data, u1, u1.state.destination, d1 - d2, csv, action)
                        }
                        // The listener gets the short texts, while the report keeps the combined
                        // text and the detailed second string.
                        reporter?.onCombatReport(u1, u2, atext, aftercounter.first)
                        addReport(z1, u1, u2, atext + " " + aftercounter.first, aftercounter.second)
                        if (u2.isElite() && !elite) applyRout(u2, target, u1, z1, true)
                    }
                } else {
                    val z2 = order.zone
                    val action = order.action

                    val u1 = z1.unit
                    val u2 = z2.unit

                    if (u1 != null && u2 != null) {

                        // Melee collects cards for both units, for the attacker (true) and the
                        // defender (false), and adds their COMBAT bonuses to each roll; only the
                        // attacker adds the action's MELEE bonus.
                        val cardsbeforecounter = u1.collectCards(z1, z2, board, data, true)
                        val bonusbeforecounter = u1.getFlagBonus(false) + action.getBonus("MELEE")

                        val cardsaftercounter = u2.collectCards(z2, z1, board, data, false)
                        val defenderbonus = u2.getModifier(false)

                        // Roll dice for attacker and defender, card bonuses included
                        val d1 = Dice.roll(cardsbeforecounter.sumOf { it.getBonus("COMBAT") } + bonusbeforecounter, 10, 7)
                        val d2 = Dice.roll(cardsaftercounter.sumOf { it.getBonus("COMBAT") } + defenderbonus, 10, 7)

                        val elite = u2.isElite()

                        val csv = LineBreaks.format(
                            R.string.bat_txt_attack_melee_details_1,
                            u1.name, bonusbeforecounter.toString(), d1.toString()
                        ) + LineBreaks.format(
                            R.string.bat_txt_attack_melee_details_1,
                            u2.name, defenderbonus.toString(), d2.toString()
                        )
                        val atext: String
                        val aftercounter: Pair<String, String>
                        if (Defaults.initialValue > 1) {
                            atext = "${u1.name} attacks ${u2.name}."
                            aftercounter = u2.resolveAttack(u1, d1 - d2, false, csv, action)
                        } else {
                            if (d1 - d2 > 0) {
                                atext = "${u1.name} hits ${u2.name}."
                            } else {
                                atext = "${u1.name} tries to hit ${u2.name} but misses."
                            }
                            aftercounter = u2.resolveCounter(data, u1, u1.state.target, d1 - d2, csv, action)
                        }
                        reporter?.onCombatReport(u1, u2, atext, aftercounter.first)
                        addReport(z1, u1, u2, atext + " " + aftercounter.first, aftercounter.second)
                        if (u2.isElite() && !elite) applyRout(u2, z2, u1, z1, false)
                    }
                }
                board.resetZones()
            }
            advance = true
        } else if (order is RestOrder) {
            val u1 = order.unit
            val z1 = board.findZone(u1)
            val mountpenalty = if (u1.isMounted()) 1 else 0
            // Succeeds when the rank-based roll exceeds 3, or 4 for a mounted unit. Success calls
            // setStrength(2) and failure calls setStrength(1).
            if (Dice.roll(u1.rank, 10, 7) > 3+mountpenalty) {
                // z1!! throws if the resting unit has no zone on the board.
                addReport(z1!!, u1, null,
                    u1.name + " takes a rest. Fatigue is decreased significantly.",
                    u1.name + " takes a rest. Fatigue is decreased by up to ${ 2 } points."
                )
                u1.setStrength(2)
            } else {
                addReport(z1!!, u1, null,
                    u1.name + " takes a rest. Fatigue is decreased.",
                    u1.name + " takes a rest. Fatigue is decreased by ${ 1 } point."
                )
                u1.setStrength(1)
            }
            u1.state.lastCost = 1
            u1.state.attacked = true
            board.resetZones()
            advance = true
        } else if (order is MoveOrder) {
            val u1 = order.unit
            val wasroutedBefore = u1.isRouted()
            val ismountedBefore = u1.isMounted()
            val z1 = board.findZone(u1)
            if (z1 != null) {
                val z2 = order.zone
                // Measured before the zones swap occupants; a 2-hex move lowers expended by 2.
                val cz = board.distance(z1, z2)
                z1.unit = null
                z2.unit = u1
                var text = u1.name + " moves."
                if (order.cost > 1) {
                    text = "$text ${u1.name} gains fatigue."
                }
                addReport(z2, u1, null, text, "${u1.name} moves $cz hex(es)")
                u1.state.expended -= cz

                u1.state.applyAction(order)
                // As with attacks, states are compared before and after applyAction, and each
                // newly gained state adds its own report.
                if (u1.isRouted() && !wasroutedBefore) {
                    addReport(z2, u1, null, text, u1.name + " is fatigued.")
                }
                if (u1.isMounted() && !ismountedBefore) {
                    addReport(z2, u1, null, text, u1.name + " is exhausted.")
                }
                board.resetZones()
            }
        } else if (order is FinishOrder) {
            advance = true
        }
        if (advance) {
            // Sampled before rotation. playRounds runs only after a player 1 unit finishes, so
            // player 2 orders executed inside its loop never start another loop.
            val wasPlayer1Turn = isPlayer1Turn()
            // Switch to next initiative order to process a new unit.
            units.remove(unit)
            units.add(unit)
            unit.advanceTurn()
            if (wasPlayer1Turn) playRounds(reporter)
        } else {
            // The same unit stays current, so the board is refreshed for it.
            board.updateFromUnit(this, currentUnit())
        }
    }

    // Let player 2 act until it is player 1's turn or one side is gone.
    fun playRounds(reporter: BattleReportListener?) {
        // Moves don't rotate the list, so the loop ends only when an advancing order brings a
        // player 1 unit to the front or a side has no units left.
        while (!isPlayer1Turn() && !isOneSided()) {
            executeOrder(player2.planOrders(this), reporter)
        }
        isOneSided()
        board.updateFromUnit(this, currentUnit())
    }

    fun currentUnit(): Unit {
        return units.first()
    }
    /**
     * u1 is the routed unit in z1 and u2 is its opponent in z2. In melee only, u2's flag and card
     * bonus is checked at double weight (i = 2), and u1.computeDamage(u2, 2) gives the casualties
     * to credit to u2's reserve.
     */
    fun applyRout(u1: Unit, z1: BattleZone, u2: Unit, z2: BattleZone, isRanged: Boolean) {
        val i = 2
        var attackeereserve = 0
        if (!isRanged) {
            val cardsbeforecounter = u2.collectCards(z2, z1, board, data, true)
            val bonusbeforecounter = u2.getFlagBonus(isRanged) + cardsbeforecounter.sumOf { it.getBonus("COMBAT")}
            Dice.check(bonusbeforecounter  * i)
            attackeereserve = u1.computeDamage(u2, i)
        }

        // The routed unit is always eliminated; the casualty text and the reserve gain are added
        // only when the damage is positive and Defaults.initialValue is above 1.
        var fold = eliminateUnit(u1)
        if (attackeereserve > 0) {
            if (Defaults.initialValue > 1) {
                fold = fold + " " + LineBreaks.format(R.string.bat_txt_routcasaulties, *arrayOf<Any>(attackeereserve.toString()))
                u2.state.reserve += attackeereserve
                u1.formatLabel("", attackeereserve)
            }
        }
        if (player1.contains(u1)) {
            reinforce(player1, player2, z1)
        } else {
            reinforce(player2, player1, z1)
        }
        addReport(z1, u1, u2, fold, "")
        return
    }

    /**
     * Clears the unit's zone, routs it from whichever group contains it and drops it from the
     * initiative list, then returns the formatted elimination line.
     */
    fun eliminateUnit(unit: Unit): String {
        val z = this.board.findZone(unit)
        if (z != null) z.unit = null
        if (player1.contains(unit)) player1.routUnit(unit)
        if (player2.contains(unit)) player2.routUnit(unit)
        units.remove(unit)
        // debug log
        Timber.d(unit.name + " is eliminated")
        return LineBreaks.format(R.string.bat_txt_eliminatereport, *arrayOf<Any>(unit.name))
    }

    fun addReport(z: BattleZone, u1: Unit, u2: Unit?, text: String, text2:String) {
        reports.add(BattleMessage(z, u1, u2, text, text2));
    }
}
