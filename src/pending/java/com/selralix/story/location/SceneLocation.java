/*
 * Base type for a named place with a fixed map position and an owning faction. It keeps the list
 * of forces present there, which Force.setLocation fills and empties through addForce and
 * removeForce under a lock on that list. Questions about the inhabitants go to the people creature
 * group.
 */
package com.selralix.story.location;

import android.graphics.Point;

import com.selralix.util.GameException;
import com.selralix.util.Identifiable;
import com.selralix.util.Log;
import com.selralix.story.World;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.faction.Faction;
import com.selralix.story.force.Force;

import java.util.ArrayList;

public abstract class SceneLocation implements Identifiable {

    private final Point pos;
    protected final String id;
    protected final String name;
    /**
     * Guarded by synchronized blocks in addForce and removeForce.
     */
    protected final ArrayList<com.selralix.story.force.Force> forces = new ArrayList<com.selralix.story.force.Force>();
    /**
     * Receives every call from the people methods below.
     */
    protected CreatureGroup people;
    protected Faction faction;

    /*
     * Protected Constructor
     */
    protected SceneLocation(String id, String name, Faction faction, Point pos) {
        this.id = id;
        this.name = name;
        this.faction = faction;
        this.pos = pos;
    }

    /*
     * Public Getter Methods
     */
    public String getName() {
        return name;
    }

    public Point getPos() {
        return (pos);
    }

    /**
     * Subclasses give the cost for the force to enter from the previous location.
     */
    public abstract int getMoveCost(SceneLocation previous, Force force);

    public Faction getFaction() {
        return faction;
    }

    @Override
    public String getId() {
        return id;
    }

    public Object getAttribute(String key) {
        // Returns World.EMPTY_FACTION for any key.
        return World.EMPTY_FACTION;
    }


    public void addForce(Force force) {
        synchronized (forces) {
            // A force already in the list is not added again; the duplicate is logged instead.
            if (!forces.contains(force))
                forces.add(force);
            else
                Log.logException(new RuntimeException("Adding duplicate force"));

        }
    }

    public void removeForce(Force force) {
        synchronized (forces) {
            forces.remove(force);
        }
    }

    /*
     * People Methods
     */

    public Creature getRandomAdult() {
        return people.getRandomAdult();
    }

    public Creature getByTitle(String title) throws GameException {
        return people.getByTitle(title);
    }

    public int getPeopleSize(String type) {
        return people.getPeopleSize(type);
    }

    public int getPeopleSize(String type, int group) {
        return people.getPeopleSize(type, group);
    }

}
