/*
 * Represents one campaign event loaded from JSON, places it on the map and carries it until it
 * expires or takes effect. tryTrigger picks a location through a LocationQuery and calls activate.
 * activate records the object and location, fills the name and rumor templates through
 * resolveText, and registers the event with the location. checkDue is then called with the days
 * that have passed: it counts the timeout down, drifts standard-type events west, strikes the
 * player with storms and reports when the event is due. applyEffect acts on the settlement and
 * removes the event from its location and the campaign, while writeJson saves only the
 * per-instance state.
 */
package com.selralix.pirates2.event;

import android.content.Context;
import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.selralix.GameApplication;
import com.selralix.b.Rumor;
import com.selralix.d.Dice;
import com.selralix.d.GameException;
import com.selralix.d.Identifiable;
import com.selralix.d.Log;
import com.selralix.d.Strings;
import com.selralix.gfx.ImageLoader;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.R;
import com.selralix.pirates2.empire.Empire;
import com.selralix.pirates2.location.CampaignLocation;
import com.selralix.pirates2.location.CampaignSettlement;
import com.selralix.pirates2.location.Direction;
import com.selralix.pirates2.location.LocationQuery;
import com.selralix.pirates2.ship.ShipFleet;
import com.selralix.story.World;
import com.selralix.story.util.Localizer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * CampaignEvents are not necessarily tied to a specific location, but can be.
 */
public class CampaignEvent implements Rumor, Identifiable, InterruptibleEvent {

    @SuppressWarnings("UnusedDeclaration")
    private static final String logTag = CampaignEvent.class.getName();

    /**
     * Starts as the template id from JSON; assignUniqueId wraps it as EVT@template#n, and getIcon
     * strips that wrapping off again to find the drawable.
     */
    private String id;
    private final EventType type;
    private boolean known;
    private String name;
    private final int value;
    /**
     * Holds the id of the associated story object, not the object itself; applyEffect looks the
     * object up again through the campaign.
     */
    private String object;
    private String rumor;
    private CampaignLocation location;
    private final String interrupt;
    private final String interruptFile;
    private final String interruptCondition;
    /**
     * Remaining days. decrementAge clamps it at zero, and zero makes the event due in checkDue; it
     * also drives getUrgencyLevel and the deadline placeholder.
     */
    private int timeout;
    private final String timeoutKnot;
    private final String timeoutFile;
    private final String timeoutCondition;

    /**
     * Cleared by deactivate; once false, checkDue reports the event as due at once without aging
     * it.
     */
    private boolean active = true;

    /**
     * Copies a template so each spawned event has its own name, rumor, location and timeout; the
     * icon cache is not copied, so each copy looks its icon up again.
     */
    public CampaignEvent(CampaignEvent evt) {
        id = evt.id;
        type = evt.type;
        known = evt.known;
        location = evt.location;
        name = evt.name;
        value = evt.value;
        object = evt.object;
        rumor = evt.rumor;
        location = evt.location;
        interrupt = evt.interrupt;
        interruptFile = evt.interruptFile;
        interruptCondition = evt.interruptCondition;
        timeout = evt.timeout;
        timeoutKnot = evt.timeoutKnot;
        timeoutFile = evt.timeoutFile;
        timeoutCondition = evt.timeoutCondition;
    }

    /**
     * Built by Jackson from the event definition; the JSON keys eventKnot, eventFile and
     * eventCondition map to the interrupt fields. EventType.valueOf throws when the type name is
     * unknown or missing.
     */
    @JsonCreator
    protected CampaignEvent(
            @JsonProperty("id") String id, @JsonProperty("type") String type, @JsonProperty("name") String name,
            @JsonProperty("value") int value, @JsonProperty("object") String object, @JsonProperty("rumor") String rumor,
            @JsonProperty("eventKnot") String interrupt, @JsonProperty("eventFile") String interruptFile,
            @JsonProperty("eventCondition") String interruptCondition, @JsonProperty("timeout") int timeout,
            @JsonProperty("timeoutKnot") String timeoutKnot, @JsonProperty("timeoutFile") String timeoutFile,
            @JsonProperty("timeoutCondition") String timeoutCondition) {
        this.id = id;
        this.type = EventType.valueOf(type);
        this.name = name;
        this.value = value;
        this.object = object;
        this.rumor = rumor;
        this.interrupt = interrupt;
        this.interruptFile = interruptFile;
        this.interruptCondition = interruptCondition;
        this.timeout = timeout;
        this.timeoutKnot = timeoutKnot;
        this.timeoutFile = timeoutFile;
        this.timeoutCondition = timeoutCondition;
    }

