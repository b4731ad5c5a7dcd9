/*
 * Models a settlement on the campaign map. It is loaded from and saved to JSON, and it keeps the
 * settlement's level, features, fort figures and a shared population group. That group holds the
 * characters, people, goods and items that the combat, recruiting, trading and text methods all
 * read and change. The market, governor policy, fort, salon, tavern and shipyard helpers are each
 * built with this settlement and do most of the describing and pricing. Game time comes in through
 * advance, which grows counters, moves the market and fires random events. Periodic refreshes
 * happen in update and are gated by the salon visit counter, which addEvent raises.
 */
package com.selralix.pirates2.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selralix.GameApplication;
import com.selralix.gfx.ImageLoader;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.R;
import com.selralix.pirates2.character.CrewTitle;
import com.selralix.pirates2.CrewType;
import com.selralix.pirates2.GameData;
import com.selralix.pirates2.empire.Empire;
import com.selralix.pirates2.event.CampaignEvent;
import com.selralix.pirates2.event.EventType;
import com.selralix.pirates2.event.InterruptibleEvent;
import com.selralix.pirates2.ship.Contract;
import com.selralix.pirates2.ship.Ship;
import com.selralix.pirates2.ship.ShipFleet;
import com.selralix.pirates2.ship.ShipItem;
import com.selralix.pirates2.ship.ShipMission;
import com.selralix.story.World;
import com.selralix.story.crew.CrewMember;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.creature.CreatureItem;
import com.selralix.story.creature.CreatureTrait;
import com.selralix.story.faction.FlagSize;
import com.selralix.story.force.Force;
import com.selralix.story.trade.TradeGood;
import com.selralix.story.util.GoodsRegistry;
import com.selralix.story.util.Localizer;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A settlement on the campaign map. Besides the location itself it holds the fort, the governor, the salon,
 * the tavern and the shipyard of the settlement.
 */
public class CampaignSettlement extends CampaignLocation {
    /**
     * Log tag used by every debug message of this class.
     */
    private static final String TAG2 = CampaignSettlement.class.getName();
    /**
     * Size and wealth step of the settlement. The wealth and merchant texts compare it against
     * per-type thresholds, getSalesPrice uses it as a price ceiling, and capture lowers it by one
     * with no lower bound.
     */
    int level;
    /**
     * Features read from the "feature" array. They select the crew type, the pirate rate and
     * similar behavior, and they are written back only when the list is non-empty.
     */
    final ArrayList<LocationFeature> features = new ArrayList<>();
    /**
     * Pixel offset of the city icon from the port rectangle's centre, divided by the map scale
     * when drawn. The value (0,0) means no offset and is not saved.
     */
    private final Point cityPos = new Point(0, 0);
    /**
     * Day counter that gates the refresh in update. The constructor overwrites this start value
     * with the saved "salon_visit" (0 when absent), advance adds days to it, and addEvent sets it
     * back to 1000.
     */
    private int salonVisits = 1000;

    final MarketModel market = new MarketModel(this);
    private final GovernorPolicy governorPolicy = new GovernorPolicy(this);
    final Fort fort = new Fort(this);
    private final Salon salon = new Salon(this);
    /**
     * Merchant advice chosen by getMerchantAdvice. It is reused until update sets it to null, so
     * the advice stays the same between updates.
     */
    private String cachedAdvice = null;
    private final Tavern tavern = new Tavern(this);
    private final Shipyard shipyard = new Shipyard(this);

    /**
     * JSON Constructor.
     *
     * @param campaign   The campaign
     * @param node       The node
     * @param name       The name
     * @param templ      The template
     * @param pos        The position
     * @param pathOffset The offset to the paths
     */
    CampaignSettlement(Campaign campaign, JsonNode node, String name, LocationData templ, Point pos, Point pathOffset)
            throws GameException {
        // The base constructor must run first because id and the faction it sets are needed to
        // build the population group on the next line.
        super(campaign, node, name, templ, pos, pathOffset);
        // Replaces whatever population the base class built with a group owned by this
        // settlement's id and faction. Everything loaded below is added to this group.
        population = new CreatureGroup(id, getFaction());

        // cityPos is optional. Without it the icon offset stays (0,0), which matches writeJson
        // leaving the field out in that case.
        if (node.has("cityPos")) {
            cityPos.x = node.get("cityPos").get(0).asInt();
            cityPos.y = node.get("cityPos").get(1).asInt();
        }
        // Jackson's path() returns a missing node for absent keys, and asInt turns that into 0. So
        // a missing level, fort level, strength or cannon count loads as 0 instead of failing.
        level = node.path("level").asInt();
        // valueOf throws IllegalArgumentException on any feature name that is not a
        // LocationFeature constant, which aborts loading of the whole settlement.
        for (JsonNode n : node.path("feature")) {
            features.add(LocationFeature.valueOf(n.asText()));
        }
        fort.level = node.path("fortLevel").asInt();
        fort.strength = node.path("fortStrength").asInt();
        fort.cannons = node.path("fortCannons").asInt();
        // Characters are saved as ids and resolved through the campaign. A character already in
        // the group is not added a second time.
        for (JsonNode n : node.path("characters")) {
            Creature character = campaign.getCharacterById(n.asText());
            if (!population.hasCharacter(character)) {
                population.add(character);
            }
        }
        // People entries are full objects, so Jackson data binding turns each node directly into a
        // CrewMember.
        ObjectMapper mapper = new ObjectMapper();
        for (JsonNode n : node.path("people")) {
            CrewMember person = mapper.convertValue(n, CrewMember.class);
            population.addPeople(person);
        }
        // Each good is built from the game data entry for its id, then gets its saved amount and
        // prices; missing numbers become 0.
        for (JsonNode n : node.path("goods")) {
            TradeGood good = new TradeGood(campaign.getData().getGoodData(n.path("id").asText()));
            good.setAmount(n.path("amount").asInt());
            good.setBuyPrice(n.path("buyPrice").asInt());
            good.setSellPrice(n.path("sellPrice").asInt());
            population.getGoods().add(good);
        }
        // An absent "salon_visit" gives 0 here, replacing the field's start value of 1000.
        salonVisits = node.path("salon_visit").asInt();
        GameData gameData = campaign.getData();
        // Shipyard stock is rebuilt from item data ids with saved amounts. Auction ships are
        // parsed by Ship from their own nodes.
        for (JsonNode n : node.path("shipItems")) {
            ShipItem shipItem = new ShipItem(gameData.getShipItemData(n.path("id").asText()));
            shipItem.setAmount(n.path("amount").asInt());
            shipyard.shipItems.add(shipItem);
        }
        for (JsonNode n : node.path("auctions")) {
            Ship s = new Ship(campaign, gameData, n);
            shipyard.auctions.add(s);
        }
    }

