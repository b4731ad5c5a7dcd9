/*
 * Builds randomised ships and fleets from a template that pairs ship-mission names with maximum
 * counts. generateFleet walks the template and creates the first ship of each group with
 * createShip, which asks the owning faction for a hull. Later ships in the group go through
 * createShipWithHull and reuse the previous ship's hull. createShipWithHull settles the final
 * owner and mission, builds the ship and hands it to one per-mission setup routine. That routine
 * fits cannons and armament, adds a captain and crew groups, and loads gold, powder, food and
 * cargo in a fixed order. Failures during setup are logged and become a null ship, which
 * generateFleet skips.
 */
package com.selralix.pirates2.ship;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Log;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.Encounter.CrewType;
import com.selralix.pirates2.Encounter.GameData;
import com.selralix.pirates2.crew.CrewTitle;
import com.selralix.pirates2.empire.Empire;
import com.selralix.pirates2.location.CampaignLocation;
import com.selralix.pirates2.location.CampaignSettlement;
import com.selralix.story.World;
import com.selralix.story.trade.TradeGood;
import com.selralix.story.people.CrewMember;
import com.selralix.story.creature.CharacterPool;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.factory.CreatureException;
import com.selralix.story.creature.factory.CreatureFactory;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This is the template to generate ships and fleets based on the faction.
 */
@SuppressWarnings("unused")
public class ShipClass {
    /**
     * Tag passed to Log.w when a faction has no hull for the requested mission.
     */
    private static final String LOG_TAG = ShipClass.class.getName();
    /**
     * Mission names read from the JSON "ships" property. Entry i pairs with shipNumbers at the
     * same index, and entry 0 also sets the mission of the whole fleet.
     */
    private ArrayList<String> shipNames = new ArrayList<>();
    /**
     * Upper bounds for how many ships of each mission to roll, aligned by index with shipNames. It
     * needs at least as many entries as shipNames, or generateFleet throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<Integer> shipNumbers = new ArrayList<>();

    /**
     * Jackson uses this constructor when it reads a template. The lists are stored as given and
     * replace the empty defaults, so a property missing from the JSON leaves its field null.
     */
    @JsonCreator
    public ShipClass(@JsonProperty("ships") ArrayList<String> shipNames,
                     @JsonProperty("shipNumbers") ArrayList<Integer> numbers) {
        this.shipNames = shipNames;
        shipNumbers = numbers;
    }

    /**
     * This method generates an appropriate combination of ships for this Ship Class, and returns the fleet
     * @param location The CampaignLocation to place this ship
     * @param owner The Faction that owns this ship
     * @return The new ShipFleet
     */
    public ShipFleet generateFleet(Campaign campaign, GameData data, Empire owner, CampaignLocation location) {
        // n holds the template maximum for the current entry and cnt holds the rolled count.
        int n, cnt;
        ShipFleet fleet = new ShipFleet();
        Ship newShip = null;
        // Each template entry becomes a group of ships that share one mission.
        for (int i = 0; i < shipNames.size(); i++) {
            String name = shipNames.get(i);
            n = shipNumbers.get(i);
            // The roll bound is the template count plus one; for a count of 3 the roll is
            // Dice.roll(4). A result of 0 is kept for later entries, so those entries may add no
            // ships.
            cnt = Dice.roll(n + 1);
            // Entry 0 decides the fleet's mission, so it is forced to have at least one ship: a
            // roll of 0 there becomes 1.
            if ((i == 0) && (cnt == 0))
                cnt = 1;
            // Reset for each entry so that the first ship of every group picks its own hull from
            // the faction.
            newShip = null;
            for (int j = 0; j < cnt; j++) {
                // The first ship of a group gets a hull chosen by the faction, and later ships
                // reuse that ship's hull type, so every ship in a group has the same hull. If an
                // attempt returned null, the next pass retries with createShip.
                if (newShip == null)
                    newShip = createShip(campaign, data, ShipMission.fromName(name), owner, location);
                else
                    newShip = createShipWithHull(campaign, data, ShipMission.fromName(name), newShip.getShipType(), owner, location);
                // Setup failures come back as null and are skipped, so the fleet may hold fewer
                // ships than were rolled, or none at all.
                if (newShip != null)
                    fleet.add(newShip);
            }
        }
        // The mission is taken from entry 0 whether or not any of its ships were created. An empty
        // shipNames list throws IndexOutOfBoundsException here.
        fleet.setMission(ShipMission.fromName(shipNames.get(0)));
        // Each ship was already built with this location; this call places the fleet itself there.
        fleet.setLocation(location);
        return fleet;
    }

