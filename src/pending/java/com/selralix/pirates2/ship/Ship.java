/*
 * Models a ship as a creature group: officers, crew entries, goods and special items, plus a hull
 * type, current hull, mast and rigging values, and a list of fitted equipment. One constructor
 * rebuilds a ship from saved JSON and write emits the same field names, so the two must change
 * together. The other constructor starts every structural value at the hull type's maximum. In
 * combat, takeDamage rolls a die and routes to helpers that lower hull, rigging, masts, cannon or
 * crew and raise hit flags, which removeEmptyPeople later clears. Equipment limits come from
 * canEquip and getShipItemSpace, and the crew methods handle titles, prizes, merging and swapping
 * companies between ships.
 */
package com.selralix.pirates2.ship;

import android.graphics.Bitmap;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selralix.GameApplication;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Log;
import com.selralix.gfx.ImageLoader;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.GameData;
import com.selralix.pirates2.R;
import com.selralix.pirates2.crew.CrewTitle;
import com.selralix.pirates2.crew.SkillComparator;
import com.selralix.pirates2.location.CampaignSettlement;
import com.selralix.pirates2.location.MovementType;
import com.selralix.pirates2.ship.combat.DamageType;
import com.selralix.story.World;
import com.selralix.story.creature.Aptitude;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.creature.CreatureItem;
import com.selralix.story.creature.Skill;
import com.selralix.story.util.Localizer;
import com.selralix.story.people.CrewMember;
import com.selralix.story.trade.TradeGood;
import com.selralix.story.faction.Faction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;

/**
 * The officers, people, goods, items, morale, name and description fields used throughout come
 * from CreatureGroup and are accessed directly, including on other Ship instances.
 */
public class Ship extends CreatureGroup {
	/**
	 * Fitted equipment. addItem2 and addItemAmount merge entries that match by isSame, and an
	 * amount can fall to zero without the entry being removed.
	 */
	private final ArrayList<ShipItem> shipItems = new ArrayList<>();
	/**
	 * Supplies every maximum (hull, masts, rigging, handling, speed, cannon slots, decks, boats)
	 * that the current values are measured against.
	 */
	private final ShipHull shipType;
	@Getter
	private ShipMission mission = ShipMission.NONE;
	/**
	 * capturePrize parks a prize's original company here, and on a later capture it is swapped
	 * back aboard.
	 */
	private final ArrayList<Creature> formerOfficers = new ArrayList<>();
	private final ArrayList<CrewMember> formerCrew = new ArrayList<>();
	/**
	 * Current condition values. Combat lowers them and repair raises them, and the maxima come
	 * from shipType.
	 */
	private int hull;
	private int masts;
	private int rigging;
	/**
	 * Read from the save or copied from the hull type at construction, and fixed afterwards.
	 */
	private final int crewSpace;
	private final int cargoSpace;
	/**
	 * Baselines stored by removeEmptyPeople. isHandlingHit and isSpeedHit compare the live derived
	 * values against them, and they stay 0 on a builder-made ship until removeEmptyPeople runs.
	 */
	private int handling;
	private int speed;
	private boolean legal;
	/**
	 * Hit flags set by the damage helpers. removeEmptyPeople clears all of them except mastsHit.
	 */
	@Getter
	private boolean hullHit;
	@Getter
	private boolean mastsHit;
	@Getter
	private boolean riggingHit;
	@Getter
	private boolean crewHit;
	@Getter
	private boolean cannonHit;
	@Getter
	private int barnacles;

	/**
	 * Officers are looked up by id through the campaign, so those characters must already be
	 * loaded. The empire field must be present, because get returns null for a missing field,
	 * unlike path.
	 */
	public Ship(Campaign campaign, GameData gameData, JsonNode savedShip) throws GameException {
		super(savedShip.path("id").asText(), campaign.getFaction(savedShip.get("empire").asText()));
		name = (savedShip.path("name").asText());
		ObjectMapper mapper = new ObjectMapper();
		// Jackson's convertValue maps the nested shipType node onto ShipHull without going through
		// text.
		shipType = (mapper.convertValue(savedShip.path("shipType"), ShipHull.class));
		for (JsonNode savedCreature : savedShip.path("officers"))
			add(campaign.getCharacterById(savedCreature.asText()));
		for (JsonNode savedCrewMember : savedShip.path("crew"))
			addPeople(mapper.convertValue(savedCrewMember, CrewMember.class));
		morale = savedShip.path("crewMorale").asInt();
		for (JsonNode savedGood : savedShip.path("goods")) {
			TradeGood good = new TradeGood(gameData.getGood(savedGood.path("id").asText()));
			good.setAmount(savedGood.path("amount").asInt());
			goods.put(good);
		}
		hull = savedShip.path("hull").asInt();
		masts = savedShip.path("masts").asInt();
		rigging = savedShip.path("rigging").asInt();
		crewSpace = savedShip.path("crewSpace").asInt();
		cargoSpace = savedShip.path("cargoSpace").asInt();
		handling = savedShip.path("handling").asInt();
		speed = savedShip.path("speed").asInt();
		legal = savedShip.path("legal").asBoolean();
		mission = ShipMission.fromString(savedShip.path("mission").asText());

		// Loading goes through addItem2 so that duplicate saved entries merge into one.
		for (JsonNode savedShipItem : savedShip.path("shipItems")) {
			ShipItem item = new ShipItem(gameData.getShipItem(savedShipItem.path("id").asText()));
			item.setAmount(savedShipItem.path("amount").asInt());
			addItem2(item);
		}
		// Special items use the short keys written by CreatureItem.write. The optional name, val,
		// desc and tag fields override the template only when they are present.
		for (JsonNode savedCreatureItem : savedShip.path("shipSpecial")) {
			CreatureItem item = new CreatureItem(gameData.getItem(savedCreatureItem.path("id").asText()));
			item.setAmount(savedCreatureItem.path("amt").asInt());
			if (savedCreatureItem.has("name"))
				item.setName(savedCreatureItem.get("name").asText());
			if (savedCreatureItem.has("val"))
				item.setValue(savedCreatureItem.get("val").asInt());
			if (savedCreatureItem.has("desc"))
				item.setDescription(savedCreatureItem.get("desc").asText());
			if (savedCreatureItem.has("tag"))
				item.setTag(savedCreatureItem.get("tag").asText());
			addItem(item);
		}
	}

