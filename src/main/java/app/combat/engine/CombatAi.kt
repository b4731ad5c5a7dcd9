/*
 * Picks a CombatAction for one ship from its current target, gun counts, priority, cargo value,
 * strength and distance, with dice rolls choosing between options. chooseClose hands over to
 * chooseAttack within range 15, so the attack rules also drive close-range turns. Several branches
 * set the ship's combatState.focus before returning BROADSIDE, so callers read focus together with
 * the action. findBestTarget keeps the current target or picks the nearest ship.
 */
package app.combat.engine

import app.campaign.Campaign
import app.core.campaign.ship.CombatFactory
import app.ship.Ship
import campaign.party.Party
import app.game.util.Dice
import app.game.GameException
import com.selralix.Game
import app.util.GameLocator
import timber.log.Timber

class CombatAi(val combat: FleetBattle, val unit: Ship, val myFleet: Party) {
    /**
     * Looked up once from the battle for this unit at construction; findBestTarget searches its
     * ships.
     */
    val targets: Party

    init {
        targets = combat.getFleetOf(unit)
    }

    /**
     * The first check that fires wins, in order: outgunned evade, rigging broadside, crew
     * broadside, grapple or close when much stronger, then a grappled target, then a plain
     * broadside. Returns NONE when there is no target or no game data.
     */
    fun chooseAttack(): CombatAction {
        val target = unit.combatState.target ?: return CombatAction.NONE
        // The current game state has to be a campaign
        Game.world
        val gd = GameLocator.gameData() ?: return CombatAction.NONE
        val myGuns = unit.countGuns()
        val targetGuns = target.countGuns()
        if (myGuns < targetGuns) {
            // Qualifies unless far behind in priority; against target priority 5, a unit with
            // priority 3 or more passes.
            if (unit.combatState.priority >= target.combatState.priority - 2) {
                // Each roll uses 70 when the matching item is carried and 50 otherwise; the ensure
                // call runs before the item lookup.
                var threshold = 70
                CombatFactory.ensureCannon9s()
                if (!unit.hasItem(gd.findShipItem("CANNON9S"))) {
                    threshold = 50
                }
                if (Dice.roll(100) < threshold) return CombatAction.EVADE
            }
        }
        if (unit.combatState.priority < target.combatState.priority) {
            var threshold = 70
            CombatFactory.ensureChainshot()
            if (!unit.hasItem(gd.findShipItem("CHAINSHOT"))) {
                threshold = 50
            }
            // A grappled target skips this broadside and falls through to the later checks.
            if (Dice.roll(100) < threshold && !target.isGrappled) {
                unit.combatState.focus = TargetFocus.RIGGING
                return CombatAction.BROADSIDE
            }
        }
        if (GameLocator.totalValue(unit.cargo) < GameLocator.totalValue(target.cargo)) {
            var threshold = 70
            CombatFactory.ensureGrapeshot()
            if (!unit.hasItem(gd.findShipItem("GRAPESHOT"))) {
                threshold = 50
            }
            if (Dice.roll(100) < threshold && !target.isGrappled) {
                unit.combatState.focus = TargetFocus.CREW
                return CombatAction.BROADSIDE
            }
        }
        val dist = unit.distanceTo(target)
        val myStrength = unit.strength
        val targetStrength = target.strength
        // Needs more than one and a half times the target's strength, e.g. above 15 against 10.
        if (myStrength > targetStrength * 1.5) {
            var threshold = 70
            CombatFactory.ensureGrapples()
            if (!unit.hasItem(gd.findShipItem("GRAPPLES"))) {
                threshold -= 20
            }
            // Within distance 5 the ship grapples; farther out it closes first.
            if (Dice.roll(100) < threshold) return if (dist <= 5) CombatAction.GRAPPLE else CombatAction.CLOSE
        }

        if (target.isGrappled) return if (dist <= 5) CombatAction.GRAPPLE else CombatAction.CLOSE
        // Clears any earlier focus so the fallback broadside has no particular aim.
        unit.combatState.focus = TargetFocus.NONE
        return CombatAction.BROADSIDE
    }