    /**
     * This method creates an appropriate Ship for this Ship Class, and returns it
     *
     * @param location The CampaignLocation to place this ship
     * @param owner    The Faction that owns this ship
     * @return The new Ship
     * @throws IllegalArgumentException if the owner is null
     */
    private static Ship createShip(Campaign campaign, GameData data, ShipMission mission, Empire owner, CampaignLocation location) {
        // Local copy, so the pirate substitution below leaves the parameter as it was.
        Empire faction = owner;
        // A null owner is rejected before any lookup, because the getId() call below needs a
        // faction.
        if (faction == null)
            throw new IllegalArgumentException("Illegal generateship owner set");
        // Pirate missions belong to the campaign's "PI" faction whatever owner was requested. If
        // that lookup throws GameException, it is logged and the original owner is kept.
        if (mission == ShipMission.PIRATE)
            try {
                // The cast assumes the campaign returns an Empire for this id.
                faction = (Empire) campaign.getFaction("PI");
            } catch (GameException ex) {
                Log.e(ex);
            }
        // A faction whose id is "NA", in any letter case, gets the NATIVE mission. That mission
        // then decides both the hull lookup and the setup routine.
        if ("NA".equalsIgnoreCase(faction.getId()))
            mission = ShipMission.NATIVE;
        // The faction chooses the hull from its own options for the mission as settled above.
        final ShipHull shipHull = faction.getShipHull(data, mission);
        // A faction without a hull for this mission yields no ship. The warning names the faction
        // and the mission, and the caller gets null.
        if (shipHull == null) {
            Log.w(LOG_TAG, faction.getName() + " has no ships of class " + mission);
            return null;
        }
        // The settled faction and mission are passed on. createShipWithHull repeats the same
        // checks because generateFleet also calls it directly for repeat ships.
        return createShipWithHull(campaign, data, mission, shipHull, faction, location);
    }

    /**
     * This method creates an appropriate Ship for this Ship Class, and returns it
     *
     * @param location The CampaignLocation to place this ship
     * @param owner    The Faction that owns this ship
     * @return The new Ship
     * @throws IllegalArgumentException if the owner is null
     */
    public static Ship createShipWithHull(Campaign campaign, GameData data, ShipMission mission, ShipHull shipHull, Empire owner, CampaignLocation location) {
        // Same owner check and pirate and native handling as in createShip, because generateFleet
        // reaches this method directly with a known hull.
        Empire faction = owner;
        if (faction == null)
            throw new IllegalArgumentException("Illegal generateship owner set with hull");
        if (mission == ShipMission.PIRATE)
            try {
                faction = (Empire) campaign.getFaction("PI");
            } catch (GameException ex) {
                Log.e(ex);
            }
        if ("NA".equalsIgnoreCase(faction.getId()))
            mission = ShipMission.NATIVE;

        // The builder gets the final faction and a naval flag derived from the settled mission. A
        // pirate or native override therefore changes ownership and naval status too.
        Ship newShip = ShipBuilder.builder()
                .withHull(shipHull)
                .withLocation(location)
                .withOwner(faction)
                .withNaval(isNavalMission(mission))
                .build();
        // The mission is stored before any setup, because equipArmament reads it back from the
        // ship to decide on special shot.
        newShip.setMission(mission);

        // Runs once the mission is set, before the mission-specific routine.
        prepareShip(data, newShip);

        // Step 3: Add equipment
        // Step 4: Add crew
        // Step 5: Add goods
        try {
            // Each mission maps to one setup routine, and several missions share the warship and
            // merchant routines. A mission without a case falls to default, and the method returns
            // null.
            switch (mission) {
                case PLAYER:
                    // The player routine takes the campaign itself so it can reach the player
                    // creature. The other routines get only the campaign's character pool.
                    return setupPlayerShip(campaign, data, newShip);
                case WARSHIP:
                case PIRATE_HUNTER:
                case TROOPSHIP:
                case PATROL:
                    return setupWarship(campaign.getCharacters(), data, newShip, faction, location);
                case TREASURE:
                    return setupTreasureShip(campaign.getCharacters(), data, newShip, faction, location);
                case MERCHANT:
                case PACKET:
                case COURIER:
                case BARGE:
                    return setupMerchantShip(campaign.getCharacters(), data, newShip, faction, location);
                case SMUGGLER:
                    return setupSmugglerShip(campaign.getCharacters(), data, newShip, faction, location);
                case COLONISTS:
                    return setupColonistShip(campaign.getCharacters(), data, newShip, faction, location);
                case SLAVER:
                    return setupSlaverShip(campaign.getCharacters(), data, newShip, faction, location);
                case PIRATE:
                    return setupPirateShip(campaign.getCharacters(), data, newShip, faction, location);
                case NATIVE:
                    // The native routine is the only one that does not receive the location.
                    return setupNativeShip(campaign.getCharacters(), data, newShip, faction);
                default:
                    break;
            }
        } catch (GameException | CreatureException ex) {
            Log.e(ex);
        }
        // Reached after a logged exception or an unmatched mission. Callers must handle null.
        return null;
    }

