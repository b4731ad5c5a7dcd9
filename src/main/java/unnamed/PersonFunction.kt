/*
 * Implements ink story external functions that check the player character's options at their
 * current location, dispatching on the opcode in the same way. Opcodes 3 and 4 share one path:
 * they find the government hall at the player's location, test the player against its Empire
 * faction and governor, and return a price or 0. Return types differ by branch: Int, Boolean, or
 * "" when an exception is caught or a precondition is missing. An unknown opcode throws
 * NullPointerException.
 */
package unnamed

import app.empire.Empire
import app.location.GovernmentHallLocation as GovernmentHall
import app.location.LocationLog
import app.people.Role
import com.selralix.Game
import app.game.util.Dice
import com.bladecoder.ink.runtime.Story
import game.world.World
import app.util.GameLocator
import timber.log.Timber

/**
 * Story functions about the player character, one per opcode; the companion holds an instance of each.
 */
class PersonFunction(@JvmField val opcode: Int) : Story.ExternalFunction<Any> {
	override fun call(vararg os: Any?): Any? {
		when (opcode) {
			0 -> {
				val location = GameLocator.campaign()!!.playerLocation()
				// Without a player location or a hostess home the result is "" rather than a
				// number; otherwise a roll of 50 or more gives 0 and a lower roll gives 1.
				return if (location != null && location.getHostessHome() != null) {
					if (Dice.roll(100) >= 50) 0 else 1
				} else {
					""
				}
			}
			1 -> {
				try {
					val id = os[0].toString()
					val trait = os[1].toString()
					val world = Game.world as World
					// The log repeats the hasTrait lookup, and the returned value is true only
					// when the character lacks the trait.
					Timber.d("canImproveTrait: $id, $trait = ${world.findCharacter(id).hasTrait(trait)}")
					return !world.findCharacter(id).hasTrait(trait)
				} catch (e: Exception) {
					Timber.e(e)
				}

				return ""
			}
			2 -> {
				try {
					// Any exception, such as an unknown character id, is logged and turns the
					// result into "".
					return (Game.world as World).findCharacter(os[0].toString()).canAffordSkill(os[1].toString(), true)
				} catch (e: Exception) {
					Timber.e(e)
				}

				return ""
			}
			3 -> {
				val location = GameLocator.campaign()!!.playerLocation()?.getBuildingByType("GOVERNMENT_HALL") as GovernmentHall?
				         ?: return false
				val character = (Game.world as World).firstCharacter
				val gf = location.location.getFaction() as Empire
				// A letter of marque requires the player to be neither friendly with nor wanted by
				// the empire, to be known to the governor, and the empire to offer such letters.
				val eligible = if (gf.isFriendlyTo(character.personId) || gf.isWantedBy(character.personId)) {
					false
				} else {
					val governor = location.location.findCharacterByTitle(Role.GOVERNOR.toString())

					if (governor == null) {
						Timber.e(LocationLog.TAG, "Failing to find governor while checking for letter of marque.")
						false
					} else governor.knows(character) && gf.offersLetterOfMarque()
				}
				// 5000 when a letter of marque is available, otherwise 0
				return if (eligible) 5000 else 0
			}
			4 -> {
				val location = GameLocator.campaign()!!.playerLocation()?.getBuildingByType("GOVERNMENT_HALL") as GovernmentHall?
				         ?: return false
				val character = (Game.world as World).firstCharacter
				val gf = location.location.getFaction() as Empire
				// A commission requires the opposite standing: the player must be friendly and not
				// wanted, known to the governor, and hold an active standing whose rank reaches
				// the RANK value of the rank defined for them.
				val eligible = if (!gf.isFriendlyTo(character.personId) || gf.isWantedBy(character.personId)) {
					false
				} else {
					val governor = location.location.findCharacterByTitle(Role.GOVERNOR.toString())
					if (governor == null) {
						Timber.e(LocationLog.TAG, "Failing to find governor while checking for commission.")
						false
					} else if (!governor.knows(character)) {
						false
					} else {
						val rankLevel = gf.rankFor(character.personId)
						if (rankLevel == null) {
							false
						} else {
							val standing = gf.standingOf(character.personId)
							standing.isActive() && standing.rank() >= rankLevel.intValue("RANK")
						}
					}
				}
				// The commission costs 100 per rank, or Int.MAX_VALUE when no rank is found
				return if (eligible) {
					val player = (Game.world as World).firstCharacter
					// The rank is looked up again for the price, so a RANK of 3 costs 300, and a
					// null rank gives Int.MAX_VALUE.
					val rank = (location.location.getFaction() as Empire).rankFor(player.personId)
					if (rank != null) rank.intValue("RANK") * 100 else Int.MAX_VALUE
				} else {
					0
				}
			}
			5 -> {
				val location = GameLocator.campaign()!!.playerLocation() ?: return 0
				// The location's stealth is checked against its empire standing, and the roll
				// result's value is returned, or 0 without a location.
				return World.rollCheck(location.getStealth(), location.getEmpireStanding()).value
			}
			else -> throw NullPointerException()
		}
	}

	/**
	 * One shared instance per opcode from 0 to 5, in declaration order.
	 */
	companion object {
		@JvmField val CAN_IMPROVE = PersonFunction(0)
		@JvmField val LETTER_OF_MARQUE = PersonFunction(1)
		@JvmField val COMMISSION = PersonFunction(2)
		@JvmField val GOVERNOR_RANK = PersonFunction(3)
		@JvmField val TRAIT_VALUE = PersonFunction(4)
		@JvmField val TRAIT_CHECK = PersonFunction(5)
	}
}
