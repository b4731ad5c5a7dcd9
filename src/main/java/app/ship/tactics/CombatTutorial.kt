/*
 * Drives the combat tutorial screen by turning the current fleet battle's state into LiveData
 * flags, images and numbers for the layout to observe. The fleet images are read once when the
 * model is created. Each update call then recomputes every value from the battle and the selected
 * and target ships. All per-turn values are written only while a battle exists, and setValue means
 * update must run on the main thread.
 */
package app.ship.tactics

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.campaign.Campaign
import app.combat.engine.FleetBattle
import app.combat.engine.Named
import game.world.text.ResourceStrings
import app.ship.Ship
import app.ui.base.StatusViewModel
import app.util.GameLocator
import game.render.Images
import com.selralix.Game
import com.selralix.pirates2.R

class CombatTutorial : StatusViewModel() {
    /**
     * The cast throws if Game.world is set to something other than a Campaign; a null world leaves
     * this null and both images fall back to the blank drawable.
     */
    private val playerShip = (Game.world as Campaign?)?.opposingFleet
    val playerImage = playerShip?.playerFleet?.icon ?: Images.getBitmap(R.drawable.ic_blank)
    val enemyImage = playerShip?.enemyFleet?.icon ?: Images.getBitmap(R.drawable.ic_blank)

    val isInRange = MutableLiveData<Boolean>()
    val canRetreat = MutableLiveData<Boolean>()
    val canFire = MutableLiveData<Boolean>()
    val canRam = MutableLiveData<Boolean>()
    val canSteer = MutableLiveData<Boolean>()
    val canBroadside = MutableLiveData<Boolean>()
    val canCloseIn = MutableLiveData<Boolean>()
    val canFlee = MutableLiveData<Boolean>()
    val canBoard = MutableLiveData<Boolean>()
    val canCapture = MutableLiveData<Boolean>()

    val isLowRisk = MutableLiveData<Boolean>()
    val isReady = MutableLiveData<Boolean>()

    val hintText = MutableLiveData<String>()
    val isOver = MutableLiveData<Boolean>()
    val portrait = MutableLiveData<Bitmap>()

    val isPlayerTurn = MutableLiveData<Boolean>()
    val isTargetable = MutableLiveData<Boolean>()
    val playerHealth = MutableLiveData<Int>()
    val enemyHealth = MutableLiveData<Int>()

    val maxActions: Int = 10