    @Override public String getId() {
        return id;
    }

    /**
     * World.counter is shared, so each call takes a fresh number: template STORM with the counter
     * at 7 becomes EVT@STORM#8.
     */
    public void assignUniqueId() {
        int evtNumber = World.counter.incrementAndGet();
        id = "EVT@" + id + "#" + Integer.toString(evtNumber);
    }

    /**
     * Instantiates and triggers an event
     *
     * @param lm       Current campaign
     * @param object   Associated story object
     * @param loc      Campaign location of this event
     * @param known    Flag that indicates if the event is known at spawn
     */
    public void activate(Campaign lm, Identifiable object, CampaignLocation loc, boolean known) {
        // With a null object, any object id already set, from JSON or an earlier call, is kept.
        if (object != null) {
            this.object = object.getId();
        }
        // Location and known must be set before resolveText runs, because it reads both into the
        // placeholder map.
        location = loc;
        this.known = known;
        Map<String, Object> m = new HashMap<>();
        m.put("location", location);
        // The name is overwritten with its resolved text, so the template text is gone after this
        // call.
        this.name = resolveText(lm, name, object);
        if (rumor != null) {
            rumor = resolveText(lm, rumor, object);
        }
        // A null location leaves the event unplaced, and checkDue treats an unplaced event as due.
        if (loc != null) {
            loc.addEvent(this);
        }
    }

    /**
     * Returns true only when the event was placed. Storms look for a nearby location and return
     * false when none is found, while other types take any location with no empire filter. A
     * GameException is logged and turned into false.
     */
    public boolean tryTrigger(Campaign lm, LocationQuery lq) {
        try {
            CampaignLocation loc;
            switch (type) {
                case STORM:
                    loc = lq.findNearby(34, Dice.roll(23));
                    if (loc != null) {
                        activate(lm, null, loc, false);
                        return true;
                    }
                    break;
                default:
                    loc = lq.findLocation((Empire) null);
                    // Without an object from JSON, the location's faction becomes the object;
                    // otherwise the stored id is kept by passing null.
                    if (object == null) {
                        activate(lm, loc.getFaction(), loc, false);
                    } else {
                        activate(lm, null, loc, false);
                    }
                    return true;
            }
        } catch (GameException e) {
            Log.logException(e);
        }
        return false;
    }

    /**
     * Fills the Localizer placeholders known, value, object, empire, location, timeout and
     * deadline. The empire comes from the fleet when the object is a ShipFleet, and from the
     * event's location otherwise; deadline is the campaign's date text for the remaining timeout.
     */
    private String resolveText(Campaign lm, String text, Identifiable object) {
        Map<String, Object> m = new HashMap<>();
        m.put("known", known);
        m.put("value", value);
        m.put("object", object);
        if (object instanceof ShipFleet) {
            m.put("empire", ((ShipFleet) object).getFaction());
        } else {
            m.put("empire", location.getFaction());
        }
        m.put("location", location);
        m.put("timeout", timeout);
        m.put("deadline", lm.getDateText(timeout));
        return Localizer.resolve(text, m);
    }

    /**
     * Writes only runtime state: id, object id, location id, timeout and the known flag. The type,
     * texts and knots are left out.
     */
    public void writeJson(JsonGenerator gen) throws IOException {
        gen.writeStartObject();
        gen.writeStringField("id", id);
        if (object != null) {
            gen.writeStringField("object", object);
        }
        if (location != null) {
            gen.writeStringField("location", location.getId());
        }
        gen.writeNumberField("timeout", timeout);
        gen.writeBooleanField("isKnown", known);
        gen.writeEndObject();
    }

    /**** GETTERS AND SETTERS ****/

    public EventType getType() {
        return type;
    }

    public boolean isKnown() {
        return known;
    }

