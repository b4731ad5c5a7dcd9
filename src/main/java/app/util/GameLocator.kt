/*
 * Keeps the running game's global state and the list helpers the model classes share. The campaign
 * is a public field set from outside and read through campaign(), and game data is built on first
 * request and kept. The other members are stateless: person lists matched by id ignoring case,
 * populations merged by isSamePerson and counted by active or totalCount, goods lists that gain an
 * entry on lookup, Jackson readers that mirror the writers' arrays, and text, rounding and hex
 * helpers. Several members only forward to another with the same arguments.
 */
package app.util

import android.content.Context
import app.campaign.Campaign
import app.game.GameData
import app.item.CrewGroup
import app.item.Person
import app.ship.Ship
import app.trade.Good
import campaign.party.Party
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.selralix.Game
import app.game.GameException

/**
 * Where the code finds the running game: the current campaign, its game data and the app
 * context; and the small list helpers the model classes share.
 */
object GameLocator {

    /** The current campaign, set when a campaign is created or loaded; null before. */
    @JvmField
    var campaign: Campaign? = null

    private var data: GameData? = null

    /**
     * Returns the field, so Kotlin callers pair it with ?: return to stop when no campaign exists.
     */
    @JvmStatic
    fun campaign(): Campaign? = campaign

    /** The game data, read once from the app's raw resources. */
    @JvmStatic
    fun gameData(): GameData? {
        // Only the first call builds GameData, and later calls return that same object.
        if (data == null) data = GameData()
        return data
    }

    @JvmStatic
    fun context(): Context = Game.context

    // People

    @JvmStatic
    fun findPerson(people: List<Person>, id: String): Person =
            people.firstOrNull { it.personId.equals(id, ignoreCase = true) } ?: throw GameException("Could not identify person $id")

    /**
     * Uses the same case-insensitive id match as findPerson, but answers false where findPerson
     * throws.
     */
    @JvmStatic
    fun containsPerson(people: List<Person>, id: String): Boolean = people.any { it.personId.equals(id, ignoreCase = true) }

    /**
     * Matches on personId rather than a name and throws GameException when nothing matches, as
     * findPersonByName below does.
     */
    @JvmStatic
    fun findByName(people: List<Person>, id: String): Person = findPerson(people, id)

    @JvmStatic
    fun findPersonByName(people: List<Person>, id: String): Person = findPerson(people, id)

    /** The first person holding the title, which people hold as a trait. */
    @JvmStatic
    fun findByTitle(people: List<Person>, title: String): Person? = people.firstOrNull { it.hasTrait(title) }

    @JvmStatic
    fun findCharacter(people: List<Person>, title: String): Person? = findByTitle(people, title)

    /**
     * True when anyone holds the title as a trait; findCharacter returns that first holder.
     */
    @JvmStatic
    fun hasTitle(people: List<Person>, title: String): Boolean = findByTitle(people, title) != null

    /** Adds a person once. */
    @JvmStatic
    fun addToList(people: MutableList<Person>, person: Person) {
        if (!people.contains(person)) people.add(person)
    }

    /** Writes the persons as an array of their ids. */
    @JvmStatic
    fun writePersons(people: List<Person>, g: JsonGenerator) {
        g.writeStartArray()
        for (p in people) g.writeString(p.personId)
        g.writeEndArray()
    }

    @JvmStatic
    fun writePersonList(people: List<Person>, g: JsonGenerator) = writePersons(people, g)

    // Populations (crews and garrisons)

    @JvmStatic
    fun addPop(people: MutableList<app.people2.Person>, pop: app.people2.Person) {
        // A matching population absorbs the incoming active count instead of taking a second
        // entry, so 5 active plus an incoming 3 leave one entry of 8. The incoming object itself
        // is stored only when nothing matches.
        val same = people.firstOrNull { it.isSamePerson(pop) }
        if (same != null) same.active += pop.active else people.add(pop)
    }

    @JvmStatic
    fun add(people: MutableList<app.people2.Person>, pop: app.people2.Person) = addPop(people, pop)

    @JvmStatic
    fun removePop(people: MutableList<app.people2.Person>, pop: app.people2.Person) {
        val same = people.firstOrNull { it.isSamePerson(pop) } ?: return
        // Subtraction clamps at zero, so 4 active minus 6 leaves 0. The entry stays until prune
        // runs, and a population with no match is ignored.
        same.active = Math.max(0, same.active - pop.active)
    }

    /** Drops the populations with nobody left. */
    @JvmStatic
    fun prune(people: MutableList<app.people2.Person>) {
        people.removeAll { !it.hasMembers() }
    }

