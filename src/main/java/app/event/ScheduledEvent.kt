/*
 * Binds a JSON-described story event to a JobType and a start turn, and reports when its delay has
 * run out on the campaign's day counter.
 */
package app.event

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.selralix.Game
import app.campaign.Campaign
import events.Event as StoryEvent

class ScheduledEvent @JsonCreator internal constructor(
        @JsonProperty("id") oid: String,
        @JsonProperty("value") val value: Int,
        @JsonProperty("type") typ: String,
        @JsonProperty("text") txt: String,
        @JsonProperty("file") fil: String,
        @JsonProperty("condition") condition: String?,
        @JsonProperty("delay") val delay: Int)
    : StoryEvent(oid, txt, condition ?: "", fil) {
    val type: JobType = JobType.valueOf(typ)
    var startTurn: Int = 0
    /** How many times the story has run; kept in the save under "storyEvents". */
    var count: Int = 0

    /**
     * This is true once currentDay passes startTurn + delay, so startTurn 10 and delay 5 give true
     * from day 16 on.
     */
    val isTimedOut: Boolean
        get() = (Game.world as Campaign).currentDay > this.startTurn + delay

}