    public void setKnown(boolean b) {
        known = b;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public int getValue() {
        return value;
    }

    public CampaignLocation getLocation() {
        return location;
    }

    public void setLocation(CampaignLocation loc) {
        location = loc;
    }

    public boolean isRandomEvent() {
        switch (type) {
            case SURPLUS:
            case DEMAND: return true;
        }
        return false;
    }

    /**
     * Reduces the age of an event and determines if it has expired
     */
    public boolean checkDue(Campaign campaign, int daysFlownSinceLastCheck) {
        if (!active) {
            return true;
        }
        // Returns true when the event should be removed. For standard types the player's storm
        // check runs twice, before and after drifting, so a storm that moves onto the player's
        // location this turn also strikes; in that case the event stays, and false is returned.
        decrementAge(daysFlownSinceLastCheck);
        if (isStandard()) {
            if (handleStormAtSea()) {
                return false;
            }
            driftWest(campaign, daysFlownSinceLastCheck);
            if (handleStormAtSea()) {
                return false;
            }
            // A standard event whose timeout ran out and that has a timeout knot is due wherever
            // it is.
            if (hasTimeoutKnot()) {
                return true;
            }
        }
        // Any other event is due once it has left the map or its timeout reached zero; e.g.
        // timeout 3 checked after 5 days clamps to 0 and is due.
        return location==null || timeout <= 0;
    }

    /**
     * Trade and travel types are left out of drifting, storm strikes and timeout knots.
     */
    private boolean isStandard() {
        switch (type) {
            case DEMAND:
            case MERCHANT_JOB:
            case SURPLUS:
            case SEA_TRAVEL:
            case LOCATION_DELIVERY: return false;
        }
        return true;
    }

    private boolean hasTimeoutKnot() {
        return timeout <= 0 && timeoutKnot != null;
    }

    /**
     * Strikes only when a storm sits on the campaign's current location and the player is at sea;
     * stormAtSea is called on every such check.
     */
    private boolean handleStormAtSea() {
        Campaign campaign = (Campaign) GameApplication.getInstance().getCampaign();
        if (type == EventType.STORM) {
            if (campaign.getLocation() == location && Campaign.isAtSea()) {
                campaign.stormAtSea();
                return true;
            }
        }
        return false;
    }

    private void decrementAge(int daysFlownSinceLastCheck) {
        timeout -= daysFlownSinceLastCheck;
        if (timeout < 0) {
            timeout = 0;
        }
    }

    /**
     * Each day that has passed gives 10 travel points, and with no western neighbour the event
     * leaves the map. If the points cover the neighbour's move cost the event moves; otherwise it
     * moves by chance. E.g. 1 day (10 points) against cost 14 leaves a shortfall of 4, and the
     * move happens when roll(15) comes out below 4.
     */
    private void driftWest(Campaign campaign, int daysFlownSinceLastCheck) {
        if (location != null) {
            int travelPoints = daysFlownSinceLastCheck * 10;
            CampaignLocation nei = campaign.getMap().getNeighbor(location, Direction.WEST);
            if (nei == null) {
                moveTo(null);
                return;
            }
            int moveCost = nei.getMoveCost(location, null);
            travelPoints = travelPoints - moveCost;
            if (travelPoints >= 0) {
                moveTo(nei);
                return;
            }
            moveCost++; // Smaller change of sucess
            if (Dice.roll(moveCost) < Math.abs(travelPoints)) {
                moveTo(nei);
            }
        }
    }

    /**
     * Detaches from the old location before attaching to the new one, so location event lists stay
     * in step; a null target leaves the event unplaced.
     */
    private void moveTo(CampaignLocation target) {
        if (location != null) {
            location.removeEvent(this);
        }
        location = target;
        if (location != null) {
            location.addEvent(this);
        }
    }

    /**
     * The location field stays set, so the event still refers to the location it was removed from.
     */
    public void removeFromLocation() {
        if (location != null) {
            location.removeEvent(this);
        }
    }

    /**
     * Resolves the stored object id and keeps it only if it is a fleet; an event off the map is
     * just dropped from the campaign.
     */
    public void applyEffect() {
        Campaign lm = (Campaign) GameApplication.getInstance().getCampaign();
        Object obj = null;
        if (object != null) {
            obj = lm.getStoryObject(object);
        }
        ShipFleet fleet = null;
        if (obj instanceof ShipFleet) {
            fleet = (ShipFleet) obj;
        }
        if (location == null) {
            lm.removeEvent(this);
            return;
        }
        // At a settlement, colonists, reinforcements, slaves and conquest act on the settlement,
        // and the fleet is then taken off the map and out of the campaign. These types without a
        // fleet, and unlisted types, return early and keep the event, while the military types
        // only remove it.
        if (location.isSettlement()) {
            final CampaignSettlement settlement = (CampaignSettlement) location;
            switch (type) {
                case COLONISTS:
                    if (fleet == null) {
                        return;
                    }
                    settlement.colonize(fleet);
                    fleet.setLocation(null);
                    lm.removeFleet(fleet);
                    break;
                case REINFORCE:
                    if (fleet == null) {
                        return;
                    }
                    settlement.reinforce(fleet);
                    fleet.setLocation(null);
                    lm.removeFleet(fleet);
                    break;
                case SLAVES:
                    if (fleet == null) {
                        return;
                    }
                    settlement.slavesArrive();
                    fleet.setLocation(null);
                    lm.removeFleet(fleet);
                    break;

                case CONQUEST:
                    if (fleet == null) {
                        return;
                    }
                    settlement.onInvasion(fleet);
                    fleet.setLocation(null);
                    lm.removeFleet(fleet);
                    break;
                case WARSHIPS:
                case BLOCKADE:
                case RAID:
                case PATROL:
                case HUNTER:
                case GOVERNOR:
                case TROOPS:
                    // Do nothing, but still remove the event
                    break;
                default:
                    return;
            }
        } else {
            // Away from settlements any carried fleet is dismissed, whatever the type.
            if (fleet != null) {
                fleet.setLocation(null);
                lm.removeFleet(fleet);
            }
        }
        location.removeEvent(this);
        lm.removeEvent(this);
    }

    /**
     * Returns 0 above 45 days, 1 from 16 to 45, and 2 at 15 or fewer; e.g. timeout 20 gives 1.
     */
    public int getUrgencyLevel() {
        return (timeout > 45) ? 0 : (timeout > 15) ? 1 : 2;
    }

    /**
     * Caches the drawable id: 0 means not looked up yet, -1 means the lookup failed and the blank
     * icon is used, and a positive value is the found resource.
     */
    private int iconResource = 0;

    public Bitmap getIcon(Context context) {
        if (iconResource < 0) {
            return ImageLoader.load(R.drawable.ic_blank);
        }
        if (iconResource == 0) {
            // Strips the wrapping added by assignUniqueId, e.g. EVT@STORM#8 becomes STORM, so the
            // drawable looked up is ev_storm.
            String id2 = id;
            if (id.contains("@") && id.contains("#")) {
                id2 = id.substring(id.indexOf("@") + 1, id.indexOf("#"));
            }
            // getIdentifier returns 0 when no drawable has that name, which the next check turns
            // into the -1 marker.
            iconResource = context.getResources().getIdentifier("ev_" + id2.toLowerCase(Locale.US), "drawable", context.getPackageName());
            if (iconResource <= 0) {
                Log.d(logTag, "Could not find icon for campaign event " + id2 + " - " + id);
                iconResource = -1;
                return ImageLoader.load(R.drawable.ic_blank);
            }
        }
        return ImageLoader.load(iconResource);
    }

    /**
     * Only storms have a picture; every other type gives null.
     */
    public Bitmap getBitmap() {
        if (type == EventType.STORM) {
            return ImageLoader.load(R.drawable.ev_storm);
        } else {
            return null;
        }
    }

    /**
     * The rumor is used as a format string with the location name as its only argument, then
     * expanded with no variable map.
     */
    @Override public String getRumorText() {
        return Strings.expand(String.format(rumor, location.getName()), (HashMap) null);
    }

    public int getAge() {
        return timeout;
    }

    public String getObject() {
        return object;
    }

    public void setTimeout(int age) {
        timeout = age;
    }

    /**
     * Interrupt functions - where the event is connected with some interactive narrative
     */
    @Override public String getInterrupt() {
        return interrupt;
    }

    @Override public String getInterruptCondition() {
        return interruptCondition;
    }

    @Override public String getInterruptFile() {
        return interruptFile;
    }

    /**
     * A knot starting with * or + is a choice, and only a non-choice containing -> is a divert, so
     * the two never both hold.
     */
    @Override public boolean isChoice() {
        return (interrupt != null) && (interrupt.startsWith("*") || interrupt.startsWith("+"));
    }

    @Override public boolean isDivert() {
        return (interrupt != null) && !isChoice() && interrupt.contains("->");
    }

    @Override public boolean isActive() {
        return active;
    }

    @Override public void deactivate() {
        active = false;
    }

    public String getTimeoutKnot() {
        return timeoutKnot;
    }

    public String getTimeoutFile() {
        return timeoutFile;
    }

    public void setId(String id) {
        this.id = id;
    }
}
