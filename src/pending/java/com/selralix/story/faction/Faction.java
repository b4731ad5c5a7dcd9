/*
 * Gives a faction its name, adjective, a random origin id, its flag images and its standing toward
 * other factions. Flag drawables are found by building a resource name from the part of the id
 * after "@" and asking the app resources for it, with the result kept in one field per size.
 * Standings are stored per other faction id in a map that fills itself on first request, so the
 * friendly and hostile checks never see a missing entry.
 */
package com.selralix.story.faction;

import android.content.Context;
import android.graphics.Bitmap;

import com.selralix.GameApplication;
import com.selralix.util.Dice;
import com.selralix.util.Identifiable;
import com.selralix.gfx.ImageLoader;
import com.selralix.story.DrawableIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Faction implements Identifiable {

    private final String id;
    private final String name;
    private final String adjective;
    /**
     * Pool of origin ids from which getOriginId picks one at random on each call.
     */
    private final ArrayList<String> originIds;
    /**
     * Cached drawable id for the standard flag; zero means it has not been found yet.
     */
    private int flagResId;
    private int smallFlagResId;
    protected final HashMap<String, Reputation> reputations = new HashMap<>();

    protected Faction(String id, String name, String adjective, ArrayList<String> originIds) {
        this.id = id;
        this.name = name;
        this.adjective = adjective;
        this.originIds = originIds;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAdjective() {
        return adjective;
    }

    /**
     * Each call can return a different origin, chosen by a random index into originIds.
     */
    public String getOriginId() {
        return this.originIds.get(Dice.randomIndex(this.originIds.size()));
    }

    public int getFlagId(FlagSize size) {
        int result;
        Context context = GameApplication.getContext();
        // With no "@" in the id, indexOf gives -1 and the whole id is used as the root; "abc@Red"
        // gives the root "Red".
        String rootStr = id.substring(id.indexOf("@") + 1);
        if (size == FlagSize.STANDARD) {
            // getIdentifier returns 0 when no drawable matches, so a lookup that found nothing is
            // tried again on the next call.
            if (flagResId > 0) {
                result = flagResId;
            } else {
                // For the root "Red" this asks for the drawable named "fl_red"; Locale.US keeps
                // the lower-casing independent of the device language.
                flagResId = context.getResources().getIdentifier("fl_" + rootStr.toLowerCase(Locale.US), "drawable", context.getPackageName());
                result = flagResId;
            }
        } else if (size == FlagSize.SMALL) {
            if (smallFlagResId > 0) {
                result = smallFlagResId;
            } else {
                // The small variant adds "_small", so "Red" resolves to "fl_red_small".
                smallFlagResId = context.getResources().getIdentifier("fl_" + rootStr.toLowerCase(Locale.US) + "_small", "drawable", context.getPackageName());
                result = smallFlagResId;

            }
        } else {
            // Any size other than STANDARD or SMALL, null included, gets the blank icon.
            result = DrawableIds.ic_blank;
        }
        return result;
    }

    /**
     * Resolves and caches the drawable id the same way getFlagId does, then loads it as a bitmap.
     */
    public Bitmap getFlagBitmap(FlagSize size) {
        Bitmap result;
        Context context = GameApplication.getContext();
        String rootStr = id.substring(id.indexOf("@") + 1);
        if (size == FlagSize.STANDARD) {
            if (flagResId > 0) {
                result = ImageLoader.loadBitmap(flagResId);
            } else {
                flagResId = context.getResources().getIdentifier("fl_" + rootStr.toLowerCase(Locale.US), "drawable", context.getPackageName());
                result = ImageLoader.loadBitmap(flagResId);
            }
        } else if (size == FlagSize.SMALL) {
            if (smallFlagResId > 0) {
                result = ImageLoader.loadBitmap(smallFlagResId);
            } else {
                smallFlagResId = context.getResources().getIdentifier("fl_" + rootStr.toLowerCase(Locale.US) + "_small", "drawable", context.getPackageName());
                result = ImageLoader.loadBitmap(smallFlagResId);

            }
        } else {
            result = ImageLoader.loadBitmap(DrawableIds.ic_blank);
        }
        return result;
    }

    /**
     * Creates and stores a fresh Reputation the first time a faction id is asked for, so later
     * calls for that id share the same object.
     */
    public Reputation getReputation(String factionId) {
        Reputation reputation = reputations.get(factionId);
        if (reputation == null) {
            reputation = new Reputation();
            reputations.put(factionId, reputation);
        }
        return reputation;
    }

    public boolean isFriendly(String factionId) {
        Reputation reputation = getReputation(factionId);
        // Friendly needs a value of at least 1 and no hostile flag; a value of 3 that is marked
        // hostile counts as not friendly.
        return reputation.getValue() >= 1 && !(reputation.isHostile());
    }

    public boolean isHostile(String factionId) {
        return getReputation(factionId).isHostile();
    }

}