	/**
	 * Only name, faction and hull type come from the builder. Handling, speed and legal keep their
	 * defaults, and the mission stays NONE.
	 */
	public Ship(ShipBuilder builder) {
		super(generateId(), builder.faction);
		name = builder.name;
		if (name == null)
			name = Localizer.getString(R.string.default_error);
		shipType = ShipHull.create(builder.hullType);
		hull = shipType.getHull();
		masts = shipType.getMasts();
		rigging = shipType.getRigging();
		crewSpace = shipType.getCrewSpace();
		cargoSpace = shipType.getCargoSpace();
	}

	/**
	 * A DECK3 tag wins over DECK2, and an item with neither tag counts as deck 1. An item tagged
	 * with both gives 3.
	 */
	static int getDeck(ShipItem value) {
		return value.hasTag("DECK3") ? 3 : (value.hasTag("DECK2") ? 2 : 1);
	}

	/**
	 * goods.write emits its own field between crewMorale and hull. Officers are saved only as ids,
	 * which the loading constructor resolves through the campaign.
	 */
	@Override
	public void write(JsonGenerator generator) throws IOException {
		generator.writeStartObject();
		generator.writeStringField("id", groupId);
		generator.writeStringField("name", name);
		generator.writeStringField("empire", getFaction().getId());
		generator.writeFieldName("shipType");
		shipType.write(generator);
		generator.writeFieldName("officers");
		generator.writeStartArray();
		for (Creature officer : officers)
			generator.writeString(officer.getId());
		generator.writeEndArray();
		generator.writeFieldName("crew");
		generator.writeStartArray();
		for (CrewMember crewMember : people)
			crewMember.write(generator);
		generator.writeEndArray();
		generator.writeNumberField("crewMorale", getMorale());
		goods.write(generator);
		generator.writeNumberField("hull", hull);
		generator.writeNumberField("masts", masts);
		generator.writeNumberField("rigging", rigging);
		generator.writeNumberField("crewSpace", crewSpace);
		generator.writeNumberField("cargoSpace", cargoSpace);
		generator.writeNumberField("handling", handling);
		generator.writeNumberField("speed", speed);
		generator.writeBooleanField("legal", legal);
		generator.writeStringField("mission", mission.toString());
		generator.writeFieldName("shipItems");
		generator.writeStartArray();
		for (ShipItem shipItem : shipItems)
			shipItem.write(generator);
		generator.writeEndArray();
		generator.writeFieldName("shipSpecial");
		generator.writeStartArray();
		for (CreatureItem creatureItem : items)
			creatureItem.write(generator);
		generator.writeEndArray();
		generator.writeEndObject();
	}

	@Override
	public String getId() {
		return groupId;
	}

	/**
	 * The counter in World is shared and incremented atomically, so each call yields a new suffix,
	 * e.g. SHP@ followed by the next counter value.
	 */
	private static String generateId() {
		return "SHP@" + Integer.toString(World.counter.incrementAndGet());
	}

	@Override
	public Creature getByTitle(String title) throws GameException {
		String current = title;
		while (true) {
			try {
				return super.getByTitle(current);
			} catch (GameException ignored) {
				if (current.equalsIgnoreCase(CrewTitle.CAPTAIN.toString()))
					current = CrewTitle.COMMANDER.toString();
				else
					throw new GameException("Could not find character with title " + title);
			}
		}
	}

