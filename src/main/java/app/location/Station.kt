/*
 * Holds a station's tag, slot, location, tier and rank; nextId builds ids from the same world
 * counter that buildings use.
 */
package app.location

import app.game.util.Dice
import app.core.EInline
import game.world.World

class Station
{

	val identifier: String
	val slot: Int
	var location: Location?
	var tier = 0
	var rank: Int

	internal constructor(tag: String, inSlot: Int, loc: Location?)
	{
		// Rank is 20 plus two d11 rolls; the five-argument constructor then overwrites both tier
		// and rank.
		rank = 20 + Dice.roll(11)
		rank += Dice.roll(11)

		identifier = tag
		slot = inSlot
		location = loc
	}

	internal constructor(tag: String, inSlot: Int, loc: Location, nTier: Int, nRank: Int) : this(tag, inSlot, loc)
	{
		tier = nTier
		rank = nRank
	}

	companion object IdFactory
	{
		fun nextId(): String
		{
			val count: Int = World.idCounter.incrementAndGet()
			val builder = StringBuilder("STM")
			EInline.open()
			return builder.append('@').append(count.toString()).toString()
		}
	}
}