    @Override
    public void writeJson(JsonGenerator generator) throws IOException {
        // Writes one JSON object with the fields the JSON constructor reads back, plus the region,
        // paths, type, id, name, port text and empire that the base location handles. Optional
        // parts are left out when empty.
        generator.writeStartObject();
        generator.writeStringField("region", region.getName());
        generator.writeFieldName("paths");
        generator.writeStartArray();
        // Exactly the first three path entries are written, in order.
        generator.writeString(paths[0].toString());
        generator.writeString(paths[1].toString());
        generator.writeString(paths[2].toString());
        generator.writeEndArray();
        generator.writeStringField("type", type.toString());
        generator.writeStringField("id", getId());
        generator.writeStringField("name", getName());
        // Skipped at (0,0) because a missing cityPos already loads as that value.
        if (cityPos.x != 0 || cityPos.y != 0) {
            generator.writeFieldName("cityPos");
            generator.writeStartArray();
            generator.writeNumber(cityPos.x);
            generator.writeNumber(cityPos.y);
            generator.writeEndArray();
        }
        if (!features.isEmpty()) {
            generator.writeFieldName("feature");
            generator.writeStartArray();
            for (LocationFeature lf : features) {
                generator.writeString(lf.toString());
            }
            generator.writeEndArray();
        }
        // Port text comes straight from the attribute map.
        generator.writeStringField("port_txt", attributes.get("port_txt"));
        // The empire id is written only for owned settlements.
        if (getFaction() != null) {
            generator.writeStringField("empire", getFaction().getId());
        }
        generator.writeNumberField("level", level);
        generator.writeNumberField("fortLevel", fort.level);
        generator.writeNumberField("fortStrength", fort.strength);
        generator.writeNumberField("fortCannons", fort.cannons);
        // The population writes its own characters, people and goods sections, in the shapes the
        // constructor reads.
        population.writeCharacters(generator);
        population.writePeople(generator);
        population.writeGoods(generator);
        // The value written under "salon_visit" comes from the salon helper, not from the
        // salonVisits field.
        generator.writeNumberField("salon_visit", salon.visits);
        if (!shipyard.shipItems.isEmpty()) {
            generator.writeFieldName("shipItems");
            generator.writeStartArray();
            for (ShipItem si : shipyard.shipItems) {
                si.writeTo(generator);
            }
            generator.writeEndArray();
        }
        if (!shipyard.auctions.isEmpty()) {
            generator.writeFieldName("auctions");
            generator.writeStartArray();
            for (Ship s : shipyard.auctions) {
                s.writeJson(generator);
            }
            generator.writeEndArray();
        }
        generator.writeEndObject();
    }

    /**
     * Resolves a land attack by an enemy fleet in one round. Nothing happens unless the settlement
     * has an owner at war with the fleet's faction; both factions are cast to Empire. Levies are
     * raised first so that they take part as defenders.
     */
    public void onInvasion(ShipFleet fleet) {
        Log.debug(TAG2, "GameEvent: Invasion of " + getId());
        if (faction != null && ((Empire) this.faction).isAtWar((Empire) fleet.getFaction())) {
            ArrayList<CrewMember> attackers = fleet.getCombatCrew();
            addSoldiers();
            List<CrewMember> defenders = population.getCombatCrew();
            int combatFactor = 1;
            // The larger of the two sides' people counts decides how coarse the combat is.
            int numDefenders = fleet.getPeopleSize() > population.getPeopleSize() ?
                               fleet.getPeopleSize() : population.getPeopleSize();
            // combatFactor doubles until the larger side, divided by it and rounded up, is at most
            // 15. For 100 people that gives 1→100, 2→50, 4→25, 8→13, so the factor ends at 8.
            while (Math.ceil(numDefenders / (float) combatFactor) > 15) {
                combatFactor = combatFactor * 2;
            }
            int numAttacks = 0;
            for (CrewMember cg : attackers) {
                // The fort weakens attackers: their strength argument is (150 − fort strength) ×
                // factor / 150 in integer arithmetic. For fort strength 75 and factor 8 that is 75
                // × 8 / 150 = 4. A fort strength of 150 or more gives 0 or less.
                numAttacks += Dice.rollCapped(cg.strengthAt((150 - this.fort.strength) * combatFactor / 150), 6, 5);
            }
            int numDefends = 0;
            for (CrewMember cg : defenders) {
                numDefends += Dice.rollCapped(cg.strengthAt(combatFactor), 6, 5);
            }
            // Every attack success costs the defenders 0.1 × factor people. For example, 30
            // successes at factor 8 add up to 24.
            double defenderLosses = 0;
            int i = 0;
            while (i < numAttacks) {
                i++;
                defenderLosses += 0.1 * combatFactor;
            }
            double attackerLosses = 0;
            // Every defence success costs the attackers 0.1 plus a random part of up to 0.1, times
            // the factor. This makes attacker losses less predictable than defender losses.
            for (i = 0; i < numDefends; i++) {
                attackerLosses += (0.1 + Dice.randomFraction() * 0.1) * combatFactor;
            }
            // Both loss totals are truncated to whole people before they are applied. Losses below
            // 1 therefore remove nobody.
            fleet.desertCrew((int) attackerLosses);
            population.applyCasualties((int) defenderLosses);
            // Only a strict majority of attack successes takes the settlement; a tie leaves it
            // with the defenders.
            if (numAttacks > numDefends) {
                capture(fleet);
            }
        }
    }

    /**
     * Raises a levy of rank-1 soldiers equal to a tenth of the people count, truncated, so fewer
     * than 10 people give a levy of 0. Existing rank-1 soldiers are dismissed first, so repeated
     * calls replace the levy instead of stacking it.
     */
    private void addSoldiers() {
        dismissIdleSoldiers();
        int size = (int) (0.1 * population.getPeopleSize());
        CrewType type = CrewType.SOLDIERS;
        // The fourth argument is the rank (see addCrew). Rank 1 is what dismissIdleSoldiers later
        // removes.
        population.addPeople(new CrewMember(type.name(), type.name().toLowerCase(Locale.US), size, 1, 0, 0));
    }

    /**
     * Removes all rank-1 soldier groups and leaves higher-ranked veterans in place. It loops over
     * a copy so that removing from the live list does not disturb the iteration.
     */
    private void dismissIdleSoldiers() {
        for (CrewMember cg : new ArrayList<>(population.getPeople())) {
            if (CrewType.isSoldierType(cg.getType()) && cg.getRank() == 1) {
                population.removePerson(cg);
            }
        }
    }

    /**
     * Sums the counts of all non-soldier groups, so levies and veterans do not count toward the
     * civilian population.
     */
    int countPeople() {
        int i = 0;
        for (CrewMember cg : population.getPeople()) {
            if (!CrewType.isSoldierType(cg.getType())) {
                i += cg.getCount();
            }
        }
        return i;
    }

