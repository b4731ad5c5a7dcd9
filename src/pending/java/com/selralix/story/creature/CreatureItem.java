/*
 * Models an inventory item as loaded from item data, together with per-copy state such as amount,
 * tag and edits. A template is read through the JSON constructor, and the copy constructor makes
 * working instances from it. writeTo saves only the id, amount and tag, plus name, value and
 * description once any of those three has been changed. Effects live in two parallel lists matched
 * by index. The buy price is rolled on first request and cached with a derived base value, so
 * later calls return the same number.
 */
package com.selralix.story.creature;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.selralix.gfx.ImageLoader;
import com.selralix.story.util.Availability;
import com.selralix.util.Dice;
import com.selralix.util.Identifiable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

public class CreatureItem implements Identifiable {
	@SuppressWarnings("NullableProblems")
	@NonNull
	private String id;
	@Getter
	@SuppressWarnings("NullableProblems")
	@NonNull
	private String name;
	@Getter
	private Availability availability;
	@Getter
	private String description;
	@Getter
	@Setter
	private String hint;
	@Getter
	@Setter
	private String ability;
	@Getter
	@Setter
	private String requirement;
	@NonNull
	private ArrayList<ItemSlot> usage;
	@NonNull
	private ArrayList<String> effectIds;
	@NonNull
	private ArrayList<Integer> effectValues;
	private int cachedBuyPrice;
	private int baseValue;
	@Getter
	@Setter
	private int amount;
	private int value;
	private int bitmapId;
	private boolean modified;
	@Getter
	@Setter
	private String tag;

	/**
	 * Every copy starts with amount 1, modified false and both price caches at -1, so each copy
	 * rolls its own price. Hint, requirement and bitmapId are not taken over, and the three lists
	 * are new copies, so edits do not reach the template.
	 */
	public CreatureItem(CreatureItem template) {
		availability = Availability.NONE;
		usage = new ArrayList<>();
		effectIds = new ArrayList<>();
		effectValues = new ArrayList<>();
		cachedBuyPrice = -1;
		baseValue = -1;
		amount = 1;
		modified = false;
		id = template.id;
		name = template.name;
		value = template.value;
		availability = template.availability;
		description = template.description;
		ability = template.ability;
		usage = new ArrayList<>(template.usage);
		effectIds = new ArrayList<>(template.effectIds);
		effectValues = new ArrayList<>(template.effectValues);
		tag = template.tag;
	}

	@JsonCreator
	public CreatureItem(@JsonProperty("id") String id,
	                    @NonNull @JsonProperty("name") String name,
	                    @JsonProperty("value") int value,
	                    @NonNull @JsonProperty("availability") String availability,
	                    @JsonProperty("description") String description,
	                    @JsonProperty("ability") String ability,
	                    @NonNull @JsonProperty("usage") ArrayList<String> usage,
	                    @NonNull @JsonProperty("effectIds") ArrayList<String> effectIds,
	                    @NonNull @JsonProperty("effectValues") ArrayList<Integer> effectValues) {
		this.availability = Availability.NONE;
		this.usage = new ArrayList<>();
		this.effectIds = new ArrayList<>();
		this.effectValues = new ArrayList<>();
		cachedBuyPrice = -1;
		baseValue = -1;
		amount = 1;
		modified = false;
		this.id = id;
		this.name = name;
		this.value = value;
		this.availability = Availability.valueOf(availability);
		this.description = description;
		this.ability = ability;
		// Usage names are turned into ItemSlot constants one at a time. The effect lists below are
		// instead kept as the very lists passed in, replacing the empty ones created above.
		for (String i : usage) this.usage.add(ItemSlot.valueOf(i));
		this.effectIds = effectIds;
		this.effectValues = effectValues;
	}

	/**
	 * The keys amt, val and desc differ from the names the JSON constructor reads, so a loader of
	 * saved items must use these keys.
	 */
	public void writeTo(JsonGenerator jgen) throws IOException {
		jgen.writeStartObject();
		jgen.writeStringField("id", id);
		jgen.writeNumberField("amt", amount);
		if (modified) {
			jgen.writeStringField("name", name);
			jgen.writeNumberField("val", value);
			jgen.writeStringField("desc", description);
		}
		if (tag != null) {
			jgen.writeStringField("tag", tag);
		}
		jgen.writeEndObject();
	}

	public void setId(@NonNull String id) {
		this.id = id;
	}

	public void setName(@NonNull String name) {
		this.name = name;
		modified = true;
	}

	public void setAvailability(Availability avail) {
		availability = avail;
	}

	public void setDescription(@NonNull String desc) {
		description = desc;
		modified = true;
	}