    /**
     * Decides the naval flag given to the builder and whether equipArmament may add grapeshot and
     * chainshot. Only TREASURE, WARSHIP, PIRATE_HUNTER, TROOPSHIP and PATROL return true.
     */
    private static boolean isNavalMission(ShipMission mission) {
        switch (mission) {
            case TREASURE:
            case WARSHIP:
            case PIRATE_HUNTER:
            case TROOPSHIP:
            case PATROL:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupPlayerShip(Campaign campaign, GameData data, Ship newShip) throws GameException {
        // Capacity is read before cannons, armament and crew are added, so the food amount below
        // follows the free space of the bare ship.
        int cargo = newShip.getAvailableCapacity();
        // Level 0 fills every broadside, bow and stern cannon slot.
        equipCannons(data, newShip, 0);
        // At level 4, swivel guns and boats come only from a half-gun-slot roll above 4. Special
        // shot depends only on the mission being naval.
        equipArmament(data, newShip, 4);
        Creature c = campaign.getPlayer();
        // The player joins as a character before the crew is sized, so the player takes one place
        // of the crew capacity in addCrewMembers.
        newShip.add(c);
        // Level 3 with random false: the crew group starts at free capacity, and the two groups
        // get the fixed values 2 and 1 instead of rolled ones.
        addCrewMembers(newShip, 3, CrewType.PIRATES, false);
        // The first mate comes from the ship's own officer logic. The two acquaintance calls that
        // follow make the relation hold both ways.
        Creature officer = newShip.addOfficer(CrewTitle.FIRSTMATE.toString(), campaign.getCharacters(), data);
        officer.setAcquainted(c);
        c.setAcquainted(officer);
        // Example: a capacity of 30 read earlier gives Dice.roll(10) + 1 food.
        int q = Dice.roll(cargo / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), q);
        // The player ship always starts with exactly one unit of powder, whatever its cannon
        // count.
        newShip.getGoods().addItemAmount(data.getGood("POWDER"), 1);
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupMerchantShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        // lvl sets how lightly the ship is armed. Higher levels fit fewer cannons and less
        // armament, and levels above 4 get no guns from equipCannons. The same lvl also raises the
        // gold roll and shapes the crew.
        int lvl = Dice.roll(4) + 1;
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        // The captain comes from the merchant captain template and is owned by the final faction.
        // It is added before crew sizing, so it takes one place of the crew capacity.
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_MERCHANT"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        // Number of specialist draws, between 1 and 3 by the ship's crew size.
        int maxcrew = getCrewScale(newShip);
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(10)) {
                    case 0:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_CARPENTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 1:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_RIGGER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 2:
                    case 3:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 4:
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_QUARTERMASTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 6:
                    case 7:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SAILOR"), characterPool, data).withOwner(owner).build());
                        break;
                    default:
                        switch (Dice.roll(3)) {
                            case 1:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                                break;
                            case 2:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_COOK"), characterPool, data).withOwner(owner).build());
                                break;
                            default:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                                break;
                        }
                }
            }
        }
        // Crew groups follow the same lvl as the equipment. Levels 1 and 2 top up to half the
        // maximum crew, level 3 starts from the ship's cannon count, level 4 adds only gun crew,
        // and higher levels give no gun crew.
        addCrewMembers(newShip, lvl, CrewType.SAILORS, true);
        // Example: lvl 3 and a roll of 2 give (2 + 3) * 50 = 250, plus a roll under 100, say 40,
        // for 290 gold. On difficulty 2, integer division leaves 145.
        int gold = ((Dice.roll(6) + lvl) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        // Gold is loaded before food, so it uses up capacity before the food and cargo rolls read
        // it.
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        // Powder is added after the cannons are fitted, because its amount scales with the ship's
        // cannon count.
        addPowder(data, newShip);
        // The space left after equipment, crew and gold drives the food roll: with 60 free, food
        // is Dice.roll(20) + 1.
        int q = newShip.getAvailableCapacity();
        int food = Dice.roll(q / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        // q now holds the space left after food.
        q -= food;
        // Only a ship created at a settlement may carry the key trade good, and only when that
        // good is not contraband for the location's faction.
        if (location.isSettlement()) {
            // Adding one keeps the roll bound above zero when food took all the remaining space.
            // With 10 left, the bound is 11.
            q += 1;
            int offsetCargo;
            // This roll happens before the 50 percent check, so one roll is used even when no key
            // good is loaded.
            offsetCargo = Dice.roll(q);
            if (Dice.roll(100) < 50) {
                // The key good comes from a static CampaignSettlement call and is not looked up on
                // this location.
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                // The cast assumes the location's faction is an Empire. A null good skips loading
                // entirely.
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        // Capacity is read again so the main cargo is sized to the space left after the key good.
        // The + 1 keeps the bound positive on a full ship.
        q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // One good is picked from ten cases of equal weight, and it receives the whole rolled
        // amount q.
        switch (Dice.roll(10)) {
            case 0:
                newShip.getGoods().addItemAmount(data.getGood("SUGAR"), q);
                break;
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("SPICES"), q);
                break;
            case 2:
                newShip.getGoods().addItemAmount(data.getGood("LUMBER"), q);
                break;
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("COTTON"), q);
                break;
            case 4:
                newShip.getGoods().addItemAmount(data.getGood("RUM"), q);
                break;
            case 5:
                newShip.getGoods().addItemAmount(data.getGood("TOBACCO"), q);
                break;
            case 6:
                newShip.getGoods().addItemAmount(data.getGood("TEXTILES"), q);
                break;
            case 7:
                newShip.getGoods().addItemAmount(data.getGood("FOOD"), q);
                break;
            case 8:
                newShip.getGoods().addItemAmount(data.getGood("PAPER"), q);
                break;
            case 9:
                newShip.getGoods().addItemAmount(data.getGood("METALS"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupSmugglerShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        // There is no + 1 here, so for the same roll a smuggler's level is one lower than a
        // merchant's. That means heavier armament and, in addCrewMembers, a different crew rule.
        int lvl = Dice.roll(4);
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        // Smugglers get a pirate captain but keep the owner that was passed in. Their crew groups
        // below are of pirate type.
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_PIRATE"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        int maxcrew = getCrewScale(newShip);
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(10)) {
                    case 0:
                    case 1:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 2:
                    case 3:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_QUARTERMASTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 4:
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SAILOR"), characterPool, data).withOwner(owner).build());
                        break;
                    default:
                        switch (Dice.roll(4)) {
                            case 0:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                                break;
                            case 1:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                                break;
                            case 2:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_CARPENTER"), characterPool, data).withOwner(owner).build());
                                break;
                            case 3:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_RIGGER"), characterPool, data).withOwner(owner).build());
                                break;
                            default:
                                break;
                        }
                }
            }
        }
        // random is true, so both the group sizes and the values given to each group are rolled.
        addCrewMembers(newShip, lvl, CrewType.PIRATES, true);
        int gold = ((Dice.roll(6) + lvl) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        // A single powder roll scaled by cannons: 45 cannons give Dice.roll(2) + 1.
        addPowder(data, newShip);
        int q = newShip.getAvailableCapacity();
        int food = Dice.roll(q / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        q -= food;
        // Same key-good rule as merchants: a settlement location only, and the good must not be
        // contraband there.
        if (location.isSettlement()) {
            q += 1;
            int offsetCargo;
            offsetCargo = Dice.roll(q);
            if (Dice.roll(100) < 50) {
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // Seven cargo choices. Sugar, lumber and food, which the merchant table offers, are not
        // among them.
        switch (Dice.roll(7)) {
            case 0:
                newShip.getGoods().addItemAmount(data.getGood("SPICES"), q);
                break;
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("COTTON"), q);
                break;
            case 2:
                newShip.getGoods().addItemAmount(data.getGood("RUM"), q);
                break;
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("TOBACCO"), q);
                break;
            case 4:
                newShip.getGoods().addItemAmount(data.getGood("TEXTILES"), q);
                break;
            case 5:
                newShip.getGoods().addItemAmount(data.getGood("PAPER"), q);
                break;
            case 6:
                newShip.getGoods().addItemAmount(data.getGood("METALS"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupColonistShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        int i;
        // Same level range as merchants.
        int lvl = Dice.roll(4) + 1;
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_MERCHANT"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        // One more specialist draw than a merchant of the same crew size gets.
        int maxcrew = getCrewScale(newShip) + 1;
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(10)) {
                    case 0:
                    case 1:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_CARPENTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 2:
                    case 3:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_RIGGER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 4:
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 6:
                    case 7:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_QUARTERMASTER"), characterPool, data).withOwner(owner).build());
                        break;
                    default:
                        switch (Dice.roll(6)) {
                            case 0:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                                break;
                            case 1:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                                break;
                            case 2:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_COOK"), characterPool, data).withOwner(owner).build());
                                break;
                            case 3:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SAILOR"), characterPool, data).withOwner(owner).build());
                                break;
                            case 4:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SERGEANT"), characterPool, data).withOwner(owner).build());
                                break;
                            case 5:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SURGEON"), characterPool, data).withOwner(owner).build());
                                break;
                            default:
                                break;
                        }
                }
            }
        }
        // Sailor crew sized by the same lvl as the equipment.
        addCrewMembers(newShip, lvl, CrewType.SAILORS, true);
        int gold = ((Dice.roll(6) + lvl) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        addPowder(data, newShip);
        // i tracks free space for the food and key-good rolls. q is separate and is read again
        // from the ship for the main cargo.
        i = newShip.getAvailableCapacity();
        int food = Dice.roll(i / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        i -= food;
        if (location.isSettlement()) {
            i += 1;
            int offsetCargo;
            offsetCargo = Dice.roll(i);
            if (Dice.roll(100) < 50) {
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        int q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // Cases 0 and 1 both load food, so food is twice as likely as any other good.
        switch (Dice.roll(7)) {
            case 0:
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("FOOD"), q);
                break;
            case 2:
                newShip.getGoods().addItemAmount(data.getGood("SUGAR"), q);
                break;
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("LUMBER"), q);
                break;
            case 4:
                newShip.getGoods().addItemAmount(data.getGood("TEXTILES"), q);
                break;
            case 5:
                newShip.getGoods().addItemAmount(data.getGood("PAPER"), q);
                break;
            case 6:
                newShip.getGoods().addItemAmount(data.getGood("METALS"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupTreasureShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        int i;
        // Subtracting 3 and clamping turns any roll under 3 into level 0, so treasure ships lean
        // toward full cannon slots.
        int lvl = Dice.roll(4) - 3;
        if (lvl < 0)
            lvl = 0;
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        // A naval captain, in line with the naval flag that TREASURE sets in the builder.
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_NAVAL"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        int maxcrew = getCrewScale(newShip) + 1;
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(11)) {
                    case 0:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                        break;
                    case 1:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                        break;
                    case 2:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_COOK"), characterPool, data).withOwner(owner).build());
                        break;
                    case 3:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SAILOR"), characterPool, data).withOwner(owner).build());
                        break;
                    case 4:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SERGEANT"), characterPool, data).withOwner(owner).build());
                        break;
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SURGEON"), characterPool, data).withOwner(owner).build());
                        break;
                    case 6:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_GUNNER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 7:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_CARPENTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 8:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_RIGGER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 9:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 10:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_QUARTERMASTER"), characterPool, data).withOwner(owner).build());
                        break;
                    default:
                        break;
                }
            }
        }
        // The clamped level is passed through, so at level 0 the crew and gun crew are filled
        // toward the maximum crew.
        addCrewMembers(newShip, lvl, CrewType.SAILORS, true);
        // Example: at lvl 0, a roll of 4 gives 200 plus a roll under 100.
        int gold = ((lvl + Dice.roll(6)) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        addPowder(data, newShip);
        i = newShip.getAvailableCapacity();
        int food = Dice.roll(i / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        i -= food;
        if (location.isSettlement()) {
            i += 1;
            int offsetCargo;
            offsetCargo = Dice.roll(i);
            if (Dice.roll(100) < 50) {
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        int q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // Eleven cases: five goods with two cases each, and case 10 adds more GOLD on top of the
        // gold already loaded.
        switch (Dice.roll(11)) {
            case 0:
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("SPICES"), q);
                break;
            case 2:
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("COTTON"), q);
                break;
            case 4:
            case 5:
                newShip.getGoods().addItemAmount(data.getGood("TOBACCO"), q);
                break;
            case 6:
            case 7:
                newShip.getGoods().addItemAmount(data.getGood("TEXTILES"), q);
                break;
            case 8:
            case 9:
                newShip.getGoods().addItemAmount(data.getGood("METALS"), q);
                break;
            case 10:
                newShip.getGoods().addItemAmount(data.getGood("GOLD"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupWarship(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        int i;
        // Same clamp as treasure ships: rolls under 3 become level 0.
        int lvl = Dice.roll(4) - 3;
        if (lvl < 0)
            lvl = 0;
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_NAVAL"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        int maxcrew = getCrewScale(newShip) + 1;
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(8)) {
                    case 0:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                        break;
                    case 1:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                        break;
                    case 2:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SAILOR"), characterPool, data).withOwner(owner).build());
                        break;
                    case 3:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SERGEANT"), characterPool, data).withOwner(owner).build());
                        break;
                    case 4:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SURGEON"), characterPool, data).withOwner(owner).build());
                        break;
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_GUNNER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 6:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 7:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_QUARTERMASTER"), characterPool, data).withOwner(owner).build());
                        break;
                    default:
                        break;
                }
            }
        }
        // Always level 0 whatever lvl is, so warship crews fill toward the maximum even when the
        // equipment level varies.
        addCrewMembers(newShip, 0, CrewType.SAILORS, true);
        int gold = ((lvl + Dice.roll(6)) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        // Powder is added twice. Each call rolls separately against cannons / 20 and adds one, so
        // a warship gets at least 2 even with few cannons.
        addPowder(data, newShip);
        addPowder(data, newShip);
        i = newShip.getAvailableCapacity();
        int food = Dice.roll(i / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        i -= food;
        if (location.isSettlement()) {
            i += 1;
            int offsetCargo;
            offsetCargo = Dice.roll(i);
            if (Dice.roll(100) < 50) {
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        int q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // Five cases: food and weapons are each twice as likely as rum.
        switch (Dice.roll(5)) {
            case 0:
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("FOOD"), q);
                break;
            case 2:
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("WEAPONS"), q);
                break;
            case 4:
                newShip.getGoods().addItemAmount(data.getGood("RUM"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupPirateShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        int i;
        // Fixed at 0, so pirate ships always get every cannon slot and level-0 armament.
        int lvl = 0;
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        // A pirate captain owned by the faction that createShipWithHull settled, which is "PI"
        // unless that lookup failed.
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_PIRATE"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        int maxcrew = getCrewScale(newShip);
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(8)) {
                    case 0:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                        break;
                    case 1:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SAILOR"), characterPool, data).withOwner(owner).build());
                        break;
                    case 2:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_GUNNER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 3:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_RIGGER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 4:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_CARPENTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 6:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_QUARTERMASTER"), characterPool, data).withOwner(owner).build());
                        break;
                    default:
                        switch (Dice.roll(4)) {
                            case 1:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                                break;
                            case 2:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SERGEANT"), characterPool, data).withOwner(owner).build());
                                break;
                            case 4:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_SURGEON"), characterPool, data).withOwner(owner).build());
                                break;
                            default:
                                break;
                        }
                }
            }
        }
        // Pirate crew at level 0 fills toward the maximum crew, with rolled group values.
        addCrewMembers(newShip, 0, CrewType.PIRATES, true);
        // With lvl 0 the gold is Dice.roll(6) * 50 plus a roll under 100, halved on difficulty 2.
        int gold = ((Dice.roll(6) + lvl) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        // Two separate powder rolls, as for warships.
        addPowder(data, newShip);
        addPowder(data, newShip);
        i = newShip.getAvailableCapacity();
        int food = Dice.roll(i / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        i -= food;
        if (location.isSettlement()) {
            i += 1;
            int offsetCargo;
            offsetCargo = Dice.roll(i);
            if (Dice.roll(100) < 50) {
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        int q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // Seven goods, with the same table as slavers.
        switch (Dice.roll(7)) {
            case 0:
                newShip.getGoods().addItemAmount(data.getGood("SUGAR"), q);
                break;
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("SPICES"), q);
                break;
            case 2:
                newShip.getGoods().addItemAmount(data.getGood("LUMBER"), q);
                break;
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("COTTON"), q);
                break;
            case 4:
                newShip.getGoods().addItemAmount(data.getGood("RUM"), q);
                break;
            case 5:
                newShip.getGoods().addItemAmount(data.getGood("TOBACCO"), q);
                break;
            case 6:
                newShip.getGoods().addItemAmount(data.getGood("TEXTILES"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * This method prepares the already constructed ship for action, and returns it
     *
     * @param newShip The Ship to set up
     * @return The readied Ship
     */
    private static Ship setupSlaverShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner, CampaignLocation location) throws GameException, CreatureException {
        int i;
        // Merchant-style level range and merchant captain.
        int lvl = Dice.roll(4) + 1;
        equipCannons(data, newShip, lvl);
        equipArmament(data, newShip, lvl);
        Creature c = CreatureFactory.create(data.getCreatureTemplate("CAPTAIN_MERCHANT"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        int maxcrew = getCrewScale(newShip);
        for (int j = 0; j < maxcrew; j++) {
            if (Dice.roll(100) < 0) {
                switch (Dice.roll(10)) {
                    case 0:
                    case 1:
                    case 2:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_CARPENTER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 3:
                    case 4:
                    case 5:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_RIGGER"), characterPool, data).withOwner(owner).build());
                        break;
                    case 6:
                    case 7:
                    case 8:
                        newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_BOATSWAIN"), characterPool, data).withOwner(owner).build());
                        break;
                    case 9:
                        switch (Dice.roll(3)) {
                            case 0:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_PILOT"), characterPool, data).withOwner(owner).build());
                                break;
                            case 1:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_NAVIGATOR"), characterPool, data).withOwner(owner).build());
                                break;
                            case 2:
                                newShip.add(CreatureFactory.create(data.getCreatureTemplate("CREW_COOK"), characterPool, data).withOwner(owner).build());
                                break;
                            default:
                                break;
                        }
                    default:
                        break;
                }
            }
        }
        // Sailor crew sized by lvl with rolled values, as for merchants.
        addCrewMembers(newShip, lvl, CrewType.SAILORS, true);
        int gold = ((Dice.roll(6) + lvl) * 50) + Dice.roll(100);
        if (World.getDifficulty() == 2)
            gold /= 2; // Only have half the gold on hard difficulty
        newShip.getGoods().addItemAmount(data.getGood("GOLD"), gold);
        // Unlike the other armed routines, this one makes no addPowder call, so it moves from gold
        // straight to food.
        i = newShip.getAvailableCapacity();
        int food = Dice.roll(i / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        i -= food;
        if (location.isSettlement()) {
            i += 1;
            int offsetCargo;
            offsetCargo = Dice.roll(i);
            if (Dice.roll(100) < 50) {
                TradeGood tg = CampaignSettlement.getKeyTradeGood();
                if (tg != null && !((Empire)location.getFaction()).isContraband(tg))
                    newShip.getGoods().addItemAmount(tg, offsetCargo);
            }
        }
        int q = Dice.roll(newShip.getAvailableCapacity() + 1);
        // Same seven-good table as pirate ships.
        switch (Dice.roll(7)) {
            case 0:
                newShip.getGoods().addItemAmount(data.getGood("SUGAR"), q);
                break;
            case 1:
                newShip.getGoods().addItemAmount(data.getGood("SPICES"), q);
                break;
            case 2:
                newShip.getGoods().addItemAmount(data.getGood("LUMBER"), q);
                break;
            case 3:
                newShip.getGoods().addItemAmount(data.getGood("COTTON"), q);
                break;
            case 4:
                newShip.getGoods().addItemAmount(data.getGood("RUM"), q);
                break;
            case 5:
                newShip.getGoods().addItemAmount(data.getGood("TOBACCO"), q);
                break;
            case 6:
                newShip.getGoods().addItemAmount(data.getGood("TEXTILES"), q);
                break;
            default:
                break;
        }
        return newShip;
    }

    /**
     * Natives skip cannons, armament, gold and cargo. The ship gets a chief from the NATIVE_CHIEF
     * template, a natives crew at level 0, and food.
     */
    private static Ship setupNativeShip(CharacterPool characterPool, GameData data, Ship newShip, Empire owner) throws GameException, CreatureException {
        Creature c = CreatureFactory.create(data.getCreatureTemplate("NATIVE_CHIEF"), characterPool, data).withOwner(owner).build();
        newShip.add(c);
        // Level 0 with random true fills the crew toward the maximum with rolled values.
        addCrewMembers(newShip, 0, CrewType.NATIVES, true);
        // Example: 24 free capacity gives Dice.roll(8) + 1 food.
        int food = Dice.roll(newShip.getAvailableCapacity() / 3) + 1;
        newShip.getGoods().addItemAmount(data.getGood("FOOD"), food);
        return newShip;
    }

    private static void prepareShip(GameData data, Ship ship) {
    }

    /**
     * This method equips the already constructed ship with cannons according to the level
     *
     * @param lvl     The equipment level (0 is fully armed, higher levels carry fewer cannons)
     * @param newShip The Ship to set up
     */
    private static void equipCannons(GameData data, Ship newShip, int lvl) throws GameException {
        // q is the number of broadside cannons still to fit, and i is how many go on the current
        // deck.
        int q, i;
        // Level 0 takes the full broadside. Levels 1 to 4 roll an even number with a floor that
        // drops as the level rises, and any other level fits none.
        switch (lvl) {
            case 0:
                q = newShip.getCannonBroadside();
                break;
            case 1:
                // Example: a broadside of 20 gives a bound of (20 - 8) / 2 + 1 = 7, and a roll of
                // 3 gives 3 * 2 + 8 = 14 cannons.
                q = Dice.roll((newShip.getCannonBroadside() - 8) / 2 + 1) * 2 + 8;
                break;
            case 2:
                // Level 2 adds twice the roll to 6, level 3 adds it to 4, and level 4 adds it to
                // 2.
                q = Dice.roll(4) * 2 + 6;
                break;
            case 3:
                q = Dice.roll(4) * 2 + 4;
                break;
            case 4:
                q = Dice.roll(4) * 2 + 2;
                break;
            default:
                q = 0;
                break;
        }
        // The fixed formulas can exceed a small ship's broadside, so the count is capped at it.
        if (q > newShip.getCannonBroadside())
            q = newShip.getCannonBroadside();
        // Cannons are placed deck by deck: CANNON12 on deck 1, then CANNON24 on deck 2, then
        // CANNON32 on deck 3, until q runs out. Example: with 14 cannons, a 10-slot deck 1 and an
        // 8-slot deck 2, the ship gets 10 CANNON12 and 4 CANNON24, and none are left for deck 3.
        if (q > 0) {
            ShipItem t = data.getEquipment("CANNON12");
            i = newShip.getCannonDeck(1);
            if (i > q)
                i = q;
            // q keeps the count still unplaced after this deck.
            q -= i;
            if (i > 0)
                newShip.addItemAmount(t, i);
            t = data.getEquipment("CANNON24");
            i = newShip.getCannonDeck(2);
            if (i > q)
                i = q;
            q -= i;
            if (i > 0)
                newShip.addItemAmount(t, i);
            t = data.getEquipment("CANNON32");
            i = newShip.getCannonDeck(3);
            if (i > q)
                i = q;
            if (i > 0)
                newShip.addItemAmount(t, i);
        }
        // Bow guns: every slot at level 0, a rolled even number at levels 1 to 3, and none at
        // other levels.
        switch (lvl) {
            case 0:
                q = newShip.getCannonBow();
                break;
            case 1:
            case 2:
            case 3:
                // Example: 4 bow slots give Dice.roll(3) * 2, and a roll of 1 fits 2 CANNON9B.
                q = Dice.roll(newShip.getCannonBow() / 2 + 1) * 2;
                break;
            default:
                q = 0;
                break;
        }
        // The cap keeps the doubled roll within the bow slots.
        if (q > newShip.getCannonBow())
            q = newShip.getCannonBow();
        if (q > 0) {
            ShipItem t = data.getEquipment("CANNON9B");
            newShip.addItemAmount(t, q);
        }
        // Stern guns follow the same rule as bow guns, using CANNON9S.
        switch (lvl) {
            case 0:
                q = newShip.getCannonStern();
                break;
            case 1:
            case 2:
            case 3:
                q = Dice.roll(newShip.getCannonStern() / 2 + 1) * 2;
                break;
            default:
                q = 0;
                break;
        }
        if (q > newShip.getCannonStern())
            q = newShip.getCannonStern();
        if (q > 0) {
            ShipItem t = data.getEquipment("CANNON9S");
            newShip.addItemAmount(t, q);
        }
    }

    /**
     * This method equips the already constructed ship with special shot, swivel guns and boats according to the level
     *
     * @param lvl     The equipment level (0 is fully armed, higher levels carry less)
     * @param newShip The Ship to set up
     */
    private static void equipArmament(GameData data, Ship newShip, int lvl) throws GameException {
        int q;
        // The mission is read from the ship, so setMission must come before this call. Only naval
        // missions may get one grapeshot and one chainshot, each on a roll under 25 of 100.
        if (isNavalMission(newShip.getMission())) {
            if (Dice.roll(100) < 25)
                newShip.addItemAmount(data.getEquipment("GRAPESHOT"), 1);
            if (Dice.roll(100) < 25)
                newShip.addItemAmount(data.getEquipment("CHAINSHOT"), 1);
        }
        // Level 0 gives at least half the gun slots in swivel guns, plus at least one boat. Levels
        // 2 to 4 subtract more and more from a half-slot roll, and add nothing when the result is
        // 0 or less.
        switch (lvl) {
            case 0:
                // Example: 7 gun slots give 3 + Dice.roll(5) swivel guns.
                q = (newShip.getShipType().getGunSlots() / 2) + Dice.roll(newShip.getShipType().getGunSlots() - (newShip.getShipType().getGunSlots() / 2) + 1);
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SWIVELGUN"), q);
                // The boat count is one more than a roll bounded by the gun slots.
                q = Dice.roll(newShip.getShipType().getGunSlots()) + 1;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SHIPBOAT"), q);
                break;
            case 1:
                // Level 1 rolls swivel guns and boats separately, each against the gun slots plus
                // one.
                q = Dice.roll(newShip.getShipType().getGunSlots() + 1);
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SWIVELGUN"), q);
                q = Dice.roll(newShip.getShipType().getGunSlots() + 1);
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SHIPBOAT"), q);
                break;
            case 2:
                // Example: 10 gun slots give Dice.roll(5) - 1, and results of 1 or less add
                // nothing.
                q = Dice.roll(newShip.getShipType().getGunSlots() / 2) - 1;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SWIVELGUN"), q);
                q = Dice.roll(newShip.getShipType().getGunSlots() / 2) - 1;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SHIPBOAT"), q);
                break;
            case 3:
                q = Dice.roll(newShip.getShipType().getGunSlots() / 2) - 2;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SWIVELGUN"), q);
                q = Dice.roll(newShip.getShipType().getGunSlots() / 2) - 2;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SHIPBOAT"), q);
                break;
            case 4:
                // Subtracting 4 means only ships with many gun slots can get any swivel guns or
                // boats at this level.
                q = Dice.roll(newShip.getShipType().getGunSlots() / 2) - 4;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SWIVELGUN"), q);
                q = Dice.roll(newShip.getShipType().getGunSlots() / 2) - 4;
                if (q > 0)
                    newShip.addItemAmount(data.getEquipment("SHIPBOAT"), q);
                break;
            default:
                break;
        }
    }

    /**
     * Adds two CrewMember groups of the given type, a general crew group and a gun-crew group.
     * Their sizes depend on lvl, and on dice when random is true.
     */
    private static void addCrewMembers(Ship ship, int lvl, CrewType type, boolean random) {
        int i;
        // cannon starts as the ship's cannon count. Levels 0 to 2 replace it with half the cannon
        // crew, level 3 keeps it, level 4 adds to it, and other levels set it to zero.
        int cannon = ship.getCannon();
        int cannoncrew = ship.getCannonCrew();
        // Crew starts as the crew capacity left after the characters already aboard. That is why
        // captains and officers are added before this call.
        int crew = ship.getShipType().getCrewCapacity() - ship.getCharacters().size();
        switch (lvl) {
            case 0:
                // Example without randomness: a capacity of 30 with 2 characters gives 28, and a
                // cannon crew of 20 adds 10 to that and sets cannon to 10, for 48 in all. A
                // maximum of 60 leaves a gap of 12, split 6 and 6, which gives 44 crew and 16 gun
                // crew.
                crew += cannoncrew / 2;
                cannon = cannoncrew / 2;
                if ((crew + cannon) < ship.getCrewMax()) {
                    if (random) {
                        // Random filling rolls each half of the gap separately, so the total can
                        // stay below the maximum.
                        i = ship.getCrewMax() - (crew + cannon);
                        crew += Dice.roll((i / 2) + 1);
                        cannon += Dice.roll((i / 2) + 1);
                    } else {
                        i = ship.getCrewMax() - (crew + cannon);
                        crew += (i / 2);
                        // i - i / 2 gives the odd remainder to the gun crew: a gap of 7 splits
                        // into 3 and 4.
                        cannon += (i  - (i / 2));
                    }
                }
                break;
            case 1:
            case 2:
                crew += cannoncrew / 2;
                cannon = cannoncrew / 2;
                // Levels 1 and 2 top up only to half the maximum crew, and they always use rolls
                // whatever random is.
                if ((crew + cannon) < (ship.getCrewMax() / 2)) {
                    i = (ship.getCrewMax() / 2) - (crew + cannon);
                    crew += Dice.roll((i / 2) + 1);
                    cannon += Dice.roll((i / 2) + 1);
                }
                break;
            case 3:
                // Level 3 compares free capacity plus the ship's cannon count against half the
                // maximum. The crew share is rolled from a quarter of the gap and the gun share
                // from half of it.
                if ((crew + cannon) < (ship.getCrewMax() / 2)) {
                    i = (ship.getCrewMax() / 2) - (crew + cannon);
                    crew += Dice.roll((i / 4) + 1);
                    cannon += Dice.roll((i / 2) + 1);
                }
                break;
            case 4:
                // Level 4 leaves crew at free capacity and adds a roll bounded by cannon crew plus
                // one to the cannon count.
                cannoncrew++;
                cannon += Dice.roll(cannoncrew);
                break;
            default:
                cannon = 0;
                break;
        }
        // random decides the fourth CrewMember argument. It is a fixed 2 for the crew group and 1
        // for the gun group, or those bases shifted by the difference of two rolls.
        if (random) {
            // The lower-cased type name uses Locale.US, so the result does not depend on the
            // default locale.
            ship.addPeople(new CrewMember(type.toString(), type.toString().toLowerCase(Locale.US), crew, Dice.roll(2) + 2 - Dice.roll(2), 0, 0));
            ship.addPeople(new CrewMember(type.toString(), type.toString().toLowerCase(Locale.US), cannon, Dice.roll(2) + 1 - Dice.roll(2), 0, 0));
        } else {
            ship.addPeople(new CrewMember(type.toString(), type.toString().toLowerCase(Locale.US), crew, 2, 0, 0));
            ship.addPeople(new CrewMember(type.toString(), type.toString().toLowerCase(Locale.US), cannon, 1, 0, 0));
        }
    }

    /**
     * The crew scale depending on the ship's crew size, between 1 and 3
     *
     * @return The crew scale
     */
    private static int getCrewScale(Ship ship) {
        int maxscale = 3;
        int scale;
        // Example: 120 crew gives 2, 30 gives 0, which is raised to 1, and 200 gives 4, which is
        // capped at 3.
        scale = ship.getCrew() / 50;
        if (scale < 1)
            scale = 1;
        return Math.min(scale, maxscale);
    }

    /**
     * Add powder to ship, scaled by the number of cannons
     *
     * @param newShip The ship to add powder
     */
    private static void addPowder(GameData data, Ship newShip) {
        int cannons = newShip.getCannon();
        try {
            // Example: 46 cannons give 46 / 20 = 2, so Dice.roll(2) + 1 units of powder.
            newShip.getGoods().addItemAmount(data.getGood("POWDER"), Dice.roll(cannons / 20) + 1);
        } catch (GameException e) {
            // A failed POWDER lookup is logged and leaves the ship without this powder. The
            // caller's setup goes on.
            Log.e(e);
        }
    }
}