	/**
	 * setCharacterTitle is called when the ship appoints a new crewmember to a title.
	 * This method dispatches notices to crewmates about the current crew management, and about
	 * the player's action itself.
	 *
	 * @param character The character to be given the title
	 * @param title     The title to be given
	 */
	public void setCharacterTitle(Creature character, CrewTitle title) {
		// The running game must be a Campaign, or this cast fails.
		Campaign campaign = (Campaign) GameApplication.getInstance().getGame();
		GameData data = campaign.getData();
		Creature player = campaign.getPlayer();
		boolean promotion = false;   // Did the character already hold a title?
		boolean demotion = false;    // Does the new title suit his skills worse than the old one?
		Creature oldCreature = null;
		//  Retrieve the current titleholder, if any
		try {
			//  Get old holder of title
			oldCreature = getByTitle(title.toString()); // Get the old holder, if any
			oldCreature.removeTrait(title.toString());  // Strip his title and move on
		} catch (GameException ignored) {
		}
		//  Remove the character's old title and compare his relevant skills for the old and the new title.
		int oldSkill;
		// Only the first matching old title among captain, first mate, navigator and boatswain is
		// removed and compared. promotion really means the character already held a title.
		// demotion compares skill potential, e.g. 7 for the old title against 5 for the new gives
		// a demotion.
		if (character.hasTrait(CrewTitle.CAPTAIN.toString())) {
			oldSkill = character.getPotential(campaign.getCouncillorSkills(CrewTitle.CAPTAIN.toString()));
			character.removeTrait(CrewTitle.CAPTAIN.toString());
			demotion = character.getPotential(campaign.getCouncillorSkills(title.toString())) < oldSkill;
			promotion = true;
		} else if (character.hasTrait(CrewTitle.FIRSTMATE.toString())) {
			oldSkill = character.getPotential(campaign.getCouncillorSkills(CrewTitle.FIRSTMATE.toString()));
			character.removeTrait(CrewTitle.FIRSTMATE.toString());
			demotion = character.getPotential(campaign.getCouncillorSkills(title.toString())) < oldSkill;
			promotion = true;
		} else if (character.hasTrait(CrewTitle.NAVIGATOR.toString())) {
			oldSkill = character.getPotential(campaign.getCouncillorSkills(CrewTitle.NAVIGATOR.toString()));
			character.removeTrait(CrewTitle.NAVIGATOR.toString());
			demotion = character.getPotential(campaign.getCouncillorSkills(title.toString())) < oldSkill;
			promotion = true;
		} else if (character.hasTrait(CrewTitle.BOATSWAIN.toString())) {
			oldSkill = character.getPotential(campaign.getCouncillorSkills(CrewTitle.BOATSWAIN.toString()));
			character.removeTrait(CrewTitle.BOATSWAIN.toString());
			demotion = character.getPotential(campaign.getCouncillorSkills(title.toString())) < oldSkill;
			promotion = true;
		}
		//  Set new title
		try {
			// A missing trait definition is only logged, and the opinion updates below still run.
			character.addTrait(data.getTrait(title.toString()));
		} catch (GameException e) {
			Log.logException(e);
		}
		//  Find the crew mate with the most relevant skills (may be the appointee)
		ArrayList<Skill> skills = campaign.getCouncillorSkills(title.toString());
		// The sort works on a copy so the officers list keeps its order. officers must not be
		// empty, because index 0 is read next.
		ArrayList<Creature> contenders = new ArrayList<>(officers);
		Collections.sort(contenders, new SkillComparator(skills));
		//  The best contender, unless it is the appointee
		Creature other = null;
		if (contenders.get(0) != character)
			other = contenders.get(0);

		GameApplication.getInstance();
		//  Player appointments affect characters differently depending on title and previous holder
		for (Creature crew : officers) {
			if (crew == character) {
				//  Being appointed is cause for celebration, less so for a crewmate who already held a title.
				//  If the new title suits his skills worse than the old one, he will be displeased
				if (demotion)
					crew.updateOpinion(player.getId(), -1, Localizer.getString(R.string.relation_txt_appointment_demote, crew.getAttribute("he")));
				else if (promotion)
					crew.updateOpinion(player.getId(), 1, Localizer.getString(R.string.relation_txt_appointment, title));
				else
					crew.updateOpinion(player.getId(), 4, Localizer.getString(R.string.relation_txt_appointment, title));
			} else if (crew == oldCreature) {
				//  Dismissing the existing holder of a title is resented by him
				crew.updateOpinion(player.getId(), -6, Localizer.getString(R.string.relation_txt_dismissal, title));
			} else if (crew == other) {
				// Rivalry if a better suited contender was passed over
				crew.updateOpinion(player.getId(), -3, Localizer.getString(R.string.relation_txt_appointment_rivalry, crew.getAttribute("he"), title, character.getName()));
			} else {
				//  Friends of the previous titleholder will be miffed
				if (crew.isFriend(oldCreature))
					crew.updateOpinion(player.getId(), -1, Localizer.getString(R.string.relation_txt_dismissal_disagreement, oldCreature.getName(), title));

				//  Rivals of the new title-holder will be displeased, his friends will be pleased
				if (crew.isRival(character))
					crew.updateOpinion(player.getId(), -1, Localizer.getString(R.string.relation_txt_appointment_disagreement, character.getName(), title));

				if (crew.isFriend(character))
					crew.updateOpinion(player.getId(), 1, Localizer.getString(R.string.relation_txt_appointment_agreement, character.getName(), title));
			}
		}
	}

	public ShipHull getShipType() {
		return shipType;
	}

	@Override
	public Bitmap getBitmap() {
		return ImageLoader.loadBitmap(shipType.getImage());
	}

	public Bitmap getCombatBitmap() {
		return ImageLoader.loadBitmap(shipType.getCombatImage());
	}

	public Bitmap getHarborBitmap() {
		return ImageLoader.loadBitmap(shipType.getHarborImage());
	}

	public int getHull() {
		return hull;
	}

	/**
	 * All the *Text getters format current over maximum, e.g. hull 12 on a 20-point hull gives
	 * "12/20".
	 */
	public String getHullText() {
		return Integer.toString(hull) + "/" + Integer.toString(getHullMax());
	}

	public int getHullMax() {
		return shipType.getHull();
	}

	public int getMasts() {
		return masts;
	}

	public String getMastsText() {
		return Integer.toString(masts) + "/" + Integer.toString(getMastsMax());
	}

	public int getMastsMax() {
		return shipType.getMasts();
	}

	/**
	 * Sets masts to exactly one, whatever the hull type's maximum.
	 */
	public void setMasts() {
		masts = 1;
	}

	public int getRigging() {
		return rigging;
	}

	public String getRiggingText() {
		return Integer.toString(rigging) + "/" + Integer.toString(getRiggingMax());
	}

	public int getRiggingMax() {
		return shipType.getRigging();
	}

	/**
	 * Clamps to 0..getRiggingMax(). For example, setRigging(25) with a maximum of 20 stores 20.
	 */
	public void setRigging(int i) {
		rigging = i;
		if (rigging < 0) {
			rigging = 0;
		}
		if (rigging > getRiggingMax()) {
			rigging = getRiggingMax();
		}
	}

	public String getHandlingText() {
		return Integer.toString(getHandling()) + "/" + Integer.toString(getHandlingMax());
	}

	private int getHandlingMax() {
		return shipType.getHandling();
	}

	public String getSpeedText() {
		return Integer.toString(getSpeed()) + "/" + Integer.toString(getSpeedMax());
	}

	private int getSpeedMax() {
		return shipType.getSpeed();
	}

	/**
	 * The count comes from getGroupSize(), and the limit is the fixed crewSpace.
	 */
	public String getCrewText() {
		return Integer.toString(getCrew()) + "/" + Integer.toString(crewSpace);
	}

	public int getCrewMax() {
		return crewSpace;
	}

