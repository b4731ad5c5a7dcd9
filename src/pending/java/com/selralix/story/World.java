/*
 * Abstract base for a running game world. It owns the character pool, whose first entry is the
 * player, along with factions, the player's force, pending interrupts and the story data registry.
 * Subclasses supply date text and place lookup. Static dice helpers grade rolls on a shared 0 to 3
 * scale. The player helpers resolve traits and skills through storyData, and they log a
 * GameException instead of passing it on.
 */
package com.selralix.story;

import com.selralix.DateProvider;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Identifiable;
import com.selralix.util.Log;
import com.selralix.story.event.Interrupt;
import com.selralix.story.creature.CharacterPool;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.faction.Faction;
import com.selralix.story.force.Force;
import com.selralix.story.location.SceneLocation;
import com.selralix.story.util.GoodsRegistry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public abstract class World implements Identifiable, DateProvider {
	private static final String LOG_TAG = World.class.getName();
	public static final AtomicInteger counter = new AtomicInteger();
	protected GoodsRegistry storyData;
	protected final ArrayList<Interrupt> interrupts = new ArrayList<>();
	public static int difficulty;
	protected ArrayList<Faction> factions = new ArrayList<>();
	private static final Pattern SLASH_PATTERN = Pattern.compile("[/]");
	public static char separator = '$';

	protected Force playerForce;

	protected long startTime;
	protected long elapsedTime;

	protected World() {
		characters = new CharacterPool();
	}

	/**
	 * Adds the time since the last start to elapsedTime and restarts the clock. startTimer must
	 * run first, because a startTime of 0 would add the whole epoch millisecond count.
	 */
	protected void accumulateTime() {
		elapsedTime += System.currentTimeMillis() - startTime;
		startTime = System.currentTimeMillis();
	}

	protected void startTimer() {
		startTime = System.currentTimeMillis();
	}

	public static int getDifficulty() {
		return 0;
	}

	protected CharacterPool characters;

	public void add(Creature currentCharacter) {
		characters.add(currentCharacter);
	}

	public boolean isPlayerCharacter(Creature ch) {
		return getPlayer().equals(ch);
	}

	/**
	 * Matches the bare id or the id with the FCT@ prefix, ignoring case, and throws GameException
	 * when no faction matches.
	 */
	public Faction getFaction(String factionId) throws GameException {
		for (Faction f : factions) {
			if (f.getId().equalsIgnoreCase(factionId) || f.getId().equalsIgnoreCase("FCT@" + factionId))
				return f;
		}
		throw new GameException("Could not identify faction " + factionId);
	}

	public Creature getCharacterById(String id) throws GameException {
		return characters.get(id);
	}

	/**
	 * The player is whichever creature sits at index 0 of the pool, so the order in which
	 * creatures are added matters.
	 */
	public Creature getPlayer() {
		return characters.get(0);
	}

	/**
	 * Returns null when the player force holds no groups, otherwise its first group.
	 */
	public CreatureGroup getParty() {
		if (playerForce.isEmpty())
			return null;
		else
			return playerForce.get(0);
	}

	public String getDateText() {
		return getDateText(0);
	}

	public static final Identifiable EMPTY_FACTION = new Identifiable() {

		@Override
		public String getId() {
			return "";
		}

	};

	protected abstract String getDateText(int offset);

	/** Checks a characteristic score against the given difficulty */
	public static int storySkillCheck(BigDecimal characteristic, BigDecimal difficulty) {
		return rollVersus(characteristic.intValue(), difficulty.intValue());
	}

	/** Rolls the given number of dice */
	public static int rollDice(int dice) {
		return Dice.roll(dice, 6, 5);
	}

	/** Make a dice check against a target number */
	public static int rollVersus(int dice, int target) {
		int i = rollDice(dice);
		Log.debug(LOG_TAG, "Dice Roll " + dice + " vs " + target + ": " + i);
		// With target 4, a roll of 7 or more gives 3 and a roll of 5 gives 2. A roll of 4 gives 1,
		// and a roll of -1 gives 0.
		return (i >= target + 3) ? 3 : ((i > target) ? 2 : ((i == -1) ? 0 : 1));
	}

	/** Compares two skill values by rolling dice */
	public static int compareSkillValues(int d1, int d2) {
		int r1 = rollDice(d1);
		int r2 = rollDice(d2);
		Log.debug(LOG_TAG, "Skill Values:" + d1 + " vs " + d2);
		Log.debug(LOG_TAG, "Skill Rolls: " + r1 + " vs " + r2);
		// The grade is from the first side's view. With r2 at 5, an r1 of 9 gives 3 (9 > 8), an r1
		// of 6 gives 2 and an equal roll gives 1. An r1 of 5 against an r2 of 9 gives 0.
		return (r1 > r2 + 3) ? 3 : ((r1 > r2) ? 2 : ((r2 > r1 + 3) ? 0 : 1));
	}

	public CharacterPool getCharacters() {
		return characters;
	}

	public Force getPlayerForce() {
		return playerForce;
	}

	public void addInterrupt(Interrupt interrupt) {
		interrupts.add(interrupt);
	}

	public abstract SceneLocation getPlaceById(String tag);

	public GoodsRegistry getStoryData() {
		return storyData;
	}

	public void addPlayerTrait(String s) {
		Creature player = getPlayer();
		try {
			player.addTrait(storyData.getTrait(s));
		} catch (GameException e) {
			Log.error(e);
		}
	}

	public boolean canImprovePlayerSkill(String s) {
		Creature player = getPlayer();
		boolean result = false;
		try {
			// Returns false when the skill lookup fails, the same as when the skill can't be
			// improved.
			result = player.canImproveStartSkill(storyData.getSkill(s));
		} catch (GameException e) {
			Log.error(e);
		}
		return result;
	}

	public void addPlayerSkill(String s, BigDecimal amount) {
		Creature player = getPlayer();
		try {
			// Adds one experience per whole unit, so 2.7 adds two and zero or less adds none. A
			// failed lookup ends the loop and is only logged.
			for (int n = 0; n < amount.intValue(); n++)
				player.addExperience(storyData.getSkill(s));
		} catch (GameException e) {
			Log.error(e);
		}
	}

}