    /**
     * Grappled ships melee and ships within 5 grapple. Otherwise a ship closes when its cargo is
     * at least 1.75 times the target's (700 against 400) or its attitude is ORDER_BOARD.
     */
    fun chooseEvade(): CombatAction {
        val target = unit.combatState.target ?: return CombatAction.NONE
        if (unit.isGrappled) {
            return CombatAction.MELEE
        }
        val dist = unit.distanceTo(target)
        if (dist <= 5) return CombatAction.GRAPPLE
        val myCargoValue = GameLocator.totalValue(unit.cargo)
        val targetCargoValue = GameLocator.totalValue(target.cargo)
        return if (myCargoValue >= targetCargoValue * 1.75 || unit.combatState.attitude == ShipAttitude.ORDER_BOARD) CombatAction.CLOSE else CombatAction.EVADE
    }

    /**
     * Keeps the current target. Otherwise it takes the nearest ship, keeps the first one found on
     * ties, and returns null when there are none.
     */
    fun findBestTarget(): Ship? {
        var bestTarget = unit.combatState.target
        if (bestTarget == null) {
            for (target in GameLocator.allShips(targets)) {
                val distance = unit.distanceTo(target)
                // Distance < best distance
                if (bestTarget == null || distance < unit.distanceTo(bestTarget)) {
                    bestTarget = target
                }
            }
        }
        return bestTarget
    }

    fun chooseClose(): CombatAction {
        var distance: Int
        val target = unit.combatState.target ?: return CombatAction.NONE
        if (unit.isGrappled) {
            val myCargoValue = GameLocator.totalValue(unit.cargo)
            val targetCargoValue = GameLocator.totalValue(target.cargo)
            // A ship whose cargo is under a third of the target's breaks off (below 300 against
            // 900); otherwise it fights in melee.
            return if (myCargoValue < targetCargoValue / 3) CombatAction.UNGRAPPLE else CombatAction.MELEE
        }
        if (target.isGrappled) return CombatAction.CLOSE
        distance = unit.distanceTo(target)
        // If chooseAttack throws GameException, the range-30 rules below still decide.
        if (distance <= 15) {
            try {
                return chooseAttack()
            } catch (e: GameException) {
                // Logged only; the range-based choice below still applies
                Timber.e(e)
            }
        }
        if (distance <= 30) {
            // At least four fifths of the target's guns counts as matched: 8 guns against 10
            // passes, since 8 × 1.25 = 10.
            if (unit.countGuns() * 1.25 >= target.countGuns()) {
                var threshold = 50
                if (Dice.roll(100) < threshold && !target.isGrappled) {
                    unit.combatState.focus = TargetFocus.NONE
                    return CombatAction.BROADSIDE
                }
                return CombatAction.CLOSE
            } else {
                // An outgunned ship not far behind in priority always evades; otherwise a roll
                // below 50 evades and anything else broadsides.
                if (unit.combatState.priority >= target.combatState.priority - 2) {
                    return CombatAction.EVADE
                }
                val threshold = 50
                if (Dice.roll(100) < threshold) return CombatAction.EVADE
                unit.combatState.focus = TargetFocus.NONE
                return CombatAction.BROADSIDE
            }
        }
        // Beyond 30, matched ships keep closing.
        if (unit.countGuns() * 1.25 >= target.countGuns()) return CombatAction.CLOSE
        // Stays true when the unit is in neither fleet; otherwise its own fleet's disengage check
        // sets it.
        var disengaged = true
        if (GameLocator.allShips(combat.playerFleet).contains(unit)) {
            disengaged = !FleetBattle.hasDisengaged(GameLocator.allShips(combat.playerFleet))
        } else if (GameLocator.allShips(combat.enemyFleet).contains(unit)) {
            disengaged = !FleetBattle.hasDisengaged(GameLocator.allShips(combat.enemyFleet))
        }
        // An ORDER_ENGAGE attitude always closes instead of evading.
        return if (disengaged && unit.combatState.attitude != ShipAttitude.ORDER_ENGAGE) CombatAction.EVADE else CombatAction.CLOSE
    }
}
