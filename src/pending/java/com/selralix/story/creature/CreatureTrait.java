/*
 * Represents a creature trait or opinion with a value, a type, optional effects and a known flag.
 * Definitions come through the JSON constructor. Saved traits are read back by the JsonNode
 * constructor from the keys writeTo emits. The two-argument constructor builds an OPINION entry by
 * name. writeTo saves neither opposed nor the effect lists, so a trait reloaded from its saved
 * form has no effects and getEffect returns 0 for it.
 */
package com.selralix.story.creature;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.selralix.GameApplication;
import com.selralix.gfx.ImageLoader;
import com.selralix.story.DrawableIds;
import com.selralix.story.StringIds;
import com.selralix.story.util.Localizer;
import com.selralix.util.Identifiable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

public class CreatureTrait implements Identifiable {
	@NonNull
	private final String id;
	@Getter
	@NonNull
	private final String name;
	@Getter
	@Setter
	private int value;
	@Getter
	@Nullable
	private String opposed;
	@Getter
	@Setter
	@NonNull
	private String description;
	@Getter
	@NonNull
	private TraitType type;
	@Nullable
	private ArrayList<String> effectIds;
	@Nullable
	private ArrayList<Integer> effectValues;
	@Getter
	private boolean known;
	private int bitmapId;

	public CreatureTrait() {
		id = "";
		name = "";
	}

	/**
	 * type and description stay null here. setType is the only method that sets type afterwards,
	 * and it always sets OPINION.
	 */
	public CreatureTrait(String name, int value) {
		id = "OPINION";
		this.name = name;
		this.value = value;
	}

	/**
	 * Through path(), absent keys read as empty text, 0 or false instead of causing an exception.
	 */
	public CreatureTrait(JsonNode node) {
		id = node.path("id").asText();
		name = node.path("name").asText();
		value = node.path("value").asInt();
		description = node.path("description").asText();
		type = TraitType.valueOf(node.path("type").asText());
		known = node.path("known").asBoolean();
	}

	@JsonCreator
	public CreatureTrait(@NonNull @JsonProperty("id") String id,
	            @NonNull @JsonProperty("name") String name,
	            @JsonProperty("value") int value,
	            @Nullable @JsonProperty("opposed") String opposed,
	            @NonNull @JsonProperty("description") String description,
	            @NonNull @JsonProperty("type") String type,
	            @Nullable @JsonProperty("effectIds") ArrayList<String> effectIds,
	            @Nullable @JsonProperty("effectValues") ArrayList<Integer> effectValues) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.opposed = opposed;
		this.description = description;
		this.type = TraitType.valueOf(type);
		this.effectIds = effectIds;
		this.effectValues = effectValues;
	}

	public void writeTo(JsonGenerator jgen) throws IOException {
		jgen.writeStartObject();
		jgen.writeStringField("id", id);
		jgen.writeStringField("name", name);
		jgen.writeNumberField("value", value);
		jgen.writeStringField("description", description);
		jgen.writeStringField("type", type.toString());
		jgen.writeBooleanField("known", known);
		jgen.writeEndObject();
	}

	public void setType() {
		type = TraitType.OPINION;
	}

	/**
	 * known can only be set, never cleared.
	 */
	public void setKnown() {
		known = true;
	}

	/**
	 * effectIds and effectValues are parallel lists. A null list or an unmatched id gives 0, and
	 * matching ignores case.
	 */
	public int getEffect(String effectId) {
		int retV = 0;
		if (effectIds != null) {
			int k = 0;
			for (String i : effectIds) {
				if (i.equalsIgnoreCase(effectId)) {
					retV = effectValues.get(k);
					break;
				}
				k++;
			}
		}
		return retV;
	}

	boolean hasEffect(String eID) {
		if (effectIds != null) {
			for (String i : effectIds) {
				if (i.equalsIgnoreCase(eID)) {
					return true;
				}
			}
		}
		return false;
	}

	@NonNull
	public Bitmap getBitmap() {
		Context context = GameApplication.getContext();
		if (bitmapId > 0) {
			return ImageLoader.getBitmap(bitmapId);
		}
		else {
			// The drawable is looked up by "tr_" plus the lowercased id and then cached. If no
			// such drawable exists, the blank icon id is cached instead, so the lookup runs only
			// once.
			bitmapId = context.getResources().getIdentifier("tr_" + id.toLowerCase(Locale.US), "drawable", context.getPackageName());
			if (bitmapId == 0) {
				bitmapId = DrawableIds.ic_blank;
			}
			return ImageLoader.getBitmap(bitmapId);
		}
	}

	@NonNull
	@Override
	public String getId() {
		return id;
	}

	@Nullable
	public Object getAttribute(@NonNull String s) {
		Object retVal;
		// Only NAME maps to a field. Any other attribute returns the localized default error
		// string rather than null.
		switch (TraitAttribute.fromString(s)) {
			case NAME:
				retVal = getName();
				break;
			default:
				retVal = Localizer.getString(StringIds.default_error);
				break;
		}
		return retVal;
	}
}
