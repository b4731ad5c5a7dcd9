/*
 * Models a nation faction in the pirate campaign. It holds data fixed at load time (empire type,
 * contraband goods, weighted hull list and ship-name pools) beside three helper states, diplomacy,
 * war and trade, that passDays advances each game turn. Player standing is kept per creature id in
 * the inherited reputations map; encounters and captures change it, and the status methods turn it
 * into localized text. Many methods fetch the running Campaign from the GameApplication singleton,
 * so they need a game loaded. writeJson and loadReputations save and restore war weariness and
 * reputations, and writeRelations writes war and alliance pairs.
 */
package com.selralix.pirates2.empire;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.selralix.GameApplication;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Identifiable;
import com.selralix.util.Log;
import com.selralix.util.PathException;
import com.selralix.util.Strings;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.data.CampaignData;
import com.selralix.pirates2.GameData;
import com.selralix.pirates2.R;
import com.selralix.pirates2.event.CampaignEvent;
import com.selralix.pirates2.location.CampaignLocation;
import com.selralix.pirates2.location.CampaignSettlement;
import com.selralix.pirates2.location.LocationFeature;
import com.selralix.pirates2.location.LocationQuery;
import com.selralix.pirates2.location.PathFinder;
import com.selralix.pirates2.ship.Ship;
import com.selralix.pirates2.ship.ShipClass;
import com.selralix.pirates2.ship.ShipFleet;
import com.selralix.pirates2.ship.ShipHull;
import com.selralix.pirates2.ship.ShipMission;
import com.selralix.story.World;
import com.selralix.story.trade.TradeGood;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureTrait;
import com.selralix.story.faction.Faction;
import com.selralix.story.faction.Reputation;
import com.selralix.story.util.Localizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Faction with a power type and navy behaviour; wars and alliances live in the diplomacy state
 * and are read here to build text and spread reputation changes.
 */
public class Empire extends Faction {

    private static final String LOG_TAG = Empire.class.getName();

    /**
     * Package-visible so other classes in this package can read the power type directly; isActive
     * and getInfo branch on it.
     */
    final EmpireType type;
    private final ArrayList<String> contraband;
    private final ArrayList<String> shipNames;
    private final ArrayList<String> warshipNames;
    /**
     * Hull ids that getShipHull may choose, matched by index to the weights in shipProbabilities.
     */
    private final ArrayList<String> ships;
    /**
     * Weight per hull, at the same index as in ships; a hull with weight 0 is never chosen.
     */
    private final ArrayList<Integer> shipProbabilities;

    /**
     * Package-visible and built with a reference to this empire; holds the war and ally lists and
     * the warWeary counter.
     */
    final DiplomacyState diplomacy = new DiplomacyState(this);
    private final WarState warState = new WarState(this);
    private final TradeState tradeState = new TradeState(this);

    /**
     * The type string must exactly match an EmpireType constant name, or valueOf throws
     * IllegalArgumentException. The lists are stored by reference, and the capital is handed to
     * the war state rather than kept here.
     */
    @JsonCreator
    public Empire(@JsonProperty("id") String id, @JsonProperty("name") String name, @JsonProperty("adjective") String adjective,
                  @JsonProperty("type") String type, @JsonProperty("capital") String capital,
                  @JsonProperty("origins") ArrayList<String> origins,
                  @JsonProperty("contraband") ArrayList<String> contraband,
                  @JsonProperty("shipNames") ArrayList<String> shipNames, @JsonProperty("warshipNames") ArrayList<String> warshipNames,
                  @JsonProperty("ships") ArrayList<String> ships,
                  @JsonProperty("shipProbabilities") ArrayList<Integer> shipProbabilities) {
        super(id, name, adjective, origins);
        this.type = EmpireType.valueOf(type);
        this.warState.capital = capital;
        this.contraband = contraband;
        this.shipNames = shipNames;
        this.warshipNames = warshipNames;
        this.ships = ships;
        this.shipProbabilities = shipProbabilities;
    }