    @JvmStatic
    fun clearPeople(people: MutableList<app.people2.Person>) = people.clear()

    /**
     * Sums totalCount, which counts everyone in each population, while countMembers sums only
     * active.
     */
    @JvmStatic
    fun countAll(people: List<app.people2.Person>): Int = people.sumOf { it.totalCount }

    @JvmStatic
    fun countPeople(people: List<app.people2.Person>): Int = countAll(people)

    @JvmStatic
    fun sumPopulation(people: List<app.people2.Person>): Int = countAll(people)

    /** Those fit for duty. */
    @JvmStatic
    fun countMembers(people: List<app.people2.Person>): Int = people.sumOf { it.active }

    /**
     * Counts only active members; activeShips uses this to drop ships whose crew are all inactive.
     */
    @JvmStatic
    fun crewCount(crew: List<app.people2.Person>): Int = countMembers(crew)

    @JvmStatic
    fun readPeople(parser: JsonParser): ArrayList<app.people2.Person> {
        val people = ArrayList<app.people2.Person>()
        // This first call steps onto the array's opening token, so the parser must stand just
        // before it.
        parser.nextToken()
        // Each fromJson must leave the parser on its element's last token, so the next nextToken
        // reaches the following element or END_ARRAY.
        while (parser.nextToken() != JsonToken.END_ARRAY) people.add(app.people2.Person.fromJson(parser))
        return people
    }

    @JvmStatic
    fun writePeople(people: List<app.people2.Person>, g: JsonGenerator) {
        // Writes its own field name, so it must be called while an object is open; writeCargo uses
        // the same name.
        g.writeFieldName("people")
        g.writeStartArray()
        for (p in people) p.writeJson(g)
        g.writeEndArray()
    }

    // Goods and cargo

    /** The good with the id; a good not held is a new one of amount 0. */
    @JvmStatic
    fun findGood(goods: MutableList<Good>, id: String): Good =
            goods.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: Good(gameData()!!.findTradeGood(id)).also { it.amount = 0; goods.add(it) }

    @JvmStatic
    fun changeGood(goods: MutableList<Good>, good: Good, quantity: Int) {
        // findGood appends a zero-amount entry for a good not held, so changing such a good adds
        // it first. The amount clamps at 0, so 3 held minus 5 leaves 0 and the entry stays.
        val held = findGood(goods, good.id)
        held.amount = Math.max(0, held.amount + quantity)
    }

    @JvmStatic
    fun addGood(goods: MutableList<Good>, good: Good, amount: Int) = changeGood(goods, good, amount)

    @JvmStatic
    fun totalValue(goods: List<Good>): Int = goods.sumOf { it.getTotalValue() }

    @JvmStatic
    fun writeGoods(goods: List<Good>, g: JsonGenerator) {
        g.writeFieldName("goods")
        g.writeStartArray()
        for (good in goods) good.writeJson(g)
        g.writeEndArray()
    }

    /** Reads the array that writeGoods writes. */
    @JvmStatic
    fun parseGoods(data: GameData, p: JsonParser): ArrayList<Good> {
        val goods = ArrayList<Good>()
        // Steps onto the array start as readPeople does; each element is an object read field by
        // field.
        p.nextToken()
        while (p.nextToken() != JsonToken.END_ARRAY) {
            var good: Good? = null
            while (p.nextToken() != JsonToken.END_OBJECT) {
                // amount and the prices are set only after id has built the good, so those fields
                // are lost when they come before id in the object. Other fields step past one
                // token, which is enough for a scalar value.
                when (p.currentName) {
                    "id" -> good = Good(data.findTradeGood(p.nextTextValue()))
                    "amount" -> good?.amount = p.nextIntValue(0)
                    "buyPrice" -> good?.buyPrice = p.nextIntValue(0)
                    "sellPrice" -> good?.sellPrice = p.nextIntValue(0)
                    else -> p.nextToken()
                }
            }
            // An object without an id adds nothing.
            if (good != null) goods.add(good)
        }
        return goods
    }

    @JvmStatic
    fun sumValue(cargo: List<CrewGroup>): Int = cargo.sumOf { it.value }

    @JvmStatic
    fun writeCargo(cargo: List<CrewGroup>, g: JsonGenerator) {
        g.writeFieldName("people")
        g.writeStartArray()
        for (c in cargo) c.writeJson(g)
        g.writeEndArray()
    }

    /** Reads the array that writeCargo writes. */
    @JvmStatic
    fun loadCargo(p: JsonParser): ArrayList<CrewGroup> {
        val cargo = ArrayList<CrewGroup>()
        p.nextToken()
        // Needs both a campaign and game data, since each !! throws when its value is null. Each
        // element is parsed by CampaignLoader.parse with an empty string argument.
        while (p.nextToken() != JsonToken.END_ARRAY) cargo.add(app.io.CampaignLoader.parse(campaign!!, gameData()!!, "", p))
        return cargo
    }

