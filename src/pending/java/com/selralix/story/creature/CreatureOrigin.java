/*
 * Holds a fixed origin definition read from JSON: base attributes, skill and endurance figures,
 * and name lists. All fields are final and set once by the constructor. The getters return stored
 * values, with two kinds of exception. getAptitudeMax rolls a fresh number on each call. The two
 * name methods pick at random from the list that matches the given gender or rank, falling back to
 * a fixed result when that list is null or empty.
 */
package com.selralix.story.creature;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selralix.util.Dice;
import com.selralix.util.Identifiable;

import java.util.ArrayList;

public class CreatureOrigin implements Identifiable {
	@NonNull
	private final String id;
	@NonNull
	private final String name;
	@NonNull
	private final String description;
	private final int agility;
	private final int brawn;
	private final int wits;
	private final int will;
	private final int aptitudeNorm;
	private final int aptitudeMax;
	private final int skillNorm;
	private final int skillMax;
	private final int skillStartAge;
	private final int skillProgression;
	private final int experienceDivisor;
	private final int endurance;
	private final float enduranceModifier;
	@Nullable
	private final ArrayList<String> maleNames;
	@Nullable
	private final ArrayList<String> femaleNames;
	@Nullable
	private final ArrayList<String> commonNames;
	@Nullable
	private final ArrayList<String> nobleNames;

	@JsonCreator
	public CreatureOrigin(@JsonProperty("id") @NonNull String id,
	               @JsonProperty("name") @NonNull String name,
	               @JsonProperty("description") @NonNull String description,
	               @JsonProperty("agility") int agility,
	               @JsonProperty("brawn") int brawn,
	               @JsonProperty("wits") int wits,
	               @JsonProperty("will") int will,
	               @JsonProperty("aptitudeNorm") int aptitudeNorm,
	               @JsonProperty("aptitudeMax") int aptitudeMax,
	               @JsonProperty("skillNorm") int skillNorm,
	               @JsonProperty("skillMax") int skillMax,
	               @JsonProperty("skillStartAge") int skillStartAge,
	               @JsonProperty("skillProgression") int skillProgression,
	               @JsonProperty("experienceDivisor") int experienceDivisor,
	               @JsonProperty("endurance") int endurance,
	               @JsonProperty("enduranceModifier") float enduranceModifier,
	               @JsonProperty("maleNames") @Nullable ArrayList<String> maleNames,
	               @JsonProperty("femaleNames") @Nullable ArrayList<String> femaleNames,
	               @JsonProperty("commonNames") @Nullable ArrayList<String> commonNames,
	               @JsonProperty("nobleNames") @Nullable ArrayList<String> nobleNames) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.agility = agility;
		this.brawn = brawn;
		this.wits = wits;
		this.will = will;
		this.aptitudeNorm = aptitudeNorm;
		this.aptitudeMax = aptitudeMax;
		this.skillNorm = skillNorm;
		this.skillMax = skillMax;
		this.skillStartAge = skillStartAge;
		this.skillProgression = skillProgression;
		this.experienceDivisor = experienceDivisor;
		this.endurance = endurance;
		// enduranceModifier arrives as a float and is stored as is.
		this.enduranceModifier = enduranceModifier;
		this.maleNames = maleNames;
		this.femaleNames = femaleNames;
		this.commonNames = commonNames;
		this.nobleNames = nobleNames;
	}

	@NonNull
	@Override
	public String getId() {
		return id;
	}

	@NonNull
	public String getName() {
		return name;
	}

	/**
	 * A new value is rolled on every call, starting from aptitudeNorm rather than the aptitudeMax
	 * field, so two calls can differ. With r from Dice.get(1000): below 1 adds 4, below 15 adds 3,
	 * below 100 adds 2, below 250 adds 1. From 750 it subtracts 1, from 900 subtracts 2, from 990
	 * subtracts 3, and values in between leave it unchanged. Example: norm 10 with r 920 gives 8.
	 */
	public int getAptitudeMax() {
		int v = aptitudeNorm;
		int r = Dice.get(1000);
		// The high thresholds must stay in descending order after the low ones. Testing 750 before
		// 990 would send every high roll to -1.
		if (r < 1)
			v += 4;
		else if (r < 15)
			v += 3;
		else if (r < 100)
			v += 2;
		else if (r < 250)
			v += 1;
		else if (r >= 990)
			v -= 3;
		else if (r >= 900)
			v -= 2;
		else if (r >= 750)
			v -= 1;
		return v;
	}

	public int getAgility() {
		return agility;
	}

	public int getWill() {
		return will;
	}

	public int getBrawn() {
		return brawn;
	}

	public int getWits() {
		return wits;
	}

	public int getEndurance() {
		return endurance;
	}

	public float getEnduranceModifier() {
		return enduranceModifier;
	}

	@NonNull
	public String getDescription() {
		return description;
	}

	/**
	 * MALE picks from maleNames; every other gender, null included, picks from femaleNames. The
	 * pick relies on Dice.get(n) giving an index below n. A null or empty list, or a null entry,
	 * yields "MissingFName", so the result is never null.
	 */
	@NonNull
	public String randomName(Gender gender) {
		String retV = null;
		ArrayList<String> names;
		if (gender == Gender.MALE)
			names = maleNames;
		else
			names = femaleNames;
		if ((names!=null) && (!names.isEmpty())) {
			retV = names.get(Dice.get(names.size()));
		}
		if (retV == null)
			retV = "MissingFName";
		return retV;
	}

	/**
	 * COMMON uses commonNames and any other rank uses nobleNames. With no names available the
	 * result is an empty string, not null.
	 */
	@NonNull
	public String randomFamilyName(Rank rank) {
		String retV = "";
		ArrayList<String> names;
		if (rank == Rank.COMMON)
			names = commonNames;
		else
			names = nobleNames;
		if ((names!=null) && (!names.isEmpty())) {
			retV = names.get(Dice.get(names.size()));
		}
		return retV;
	}

	public int getSkillStartAge() {
		return skillStartAge;
	}

	public int getSkillProgression() {
		return skillProgression;
	}

}
