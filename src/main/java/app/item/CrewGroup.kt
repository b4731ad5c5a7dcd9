/*
 * Keeps a crew: officers as Person objects, headcount entries of app.people2.Person split into
 * active, injured and ill, carried items, trade goods and an integer wealth, and it also acts as a
 * Market and an Entity. Officers join through addOfficer, which adds a rank Trait tagged with this
 * groupId, while headcount entries pass through GameLocator helpers to be added, removed, counted
 * and pruned. findLeader drives many rules: the size limit switches from capacity to maxSize once
 * a leader exists, skill bonuses start from the leader's rating, and dismissAllExceptLeader keeps
 * only that officer. Market trades change this group's own goods list but charge or credit the
 * wealth of whatever group the world's findGroup returns for it.
 */
package app.item

import android.graphics.Bitmap
import app.battle.combat.CombatDataLoader
import app.battle.combat.Side
import app.game.util.Dice
import game.core.Entity
import app.core.Expertise
import app.game.GameException
import app.util.GameLocator
import app.trait.Trait
import app.game.GameData
import game.render.Images
import app.trade.Good
import app.trade.Market
import app.unit.Unit
import citizen.Citizen
import com.fasterxml.jackson.core.JsonGenerator
import com.selralix.Game
import game.terrain.Domain
import game.world.World
import app.game.world.check.CheckOutcome
import app.game.world.check.Difficulty
import game.world.data.EffectData
import java.util.Collections
import kotlin.math.floor
import timber.log.Timber
import com.selralix.pirates2.R

open class CrewGroup(val groupId: String) : Market, Entity {

    /**
     * Int.MAX_VALUE means no limit: capacityText then shows only the headcount, and with a leader
     * getFreeCapacity works out to Int.MAX_VALUE minus peopleCount.
     */
    var maxSize = Int.MAX_VALUE
    private var groupName: String = ""
    val officers = ArrayList<Person>()
    val people = ArrayList<app.people2.Person>()
    val items = ArrayList<Item>()
    val tradeGoods = ArrayList<Good>()
    /**
     * The size limit while the group has no leader, and the base for extractSurplus, which keeps
     * capacity / 2 active members.
     */
    var capacity: Int = 0
    var reserves: Int = 0
    var iconRes = R.drawable.ic_blank

    /**
     * The JVM name is changed so that this getter does not clash with the explicit getWealth()
     * function below.
     */
    @get:JvmName("wealthValue")
    var wealth: Int = 0

    constructor(
        cid: String,
        chrs: List<Person>,
        pops: List<app.people2.Person>,
        groupItems: ArrayList<Item>,
        wealth: Int,
        gds: List<Good>
    ) : this(cid) {
        officers.addAll(chrs)
        // Officers without a group get this one
        for (p in officers.filter { !it.topRank.hasTraitValue("GROUP") }) {
            p.topRank.setValue("GROUP", cid)
        }
        // Entries go in through addPopulation rather than addAll, so they take the same
        // GameLocator.addPop path as later additions.
        for (pop in pops) {
            addPopulation(pop)
        }
        items.addAll(groupItems)
        this.wealth = wealth
        tradeGoods.addAll(gds)
    }

    // Caller names
    val freeCapacity: Int
        /**
         * Renamed on the JVM because a getter named getFreeCapacity would clash with the
         * getFreeCapacity() function.
         */
        @JvmName("freeCapacityValue") get() = getFreeCapacity()
    /** The most people the group may hold: its capacity, or maxSize once it has a leader. */
    val maxCapacity: Int
        get() = if (findLeader() == null) capacity else maxSize
    val goods: ArrayList<Good>
        get() = tradeGoods
    /** The officer holding the CAPTAIN title, if any. */
    fun captain(): Person? = officers.firstOrNull { it.hasTrait("CAPTAIN") }
    fun assignCaptain(person: Person, rank: Trait) = addOfficer(person, rank)
    fun assignOfficer(person: Person, rank: Trait) = addOfficer(person, rank)
    /** The rank that leading this group carries: that of its leader's post, 0 with no leader */
    fun rating(data: GameData): Int = findLeader()?.let { data.getPost(it.currentPost().id).getInt("RANK") } ?: 0
    fun icon(): Bitmap = getIcon()
    val icon: Bitmap
        /**
         * Renamed for the same reason: a plain getter would collide with the open getIcon()
         * function that both icon forms call.
         */
        @JvmName("iconBitmap") get() = getIcon()