    /**
     * Writes only id, warWeary and reputations; wars and alliances are written apart by
     * writeRelations.
     */
    public void writeJson(JsonGenerator jg) throws IOException {
        jg.writeStartObject();
        jg.writeStringField("id", getId());
        jg.writeNumberField("warWeary", diplomacy.warWeary);
        jg.writeFieldName("reputations");
        jg.writeStartObject();
        for (Map.Entry<String, Reputation> e : this.reputations.entrySet()) {
            jg.writeFieldName(e.getKey());
            e.getValue().writeJson(jg);
        }
        jg.writeEndObject();
        jg.writeEndObject();
    }

    /**
     * Writes one object per war and one per alliance, each with the "war" or "ally" type and both
     * empire ids; any partner found in ignore is skipped.
     */
    public void writeRelations(JsonGenerator jg, ArrayList<Empire> ignore) throws IOException {
        for (Empire emp2 : diplomacy.wars) {
            if (!ignore.contains(emp2)) {
                jg.writeStartObject();
                jg.writeStringField("type", "war");
                jg.writeStringField("emp1", getId());
                jg.writeStringField("emp2", emp2.getId());
                jg.writeEndObject();
            }
        }
        for (Empire emp2 : diplomacy.allies) {
            if (!ignore.contains(emp2)) {
                jg.writeStartObject();
                jg.writeStringField("type", "ally");
                jg.writeStringField("emp1", getId());
                jg.writeStringField("emp2", emp2.getId());
                jg.writeEndObject();
            }
        }
    }

