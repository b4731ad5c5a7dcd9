/*
 * Finds a route between two locations for a party, using a best-first search like A* over
 * locations next to each other on the world map. Each neighbor reports its own movement cost for
 * the party. The estimate adds the straight-line distance divided by 10 to the cost so far.
 */
package app.location

import app.core.Logger
import app.core.PathException
import app.item.CrewGroup
import campaign.party.Party
import game.terrain.Domain
import game.terrain.Mappable

/**
 * Pathfinder is for calculating paths between locations, given certain parameters
 */
object Pathfinder
{

	/**
	 * Finds a path from start to target for the given fleet
	 * @return List<Mappable> of the locations after start, empty for land-bound fleets
	 */
	@JvmStatic
	fun findPath(map: WorldMap, start: Location?, target: Location?, fleet: Party): List<Mappable>
	{
		if (start == null || target == null)
		{
			throw PathException("Start or target equals null")
		}

		// The first group's terrain decides whether sea routing applies; an empty party is logged
		// and treated as land, so it gets an empty path.
		val unit: CrewGroup?
		if (fleet.groupCount == 0)
		{
			unit = null
			Logger.error(java.lang.IllegalStateException("Trying to get the first unit of a zero-size fleet"))
		}
		else
		{
			unit = fleet.groups.firstOrNull();
		}

		val terrain: Domain = unit?.terrain ?: Domain.LAND

		if (terrain === Domain.LAND)
		{
			return ArrayList()
		}

		if (start === target)
		{
			return ArrayList()
		}

		val path = ArrayList<Mappable>()

		var dx = (start.pos.x - target.pos.x).toDouble()
		var dy = (start.pos.y - target.pos.y).toDouble()
		// Distance is truncated before dividing: dx 30 and dy 40 give 50, then 5.
		var distance = Math.sqrt(dx * dx + dy * dy).toInt() / 10

		val current = Node(start, null, 0, distance)
		val closed = ArrayList<Node>()
		val unsorted = ArrayList<Node>()
		unsorted.add(current)

		while (!unsorted.isEmpty())
		{
			// Node ordering is reversed, so after sorting the lowest estimate sits last and is
			// taken next.
			unsorted.sort()

			val n = unsorted[unsorted.size - 1]

			if (n.area === target)
			{
				var goal = n
				// Walks parents back toward the start, adding each area at the front; the start
				// itself, whose parent is null, is left out.
				while (goal.parent != null && !path.contains(goal.area))
				{
					path.add(0, goal.area)
					goal = goal.parent!!
				}
				return path
			}

			unsorted.remove(n)
			closed.add(n)

			for (neighbor in map.getLocationsWithin(n.area, 1))
			{
				if (closed.any { it.area === neighbor })
				{
					continue
				}

				val cost = neighbor.getMovementCost(n.area, fleet)
				// Integer.MAX_VALUE marks a neighbor this party cannot enter.
				if (cost == Integer.MAX_VALUE)
				{
					continue
				}

				val nextCost = n.cost + cost

				val queued = unsorted.firstOrNull { it.area === neighbor }
				if (queued != null)
				{
					// A neighbor that is already queued is replaced only by a cheaper route.
					if (nextCost >= queued.cost)
					{
						continue
					}
					unsorted.remove(queued)
				}

				dx = (neighbor.pos.x - target.pos.x).toDouble()
				dy = (neighbor.pos.y - target.pos.y).toDouble()
				distance = Math.sqrt(dx * dx + dy * dy).toInt() / 10

				unsorted.add(Node(neighbor, n, nextCost, distance))
			}
		}

		// This is reached once every reachable location is closed without meeting the target.
		throw PathException("Could not find a path from " + start.id + " to " + target.id)

	}

	internal class Node
	internal constructor(val area: Location, val parent: Node?, val cost: Int, distance: Int) : Comparable<Node>
	{
		val estimate: Int

		init
		{
			estimate = cost + distance
		}

		override fun compareTo(other: Node): Int
		{
			if (estimate < other.estimate)
			{
				return 1
			}
			else if (estimate > other.estimate)
			{
				return -1
			}
			return 0
		}
	}
}