    /**
     * Calls the inherited refresh first, then derives each action flag from the flagship's state.
     * Every action flag also requires the selected ship to be the flagship, so selecting any other
     * ship disables them all.
     */
    fun update(selected: Named, target: Named?) {
        super.refresh()
        // When there is no battle, nothing below runs and every LiveData keeps its previous value,
        // or stays unset on the first call.
        playerShip?.let { ship ->
            val inRange = GameLocator.activeGroups(ship.enemyFleet).isNotEmpty()
            // True only during the APPROACH state, while the enemy has active groups and the
            // flagship is selected.
            isInRange.setValue(
                inRange
                        && ship.state == FleetBattle.CombatState.APPROACH
                        && selected == ship.flagship
            )
            // Retreat is blocked once the battle is over, no enemy group is active, or the
            // flagship is struck, routing or alongside; each cast throws if the flagship is not a
            // Ship.
            canRetreat.setValue(
                !(ship.isOver
                        || GameLocator.activeGroups(ship.enemyFleet).isEmpty()
                        || (ship.flagship as Ship).isStruck()
                        || (ship.flagship as Ship).isRouting()
                        || (ship.flagship as Ship).isAlongside())
                        && (selected == ship.flagship)
            )
            // Firing needs a positive distance to the flagship's target. For example, at distance
            // 12 firing is allowed but ramming, which needs 5 or less, is not; at distance 0 only
            // ramming remains.
            canFire.setValue(
                !ship.isOver
                        && GameLocator.activeGroups(ship.enemyFleet).isNotEmpty()
                        && !ship.isOutOfAction
                        && (ship.flagship as Ship).distanceTo((ship.flagship as Ship).combatState.target) > 0
                        && selected == ship.flagship
            )
            canRam.setValue(
                !ship.isOver
                        && GameLocator.activeGroups(ship.enemyFleet).isNotEmpty()
                        && !ship.isOutOfAction
                        && (ship.flagship as Ship).distanceTo((ship.flagship as Ship).combatState.target) <= 5
                        && selected == ship.flagship
            )
            // Steering and broadside use the same test: the flagship must be alongside, not struck
            // or routing, and have a threat level above zero.
            canSteer.setValue(
                !(ship.isOver
                        || GameLocator.activeGroups(ship.enemyFleet).isEmpty()
                        || (ship.flagship as Ship).isStruck()
                        || (ship.flagship as Ship).isRouting()
                        || (ship.flagship as Ship).combatState.threatLevel() <= 0)
                        && (ship.flagship as Ship).isAlongside()
                        && selected == ship.flagship
            )
            canBroadside.setValue(
                !(ship.isOver
                        || GameLocator.activeGroups(ship.enemyFleet).isEmpty()
                        || (ship.flagship as Ship).isStruck()
                        || (ship.flagship as Ship).isRouting()
                        || (ship.flagship as Ship).combatState.threatLevel() <= 0)
                        && (ship.flagship as Ship).isAlongside()
                        && selected == ship.flagship
            )
            // Closing in needs a threat level above zero, a flagship that is neither alongside nor
            // anchored, and a target 30 or less away.
            canCloseIn.setValue(
                !ship.isOver
                        && GameLocator.activeGroups(ship.enemyFleet).isNotEmpty()
                        && !(ship.flagship as Ship).isStruck()
                        && (ship.flagship as Ship).combatState.threatLevel() > 0
                        && !(ship.flagship as Ship).isAlongside()
                        && !(ship.flagship as Ship).isAnchored()
                        && (ship.flagship as Ship).distanceTo((ship.flagship as Ship).combatState.target) <= 30
                        && selected == ship.flagship
            )
            // Fleeing needs the flagship to be routing, and is blocked when the enemy fleet's
            // groups list is empty.
            canFlee.setValue(
                !(ship.isOver
                        || ship.enemyFleet.groups.isEmpty()
                        || (ship.flagship as Ship).isStruck()
                        || (ship.flagship as Ship).combatState.threatLevel() <= 0
                        || (ship.flagship as Ship).isAlongside())
                        && (ship.flagship as Ship).isRouting()
                        && selected == ship.flagship
            )
            // Boarding is the reverse of the steering case: the flagship's threat level must be
            // zero or less, and findClosestAttacker must return a ship.
            canBoard.setValue(
                !(ship.isOver
                        || GameLocator.activeGroups(ship.enemyFleet).isEmpty()
                        || (ship.flagship as Ship).combatState.threatLevel() > 0
                        || ship.findClosestAttacker(ship.flagship) == null)
                        && (selected == ship.flagship)
            )


            hintText.setValue(FleetBattle.describeDistance(selected))
            isPlayerTurn.setValue(!ship.isOver)
            isOver.setValue(ship.isOver)
            // The portrait is square; a scale of 1.5 gives 78 by 78 pixels after truncation.
            val size = (Images.scale() * 52).toInt()
            portrait.setValue(GameLocator.campaign()?.player()?.portrait(size, size))
            isTargetable.setValue(!ship.isOver && selected != ship.flagship)
            // The cast requires the selected ship to be a Ship.
            playerHealth.setValue((selected as Ship).combatState.threatLevel())
            // With no target, enemy health shows 0.
            enemyHealth.setValue(target?.let { (target as Ship).combatState.threatLevel() } ?: 0)

            // Uses the selected ship's distance, not the flagship's. A distance of 20 makes
            // capture possible but not low risk; 15 or less makes both true.
            var boardable : Int = 0
            (selected as Ship).let { s ->
                boardable = s.distanceTo(s.combatState.target)
            }

            canCapture.setValue(boardable <= 30)
            isLowRisk.setValue(boardable <= 15)
            // Set only after a full pass with a battle, so observers can wait for it before
            // reading the other values.
            isReady.setValue(true)
        }
    }

    /**
     * Runs the inherited refresh once at construction, before any update call.
     */
    init {
        val stringArrayList = arrayOf(
            ResourceStrings.getString(R.string.tut_txt_ship_combat_0),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_1),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_2),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_3),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_4),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_5),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_6),
            ResourceStrings.getString(R.string.tut_txt_ship_combat_7)
        )
        refresh()
    }
}
