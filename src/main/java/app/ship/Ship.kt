/*
 * A ship is a CrewGroup that adds hull, masts and rigging, stacks of ship items and a
 * ShipCombatState. The item and cargo methods merge stacks and keep them within the hull type's
 * places. In battle, FleetBattle calls performCombatAction, which moves, grapples, fires, boards
 * or repairs. Then updateStats recomputes the combat values of this ship and of its target.
 * resetCombat prepares a ship for a battle and resetAfterBattle returns it to peace. Both clear
 * the grapple link, which two ships hold on each other. New ids come from a counter shared by all
 * ships.
 */
package app.ship

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.combat.engine.CombatAction
import app.combat.engine.FleetBattle
import app.combat.engine.Named
import app.combat.engine.ShipAttitude
import app.combat.engine.ShipCombatState
import app.combat.engine.TargetFocus
import app.game.util.Dice
import app.game.GameData
import app.item.CrewGroup
import app.item.Person
import app.location.Dock
import app.trade.Good
import citizen.Citizen
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import com.selralix.pirates2.R
import app.location.Location
import app.people.Role
import app.util.GameLocator
import java.util.concurrent.atomic.AtomicInteger

/**
 * A ship: a crew group with a hull type, its hull, masts and rigging, its ship items, and its
 * state in a sea battle. Save format: the one ShipLoader reads.
 */