	@NonNull
	public ArrayList<ItemSlot> getUsage() {
		return new ArrayList<>(usage);
	}

	public void setUsage(@NonNull ArrayList<ItemSlot> usage) {
		this.usage.clear();
		this.usage.addAll(usage);
	}

	@NonNull
	public ArrayList<String> getEffectIds() {
		return new ArrayList<>(effectIds);
	}

	public void setEffectIds(ArrayList<String> effects) {
		effectIds.clear();
		effectIds.addAll(effects);
	}

	@NonNull
	public ArrayList<Integer> getEffectValues() {
		return new ArrayList<>(effectValues);
	}

	public void setEffectValues(ArrayList<Integer> values) {
		effectValues.clear();
		effectValues.addAll(values);
	}

	/**
	 * Matching ignores case and the first match wins. A missing id gives 0, which looks the same
	 * as an effect stored as 0.
	 */
	public int getEffect(String effectId) {
		int retV = 0;
		if (effectIds != null) {
			int k = 0;
			for (String id : effectIds) {
				if (id.equalsIgnoreCase(effectId)) {
					retV = effectValues.get(k);
					break;
				}
				k++;
			}
		}
		return retV;
	}

	public boolean isUsed(ItemSlot use) {
		for (ItemSlot u : usage) {
			if (u == use) {
				return true;
			}
		}
		return false;
	}

	public ItemSlot getUseType() {
		if (usage != null)		    
			return usage.isEmpty() ? ItemSlot.NONE : usage.get(0);
		else
			return ItemSlot.NONE;
	}

	/**
	 * If this item has no slots, the result depends only on the other item having at least one.
	 */
	public boolean hasSameUsage(CreatureItem item) {
		return (!item.usage.isEmpty() && item.usage.containsAll(usage));
	}

	@NonNull
	public Bitmap getBitmap(Context context) {
		if (bitmapId > 0) {
			return ImageLoader.getBitmap(bitmapId);
		}
		else {
			// The drawable is found by name: "it_" plus the id, lowercased with Locale.US so the
			// name does not change with the device language. The id is cached once it is positive;
			// a failed lookup leaves 0, so the search repeats on the next call.
			bitmapId = context.getResources().getIdentifier("it_" + id.toLowerCase(Locale.US), "drawable", context.getPackageName());
			return ImageLoader.getBitmap(bitmapId);
		}
	}

	/**
	 * The first call takes baseValueFor and adds a swing of price*(20-roll)/20 in integer
	 * arithmetic. For example, a base of 100 with a roll of 10 gives 100 + 50 = 150, and a roll
	 * above 20 lowers the price. Later calls reuse the cache whatever tier is passed.
	 */
	public int getBuyPrice(int tier) {
		if (cachedBuyPrice == -1) {
			cachedBuyPrice = baseValueFor(tier);
			// Some fluctuation
			cachedBuyPrice += Math.round(cachedBuyPrice * (20 - Dice.roll(tier, 6, 5)) / 20);

		}
		// This keeps the price above the derived base. With a negative tier, baseValue stays -1,
		// so only prices of -1 or less are raised, to 0.
		if (cachedBuyPrice <= baseValue)
			cachedBuyPrice = baseValue + 1;
		return cachedBuyPrice;
	}

	private int baseValueFor(int tier) {
		if (tier < 0)
			return value;
		else {
			if (baseValue == -1) {
				baseValue = (int) Math.round(computeBaseValue());
			}
			return baseValue;
		}
	}

	/**
	 * One percentage roll of value is added and another subtracted. For value 200 with rolls 5 and
	 * 2: 200 + 10 - 4 = 206, which the caller rounds.
	 */
	private double computeBaseValue() {
		return value + (double) value * Dice.get(6) / 100.0 - (double) value * Dice.get(6) / 100.0;
	}

	public boolean isSame(@NonNull CreatureItem item) {
		return id.equalsIgnoreCase(item.id);
	}

	@NonNull
	@Override
	public String getId() {
		return id;
	}

	public int getValue() {
		return value;
	}

	/**
	 * contains and indexOf are case-sensitive, unlike getEffect, so ids that differ only in case
	 * are stored as separate entries. A new id is appended to both lists together to keep their
	 * indexes aligned.
	 */
	public void setEffect(String effectId, int effectValue) {
		if (effectIds.contains(effectId)) {
			effectValues.set(effectIds.indexOf(effectId), effectValue);
		}
		else {
			effectIds.add(effectId);
			effectValues.add(effectValue);
		}
	}

	public void setValue(int value) {
		this.value = value;
		modified = true;
	}
}