    val populationCount: Int
        get() = officers.size + GameLocator.countAll(people)
    /**
     * Counts only active members; injured and ill members are left out.
     */
    val soldierCount: Int
        get() = people.sumBy { it.active }
    open val isLocked: Boolean
        get() = false
    open var militiaCount: Int = 0
    open val terrain: Domain = Domain.LAND

    /**
     * Filters into a new list before wrapping it, so the result is a snapshot that later changes
     * to people do not reach.
     */
    val nonEmptyPopulations: List<app.people2.Person>
        get() = Collections.unmodifiableList(people.filter{it.materialize() > 0 })

    open fun setName(name: String) {
        this.groupName = name
    }

    /**
     * Removes the leader's top rank from every other officer who holds it, stamps this groupId on
     * traits that carry GROUP_POS, and gives officers with an empty top rank id a MIDSHIPMAN trait
     * bound to this group.
     */
    fun assignGroupTitles() {
        val title = findLeader()?.topRank
        for (p in officers) {
            // findLeader is evaluated again on each pass rather than once before the loop.
            if ((title != null) && p.hasTrait(title.id) && p != findLeader()) {
                p.removeTrait(title.id)
            }
            for (trait in p.traits) {
                if (trait.hasTraitValue("GROUP_POS")) {
                    trait.setValue("group", groupId)
                }
            }
            if (p.topRank.id == "") {
                val midshipman = Trait((GameLocator.gameData() as GameData).findTrait("MIDSHIPMAN"))
                midshipman.setValue("GROUP", groupId)
                p.addTrait(midshipman)
            }
        }
    }

    /**
     * Takes km casualties one at a time; when km is zero or negative the loop does not run, but
     * the prune still does.
     */
    fun reduceCasualties(km: Int ) {

        // Each casualty falls on a random member, weighted by population size
        for (k in km downTo 1) {
            // The total is summed again for each casualty because the previous casualty may have
            // lowered an entry's size.
            var total = 0
            for (pop in people) {
                total += pop.materialize()
            }
            val d = Dice.roll(total)
            var k2 = 0
            for (pop in people) {
                k2 += pop.materialize()
                // Picks the first entry whose running total passes the roll: with sizes 3 and 5, a
                // roll of 2 lands on the first entry and a roll of 5 lands on the second.
                if (k2 > d) {
                    // A hit entry loses an active member first, then an ill one, then an injured
                    // one; an entry with none of these takes no loss.
                    if (pop.active > 0) {
                        pop.active = pop.active - 1
                    } else if (pop.ill > 0) {
                        pop.ill = pop.ill - 1
                    } else if (pop.injured > 0) {
                        pop.injured = pop.injured - 1
                    }
                    break
                }
            }
        }
        GameLocator.prune(people)
    }

    /**
     * Neither addWealth nor spendWealth checks bounds, so wealth can fall below zero.
     */
    fun addWealth(amount: Int) {
        this.wealth += amount
    }

    val peopleCount: Int
        get() = officers.size + GameLocator.countMembers(people)

    override val name: String
        get() = groupName

    fun spendWealth(amount: Int) {
        this.wealth -= amount
    }

    //------------------------------------------------------------------
    override val id: String
        get() = groupId

    val shortNameOrName: String
        get() = name

    //------------------------------------------------------------------
    override val description: String
        get() = name

    //------------------------------------------------------------------
    open fun writeJson(generator: JsonGenerator) {
        // Writes a field name and then an object, so the generator must already be inside an open
        // JSON object.
        generator.writeFieldName(groupId)
        generator.writeStartObject()
        generator.writeFieldName("officers")
        generator.writeStartArray()
        for (p in officers) {
            // Only officer ids are written; the Person objects have to be found by id on load.
            generator.writeString(p.id)
        }
        generator.writeEndArray()
        generator.writeFieldName("PERSONNEL")
        generator.writeStartArray()
        for (pop in people) {
            pop.writeJson(generator)
        }
        generator.writeEndArray()
        val w = wealth
        generator.writeFieldName("wealth")
        generator.writeNumber(w)
        // Goods are written inside this group's object, before it is closed.
        GameLocator.writeGoods(tradeGoods, generator)
        generator.writeEndObject()
    }

