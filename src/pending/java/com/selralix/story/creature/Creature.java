/*
 * Models one story character: identity, traits, four aptitudes, learned skills, inventory, family
 * links, faction, opinions and keyed thoughts, and turns them into numbers, localized text and
 * Android views. A character is built either from a saved JSON node, resolving ids through a
 * GoodsRegistry and the World, or from a CreatureSeed, and writeJson emits the field names the
 * JSON constructor reads back. Skill levels are derived, not stored: half the governing aptitude
 * rounded up, plus learned dots, plus effects from motivation, traits and equipped items, and
 * addExperience, getSkillThreshold and trainRandomSkill advance the dots from that total. Opinions
 * of other characters live in the same traits list as OPINION entries, which updateOpinion, the
 * acquaintance checks, storyMeet and charm read and change. Several methods reach the current
 * World through the GameApplication singleton, so they need a running game.
 */
package com.selralix.story.creature;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.selralix.GameApplication;
import com.selralix.gfx.ImageLoader;
import com.selralix.story.DrawableIds;
import com.selralix.story.StringIds;
import com.selralix.story.World;
import com.selralix.story.faction.Faction;
import com.selralix.story.util.GoodsRegistry;
import com.selralix.story.util.Localizer;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Identifiable;
import com.selralix.util.Log;
import com.selralix.util.Strings;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Class containing all the attributes and actions of a character.
 */
@SuppressWarnings("QuestionableName")
public final class Creature implements Identifiable {
	private final static String logTag = Creature.class.getName();
	/**
	 * Shared by every Creature instance rather than held per character; starts at 15 and changes
	 * only through setPlayerAptitudeTotal.
	 */
	private static int playerAptitudeTotal = 15;

	// A permanent internal ID
	final private String id;
	// Attributes
	private String firstName;
	private String familyName;
	private String nickName;
	private Gender gender;
	private final CreatureOrigin origin;
	private int age;
	private CreatureTrait motivation; // this is a character trait
	// -- Traits --
	final ArrayList<CreatureTrait> traits;
	// -- Aptitudes --
	private int agility;
	private int brawn;
	private int wits;
	private int will;
	// -- Skills --
	private final ArrayList<Skill> skills;
	/**
	 * Id of the skill trainRandomSkill prefers; matched ignoring case, and it may name a skill the
	 * character has not learned yet.
	 */
	private String skillFocus;
	/**
	 * Package-private, so same-package code can change it directly as well as through addPrestige.
	 */
	int prestige;
	private int skillPoints;
	private int expPoints;
	// -- Inventory and equipment --
	final Inventory inventory;
	// -- Relations --
	private ArrayList<Creature> children;
	/**
	 * The parents, children and spouses lists stay null until the first link is added, so every
	 * reader checks for null before iterating.
	 */
	private ArrayList<Creature> parents;
	private ArrayList<Creature> spouses;
	private Faction faction;
	// -- Misc --
	private String image;
	/**
	 * Created on the first setThought; passTime clears it but never sets it back to null.
	 */
	private HashMap<String, String> thoughts;
	private ArrayList<LogEntry> personLog;

	/**
	 * Character constructor from JSON
	 */
	public Creature(World world, GoodsRegistry goodsRegistry, JsonNode node) throws GameException {
		// id, firstName, origin, gender, age and the four aptitudes are read with get, which
		// yields null for an absent field, so a node missing any of them fails with
		// NullPointerException; optional fields use has, a null check or path, where a missing
		// list iterates as empty and a missing number reads as 0.
		gender = Gender.NONE;
		traits = new ArrayList<>();
		skills = new ArrayList<>();
		inventory = new Inventory();
		id = node.get("id").asText();
		firstName = node.get("firstName").asText();
		if (node.has("familyName")) this.familyName = node.get("familyName").asText();
		if (node.has("nickName")) this.nickName = node.get("nickName").asText();
		origin = goodsRegistry.getOrigin(node.get("origin").asText());
		// Gender.valueOf throws IllegalArgumentException when the text is not an exact constant
		// name.
		gender = Gender.valueOf(node.get("gender").asText());
		age = node.get("age").asInt();
		if (node.has("motivation"))
			motivation = goodsRegistry.getTrait(node.get("motivation").asText());
		// A trait id the registry cannot resolve is logged and skipped, so one bad id does not
		// stop the load; failures from the other registry lookups are not caught here.
		for (final JsonNode t : node.path("traits")) {
			try {
				traits.add(goodsRegistry.getTrait(t.asText()));
			} catch (Resources.NotFoundException nfe) {
				Log.d(logTag, "Could not identify Character Trait " + t.asText());
				Log.exception(nfe);
			}
		}
		// Opinion entries are stored as whole JSON objects and rebuilt with the node constructor,
		// matching the separate opinions array that writeJson produces.
		for (final JsonNode t : node.path("opinions")) {
			traits.add(new CreatureTrait(t));
		}
		agility = node.get("agility").asInt();
		brawn = node.get("brawn").asInt();
		wits = node.get("wits").asInt();
		will = node.get("will").asInt();
		if (node.has("skills"))
			for (final JsonNode s : node.path("skills")) {
				// Each learned skill is built with new Skill from the registry entry and then
				// given this character's value and experience, both required per entry; known is
				// set only when that field exists.
				Skill s2 = goodsRegistry.getSkill(s.get("id").asText());
				Skill s3 = new Skill(s2);
				s3.setValue(s.get("value").asInt());
				s3.setExperience(s.get("experience").asInt());
				if (s.get("known") != null)
					s3.setKnown(s.get("known").asBoolean());
				skills.add(s3);
			}
		if (node.has("skillFocus"))
			skillFocus = node.get("skillFocus").asText();
		skillPoints = node.path("skillPoints").asInt();
		expPoints = node.path("expPoints").asInt();
		prestige = node.path("prestige").asInt();
		// Wealth and each equipment slot are optional; an absent field leaves the Inventory
		// default in place.
		if (node.get("wealth") != null)
			inventory.wealth = node.get("wealth").asInt();
		if (node.get("equipMainHand") != null)
			inventory.mainHand = (goodsRegistry.getItem(node.get("equipMainHand").asText()));
		if (node.get("equipOffHand") != null)
			inventory.offHand = (goodsRegistry.getItem(node.get("equipOffHand").asText()));
		if (node.get("equipHead") != null)
			inventory.head = (goodsRegistry.getItem(node.get("equipHead").asText()));
		if (node.get("equipBody") != null)
			inventory.body = (goodsRegistry.getItem(node.get("equipBody").asText()));
		if (node.get("equipArms") != null)
			inventory.arms = (goodsRegistry.getItem(node.get("equipArms").asText()));
		if (node.get("equipLegs") != null)
			inventory.legs = (goodsRegistry.getItem(node.get("equipLegs").asText()));
		// Accessory and carried item ids are resolved one by one in stored order, so repeated ids
		// give repeated entries.
		for (final JsonNode ai : node.path("accessories")) {
			CreatureItem ci = goodsRegistry.getItem(ai.asText());
			inventory.accessories.add(ci);
		}
		for (final JsonNode ii : node.path("items")) {
			CreatureItem ci = goodsRegistry.getItem(ii.asText());
			inventory.items.add(ci);
		}
		// Factions are resolved through the World passed in, not the registry.
		if (node.get("faction") != null)
			faction = world.getFaction(node.get("faction").asText());
		if (node.get("image") != null)
			image = node.get("image").asText();
	}