    /**
     * Rebuilds a Reputation from each field of the "reputations" object and puts it in the map,
     * replacing any entry with the same key.
     */
    public void loadReputations(JsonNode root) {
        // If the field is absent, with() supplies an empty object node, so the loop adds nothing.
        JsonNode node = root.with("reputations");
        Reputation reputation;
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> entry = fields.next();
            // Keys are trimmed and upper-cased with the US locale, so a saved key " p1 " is stored
            // as "P1".
            String key = entry.getKey().trim().toUpperCase(Locale.US);
            JsonNode snode = entry.getValue();
            reputation = new Reputation(snode);
            this.reputations.put(key, reputation);
        }
    }

    /**
     * Steps war weariness first, then diplomacy; warState runs only if a war is still on after
     * diplomacy has stepped, and trade always runs.
     */
    public void passDays(Campaign campaign, int turns) {
        if (this.isAtWar()) {
            // War weariness rises by one per turn at war and falls by one per turn at peace.
            this.diplomacy.warWeary += turns;
        } else {
            this.diplomacy.warWeary -= turns;
        }
        // Clamps at zero: weariness 3 with 5 peaceful turns gives -2, which becomes 0.
        if (this.diplomacy.warWeary < 0) {
            this.diplomacy.warWeary = 0;
        }
        this.diplomacy.passDays(turns);
        if (this.isAtWar()) {
            warState.passDays(turns);
        }
        tradeState.passDays(turns);
    }

    /**
     * Returns false with no side effects when there is no campaign or anchor, or the anchor is
     * pacific or lacks sea access. Otherwise it builds a fleet of one hull type, routes it to the
     * anchor and ties it to a new event.
     */
    boolean spawnFleet(String type, String shipType, int size, int bounty, CampaignSettlement anchor) throws GameException {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        if (campaign == null) {
            return false;
        }
        if (anchor == null) {
            return false;
        }
        if (anchor.hasFeature(LocationFeature.PACIFIC) || !anchor.hasSeaAccess()) {
            return false;
        }
        LocationQuery triangulation = campaign.getMap();
        // The event is created before the fleet exists, so the path failure branch must remove it
        // again.
        CampaignEvent evt = campaign.createEvent(type);
        evt.setLocation(anchor);
        CampaignLocation origin = triangulation.findLocation(34, Dice.roll(11) + 5);
        ArrayList<String> shipNames = new ArrayList<>();
        shipNames.add(shipType);
        ArrayList<Integer> shipSizes = new ArrayList<>();
        shipSizes.add(size);
        // A ShipClass of one hull type and one size, used only to generate this fleet.
        ShipClass sc = new ShipClass(shipNames, shipSizes);
        ShipFleet fleet = sc.generateFleet(campaign, campaign.getData(), this, origin);
        // A bounty of zero or less leaves the fleet's wealth as generateFleet set it.
        if (bounty > 0) {
            fleet.setWealth(campaign.getData(), bounty);
        }
        try {
            List<CampaignLocation> path = PathFinder.findPath(campaign.getMap(), origin, anchor, fleet);
            fleet.setMovePath(path);
        } catch (PathException ex) {
            Log.debug(LOG_TAG, "Trying to reach " + origin.getId());
            Log.error(ex);
            // Takes the fleet off the origin and drops the event, so a failed route leaves neither
            // behind.
            origin.removeForce(fleet);
            campaign.removeEvent(evt);
            return false;
        }
        // The event is activated and linked to the fleet before the fleet joins the campaign.
        evt.activate(campaign, fleet, anchor, false);
        fleet.setEvent(evt);
        campaign.add(fleet);
        return true;
    }

    public boolean isAllied(Empire nation) {
        return this.diplomacy.allies.contains(nation);
    }

    public boolean isAtWar() {
        // True while at war with at least one empire.
        return !this.diplomacy.wars.isEmpty();
    }

    public boolean isAtWar(Empire opp) {
        return this.diplomacy.wars.contains(opp);
    }

    public EmpireType getType() {
        return type;
    }

    /**
     * Read-only view; changes to the backing list still show through it.
     */
    public List<String> getShips() {
        return Collections.unmodifiableList(ships);
    }

    /**
     * Matches by name, ignoring case; a good not in the list is allowed.
     */
    public boolean isContraband(TradeGood tg) {
        for (String name : contraband) {
            if (name.equalsIgnoreCase(tg.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Weighted pick: each hull available for the mission is added as many times as its weight, and
     * one entry is chosen. With ships [A, B] and weights [3, 1], the pool is A, A, A, B. A hull id
     * that cannot be loaded makes the whole call return null, as does a pool with no entries.
     */
    public ShipHull getShipHull(GameData data, ShipMission mission) {
        ArrayList<ShipHull> possibleShips = new ArrayList<>();
        for (int i = 0; i < ships.size(); i++) {
            String name = ships.get(i);
            ShipHull ship;
            try {
                ship = data.getHull(name);
            } catch (GameException ex) {
                Log.error(ex);
                return null;
            }
            if (ship.isAvailableFor(mission)) {
                // shipProbabilities must have an entry for every index of ships that reaches here.
                int j = shipProbabilities.get(i);
                for (int k = 0; k < j; k++) {
                    possibleShips.add(ship);
                }
            }
        }
        if (possibleShips.isEmpty()) {
            return null;
        } else {
            return possibleShips.get(Dice.roll(possibleShips.size()));
        }
    }

    /**
     * Returns null, after logging a warning, when no name is left. shipNameList holds names
     * already in use, which are taken out before the pick.
     */
    public String getShipName(boolean isWarship, List<?> shipNameList) {
        String name = null;
        ArrayList<String> nameList = new ArrayList<>();
        if (shipNames != null) {
            nameList.addAll(shipNames);
        }
        if (isWarship) {
            if (warshipNames != null) {
                // Warship names are added three times, so for a warship each one is three times as
                // likely as a base name.
                nameList.addAll(warshipNames);
                nameList.addAll(warshipNames);
                nameList.addAll(warshipNames);
            }
        }
        if (nameList.isEmpty()) {
            Log.warning(LOG_TAG, "Could not create a ship name for Empire " + this.getId());
        } else {
            for (Object n : shipNameList) {
                // List.remove drops only the first equal entry, so a used warship name keeps two
                // copies. With base [Y], warship [X] and used [X], the list goes from Y, X, X, X
                // to Y, X, X.
                nameList.remove(n);
            }
            if (nameList.isEmpty()) {
                Log.warning(LOG_TAG, "Did not have a name available after sorting out ship names for Empire " + this.getId());
            } else {
                name = nameList.get(Dice.roll(nameList.size()));
            }
        }
        return name;
    }

    public boolean isCriminal(String creatureId) {
        return getReputation(creatureId).isCriminal();
    }

    public boolean hasLetterOfMarque(String creatureId) {
        return getReputation(creatureId).hasLetterOfMarque();
    }

    /**
     * A retired reputation only has its marque flag cleared and keeps its rank; any other gets
     * rank NAVY_RANK_0, the first rank after NAVY_RANK_NONE.
     */
    public void setLetterOfMarque(String creatureId) {
        Reputation reputation = getReputation(creatureId);
        if (reputation.isRetired()) {
            reputation.setMarque(false);
        } else {
            reputation.setRank("NAVY_RANK_0");
        }
    }

    public void clearCrime(String creatureId) {
        getReputation(creatureId).clearCrime();
    }

    /**
     * Inert powers return a fixed description for ids PI and MR, matched without case, and an
     * empty string for others. Active powers get a war or peace sentence, a space, then an ally
     * sentence if there are any allies.
     */
    public String getInfo() {
        if (type == EmpireType.INERT_POWER) {
            if ("PI".equalsIgnoreCase(getId())) {
                return Localizer.getString(R.string.status_txt_pi_description);
            } else if ("MR".equalsIgnoreCase(getId())) {
                return Localizer.getString(R.string.status_txt_mr_description);
            } else {
                return "";
            }
        }
        StringBuilder sb = new StringBuilder();
        // With several enemies, their names are joined and passed to the same war text used for a
        // single enemy.
        switch (this.diplomacy.wars.size()) {
            case 0:
                sb.append(Localizer.getString(R.string.status_txt_empire_peace, getName()));
                break;
            case 1:
                sb.append(Localizer.getString(R.string.status_txt_empire_war, getName(), diplomacy.wars.get(0).getName()));
                break;
            default:
                ArrayList<String> enemyNames = new ArrayList<>();
                for (Empire warEnemy : this.diplomacy.wars) {
                    enemyNames.add(warEnemy.getName());
                }
                sb.append(Localizer.getString(R.string.status_txt_empire_war, getName(), Strings.join(enemyNames)));
                break;
        }
        // The space is appended even when no ally sentence follows, so the result then ends in a
        // space.
        sb.append(' ');
        switch (this.diplomacy.allies.size()) {
            case 0:
                break;
            case 1:
                sb.append(Localizer.getString(R.string.status_txt_empire_ally, getName(), this.diplomacy.allies.get(0).getName()));
                break;
            default:
                ArrayList<String> allyNames = new ArrayList<>();
                for (Empire ally : this.diplomacy.allies) {
                    allyNames.add(ally.getName());
                }
                sb.append(Localizer.getString(R.string.status_txt_empire_ally, getName(), Strings.join(allyNames)));
                break;
        }
        return sb.toString();
    }

    /**
     * A null player id gives the generic error text. A criminal record replaces the fame text, and
     * a held rank appends a retired or serving rank phrase after the separator.
     */
    public String getStanding(String playerId) {
        if (playerId == null) {
            return Localizer.getString(R.string.default_error);
        }
        Reputation reputation = getReputation(playerId);
        String ret = Localizer.getString(R.string.status_txt_empire_standing,
                reputation.isCriminal() ? Localizer.getString(R.string.status_txt_fame_crime).toLowerCase(Locale.US) :
                        getFameText(reputation).toLowerCase(Locale.US), getAdjective());
        if (reputation.getRank() != null) {
            CreatureTrait rank = getMilitaryRank(playerId);
            if (reputation.isRetired()) {
                ret += (Strings.SEPARATOR + Localizer.getString(R.string.status_txt_empire_rank_retired, rank.getName(), getAdjective()));
            } else {
                ret += (Strings.SEPARATOR + Localizer.getString(R.string.status_txt_empire_rank, rank.getName(), getAdjective()));
            }
        }
        return ret;
    }

    /**
     * Fame levels 0 to 8 each have their own text, and any other value, negative ones too, gets
     * the level 9 text. At level 0 the text differs by whether a rank is held.
     */
    private String getFameText(Reputation reputation) {
        switch (reputation.getFameLevel()) {
            case 0:
                return reputation.getRank() == null ? Localizer.getString(R.string.status_txt_fame_0) : Localizer.getString(R.string.status_txt_fame_00);
            case 1:
                return Localizer.getString(R.string.status_txt_fame_1);
            case 2:
                return Localizer.getString(R.string.status_txt_fame_2);
            case 3:
                return Localizer.getString(R.string.status_txt_fame_3);
            case 4:
                return Localizer.getString(R.string.status_txt_fame_4);
            case 5:
                return Localizer.getString(R.string.status_txt_fame_5);
            case 6:
                return Localizer.getString(R.string.status_txt_fame_6);
            case 7:
                return Localizer.getString(R.string.status_txt_fame_7);
            case 8:
                return Localizer.getString(R.string.status_txt_fame_8);
            default:
                return Localizer.getString(R.string.status_txt_fame_9);
        }
    }

    /**
     * Returns true when the player holds this empire's letter of marque, after setting the marque
     * flag. Otherwise it adds 1 infamy, or 2 for a fleet on a treasure mission, and returns false.
     */
    public boolean onFleetEncounter(ShipFleet fleet) {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        Creature player = campaign.getPlayer();
        Reputation reputation = getReputation(player.getId());
        if (hasLetterOfMarque(player.getId())) {
            reputation.setMarque(true);
            return true;
        } else {
            reputation.addInfamy(1);
            if (fleet.getMission() == ShipMission.TREASURE) {
                reputation.addInfamy(1);
            }
            return false;
        }
    }

    /**
     * Infamy is the hull's notoriety when positive, else 1; a warship adds its notoriety again.
     * Notoriety 3 on a warship gives 6, while notoriety 0 on a warship gives 1.
     */
    public void onShipTaken(Ship ship) {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        Creature player = campaign.getPlayer();
        Reputation reputation = getReputation(player.getId());
        int infamyAmount = 1;
        if (ship.getShipType().getNotoriety() > 0) {
            infamyAmount = ship.getShipType().getNotoriety();
        }
        if (ship.isWarship()) {
            infamyAmount += ship.getShipType().getNotoriety();
        }
        reputation.addInfamy(infamyAmount);
        for (Empire allyNation : this.diplomacy.allies) {
            // Each ally adds Math.min(1, infamyAmount / 2): 6 infamy gives 1, and 1 infamy gives 0
            // through integer division.
            allyNation.getReputation(player.getId()).addInfamy(Math.min(1, infamyAmount / 2));
        }
        // Enemies of this empire that gave the player a letter of marque reward the capture with
        // merit equal to the full infamy.
        for (Empire warNation : this.diplomacy.wars) {
            if (warNation.hasLetterOfMarque(player.getId())) {
                warNation.getReputation(player.getId()).addMerit(infamyAmount);
            }
        }
    }

    /**
     * Delegates to the diplomacy state, which owns the war list read by isAtWar.
     */
    public void setWar(Empire empire) {
        this.diplomacy.declareWar(empire);
    }

    public void setAlly(Empire empire) {
        this.diplomacy.declareAlly(empire);
    }

    /**
     * Checks in order: the player's own marque with this empire, then the first ally that granted
     * a marque, then the first enemy that did. Only when none applies is the text picked from
     * hostile, friendly or neutral standing.
     */
    public String getPrivateeringReport() {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        Creature player = campaign.getPlayer();
        Reputation reputation = getReputation(player.getId());
        if (!reputation.hasLetterOfMarque()) {
            for (Empire ally : diplomacy.allies) {
                if (ally.getReputation(player.getId()).hasLetterOfMarque()) {
                    return Localizer.getString(R.string.combat_txt_status_ally, getAdjective(), ally.getName());
                }
            }
            for (Empire enemy : diplomacy.wars) {
                if (enemy.getReputation(player.getId()).hasLetterOfMarque()) {
                    return Localizer.getString(R.string.combat_txt_status_enemy, enemy.getAdjective());
                }
            }
            return isHostile(player.getId()) ? Localizer.getString(R.string.combat_txt_status_hostile, getAdjective())
                    : isFriendly(player.getId()) ? Localizer.getString(R.string.combat_txt_status_respect, getAdjective())
                    : Localizer.getString(R.string.combat_txt_status_neutral, getAdjective());
        }
        return Localizer.getString(R.string.combat_txt_status_friend, getName());
    }

    /**
     * Only major and minor powers count as active; other types such as INERT_POWER do not.
     */
    public boolean isActive() {
        return type == EmpireType.MAJOR_POWER || type == EmpireType.MINOR_POWER;
    }

    /**
     * A null or empty stored rank id falls back to the NAVY_RANK_NONE trait.
     */
    public CreatureTrait getMilitaryRank(String creatureId) {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        CampaignData data = (CampaignData) campaign.getData();
        String rankName = getReputation(creatureId).getRank();
        if (rankName != null && !rankName.isEmpty()) {
            return data.getTrait(rankName);
        }
        return data.getTrait("NAVY_RANK_NONE");
    }

    /**
     * Steps one rank up the chain from NAVY_RANK_NONE through NAVY_RANK_0 to NAVY_RANK_9, so
     * NAVY_RANK_3 gives NAVY_RANK_4. NAVY_RANK_9 and any id not in the chain both give
     * NAVY_RANK_9.
     */
    public CreatureTrait getNextMilitaryRank(String creatureId) {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        CampaignData data = (CampaignData) campaign.getData();
        CreatureTrait rank = getMilitaryRank(creatureId);
        if (rank.getId().equalsIgnoreCase("NAVY_RANK_NONE")) {
            return data.getTrait("NAVY_RANK_0");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_0")) {
            return data.getTrait("NAVY_RANK_1");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_1")) {
            return data.getTrait("NAVY_RANK_2");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_2")) {
            return data.getTrait("NAVY_RANK_3");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_3")) {
            return data.getTrait("NAVY_RANK_4");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_4")) {
            return data.getTrait("NAVY_RANK_5");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_5")) {
            return data.getTrait("NAVY_RANK_6");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_6")) {
            return data.getTrait("NAVY_RANK_7");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_7")) {
            return data.getTrait("NAVY_RANK_8");
        } else if (rank.getId().equalsIgnoreCase("NAVY_RANK_8")) {
            return data.getTrait("NAVY_RANK_9");
        }
        return data.getTrait("NAVY_RANK_9");
    }

    /**
     * Crime level -1 means no standing, and 0 to 8 map to their own texts. Any other value, above
     * 8 or below -1, shares the level 8 text.
     */
    public String getCrimeText(String creatureId) {
        switch (getReputation(creatureId).getCrimeLevel()) {
            case -1:
                return Localizer.getString(R.string.status_txt_standing_none);
            case 0:
                return Localizer.getString(R.string.status_txt_standing_0);
            case 1:
                return Localizer.getString(R.string.status_txt_standing_1);
            case 2:
                return Localizer.getString(R.string.status_txt_standing_2);
            case 3:
                return Localizer.getString(R.string.status_txt_standing_3);
            case 4:
                return Localizer.getString(R.string.status_txt_standing_4);
            case 5:
                return Localizer.getString(R.string.status_txt_standing_5);
            case 6:
                return Localizer.getString(R.string.status_txt_standing_6);
            case 7:
                return Localizer.getString(R.string.status_txt_standing_7);
            case 8:
                return Localizer.getString(R.string.status_txt_standing_8);
            default:
                return Localizer.getString(R.string.status_txt_standing_8);
        }
    }

    /**
     * Returns the same fixed title for every empire.
     */
    public String getHeadOfState() {
        return "King";
    }

    /**
     * Uses the player's military rank when there is one; a null rank falls back to the TITLE_MALE
     * trait, and World.EMPTY_FACTION if that lookup throws.
     */
    public Object getPlayerRank() {
        Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
        CreatureTrait rank = getMilitaryRank(campaign.getPlayer().getId());
        Identifiable trait;
        if (rank == null) {
            try {
                trait = campaign.getData().getTrait("TITLE_MALE");
            } catch (GameException ex) {
                trait = World.EMPTY_FACTION;
            }
        } else {
            trait = rank;
        }
        return trait;
    }
}