	/**
	 * Counts broadside cannon and both kinds of chaser. getCannonCrew counts broadside cannon
	 * only, at three crew each, so 10 cannon and 2 bow chasers give 12 here and 30 crew.
	 */
	public int getCannon() {
		int result = 0;
		for (ShipItem item : shipItems) {
			if (item.getType() == ShipItemType.CANNON) {
				result += item.getAmount();
			}
			if (item.getType() == ShipItemType.CHASER_BOW) {
				result += item.getAmount();
			}
			if (item.getType() == ShipItemType.CHASER_STERN) {
				result += item.getAmount();
			}
		}
		return result;
	}

	public int getCannonCrew() {
		int result = 0;
		for (ShipItem item : shipItems) {
			if (item.getType() == ShipItemType.CANNON) {
				result += item.getAmount() * 3;
			}
		}
		return result;
	}

	public String getCannonText() {
		return Integer.toString(getCannon()) + "/" + Integer.toString(getCannonMax());
	}

	/**
	 * The maximum sums all the hull's broadside, bow and stern slots.
	 */
	private int getCannonMax() {
		return shipType.getCannonBroadside() + shipType.getCannonBow() + shipType.getCannonStern();
	}

	public String getCargoText() {
		return Integer.toString(getCargoSize()) + "/" + Integer.toString(getMaxCargoSize());
	}

	public int getCargoSize() {
		return getGoods().getSize();
	}

	/**
	 * Equipment takes cargo room. A 200-cargo hull carrying items that use 30 holds 170, and
	 * getAvailableCapacity then subtracts the goods already loaded.
	 */
	public int getMaxCargoSize() {
		int result = 0;
		for (ShipItem item : shipItems) {
			result += item.getCargoSpace();
		}
		return cargoSpace - result;
	}

	@Override
	public int getAvailableCapacity() {
		return getMaxCargoSize() - getCargoSize();
	}

	/**
	 * Read-only view, so changes must go through addItemAmount, clearItems or the damage helpers.
	 */
	public List<ShipItem> getShipItems() {
		return Collections.unmodifiableList(shipItems);
	}

	/**
	 * True when rigging damage since the last removeEmptyPeople has changed the derived handling.
	 */
	public boolean isHandlingHit() {
		return getHandling() != handling;
	}

	public boolean isSpeedHit() {
		return getSpeed() != speed;
	}

	/**
	 * Each cannon entry adds a fixed 4, 8 or 12 per POWDER tag, whatever its amount, and the sum
	 * is halved. Entries tagged POWDER1 and POWDER2 give 12, then 6, so 60 powder reads "10". A
	 * zero divisor returns "0" instead of dividing.
	 */
	public String getShotText() {
		int powder, i = 0;
		for (ShipItem item : shipItems) {
			if (item.getType() == ShipItemType.CANNON) {
				if (item.hasTag("POWDER1"))
					i += 4;
				if (item.hasTag("POWDER2"))
					i += 8;
				if (item.hasTag("POWDER3"))
					i += 12;
			}
		}
		i = i / 2;
		powder = getGoods().get("POWDER").getAmount();
		return (i == 0) ? Integer.toString(0) : Integer.toString(powder / i);
	}

	public void setMission(ShipMission mission) {
		this.mission = mission;
	}

	public boolean isSunk() {
		return hull <= 0;
	}

	/**
	 * Clears the per-round hit flags (mastsHit excepted) and stores the current handling and speed
	 * as the new baseline for isHandlingHit and isSpeedHit.
	 */
	public void removeEmptyPeople() {
		hullHit = false;
		riggingHit = false;
		handling = getHandling();
		speed = getSpeed();
		crewHit = false;
		cannonHit = false;
	}

	/**
	 * The hull's handling is split into a fixed part that is always kept and a part that scales
	 * with rigging. With handling 7, min is 3 and extra 4, so rigging 10 of 20 gives 3*10/20 = 1
	 * (integer division before Math.round), for a result of 5. A hull without rigging always gets
	 * full handling.
	 */
	public int getHandling() {
		int result;
		if (getRiggingMax() == 0) {
			result = shipType.getHandling();
		} else {
			int min = shipType.getHandling() / 2;
			int extra = shipType.getHandling() - min;
			result = Math.round(min * rigging / getRiggingMax()) + extra;
		}
		return result;
	}

	public int getSpeed() {
		// Speed scales linearly with rigging under integer division. Speed 8 with rigging 15 of 20
		// gives 6, and rigging 7 of 20 gives 56/20 = 2.
		return ((getRiggingMax() == 0) ? shipType.getSpeed() : Math.round(rigging * shipType.getSpeed() / getRiggingMax()));
	}

	/**
	 * Selection is by the BOW_CHASER tag, not by item type. Each result is a copy, and because the
	 * scale is a fixed 100 percent the amount equals the original and the remainder is 0.
	 */
	public ArrayList<ShipItem> getBowChasers() {
		ArrayList<ShipItem> list = new ArrayList<>();
		for (ShipItem item : shipItems) {
			if (item.hasTag("BOW_CHASER")) {
				list.add(new ShipItem(item));
				float percent = (100 * item.getAmount()) / (100f);
				list.get(list.size() - 1).setAmount((int) Math.floor(percent));
				float remainder = percent - list.get(list.size() - 1).getAmount();
				if (Dice.nextFloat() < remainder) {
					list.get(list.size() - 1).setAmount(list.get(list.size() - 1).getAmount() + 1);
				}
			}
		}
		return list;
	}

	/**
	 * Same as getBowChasers, but for items tagged STERN_CHASER.
	 */
	public ArrayList<ShipItem> getSternChasers() {
		ArrayList<ShipItem> list = new ArrayList<>();
		for (ShipItem item : shipItems) {
			if (item.hasTag("STERN_CHASER")) {
				list.add(new ShipItem(item));
				float percent = (100 * item.getAmount()) / (100f);
				list.get(list.size() - 1).setAmount((int) Math.floor(percent));
				float remainder = percent - list.get(list.size() - 1).getAmount();
				if (Dice.nextFloat() < remainder) {
					list.get(list.size() - 1).setAmount(list.get(list.size() - 1).getAmount() + 1);
				}
			}
		}
		return list;
	}

