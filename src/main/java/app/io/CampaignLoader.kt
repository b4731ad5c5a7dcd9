/*
 * Reads one crew group from a JSON object in a save. The parser walks the object's fields,
 * building officers from person names, crew members from the PERSONNEL array, and the goods and
 * wealth, while skipping every other field. The collected parts go into a new CrewGroup.
 */
package app.io

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.campaign.Campaign
import app.game.GameData
import app.game.GameException
import app.item.CrewGroup
import app.item.Item
import app.item.Person
import app.people2.Person as CrewMember
import app.trade.Good
import app.util.GameLocator
import timber.log.Timber

object CampaignLoader {
    fun parse(campaign: Campaign, data: GameData, cid: String, p: JsonParser): CrewGroup {
        var wealth = 0
        val crew = mutableListOf<CrewMember>()
        val officers = mutableListOf<Person>()
        val items = ArrayList<Item>()
        val goods = mutableListOf<Good>()
        var name: String

        // Steps onto the object's opening token so that the loop starts at its first field.
        p.nextToken()
        while (p.nextToken() != JsonToken.END_OBJECT) {
            // Tokens that have no current name are passed over.
            name = p.currentName ?: continue
            when (name) {
                "wealth" -> wealth = p.nextIntValue(0)
                "officers" -> {
                    p.nextToken()
                    while (p.nextToken() != JsonToken.END_ARRAY) {
                        // A name that findPerson rejects with a GameException is logged and left
                        // out, and reading goes on with the next entry.
                        try {
                            var name: String = p.text
                            officers.add(GameLocator.findPerson(campaign.characters, name))
                        } catch (e: GameException) {
                            Timber.e("Officer of an size ship not found: " + p.text)
                        }

                    }
                }
                "PERSONNEL" -> {
                    p.nextToken()
                    while (p.nextToken() != JsonToken.END_ARRAY) {
                        val member = CrewMember.parse(p)
                        GameLocator.add(crew, member)
                    }
                }
                "goods" -> goods.addAll(GameLocator.parseGoods(data, p))
                else -> if (p.currentToken == JsonToken.FIELD_NAME) {
                    // Values of other fields are passed over whole, nested ones included.
                    p.nextToken()
                    // skipChildren passes over a whole nested object or array and leaves a scalar
                    // value as it is.
                    p.skipChildren()
                }
            }
        }
        return CrewGroup(cid, officers, crew, items, wealth, goods)
    }
}
