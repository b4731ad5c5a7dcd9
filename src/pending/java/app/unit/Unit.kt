package app.unit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import game.battle.Battle
import app.battle.combat.AttackOrder
import app.battle.combat.CombatDataLoader
import app.battle.combat.Order
import app.battle.zone.BattleMap
import app.battle.zone.BattleZone
import app.trait.Trait
import java.util.ArrayList

@Suppress("SpellCheckingInspection")
interface Unit {
    val idName: String
    val name: String
    val typeName: String
    val leaderName: String
    val label: String
    val rank: Int
    val rankName: String
    val strength: Int
    val maxStrength: Int
    val maxMen: Int
    val effectiveMen: Int
    val health: Int
    val charge: Int
    val veterancy: Int
    val initiative: Int
    val morale: Int
    val fatigue: Int
    val width: Int
    val height: Int
    val value: Int

    fun advanceTurn()
    val description: String
    val title: String

    val portrait: Bitmap?
    val flag: Bitmap?
    val bitmap: Bitmap
    fun draw(canvas: Canvas, dest: Rect, alpha: Double, flip: Boolean, type: Int, player2: Boolean)

    val pixName: String
    val sprite: UnitSprite
    val shortName: String
    val iconName: String
    val card: Trait
    fun reset()
    fun adjust(amount: Int)

    val cost: Int
    val order: Int
    val formation: String
    fun isMounted(): Boolean
    /**
     * The firstEdition flag selects which rule set the bonus is computed under.
     */
    fun getFlagBonus(firstEdition: Boolean): Int
    fun isElite(): Boolean
    fun isRouted(): Boolean
    val isActive: Boolean
    fun isAlive(): Boolean
    val attack: Int
    val defense: Int
    val range: Int
    val mobility: Int
    val supply: Int
    val ammo: Int
    val experience: Int
    fun countTrait(trait: String): Int
    val state: UnitState

    fun formatLabel(label: String, clearFlag: Int): String
    /**
     * Chooses a single order for a move from source toward destination within attackRange.
     */
    fun pickAction(battle: Battle, source: BattleZone, destination: BattleZone, attackRange: Int): Order
    /**
     * Returns every candidate attack order; callers may sort them with UnitComparator.
     */
    fun planActions(battle: Battle, source: BattleZone, destination: BattleZone, attackRange: Int): ArrayList<AttackOrder>
    fun getModifier(firstEdition: Boolean): Int
    fun describeMatchup(defender: Unit, baseDamage: Int, modifier: Int): String
    fun describeRange(distance: Int, baseDamage: Int, includeRetreat: Boolean): String
    fun computeDamage(target: Unit, flagBonus: Int): Int
    /**
     * Returns a pair of result strings for the attack, one per side of the exchange.
     */
    fun resolveAttack(defender: Unit, baseDamage: Int, includeRetreat: Boolean, side: String, trait: Trait): Pair<String, String>
    fun resolveCounter(data: CombatDataLoader, defender: Unit, trait: Trait, baseDamage: Int, side: String, counterTrait: Trait): Pair<String, String>
    /**
     * The second argument is either a movement or a fire value, compared against distance.
     */
    fun canReach(distance: Int, mobilityOrFire: Int): Boolean

    fun collectCardsAt(zone: BattleZone, data: CombatDataLoader): ArrayList<Trait>
    /**
     * collectMore asks for cards beyond those at the two zones themselves.
     */
    fun collectCards(source: BattleZone, destination: BattleZone, map: BattleMap, data: CombatDataLoader, collectMore: Boolean): ArrayList<Trait>
}