	/**
	 * Returns scaled copies of BROADSIDE-tagged items and leaves the originals untouched.
	 * Fractions round up at random: 7 cannon at 50 percent gives 3.5, so 3, plus one more when
	 * Dice.nextFloat() is below 0.5.
	 */
	public ArrayList<ShipItem> getBroadside(int percentage) {
		ArrayList<ShipItem> list = new ArrayList<>();
		for (ShipItem item : shipItems) {
			if (item.hasTag("BROADSIDE")) {
				list.add(new ShipItem(item));
				float percent = (percentage * item.getAmount()) / (100f);
				list.get(list.size() - 1).setAmount((int) Math.floor(percent));
				float remainder = percent - list.get(list.size() - 1).getAmount();
				if (Dice.nextFloat() < remainder) {
					list.get(list.size() - 1).setAmount(list.get(list.size() - 1).getAmount() + 1);
				}
			}
		}
		return list;
	}

	/**
	 * Upper decks each get floor(broadside / decks) and deck 1 takes what is left. With 20
	 * broadside on 3 decks, decks 2 and 3 get 6 each, deck 4 gets 0 because it exceeds the deck
	 * count, and deck 1 gets 20 - 12 = 8. The recursion ends because decks above 1 never call
	 * back.
	 */
	public int getCannonDeck(int deck) {
		int result = 0;
		if (deck == 0)
			return result;
		int decks = shipType.getDecks();
		if (deck > decks)
			return result;
		if (deck == 1 && decks == 1) {
			result = shipType.getCannonBroadside();
		} else if (deck == 1 && decks > 1) {
			result = shipType.getCannonBroadside() - (getCannonDeck(2) + getCannonDeck(3) + getCannonDeck(4));
		} else {
			result = (int) Math.floor(shipType.getCannonBroadside() / shipType.getDecks());
		}
		return result;
	}

	/**
	 * Stores the given instance itself when no entry matches. A matching entry only absorbs its
	 * amount. A null item is ignored.
	 */
	private void addItem2(ShipItem shipItem) {
		if (shipItem == null)
			return;
		for (ShipItem item : shipItems) {
			if (item.isSame(shipItem)) {
				item.setAmount(item.getAmount() + shipItem.getAmount());
				return;
			}
		}
		shipItems.add(shipItem);
	}

	/**
	 * The amount may be negative and the result clamps at 0, e.g. 3 cannon minus 5 leaves 0. A new
	 * entry is a copy of the template, so the caller's object is never stored.
	 */
	public void addItemAmount(ShipItem shipItem, int amount) {
		if (shipItem == null)
			return;
		for (ShipItem item : shipItems) {
			if (item.isSame(shipItem)) {
				item.setAmount(item.getAmount() + amount);
				if (item.getAmount() < 0) {
					item.setAmount(0);
				}
				return;
			}
		}
		ShipItem item = new ShipItem(shipItem);
		item.setAmount(amount);
		if (item.getAmount() < 0) {
			item.setAmount(0);
		}
		shipItems.add(item);
	}

