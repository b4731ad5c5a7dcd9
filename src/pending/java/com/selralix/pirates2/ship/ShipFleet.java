/*
 * Models a player's fleet as a campaign force whose groups are Ship objects kept in order, with
 * the first group acting as flagship for recruits, faction, image and merges. Most queries sum a
 * value over every ship, such as crew, cargo, capacity, food, worth or shares. passDays runs the
 * daily upkeep: food is drawn from ship holds and unpaid time is counted, and shortfalls lower the
 * morale of every group. storySharePlunder pays gold out to each ship's officers and rolls the
 * fleet's pay reputation. The JSON constructor and writeJson read and write the same keys, and
 * moveAlongRoute spends moveTime to step along movePath.
 */
package com.selralix.pirates2.ship;

import android.content.Context;
import android.graphics.Bitmap;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.selralix.GameApplication;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Log;
import com.selralix.gfx.ImageLoader;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.R;
import com.selralix.pirates2.crew.CrewTitle;
import com.selralix.pirates2.CrewType;
import com.selralix.pirates2.GameData;
import com.selralix.pirates2.event.CampaignEvent;
import com.selralix.pirates2.location.CampaignLocation;
import com.selralix.pirates2.location.CampaignSettlement;
import com.selralix.story.World;
import com.selralix.story.trade.TradeGood;
import com.selralix.story.crew.CrewMember;
import com.selralix.story.creature.Aptitude;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.faction.Faction;
import com.selralix.story.faction.FlagSize;
import com.selralix.story.force.Force;
import com.selralix.story.force.ForceAttribute;
import com.selralix.story.util.Localizer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ShipFleet extends Force {
    private static final String logTag = ShipFleet.class.getName();
    /**
     * Pending campaign event; it is applied by expireEvent once it has aged out and the fleet has
     * stopped moving.
     */
    private CampaignEvent event;
    private final Contract contract;

    /**
     * Defaults to PLAYER, which makes isPlayer true. It is not saved, so a reloaded fleet returns
     * to PLAYER.
     */
    private ShipMission mission = ShipMission.PLAYER;
    /**
     * Days since the crew was last paid in full. Above 90 the late-pay morale drain starts, and
     * from 180 plunder interest is reported.
     */
    private int daysSincePay = 0;
    /**
     * Set by storySharePlunder to 1, 0 or -1.
     */
    private int payReputation = 0;
    private boolean acceptDismissal = false;
    /**
     * Grows by each day's morale penalty for hunger, not by a count of days.
     */
    private int daysSinceFood = 0;
    /**
     * Name of a drawable resource; when null the faction's flag is shown instead.
     */
    private String flag;

    public ShipFleet() {
        id = generateId();
        contract = Contract.PIRATE;
    }

    /**
     * Absent numeric and boolean fields read as 0 or false through path(). A GameException from a
     * location lookup or a Ship is logged, and construction stops with whatever was already read,
     * so later fields and ships keep their defaults.
     */
    public ShipFleet(Campaign c, GameData d, JsonNode jn) {
        contract = Contract.PIRATE;
        try {
            id = jn.path("id").asText();
            if (jn.has("location")) {
                setLocation(c.getMap().getLocation(jn.get("location").asText()));
            }
            moveTime = jn.path("moveTime").asInt();
            daysSincePay = jn.path("daysSincePay").asInt();
            payReputation = jn.path("payReputation").asInt();
            acceptDismissal = jn.path("acceptDismissal").asBoolean();
            daysSinceFood = jn.path("daysSinceFood").asInt();
            if (jn.has("flag")) {
                flag = jn.get("flag").asText();
            }
            for (JsonNode cjn : jn.path("groups")) {
                Ship s = new Ship(c, d, cjn);
                groups.add(s);
            }
        } catch (GameException e) {
            Log.e(e);
        }
    }

    /**
     * Writes the same keys the JSON constructor reads. Mission and event are not written.
     */
    public void writeJson(JsonGenerator g) throws IOException {
        g.writeStartObject();
        g.writeStringField("id", id);
        if (location != null) {
            g.writeStringField("location", location.getId());
        }
        g.writeNumberField("moveTime", moveTime);
        g.writeFieldName("groups");
        g.writeStartArray();
        for (CreatureGroup cg : groups) {
            cg.writeJson(g);
        }
        g.writeEndArray();
        g.writeNumberField("daysSincePay", daysSincePay);
        g.writeNumberField("payReputation", payReputation);
        g.writeBooleanField("acceptDismissal", acceptDismissal);
        g.writeNumberField("daysSinceFood", daysSinceFood);
        if (flag != null) {
            g.writeStringField("flag", flag);
        }
        g.writeEndObject();
    }

    private static String generateId() {
        // Uses the shared World counter, so each call gives a new id such as "FLT@42".
        return "FLT@" + Integer.toString(World.counter.incrementAndGet());
    }

    public String getName() {
        return "";
    }

    public int indexOfGroup(CreatureGroup group) {
        return groups.indexOf(group);
    }

    public void add(CreatureGroup group) {
        groups.add(group);
    }

    public void removeGroup(CreatureGroup group) {
        groups.remove(group);
    }

    /**
     * The group is taken out of the list before its contents are merged into whichever ship is
     * then at index 0.
     */
    public void absorbShip(CreatureGroup group) {
        groups.remove(group);
        ((Ship) groups.get(0)).mergeFrom((Ship) group);
    }

    /**
     * Picks the captain with the highest prestige; on a tie the earlier ship's captain is kept.
     * Ships whose getByTitle throws are skipped, and the method throws only when no ship yields a
     * captain.
     */
    public Creature getAdmiral() throws GameException {
        Creature admiral = null;
        for (CreatureGroup group : groups) {
            try {
                Creature captain = group.getByTitle(CrewTitle.CAPTAIN.toString());
                if ((admiral == null) || (captain.getPrestige() > admiral.getPrestige())) {
                    admiral = captain;
                }
            } catch (GameException ignored) {
            }
        }
        if (admiral == null) {
            throw new GameException("Could not identify Admiral of fleet");
        }
        return admiral;
    }

    public ShipMission getMission() { return mission; }

    /**
     * Food is settled before pay, so a day can cost morale for both hunger and late pay.
     */
    public void passDays(int days) {
        consumeFood(days);
        advancePayDays(days);
    }

    /**
     * Each Ship's consumeFood(days) result is summed as demand. That demand is then taken from the
     * FOOD stocks of the ships in list order, and whatever is still unmet becomes a morale
     * penalty.
     */
    private void consumeFood(int days) {
        int foodUse = 0;
        int size = 0;
        for (CreatureGroup group : groups) {
            Ship s = (Ship) group;
            foodUse += s.consumeFood(days);
            // Accumulates the fleet's total group size. The shortfall division below uses this
            // value.
            size += group.getGroupSize();
        }
        if (foodUse > 0) {
            for (CreatureGroup group : groups) {
                TradeGood g = group.getTradeGood("FOOD");
                // Ships with an empty hold are skipped. A ship holding more than the remaining
                // demand covers all of it, and the rest of the loop sees a demand of 0.
                if (g.getAmount() > 0) {
                    if (g.getAmount() > foodUse) {
                        g.setAmount(g.getAmount() - foodUse);
                        foodUse = 0;
                    }
                    else {
                        foodUse -= g.getAmount();
                        g.setAmount(0);
                    }
                }
            }
        }
        // Example: 7 food short across 10 crew gives (5*7)/10 = 3 in integer arithmetic, so every
        // group's morale changes by -3 and daysSinceFood grows by 3.
        if ((foodUse > 0) && (size > 0)) {
            int rate = (int) Math.ceil((5 * foodUse) / size);
            adjustGroups(-rate);
            daysSinceFood += rate;
        }
    }

    private void advancePayDays(int days) {
        daysSincePay += days;
        // Once past 90 days, each call passes -days to adjustGroups, so the drain scales with the
        // days elapsed.
        if (isLatePay()) {
            adjustGroups(-days);
        }
    }

    public boolean isLatePay() {
        return daysSincePay > 90;
    }

    private int getTotalSize() {
        int size = 0;
        for (CreatureGroup group : groups) {
            size += group.getGroupSize();
        }
        // Never returns less than 1, so getFoodDays cannot divide by zero.
        return (size >= 1) ? size : 1;
    }

    public int countAgileShips() {
        int count = 0;
        for (CreatureGroup group : groups) {
            Ship s = (Ship) group;
            if (s.getHandling() >= 8) {
                count++;
            }
        }
        return count;
    }

    public int getAvailableCapacity() {
        int capacity = 0;
        for (CreatureGroup group : groups) {
            capacity += group.getAvailableCapacity();
        }
        return capacity;
    }

    /**
     * Ships on a PRIZE mission subtract their crew, and other ships add their spare berths.
     * Example: a flagship with 40 of 60 crew and a prize crewed by 8 give 20 - 8 = 12.
     */
    public int getCrewSpace() {
        int space = 0;
        for (CreatureGroup group : groups) {
            Ship s = (Ship) group;
            if (s.getMission() == ShipMission.PRIZE) {
                space -= s.getCrew();
            }
            else {
                space = ((s.getCrewMax() - s.getCrew()) + space);
            }
        }
        return space;
    }

    public int getFoodDays() {
        int food = 0;
        for (CreatureGroup group : groups) {
            food += group.getTradeGoodAmount("FOOD");
        }
        // Example: 300 FOOD for 60 crew gives 5 days.
        return (food / getTotalSize());
    }

    public String getFoodText() {
        int days = getFoodDays();
        String text;
        // Example: 700 days is 500 or more, so the text shows weeks as 700/7 = 100.
        if (days < 500) {
            text = Localizer.getString(R.string.main_txt_food_days, Integer.toString(days));
        }
        else {
            text = Localizer.getString(R.string.main_txt_food_weeks, Integer.toString(days / 7));
        }
        return text;
    }

    public void adjustGroups(int rate) {
        for (CreatureGroup group : groups) {
            group.changeMorale(rate);
        }
    }

    /**
     * The amount is truncated to an int. Recruits join the flagship at index 0, and nothing
     * happens for amounts of 0 or less.
     */
    public void storyRecruit(CampaignSettlement stl, BigDecimal da) {
        int a = da.intValue();
        if (a > 0) {
            ArrayList<CrewMember> r = stl.recruitCrew(a);
            if (!r.isEmpty()) {
                CreatureGroup group = groups.get(0);
                for (CrewMember cm : r) {
                    group.addPeople(cm);
                }
            }
        }
    }

    public ArrayList<Creature> getCharacters() {
        ArrayList<Creature> characters = new ArrayList<>();
        for (CreatureGroup group : groups) {
            characters.addAll(group.getCharacters());
        }
        return characters;
    }

    public Contract getContract() {
        return contract;
    }

    /**
     * Logs and changes nothing when the group is already the flagship. Otherwise it calls swapWith
     * on the two ships, then moves the chosen ship to index 0.
     */
    public void setFlagShip(CreatureGroup group) {
        CreatureGroup flagShip = get(0);
        if (flagShip == group) {
            Log.d(logTag, "Trying to set flagship as itself");
        }
        else {
            Ship ship = (Ship) group;
            ship.swapWith((Ship) flagShip);
            groups.remove(group);
            groups.add(0, group);
        }
    }

    public ArrayList<Ship> getPrizeShips() {
        ArrayList<Ship> ps = new ArrayList<>();
        for (CreatureGroup group : groups) {
            Ship s = (Ship) group;
            if (s.getMission() == ShipMission.PRIZE) {
                ps.add(s);
            }
        }
        return ps;
    }

    public int getCrewShares() {
        int shares = 0;
        for (CreatureGroup group : groups) {
            Ship s = (Ship) group;
            shares += s.getCrewShares();
        }
        // Adds a fixed 5 shares to the sum of the ships' shares.
        return (shares + 5);
    }

    /**
     * Returns -1 without changes when the sum exceeds fleet wealth. Otherwise the gold leaves the
     * fleet and goes to officers, and the method returns the change in the player's wealth during
     * the payout. Example: 500 gold over 25 shares gives 20 per share, so each captain gets 200,
     * each first mate 100, and each boatswain and navigator 40.
     */
    public int storySharePlunder(BigDecimal da) {
        int s = da.intValue();
        int pp = -1;
        if (s <= getWealth()) {
            addGold(-s);
            int shares = getCrewShares();
            // s / shares is integer division, so the amount per share is already whole before
            // Math.round.
            int owedShares = Math.round(s / shares);
            int older = ((World) GameApplication.getInstance().getWorld()).getPlayer().getWealth();
            for (CreatureGroup group : groups) {
                try {
                    Creature captain = group.getByTitle(CrewTitle.CAPTAIN.toString());
                    captain.addWealth(owedShares * 10);

                } catch (GameException ignored) {
                }
                try {
                    Creature firstmate = group.getByTitle(CrewTitle.FIRSTMATE.toString());
                    firstmate.addWealth(owedShares * 5);
                } catch (GameException ignored) {
                }
                try {
                    Creature boatswain = group.getByTitle(CrewTitle.BOATSWAIN.toString());
                    boatswain.addWealth(owedShares * 2);
                } catch (GameException ignored) {
                }
                try {
                    Creature navigator = group.getByTitle(CrewTitle.NAVIGATOR.toString());
                    navigator.addWealth(owedShares * 2);
                } catch (GameException ignored) {
                }
            }
            // Example: 25 shares after 50 unpaid days gives 250/50 = 5. Days below 30 are counted
            // as 30, so the first month gives the same base. The admiral's leadership roll is
            // added when an admiral is found.
            int dieRoll = (shares * 10) / ((daysSincePay > 30) ? daysSincePay : 30);
            try {
                Creature admiral = getAdmiral();
                dieRoll += World.rollDice(admiral.getSkill("LEADERSHIP", Aptitude.WILL));
            } catch (GameException ignored) {
            }
            pp = ((World) GameApplication.getInstance().getWorld()).getPlayer().getWealth() - older;
            // getWealth here is measured after the payout. Example: 800 held and 500 paid leaves
            // 300, and 500 > 150 selects the large-payout branch.
            if (s > (getWealth() / 2)) {
                int rr = Dice.roll(dieRoll, 6, 5);
                if (rr >= 3) {
                    payReputation = 1;
                }
                else if (rr >= 1) {
                    payReputation = 0;
                }
                else {
                    payReputation = -1;
                }
                // Example: a roll of 3 sets reputation to 1 and morale to +10, and a roll of 0
                // gives -1 and -5. Only this branch resets daysSincePay.
                adjustGroups((rr - 1) * 5);
                daysSincePay = 0;
            }
            else {
                int rr = Dice.roll(dieRoll, 6, 5);
                // A small payout can only keep reputation at 0 or lower it to -1; it never resets
                // the pay timer.
                payReputation = (rr > 1) ? 0 : -1;
                if (payReputation < 0) {
                    adjustGroups(-5);
                }
            }
        }
        return pp;
    }

    public String getShipStatusText(CreatureGroup currShip) {
        String text;
        int crew = 0;
        for (CreatureGroup group : groups) {
            Ship s = (Ship) group;
            crew += s.getCrew();
        }
        // Crew is summed over the whole fleet. With a single ship, the only-ship text is used
        // whatever that ship's mission is.
        if (groups.size() == 1) {
            text = Localizer.getString(R.string.status_txt_only_ship, currShip.getName(), Integer.toString(crew));
        }
        else {
            Ship s = (Ship) currShip;
            switch (s.getMission()) {
                case PLAYER:
                    text = Localizer.getString(R.string.status_txt_flag_ship, currShip.getName(), Integer.toString(groups.size()), Integer.toString(crew));
                    break;
                case FLEET:
                    text = Localizer.getString(R.string.status_txt_fleet_ship, currShip.getName(), Integer.toString(groups.size()), Integer.toString(crew));
                    break;
                case PRIZE:
                    text = Localizer.getString(R.string.status_txt_prize_ship, currShip.getName(), Integer.toString(groups.size()), Integer.toString(crew));
                    // canAddShips always returns false, so prize-ship text always gets this note.
                    if (!canAddShips()) {
                        text = text + ' ';
                        text = text + Localizer.getString(R.string.status_txt_prize_not);
                    }
                    break;
                default:
                    text = Localizer.getString(R.string.default_error);
                    break;
            }
        }
        return text;
    }

    public int getShipWorth() {
        Campaign c = (Campaign) GameApplication.getInstance().getWorld();
        int worth = 0;
        for (CreatureGroup g : groups) {
            Ship s = (Ship) g;
            worth = s.getCost(c.getData()) + worth;
        }
        return worth;
    }

    public int getCargoWorth() {
        int cost = 0;
        for (CreatureGroup g : groups) {
            cost += g.getGoods().getValue();
        }
        return cost;
    }

    public Faction getFaction() {
        if (groups.isEmpty()) {
            return null;
        }
        else {
            return groups.get(0).getFaction();
        }
    }

    public ArrayList<CrewMember> getCombatCrew() {
        ArrayList<CrewMember> temp = new ArrayList<>();
        for (CreatureGroup group : groups) {
            temp.addAll(group.getCombatCrew());
        }
        return temp;
    }

    public int getPeopleSize() {
        int size = 0;
        for (CreatureGroup group : groups) {
            size += group.getPeopleSize();
        }
        return size;
    }

    /**
     * Each removal rolls against the current total of people and walks the running totals of the
     * groups. The first group whose running total is greater than the roll loses one person, so
     * larger groups are more likely to be hit. size is reduced after each removal so the next roll
     * uses the smaller total.
     */
    public void desertCrew(final int crew) {
        int size = getPeopleSize();
        for (int i = 0; i < crew; i++) {
            int dieroll = Dice.roll(size);
            int pp = 0;
            for (int j = 0; j < groups.size(); j++) {
                CreatureGroup group = groups.get(j);
                pp += group.getPeopleSize();
                if (dieroll < pp) {
                    group.applyCasualties(1);
                    size--;
                    break;
                }
            }
        }
    }

    public ArrayList<CrewMember> getMilitary() {
        ArrayList<CrewMember> soldiers = new ArrayList<>();
        for (CreatureGroup group : groups) {
            soldiers.addAll(group.getCombatCrew());
        }
        // Walks backwards so removing an entry does not shift the indexes still to be checked.
        for (int i = soldiers.size() - 1; i >= 0; i--) {
            CrewMember p = soldiers.get(i);
            if (!CrewType.isMilitary(p.getCrewType())) {
                soldiers.remove(p);
            }
        }
        return soldiers;
    }

    public Object getAttribute(String attr) {
        // Attributes with no case below return 0.
        Object value = 0;
        switch (ForceAttribute.fromString(attr)) {
            case PLUNDER_SHARE:
            case SIZE:
                value = size();
                break;
            case CARGO_CAPACITY:
                value = getAvailableCapacity();
                break;
            case PLUNDER_INTEREST:
                // Uses the same 180-day limit as storyPlunderInterest.
                value = daysSincePay < 180 ? 0 : 1;
                break;
            case TIME_SINCE_PAY:
                value = (daysSincePay > 60) ? Localizer.getString(R.string.fleet_txt_pay_months, Integer.toString(daysSincePay / 30)) : Localizer.getString(R.string.fleet_txt_pay_days, Integer.toString(daysSincePay));
                break;
            case WEALTH:
                value = getWealth();
                break;
            case SHARE_SIZE:
                value = getCrewShares();
                break;
            case IS_PIRATE:
                value = contract == Contract.PIRATE ? 1 : 0;
                break;
            case PAY_REPUTATION:
                value = payReputation;
                break;
        }
        return value;
    }

    public boolean isDetected() {
        return true;
    }

    public boolean isPlayer() {
        return mission == ShipMission.PLAYER;
    }

    public boolean isPirate() {
        return contract == Contract.PIRATE;
    }

    public boolean canMove() {
        return !movePath.isEmpty();
    }

    public boolean canAddShips() {
        return false;
    }

    /**
     * Example: moveTime 10 with hop costs 4, 5 and 3 moves two hops and leaves 1, and the third
     * hop stays in movePath for a later call. Each cost is read from the destination location,
     * using the previous stop as origin.
     */
    public void moveAlongRoute() {
        if (canMove()) {
            CampaignLocation loc1 = (CampaignLocation) getLocation();
            CampaignLocation loc2 = ((CampaignLocation) movePath.get(0));
            int currDist = loc2.getMoveCost(loc1, this);
            while ((moveTime >= currDist) && (!movePath.isEmpty())) {
                moveTime = moveTime - currDist;
                setLocation(loc2);
                movePath.remove(0);
                if (!movePath.isEmpty()) {
                    loc1 = loc2;
                    loc2 = (CampaignLocation) movePath.get(0);
                    currDist = loc2.getMoveCost(loc1, this);
                }
            }
        }
    }

    public void expireEvent() {
        // The event is not cleared after it is applied, so it stays set until setEvent replaces
        // it.
        if ((event != null) && (event.getAge() <= 0) && movePath.isEmpty()) {
            event.applyEffect();
        }
    }

    public void setEvent(CampaignEvent event) {
        this.event = event;
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bm;
        if (groups.isEmpty()) {
            bm = ImageLoader.loadBitmap(R.drawable.ic_blank);
        }
        else {
            bm = groups.get(0).getBitmap();
        }
        return bm;
    }

    public void setFlag(String flagName) {
        flag = flagName;
    }

    public Bitmap getFlagBitmap() {
        Context app = GameApplication.getInstance();
        Bitmap bm;
        if (flag == null) {
            if (getFaction() == null) {
                bm = ImageLoader.loadBitmap(R.drawable.ic_blank);
            }
            else {
                bm = getFaction().getFlagBitmap(FlagSize.STANDARD);
            }
        }
        else {
            // Looks up the flag name as a drawable resource in the app's own package.
            int id = app.getResources().getIdentifier(flag, "drawable", app.getPackageName());
            bm = ImageLoader.loadBitmap(id);
        }
        return bm;
    }

    public CampaignEvent getEvent() {
        return event;
    }

    public void setMission(ShipMission mission) {
        this.mission = mission;
    }

    public String getTimeSincePay() {
        // Example: 75 days shows as 75/30 = 2 months, and 60 days still shows as 60 days.
        return (daysSincePay > 60) ? Localizer.getString(R.string.fleet_txt_pay_months, Integer.toString(daysSincePay / 30)) : Localizer.getString(R.string.fleet_txt_pay_days, Integer.toString(daysSincePay));
    }

    public boolean storyPlunderInterest() {
        return daysSincePay >= 180;
    }

    public String storyPlunderShareText() {
        int plunder = getWealth();
        // Example: 1000 gold and 20 shares gives max(500, 200) = 500, which is 25 per share and
        // 500 in total. With 100 gold, max(50, 200) gives 10 per share and 200 in total.
        int share = (plunder / 2 > 10 * getCrewShares()) ? plunder / 2 : 10 * getCrewShares();
        int eachshare = (int) Math.ceil(share / getCrewShares());
        return Localizer.getString(R.string.fleet_txt_plunder_share, Integer.toString(plunder), Integer.toString(eachshare * getCrewShares()), Integer.toString(eachshare));
    }

    /**
     * Uses the same formula as storyPlunderShareText and returns the per-share amount times the
     * number of shares.
     */
    public int getPlunderShare() {
        int plunder = getWealth();
        int share = (plunder / 2 > 10 * getCrewShares()) ? plunder / 2 : 10 * getCrewShares();
        int eachshare = (int) Math.ceil(share / getCrewShares());
        return eachshare * getCrewShares();
    }

    public int getPayReputation() {
        return payReputation;
    }
}
