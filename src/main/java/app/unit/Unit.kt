package app.unit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import game.battle.Battle
import app.battle.combat.AttackOrder
import app.battle.combat.CombatDataLoader
import app.battle.combat.FinishOrder
import app.battle.combat.Order
import app.battle.combat.Side
import app.battle.zone.BattleMap
import app.battle.zone.BattleZone
import app.trait.Trait
import com.selralix.pirates2.R
import game.render.Images
import java.util.ArrayList

@Suppress("SpellCheckingInspection")
/**
 * A piece on the land-battle board: a person or a squad of crew. Its battle state is [state]; the
 * defaults below work from that state, and the implementers override what they know better.
 * [state]/[state()], [sprite]/[sprite()] each default to the other: an implementer overrides one.
 */
interface Unit {
    val idName: String get() = name
    val name: String
    val typeName: String get() = state.type.name
    val leaderName: String get() = name
    val label: String get() = name
    val rank: Int get() = state.rank
    val rankName: String get() = state.morale.text()
    /** The men still fit to fight: the full strength less the losses taken in this battle. */
    val strength: Int get() = (maxStrength - state.penalty).coerceAtLeast(0)
    val maxStrength: Int get() = 1
    val maxMen: Int get() = maxStrength
    val effectiveMen: Int get() = strength
    val health: Int get() = strength
    val charge: Int get() = 0
    val veterancy: Int get() = veterancy()
    val initiative: Int get() = state.initiative
    val morale: Int get() = state.cohesion
    val fatigue: Int get() = state.bonusPoints
    val width: Int get() = 1
    val height: Int get() = 1
    val value: Int get() = 0
    /** The order of play: faster units act first. */
    val speed: Int get() = initiative

    // A squad's own ratings (app.people2.Person); a single person keeps the defaults
    /** Those fit to fight. */
    val active: Int get() = strength
    val skill: Int get() = 0
    val pointValue: Int get() = value
    val shockLevel: Int get() = 0
    val weaponRange: Int get() = range
    val missileStrength: Int get() = getFlagBonus(true)
    val missileBonus: Int get() = 0
    val meleeBonus: Int get() = 0
    val positionBonus: Int get() = 0
    /** Sets the unit up for a battle on the given side. */
    fun initialize(data: CombatDataLoader, side: Side) {
        state.side = side
        state.morale = Morale.NORMAL
        state.active = true
        sprite.updateFromUnit(this)
    }
    /** Moves morale one step down and gives the report. */
    fun lowerMorale(): String {
        state.morale = Morale.values()[(state.morale.ordinal + 1).coerceAtMost(Morale.ROUTED.ordinal)]
        return "$name is ${state.morale.text().lowercase()}."
    }

    fun advanceTurn() = reset()
    val description: String get() = name
    val title: String get() = name

    val portrait: Bitmap? get() = null
    val flag: Bitmap? get() = null
    val bitmap: Bitmap get() = sprite.frontImage ?: Images.loadBitmap(R.drawable.un_frame_normal)
    /** Draws the unit's image into dest, faded by alpha (0 to 1) and mirrored when flip is set. */
    fun draw(canvas: Canvas, dest: Rect, alpha: Double, flip: Boolean, type: Int, player2: Boolean) {
        val b = bitmap
        val paint = Paint()
        paint.alpha = (alpha.coerceIn(0.0, 1.0) * 255).toInt()
        canvas.save()
        if (flip != player2) canvas.scale(-1f, 1f, dest.exactCenterX(), dest.exactCenterY())
        canvas.drawBitmap(b, Rect(0, 0, b.width, b.height), dest, paint)
        canvas.restore()
    }

    val pixName: String get() = state.type.pix ?: typeName
    val sprite: UnitSprite get() = sprite()
    fun sprite(): UnitSprite = sprite
    fun state(): UnitState = state
    val shortName: String get() = name
    val iconName: String get() = typeName
    val card: Trait get() = state.hand
    /** Starts a new turn: the turn's costs, attack and chosen action are cleared. */
    fun reset() {
        state.lastCost = 0
        state.attacked = false
        state.hand = Trait.empty()
    }
    fun adjust(amount: Int) {
        state.cohesion += amount
    }
    /** A rest takes off up to n points of fatigue. */
    fun setStrength(n: Int) {
        state.bonusPoints = (state.bonusPoints - n).coerceAtLeast(0)
    }
    val detail: String get() = description

