/*
 * Describes an event that Jackson builds from JSON, with each constructor argument bound to its
 * property name. Construction checks the type string against JobType.
 */
package app.event

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Event @JsonCreator internal constructor(
        @JsonProperty("id")
        oid: String,

        @JsonProperty("type")
        typ: String,

        @JsonProperty("name")
        nam: String,

        @JsonProperty("value")
        value: Int,

        @JsonProperty("object")
        obj: String,

        @JsonProperty("rumor")
        rum: String,

        @JsonProperty("eventKnot")
        evKn: String,

        @JsonProperty("eventFile")
        evFi: String,

        @JsonProperty("eventCondition")
        evCo: String,

        @JsonProperty("timeout")
        timeout: Int,

        @JsonProperty("timeoutKnot")
        tiKn: String,

        @JsonProperty("timeoutFile")
        tiFi: String,

        @JsonProperty("timeoutCondition")
        tiCo: String,

        @JsonProperty("delay")
        delay: Int
) {
    init {
        // JobType.valueOf throws IllegalArgumentException for a name it does not know, so Jackson
        // fails to build the event rather than accept a bad type.
        JobType.valueOf(typ)
    }

    companion object EventCompanion {
        val key = "ctYG9pCADDX680qcSYCC2XirjM4XAompDQiQ7"
    }
}