	/**
	 * Constructor for generated NPCs or Players
	 */
	@SuppressWarnings("CallToNumericToString")
	public Creature(CreatureSeed cs) {
		// Generated characters start with no motivation, traits, skills, nickname or equipment,
		// and their aptitudes are copied from the origin; a player seed gets the fixed id
		// CHR@PLAYER, the id the no-argument isAcquainted looks for.
		gender = Gender.NONE;
		traits = new ArrayList<>();
		skills = new ArrayList<>();
		inventory = new Inventory();
		id = cs.isPlayer ? "CHR@PLAYER" : generateId();
		this.firstName = cs.firstName;
		this.familyName = cs.familyName;
		this.nickName = null;
		this.gender = cs.gender;
		this.age = cs.age;
		this.origin = cs.origin;
		this.agility = origin.getAgility();
		this.brawn = origin.getBrawn();
		this.wits = origin.getWits();
		this.will = origin.getWill();
	}

	/**
	 * Prefixes the next value of World.ids with CHR@; a counter result of 42 gives CHR@42.
	 */
	private static String generateId() {
		return "CHR@" + Integer.toString(World.ids.incrementAndGet());
	}

	/**
	 * Write character variables in JSON format
	 */
	@SuppressWarnings("OverlyLongMethod")
	public void writeJson(JsonGenerator jg) {
		try {
			// Optional fields are left out when null or empty, while skills, the aptitudes and the
			// numeric counters are written every time. An IOException part way through is logged
			// and swallowed, so the generator may then hold a partly written object.
			jg.writeStartObject();

			jg.writeStringField("id", id);
			jg.writeStringField("firstName", firstName);
			if (familyName != null)
				jg.writeStringField("familyName", familyName);
			if (nickName != null)
				jg.writeStringField("nickName", nickName);
			jg.writeStringField("origin", origin.getId());
			jg.writeStringField("gender", gender.toString());
			if (motivation != null) {
				jg.writeStringField("motivation", motivation.getId());
			}
			// When traits is empty neither traits nor opinions is written, and the constructor
			// reads both as empty lists. Otherwise entries whose id is not OPINION go to traits as
			// plain ids, and OPINION entries, matched ignoring case, are written whole.
			if (traits.size() > 0) {
				jg.writeFieldName("traits");
				jg.writeStartArray();
				for (CreatureTrait ct : traits) {
					if (!"OPINION".equalsIgnoreCase(ct.getId()))
						jg.writeString(ct.getId());
				}
				jg.writeEndArray();
				jg.writeFieldName("opinions");
				jg.writeStartArray();
				for (CreatureTrait ct : traits) {
					if ("OPINION".equalsIgnoreCase(ct.getId()))
						ct.writeJson(jg);
				}
				jg.writeEndArray();
			}
			jg.writeNumberField("agility", agility);
			jg.writeNumberField("brawn", brawn);
			jg.writeNumberField("wits", wits);
			jg.writeNumberField("will", will);
			jg.writeFieldName("skills");
			jg.writeStartArray();
			for (Skill sk : skills) sk.writeJson(jg);
			jg.writeEndArray();
			if (skillFocus != null)
				jg.writeStringField("skillFocus", skillFocus);
			jg.writeNumberField("skillPoints", skillPoints);
			jg.writeNumberField("expPoints", expPoints);
			jg.writeNumberField("wealth", inventory.wealth);
			jg.writeNumberField("prestige", prestige);
			jg.writeNumberField("age", age);
			if (inventory.mainHand != null)
				jg.writeStringField("equipMainHand", inventory.mainHand.getId());
			if (inventory.offHand != null)
				jg.writeStringField("equipOffHand", inventory.offHand.getId());
			if (inventory.head != null)
				jg.writeStringField("equipHead", inventory.head.getId());
			if (inventory.body != null)
				jg.writeStringField("equipBody", inventory.body.getId());
			if (inventory.arms != null)
				jg.writeStringField("equipArms", inventory.arms.getId());
			if (inventory.legs != null)
				jg.writeStringField("equipLegs", inventory.legs.getId());
			if (!inventory.accessories.isEmpty()) {
				jg.writeFieldName("accessories");
				jg.writeStartArray();
				for (CreatureItem ci : inventory.accessories) {
					jg.writeString(ci.getId());
				}
				jg.writeEndArray();
			}
			if (!inventory.items.isEmpty()) {
				jg.writeFieldName("items");
				jg.writeStartArray();
				for (CreatureItem ci : inventory.items) {
					jg.writeString(ci.getId());
				}
				jg.writeEndArray();
			}
			if (faction != null)
				jg.writeStringField("faction", faction.getId());
			// Spouses and children are written as id strings only.
			if (spouses != null) {
				jg.writeFieldName("spouses");
				jg.writeStartArray();
				for (Creature c : spouses) {
					jg.writeString(c.id);
				}
				jg.writeEndArray();
			}
			if (children != null) {
				jg.writeFieldName("children");
				jg.writeStartArray();
				for (Creature c : children) {
					jg.writeString(c.id);
				}
				jg.writeEndArray();
			}
			if (image != null)
				jg.writeStringField("image", image);
			jg.writeEndObject();
		} catch (IOException ioe) {
			Log.exception(ioe);
		}
	}

	public static int getPlayerAptitudeTotal() {
		return playerAptitudeTotal;
	}

	public static void setPlayerAptitudeTotal(int aptitudeTotal) {
		playerAptitudeTotal = aptitudeTotal;
	}

	/**
	 * Links both sides; the duplicate check covers only this side's list, and the partner's list
	 * is created on demand before this creature is appended.
	 */
	public void addSpouse(Creature spouse) {
		if (spouses == null) spouses = new ArrayList<>();
		if (!spouses.contains(spouse)) {
			spouses.add(spouse);
			if (spouse.spouses == null) spouse.spouses = new ArrayList<>();
			spouse.spouses.add(this);
		}
	}

	/**
	 * Records the link in both directions with no duplicate check, so calling it twice lists the
	 * child twice and the parent twice.
	 */
	public void addChild(Creature child) {
		if (children == null) children = new ArrayList<>();
		children.add(child);
		if (child.parents == null) child.parents = new ArrayList<>();
		child.parents.add(this);
	}