    val cost: Int get() = attack
    val order: Int get() = 0
    val formation: String get() = state.morale.text()
    fun isMounted(): Boolean = state.type.category.isMounted
    /**
     * The attack dice: the strength with the melee weapon, or with the ranged weapon when
     * firstEdition (ranged) is set; no ranged weapon gives none.
     */
    fun getFlagBonus(firstEdition: Boolean): Int =
        if (firstEdition) (if (state.destination == Trait.empty()) 0 else strength + state.destination.getInt("MISSILE"))
        else strength + state.target.getInt("MELEE")
    /** Broken: shattered or worse, or nobody left to fight. */
    fun isElite(): Boolean = state.morale >= Morale.SHATTERED || strength <= 0
    /** Fatigued: two or more points of fatigue. */
    fun isRouted(): Boolean = fatigue >= 2
    val isActive: Boolean get() = state.active
    fun isAlive(): Boolean = strength > 0
    val attack: Int get() = getFlagBonus(false)
    val defense: Int get() = defense()
    fun defense(): Int = strength
    val range: Int get() = range()
    fun range(): Int = 1
    val mobility: Int get() = 0
    val supply: Int get() = 0
    val ammo: Int get() = 0
    fun countTrait(trait: String): Int =
        state.cards.count { it.id.equals(trait, true) } + state.type.traits.count { it.equals(trait, true) }
    val state: UnitState get() = state()
    fun veterancy(): Int = 0

    /** Applies clearFlag losses to the unit and gives back the label. */
    fun formatLabel(label: String, clearFlag: Int): String {
        state.penalty += clearFlag
        return label
    }
    /**
     * Chooses a single order for a move from source toward destination within attackRange.
     */
    fun pickAction(battle: Battle, source: BattleZone, destination: BattleZone, attackRange: Int): Order =
        planActions(battle, source, destination, attackRange).firstOrNull() ?: FinishOrder(this, 0)
    /**
     * Returns every candidate attack order; callers may sort them with UnitComparator.
     */
    fun planActions(battle: Battle, source: BattleZone, destination: BattleZone, attackRange: Int): ArrayList<AttackOrder> {
        val orders = ArrayList<AttackOrder>()
        val target = destination.unit ?: return orders
        if (target.state.side == state.side) return orders
        if (canReach(attackRange, 1)) orders.add(AttackOrder(this, destination, target, state.target, 1, getFlagBonus(false) * 100))
        if (state.destination != Trait.empty() && canReach(attackRange, range))
            orders.add(AttackOrder(this, destination, target, state.destination, 1, getFlagBonus(true) * 100))
        orders.sortWith(UnitComparator())
        return orders
    }
    /** The defence dice against a melee or, when firstEdition is set, a ranged attack. */
    fun getModifier(firstEdition: Boolean): Int = defense + state.type.armor.size - state.penalty.coerceAtMost(defense)
    fun describeMatchup(defender: Unit, baseDamage: Int, modifier: Int): String =
        "$name (${getFlagBonus(false) + modifier}) against ${defender.name} (${defender.getModifier(false)}): $baseDamage"
    fun describeRange(distance: Int, baseDamage: Int, includeRetreat: Boolean): String =
        "$name: ${if (canReach(distance, range)) "in range" else "out of range"} ($distance/$range)" +
            (if (includeRetreat && isRouted()) ", fatigued" else "")
    /** The losses this unit inflicts on target, multiplied by flagBonus. */
    fun computeDamage(target: Unit, flagBonus: Int): Int = (strength * flagBonus / 4).coerceAtLeast(if (strength > 0) 1 else 0)
    /**
     * Returns a pair of result strings for the attack, one per side of the exchange.
     */
    fun resolveAttack(defender: Unit, baseDamage: Int, includeRetreat: Boolean, side: String, trait: Trait): Pair<String, String> {
        // This unit is the one attacked; defender is its attacker. A margin above 0 is a hit that
        // takes that many men and a step of morale.
        if (baseDamage <= 0) return Pair("$name holds.", side)
        formatLabel("", baseDamage)
        state.morale = Morale.values()[(state.morale.ordinal + 1).coerceAtMost(Morale.ROUTED.ordinal)]
        state.cohesion -= baseDamage
        return Pair("$name loses $baseDamage and is ${state.morale.text().lowercase()}.", side)
    }
    fun resolveCounter(data: CombatDataLoader, defender: Unit, trait: Trait, baseDamage: Int, side: String, counterTrait: Trait): Pair<String, String> =
        resolveAttack(defender, baseDamage, false, side, counterTrait)
    /**
     * The second argument is either a movement or a fire value, compared against distance.
     */
    fun canReach(distance: Int, mobilityOrFire: Int): Boolean = distance <= mobilityOrFire

    /** The cards in play for this unit at zone: its own cards and the zone's terrain card. */
    fun collectCardsAt(zone: BattleZone, data: CombatDataLoader): ArrayList<Trait> {
        val cards = ArrayList<Trait>(state.cards)
        val t = data.findEffect(zone.terrain.toString())
        if (t != Trait.empty() && !cards.contains(t)) cards.add(t)
        return cards
    }
    /**
     * collectMore asks for cards beyond those at the two zones themselves.
     */
    fun collectCards(source: BattleZone, destination: BattleZone, map: BattleMap, data: CombatDataLoader, collectMore: Boolean): ArrayList<Trait> {
        val cards = collectCardsAt(source, data)
        if (collectMore) for (c in collectCardsAt(destination, data)) if (!cards.contains(c)) cards.add(c)
        return cards
    }
}