    /**
     * Returns what is left under the current limit, never less than zero: with capacity 10, no
     * leader and 12 people, 10 - 12 = -2 is reported as 0.
     */
    fun getFreeCapacity(): Int {
        val max = if (findLeader() == null) {
            capacity - peopleCount
        } else {
            maxSize - peopleCount
        }
        return if (max > 0) {
            max
        } else {
            0
        }
    }

    /**
     * Reports an unlimited stock to the Market side.
     */
    override val count: Int
        get() = Integer.MAX_VALUE

    /**
     * An amount of zero or less gives Int.MAX_VALUE, which also guards the division; otherwise the
     * price is the found group's wealth split by amount, rounded down, times 100, so wealth 250
     * and amount 3 give 83 * 100 = 8300. If the world finds no group, the price is 0.
     */
    override fun getPrice(amount: Int): Int {
        if (amount <= 0) {
            return Integer.MAX_VALUE
        }
        val w = (Game.world as World).findGroup(this)
        return if (w != null) {
            floor(w.wealth.toDouble() / amount).toInt() * 100
        } else 0
    }

    override val value: Int
        get() = 0

    fun getWealth(): Int {
        return wealth
    }

    override fun getGood(id: String): Good {
        return GameLocator.findGood(tradeGoods, id)
    }

    /**
     * Adds quantity to this group's own goods and deducts price from the wealth of the group that
     * findGroup returns; buy does not call isAvailable itself.
     */
    override fun buy(item: Good, quantity: Int, price: Int) {
        val w = (Game.world as World).findGroup(this)
        GameLocator.changeGood(tradeGoods, item, quantity)
        if (w != null) {
            w.addWealth(-price)
        }
    }

    /**
     * When no group is found, wealth counts as 0, so only amounts of zero or less pass.
     */
    override fun isAvailable(amount: Int): Boolean {
        val w = (Game.world as World).findGroup(this)
        return (w?.wealth ?: 0) >= amount
    }

    /**
     * Mirrors buy: removes quantity from the goods and credits price to the found group.
     */
    override fun sell(item: Good, quantity: Int, price: Int) {
        val w = (Game.world as World).findGroup(this)
        GameLocator.changeGood(tradeGoods, item, -quantity)
        if (w != null) {
            w.addWealth(price)
        }
    }

    //------------------------------------------------------------------
    fun getSkillRoll(skill: String, weakest: Person?): Int {
        val p1 = findLeader()
        val b1 = p1?.rating(skill) ?: 0

        val b2: Int
        if (weakest != null) {
            val roll = weakest.rating(skill)
            b2 = when (World.rollSkillCheck(roll, Difficulty.NORMAL.value)) {
                CheckOutcome.SUCCESS ->
                    2
                CheckOutcome.CRITICAL ->
                    3
                CheckOutcome.FUMBLE ->
                    -1
                else ->
                    0
            }
        } else {
            b2 = 0
        }
        return b1 + b2
    }