    public BigDecimal getPopulationApproximation() {
        // countPeople()/100 is integer division, so the value is floored to whole hundreds before
        // rounding. For example, 1,250 gives 12 and then 1,200. Anything below 100 is reported as
        // 100.
        int popApprox = Math.round(countPeople() / 100) * 100;
        return BigDecimal.valueOf(popApprox < 100 ? 100 : popApprox);
    }

    /**
     * Hands the settlement to the attacking fleet's faction and lowers its level by one.
     */
    private void capture(ShipFleet fleet) {
        level--;
        faction = fleet.getFaction();
    }

    /**
     * Unowned settlements ignore reinforcement. Only a fleet on a troopship mission adds its
     * military groups to the population.
     */
    public void reinforce(ShipFleet fleet) {
        if (faction == null) {
            return;
        }
        Log.debug(TAG2, "GameEvent: Reinforce " + getId());
        if (fleet.getMission() == ShipMission.TROOPSHIP) {
            for (CrewMember cg : fleet.getMilitary()) {
                population.addPeople(cg);
            }
        }
    }

    public void colonize(ShipFleet fleet) {
        Log.debug(TAG2, "GameEvent: Colonize " + getId());
    }

    public void slavesArrive() {
        Log.debug(TAG2, "GameEvent: Slaves arrive at " + getId());
    }

    /**
     * Add a new auctioned ship to the location.
     *
     * @param ship The auctioned ship
     */
    public void addAuction(Ship ship) {
        shipyard.addShip(ship);
    }

    /**
     * Remove an auctioned ship from the location.
     *
     * @param ship The auctioned ship
     */
    public void removeAuction(Ship ship) {
        shipyard.removeShip(ship);
    }