	/**
	 * Outcomes by roll and damage type. CREW: 0 hits a cannon, 2 or 3 the hull, 4 the rigging,
	 * anything else the crew. RIGGING: 0 a cannon, 1 the hull, 2 or 3 the crew, anything else the
	 * rigging. NONE: 0 to 2 the rigging, 3 or 4 the crew, 5 a cannon, anything else the hull.
	 * Other types do nothing.
	 */
	public void takeDamage(DamageType damageType) {
		int roll = Dice.roll(6);
		switch (damageType) {
			case CREW:
				switch (roll) {
					// No break after a failed fireCannon, so a ship without broadside cannon falls
					// through and takes hull damage instead.
					case 0:
						if (fireCannon())
							break;
					case 2:
					case 3:
						damageHull();
						break;
					case 4:
						removeEmptyPeopleRigging();
						break;
					default: {
						selectPeople(64);
						break;
					}
				}
				break;
			case RIGGING:
				switch (roll) {
					case 0:
						// Same fall-through as for CREW: a failed cannon hit becomes hull damage.
						if (fireCannon())
							break;
					case 1:
						damageHull();
						break;
					case 2:
					case 3: {
						selectPeople(64);
						break;
					}
					default:
						removeEmptyPeopleRigging();
						break;
				}
				break;
			case NONE:
				switch (roll) {
					case 0:
					case 1:
					case 2:
						removeEmptyPeopleRigging();
						break;
					case 3:
					case 4: {
						selectPeople(64);
						break;
					}
					case 5:
						// Falls into default when no cannon can be hit, which damages the hull.
						if (fireCannon())
							break;
					default:
						damageHull();
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Floors at 0, which is exactly when isSunk turns true.
	 */
	private void damageHull() {
		hull--;
		hullHit = true;
		if (hull < 0) {
			hull = 0;
		}
	}

	/**
	 * Always costs one rigging point. When Dice.roll(100) returns 0 a mast is also lost, which
	 * brings extra rigging loss, and losing the last mast zeroes rigging so that isDisabled
	 * reports true.
	 */
	public void removeEmptyPeopleRigging() {
		rigging--;
		riggingHit = true;
		if (Dice.roll(100) == 0) {
			masts--;
			mastsHit = true;
			if (masts <= 0) {
				masts = 0;
				rigging = 0;
			} else {
				// Extra loss is max + Dice.roll(max), where max = rigging / (2 * mast maximum) in
				// integer division. Rigging 40 with 2 masts at most gives max 10, so at least 10
				// more points are lost.
				int max = Math.round(rigging / (getMastsMax() * 2));
				rigging -= max + Dice.roll(max);
			}
		}
		if (rigging < 0) {
			rigging = 0;
		}
	}

	/**
	 * Knocks out one random cannon, which may also cost some crew. Returns true if a cannon was hit, or false if none.
	 */
	private boolean fireCannon() {
		boolean result = false;
		ArrayList<ShipItem> canlist = new ArrayList<>();
		int iplus = 0;
		for (ShipItem item : shipItems) {
			if (item.getType() == ShipItemType.CANNON) {
				iplus += item.getAmount();
				canlist.add(item);
			}
		}
		if (iplus > 0) {
			int rand = Dice.roll(iplus);
			int i = 0;
			for (ShipItem item : canlist) {
				i += item.getAmount();
				if (rand < i) {
					item.setAmount(item.getAmount() - 1);
					cannonHit = true;
					if (Dice.roll(2) == 0) {
						applyLosses(Dice.roll(3) + 1);
					}
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Marks crewHit for every loss, including those from fireCannon.
	 */
	@Override
	protected void applyLosses(int losses) {
		super.applyLosses(losses);
		crewHit = true;
	}

	public int selectPeople(int amount) {
		// The loss fraction is (Dice.roll(51) + 25) / 1000. A roll of 39 gives 0.064, and 64
		// people times that is 4.096, so 4 losses plus one more when Dice.nextFloat() is below
		// 0.096.
		float n = (Dice.roll(51) + 25) / 1000f;
		int result = (int) Math.floor(amount * n);
		if (Dice.nextFloat() < n * amount - result) {
			result++;
		}
		applyLosses(result);
		crewHit = true;
		return result;
	}

	/**
	 * A hull type without rigging can never be disabled.
	 */
	public boolean isDisabled() {
		return getRiggingMax() != 0 && rigging == 0;
	}

	public int getCannonBroadside() {
		return shipType.getCannonBroadside();
	}

	public int getCannonBow() {
		return shipType.getCannonBow();
	}

	public int getCannonStern() {
		return shipType.getCannonStern();
	}

	public int getCrew() {
		return getGroupSize();
	}

	public String getDescription() {
		// Without a faction the description is just the hull name, otherwise the faction
		// adjective, a space and the name.
		String s = "";
		if (getFaction() != null) {
			s += getFaction().getAdjective() + " ";
		}
		return s + shipType.getName();
	}

	public MovementType getMovementType() {
		return shipType.getMovementType();
	}

	/**
	 * Sums every matching entry, so the total holds even if entries were not merged.
	 */
	public int getShipItemNumber(ShipItem shipItem) {
		int result = 0;
		for (ShipItem i : shipItems)
			if (i.isSame(shipItem))
				result += i.getAmount();
		return result;
	}

	private int getCargoBase() {
		return shipType.getCargoBase();
	}

	/**
	 * Checks whether one more of the item fits in the slots its type uses. Types not handled below
	 * always return false.
	 */
	public boolean canEquip(ShipItem shipItem) {
		int i;
		boolean result = true;
		switch (shipItem.getType()) {
			case CANNON:
				/*
				 * Case: Adding a cannon
				 */
				int deck = getDeck(shipItem);
				// A hull with no gun decks cannot take any broadside cannon.
				int cdk = shipType.getDecks();
				if (cdk == 0) {
					result = false;
				} else if (deck == 1) {
					int totalc = getCannonBroadside();
					i = 0;
					for (ShipItem item : shipItems) {
						if (item.getType() == ShipItemType.CANNON) {
							i += item.getAmount();
						}
					}
					if (totalc <= i) {
						result = false;
					}
				} else if (deck == 2) {
					if (cdk < 2) {
						result = false;
					} else if (cdk == 2) {
						i = 0;
						int i2 = 0;
						for (ShipItem item : shipItems) {
							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 1)
								i2 += item.getAmount();

							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 2)
								i += item.getAmount();
						}
						// With 21 broadside, totd1 is 10 and totd2 11. Thirteen deck-1 cannon
						// overflow by 2, which leaves deck 2 a limit of 8.
						int totd1 = (int) Math.floor(getCannonBroadside() / 2);
						int totd2 = getCannonBroadside() - totd1;
						int ovfl = 0;
						if (i2 > totd2) {
							ovfl = i2 - totd2;
						}
						int totalc = totd1 - ovfl;
						if (totalc <= i) {
							result = false;
						}
					} else if (cdk == 3) {
						i = 0;
						int i2 = 0;
						int i3 = 0;
						for (ShipItem item : shipItems) {
							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 1)
								i3 += item.getAmount();

							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 2)
								i2 += item.getAmount();

							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 3)
								i += item.getAmount();

						}
						// With 20 broadside, totd1 and totd2 are 6 and totd3 is 8. Eight deck-3
						// cannon give ovfl -2, so deck 2 may hold 4 before this returns false.
						int totd1 = (int) Math.floor(getCannonBroadside() / 3);
						int totd2 = (int) Math.floor(getCannonBroadside() / 3);
						int totd3 = getCannonBroadside() - (totd2 + totd1);
						int ovfl = totd1 - i;
						if (totd3 - i3 < 0)
							ovfl = ovfl + 0;
						int ofd = 0;
						if (ovfl < 0)
							ofd = totd2 + ovfl;
						else
							ofd = totd2;
						int totalc = ofd;

						i = i2;
						if (totalc <= i) {
							result = false;
						}
					} else {
						result = false;
					}
				} else if (deck == 3) {
					if (cdk < 3) {
						result = false;
					} else {
						i = 0;
						int i2 = 0;
						int i3 = 0;
						for (ShipItem item : shipItems) {
							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 1)
								i3 += item.getAmount();

							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 2)
								i2 += item.getAmount();

							if (item.getType() == ShipItemType.CANNON && getDeck(item) == 3)
								i += item.getAmount();

						}
						int totd1 = (int) Math.floor(getCannonBroadside() / 3);
						int totd2 = (int) Math.floor(getCannonBroadside() / 3);
						int totd3 = getCannonBroadside() - (totd2 + totd1);
						int ovfl = totd2 - i2;
						if (totd3 - i3 < 0)
							ovfl = ovfl + 0;
						int ofd = 0;
						if (ovfl < 0)
							ofd = totd1 + ovfl;
						else
							ofd = totd1;
						int totalc = ofd;

						if (totalc <= i) {
							result = false;
						}
					}
				} else
					result = false;
				break;
			// All ammo entries are counted together against the free cargo capacity, whichever
			// ammo is being added.
			case AMMO:
				/*
				 * Case: Adding ammo
				 */
				i = 0;
				for (ShipItem item : shipItems) {
					if (item.getType() == shipItem.getType()) {
						i += item.getAmount();
					}
				}
				if (i >= getAvailableCapacity()) {
					result = false;
				}
				break;
			// Boats and cannisters are each checked against the hull's boat count.
			case BOAT:
			case CANNISTER:
				/*
				 * Case: cannistor
				 */
				i = 0;
				for (ShipItem item : shipItems) {
					if (item.getType() == shipItem.getType())
						i += item.getAmount();
				}
				if (i >= shipType.getBoats())
					result = false;
				break;
			// Chasers are limited to the hull's bow or stern slots, counting by item type.
			case CHASER_BOW:
				/*
				 * Case: Adding bow chaser
				 */
				i = 0;
				for (ShipItem item : shipItems) {
					if (item.getType() == shipItem.getType())
						i += item.getAmount();
				}
				if (i >= shipType.getCannonBow()) {
					result = false;
				}
				break;
			case CHASER_STERN:
				/*
				 * Case: Adding stern chaser
				 */
				i = 0;
				for (ShipItem item : shipItems) {
					if (item.getType() == shipItem.getType())
						i += item.getAmount();
				}
				if (i >= shipType.getCannonStern()) {
					result = false;
				}
				break;
			default:
				/*
				 * Default: other item types cannot be equipped
				 */
				result = false;
		}
		return result;
	}