    /**
     * The rank is the one named; with no name it is MIDSHIPMAN when groupId starts with "SHP@" and
     * CORPORAL otherwise. The member becomes a new Person built from the entry's creature type, is
     * added to the world's characters and joins through addOfficer. Returns null when every pass
     * fails.
     */
    fun recruitOfficer(rank: String?, faction: Citizen, w: World): Person? {
        val t = if (rank != null) {
            (GameLocator.gameData() as GameData).findTrait(rank)
        } else if (groupId.startsWith("SHP@")) {
            (GameLocator.gameData() as GameData).findTrait("MIDSHIPMAN")
        } else {
            (GameLocator.gameData() as GameData).findTrait("CORPORAL")
        }
        GameLocator.prune(people)
        // Try to pick a soldier
        val active = people.filter{it.active > 0}
        // Weighted pick over entries with active members: with sizes 2 and 4 and a roll of 5, 5 -
        // 2 = 3 stays positive and 3 - 4 = -1 selects the second entry.
        var d: Int = Dice.roll(active.sumBy { it.materialize() })
        for (pop in active) {
            d -= pop.materialize()
            if (d <= 0 && pop.materialize() > 0) {
                // The template asks for one active member and no injured or ill, in the order id,
                // name, experience, active, injured, ill; it is removed before the creature type
                // is looked up.
                GameLocator.removePop(people, app.people2.Person(pop.id, pop.name, pop.experience, 1, 0, 0))
                try {
                    val c = (GameLocator.gameData() as GameData).findCreatureType(pop.popId)
                    val p = Person(w, c, faction)
                    w.characters.add(p)
                    addOfficer(p, t)
                    return p
                } catch (e: GameException) {
                    Timber.e(e)
                }
            }
        }
        // If that failed, pick someone not ill or injured
        val pop = people.filter{it.active > 0}
        // Takes the first entry in list order with a positive size; its filter is the same active
        // > 0 test used in the first pass.
        for (p in pop) {
            if (p.materialize() > 0) {
                GameLocator.removePop(people, app.people2.Person(p.id, p.name, p.experience, 1, 0, 0))
                try {
                    val c = (GameLocator.gameData() as GameData).findCreatureType(p.popId)
                    val pp = Person(w, c, faction)
                    w.characters.add(pp)
                    addOfficer(pp, t)
                    return pp
                } catch (e: GameException) {
                    Timber.e(e)
                }
            }
        }
        // If that failed, pick anyone
        for (p in people) {
            if (p.materialize() > 0) {
                GameLocator.removePop(people, app.people2.Person(p.id, p.name, p.experience, 1, 0, 0))
                try {
                    val c = (GameLocator.gameData() as GameData).findCreatureType(p.popId)
                    val pp = Person(w, c, faction)
                    w.characters.add(pp)
                    addOfficer(pp, t)
                    return pp
                } catch (e: GameException) {
                    Timber.e(e)
                }
            }
        }
        return null
    }

    fun dismissAllExceptLeader() {
        // The officer that findLeader returns is kept.
        val p = findLeader()
        // All headcount entries are dropped too, and with no leader the group ends up with no
        // officers at all.
        officers.clear()
        people.clear()
        if (p != null) {
            officers.add(p)
        }
    }

    //------------------------------------------------------------------
    fun addOfficer(person: Person, rank: Trait) {
        if (!officers.contains(person)) {
            officers.add(person)
        }
        if (person.hasTrait(rank.id)) {
            person.removeTrait(rank.id)
        }
        val r = Trait(rank)
        person.addTrait(r)
        r.setValue("group", groupId)
    }

    //------------------------------------------------------------------
    fun addPopulation(pop: app.people2.Person) {
        GameLocator.addPop(people, pop)
    }

    //------------------------------------------------------------------
    // Moves as many of the given people into this group as the free capacity allows
    fun addPopulationUpToCapacity(pop: app.people2.Person) {
        if (getFreeCapacity() <= 0) {
            return
        }
        val moved: app.people2.Person
        if (pop.materialize() <= getFreeCapacity()) {
            // The whole entry fits, so all of it moves and the source object is zeroed in place.
            moved = app.people2.Person(pop.id, pop.name, pop.experience, pop.active, pop.injured, pop.ill)
            pop.active = 0
            pop.injured = 0
            pop.ill = 0
        } else {
            // Fills active first, then injured, then ill. With 5 free, active 3, injured 4 and ill
            // 2: active = 3, injured = 5 - 3 = 2, ill = 0, so (3, 2, 0) moves and the source keeps
            // (0, 2, 2). getFreeCapacity gives the same value on each call here, because people
            // changes only at addPopulation.
            val active = if (pop.active <= getFreeCapacity()) pop.active else getFreeCapacity()
            val injured = if (pop.active >= getFreeCapacity()) {
                0
            } else if (pop.injured + pop.active <= getFreeCapacity()) {
                pop.injured
            } else {
                getFreeCapacity() - pop.active
            }
            val ill = if (pop.injured + pop.active >= getFreeCapacity()) {
                0
            } else if (pop.ill + pop.injured + pop.active <= getFreeCapacity()) {
                pop.ill
            } else {
                getFreeCapacity() - (pop.active + pop.injured)
            }
            moved = app.people2.Person(pop.id, pop.name, pop.experience, active, injured, ill)
            pop.active -= moved.active
            pop.injured -= moved.injured
            pop.ill -= moved.ill
        }
        addPopulation(moved)
    }