	/**
	 * @return Character's ID
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Attempt to find an attribute of the character.
	 *
	 * @param key Name of the attribute to find
	 * @return Attribute as Object
	 */
	@SuppressWarnings("ChainOfInstanceofChecks")
	public Object getAttribute(String key) {
		// Starts as the creature itself, which is what is returned when the parsed query matches
		// none of the cases below.
		Object value = this;
		// Answers 1 when the character has the trait and 0 when not.
		if (key.toLowerCase(Locale.US).startsWith("has_trait")) {
			// The key is lower-cased and the has_trait_ prefix removed, so has_trait_Brave checks
			// the id brave, which hasTrait compares ignoring case.
			value = hasTrait(key.toLowerCase(Locale.US).replace("has_trait_", "")) ? 1 : 0;
		} else {
			// Yes/no queries answer 1 or 0 so the result can be used as a number.
			switch (AttributeQuery.parse(key)) {
				case EXISTS:
					value = 1;
					break;
				case IS_MALE:
					value = !isMale() ? 0 : 1;
					break;
				case IS_FEMALE:
					value = !isFemale() ? 0 : 1;
					break;
				case IS_ACQUAINTED:
					value = !isAcquainted() ? 0 : 1;
					break;
				case IS_UNACQUAINTED:
					value = !isAcquainted() ? 1 : 0;
					break;
				case WEALTH:
					value = inventory.wealth;
					break;
				case NAME:
					value = getName();
					break;
				case FIRST_NAME:
					value = firstName;
					break;
				case LAST_NAME:
					value = familyName;
					break;
				case FULL_NAME:
					value = getFullName();
					break;
				case NICK_NAME:
					value = nickName;
					break;
				case HE:
					// Any gender other than MALE takes the female forms here, NONE included.
					value = isMale() ? Localizer.getString(StringIds.pronoun_he) : Localizer.getString(StringIds.pronoun_she);
					break;
				case HIM:
					value = isMale() ? Localizer.getString(StringIds.pronoun_him) : Localizer.getString(StringIds.pronoun_her);
					break;
				case HIS:
					value = isMale() ? Localizer.getString(StringIds.pronoun_his) : Localizer.getString(StringIds.pronoun_hers);
					break;
				case HIMSELF:
					value = isMale() ? Localizer.getString(StringIds.pronoun_himself) : Localizer.getString(StringIds.pronoun_herself);
					break;
				case GENDER:
					// Only this query has a third case, the neutral label for genders that are
					// neither MALE nor FEMALE.
					value = isMale() ? Localizer.getString(StringIds.gender_male) :
							isFemale() ? Localizer.getString(StringIds.gender_female) : Localizer.getString(StringIds.gender_neutral);
					break;
				case RACE_NAME:
					value = origin.getName();
					break;
				case RACE_DESCRIPTION:
					value = origin.getDescription();
					break;
			}
		}
		return value;
	}

	/**
	 * @return Character's in-game name
	 */
	public String getName() {
		// With a nickname the family name is dropped: first name A and nickname B give A B;
		// without one the full name is used.
		return nickName == null ? getFullName() : firstName + ' ' + nickName;
	}

	public void setName(String firstName, String familyName) {
		this.firstName = firstName;
		this.familyName = familyName;
	}

	/**
	 * @return Character's first name
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @return Character's surname
	 */
	public String getFamilyName() {
		return familyName;
	}

	public String getFullName() {
		return firstName + ' ' + familyName;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender nuGender) {
		this.gender = nuGender;
	}

	/**
	 * @return True if the character is Male
	 */
	private boolean isMale() {
		return gender == Gender.MALE;
	}

	/**
	 * @return True if the character is Female
	 */
	private boolean isFemale() {
		return gender == Gender.FEMALE;
	}

	/**
	 * Check if the character has a specific Trait
	 *
	 * @param trait Name of the Trait
	 * @return Whether the character has the Trait
	 */
	@SuppressWarnings("OverlyComplexMethod")
	public boolean hasTrait(String trait) {
		// Linear scan by id ignoring case; opinion entries are compared by their id as well.
		boolean rtn = false;
		for (int ix = 0; ix < traits.size(); ++ix)
			if (traits.get(ix).getId().equalsIgnoreCase(trait)) {
				rtn = true;
				break;
			}
		return rtn;
	}

	/**
	 * Checks if a trait can be added.
	 * If the character doesn't have the trait or an opposing trait, then true
	 * Note that this command doesn't account for mutual exclusiveness properly, order matters ATM
	 *
	 * @param trait The Trait to be added
	 * @return Whether the Trait could be added
	 */
	@SuppressWarnings({"OverlyComplexMethod", "ReturnInsideFinallyBlock"})
	public boolean canAddTrait(String trait) {
		// Rejects a trait the character already has or one that an existing trait lists as its
		// opposite; since only an id string is passed, the candidate's own opposite is not
		// consulted.
		boolean rtn = true;
		for (CreatureTrait t : traits) {
			if (t.getId().equalsIgnoreCase(trait)) {
				rtn = false;
				break;
			}
			if (t.getOpposed() != null && t.getOpposed().equalsIgnoreCase(trait)) {
				rtn = false;
				break;
			}
		}
		return rtn;
	}

	/**
	 * Returns the first trait whose id matches ignoring case, and throws
	 * Resources.NotFoundException rather than returning null when none does.
	 */
	CreatureTrait getTrait(String trait) {
		for (CreatureTrait t : traits)
			if (t.getId().equalsIgnoreCase(trait)) return t;
		throw new Resources.NotFoundException("Could not find trait " + trait + " in character");
	}

	/**
	 * Appends without the checks in canAddTrait, so duplicates and opposed traits can be added
	 * through here.
	 */
	public void addTrait(CreatureTrait trait) {
		traits.add(trait);
	}

	/**
	 * Removes only the first id match, ignoring case.
	 */
	public void removeTrait(String trait) {
		for (int i = 0; i < traits.size(); i++)
			if (traits.get(i).getId().equalsIgnoreCase(trait)) {
				traits.remove(i);
				break;
			}
	}

