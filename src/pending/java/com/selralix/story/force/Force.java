/*
 * Holds a list of creature groups that share one location, a movement path and a remaining move
 * time. Gold is summed across all groups, but added gold always lands in the first group, which
 * also supplies the lieutenant. setLocation keeps the two-way link with SceneLocation, taking the
 * force off its old location before adding it to the new one. Subclasses supply the bitmap.
 */
package com.selralix.story.force;

import android.graphics.Bitmap;

import com.selralix.util.GameException;
import com.selralix.util.Identifiable;
import com.selralix.util.Log;
import com.selralix.story.goods.TradeGood;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.location.SceneLocation;
import com.selralix.story.util.GoodsRegistry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Force implements Identifiable {

    /**
     * The first group is the one that receives gold and provides the lieutenant.
     */
    protected final ArrayList<CreatureGroup> groups = new ArrayList<CreatureGroup>();
    protected SceneLocation location;
    protected String id;
    protected boolean detected;
    /**
     * Locked on in setMovePath and getMovePath.
     */
    protected ArrayList<SceneLocation> movePath = new ArrayList<SceneLocation>();
    protected int moveTime = 0;

    @Override
    public String getId() {
        return id;
    }

    /*
     * Public Force Management Methods
     */

    public boolean isEmpty() {
        return groups.isEmpty();
    }

    public int size() {
        return groups.size();
    }

    public CreatureGroup get(int i) {
        return groups.get(i);
    }

    /**
     * Empties one group's gold and adds the same amount to this force's first group, returning
     * what was moved; a group holding 40 gold ends with 0 and group 0 gains 40.
     */
    public int collectGold(CreatureGroup group) {
        TradeGood gold = group.getGoods().getGood("GOLD");
        int oldAmount = gold.getAmount();
        group.getGoods().changeAmount(gold, -oldAmount);
        addGold(oldAmount);
        return oldAmount;
    }

    public List<CreatureGroup> getGroups() {
        // Read-only view; callers cannot add or remove groups through it.
        return Collections.unmodifiableList(groups);
    }

    public void setLocation(SceneLocation location) {
        // Unregisters from the old location first so that location no longer lists this force.
        if (this.location != null) {
            this.location.removeForce(this);
        }
        this.location = location;
        if (this.location != null) {
            this.location.addForce(this);
        }
    }

    public SceneLocation getLocation() {
        return location;
    }

    /**
     * Totals the "GOLD" amount of every group; an empty force has wealth 0.
     */
    public int getWealth() {
        int wealth = 0;
        for (CreatureGroup group : groups) {
            wealth = wealth + group.getTradeGoodAmount("GOLD");
        }
        return wealth;
    }

    /**
     * Builds a new gold good from the registry definition and adds it to the first group; a
     * GameException from the registry is logged and nothing is added.
     */
    public void setWealth(GoodsRegistry creatureGoodsRegistry, int amount) {
        try {
            TradeGood gold = new TradeGood(creatureGoodsRegistry.getDefinition("GOLD"));
            gold.setAmount(amount);
            this.get(0).getGoods().addGood(gold);
        } catch (GameException e) {
            Log.logException(e);
        }
    }

    public void addGold(int amount) {
        // An empty force has no first group to hold gold, so the amount is logged and dropped.
        if (this.size() == 0)
            Log.logException(new IllegalStateException("Trying to add gold to a zero size fleet"));
        else {
            TradeGood gold = this.get(0).getGoods().getGood("GOLD");
            gold.setAmount(gold.getAmount() + amount);
        }
    }

    public void setMoveTime(int timeLeft) {
        this.moveTime = timeLeft;
        // Negative times are clamped, so -5 becomes 0.
        if (this.moveTime < 0) this.moveTime = 0;
    }

    public int getMoveTime() {
        return this.moveTime;
    }

    public void setMovePath(ArrayList<SceneLocation> movePath) {
        synchronized (this.movePath) {
            // Null empties the current path; any other list replaces it and is kept by reference.
            if (movePath == null) this.movePath.clear();
            else this.movePath = movePath;
        }
    }

    public List<SceneLocation> getMovePath() {
        synchronized (movePath) {
            return Collections.unmodifiableList(movePath);
        }
    }

    public Creature getLieutenant() throws GameException {
        if (this.groups.isEmpty())
            throw new GameException("getLieutenant: Force is empty");
        return this.groups.get(0).getLieutenant();
    }

    public abstract Bitmap getBitmap();

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public void storyChangeWealth(BigDecimal wealthDelta) {
        // intValue drops the fraction toward zero, so 2.9 adds 2 and -2.9 removes 2.
        addGold(wealthDelta.intValue());
    }

    public void addPeople(String cgKey, BigDecimal count, BigDecimal fitness) {

    }
}