    //------------------------------------------------------------------
    fun findPopulation(p: app.people2.Person): app.people2.Person {
        // Never returns null: when no entry matches, it gives a new zero-count entry with the same
        // id, name and experience, and that entry is not added to people.
        return people.firstOrNull { it.matches(p) } ?: app.people2.Person(p.id, p.name, p.experience, 0, 0, 0)
    }

    // Caller names for the members of this class
    fun findMatchingPop(p: app.people2.Person): app.people2.Person = findPopulation(p)
    fun clearPeople() = clearPopulation()

    //------------------------------------------------------------------
    fun clearPopulation() {
        people.clear()
    }

    //------------------------------------------------------------------
    fun removePopulation(pop: app.people2.Person) {
        GameLocator.removePop(people, pop)
    }

    //------------------------------------------------------------------
    override fun hasItem(itm: String): Boolean {
        // Ids match without regard to case.
        for (i in items) {
            if (i.id.equals(itm, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    //------------------------------------------------------------------
    fun findMerchantDelivery(): Item? {
        val day = (Game.world as World).currentDay
        for (m in items) {
            // Matches the first MERCHANT_DELIVERY item whose "deadline" is earlier than the
            // current day.
            if (m.id.equals("MERCHANT_DELIVERY", ignoreCase = true) && m.getInt("deadline") < day) {
                return m
            }
        }
        return null
    }

    /**
     * Same search as findMerchantDelivery, but it returns the item's quality, or 0 when there is
     * no match.
     */
    fun findMerchantDeliveryValue(): Int {
        val day = (Game.world as World).currentDay
        for (m in items) {
            if (m.id.equals("MERCHANT_DELIVERY", ignoreCase = true) && m.getInt("deadline") < day) {
                return m.quality
            }
        }
        return 0
    }
    //------------------------------------------------------------------
    fun consumeItem(itemId: String) {
        // The id must match exactly, case included. The found item itself goes to removeItem, so
        // its full quality comes off the first entry with the same name. The break right after the
        // removal stops the iterator before the changed list is read again.
        for (i in items) {
            if (i.id == itemId) {
                removeItem(i)
                break
            }
        }
    }

    /**
     * Quality works as a quantity here: an entry with 5 minus an item with 2 keeps 3, while an
     * entry with 2 or less is removed; breaking after removeAt keeps the index loop from running
     * past the shortened list.
     */
    fun removeItem(item: Item) {
        for (i in 0 until items.size) {
            if (items[i].isSameName(item)) {
                if (items[i].quality > item.quality) {
                    items[i].quality = items[i].quality - item.quality
                } else {
                    items.removeAt(i)
                }
                break
            }
        }
    }

    //------------------------------------------------------------------
    fun addItem(item: Item) {
        // An item with the same name takes on the added quality; otherwise the given object itself
        // is appended.
        for (i in 0 until items.size) {
            if (items[i].isSameName(item)) {
                items[i].quality = items[i].quality + item.quality
                return
            }
        }
        items.add(item)
    }

    //------------------------------------------------------------------
    open fun hasTradeGood(id: String): Boolean {
        // Relies on findGood returning a non-null Good, so a missing good simply shows amount 0 or
        // less.
        return GameLocator.findGood(tradeGoods, id).amount > 0
    }

    //------------------------------------------------------------------
    fun getTradeGoodCount(id: String): Int {
        return GameLocator.findGood(tradeGoods, id).amount
    }

    //------------------------------------------------------------------
    fun addTradeGood(tg: String, amount: Int) {
        // Builds a Good from the definition found by id, then hands it to GameLocator.addGood with
        // the amount.
        val good = Good((GameLocator.gameData() as GameData).findTradeGood(tg))
        GameLocator.addGood(tradeGoods, good, amount)
    }

    //------------------------------------------------------------------
    fun findLeader(): Person? {
        if (this.officers.isEmpty()) {
            return null
        }
        val leaders = ArrayList<Person>()
        for (v in officers) {
            if (v.hasTraitValue("group_pos", "LEADER") && !v.hasTrait("IMPRISONED")) {
                leaders.add(v)
            }
        }
        if (leaders.isNotEmpty()) {
            return leaders.sortedByDescending { it.prestige }.first()
        }
        val free = ArrayList<Person>()
        for (v in officers) {
            if (!v.hasTrait("IMPRISONED")) {
                free.add(v)
            }
        }
        return free.sortedByDescending { it.prestige }.firstOrNull()
    }

    //------------------------------------------------------------------
    fun findOfficerByType(type: Expertise): Person? {
        if (this.officers.isEmpty()) {
            return null
        }
        val leaders = ArrayList<Person>()
        for (v in officers) {
            if (v.hasTraitValue("group_pos", type.toString())) {
                leaders.add(v)
            }
        }
        return if (leaders.isNotEmpty()) {
            leaders.sortedByDescending { it.prestige }.first()
        } else null
    }

    //------------------------------------------------------------------
    fun getSkillBonus(skill: String): Int {
        // LEADERSHIP and PERCEPTION use the SECOND officer and SAILING uses the PATHFINDER;
        // without such an officer the result is still the leader's rating, and any other skill
        // gives 0.
        return when (skill) {
            "LEADERSHIP" -> getSkillRoll(skill, findOfficerByType(Expertise.SECOND))
            "SAILING" -> getSkillRoll(skill, findOfficerByType(Expertise.PATHFINDER))
            "PERCEPTION" -> getSkillRoll(skill, findOfficerByType(Expertise.SECOND))
            else -> 0
        }
    }

    val cargoSize: Int get() {
        return this.tradeGoods.sumBy { it.amount }
    }

    //------------------------------------------------------------------
    fun extractSurplus(): ArrayList<app.people2.Person> {
        val surplus = ArrayList<app.people2.Person>()
        var expectedCrew = capacity / 2
        for (p in people) {
            var active = p.active
            if (expectedCrew > 0) {
                if (active > expectedCrew) {
                    active -= expectedCrew
                    expectedCrew = 0
                } else {
                    expectedCrew -= active
                    active = 0
                }
            }
            if (active > 0) {
                val pop = app.people2.Person(p.id, p.name, p.experience, active, 0, 0)
                surplus.add(pop)
                p.active = p.active - pop.active
            }
        }
        GameLocator.prune(people)
        return surplus
    }

    //------------------------------------------------------------------
    val cargoDescription: String get() {
        // Shows the cargo total over upkeep, for example "40/600".
        return cargoSize.toString() + "/" + upkeep
    }

    open val upkeep: Int
        get() = people.sumBy { it.materialize() } * 50

    /**
     * With maxSize 20, capacity 8 and 5 people, this shows "5/8(20)" without a leader and "5/20"
     * with one; when maxSize is unlimited it shows just "5".
     */
    val capacityText: String get() {
        return if (maxSize == Int.MAX_VALUE) {
            peopleCount.toString()
        } else {
            if (findLeader() == null) {
                peopleCount.toString() + "/" + capacity + "(" + maxSize + ")"
            } else {
                peopleCount.toString() + "/" + maxSize
            }
        }
    }

    /**
     * The open base version applies nothing and returns 0.
     */
    open fun applyEffect(data: EffectData): Int {
        return 0
    }

    //------------------------------------------------------------------
    open fun onTick() {

    }

    //------------------------------------------------------------------
    fun updateAllOfficers(data: CombatDataLoader, side: Side): ArrayList<Unit> {
        // Iterates a snapshot, so the loop is not affected if officers changes while it runs.
        val officers = ArrayList(this.officers)
        val units = ArrayList<Unit>()
        for (p in officers) {
            p.prepareForCombat(data, side)
            units.add(p)
        }
        return units
    }

    fun getAttendants(data: CombatDataLoader, side: Side): ArrayList<Unit> {
        val officers = ArrayList(this.officers)
        val units = ArrayList<Unit>()
        for (p in officers) {
            // Only the player's character and officers whose top rank is ATTENDANT are prepared
            // and returned.
            if (p.id == "CHR@PLAYER" || p.topRank.id == "ATTENDANT") {
                p.prepareForCombat(data, side)
                units.add(p)
            }
        }
        return units
    }

    //------------------------------------------------------------------
    open fun getIcon(): Bitmap {
        // Loads the bitmap from iconRes on every call; both icon() and the icon property come
        // through here.
        return Images.loadBitmap(iconRes)
    }
}
