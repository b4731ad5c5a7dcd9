/*
 * Creates a person of a named creature type at a location, gives them a new residence, and by
 * chance adds a spouse and children of the same family type. Each person created is added to the
 * campaign's characters and to the residence as both person and resident. A failed type lookup is
 * logged; it yields null for the person or partner, and it stops any remaining children.
 */
package app.people

import app.campaign.Campaign
import app.item.Gender
import app.item.Person
import app.location.Building
import app.location.Location
import app.location.HomeLocation as Residence
import app.game.util.Dice
import app.game.GameException
import character.setup.Background
import app.util.GameLocator
import timber.log.Timber

object CharacterFactory {

    /**
     * Returns null when game data is missing or the type lookup fails; the location must have a
     * faction, because !! throws otherwise.
     */
    fun createPerson(campaign: Campaign, location: Location, type: String, age: Int): Person? {
        val gameData = GameLocator.gameData() ?: return null
        try {
            val b: Background = gameData.findCreatureType(type)

            val p = Person(campaign, b, location.getFaction()!!)
            campaign.characters.add(p)

            // The third argument is age divided by 3 and rounded, so an age of 40 gives 13.
            val residence = Residence(location, p, Math.round(age / 3.0f))
            residence.addPerson(p)
            residence.addResident(p)
            location.addBuilding(residence)
            // Children are still attempted when the partner comes back null, with no second
            // parent.
            if (Dice.roll(100) < b.familyChance) {
                val s = createPartner(campaign, residence, p, b)
                createChildren(campaign, residence, p, s, b)
            }
            return p
        } catch (e: GameException) {
            Timber.e(e)
            return null
        }
    }

    private fun createPartner(campaign: Campaign, building: Building, person: Person, background: Background): Person? {
        val gameData = GameLocator.gameData() ?: return null
        val male = person.gender == Gender.MALE
        val s: Person
        try {
            // A male person's spouse is their adjusted age minus Dice.roll(15) plus 4; otherwise
            // it is plus the roll minus 4; the result is floored at 20.
            var age = if (male) {
                person.getAdjustedAge(campaign) - Dice.roll(15) + 4
            } else {
                person.getAdjustedAge(campaign) + Dice.roll(15) - 4
            }
            if (age < 20) {
                age = 20
            }
            val ct = background.familyType
            val b: Background
            // The spouse type is the family type with a _LADY or _GENTLEMAN suffix.
            b = if (male) {
                gameData.findCreatureType(ct.toString() + "_LADY")
            } else {
                gameData.findCreatureType(ct.toString() + "_GENTLEMAN")
            }
            s = Person(campaign, b, person.faction!!, s = person.familyName, i1 = age)
            campaign.characters.add(s)
            building.addPerson(s)
            (building as Residence).addResident(s)
            s.addSpouse(person)
            person.addSpouse(s)
        } catch (e: GameException) {
            Timber.e(e)
            return null
        }
        return s
    }

    private fun createChildren(campaign: Campaign, building: Building, person: Person, other: Person?, background: Background) {
        val gameData = GameLocator.gameData() ?: return
        // Starts from the adjusted age of whichever parent is younger by getAge.
        var age = person.getAdjustedAge(campaign)
        if (other != null && other.getAge(campaign) < person.getAge(campaign)) {
            age = other.getAdjustedAge(campaign)
        }
        val ct = background.familyType
        try {
            // Up to Dice.roll(4) children are made; the first is 18 + Dice.roll(5) years younger
            // than that parent, and each next one is 1 + Dice.roll(3) younger. With a parent of 40
            // and a roll of 3, the first child is 19.
            val n = Dice.roll(4)
            age -= 18 + Dice.roll(5)
            for (i in 0 until n) {
                // Stops as soon as a child's age would be 0 or less.
                if (age <= 0) {
                    return
                }
                val b: Background
                b = if (Dice.roll(100) < 50) {
                    gameData.findCreatureType(ct.toString() + "_DAUGHTER")
                } else {
                    gameData.findCreatureType(ct.toString() + "_SON")
                }
                val c = Person(campaign, b, person.faction!!, s = person.familyName, i1 = age)
                campaign.characters.add(c)
                building.addPerson(c)
                (building as Residence).addResident(c)
                person.addChild(c)
                other?.addChild(c)
                age -= 1 + Dice.roll(3)
            }
        } catch (e: GameException) {
            // Children already created are kept when a later lookup fails.
            Timber.e(e)
        }
    }
}
