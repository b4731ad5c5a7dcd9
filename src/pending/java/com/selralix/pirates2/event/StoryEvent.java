/*
 * Holds a story event definition built by Jackson from JSON: a type, the knot, file and condition
 * to run, and a timeout with its own knot, file and condition. Only the id is exposed, and the
 * name is always empty.
 */
package com.selralix.pirates2.event;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selralix.d.Identifiable;

public class StoryEvent implements Identifiable {

    @SuppressWarnings("UnusedDeclaration")
    private static final String logTag = StoryEvent.class.getName();

    private String id;
    private final StoryEventType type;
    private final String eventKnot;
    private final String eventFile;
    private final String eventCondition;
    private int timeout;
    private final String timeoutKnot;
    private final String timeoutFile;
    private final String timeoutCondition;

    /**
     * The JSON keys eventKnot, eventFile and eventCondition fill the event fields.
     * StoryEventType.valueOf throws when the type name is unknown or missing.
     */
    @JsonCreator
    @SuppressWarnings("UnusedDeclaration")
    protected StoryEvent(
            @JsonProperty("id") String id, @JsonProperty("type") String type,
            @JsonProperty("eventKnot") String interrupt, @JsonProperty("eventFile") String interruptFile,
            @JsonProperty("eventCondition") String interruptCondition,
            @JsonProperty("timeout") int timeout, @JsonProperty("timeoutKnot") String timeoutKnot,
            @JsonProperty("timeoutFile") String timeoutFile,
            @JsonProperty("timeoutCondition") String timeoutCondition) {
        this.id = id;
        this.type = StoryEventType.valueOf(type);
        this.eventKnot = interrupt;
        this.eventFile = interruptFile;
        this.eventCondition = interruptCondition;
        this.timeout = timeout;
        this.timeoutKnot = timeoutKnot;
        this.timeoutFile = timeoutFile;
        this.timeoutCondition = timeoutCondition;
    }

    @Override public String getId() {
        return id;
    }

    /**
     * Returns the empty string whatever the id or type.
     */
    public String getName() {
        return "";
    }
}
