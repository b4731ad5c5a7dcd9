package shared.game

import app.campaign.Campaign
import app.item.Item
import app.util.GameLocator

/**
 * The campaign being played, or null before one is started or loaded.
 */
fun currentWorld(): Campaign? = GameLocator.campaign()

/**
 * Sum of one bonus value (such as RESPECT or STREET) over a list of items; items without it add 0.
 */
fun List<Item>.sumBonus(key: String): Int = sumOf { it.getBonus(key) }
