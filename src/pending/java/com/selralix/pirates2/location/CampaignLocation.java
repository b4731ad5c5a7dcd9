/*
 * Represents one campaign map cell, built from a JSON node with its region, grid coordinate, three
 * edge path types, location type, optional port text and faction. getPathTo picks the path type of
 * the edge joining two cells, reading half the edges from this cell and half from the neighbour;
 * getMoveCost and hasSeaAccess build on it. Event icons and the shown force are drawn centred on
 * the cell's screen rectangle. The events list is shared with rendering and guarded by
 * synchronizing on the list itself, and forces are read under a lock on forces.
 */
package com.selralix.pirates2.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.selralix.GameApplication;
import com.selralix.util.GameException;
import com.selralix.util.Log;
import com.selralix.pirates2.Campaign;
import com.selralix.pirates2.R;
import com.selralix.pirates2.crew.CrewTitle;
import com.selralix.pirates2.event.CampaignEvent;
import com.selralix.pirates2.event.InterruptibleEvent;
import com.selralix.pirates2.ship.Ship;
import com.selralix.story.World;
import com.selralix.story.creature.Creature;
import com.selralix.story.creature.CreatureGroup;
import com.selralix.story.force.Force;
import com.selralix.story.location.SceneLocation;
import com.selralix.story.util.GoodsRegistry;
import com.selralix.story.util.Localizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CampaignLocation extends SceneLocation implements InterruptibleEvent {
  private static final String TAG = CampaignLocation.class.getName();

  final LocationData region;
  private final Point coordinate;
  /**
   * Each cell owns three edges, and getPathTo reads the other three from the neighbour; all three
   * default to SEA when the JSON has no "paths".
   */
  final PathType[] paths = {PathType.SEA, PathType.SEA, PathType.SEA};
  final LocationType type;
  final ArrayList<CampaignEvent> events = new ArrayList<>();
  final HashMap<String, String> attributes = new HashMap<>();

  public CampaignLocation(Campaign campaign, JsonNode node, String name, LocationData region, Point coordinate, Point position) {
    // The display name comes from the node's "name", falling back to the region name.
    super(name, node.has("name") ? node.get("name").asText() : region.getName(), null, position);
    this.region = region;
    this.coordinate = coordinate;
    // When present, "paths" needs three entries that each name a PathType, or construction throws.
    if (node.get("paths") != null) {
      paths[0] = PathType.valueOf(node.get("paths").get(0).asText());
      paths[1] = PathType.valueOf(node.get("paths").get(1).asText());
      paths[2] = PathType.valueOf(node.get("paths").get(2).asText());
    }
    // "type" must name a LocationType constant, otherwise valueOf throws and construction fails.
    type = LocationType.valueOf(node.path("type").asText());
    if (node.get("port_txt") != null)
      attributes.put("port_txt", node.get("port_txt").asText());

    if (node.get("empire") != null) {
      try {
        // If the faction lookup fails, the exception is only logged and faction keeps its
        // inherited value.
        faction = campaign.getFaction(node.get("empire").asText());
      } catch (GameException e) {
        Log.exception(e);
      }
    }
  }

  /**
   * Writes only region, paths, type and port_txt; the name, coordinate and empire are not written.
   */
  public void writeJson(JsonGenerator generator) throws IOException {
    generator.writeStartObject();
    generator.writeStringField("region", region.getId());
    generator.writeFieldName("paths");
    generator.writeStartArray();
    generator.writeString(paths[0].toString());
    generator.writeString(paths[1].toString());
    generator.writeString(paths[2].toString());
    generator.writeEndArray();
    generator.writeStringField("type", type.toString());
    if (attributes.containsKey("port_txt"))
      generator.writeStringField("port_txt", attributes.get("port_txt"));
    generator.writeEndObject();
  }

  public boolean isInRegion(String region) {
    return this.region.getId().equalsIgnoreCase(region);
  }

  /**
   * The loop does not stop early, so the last STORM event in the list wins; returns null if there
   * is none.
   */
  public CampaignEvent getEncounterEvent() {
    CampaignEvent ret = null;
    synchronized (events) {
      for (CampaignEvent e : events) {
        switch (e.getType()) {
          case STORM:
            ret = e;
            break;
          default:
            break;
        }
      }
    }
    return ret;
  }

  @Override
  public Object getAttribute(String key) {
    Object attribute;
    switch (LocationAttribute.fromKey(key)) {
      case COMMANDER:
        try {
          // On lookup failure this returns World.EMPTY_FACTION rather than a crew member.
          attribute = population.getByTitle(CrewTitle.COMMANDER.toString());
        } catch (GameException e) {
          Log.error(TAG, e.getMessage());
          attribute = World.EMPTY_FACTION;
        }
        break;
      case EMPIRE:
        attribute = getFaction();
        break;
      case NAME:
        attribute = getName();
        break;
      case PORT_TXT:
        // The key is lowercased before lookup, so "PORT_TXT" finds the "port_txt" entry from the
        // constructor; otherwise the default error string is returned.
        attribute = attributes.containsKey(key.toLowerCase(Locale.US)) ? attributes.get(key.toLowerCase(Locale.US)) : Localizer.getString(R.string.default_error);
        break;
      case REGION_TXT:
        attribute = getRegionText();
        break;
      case GOVERNOR:
        try {
          attribute = population.getByTitle(CrewTitle.GOVERNOR.toString());
        } catch (GameException e) {
          Log.error(TAG, e.getMessage());
          attribute = World.EMPTY_FACTION;
        }
        break;
      case CAN_LAND_TRAVEL:
        // Travel flags are returned as integers: land travel is always 0, and sea travel is 1 or
        // 0.
        attribute = 0;
        break;
      case CAN_SEA_TRAVEL:
        attribute = hasSeaAccess() ? 1 : 0;
        break;
      default:
        attribute = super.getAttribute(key);
    }
    return attribute;
  }

  @SuppressWarnings("ConstantConditions")
  void drawLocation(Context context, Canvas canvas, Rect clipRect, Rect screenRect, float cScale, Paint backgroundPaint, Paint borderPaint,
                    Paint textRedPaint, Creature focusCreature, Force focusForce, boolean hasFocus, boolean displayPopups) {
    // The force is drawn first, so event icons paint over it.
    drawForce(canvas, screenRect, cScale, focusForce, hasFocus, displayPopups);
    if (displayPopups) {
      synchronized (events) {
        // Indexed access plus the caught IndexOutOfBoundsException make a failed index skip that
        // icon without stopping the loop.
        for (int i = 0; i < events.size(); i++) {
          try {
            Bitmap icon = events.get(i).getBitmap();
            if (icon != null) {
              int w = icon.getWidth();
              int h = icon.getHeight();
              // Each icon is scaled by 1/cScale around the cell centre; a 64 px icon at cScale 2
              // covers 32 px.
              canvas.drawBitmap(
                  icon,
                  new Rect(0, 0, w, h),
                  new Rect(
                      (int) (screenRect.centerX() - 0.5 * w / cScale),
                      (int) (screenRect.centerY() - 0.5 * h / cScale),
                      (int) (screenRect.centerX() + 0.5 * w / cScale),
                      (int) (screenRect.centerY() + 0.5 * h / cScale)),
                  null
              );
            }
          } catch (IndexOutOfBoundsException ignored) {
          }
        }
      }
    }
  }

  protected void drawForce(Canvas canvas, Rect screenRect, float cScale, Force forceToDraw, boolean hasFocus, boolean displayPopups) {
    Bitmap icon = null;
    Paint p = null;
    synchronized (forces) {
      // The focused force is drawn highlighted; otherwise the focus force is drawn if it stands
      // here, else the last force in the list when popups are on. The first two branches
      // dereference forceToDraw, so it must be non-null.
      if (hasFocus) {
        icon = forceToDraw.getBitmap();
        p = LocationQuery.highlightPaint;
      } else if (forceToDraw.getLocation() == this) {
        icon = forceToDraw.getBitmap();
      } else if (!forces.isEmpty() && displayPopups) {
        icon = forces.get(forces.size() - 1).getBitmap();
      }
    }
    if (icon != null) {
      int w = icon.getWidth();
      int h = icon.getHeight();
      canvas.drawBitmap(
          icon,
          new Rect(0, 0, w, h),
          new Rect(
              (int) (screenRect.centerX() - 0.5 * w / cScale),
              (int) (screenRect.centerY() - 0.5 * h / cScale),
              (int) (screenRect.centerX() + 0.5 * w / cScale),
              (int) (screenRect.centerY() + 0.5 * h / cScale)),
          p
      );
    }
  }

  public Point getCoordinate() {
    return coordinate;
  }

  public void setCoordinate(int x, int y) {
    this.coordinate.x = x;
    this.coordinate.y = y;
  }

  @Override
  public int getMoveCost(SceneLocation location, Force force) {
    // A null destination costs 0; a null force costs 50 after the path lookup, so location must
    // still be a CampaignLocation.
    if (location == null)
      return 0;
    PathType path = getPathTo(location);
    if (force == null) return 50;
    int cost = 0;
    // For SEA, COASTAL and other non-blocking paths, the cost is the slowest ship's 15 - speed.
    // Speeds 4 and 7 give 11 and 8, so the cost is 11. Every group must be a Ship or the cast
    // throws, and a force with no groups costs 0.
    switch (path) {
      default:
        for (CreatureGroup cg : force.getGroups()) {
          Ship s = (Ship) cg;
          switch (s.getMovementType()) {
            case FOOT:
              Log.warning(TAG, "Ship has foot movement");
              // A foot-moving ship makes the move impossible at once, without checking the rest.
              cost = Integer.MAX_VALUE;
              return cost;
            default:
              int c = 10 - s.getSpeed() + 5;
              cost = (cost < c) ? c : cost;
          }
        }
        break;
      // Land and missing edges are impassable for ships.
      case LAND:
      case NONE:
        cost = Integer.MAX_VALUE;
        break;
    }
    return cost;
  }

  private PathType getPathTo(SceneLocation location) {
    CampaignLocation cl = (CampaignLocation) location;
    // For east, north-east and south-east, the edge is read from the other cell; for the west-side
    // directions it is read from this cell's own slots. Any other direction yields NONE.
    Direction dir = LocationQuery.getDirection(cl, this);
    switch (dir) {
      case EAST:
        return cl.paths[1];
      case NORTHEAST:
        return cl.paths[0];
      case SOUTHEAST:
        return cl.paths[2];
      case WEST:
        return this.paths[1];
      case NORTHWEST:
        return this.paths[2];
      case SOUTHWEST:
        return this.paths[0];
      default:
        return PathType.NONE;
    }
  }

  public boolean isSea() {
    return type == LocationType.SEA;
  }

  public boolean isCoastal() {
    // A cell is coastal when any neighbour at distance 1 differs from it in being sea.
    for (CampaignLocation cl : ((Campaign) GameApplication.getInstance().getGame()).getMap().getNeighbors(this, 1)) {
      if (isSea() && !cl.isSea())
        return true;
      else if (!isSea() && cl.isSea())
        return true;
    }
    return false;
  }

  public boolean isSettlement() {
    switch (type) {
      case VILLAGE:
      case TOWN:
      case CITY:
      case FORT:
        return true;
      default:
        return false;
    }
  }

  private String getRegionText() {
    return region.getText();
  }

  public boolean canGoAshore() {
    return type == LocationType.VILLAGE || type == LocationType.TOWN || type == LocationType.CITY;
  }

  @SuppressWarnings("SpellCheckingInspection")
  public void validate(Campaign c, GoodsRegistry g) {
    // Settlement types only trigger a logged warning; validation never rejects the location.
    if (type == LocationType.CITY || type == LocationType.FORT || type == LocationType.TOWN || type == LocationType.VILLAGE) {
      Log.warning(TAG, getId() + " is a Settlement, but defined as a CampaignLocation");
    }
  }

  public void setDays(int days) {
  }

  public ArrayList<InterruptibleEvent> getRumorCandidates() {
    ArrayList<InterruptibleEvent> ret = new ArrayList<>();
    // Always returns a new empty list.
    return ret;
  }

  @Override
  public String getRumorText() {
    return Localizer.getString(R.string.default_error);
  }

  public void addEvent(CampaignEvent e) {
    // Mutations lock the same list that getEncounterEvent and drawLocation iterate under.
    synchronized (events) {
      events.add(e);
    }
  }

  public void removeEvent(CampaignEvent e) {
    synchronized (events) {
      events.remove(e);
    }
  }

  public boolean hasSeaAccess() {
    // Asks each neighbour for the edge toward this cell, so both edge-ownership sides are covered;
    // a SEA or COASTAL edge grants access.
    for (CampaignLocation cl : ((Campaign) GameApplication.getInstance().getGame()).getMap().getNeighbors(this, 1)) {
      PathType pt = cl.getPathTo(this);
      if ((pt == PathType.SEA) || (pt == PathType.COASTAL))
        return true;
    }
    return false;
  }
}