	/**
	 * Clears the layout first so repeated calls do not stack icons, then adds one wrap-content
	 * ImageView per entry in getDisplayTraitArrayList order, with the trait description as content
	 * description.
	 */
	public void showTraits(Context context, LinearLayout list) {
		list.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (CreatureTrait ct : getDisplayTraitArrayList()) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(layoutParams);
			iv.setImageBitmap(ct.getBitmap());
			iv.setContentDescription(ct.getDescription());
			list.addView(iv);
		}
	}

	/**
	 * Sums the named effect over every entry in traits, opinions included; the motivation trait is
	 * not counted here.
	 */
	public int getTraitEffect(String effect) {
		int rtn = 0;
		for (CreatureTrait t : traits)
			rtn += t.getEffect(effect);
		return rtn;
	}

	/**
	 * Get a Character's aptitude
	 *
	 * @param aptitude Name of aptitude
	 * @return Aptitude
	 */
	public int getAptitude(Aptitude aptitude) {
		// NONE and any other value without a case yield 0.
		switch (aptitude) {
			case AGILITY:
				return agility;
			case BRAWN:
				return brawn;
			case WITS:
				return wits;
			case WILL:
				return will;
			default:
				return 0;
		}
	}

	/**
	 * Set the aptitudes.
	 */
	public void setAptitudes(int agility, int brawn, int will, int wits) {
		// Parameters come in the order agility, brawn, will, wits, which differs from the field
		// order; swapping the last two arguments exchanges will and wits without any error.
		this.agility = agility;
		this.brawn = brawn;
		this.will = will;
		this.wits = wits;
	}

	public String getAptitudeText(Context context, Aptitude aptitude) {
		// Levels 1 to 6 map to a localized label followed by the number, so brawn 4 gives the
		// fourth physical label plus (4); other levels get the error label with the number. NONE
		// gives the error label alone, and an aptitude with no case here, AGILITY included,
		// returns null.
		switch (aptitude) {
			case BRAWN:
				return (switch (brawn) {
					case 1 -> context.getString(StringIds.aptitude_physical1);
					case 2 -> context.getString(StringIds.aptitude_physical2);
					case 3 -> context.getString(StringIds.aptitude_physical3);
					case 4 -> context.getString(StringIds.aptitude_physical4);
					case 5 -> context.getString(StringIds.aptitude_physical5);
					case 6 -> context.getString(StringIds.aptitude_physical6);
					default -> context.getString(StringIds.default_error);
				} + " (" + Integer.toString(brawn) + ')');
			case WITS:
				return (switch (wits) {
					case 1 -> context.getString(StringIds.aptitude_intellectual1);
					case 2 -> context.getString(StringIds.aptitude_intellectual2);
					case 3 -> context.getString(StringIds.aptitude_intellectual3);
					case 4 -> context.getString(StringIds.aptitude_intellectual4);
					case 5 -> context.getString(StringIds.aptitude_intellectual5);
					case 6 -> context.getString(StringIds.aptitude_intellectual6);
					default -> context.getString(StringIds.default_error);
				} + " (" + Integer.toString(wits) + ')');
			case WILL:
				return (switch (will) {
					case 1 -> context.getString(StringIds.aptitude_spiritual1);
					case 2 -> context.getString(StringIds.aptitude_spiritual2);
					case 3 -> context.getString(StringIds.aptitude_spiritual3);
					case 4 -> context.getString(StringIds.aptitude_spiritual4);
					case 5 -> context.getString(StringIds.aptitude_spiritual5);
					case 6 -> context.getString(StringIds.aptitude_spiritual6);
					default -> context.getString(StringIds.default_error);
				} + " (" + Integer.toString(will) + ')');
			case NONE:
				return context.getString(StringIds.default_error);
			default:
				return null;
		}
	}

	public String getAptitudeDescription(Context context, Aptitude aptitude) {
		// Same mapping as getAptitudeText but with the longer description, a separator and Level:
		// n; AGILITY again falls to the default and returns null.
		switch (aptitude) {
			case BRAWN:
				return (switch (brawn) {
					case 1 -> context.getString(StringIds.aptitude_dsc_physical1);
					case 2 -> context.getString(StringIds.aptitude_dsc_physical2);
					case 3 -> context.getString(StringIds.aptitude_dsc_physical3);
					case 4 -> context.getString(StringIds.aptitude_dsc_physical4);
					case 5 -> context.getString(StringIds.aptitude_dsc_physical5);
					case 6 -> context.getString(StringIds.aptitude_dsc_physical6);
					default -> context.getString(StringIds.default_error);
				} + Strings.SEPARATOR + "Level: " + Integer.toString(brawn));
			case WITS:
				return (switch (wits) {
					case 1 -> context.getString(StringIds.aptitude_dsc_intellectual1);
					case 2 -> context.getString(StringIds.aptitude_dsc_intellectual2);
					case 3 -> context.getString(StringIds.aptitude_dsc_intellectual3);
					case 4 -> context.getString(StringIds.aptitude_dsc_intellectual4);
					case 5 -> context.getString(StringIds.aptitude_dsc_intellectual5);
					case 6 -> context.getString(StringIds.aptitude_dsc_intellectual6);
					default -> context.getString(StringIds.default_error);
				} + Strings.SEPARATOR + "Level: " + Integer.toString(wits));
			case WILL:
				return (switch (will) {
					case 1 -> context.getString(StringIds.aptitude_dsc_spiritual1);
					case 2 -> context.getString(StringIds.aptitude_dsc_spiritual2);
					case 3 -> context.getString(StringIds.aptitude_dsc_spiritual3);
					case 4 -> context.getString(StringIds.aptitude_dsc_spiritual4);
					case 5 -> context.getString(StringIds.aptitude_dsc_spiritual5);
					case 6 -> context.getString(StringIds.aptitude_dsc_spiritual6);
					default -> context.getString(StringIds.default_error);
				} + Strings.SEPARATOR + "Level: " + Integer.toString(will));
			case NONE:
				return context.getString(StringIds.default_error);
			default:
				return null;
		}
	}

	public String getHealthText(Context context) {
		// Lists the names of traits carrying a HEALTH effect, each followed by a space, so a
		// non-empty result ends with a space; with none it returns the localized default health
		// text.
		StringBuilder sb = new StringBuilder();
		for (CreatureTrait ct : traits) {
			if (ct.hasEffect("HEALTH"))
				sb.append(ct.getName()).append(' ');
		}
		return sb.length() == 0 ? Localizer.getString(StringIds.health_default) : sb.toString();
	}

	/**
	 * Only learned skills count; unlike getSkillValue, aptitude names are not matched here.
	 */
	public boolean hasSkill(String name) {
		for (Skill s : skills) if (s.getId().equalsIgnoreCase(name)) return true;
		return false;
	}

	/**
	 * Get a Character's Skill
	 * If the Skill is not found in Values, returns 0
	 *
	 * @param skillId Name of the Skill
	 * @return Skill level, or 0 if the Skill was not found
	 */
	public int getSkill(String skillId) {
		// Looks up the skill's governing aptitude through the current World's registry, then
		// delegates to the three-part sum; an unknown id is logged and scored 0.
		GoodsRegistry goodsRegistry = ((World) GameApplication.getInstance().getGame())
				.getStoryData();
		try {
			return getSkill(skillId, goodsRegistry.getSkill(skillId).getAptitude());
		} catch (GameException e) {
			Log.exception(e);
			return 0;
		}
	}

	/**
	 * Get a Character's Skill
	 *
	 * @param skill The Skill
	 * @return Skill level
	 */
	public int getSkill(Skill skill) {
		// Uses the aptitude stored on the Skill passed in.
		return getSkill(skill.getId(), skill.getAptitude());
	}

	/**
	 * Get a Character's Skill
	 * For ease of calculation, the Aptitude argument is the Aptitude of the skill,
	 * so this must be provided by the code.
	 *
	 * @param skillId     Name of the Skill
	 * @param skillAptitude Base Aptitude for the Skill
	 * @return Skill level
	 */
	public int getSkill(String skillId, Aptitude skillAptitude) {
		// Level is base plus dots plus bonus. Example: aptitude 5 gives base ceil(5/2) = 3; with 2
		// learned dots and a +1 trait effect the level is 6. An unlearned skill still scores its
		// base plus bonus.
		return getSkillBase(skillAptitude) + getSkillValue(skillId) + getSkillBonus(skillId);
	}

	/**
	 * Adds the effect named by the skill id from the motivation, from every trait and from every
	 * item in getEquippedItems; other carried items do not count.
	 */
	public int getSkillBonus(String skillId) {
		int rtn = 0;
		if (motivation != null) {
			rtn += motivation.getEffect(skillId);
		}
		for (CreatureTrait t : traits)
			rtn += t.getEffect(skillId);
		for (CreatureItem ai : inventory.getEquippedItems())
			rtn = rtn + ai.getEffect(skillId);
		return rtn;
	}

	public int getSkillValue(String skillId) {
		// A skill id equal to an aptitude's text, compared ignoring case, returns that aptitude's
		// raw value, so an aptitude can be rolled like a skill: with brawn 4 the level of BRAWN is
		// base 2 plus value 4 plus bonus.
		if (skillId.equalsIgnoreCase(Aptitude.BRAWN.toString())) {
			return getAptitude(Aptitude.BRAWN);
		} else if (skillId.equalsIgnoreCase(Aptitude.AGILITY.toString())) {
			return getAptitude(Aptitude.AGILITY);
		} else if (skillId.equalsIgnoreCase(Aptitude.WILL.toString())) {
			return getAptitude(Aptitude.WILL);
		} else if (skillId.equalsIgnoreCase(Aptitude.WITS.toString())) {
			return getAptitude(Aptitude.WITS);
		}
		// Otherwise the learned dots of the first matching skill; unlearned skills give 0.
		for (Skill s : skills) if (s.getId().equalsIgnoreCase(skillId)) {
			return s.getValue();
		}
		return 0;
	}

	/**
	 * Skills begin at Aptitude / 2 rounded up
	 */
	public int getSkillBase(Aptitude aptitude) {
		// Float division before ceil rounds odd values up: 5 gives 3, 4 gives 2, 0 gives 0.
		return (int) Math.ceil((float) getAptitude(aptitude) / 2.0f);
	}

	/**
	 * Maximum potential for a character's skill is its Skill + the trait-modified Skill + the maximum dots in the skill
	 * Thus, only traits and states that modify skills can give the character Potential
	 *
	 * @param skillId       Name of the Skill
	 * @param skillAptitude Base Aptitude for the Skill
	 * @return Maximum potential for the skill
	 */
	public int getMaxSkill(String skillId, Aptitude skillAptitude) {
		// The cap uses the full aptitude as the dot allowance: aptitude 4 with bonus 1 gives 2 + 4
		// + 1 = 7, raised further by any trait effect named skillId followed by _POTENTIAL.
		int i = getSkillBase(skillAptitude) + getAptitude(skillAptitude) + getSkillBonus(skillId);
		String pid = skillId + "_POTENTIAL";
		for (CreatureTrait t : traits)
			if (t.hasEffect(pid))
				i += t.getEffect(pid);
		return i;
	}

	/**
	 * @param skillId Name of the Skill
	 * @return Experience with the Skill
	 */
	public int getSkillExperience(String skillId) {
		// Unlearned skills report 0 experience.
		Skill s = findSkill(skillId);
		return s == null ? 0 : s.getExperience();
	}

	public String getSkillText(Skill sk) {
		// Shows the full derived level in brackets after the name.
		return sk.getName() + "  [" + getSkill(sk.getId(), sk.getAptitude()) + ']';
	}

	public String getSkillDescription(Context context, Skill sk) {
		// The Level line shows the raw aptitude and the learned dots, not the base or the bonuses,
		// so its figures can differ from getSkillText's number.
		String rtn = sk.getName() + Strings.SEPARATOR + sk.getDescription();
		rtn += Strings.SEPARATOR + "Level: " + Integer.toString(getAptitude(sk.getAptitude())) + " + " + Integer.toString(getSkillValue(sk.getId()));
		return rtn;
	}

	/**
	 * Returns this character's own learned Skill object, or null; changes made to it change this
	 * character.
	 */
	@SuppressWarnings("OverlyComplexMethod")
	private Skill findSkill(String name) {
		for (Skill skill : skills) if (skill.getId().equalsIgnoreCase(name)) return skill;
		return null;
	}

	/**
	 * Advanced Skill level, adding Experience as necessary
	 *
	 * @param s The Skill to advance
	 */
	public void addExperience(Skill s) {
		// For a learned skill, one experience is added and compared with the threshold from the
		// current level; on reaching it experience resets to 0 and the value rises by one, so
		// surplus is not carried. The threshold is computed after the increment but before the
		// level changes.
		assert (s != null);
		for (Skill sk : skills) {
			if (sk.getId().equalsIgnoreCase(s.getId())) {
				sk.setExperience(sk.getExperience() + 1);
				int n = getSkillThreshold(sk);
				if (sk.getExperience() >= n) {
					sk.setExperience(0);
					sk.setValue(sk.getValue() + 1);
				}
				return;
			}
		}
		// For an unlearned skill a copy is added, pre-seeded with 2 experience when the governing
		// aptitude is even and positive, and the method recurses once; the recursive call matches
		// the new entry by id and applies the usual +1.
		Skill sn = new Skill(s);
		if (getAptitude(s.getAptitude()) % 2 == 0 && getAptitude(s.getAptitude()) > 0)
			sn.setExperience(2);
		skills.add(sn);
		addExperience(sn);
	}

	/**
	 * Get the experience threshold for advancing a Skill
	 *
	 * @param skill The Skill to check
	 * @return The Experience point threshold for increasing the Skill level
	 */
	public int getSkillThreshold(Skill skill) {
		// Below the cap the threshold is level + 1; at or above it that figure is multiplied by
		// level - cap + 2. With cap 7: level 5 needs 6, level 7 needs 8 × 2 = 16, level 8 needs 9
		// × 3 = 27.
		int s = getSkill(skill.getId(), skill.getAptitude());
		int m = getMaxSkill(skill.getId(), skill.getAptitude());
		int threshold = s + 1;
		if (s >= m)
			threshold *= s - m + 2;
		return threshold;
	}

	/**
	 * Use this method in character generation to check if the player can increase the given skill
	 *
	 * @param skill The Skill to check
	 * @return Whether a skill point can be used
	 */
	public boolean canImproveStartSkill(Skill skill) {
		// Allows another point while learned dots are below the governing aptitude: aptitude 3
		// with 2 dots gives true, with 3 dots false. Base and bonuses are ignored, and an
		// unlearned skill counts as 0 dots.
		int ia = getAptitude(skill.getAptitude());
		int i2 = 0;
		boolean rtn;
		for (Skill sk2 : skills) {
			if (sk2.getId().equalsIgnoreCase(skill.getId()))
				i2 = sk2.getValue();
		}
		rtn = ia > i2;
		return rtn;
	}

	public void addWealth(int x) {
		inventory.addWealth(x);
	}

	public void addItem(CreatureItem item) {
		inventory.addItem(item);
	}

	public void removeItem(String name) {
		inventory.removeItem(name);
	}

	public int getItemNumber(String name) {
		return inventory.getItemNumber(name);
	}

	public List<CreatureItem> getItems() {
		// Read-only view that reflects later inventory changes.
		return Collections.unmodifiableList(inventory.items);
	}

	@SuppressWarnings("OverlyComplexMethod")
	public void equipItem(CreatureItem item) {
		inventory.equip(this, item);
	}

	public CreatureItem getItem(ItemSlot slot) {
		return inventory.getItem(slot, 0);
	}

	public int getPrestige() {
		return prestige;
	}

	public void addPrestige(int a) {
		prestige += a;
	}

	public void setAge(int a) {
		age = a;
	}

	public int getAge() {
		return age;
	}

	public int getWealth() {
		return inventory.wealth;
	}

	public void setFaction(Faction fn) {
		faction = fn;
	}

	public void setImage(String im) {
		// A null argument is ignored, so the image can be replaced here but not cleared.
		if (im != null)
			image = im;
	}

	public Expression getImageAttitude(Context context, Creature player) {
		// Attitude above 5 is HAPPY and below -5 ANGRY, so 5 and -5 stay NEUTRAL; these bands are
		// narrower than the ±10 used by isFriend, isRival and showAttitudeIcon.
		Attitude att = getAttitudeTo(player);
		return att.getValue() > 5 ? Expression.HAPPY : att.getValue() < -5 ? Expression.ANGRY : Expression.NEUTRAL;
	}

	public Bitmap getBodyImage() {
		return getBodyImage(Expression.NEUTRAL);
	}

	public Bitmap getBodyImage(Expression mood) {
		// Only gender selects the bitmap; any gender other than MALE gets the female default.
		if (gender == Gender.MALE)
			return ImageLoader.getBitmap(DrawableIds.ch_default_male);
		else
			return ImageLoader.getBitmap(DrawableIds.ch_default_female);
	}

	public Bitmap getFaceImage() {
		return getFaceImage(Expression.NEUTRAL);
	}

	public Bitmap getFaceImage(Expression mood) {
		if (gender == Gender.MALE)
			return ImageLoader.getBitmap(DrawableIds.ch_default_male_face);
		else
			return ImageLoader.getBitmap(DrawableIds.ch_default_female_face);
	}

	/**
	 * Initializes a character's PersonLog
	 */
	public void initPersonLog() {
		// Replaces any existing log with an empty one.
		personLog = new ArrayList<>();
	}

	public List<LogEntry> getPersonLog() {
		// If no log entry was ever added and initPersonLog was never called, personLog is still
		// null and an empty list is returned.
		if (personLog == null) return Collections.emptyList();
		return Collections.unmodifiableList(personLog);
	}

	public void addLogEntry(LogEntry logEntry) {
		if (personLog == null) initPersonLog();
		personLog.add(logEntry);
	}

	@SuppressWarnings("OverlyComplexMethod")
	public boolean isAcquainted() {
		boolean rtn = false;
		// Looks for an OPINION-type trait whose name equals CHR@PLAYER exactly, case-sensitive;
		// the overload below compares with any given creature's id ignoring case.
		for (CreatureTrait ct : traits)
			if (ct.getType() == TraitType.OPINION && ct.getName().equals("CHR@PLAYER"))
				rtn = true;
		return rtn;
	}

	@SuppressWarnings("OverlyComplexMethod")
	public boolean isAcquainted(Creature player) {
		boolean rtn = false;
		for (CreatureTrait ct : traits)
			if (ct.getType() == TraitType.OPINION && player.id.equalsIgnoreCase(ct.getName()))
				rtn = true;
		return rtn;
	}

	public void setAcquainted(Creature player) {
		// Records a +1 opinion of the given player through updateOpinion, creating the entry on
		// first contact.
		updateOpinion(player.id, 1, Localizer.getString(StringIds.relation_txt_good_impression, getName(), player.getName()));
	}

	public Attitude getAttitudeTo(Creature aArgument) {
		// A new Attitude is built on every call; nothing is cached here.
		return new Attitude(this, aArgument);
	}

	@SuppressWarnings("OverlyComplexMethod")
	public void updateOpinion(String playerId, int bonus, String dsc) {
		// An existing entry is one whose id is OPINION and whose name equals playerId, both
		// ignoring case; its value grows by bonus and its description is replaced. Otherwise a new
		// trait is built from playerId and bonus, given its type, marked known and appended, so
		// the first call sets the starting value to bonus.
		for (CreatureTrait ct : traits)
			if (ct.getId().equalsIgnoreCase("OPINION") && playerId.equalsIgnoreCase(ct.getName())) {
				ct.setValue(ct.getValue() + bonus);
				ct.setDescription(dsc);
				return;
			}
		CreatureTrait ct = new CreatureTrait(playerId, bonus);
		ct.setDescription(dsc);
		ct.setType();
		ct.setKnown();
		traits.add(ct);
	}

	public boolean isFriend(Creature player) {
		// A null player is never a friend; a friend needs attitude 10 or more, and isRival mirrors
		// this at -10 or less.
		return player != null && getAttitudeTo(player).getValue() >= 10;
	}

	public boolean isRival(Creature player) {
		return player != null && getAttitudeTo(player).getValue() <= -10;
	}

	/**
	 * When sufficient time passes, some statuses and conditions diminishes or disappear
	 */
	@SuppressWarnings("OverlyComplexMethod")
	public void passTime(GoodsRegistry goodsRegistry, int months, boolean ageUp, boolean gainSkills) {
		// Age rises by one per call when ageUp is set, whatever months is, and gainSkills trains
		// one random skill per call. All thoughts are dropped together when a Dice.random(30) draw
		// falls below months.
		if (ageUp) {
			age++;
		}
		if (gainSkills) {
			trainRandomSkill(goodsRegistry);
		}
		// Remove injuries
		for (int i = traits.size() - 1; i >= 0; i--) {
			// Walks backwards so removals do not shift unvisited entries. Each INJURY with a
			// positive value loses months, and a value at or below 0 afterwards removes it: value
			// 3 after 2 months becomes 1 and stays, after 4 months becomes -1 and goes.
			CreatureTrait ct = traits.get(i);
			if (ct.getType() == TraitType.INJURY) {
				if (ct.getValue() > 0) {
					ct.setValue(ct.getValue() - months);
				}
				if (ct.getValue() <= 0)
					traits.remove(ct);
			}
		}
		// Remove thoughts
		if (thoughts != null && Dice.random(30) < months)
			thoughts.clear();
	}

	@SuppressWarnings("OverlyComplexMethod")
	public String getCharacteristics(Context context) {
		// Level 3 is average and adds nothing, as does any value outside 1 to 5; agility is not
		// described, and will maps to the social labels.
		ArrayList<String> list = new ArrayList<>();
		switch (brawn) {
			case 1:
				list.add(context.getString(StringIds.character_physical1));
				break;
			case 2:
				list.add(context.getString(StringIds.character_physical2));
				break;
			case 3:
				break;
			case 4:
				list.add(context.getString(StringIds.character_physical4));
				break;
			case 5:
				list.add(context.getString(StringIds.character_physical5));
				break;
		}
		switch (wits) {
			case 1:
				list.add(context.getString(StringIds.character_intellectual1));
				break;
			case 2:
				list.add(context.getString(StringIds.character_intellectual2));
				break;
			case 3:
				break;
			case 4:
				list.add(context.getString(StringIds.character_intellectual4));
				break;
			case 5:
				list.add(context.getString(StringIds.character_intellectual5));
				break;
		}
		switch (will) {
			case 1:
				list.add(context.getString(StringIds.character_social1));
				break;
			case 2:
				list.add(context.getString(StringIds.character_social2));
				break;
			case 3:
				break;
			case 4:
				list.add(context.getString(StringIds.character_social4));
				break;
			case 5:
				list.add(context.getString(StringIds.character_social5));
				break;
		}
		// Joins as A, B, and C, or A and B, or A alone; with nothing notable it returns the
		// unremarkable text.
		return list.size() == 3 ? list.get(0) + ", " + list.get(1) + ", "
				+ context.getString(StringIds.common_and) + ' ' + list.get(2)
				: list.size() == 2 ? list.get(0) + ' ' + context.getString(StringIds.common_and) + ' ' + list.get(1)
				: list.size() == 1 ? list.get(0) : context.getString(StringIds.character_unremarkable);
	}

	public List<CreatureTrait> getTraitArrayList() {
		return Collections.unmodifiableList(traits);
	}

	public ArrayList<CreatureTrait> getDisplayTraitArrayList() {
		// Order is title, then personality traits, then health and injury traits; getTitle falls
		// back to an empty CreatureTrait, so the first slot is filled even when the character has
		// no title.
		ArrayList<CreatureTrait> rtn = new ArrayList<>();
		try {
			CreatureTrait ct = getTitle();
			rtn.add(ct);
		} catch (Resources.NotFoundException nfe) {
			// Do nothing, it's fine to have no Title
		}
		for (CreatureTrait ct : traits)
			if (ct.getType() == TraitType.PERSONALITY)
				rtn.add(ct);
		for (CreatureTrait ct : traits)
			if (ct.getType() == TraitType.HEALTH || ct.getType() == TraitType.INJURY)
				rtn.add(ct);
		return rtn;
	}

	public List<Skill> getSkillArrayList() {
		return Collections.unmodifiableList(skills);
	}

	public List<Skill> getTrainableSkills(GoodsRegistry goodsRegistry) {
		// Returns registry Skill definitions, not the character's learned copies: every
		// NORMAL-tier skill plus any other tier the character already knows.
		List<Skill> skillList = goodsRegistry.getSkills();
		ArrayList<Skill> rtn = new ArrayList<>();
		for (Skill s : skillList)
			if (s.getTier() == SkillTier.NORMAL || hasSkill(s.getId()))
				rtn.add(s);
		return rtn;
	}

	public int getAptitudeTotal() {
		return agility + brawn + wits + will;
	}

	public String getDescription() {
		// The current World's player gets origin name, gender label, a comma, age and the years
		// word; a gender other than MALE or FEMALE leaves an empty word in the middle. Every other
		// character gets getOtherDescription.
		return this == ((World) GameApplication.getInstance().getGame()).getPlayer() ?
				origin.getName() + ' ' +
						(switch (gender) {
							case MALE -> Localizer.getString(StringIds.gender_male);
							case FEMALE -> Localizer.getString(StringIds.gender_female);
							default -> "";
						}) + ", " + Integer.toString(age) + ' ' + Localizer.getString(StringIds.common_years) :
				getOtherDescription();
	}

	public String getOtherDescription() {
		// Parts in order: title description, a husband or wife phrase naming only the most
		// recently added spouse, and a son or daughter phrase naming all parents; parts without
		// data are skipped before joining.
		ArrayList<String> as = new ArrayList<>();
		try {
			as.add(getTitle().getDescription());
		} catch (Resources.NotFoundException nfe) {
			// Do nothing, it's fine to have no title
		}
		if (spouses != null && !spouses.isEmpty()) {
			if (isMale()) as.add(describeRelation("HUSBAND", Arrays.asList(spouses.get(spouses.size() - 1))));
			else as.add(describeRelation("WIFE", Arrays.asList(spouses.get(spouses.size() - 1))));
		}
		if (parents != null && !parents.isEmpty()) {
			if (isMale()) as.add(describeRelation("SON", parents));
			else as.add(describeRelation("DAUGHTER", parents));
		}
		return Strings.join(as);
	}

	private static String describeRelation(String id, List<Creature> targets) {
		// Uses the registry trait with this id as a template and substitutes the joined target
		// names for the name key; a missing template is logged and replaced by the error label.
		GoodsRegistry goodsRegistry = ((World) GameApplication.getInstance().getGame()).getStoryData();
		String rtn;
		try {
			CreatureTrait ct = goodsRegistry.getTrait(id);
			ArrayList<String> as = new ArrayList<>();
			for (Creature c : targets) as.add(c.getName());
			HashMap<String, Object> vm = new HashMap<>();
			vm.put("name", Strings.join(as));
			rtn = Strings.substitute(ct.getDescription(), vm);
		} catch (GameException e) {
			Log.exception(e);
			rtn = Localizer.getString(StringIds.default_error);
		}
		return rtn;
	}

	public void trainRandomSkill(GoodsRegistry goodsRegistry) {
		// With a focus set and a Dice.random(2) result of 0, only the focus is considered: a
		// learned focus gains experience, and an unlearned one is learned from the registry only
		// on a further Dice.random(4) result of 0, otherwise nothing is trained.
		if (skillFocus != null && Dice.random(2) == 0) {
			Skill skill = findSkill(skillFocus);
			if (skill != null)
				addExperience(skill);
			else if (Dice.random(4) == 0)
				try {
					addExperience(goodsRegistry.getSkill(skillFocus));
				} catch (GameException e) {
					Log.exception(e);
				}
		} else {
			// Otherwise a learned skill is listed twice and an unlearned NORMAL-tier skill once,
			// so known skills get double weight in the draw; unlearned skills of other tiers are
			// never picked.
			ArrayList<Skill> allSkills = goodsRegistry.getSkills();
			ArrayList<Skill> candidates = new ArrayList<>();
			for (Skill skill : allSkills) {
				Skill s1 = findSkill(skill.getId());
				if (s1 != null) candidates.add(skill);
				if (skill.getTier() == SkillTier.NORMAL || s1 != null)
					candidates.add(skill);
			}
			addExperience(candidates.get(Dice.random(candidates.size())));
		}
	}

	public String getSkillFocus() {
		return skillFocus;
	}

	public void setSkillFocus(String skillFocus) {
		this.skillFocus = skillFocus;
	}

	public void setSkillPoints(int skillPoints) {
		this.skillPoints = skillPoints;
	}

	public int getPersonItemsWorth() {
		return inventory.getWorth();
	}

	public boolean isSick() {
		// True when any trait carries a TRAIT_SICK effect.
		boolean rtn = false;
		for (CreatureTrait ct : traits) {
			if (ct.hasEffect("TRAIT_SICK"))
				rtn = true;
		}
		return rtn;
	}

	public boolean isTrainingFocus(Skill skill) {
		// Compares ids ignoring case; with no focus the answer is false.
		return skillFocus != null && skillFocus.equalsIgnoreCase(skill.getId());
	}

	@SuppressWarnings("OverlyComplexMethod")
	public boolean isWounded() {
		boolean rtn = false;
		for (CreatureTrait ct : traits) {
			if (ct.hasEffect("TRAIT_WOUNDED"))
				rtn = true;
		}
		return rtn;
	}

	/**
	 * Supporting Character can grant help
	 */
	public int getAssistantBonus(String skillId, Aptitude skillAptitude) {
		// The initial 2 is always replaced. With the skill level rolled against 2, result 0 maps
		// to -1, 2 to +2, 3 to +3, and 1 or anything else to 0.
		int rtn = 2;
		int skillRank = getSkill(skillId, skillAptitude);
		int roll = World.rollVersus(skillRank, 2);
		rtn = switch (roll) {
			case 0 -> -1;
			case 2 -> 2;
			case 3 -> 3;
			default -> 0;
		};
		return rtn;
	}

	@SuppressWarnings("OverlyComplexMethod")
	public CreatureTrait getTitle() {
		// Picks the title-type trait with the highest value; because of <= a later trait wins
		// ties. With no title it returns a new default CreatureTrait instead of null.
		CreatureTrait rtn = null;
		for (CreatureTrait ct : traits) {
			if (TraitType.isTitle(ct.getType()) && (rtn == null || rtn.getValue() <= ct.getValue()))
				rtn = ct;
		}
		if (rtn == null)
			rtn = new CreatureTrait();
		return rtn;
	}

	@SuppressWarnings("OverlyComplexMethod")
	public boolean hasTitle() {
		boolean rtn = false;
		for (CreatureTrait ct : traits)
			if (TraitType.isTitle(ct.getType())) {
				rtn = true;
				break;
			}
		return rtn;
	}

	@SuppressWarnings("OverlyComplexMethod")
	public void showTitleIcon(Context context, ImageView icon) {
		CreatureTrait ct;
		try {
			ct = getTitle();
		} catch (Resources.NotFoundException nfe) {
			icon.setImageBitmap(ImageLoader.getBitmap(DrawableIds.ic_blank));
			return;
		}
		icon.setImageBitmap(ct.getBitmap());
		icon.setContentDescription(ct.getDescription());
	}

	@SuppressWarnings("OverlyComplexMethod")
	public void showAttitudeIcon(Context context, ImageView icon, Creature other) {
		// Uses the same ±10 thresholds as isFriend and isRival; the content description comes from
		// the Attitude's text about the other creature.
		Attitude att = getAttitudeTo(other);
		if (att.getValue() >= 10) {
			icon.setImageBitmap(ImageLoader.getBitmap(DrawableIds.ic_attitude_happy));
		} else if (att.getValue() <= -10) {
			icon.setImageBitmap(ImageLoader.getBitmap(DrawableIds.ic_attitude_angry));
		} else
			icon.setImageBitmap(ImageLoader.getBitmap(DrawableIds.ic_attitude_neutral));
		icon.setContentDescription(att.getDescription(other));
	}

	/**
	 * @param skillList Input skills
	 * @return The total potential in the skills given
	 */
	public int getPotential(Iterable<Skill> skillList) {
		// Sums the full derived level of each skill given, learned or not; an empty iterable gives
		// 0.
		int rtn = 0;
		for (Skill s : skillList) {
			rtn += getSkill(s.getId(), s.getAptitude());
		}
		return rtn;
	}

	public Faction getFaction() {
		return faction;
	}

	public String getThoughts(String key) {
		// Null when no thought was ever set or the key is absent.
		return thoughts == null ? null : thoughts.get(key);
	}

	public void setThought(String key, String thought) {
		if (thoughts == null) {
			thoughts = new HashMap<>();
		}
		thoughts.put(key, thought);
	}

	public CreatureOrigin getOrigin() {
		return origin;
	}

	// Events specific to storylets
	// --- Meet a Character for the first time ---
	public BigDecimal storyMeet(Creature player) {
		// First the player's opinion of this character: difficulty is 1 minus the player's
		// attitude divided by 5 and floored, clamped at 0, so attitude 0 gives 1 and attitude 5 or
		// more gives 0. This character rolls ETIQUETTE against it.
		int x1 = (int) Math.floor(player.getAttitudeTo(this).getValue() / 5);
		int r1 = getSkill("ETIQUETTE", Aptitude.WILL);
		int r2 = 1 - x1;
		if (r2 <= 0) r2 = 0;
		// player reaction
		switch (World.rollVersus(r1, r2)) {
			// Results 3, 2, 1 and 0 change the opinion by +3, +1, -1 and -3 with matching
			// impression text; any other result changes nothing.
			case 3:
				player.updateOpinion(id, 3, Localizer.getString(StringIds.relation_txt_very_good_impression, player.getName(), getName()));
				break;
			case 2:
				player.updateOpinion(id, 1, Localizer.getString(StringIds.relation_txt_good_impression, player.getName(), getName()));
				break;
			case 1:
				player.updateOpinion(id, -1, Localizer.getString(StringIds.relation_txt_poor_impression, player.getName(), getName()));
				break;
			case 0:
				player.updateOpinion(id, -3, Localizer.getString(StringIds.relation_txt_very_poor_impression, player.getName(), getName()));
				break;
		}
		// Then the reverse: the player rolls ETIQUETTE against this character's attitude, computed
		// the same way but with float division.
		x1 = (int) Math.floor(getAttitudeTo(player).getValue() / 5.0f);
		r1 = player.getSkill("ETIQUETTE", Aptitude.WILL);
		r2 = 1 - x1;
		if (r2 <= 0) r2 = 0;
		int r = World.rollVersus(r1, r2);
		switch (r) {
			case 3:
				updateOpinion(player.id, 3, Localizer.getString(StringIds.relation_txt_very_good_impression, getName(), player.getName()));
				break;
			case 2:
				updateOpinion(player.id, 1, Localizer.getString(StringIds.relation_txt_good_impression, getName(), player.getName()));
				break;
			case 1:
				updateOpinion(player.id, -1, Localizer.getString(StringIds.relation_txt_poor_impression, getName(), player.getName()));
				break;
			case 0:
				updateOpinion(player.id, -3, Localizer.getString(StringIds.relation_txt_very_poor_impression, getName(), player.getName()));
				break;
		}
		// Only the second roll's result is returned, as a BigDecimal.
		return BigDecimal.valueOf(r);
	}

	// --- Attempt to CHARM another character ---
	public void charm(World world, Creature player) {
		// Difficulty is a Dice.rollPool result from the player's WILL with arguments 6 and 5,
		// reduced by the player's attitude over 5 and clamped at 0; this character rolls
		// PERSUASION against it, and the one result moves both opinions by the same amount.
		int x1 = (int) Math.floor(player.getAttitudeTo(this).getValue() / 5);
		int r1 = getSkill("PERSUASION", Aptitude.WILL);
		int r2 = Dice.rollPool(player.getAptitude(Aptitude.WILL), 6, 5) - x1;
		if (r2 <= 0) r2 = 0;
		// player reaction
		switch (World.rollVersus(r1, r2)) {
			case 3:
				player.updateOpinion(id, 3, Localizer.getString(StringIds.relation_txt_very_good_charm, player.getName(), getName()));
				updateOpinion(player.id, 3, Localizer.getString(StringIds.relation_txt_very_good_charm, getName(), player.getName()));
				break;
			case 2:
				player.updateOpinion(id, 1, Localizer.getString(StringIds.relation_txt_good_charm, player.getName(), getName()));
				updateOpinion(player.id, 1, Localizer.getString(StringIds.relation_txt_good_charm, getName(), player.getName()));
				break;
			case 1:
				player.updateOpinion(id, -1, Localizer.getString(StringIds.relation_txt_poor_charm, player.getName(), getName()));
				updateOpinion(player.id, -1, Localizer.getString(StringIds.relation_txt_poor_charm, getName(), player.getName()));
				break;
			case 0:
				player.updateOpinion(id, -3, Localizer.getString(StringIds.relation_txt_very_poor_charm, player.getName(), getName()));
				updateOpinion(player.id, -3, Localizer.getString(StringIds.relation_txt_very_poor_charm, getName(), player.getName()));
				break;
		}
	}

	public String he() {
		// Same forms as the HE query in getAttribute: any gender other than MALE gets the female
		// word.
		return gender == Gender.MALE ? Localizer.getString(StringIds.pronoun_he) : Localizer.getString(StringIds.pronoun_she);
	}

	public String him() {
		return gender == Gender.MALE ? Localizer.getString(StringIds.pronoun_him) : Localizer.getString(StringIds.pronoun_her);
	}

	public String his() {
		return gender == Gender.MALE ? Localizer.getString(StringIds.pronoun_his) : Localizer.getString(StringIds.pronoun_hers);
	}

	public String himself() {
		return gender == Gender.MALE ? Localizer.getString(StringIds.pronoun_himself) : Localizer.getString(StringIds.pronoun_herself);
	}
}