    /**
     * Check if this location is blockaded.
     *
     * @return Is blockaded?
     */
    public boolean isBlockaded() {
        // Looks for a BLOCKADE event whose object id resolves, through the running campaign, to a
        // fleet that is at this exact location. It compares references, not ids.
        Campaign c = (Campaign) GameApplication.getInstance().getGame();
        for (CampaignEvent e : events) {
            if (e.getType() == EventType.BLOCKADE) {
                Object o = c.getStoryObject(e.getObject());
                if (o instanceof ShipFleet && ((ShipFleet) o).getLocation() == this) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does this location have a fortification?
     *
     * @return Is fortification?.
     */
    public boolean hasFort() {
        // Whether the fort counts as existing is decided by the Fort helper.
        return fort.exists();
    }

    /**
     * Get all the characters in the settlement.
     *
     * @return The character list.
     */
    public CreatureGroup getCharacters() {
        // Returns the live population group itself, so callers change this settlement when they
        // change the group.
        return population;
    }

    /**
     * Check if the location has a certain feature.
     *
     * @param feature Feature to check.
     * @return Has feature?
     */
    public boolean hasFeature(LocationFeature feature) {
        for (LocationFeature f : this.features) {
            if (f == feature) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get a location attribute, such as the port text.
     *
     * @param key Attribute
     * @return Attribute value
     */
    @Override
    public Object getAttribute(String key) {
        // Turns an attribute key into a value for story texts and conditions. Yes/no attributes
        // come back as the integers 1 and 0. Title lookups report absence by throwing
        // GameException, so missing officials are caught and logged here. A role that is not
        // found, or a key not handled here, goes to the base class.
        Context c = GameApplication.getInstance();
        LocationAttribute2 attr = LocationAttribute2.fromString(key);
        switch (attr) {
            case HAS_GOVERNOR:
                try {
                    // Only whether the lookup throws matters here; the character found is thrown
                    // away.
                    population.getByTitle(CrewTitle.GOVERNOR.toString());
                    return 1;
                } catch (GameException ignored) {
                }
                return 0;
            case GOVERNOR:
                try {
                    return population.getByTitle(CrewTitle.GOVERNOR.toString());
                } catch (GameException e) {
                    Log.debug(TAG2, "Did not find a governor in " + this.getId());
                }
                // No governor was found, so the request falls through to the base class's
                // attribute lookup at the end of the method.
                break;
            case IS_SALON_OPEN:
                return salon.isOpen() ? 1 : 0;
            case CAN_BUY_LETTER_OF_MARQUE:
                return governorPolicy.canBuyLetter() ? 1 : 0;
            case CAN_BUY_COMMISSION:
                return governorPolicy.canBuyCommission() ? 1 : 0;
            case CAN_BUY_PARDON:
                return governorPolicy.canBuyPardon() ? 1 : 0;
            case GOVERNOR_IS_AVAILABLE:
                return governorPolicy.isAvailable() ? 1 : 0;
            case LETTER_OF_MARQUE_COST:
                return governorPolicy.letterCost();
            case COMMISSION_COST:
                return governorPolicy.commissionCost();
            case PARDON_COST:
                return governorPolicy.pardonCost();
            case HAS_COMMANDER:
                try {
                    population.getByTitle(CrewTitle.COMMANDER.toString());
                    return 1;
                } catch (GameException ignored) {
                }
                return 0;
            case HAS_BANKER:
                return hasBanker() ? 1 : 0;
            case HAS_SHIPWRIGHT:
                return isShipBuilderAvailable() ? 1 : 0;
            case CAN_RECRUIT:
                return canRecruit() ? 1 : 0;
            case CREW_RECRUITABLE:
                return getRecruitables();
            case HAS_SHIPAUCTION:
                return isShipAuctionAvailable() ? 1 : 0;
            case PORT_TXT:
                // When no port text is stored, the localized default error string is returned.
                return attributes.containsKey(key) ? attributes.get(key) : c.getString(R.string.default_error);
            case TYPE_TXT:
                return this.getTypeText();
            case FORT_TXT:
                return fort.describe(population);
            case RESIDENCES_TXT:
                return salon.describeResidences();
            case SALON_AVAILABLE_TXT:
                return salon.describeSalon();
            case GOVERNOR_TXT:
                return governorPolicy.describeGovernor();
            case GOVERNOR_OPTIONS_TXT:
                return governorPolicy.describeOptions();
            case MERCHANT_TXT:
                return getMerchantText();
            case STATUS_TXT:
                return getStatusText();
            case TAVERN_TXT:
                return tavern.describeTavern();
            case HARBOR_TXT:
                return getHarborText();
            case HARBOR_FACILITIES_TXT:
                return getHarborFacilitiesText();
            case COMMANDER:
                try {
                    return population.getByTitle(CrewTitle.COMMANDER.toString());
                } catch (GameException e) {
                    Log.debug(TAG2, "Did not find a commander in " + this.getId());
                }
                break;
            case SHIPWRIGHT:
                try {
                    return population.getByTitle(CrewTitle.SHIPWRIGHT.toString());
                } catch (GameException e) {
                    Log.debug(TAG2, "Did not find a shipwright in " + this.getId());
                }
                break;
            case HOSTESS:
                try {
                    return population.getByTitle(CrewTitle.HOSTESS.toString());
                } catch (GameException e) {
                    Log.debug(TAG2, "Did not find a hostess in " + this.getId());
                }
                break;
            case BANKER:
                try {
                    return population.getByTitle(CrewTitle.BANKER.toString());
                } catch (GameException e) {
                    Log.debug(TAG2, "Did not find a banker in " + this.getId());
                }
                break;
            case MERCHANT:
                try {
                    return population.getByTitle(CrewTitle.MERCHANT.toString());
                } catch (GameException e) {
                    Log.debug(TAG2, "Did not find a merchant in " + this.getId());
                }
                break;
            case TAVERN_CREW_TXT:
                return tavern.describeCrew();
            default:
                return super.getAttribute(key);
        }
        return super.getAttribute(key);
    }

    @SuppressWarnings("SameParameterValue")
    @Override
    void drawLocation(Context context, Canvas canvas, Rect clipping, Rect portRect, float scale, Paint paint,
            Paint fgText, Paint bgText, Creature player, Force alarm, boolean selected, boolean revealed) {
        // Draws the settlement icon, the name with the owner's flag, the governor's mood icon and
        // event icons in one row, and then the force marker. The text position computed from the
        // icon is also where the icon row starts.
        Bitmap bitmap;
        Rect r;
        int xPosText = 0;
        int yPosText = 0;
        Rect bounds = new Rect();
        switch (this.type) {
            default:
                break;
            case VILLAGE:
            case TOWN:
            case CITY:
            case FORT:
                // FORT and VILLAGE both use the village bitmap, so only CITY and TOWN have their
                // own icons.
                if (this.type == LocationType.CITY) {
                    bitmap = ImageLoader.load(R.drawable.mp_city);
                } else if (this.type == LocationType.TOWN) {
                    bitmap = ImageLoader.load(R.drawable.mp_town);
                } else {
                    bitmap = ImageLoader.load(R.drawable.mp_village);
                }
                if (bitmap != null) {
                    // The icon is scaled down by scale and centred on the port rectangle plus the
                    // cityPos offset. With a 64-pixel-wide bitmap, scale 2, centreX 100 and
                    // cityPos.x 10: left = 100 − 16 + 5 = 89 and right = 121.
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Rect dest = new Rect(
                            (int) (portRect.centerX() - 0.5 * bitmap.getWidth() / scale + cityPos.x / scale),
                            (int) (portRect.centerY() - 0.5 * bitmap.getHeight() / scale + cityPos.y / scale),
                            (int) (portRect.centerX() + 0.5 * bitmap.getWidth() / scale + cityPos.x / scale),
                            (int) (portRect.centerY() + 0.5 * bitmap.getHeight() / scale + cityPos.y / scale));
                    canvas.drawBitmap(bitmap, src, dest, null);
                    fgText.getTextBounds(this.getName(), 0, this.getName().length(), bounds);
                    // The name is centred under the icon, with its baseline half a text height
                    // below the icon's bottom.
                    xPosText = (dest.left + dest.right) / 2;
                    yPosText = dest.bottom + bounds.height() / 2;
                    canvas.drawText(this.getName(), xPosText, yPosText, fgText);
                    // The small flag is placed just left of the name, with a 4-pixel gap at map
                    // scale, and its top two thirds of a text height above the baseline.
                    bitmap = this.getFaction().getFlagBitmap(FlagSize.SMALL);
                    if (bitmap != null) {
                        r = new Rect(
                                (int) (xPosText - bounds.width() / 2.0f - (bitmap.getWidth() + 4) / scale),
                                yPosText - bounds.height() * 2 / 3, xPosText - bounds.width() / 2 - (int) (4f / scale),
                                (int) (yPosText - bounds.height() * 2 / 3 + bitmap.getHeight() / scale));
                        src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, src, r, null);
                    }
                }
                break;
        }
        // Moves the row start from the name's centre to its left edge. For types that draw no
        // icon, bounds stays empty, so the row starts at (0,0).
        xPosText -= bounds.width() / 2;
        // Governor's attitude towards the player
        try {
            // With no governor, the GameException skips the whole mood icon. If the governor is
            // both rival and friend, the happy icon wins because it is checked second.
            Creature c = population.getByTitle(CrewTitle.GOVERNOR.toString());
            bitmap = null;
            if (c.isRival(player)) {
                bitmap = ImageLoader.load(R.drawable.ev_governor_angry);
            }
            if (c.isFriend(player)) {
                bitmap = ImageLoader.load(R.drawable.ev_governor_happy);
            }
            if (bitmap != null) {
                r = new Rect(xPosText, yPosText, (int) (xPosText + bitmap.getWidth() / scale),
                             (int) (yPosText + bitmap.getHeight() / scale));
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, src, r, null);
                xPosText += (int) (bitmap.getWidth() / scale);
            }
        } catch (GameException ignored) {
        }
        // EVENTS
        synchronized (events) {
            for (CampaignEvent e : events) {
                // Unknown events are hidden unless the map is revealed.
                if (!e.isKnown() && !revealed) {
                    continue;
                }
                // Storms are drawn centred on the port, without the cityPos offset, and only on a
                // revealed map.
                if (e.getType() == EventType.STORM) {
                    if (revealed) {
                        bitmap = e.getBitmap();
                        if (bitmap != null) {
                            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            Rect dest = new Rect((int) (portRect.centerX() - 0.5 * bitmap.getWidth() / scale),
                                                 (int) (portRect.centerY() - 0.5 * bitmap.getHeight() / scale),
                                                 (int) (portRect.centerX() + 0.5 * bitmap.getWidth() / scale),
                                                 (int) (portRect.centerY() + 0.5 * bitmap.getHeight() / scale));
                            canvas.drawBitmap(bitmap, src, dest, null);
                        }
                    }
                } else {
                    // Other events need to be known to show an icon. Each icon is appended to the
                    // right of the previous one.
                    if (e.isKnown()) {
                        bitmap = e.getIcon(context);
                        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        Rect dest = new Rect(xPosText, yPosText, (int) (xPosText + bitmap.getWidth() / scale),
                                             (int) (yPosText + bitmap.getHeight() / scale));
                        canvas.drawBitmap(bitmap, src, dest, null);
                        xPosText += (int) (bitmap.getWidth() / scale);
                    }
                }
            }
        }
        // The force marker is drawn last, so it appears above the icons.
        drawForce(canvas, portRect, scale, alarm, selected, revealed);
    }

    /**
     * The current wealth of a location.
     *
     * @return Description text.
     */
    private String getWealthText() {
        // Wealth thresholds depend on type. A city is rich at 9 or more and average at 8, a town
        // at 6 and 5, and a village at 3 and 2. Anything lower is poor, and types with no
        // thresholds, such as FORT, get the error string.
        switch (type) {
            case CITY:
                if (level >= 9) {
                    return Localizer.get(R.string.location_txt_rich);
                } else if (level == 8) {
                    return Localizer.get(R.string.location_txt_average);
                } else {
                    return Localizer.get(R.string.location_txt_poor);
                }
            case TOWN:
                if (level >= 6) {
                    return Localizer.get(R.string.location_txt_rich);
                } else if (level == 5) {
                    return Localizer.get(R.string.location_txt_average);
                } else {
                    return Localizer.get(R.string.location_txt_poor);
                }
            case VILLAGE:
                if (level >= 3) {
                    return Localizer.get(R.string.location_txt_rich);
                } else if (level == 2) {
                    return Localizer.get(R.string.location_txt_average);
                } else {
                    return Localizer.get(R.string.location_txt_poor);
                }
            default:
                return Localizer.get(R.string.default_error);
        }
    }

    /**
     * Get description of location type.
     *
     * @return Description text.
     */
    private String getTypeText() {
        switch (type) {
            case CITY:
                return Localizer.get(R.string.location_typ_city);
            case TOWN:
                return Localizer.get(R.string.location_typ_town);
            case VILLAGE:
                return Localizer.get(R.string.location_typ_village);
            case FORT:
                return Localizer.get(R.string.location_typ_fort);
            default:
                return Localizer.get(R.string.default_error);
        }
    }

    /**
     * Get description of location status, including population number, size, wealth and ruler.
     *
     * @return Description text.
     */
    private String getStatusText() {
        // The base line combines wealth, type and the rounded population.
        String text = Localizer.get(R.string.port_txt_status, getWealthText(), getTypeText(),
                                    getPopulationApproximation().toPlainString());
        if (population == null) {
            return text;
        }
        // A titled governor is named as such. Without one, the most prestigious character is named
        // with the no-governor wording. If there is no such character either, that sentence is
        // left out.
        if (population.hasCharacterWithTitle(CrewTitle.GOVERNOR.toString())) {
            Creature c;
            try {
                c = population.getByTitle(CrewTitle.GOVERNOR.toString());
            } catch (GameException e) {
                Log.error(e);
                return text;
            }
            text += " ";
            text += Localizer.get(R.string.location_txt_governor, c.getName());
        } else {
            try {
                Creature c = population.getCharacterByPrestige();
                text += " ";
                text += Localizer.get(R.string.location_txt_governor_none, c.getName());
            } catch (GameException ignored) {
            }
        }
        return text;
    }

    /**
     * Text describing the merchant of this location, with some flavor dependent on size and wealth.
     *
     * @return Description text.
     */
    public String getMerchantText() {
        // Cities never get the poor merchant text, since anything below 8 counts as average.
        // Villages never get the rich one.
        switch (type) {
            case CITY:
                if (level >= 8) {
                    return Localizer.get(R.string.location_txt_merchant_rich, getName());
                } else {
                    return Localizer.get(R.string.location_txt_merchant_average, getName());
                }
            case TOWN:
                if (level >= 6) {
                    return Localizer.get(R.string.location_txt_merchant_rich, getName());
                } else if (level >= 5) {
                    return Localizer.get(R.string.location_txt_merchant_average, getName());
                } else {
                    return Localizer.get(R.string.location_txt_merchant_poor, getName());
                }
            case VILLAGE:
                if (level >= 3) {
                    return Localizer.get(R.string.location_txt_merchant_average, getName());
                } else {
                    return Localizer.get(R.string.location_txt_merchant_poor, getName());
                }
            default:
                return Localizer.get(R.string.default_error);
        }
    }

    /**
     * Which crew type is appropriate for a potential recruit at this location.
     *
     * @return CrewType.
     */
    CrewType getCrewType() {
        // Players under a TRADER contract recruit sailors and all others recruit pirates. A
        // BUCCANEERS feature overrides both.
        CrewType newType = CrewType.SAILORS;
        if (((Campaign) GameApplication.getInstance().getGame()).getPlayerFleet().getContract() != Contract.TRADER) {
            newType = CrewType.PIRATES;
        }
        if (features.contains(LocationFeature.BUCCANEERS)) {
            newType = CrewType.BUCCANEERS;
        }
        return newType;
    }

    /**
     * Can the player recruit at this location?
     *
     * @return Has recruits?
     */
    public boolean canRecruit() {
        return getRecruitables() > 0;
    }

    /**
     * How many crew can be recruited at this location?
     *
     * @return Available recruits.
     */
    public int getRecruitables() {
        // Capped by the player fleet's free crew space. For example, 40 matching people and 25
        // free places give 25, and no free space gives 0.
        int spaceLeft = ((Campaign) GameApplication.getInstance().getGame()).getPlayerFleet().getCrewSpace();
        if (spaceLeft <= 0) {
            return 0;
        }
        return Math.min(population.getPeopleSize(getCrewType().name()), spaceLeft);
    }

    /**
     * Recruit crew.
     *
     * @param amount How many to recruit.
     * @return The recruited crew.
     */
    public ArrayList<CrewMember> recruitCrew(int amount) {
        // Removes the best people of the recruit type from the population and returns them. An
        // amount of 0 returns a new empty list without touching the population. The amount is not
        // checked against getRecruitables here.
        ArrayList<CrewMember> peeps;
        if (amount == 0) {
            peeps = new ArrayList<>();
        } else {
            CrewType ct = getCrewType();
            peeps = population.getBestPeople(ct.name(), amount);
            population.removePersons(peeps);
        }
        return peeps;
    }

    /**
     * Get harbor text
     *
     * @return Harbor text.
     */
    public String getHarborText() {
        return Localizer.get(R.string.location_txt_harbor, this.getName());
    }

    /**
     * Get harbor facilities text.
     *
     * @return Harbor facilities text.
     */
    public String getHarborFacilitiesText() {
        // Starts with the basic harbor sentence and adds one sentence each for a shipwright and
        // for an auction when available.
        String text = Localizer.get(R.string.location_txt_harbor_facilities_basic, this.getName());
        if (isShipBuilderAvailable()) {
            text += " ";
            text += Localizer.get(R.string.location_txt_harbor_facilities_shipwright);
        }
        if (isShipAuctionAvailable()) {
            text += " ";
            text += Localizer.get(R.string.location_txt_harbor_facilities_auction);
        }
        return text;
    }

    /**
     * Count veteran soldiers at this location.
     *
     * @return Number of veterans.
     */
    int countVeterans() {
        int i = 0;
        // Counts soldiers above rank 1, which are exactly the groups dismissIdleSoldiers leaves in
        // place.
        for (CrewMember cg : new ArrayList<>(population.getPeople())) {
            if (CrewType.isSoldierType(cg.getType()) && cg.getRank() > 1) {
                i += cg.getCount();
            }
        }
        return i;
    }

    /**
     * A tenth of the non-soldier population, rounded down to a multiple of ten.
     *
     * @return Food supply.
     */
    int getFoodSupply() {
        // For example, 1,234 civilians gives 123.4, which rounds to 123 and is then cut down to
        // 120.
        int i = (int) Math.round(0.1 * countPeople());
        if (i % 10 != 0) {
            i = i - (i % 10);
        }
        return i;
    }

    /**
     * Without a population there is no shop, and a new empty list is returned.
     */
    public List<CreatureItem> getItemShop() {
        if (population == null) {
            return new ArrayList<>();
        }
        return population.getItems();
    }

    /**
     * Creates the population group lazily if it is null, so items can be added at any time.
     */
    public void addCharacterItem(CreatureItem item) {
        if (population == null) {
            population = new CreatureGroup(id, getFaction());
        }
        population.addItem(item);
    }

    public void removeItem(CreatureItem item) {
        if (population != null) {
            population.removeItem(item);
        }
    }

    /**
     * Like addCharacterItem, this creates the population group if it is missing, so callers always
     * get a list.
     */
    public List<TradeGood> getTradeGoods() {
        if (population == null) {
            population = new CreatureGroup(id, getFaction());
        }
        return population.getGoods().getAll();
    }

    @Override
    public void validate(Campaign campaign, GoodsRegistry goods) {
        // Only VILLAGE, TOWN and CITY rebuild their market, register their goods with the campaign
        // and refresh the governor policy. Every other type, FORT included, uses the base
        // validation.
        switch (this.type) {
            default:
                super.validate(campaign, goods);
                break;
            case VILLAGE:
            case TOWN:
            case CITY:
                // The market is refreshed before the campaign is given the goods, so the campaign
                // receives the refreshed stock.
                market.refresh(campaign, goods, population);
                campaign.setTradeGoods(population, this);
                governorPolicy.refresh();
                break;
        }
    }

    /**
     * Runs the governor, trade and shipyard refresh only once more than 30 days have been counted,
     * and then with a chance that grows with the count. The counter is reset after the check
     * whether or not the refresh ran. The salon update and the clearing of cached advice happen on
     * every call.
     */
    public void update(Campaign campaign) {
        if (salonVisits > 30) {
            if (Dice.roll(100) < salonVisits) {
                governorPolicy.refresh();
                campaign.setTradeGoods(population, this);
                shipyard.update(campaign);
            }
            salonVisits = 0;
        }
        salon.update(campaign);
        // Clearing the cache makes the next getMerchantAdvice choose fresh advice that reflects
        // the new prices.
        cachedAdvice = null;
        onUpdate(campaign);
    }

    private void onUpdate(Campaign campaign) {

    }

    void addCrew(CrewType type) {
        // Draws the rank from a d100 roll: below 10 gives rank 3, 10 to 29 gives rank 2, and
        // anything else gives rank 1. One person is added.
        int r = Dice.roll(100);
        int rank = 1;
        if (r < 10) {
            rank = 3;
        } else if (r < 30) {
            rank = 2;
        }
        population.addPeople(new CrewMember(type.name(), type.name().toLowerCase(Locale.US), 1, rank, 0, 0));
    }

    public String getTraderText() {
        return Localizer.get(R.string.location_txt_merchant_greet_none);
    }

    public double getTradeGoodAmountModifier(String goodName) {
        // Stock multiplier for a good, starting at 4 and adjusted by location type; names are
        // compared without regard to case. A city with RUM gets 8, a village with FOOD gets 2.
        double m = 4;
        switch (type) {
            case CITY:
                m = 4;
                if (goodName.equalsIgnoreCase("FOOD")) {
                    m += +2;
                }
                if (goodName.equalsIgnoreCase("POWDER")) {
                    m += +4;
                }
                if (goodName.equalsIgnoreCase("RUM")) {
                    m += +4;
                }
                if (goodName.equalsIgnoreCase("TEXTILES")) {
                    m += +2;
                }
                if (goodName.equalsIgnoreCase("TOBACCO")) {
                    m += +2;
                }
                if (goodName.equalsIgnoreCase("WEAPONS")) {
                    m += +2;
                }
                break;
            case VILLAGE:
                m = 4;
                if (goodName.equalsIgnoreCase("FOOD")) {
                    m += -2;
                }
                if (goodName.equalsIgnoreCase("METALS")) {
                    m += -1;
                }
                if (goodName.equalsIgnoreCase("POWDER")) {
                    m += -1;
                }
                if (goodName.equalsIgnoreCase("TEXTILES")) {
                    m += -2;
                }
                if (goodName.equalsIgnoreCase("WEAPONS")) {
                    m += -2;
                }
                break;
            case TOWN:
                m = 4;
                if (goodName.equalsIgnoreCase("FOOD")) {
                    m += +2;
                }
                if (goodName.equalsIgnoreCase("RUM")) {
                    m += +2;
                }
                break;
            case PLAINS:
                m = 4;
                if (goodName.equalsIgnoreCase("FOOD")) {
                    m += +1;
                }
                break;
            case FOREST:
                m = 4;
                if (goodName.equalsIgnoreCase("LUMBER")) {
                    m += +2;
                }
                break;
            case JUNGLE:
                m = 4;
                if (goodName.equalsIgnoreCase("LUMBER")) {
                    m += +1;
                }
                break;
            case MOUNTAINS:
                m = 4;
                if (goodName.equalsIgnoreCase("METALS")) {
                    m += +1;
                }
                break;
            case SEA:
                m = 4;
                if (goodName.equalsIgnoreCase("FOOD")) {
                    m += +1;
                }
                break;
        }
        // Each matching event applies again, so two SURPLUS events multiply the value by 9. For
        // example, a city's RUM at 8 with one DEMAND event gives 8/3 ≈ 2.67.
        for (CampaignEvent e : this.events) {
            if (e.getType() == EventType.SURPLUS && e.getObject().equalsIgnoreCase(goodName)) {
                m *= 3;
            }
            if (e.getType() == EventType.DEMAND && e.getObject().equalsIgnoreCase(goodName)) {
                m /= 3;
            }
        }
        return m;
    }

    public double getTradeDemandModifier(String goodName) {
        // Demand multiplier starting at 1. Within a type, a matching good replaces the value
        // instead of adding to it, so a village's FOOD is 1.2 and its PAPER is 0.5.
        double m = 1;
        switch (type) {
            case VILLAGE:
                if (goodName.equalsIgnoreCase("FOOD")) {
                    m = 1.2;
                }
                if (goodName.equalsIgnoreCase("LUMBER")) {
                    m = 0.8;
                }
                if (goodName.equalsIgnoreCase("METALS")) {
                    m = 0.8;
                }
                if (goodName.equalsIgnoreCase("PAPER")) {
                    m = 0.5;
                }
                if (goodName.equalsIgnoreCase("SPICES")) {
                    m = 0.5;
                }
                if (goodName.equalsIgnoreCase("WEAPONS")) {
                    m = 1.2;
                }
                break;
            case TOWN:
                if (goodName.equalsIgnoreCase("PAPER")) {
                    m = 1.2;
                }
                break;
            default:
                break;
        }
        // DEMAND events multiply by 1.5 and SURPLUS events by 0.75, once per matching event. A
        // village's FOOD with one DEMAND event becomes 1.8.
        for (CampaignEvent e : this.events) {
            if (e.getType() == EventType.DEMAND && e.getObject().equalsIgnoreCase(goodName)) {
                m *= 1.5;
            }
            if (e.getType() == EventType.SURPLUS && e.getObject().equalsIgnoreCase(goodName)) {
                m *= .75;
            }
        }
        return m;
    }

    /**
     * Services at sea cost half as much again, a multiplier of 1.5 instead of 1.
     */
    private double getCostMultiplier() {
        double m = 1;
        if (isSea())
            m += 0.5;
        return m;
    }

    /**
     * Part 0 prices a full repair per missing point: hull 50, masts 400, rigging 25. Parts 1 to 3
     * price one point of hull, masts or rigging, and give 0 when that part is undamaged; any other
     * part also gives 0. For example, 10 hull, 1 mast and 4 rigging missing give 500 + 400 + 100 =
     * 1,000, or 1,500 at sea.
     */
    public int getRepairCost(Ship ship, int part) {
        int damage;
        int c = 0;
        int h = ship.getHullMax() - ship.getHull();
        int m = ship.getMastsMax() - ship.getMasts();
        int r = ship.getRiggingMax() - ship.getRigging();
        switch (part) {
            case 0:
                c = h * 50 + m * 400 + r * 25;
                break;
            case 1:
                damage = h;
                if (damage > 0) {
                    c = 50;
                }
                break;
            case 2:
                damage = m;
                if (damage > 0) {
                    c = 400;
                }
                break;
            case 3:
                damage = r;
                if (damage > 0) {
                    c = 25;
                }
                break;
        }
        c = (int) Math.round(c * getCostMultiplier());
        return c;
    }

    public boolean canRepairShip(Ship ship, int part) {
        ShipFleet f = ((Campaign) GameApplication.getInstance().getGame()).getPlayerFleet();
        int cost = getRepairCost(ship, part);
        // A cost of 0 means there is nothing to repair, so the answer is false even though it
        // would be affordable.
        return cost != 0 && cost <= f.getWealth();
    }

    public int getCareenCost(Ship ship) {
        // Ships with fewer than 40 barnacles need no careening and cost 0. Otherwise the cost is
        // 25 per maximum hull point times the cost multiplier, so hull 80 costs 2,000, or 3,000 at
        // sea.
        return ship.getBarnacles() < 40 ? 0 : (int) Math.round(ship.getHullMax() * 25 * getCostMultiplier());
    }

    public int getCareenTime(Ship ship) {
        // Careening time is half the maximum hull, rounded, so hull 80 takes 40. When the cost is
        // 0, a fixed 15 is returned instead.
        return getCareenCost(ship) <= 0 ? 15 : (int) Math.round(ship.getHullMax() * 0.5);
    }

    public boolean canCareenShip(Ship ship) {
        ShipFleet f = ((Campaign) GameApplication.getInstance().getGame()).getPlayerFleet();
        int cost = getCareenCost(ship);
        return cost != 0 && cost <= f.getWealth();
    }

    public boolean isShipBuilderAvailable() {
        return false;
    }

    public int getSalesPrice(Campaign campaign, Ship ship) {
        int price = ship.getCost(campaign.getData());
        // Below level 10, ships costing more than 2,000 per level are refused with 0. Otherwise
        // legal ships sell for half their cost and others for a tenth. For example, at level 3 the
        // ceiling is 6,000, so a legal 5,000 ship gives 2,500 and an illegal one 500.
        if (price > level * 2000 && level < 10)
            return 0;
        return price / (ship.isLegal() ? 2 : 10);
    }

    public TradeGood getTradeGood(String name) {
        return population.getGoods().find(name);
    }

    public boolean isShipAuctionAvailable() {
        return shipyard.hasAuction();
    }

    public ShipItem getShipItem(ShipItem baseItem) {
        return shipyard.findItem(baseItem);
    }

    public int getLevel() {
        return level;
    }

    private boolean hasBanker() {
        // Players the owning empire treats as criminals get no banker. Otherwise the answer is
        // whether a BANKER-titled character exists.
        Empire p = (Empire) this.faction;
        if (p != null && p.isCriminal(((World) GameApplication.getInstance().getGame()).getPlayer().getId()))
            return false;
        try {
            population.getByTitle(CrewTitle.BANKER.toString());
            return true;
        } catch (GameException ignored) {
        }
        return false;
    }

    @Override
    public ArrayList<InterruptibleEvent> getRumorCandidates() {
        // Only events that are still unknown and random can be told as rumors.
        ArrayList<InterruptibleEvent> rumors = new ArrayList<>();
        for (CampaignEvent cp : events) {
            if (!cp.isKnown() && cp.isRandomEvent()) {
                rumors.add(cp);
            }
        }
        return rumors;
    }

    @Override
    public String getRumorText() {
        return fort.describeRumor(population);
    }

    public void resetTavern() {
        // Resets the tavern's day counter, which advance increases.
        tavern.days = 0;
    }

    @Override
    public void advance(int days) {
        // Time increases both the salon visit counter and the tavern day counter before the market
        // moves forward.
        salonVisits += days;
        tavern.days += days;
        market.advance(days, population);
        // Event points are the population size times the days. Each full 30 points triggers one
        // random event, and the last part of 30 or less triggers with probability roll(30) <
        // remainder. For example, 5 × 10 = 50 gives one sure event plus a chance of 20 against 30.
        int ap = population.size() * days;
        while (ap > 0) {
            if (ap > 30 || Dice.roll(30) < ap) {
                population.triggerRandomEvent();
            }
            ap = ap - 30;
        }
    }

    double getPirateRate() {
        // The rate is 0.5 unless the settlement has BUCCANEERS and not PIRATES, in which case it
        // is 0.25.
        return features.contains(LocationFeature.PIRATES) || !features.contains(LocationFeature.BUCCANEERS)
                ? 0.25 * 2 : 0.25;
    }

    public static TradeGood getKeyTradeGood() {
        return null;
    }

    public List<Ship> getShipAuctions() {
        return shipyard.getAuctions();
    }

    @Override
    public void addEvent(CampaignEvent event) {
        // Setting the counter to 1000 makes the next update pass the over-30 check with a very
        // high refresh chance, so a new event is soon reflected in prices, governor policy and
        // shipyard.
        super.addEvent(event);
        salonVisits = 1000;
    }

    /**
     * Picks advice once and keeps it until update clears it. A deal on a good bought at or below
     * its base price with at least 5 in stock wins with a coin flip. Otherwise a need for a good
     * selling at 1.5 times its base price or more wins with a coin flip. If neither applies,
     * generic advice is returned.
     */
    public String getMerchantAdvice(Creature interrogator) {
        if (cachedAdvice != null) {
            return cachedAdvice;
        }
        // Build list of buy/sell advice
        List<TradeGood> goods = getTradeGoods();
        ArrayList<TradeGood> buySpecials = new ArrayList<>();
        for (TradeGood p : goods) {
            if (p.getBuyPrice() <= p.getBasePrice() && p.getAmount() >= 5) {
                buySpecials.add(p);
            }
        }
        if (!buySpecials.isEmpty() && Dice.roll(2) == 0) {
            cachedAdvice = Localizer.get(R.string.adv_txt_merchant_deal,
                                         buySpecials.get(Dice.roll(buySpecials.size())).getName());
            return cachedAdvice;
        }
        buySpecials.clear();
        for (TradeGood p : goods) {
            // Base price 20 qualifies from a sell price of 30 upward.
            if (p.getSellPrice() >= p.getBasePrice() * 1.5) {
                buySpecials.add(p);
            }
        }
        if (!buySpecials.isEmpty() && Dice.roll(2) == 0) {
            cachedAdvice = Localizer.get(R.string.adv_txt_merchant_need,
                                         buySpecials.get(Dice.roll(buySpecials.size())).getName());
            return cachedAdvice;
        }
        cachedAdvice = Localizer.get(R.string.adv_txt_merchant_random);
        return cachedAdvice;
    }

    public boolean canBuyLetter() {
        return governorPolicy.canBuyLetter();
    }

    public int getLetterCost() {
        return governorPolicy.letterCost();
    }

    @SuppressWarnings("unused")
    public void storyBuyLetter() {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        Empire faction = (Empire) getFaction();
        // The letter's cost is deducted from the player fleet's gold, and the owning empire then
        // records the letter of marque for the player's id.
        campaign.getPlayerFleet().addGold(-getLetterCost());
        faction.setLetterOfMarque(campaign.getPlayer().getId());
    }

    public boolean canBuyPardon() {
        return governorPolicy.canBuyPardon();
    }

    public int getPardonCost() {
        return governorPolicy.pardonCost();
    }

    @SuppressWarnings("unused")
    public void storyBuyPardon() {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        Empire faction = (Empire) getFaction();
        // The pardon's cost is deducted from the fleet's gold, and the owning empire then grants
        // the player a pardon.
        campaign.getPlayerFleet().addGold(-getPardonCost());
        faction.grantPardon(campaign.getPlayer().getId());
    }

    public boolean canBuyCommission() {
        return governorPolicy.canBuyCommission();
    }

    public int getCommissionCost() {
        return governorPolicy.commissionCost();
    }

    @SuppressWarnings("unused")
    public void storyBuyCommission() {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        Empire faction = (Empire) getFaction();
        // Unlike letters and pardons, the commission is paid from the player's own wealth. The
        // player then gets the empire's next military rank.
        campaign.getPlayer().addWealth(-getCommissionCost());
        CreatureTrait ct = faction.getNextMilitaryRank(campaign.getPlayer().getId());
        faction.getReputation(campaign.getPlayer().getId()).setMilitaryRank(ct.getId());
    }

    public Creature getGovernor() {
        Creature c = null;
        try {
            // This uses the settlement's own getByTitle rather than the population's, and it
            // returns null when nothing is found.
            c = getByTitle(CrewTitle.GOVERNOR.toString());
        } catch (GameException ignored) {
        }
        return c;
    }

    public Creature getCharacterByPrestige() {
        Creature c = null;
        try {
            c = this.population.getCharacterByPrestige();
        } catch (GameException ignored) {
        }
        return c;
    }

    public String getDescription() {
        return attributes.get("port_txt");
    }

    public String getType() {
        return this.type.toString();
    }

    public boolean hasGovernor() {
        boolean b = false;
        try {
            // True only when the lookup neither throws nor returns null.
            if (population.getByTitle(CrewTitle.GOVERNOR.toString()) != null) {
                b = true;
            }

        } catch (GameException ignored) {
        }
        return b;
    }

    public String getFortText() {
        return fort.describe(population);
    }

    public String getResidenceText() {
        return salon.describeResidences();
    }

    public String getSalonText() {
        return salon.describeSalon();
    }

    public boolean isSalonOpen() {
        return salon.isOpen();
    }

    public CreatureGroup storySalonParty() {
        // The hostess is added first; if she is missing, an error is logged and the party goes
        // ahead without her. Then 2 plus roll(3) draws of random adults follow, and draws that
        // give null or an existing member are skipped, so the party can be smaller than the number
        // of draws.
        int size = Dice.roll(3) + 2;
        CreatureGroup group = new CreatureGroup(getId(), getFaction());
        try {
            group.add(population.getByTitle(CrewTitle.HOSTESS.toString()));
        } catch (GameException e) {
            Log.error(e);
        }
        for (int i = 0; i < size; i++) {
            Creature c = getRandomAdult();
            if (c != null && !group.hasCharacter(c)) {
                group.add(c);
            }
        }
        return group;
    }

    public int storySalonEvent() {
        return salon.pickEvent();
    }

    public Creature getMerchant() {
        Creature c = null;
        try {
            c = this.getByTitle(CrewTitle.MERCHANT.toString());
        } catch (GameException ignored) {
        }
        return c;
    }

    public String getTavernText() {
        return tavern.describeTavern();
    }

    public Creature getShipwright() {
        Creature c = null;
        try {
            c = this.getByTitle(CrewTitle.SHIPWRIGHT.toString());
        } catch (GameException ignored) {
        }
        return c;
    }

    public Boolean hasShipAuction() {
        return shipyard.hasAuction();
    }

    public String getTavernCrewText() {
        return tavern.describeCrew();
    }

    public String getTavernShipText() {
        return tavern.describeShip();
    }

}