    /** The item with the id, or null. */
    @JvmStatic
    fun findItem(items: List<app.ship.Item>, id: String): app.ship.Item? = items.firstOrNull { it.id.equals(id, ignoreCase = true) }

    /** Keeps the elements that pass the check. */
    @JvmStatic
    fun <T> applyCheck(list: MutableList<T>, check: (T) -> Any) {
        // The == true test keeps an element only when the check returns the Boolean true; any
        // other result, of any type, removes it.
        list.retainAll { check(it) == true }
    }

    // Fleets

    @JvmStatic
    fun allShips(party: Party): List<Ship> = party.groups.filterIsInstance<Ship>()

    /** Ships with crew fit for duty that have not escaped the battle. */
    @JvmStatic
    fun activeShips(party: Party): List<Ship> = allShips(party).filter { crewCount(it.crew) > 0 && it.combatState.attitude != app.combat.engine.ShipAttitude.ESCAPED }

    @JvmStatic
    fun activeGroups(party: Party): List<CrewGroup> = party.groups.filter { it.soldierCount > 0 }

    // Text and numbers

    /** "a", "a and b", "a, b and c". */
    @JvmStatic
    fun joinNames(names: List<String>): String =
            if (names.size <= 1) names.joinToString("") else names.dropLast(1).joinToString(", ") + " and " + names.last()

    /** Puts each value in place of its {key}. */
    @JvmStatic
    fun format(template: String, values: Map<String, String>): String {
        var s = template
        // Keys are replaced in the map's iteration order, so a value containing {b} that is put in
        // for {a} is itself replaced if b comes later.
        for ((k, v) in values) s = s.replace("{$k}", v)
        return s
    }

    /** Puts the values in place of {0}, {1}, ... */
    @JvmStatic
    fun interpolate(template: String, values: List<Any?>): String {
        var s = template
        // The braces keep {1} from matching inside {10}, and a null value is written as the text
        // null.
        values.forEachIndexed { i, v -> s = s.replace("{$i}", v.toString()) }
        return s
    }

    /** The part after the last "@" of a prefixed id, or the id itself. */
    @JvmStatic
    fun resolveId(id: String): String = id.substringAfterLast('@')

    /**
     * Math.random stays below 1, so the index stays under size: with 3 elements, a draw of 0.99
     * gives 2.97, truncated to 2.
     */
    @JvmStatic
    fun <T> randomElement(list: List<T>): T? = if (list.isEmpty()) null else list[(Math.random() * list.size).toInt()]

    /**
     * Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
     */
    @JvmStatic
    fun round(value: Double): Int = Math.round(value).toInt()

    /** Rounds fractional hex cube coordinates to the nearest hex, keeping q + r + s = 0. */
    @JvmStatic
    fun round(cube: Triple<Double, Double, Double>): Triple<Int, Int, Int> {
        var q = Math.round(cube.first).toInt()
        var r = Math.round(cube.second).toInt()
        var s = Math.round(cube.third).toInt()
        val dq = Math.abs(q - cube.first)
        val dr = Math.abs(r - cube.second)
        val ds = Math.abs(s - cube.third)
        // The coordinate that rounding moved most is rebuilt from the other two. For (0.4, 0.4,
        // -0.8), rounding gives (0, 0, -1), which sums to -1. dq and dr tie at 0.4 and both exceed
        // ds, so r becomes 1, giving (0, 1, -1).
        if (dq > dr && dq > ds) q = -r - s else if (dr > ds) r = -q - s else s = -q - r
        return Triple(q, r, s)
    }

    /** The point at fraction t of the way from a to b. */
    @JvmStatic
    fun lerp(a: Triple<Double, Double, Double>, b: Triple<Double, Double, Double>, t: Double): Triple<Double, Double, Double> =
            Triple(a.first + (b.first - a.first) * t, a.second + (b.second - a.second) * t, a.third + (b.third - a.third) * t)

    // Views, for the bindings

    /** Sets the view's typeface to the app's font of that name. */
    @JvmStatic
    fun setTestTag(view: android.widget.TextView, font: String) = lib.binding.BindingAdapters.setFont(view, font)

    @JvmStatic
    fun bind(view: android.widget.TextView, font: String) = lib.binding.BindingAdapters.setFont(view, font)

    @JvmStatic
    fun setBitmap(view: android.widget.ImageView, bitmap: android.graphics.Bitmap?) = view.setImageBitmap(bitmap)
}