	/**
	 * Repairs ship
	 * 0 ALL
	 * 1 Hull
	 * 2 Masts
	 * 3 Rigging
	 *
	 * @param commandType The code describing what to repair
	 */
	public void repair(int commandType) {
		switch (commandType) {
			case 0:
				hull = getHullMax();
				masts = getMastsMax();
				rigging = getRiggingMax();
				break;
			case 1:
				hull++;
				break;
			case 2:
				masts++;
				break;
			case 3:
				rigging++;
				break;
			default:
				throw new IllegalArgumentException("illegal repair order: " + commandType);
		}
	}

	/**
	 * True for any entry that matches by isSame, even one whose amount is 0.
	 */
	public boolean hasItem(ShipItem shipItem) {
		boolean result = false;
		for (ShipItem item : shipItems) {
			if (item.isSame(shipItem)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * On a first capture the prize's company moves to its former lists, and this ship splits off a
	 * prize crew sized by the hull's cargo base. If the prize already holds a former company, that
	 * company and the current one swap places, so a recapture puts the original crew back aboard.
	 */
	public void capturePrize(Ship prize) {
		if (prize.formerCrew.isEmpty()) {
			prize.formerOfficers.addAll(prize.officers);
			prize.officers.clear();
			prize.formerCrew.addAll(prize.people);
			prize.clearPeople();
			prize.mission = ShipMission.PRIZE;
			for (CrewMember crewMember : splitPeople(prize.getCargoBase()))
				prize.addPeople(crewMember);
		} else {
			prize.mission = ShipMission.PRIZE;
			ArrayList<Creature> tmpOfficers = new ArrayList<>();
			tmpOfficers.addAll(prize.formerOfficers);
			ArrayList<CrewMember> tmpCrew = new ArrayList<>();
			tmpCrew.addAll(prize.formerCrew);
			prize.formerOfficers.clear();
			prize.formerCrew.clear();
			prize.formerOfficers.addAll(prize.officers);
			prize.officers.clear();
			prize.formerCrew.addAll(prize.people);
			prize.clearPeople();
			prize.officers.addAll(tmpOfficers);
			prize.people.addAll(tmpCrew);
		}
	}

	/**
	 * Officers move over as they are, while crew entries go through addPeople. The source ship is
	 * left with no officers or crew.
	 */
	public void mergeFrom(Ship from) {
		//  Join the crews; the officers are moved over directly
		officers.addAll(from.officers);
		for (CrewMember crewMember : from.people) {
			addPeople(crewMember);
		}
		from.officers.clear();
		from.clearPeople();
	}

	/**
	 * Returns the free slots for the item's type, which can be negative if the ship already holds
	 * more than its allotment. For a cannon it is the deck's getCannonDeck share minus cannon on
	 * that deck, e.g. 6 minus 4 gives 2. Cannisters get two per boat. Already-carried ammo gets 0,
	 * and other types get 0.
	 */
	public int getShipItemSpace(ShipItem shipItem) {
		int result = 0;
		switch (shipItem.getType()) {
			case CANNON:
				result = getCannonDeck(getDeck(shipItem));

				for (ShipItem item : shipItems) {
					// Only cannon on the same deck reduce that deck's space.
					if (item.getType() == ShipItemType.CANNON && getDeck(shipItem) == getDeck(item))
						result = result - item.getAmount();
				}
				break;
			case BOAT:
				result = shipType.getBoats();

				for (ShipItem item : shipItems) {
					if (item.getType() == ShipItemType.BOAT)
						result = result - item.getAmount();
				}
				break;
			case CHASER_BOW:
				result = shipType.getCannonBow();

				for (ShipItem item : shipItems) {
					if (item.getType() == ShipItemType.CHASER_BOW)
						result = result - item.getAmount();
				}
				break;
			case CHASER_STERN:
				result = shipType.getCannonStern();

				for (ShipItem item : shipItems) {
					if (item.getType() == ShipItemType.CHASER_STERN)
						result = result - item.getAmount();
				}
				break;
			case CANNISTER:
				int cannistor = shipType.getBoats() * 2;

				for (ShipItem item : shipItems) {
					if (item.getType() == ShipItemType.CANNISTER)
						cannistor = cannistor - item.getAmount();
				}
				result = cannistor;
				break;
			case AMMO:
				//  Ammo that is already carried gets no further space
				boolean carried = false;
				for (ShipItem item : shipItems) {
					if (item.isSame(shipItem)) {
						carried = true;
						break;
					}
				}
				if (!carried)
					result = getAvailableCapacity();
				break;
			default:
				break;
		}
		return result;
	}

	public int getCost(GameData data) {
		return shipType.getCost(data);
	}

	/**
	 * Each fitted item is priced by the settlement, so settlement.getShipItem must return a priced
	 * entry for every item type fitted.
	 */
	public int getItemWorth(CampaignSettlement settlement) {
		int result = 0;
		for (ShipItem item : shipItems) {
			int value = settlement.getShipItem(item).getPrice();

			result += item.getAmount() * value;
		}
		return result;
	}

	public void setLegal() {
		legal = true;
	}

	public boolean isLegal() {
		return legal;
	}

	public void clearItems() {
		shipItems.clear();
	}

	/**
	 * One gun per 20 weapons, rounded down, e.g. 75 weapons reads "3".
	 */
	public String getGunsText() {
		return Integer.toString(getGoods().get("WEAPONS").getAmount() / 20);
	}

	/**
	 * Each turn eats group-size food. When stock would not stay above zero, the shortfall is
	 * counted as famished and food drops to 0. Size 10, food 25, 3 turns: 15, then 5, then 5
	 * famished. The return value sums the unfed amounts over all turns.
	 */
	public int consumeFood(int turns) {
		int size = getGroupSize();
		TradeGood food = getTradeGood("FOOD");
		int remainder;
		int famished = 0;
		for (int i = turns; i > 0; i--) {
			remainder = food.getAmount() - size;
			if (remainder > 0)
				food.setAmount(remainder);
			else {
				famished += size;
				if (food.getAmount() > 0) {
					famished -= food.getAmount();
					food.setAmount(0);
				}
			}
		}
		return famished;
	}

	/**
	 * Swaps faction, description, officers, crew, morale and mission, while hulls, equipment,
	 * goods and special items stay with their ships. The mission checks then move all gold onto
	 * whichever ship now has the PLAYER mission, so the player's gold follows the player's
	 * company.
	 */
	public void swapWith(Ship other) {
		Faction otherE = other.getFaction();
		String otherDesc = other.description;
		ArrayList<Creature> tmpOfficers = new ArrayList<>();
		tmpOfficers.addAll(other.officers);
		ArrayList<CrewMember> tmpCrew = new ArrayList<>();
		tmpCrew.addAll(other.people);
		int otherMorale = other.morale;
		ShipMission otherAction = other.mission;
		other.setFaction(getFaction());
		other.description = description;
		other.officers.clear();
		other.officers.addAll(officers);
		other.people.clear();
		other.people.addAll(people);
		other.morale = morale;
		other.mission = mission;
		setFaction(otherE);
		description = otherDesc;
		officers.clear();
		officers.addAll(tmpOfficers);
		people.clear();
		people.addAll(tmpCrew);
		morale = otherMorale;
		mission = otherAction;
		if (mission == ShipMission.PLAYER) {
			TradeGood otherGoods = other.goods.get("GOLD");
			goods.add(otherGoods, otherGoods.getAmount());
			otherGoods.setAmount(0);
			other.goods.put(otherGoods);
		}
		if (other.mission == ShipMission.PLAYER) {
			TradeGood goodsG = goods.get("GOLD");
			other.goods.add(goodsG, goodsG.getAmount());
			goodsG.setAmount(0);
			goods.put(goodsG);
		}
	}

	/**
	 * Decided by mission alone, not by armament.
	 */
	public boolean isWarship() {
		boolean result;
		switch (mission) {
			case TREASURE:
			case WARSHIP:
			case PATROL:
			case PIRATE_HUNTER:
				result = true;
				break;
			default:
				result = false;
				break;
		}
		return result;
	}

	/**
	 * Starts from getPeopleSize() and adds 5 for each captain, commander or first mate title and 2
	 * for each boatswain or navigator title, each title counted separately. 40 plus a captain and
	 * a boatswain gives 47.
	 */
	public int getCrewShares() {
		int shares = getPeopleSize();
		for (Creature o : officers) {
			if (o.hasTrait(CrewTitle.CAPTAIN.toString())) {
				shares += 5;
			}
			if (o.hasTrait(CrewTitle.COMMANDER.toString())) {
				shares += 5;
			}
			if (o.hasTrait(CrewTitle.FIRSTMATE.toString())) {
				shares += 5;
			}
			if (o.hasTrait(CrewTitle.BOATSWAIN.toString())) {
				shares += 2;
			}
			if (o.hasTrait(CrewTitle.NAVIGATOR.toString())) {
				shares += 2;
			}
		}
		return shares;
	}

	/**
	 * Adds the current rigging to the assistant's SAILING skill, with WITS as the aptitude.
	 */
	public int getStormStatus() {
		return rigging + getAssistantSkill("SAILING", Aptitude.WITS);
	}

	/**
	 * Averages skill weighted by each entry's amount. 10 at skill 3 and 30 at skill 5 give 180/40
	 * = 4.5, which rounds to 5. An empty crew gives 0.
	 */
	public int getCrewSkill() {
		int result = 0;
		double skill = 0;
		int weight = 0;
		for (CrewMember member : people) {
			weight += member.getAmount();
			skill += member.getSkill() * member.getAmount();
		}
		if (weight != 0) {
			result = (int) Math.round(skill / weight);
		}
		return result;
	}
}