class Ship(
    id: String, name: String, val type: ShipType,
    officers: ArrayList<Person>, crew: ArrayList<app.people2.Person>,
    specials: ArrayList<app.item.Item>, wealth: Int, cargo: ArrayList<Good>,
    shipItems: ArrayList<Item>,
    var hull: Int, var masts: Int, var rigging: Int,
    val crewSpace: Int, val cargoSpace: Int, private var handling: Int, private var speed: Int,
    var legal: Boolean, var role: ShipRole
) : CrewGroup(id, officers, crew, specials, wealth, cargo), Named {

    /** A ship sails the sea: the map's pathfinder plans courses over water for it */
    override val terrain: game.terrain.Domain = game.terrain.Domain.SEA

    /** The ship items (cannon, shot, boats, ...) */
    val items2 = ArrayList<Item>(shipItems)
    /**
     * Null until set; owner then reads as an empty string, and the save leaves the field out.
     */
    var faction: Citizen? = null
    /** Fouling of the hull; the dock prices careening from it */
    var condition = 0
    /**
     * Holds the battle values, target, focus and attitude, and the position on the battle line in
     * its speed field. resetAfterBattle replaces it with a new object.
     */
    var combatState = ShipCombatState()
    /** The ship this one is grappled to, if any */
    private var grappledWith: Ship? = null

    // Hits taken since this ship's last own action, for the status panels
    var isDamaged = false
        /**
         * Set by damageHull. Cleared at the start of this ship's next own action and by both
         * resets.
         */
        private set
    var isRiggingDamaged = false
        private set
    var isEngaged = false
        private set
    var isFired = false
        private set

    /**
     * Runs for every constructor. For example, a loaded id "SHP@42" raises the shared counter to
     * 42 if it is lower, so the next new ship is SHP@43. An id without a number after the prefix
     * leaves the counter alone.
     */
    init {
        // Loaded ids keep later new ids apart from them
        id.removePrefix("SHP@").toIntOrNull()?.let { n -> if (n > counter.get()) counter.set(n) }
        setName(name)
        maxSize = crewSpace
        capacity = crewSpace
    }

    /** A new ship of the given hull, as a dock offers it, with the hull's full values */
    constructor(hull: ShipType, location: Location) : this(
        "SHP@" + counter.incrementAndGet(), hull.shipName, hull, ArrayList(), ArrayList(), ArrayList(), 0,
        ArrayList(), ArrayList(), hull.hull, hull.masts, hull.rigging, hull.crewSpace, hull.cargoSpace,
        hull.handling, hull.speed, false, ShipRole.NONE
    ) {
        // The primary constructor leaves faction null; a new ship takes the faction of the place
        // where it is built.
        faction = location.getFaction()
    }

    /**
     * Reads the CrewGroup name; writing goes through setName, as the constructor does.
     */
    var name2: String
        get() = name
        set(value) = setName(value)
    val shipType: ShipType
        get() = type
    val owner: String
        get() = faction?.name ?: ""
    val captain: Person?
        get() = findLeader()
    /**
     * members and prisoners return the same officers list, so every officer appears in both. The
     * IMPRISONED trait tells the prisoners apart.
     */
    val members: MutableList<Person>
        get() = officers
    /** Officers held on board; the seizing side checks them for IMPRISONED */
    val prisoners: MutableList<Person>
        get() = officers
    val crew: ArrayList<app.people2.Person>
        get() = people
    val cargo: ArrayList<Good>
        get() = tradeGoods
    val crewCount: Int
        get() = peopleCount
    val maxCrew: Int
        get() = crewSpace
    val trueCrewSize: Int
        get() = peopleCount

    /**
     * Gives the same count as crewCount and trueCrewSize.
     */
    fun crewSize(): Int = peopleCount

    //region Condition
    val maxHull: Int
        get() = type.hull
    /**
     * The maxima are the hull type's values, and repair(0) restores the parts to them.
     */
    val maxMasts: Int
        get() = type.masts
    val maxRigging: Int
        get() = type.rigging

    /**
     * damageHull floors the hull at 0, so this turns true when the last point goes;
     * performCombatAction then sinks the ship.
     */
    fun isHullDestroyed(): Boolean = hull <= 0

    /**
     * A hull type without masts is never dismasted.
     */
    fun isDismasted(): Boolean = maxMasts > 0 && masts <= 0

    fun isAbandoned(): Boolean = peopleCount == 0

    /** Handling falls with the rigging, down to half the hull's handling with none left */
    val currentHandling: Int
        get() {
            // A hull type without rigging keeps its full handling.
            if (maxRigging == 0) return type.handling
            val min = type.handling / 2
            val extra = type.handling - min
            // For handling 9, min is 4 and extra is 5. Full rigging gives 9, half rigging gives
            // round(2.0) + 5 = 7, and none gives 5.
            return Math.round(min * rigging / maxRigging.toFloat()) + extra
        }

    /** Speed falls linearly with the rigging */
    val currentSpeed: Int
        get() = if (maxRigging == 0) type.speed else Math.round(rigging * type.speed / maxRigging.toFloat())

    /**
     * Compares the derived value with the stored handling that resetCombat set, so this turns true
     * once rigging is lost after that.
     */
    fun isHandlingChanged(): Boolean = currentHandling != handling

    /**
     * For speed 8 and rigging 3 of 10, currentSpeed is round(2.4) = 2, which differs from a stored
     * 8.
     */
    fun isSpeedChanged(): Boolean = currentSpeed != speed

    /**
     * Repairs: 0 all, 1 hull, 2 masts, 3 rigging; single repairs raise the part by one.
     */
    fun repair(commandType: Int) {
        // Commands 1 to 3 each add one point to one part; any other number throws.
        when (commandType) {
            0 -> {
                hull = maxHull
                masts = maxMasts
                rigging = maxRigging
            }
            1 -> hull++
            2 -> masts++
            3 -> rigging++
            else -> throw IllegalArgumentException("illegal repair order: $commandType")
        }
    }
    //endregion

    //region Labels
    val hullLabel: String
        get() = "$hull/$maxHull"
    val riggingLabel: String
        get() = "$rigging/$maxRigging"
    val crewLabel: String
        get() = "$peopleCount/$crewSpace"

    /**
     * Shows the rigging-reduced speed against the type's own speed, such as 2/8.
     */
    fun speedLabel(): String = "$currentSpeed/${type.speed}"

    /** Guns mounted against the hull's gun places */
    fun engagementLabel(): String =
        countGuns().toString() + "/" + (type.cannonsBroadside + type.cannonsChasing + type.cannonsStern)

    /** Twenty units of weapons arm one man */
    val gunsLabel: String
        get() = (countGood("WEAPONS") / 20).toString()

    fun positionLabel(): String = FleetBattle.describeDistance(this)
    //endregion

    //region Value
    fun computeValue(data: GameData): Int = type.computeValueScore(data)

    /**
     * getCost, auctionValue and computeValue all give the hull type's score; items and cargo add
     * nothing.
     */
    fun getCost(data: GameData): Int = computeValue(data)

    fun auctionValue(data: GameData): Int = computeValue(data)

    /** What the ship items fetch at the given dock */
    fun sumValue(dock: Dock): Int {
        // Each stack adds its amount times the value of the entry that dock.findOrAddItem returns
        // for it.
        var result = 0
        for (item in items2) {
            result += item.amount * dock.findOrAddItem(item).value
        }
        return result
    }
    //endregion

    //region Items and cargo
    fun hasItem(shipItem: Item?): Boolean = shipItem != null && items2.any { it.isSameId(shipItem) && it.amount > 0 }

    /**
     * Unlike hasItem, this sums matching stacks even when their amount is 0.
     */
    fun countMatching(shipItem: Item): Int = items2.filter { it.isSameId(shipItem) }.sumOf { it.amount }

    /**
     * A negative amount takes away, but never below zero: 3 guns with -5 leave 0. An emptied stack
     * stays in the list.
     */
    fun addItem(shipItem: Item, amount: Int) {
        for (item in items2) {
            if (item.isSameId(shipItem)) {
                item.amount = Math.max(0, item.amount + amount)
                return
            }
        }
        // A new Item built from shipItem is stored, never the passed object itself.
        val item = Item(shipItem)
        item.amount = Math.max(0, amount)
        items2.add(item)
    }

    private fun countType(type: ItemCategory): Int = items2.filter { it.type == type }.sumOf { it.amount }

    /**
     * Counts broadside cannon and bow and stern chasers; ammo, boats and grapples are not counted.
     */
    fun countGuns(): Int = countType(ItemCategory.CANNON) + countType(ItemCategory.CHASER_BOW) + countType(ItemCategory.CHASER_STERN)

    /**
     * Powder one full broadside burns: per gun half its POWDER1/2/3 weight (4, 8, 12), and two
     * charges for a gun with none of those effects.
     */
    val cannonWeight: Int
        get() = items2.filter { it.type == ItemCategory.CANNON || it.type == ItemCategory.CHASER_BOW || it.type == ItemCategory.CHASER_STERN }
            .sumOf { it.amount * when {
                // Effects are tested from POWDER3 down, so the first match counts. Ten guns with
                // POWDER2 make 40.
                it.hasEffect(Item.powder3Key) -> 6
                it.hasEffect(Item.powder2Key) -> 4
                it.hasEffect(Item.powder1Key) -> 2
                else -> 2
            } }

    /** Space left for cargo once the ship items are stowed */
    val maxCargo: Int
        get() = cargoSpace - items2.sumOf { it.load }

    /** Free hold: what a purchase may still load (negative when overloaded) */
    override val count: Int
        get() = maxCargo - cargoSize

    /**
     * Whether one more of the item fits: cannon in the broadside places, chasers in the bow and
     * stern places, boats and canisters one per deck, ammo in the free cargo space.
     */
    fun canAdd(shipItem: Item): Boolean {
        // Each test counts what is aboard now against the hull type's places, so it allows one
        // more item at a time.
        return when (shipItem.type) {
            // Broadside cannon also need at least one deck.
            ItemCategory.CANNON -> type.decks > 0 && countType(ItemCategory.CANNON) < type.cannonsBroadside
            ItemCategory.CHASER_BOW -> countType(ItemCategory.CHASER_BOW) < type.cannonsChasing
            ItemCategory.CHASER_STERN -> countType(ItemCategory.CHASER_STERN) < type.cannonsStern
            // A deckless hull still has room for one boat and one canister.
            ItemCategory.BOAT, ItemCategory.CANNISTER -> countType(shipItem.type) < Math.max(type.decks, 1)
            // Ammo fits while the goods aboard stay below the space the ship items leave.
            ItemCategory.AMMO -> cargoSize < maxCargo
            // Allowed only while no grapples are aboard, so at most one set.
            ItemCategory.GRAPPLES -> countType(ItemCategory.GRAPPLES) < 1
        }
    }

    fun countGood(id: String): Int = getTradeGoodCount(id)

    fun hasGood(id: String): Boolean = hasTradeGood(id)

    /**
     * A good already aboard grows by amount. Otherwise the given Good object itself is stored with
     * its amount overwritten, so each load needs a fresh Good, as FleetMission makes. The price
     * comes off the wealth either way, and 0 leaves the wealth unchanged.
     */
    fun addCargo(good: Good, amount: Int, price: Int) {
        val held = tradeGoods.firstOrNull { it.sameGoodAs(good) }
        if (held != null) {
            held.amount += amount
        } else {
            good.amount = amount
            tradeGoods.add(good)
        }
        addWealth(-price)
    }

    /**
     * Decoded from resources on every call; icon2 does the same with the combat image.
     */
    override fun getIcon(): Bitmap = loadBitmap(type.imageId)

    /** The ship as drawn in a sea battle */
    val icon2: Bitmap
        get() = loadBitmap(type.combatImageId)

    /**
     * A resource id of 0 draws the blank icon instead.
     */
    private fun loadBitmap(id: Int): Bitmap =
        BitmapFactory.decodeResource(Game.context.resources, if (id != 0) id else R.drawable.ic_blank)
    //endregion

    //region Combat
    val isGrappled: Boolean
        get() = grappledWith != null

    /** Fighting strength: the crew, and five for each officer free to fight */
    val strength: Int
        get() = people.sumOf { it.active } + 5 * officers.count { !it.hasTrait("IMPRISONED") }

    /** Battle positions lie on one line, held in combatState.speed (FleetBattle starts them at 0 and 35) */
    fun distanceTo(other: Ship?): Int {
        // With no target, every range counts as out of reach, so grappling and alongside tests
        // fail.
        if (other == null) return Int.MAX_VALUE
        // Ships at 0 and 35 are 35 apart. strength, used below, is the active crew plus 5 per free
        // officer: 40 crew and 2 free officers make 50.
        return Math.abs(combatState.speed - other.combatState.speed)
    }

    /**
     * A ship counts as struck once its attitude is CAPTURED or PRIZE.
     */
    fun isStruck(): Boolean = combatState.attitude == ShipAttitude.CAPTURED || combatState.attitude == ShipAttitude.PRIZE

    /**
     * updateStats forces morale to 0 when the hull or the crew is gone, so such a ship always
     * routs.
     */
    fun isRouting(): Boolean = combatState.morale <= 0

    /** Alongside is point blank, where ships grapple and board */
    fun isAlongside(): Boolean = distanceTo(combatState.target) <= 5

    /**
     * An anchored ship ignores CLOSE and EVADE.
     */
    fun isAnchored(): Boolean = isDismasted() || currentSpeed <= 0

    /** Clears the last battle's state and sets the stance the ship's role implies */
    fun resetCombat() {
        combatState.target = null
        combatState.history.clear()
        combatState.focus = TargetFocus.NONE
        grappledWith = null
        clearHits()
        // Stores the derived values that the two changed-checks compare against and that the save
        // writes.
        handling = currentHandling
        speed = currentSpeed
        // Roles not listed here avoid battle.
        combatState.attitude = when (role) {
            ShipRole.PIRATE -> ShipAttitude.PIRATE
            ShipRole.WARSHIP, ShipRole.PATROL, ShipRole.PIRATE_HUNTER, ShipRole.PRIVATEER, ShipRole.TROOPSHIP -> ShipAttitude.WARLIKE
            ShipRole.NATIVE -> ShipAttitude.NEUTRAL
            ShipRole.NONE -> ShipAttitude.IGNORE
            else -> ShipAttitude.AVOID
        }
    }

    /** Works out the combat values from the ship as it now is */
    fun updateStats() {
        val s = combatState
        s.sails = currentSpeed
        // Gunnery 0 to 3: no guns gives 0, 1 to 10 guns give 1, 11 to 20 guns give 2, and more
        // give 3.
        s.gunnery = Math.min(3, (countGuns() + 9) / 10)
        // Rigging on a 0 to 3 scale: full rigging gives 3, and 5 of 10 gives 1.
        s.rigging = if (maxRigging == 0) 0 else rigging * 3 / maxRigging
        // Strength 20 against a sailing crew of 30 gives 2. A sailing crew of 0 counts as 1.
        s.crew = Math.min(3, strength * 3 / Math.max(type.sailingCrew, 1))
        // Handling 4 to 7 gives 1, 8 or more gives 2.
        s.evasion = Math.min(2, currentHandling / 4)
        // A hull at 5 of 10 gives 1, or 0 when grappled to a stronger ship. A full hull gives 3.
        s.morale = if (maxHull == 0) 0 else hull * 3 / maxHull - (if (isGrappled && strength < (grappledWith?.strength ?: 0)) 1 else 0)
        if (isHullDestroyed() || peopleCount == 0) s.morale = 0
        s.initiative = currentHandling + currentSpeed
        s.priority = type.size
        s.ammo = countGood("POWDER")
    }

    /**
     * Gives person, already among this ship's officers, the post of role (the title of that name),
     * which its holder here gives up. Coming from a group whose command ranked above the new post
     * (rating), he resents it; otherwise he is pleased. The best leader among the candidates, if
     * passed over, resents it too.
     */
    fun setAppointment(person: Person, role: Role, rating: Int, candidates: List<Person>) {
        // The post's id is also the trait that marks who holds it.
        val post = (GameLocator.gameData() as GameData).getPost(role.toString())
        // Removes the post from every other officer, so only one holds it.
        for (p in officers) if (p != person && p.hasTrait(post.id)) p.removeTrait(post.id)
        addOfficer(person, post)
        // Without a campaign or its first character, the post is given and no opinions change.
        val player = GameLocator.campaign?.firstCharacter ?: return
        // A person from a command rated 3 who takes a post of RANK 2 loses 20 opinion. RANK 3 or
        // more gives 4.
        if (post.getInt("RANK") < rating) {
            person.addOpinion("DEMOTION", player.personId, -20, "Furious at having been removed from his previous post")
        } else {
            person.addOpinion("APPOINTMENT", player.personId, 4, "Pleased to be made " + post.name)
        }
        // Only a candidate with strictly higher leadership than the appointee resents it; a tie
        // does not.
        val best = candidates.maxByOrNull { it.leadership() }
        if (best != null && best != person && best.leadership() > person.leadership()) {
            best.addOpinion("RIVALRY", player.personId, -3, "Passed over for " + post.name + " in favour of " + person.name)
        }
    }

    /** Puts the ship back to its peace state after a battle */
    fun resetAfterBattle() {
        grappledWith = null
        // The new state drops the battle's target, position, morale and history.
        combatState = ShipCombatState()
        clearHits()
        // Afterward the hull has at least 1 point and a masted hull at least 1 mast, so
        // isHullDestroyed and isDismasted are false.
        if (hull <= 0) hull = 1
        if (maxMasts > 0 && masts <= 0) masts = 1
    }

    private fun clearHits() {
        isDamaged = false
        isRiggingDamaged = false
        isEngaged = false
        isFired = false
    }

    /**
     * Carries out one action of this ship in the battle: moving, firing, grappling, boarding,
     * hailing, repairing or striking the colours.
     */
    fun performCombatAction(battle: FleetBattle, action: CombatAction, name: String) {
        // Hit flags show only what happened since this ship's own last action.
        clearHits()
        val target = combatState.target
        when (action) {
            // NONE still falls through to the history entry and the stat update below.
            CombatAction.NONE -> {
            }
            CombatAction.HAIL -> {
                battle.addMessage(Game.context.getString(R.string.combat_txt_hail, name))
                // Ships of parties that are not hostile part after the greeting
                if (target != null && !battle.playerFleet.isHostileTo(battle.enemyFleet)) {
                    // A hail between hostile fleets is only a message.
                    battle.state = FleetBattle.CombatState.GREETING
                }
            }
            CombatAction.CLOSE -> {
                if (target != null && !isAnchored()) {
                    // The step is at least 1 but never overshoots: at speed 6 and distance 3, the
                    // ship stops on the target's spot.
                    val step = Math.min(Math.max(1, currentSpeed), distanceTo(target))
                    combatState.speed += if (target.combatState.speed > combatState.speed) step else -step
                    battle.addMessage(Game.context.getString(R.string.combat_txt_close, name, target.name2))
                }
            }
            CombatAction.EVADE -> {
                if (!isAnchored() && !isGrappled) {
                    // Moves away from the target. With no target, or one at the same spot or
                    // behind, the ship moves up the line.
                    val away = if (target == null || target.combatState.speed <= combatState.speed) 1 else -1
                    // Speed 4 and handling 6 move the ship 4 to 9 places.
                    combatState.speed += away * Math.max(1, currentSpeed + Dice.roll(Math.max(1, currentHandling)))
                    battle.addMessage(Game.context.getString(R.string.combat_txt_evade, name))
                }
            }
            CombatAction.BROADSIDE -> {
                // Opening fire opens the battle, if the fleets had not yet come to blows
                if (target != null) {
                    // The battle begins even if fireBroadside then fires nothing, for lack of
                    // range or powder.
                    battle.beginCombat()
                    fireBroadside(battle, target, name)
                }
            }
            CombatAction.GRAPPLE -> {
                // The same limit of 5 that isAlongside uses.
                if (target != null && distanceTo(target) <= 5) {
                    battle.beginCombat()
                    // Without grapples, a roll of 0 to 5 succeeds on 3 to 5, half the time. With
                    // grapples it succeeds on 1 to 5, five times in six.
                    val bonus = if (items2.any { it.id == Item.grapplesKey && it.amount > 0 }) 2 else 0
                    if (Dice.roll(6) + bonus >= 3) {
                        // Both ships point at each other and share one position, so their distance
                        // becomes 0.
                        grappledWith = target
                        target.grappledWith = this
                        target.combatState.speed = combatState.speed
                        battle.addMessage(Game.context.getString(R.string.combat_txt_grapple, name, target.name2))
                    } else {
                        battle.addMessage(Game.context.getString(R.string.combat_txt_grapple_fail, name, target.name2))
                    }
                }
            }
            CombatAction.UNGRAPPLE -> {
                val other = grappledWith
                // Casts off on 2 to 5, two times in three, clearing both ends of the link.
                if (other != null && Dice.roll(6) >= 2) {
                    other.grappledWith = null
                    grappledWith = null
                    battle.addMessage(Game.context.getString(R.string.combat_txt_ungrapple, name, other.name2))
                }
            }
            CombatAction.MELEE -> {
                val other = grappledWith
                if (other != null) melee(battle, other, name)
            }
            CombatAction.SURRENDER -> {
                strike(battle)
            }
            // The hull mends on half the rolls, the rigging on every repair while below its
            // maximum, and morale rises by one.
            CombatAction.REPAIR -> {
                // The carpenters mend one point, the boatswain's men a point of rigging
                if (hull < maxHull && Dice.roll(2) == 0) hull++
                if (rigging < maxRigging) rigging++
                combatState.morale++
                battle.addMessage(Game.context.getString(R.string.combat_txt_repair, name))
            }
        }
        // Every action adds this ship to its combat state's history, NONE included.
        combatState.history.add(this)
        val morale = combatState.morale
        // updateStats recomputes morale from the hull, so the morale a repair raised is restored
        // below when it is higher.
        updateStats()
        if (action == CombatAction.REPAIR) combatState.morale = Math.max(combatState.morale, morale)
        // The target's values follow the hits it just took; a target with no hull left is sunk by
        // the battle.
        target?.updateStats()
        if (target != null && target.isHullDestroyed()) battle.sink(target)
    }

    private fun fireBroadside(battle: FleetBattle, target: Ship, name: String) {
        val range = distanceTo(target)
        // Beyond 40, nothing fires and no powder is spent.
        if (range > 40) return
        val guns = countGuns()
        // A full broadside burns cannonWeight powder; short of that, only as many guns fire as it covers
        val powder = countGood("POWDER")
        val weight = cannonWeight
        // Guns fire in proportion to the powder. With 10 guns, cannonWeight 20 and 12 powder, 6
        // guns fire.
        val firing = if (weight <= 0) 0 else Math.min(guns, guns * powder / weight)
        if (firing <= 0) return
        // Spends the firing guns' share of a full broadside, capped by what is aboard. The example
        // above spends 12.
        addTradeGood("POWDER", -Math.min(powder, weight * firing / guns))
        isFired = true
        // The nearer, the more shots tell: all at point blank, a quarter at long range
        val percent = when {
            range <= 5 -> 100
            range <= 15 -> 70
            range <= 30 -> 45
            else -> 25
        } + combatState.gunnery * 5
        // Each firing gun rolls once, and each hit goes to takeHit with this ship's focus.
        var hits = 0
        for (i in 0 until firing) if (Dice.roll(100) < percent) hits++
        for (i in 0 until hits) target.takeHit(combatState.focus)
        battle.addMessage(Game.context.getString(R.string.combat_txt_broadside, name, target.name2, hits.toString()))
    }

    /** One shot striking home: the focus chosen for the broadside decides what it hits most */
    fun takeHit(focus: TargetFocus) {
        // The 0 to 5 roll sorts each hit. Aiming at the crew kills crew on half the rolls. Aiming
        // at the rigging damages it on four in six. With no focus, hits spread over rigging, crew,
        // a gun and the hull.
        val roll = Dice.roll(6)
        when (focus) {
            TargetFocus.CREW -> when (roll) {
                0, 1, 2 -> loseCrew(1 + Dice.roll(3))
                3 -> damageRigging()
                else -> damageHull()
            }
            TargetFocus.RIGGING -> when (roll) {
                0, 1, 2, 3 -> damageRigging()
                4 -> loseCrew(1)
                else -> damageHull()
            }
            TargetFocus.NONE -> when (roll) {
                0, 1 -> damageRigging()
                2 -> loseCrew(1 + Dice.roll(2))
                3 -> loseGun()
                else -> damageHull()
            }
        }
    }

    /**
     * The hull never goes below 0.
     */
    private fun damageHull() {
        hull = Math.max(0, hull - 1)
        isDamaged = true
    }

    private fun damageRigging() {
        rigging = Math.max(0, rigging - 1)
        isRiggingDamaged = true
        // One in a hundred shots brings down a mast; losing the last one strips the rigging
        if (Dice.roll(100) == 0 && masts > 0) {
            // Losing the last mast also zeroes the rigging, so currentSpeed drops to 0 and the
            // ship is anchored.
            masts--
            if (masts == 0) rigging = 0
        }
    }

    /** Takes up to amount of the crew, never more than are aboard; gives back how many fell */
    private fun loseCrew(amount: Int): Int {
        // loseCrew reports the real loss, which melee then shows.
        val loss = Math.min(amount, GameLocator.countAll(people))
        reduceCasualties(loss)
        isEngaged = true
        return loss
    }

    private fun loseGun() {
        // Only broadside cannon are lost, never chasers. With none left, the shot hits the hull
        // instead.
        val cannon = items2.filter { it.type == ItemCategory.CANNON && it.amount > 0 }
        if (cannon.isEmpty()) {
            damageHull()
            return
        }
        // Picks one random stack with guns left and takes one gun from it.
        val item = cannon[Dice.roll(cannon.size)]
        item.amount--
        isEngaged = true
    }

    /** Hand to hand fighting across the grappled decks; the weaker side loses more */
    private fun melee(battle: FleetBattle, other: Ship, name: String) {
        // Each side rolls its strength plus up to half of it again: strength 30 adds 0 to 15.
        val mine = strength + Dice.roll(Math.max(1, strength / 2 + 1))
        val theirs = other.strength + Dice.roll(Math.max(1, other.strength / 2 + 1))
        val total = Math.max(1, mine + theirs)
        // Totals of 30 and 10 make 40. The other ship loses max(1, 300/40) = 7, and this one 60/40
        // = 1. The opponent always loses at least one, while this side may lose none.
        val theirLoss = other.loseCrew(Math.max(1, (mine * 10) / total))
        val myLoss = loseCrew(Math.max(0, (theirs * 6) / total))
        battle.addMessage(Game.context.getString(R.string.combat_txt_melee, name, other.name2, theirLoss.toString(), myLoss.toString()))
        // A crew that is overrun, or routed and outnumbered three to one, strikes its colours;
        // so does the boarding ship if the fight left it with no crew
        if (GameLocator.crewCount(other.crew) == 0 || (other.isRouting() && other.strength * 3 < strength)) {
            // The opponent is checked first, so when both crews are gone, only the opponent
            // strikes.
            other.strike(battle)
        } else if (GameLocator.crewCount(crew) == 0) {
            strike(battle)
        }
    }

    /**
     * Strikes the colours: the ship is taken by the side it fights, as a prize of the fleet that
     * takes it; its officers are held as prisoners.
     */
    fun strike(battle: FleetBattle) {
        // The grapple is broken on both ships before capture.
        val other = grappledWith
        other?.grappledWith = null
        grappledWith = null
        battle.addMessage(Game.context.getString(R.string.combat_txt_surrender, name2))
        for (officer in officers) {
            // Officers not yet held get the trait, so strength stops counting them.
            if (!officer.hasTrait("IMPRISONED")) officer.addTraitById("IMPRISONED")
        }
        battle.capture(this)
    }

    //endregion

    /** Writes the ship as a field named by its id, in the format ShipLoader reads */
    override fun writeJson(generator: JsonGenerator) {
        // Writes a named field, so the caller must already have an object open.
        generator.writeFieldName(groupId)
        generator.writeStartObject()
        generator.writeStringField("name", name)
        // The faction is written only when set.
        faction?.let { generator.writeStringField("faction", it.id) }
        generator.writeFieldName("shipType")
        type.serialize(generator)
        generator.writeFieldName("officers")
        generator.writeStartArray()
        // Officers are written as ids only; crew and goods are written in full.
        for (p in officers) generator.writeString(p.id)
        generator.writeEndArray()
        generator.writeFieldName("crew")
        generator.writeStartArray()
        for (p in people) p.writeJson(generator)
        generator.writeEndArray()
        generator.writeFieldName("goods")
        generator.writeStartArray()
        for (g in tradeGoods) g.writeJson(generator)
        generator.writeEndArray()
        generator.writeNumberField("hull", hull)
        generator.writeNumberField("masts", masts)
        generator.writeNumberField("rigging", rigging)
        generator.writeNumberField("crewSpace", crewSpace)
        generator.writeNumberField("cargoSpace", cargoSpace)
        // handling and speed are the values resetCombat last stored, not the derived current ones.
        generator.writeNumberField("handling", handling)
        generator.writeNumberField("speed", speed)
        generator.writeBooleanField("legal", legal)
        // The role is saved under the key "mission".
        generator.writeStringField("mission", role.toString())
        generator.writeNumberField("wealth", getWealth())
        generator.writeFieldName("shipItems")
        generator.writeStartObject()
        // Each item writes its own amount field into one object.
        for (item in items2) item.writeAmount(generator)
        generator.writeEndObject()
        generator.writeEndObject()
    }

    companion object {
        /**
         * Shared by all ships. The secondary constructor takes the next number, and init raises
         * the counter past loaded ids.
         */
        private val counter = AtomicInteger()

        /**
         * Called before each ship group is loaded. Loaded ids are counted as each ship is built
         * (see init), so nothing has to be set up beforehand.
         */
        fun prepare() {
        }
    }
}
