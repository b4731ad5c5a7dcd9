/*
 * Models a party or crew: named creatures held in the inherited pool, anonymous crew kept as
 * CrewMember stacks of healthy, wounded and sick counts, plus items, trade goods, morale and a
 * faction. Crew moves between groups through the addPeople variants, which merge people into a
 * matching stack and then take them out of the source with removePerson. Losses pick stacks at
 * random, weighted by their counts. createCharacter promotes one healthy crew member into a full
 * Creature that joins the group, and the write methods emit character ids, crew and goods to a
 * JsonGenerator.
 */
package com.selralix.story.creature;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.fasterxml.jackson.core.JsonGenerator;
import com.selralix.GameApplication;
import com.selralix.util.Dice;
import com.selralix.util.GameException;
import com.selralix.util.Identifiable;
import com.selralix.util.Log;
import com.selralix.util.Strings;
import com.selralix.gfx.ImageLoader;
import com.selralix.story.DrawableIds;
import com.selralix.story.StringIds;
import com.selralix.story.World;
import com.selralix.story.trade.Goods;
import com.selralix.story.trade.TradeGood;
import com.selralix.story.crew.CrewMember;
import com.selralix.story.crew.CrewMemberComparator;
import com.selralix.story.creature.factory.CreatureException;
import com.selralix.story.creature.factory.CreatureFactory;
import com.selralix.story.faction.Faction;
import com.selralix.story.util.GoodsRegistry;
import com.selralix.story.util.Localizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreatureGroup extends CharacterPool implements Identifiable {
  /**
   * New stacks are appended only by addPeople(CrewMember), and only after no stack of the same
   * kind was found, so each kind appears at most once.
   */
  protected final ArrayList<CrewMember> people;
  protected final Goods goods;
  protected String name;
  protected String description;
  protected int morale;
  protected int maxSize;
  protected final String groupId;
  private Faction faction;

  public CreatureGroup(String id, Faction f) {
    super();
    this.people = new ArrayList<>();
    this.maxSize = Integer.MAX_VALUE;
    this.items = new ArrayList<>();
    this.goods = new Goods();
    this.groupId = id;
    this.faction = f;
  }

  /**
   * Characters are written as ids only, so reading them back needs a pool that can resolve those
   * ids.
   */
  public void writeCharacters(JsonGenerator jg) throws IOException {
    jg.writeFieldName("characters");
    jg.writeStartArray();
    for (Creature ch : this.creatures) {
      jg.writeString(ch.getId());
    }
    jg.writeEndArray();
  }

  public void writePeople(JsonGenerator jg) throws IOException {
    jg.writeFieldName("people");
    jg.writeStartArray();
    for (CrewMember cm : this.people) {
      cm.write(jg);
    }
    jg.writeEndArray();
  }

  public void writeGoods(JsonGenerator jg) {
    this.goods.write(jg);
  }

  public Faction getFaction() {
    return this.faction;
  }

  public void setFaction(Faction f) {
    this.faction = f;
  }

  /**
   * Starts from the first creature. A titled creature displaces an untitled leader, a higher title
   * value displaces a lower one, and ties keep the earlier creature. With A untitled, B at title 2
   * and C and D both at title 5, C leads; with no titles at all, the first creature leads.
   */
  public Creature getCaptain() throws GameException {
    if (this.creatures.isEmpty()) {
      throw new GameException("CreatureGroup leader not found: no characters");
    }
    Creature leader = this.creatures.get(0);
    for (Creature ch : this.creatures)
      if ((leader.hasTitle()) && (ch.hasTitle())) {
        if (ch.getTitle().getValue() > leader.getTitle().getValue())
          leader = ch;
      }
      else if ((!leader.hasTitle()) && (ch.hasTitle())) {
        leader = ch;
      }
    return leader;
  }

  /**
   * Ranks the same way as getCaptain but skips the captain by identity, which is why at least two
   * creatures are required.
   */
  public Creature getLieutenant() throws GameException {
    if (this.creatures.size() < 2) {
      throw new GameException("CreatureGroup lieutenant not found: no characters");
    }
    Creature leader = getCaptain();
    Creature lieutenant = null;
    for (Creature ch : this.creatures) {
      if (ch == leader)
        continue;
      if (lieutenant == null) {
        lieutenant = ch;
      }
      else if ((lieutenant.hasTitle()) && (ch.hasTitle())) {
        if (ch.getTitle().getValue() > lieutenant.getTitle().getValue())
          lieutenant = ch;
      }
      else if ((!lieutenant.hasTitle()) && (ch.hasTitle())) {
        lieutenant = ch;
      }
    }
    if (lieutenant == null) {
      throw new GameException("CreatureGroup lieutenant not found: unknown error");
    }
    return lieutenant;
  }

  /**
   * Merges p into the first stack of the same kind. Otherwise it stores a copy built from p's
   * counts, so the caller's object never enters the list.
   */
  public void addPeople(CrewMember p) {
    for (CrewMember cm : this.people) {
      if (cm.isSameKind(p)) {
        cm.add(p);
        return;
      }
    }
    this.people.add(new CrewMember(p.getType(), p
      .getOrigin(), p.getHealthy(), p
      .getLevel(), p
      .getWounded(), p.getSick()));
  }

  /**
   * Copies every stack of s into this group without taking anything out of s.
   */
  public void addPeople(CreatureGroup s) {
    for (CrewMember cm : s.people)
      addPeople(cm);
  }

  /**
   * Each stack sampled by selectPeople is merged here and then removed from s.
   */
  public void addPeople(CreatureGroup s, int num) {
    for (CrewMember cm : s.selectPeople(num)) {
      addPeople(cm);
      s.removePerson(cm);
    }
  }

  /**
   * Takes the best members of every type, which also re-sorts the crew list of s.
   */
  public void addPeopleBest(CreatureGroup s, int num) {
    for (CrewMember cm : s.getBestPeople("ALL", num)) {
      addPeople(cm);
      s.removePerson(cm);
    }
  }

  /**
   * Removes p from each non-empty stack of the same kind. Stacks left at zero stay in the list
   * until removeEmptyPeople drops them.
   */
  public void removePerson(CrewMember p) {
    for (CrewMember cm : this.people)
      if ((cm.isSameKind(p)) && (cm.getSize() > 0))
        cm.remove(p);
  }

  public void removePersons(ArrayList<CrewMember> list)
  {
    for (CrewMember p : list)
      removePerson(p);
  }

  /**
   * Each casualty draws r over the crew size and walks the stacks keeping a running sum of their
   * totals. The first stack whose sum exceeds r loses one member, so larger stacks are hit more
   * often. With totals 3 and 5 and r = 4, the sum first exceeds r at 8, so the second stack takes
   * the loss.
   */
  public void applyCasualties(int numcas) {
    for (int i = 0; i < numcas; i++) {
      int r = Dice.random(getPeopleSize());
      int total = 0;
      for (int c = 0; c < this.people.size(); c++) {
        CrewMember cm = this.people.get(c);
        total += cm.getTotal();
        if (r < total) {
          cm.kill();
          break;
        }
      }
    }
  }

  public List<CrewMember> getPeople() {
    return Collections.unmodifiableList(this.people);
  }

  /**
   * Returns the live matching stack, or a new zero-count stack of that kind that is not added to
   * the group.
   */
  public CrewMember getPeople(CrewMember p) {
    for (CrewMember cm : this.people) {
      if (cm.isSameKind(p)) {
        return cm;
      }
    }

    return new CrewMember(p
      .getType(), p.getOrigin(), 0, p.getLevel(), 0, 0);
  }

  public void clearPeople()
  {
    this.people.clear();
  }

  /**
   * Walks from the end so that removing an entry doesn't skip the one after it.
   */
  private void removeEmptyPeople() {
    for (int c = this.people.size() - 1; c >= 0; c--) {
      CrewMember cm = this.people.get(c);
      if (cm.getTotal() <= 0)
        this.people.remove(cm);
    }
  }

  public int getPeopleSize()
  {
    int total = 0;
    for (CrewMember p : this.people) {
      total += p.getSize();
    }
    return total;
  }

  public int getPeopleSize(String type) {
    int total = 0;
    for (CrewMember cm : this.people)
      if (cm.getType().equalsIgnoreCase(type))
        total += cm.getSize();
    return total;
  }

  public int getPeopleSize(String type, int level) {
    int total = 0;
    for (CrewMember cm : this.people)
      if ((cm.getType().equalsIgnoreCase(type)) && (cm.getLevel() == level))
        total += cm.getSize();
    return total;
  }

  /**
   * Counts healthy members only; splitPeople and createCharacter draw from this count.
   */
  private int getTotalStrength()
  {
    int total = 0;
    for (CrewMember p : this.people)
      total += p.getHealthy();
    return total;
  }

  public List<CrewMember> getCrewUnits() {
    return Collections.unmodifiableList(this.people);
  }

  public List<CrewMember> getCombatCrew() {
    return Collections.unmodifiableList(this.people);
  }

  public int getMorale()
  {
    return this.morale;
  }

  public void setMorale(int morale) {
    this.morale = morale;
  }

  /**
   * Clamps morale to -100..100, whereas setMorale stores its value unclamped.
   */
  public void changeMorale(int i) {
    this.morale += i;
    if (this.morale > 100)
      this.morale = 100;
    if (this.morale < -100)
      this.morale = -100;
  }

  public String getCrewStatus() {
    // Morale runs from -100 to 100; a rounded morale/6, held within -3 to 3, maps to a status.
    // For example 14 gives 2, and anything from about 21 up gives 3.
    switch (Math.max(-3, Math.min(3, Math.round(this.morale / 6.0F)))) {
    case -3:
      return Localizer.getString(StringIds.status_txt_crew_status_0, Integer.toString(this.morale));
    case -2:
      return Localizer.getString(StringIds.status_txt_crew_status_1, Integer.toString(this.morale));
    case -1:
      return Localizer.getString(StringIds.status_txt_crew_status_2, Integer.toString(this.morale));
    case 0:
      return Localizer.getString(StringIds.status_txt_crew_status_3, Integer.toString(this.morale));
    case 1:
      return Localizer.getString(StringIds.status_txt_crew_status_4, Integer.toString(this.morale));
    case 2:
      return Localizer.getString(StringIds.status_txt_crew_status_5, Integer.toString(this.morale));
    case 3:
      return Localizer.getString(StringIds.status_txt_crew_status_6, Integer.toString(this.morale));
    }
    return Localizer.getString(StringIds.default_error);
  }

  /**
   * Uses the same weighted pick as applyCasualties but weighs by getSize. The crew count is drawn
   * once and lowered by one per kill, and setting total to -1 ends the walk after the first hit.
   */
  protected void applyLosses(int numLoss) {
    if (numLoss <= 0) {
      return;
    }

    int numPeople = getPeopleSize();
    for (int i = 0; i < numLoss; i++)
    {
      int r = Dice.random(numPeople);
      int total = 0;
      for (int c = 0; (c < this.people.size()) &&
        (total >= 0); c++) {
        total += this.people.get(c).getSize();
        if (r < total) {
          total = -1;
          this.people.get(c).kill();
          numPeople--;
        }
      }
    }
  }

  public int getGroupSize()
  {
    return this.creatures.size() + getPeopleSize();
  }

  /**
   * Splits numPeople healthy members off in two passes. The first pass gives each stack
   * round(healthy * numPeople / total healthy), capped at its healthy count; with healthy 6 and 4
   * and numPeople 5, that is 3 and 2. The second pass fills any remainder from the stacks in list
   * order. Each share is returned as a healthy-only stack and taken out of this group through
   * removePerson.
   */
  protected ArrayList<CrewMember> splitPeople(int numPeople) {
    ArrayList<CrewMember> pl = new ArrayList<>();
    float total = getTotalStrength();
    int numLeft = numPeople;
    for (int c = 0; c < this.people.size(); c++) {
      CrewMember p = this.people.get(c);
      int num = Math.round(p.getHealthy() * numPeople / total);
      if (num > p.getHealthy())
        num = p.getHealthy();
      if ((num > 0) && (numLeft > 0)) {
        CrewMember cm = new CrewMember(p.getType(), p.getOrigin(), num, p
          .getLevel(), 0, 0);
        pl.add(cm);
        removePerson(cm);
        numLeft -= num;
      }
    }
    for (int c = 0; (c < this.people.size()) && (numLeft > 0); c++) {
      CrewMember p = this.people.get(c);
      if (p.getHealthy() > numLeft) {
        CrewMember cm = new CrewMember(p.getType(), p.getOrigin(), numLeft, p
          .getLevel(), 0, 0);
        pl.add(cm);
        removePerson(cm);
        numLeft -= numLeft;
      } else {
        CrewMember cm = new CrewMember(p.getType(), p.getOrigin(), p
          .getHealthy(), p
          .getLevel(), 0, 0);
        pl.add(cm);
        removePerson(cm);
        numLeft -= cm.getHealthy();
      }
    }
    return pl;
  }

  /**
   * Sorts this group's own list with CrewMemberComparator, then fills numPeople from each stack of
   * the type (ALL matches every type), taking healthy members first, then sick, then wounded. A
   * stack with healthy 3, sick 1 and wounded 4, asked for 5, yields 3, 1 and 1. The stacks here
   * are left as they are, and the caller removes the copies, as addPeopleBest does.
   */
  public ArrayList<CrewMember> getBestPeople(String type, int numPeople) {
    ArrayList<CrewMember> pl = new ArrayList<>();
    Collections.sort(this.people, new CrewMemberComparator());
    for (CrewMember p : this.people) {
      if ((p.getType().equalsIgnoreCase(type)) || (type.equalsIgnoreCase("ALL")))
      {
        if (numPeople > 0) {
          int numL = numPeople;
          if (numL > p.getHealthy()) numL = p.getHealthy();
          int numA = numPeople - numL;
          if (numA > p.getSick()) numA = p.getSick();
          int numJ = numPeople - numL - numA;
          if (numJ > p.getWounded()) numJ = p.getWounded();
          pl.add(new CrewMember(p
            .getType(), p.getOrigin(), numL, p.getLevel(), numJ, numA));
          numPeople -= p.getTotal();
        }
      }
    }
    return pl;
  }

  /**
   * Takes each stack's healthy, wounded and sick counts in the proportion numPeople / crew size,
   * each rounded and capped. With healthy 6, wounded 2 and sick 2 in a crew of 10 and numPeople 5,
   * that gives 3, 1 and 1. Nothing is removed here; addPeople(CreatureGroup, int) does that.
   */
  private ArrayList<CrewMember> selectPeople(int numPeople)
  {
    ArrayList<CrewMember> pl = new ArrayList<>();
    float total = getPeopleSize();
    int numLeft = numPeople;
    for (CrewMember p : this.people) {
      int num = Math.round(p.getHealthy() * numPeople / total);
      if (num > p.getHealthy()) num = p.getHealthy();
      int numA = Math.round(p.getWounded() * numPeople / total);
      if (numA > p.getWounded()) numA = p.getWounded();
      int numJ = Math.round(p.getSick() * numPeople / total);
      if (numJ > p.getSick()) numJ = p.getSick();
      if ((num + numA + numJ > 0) && (numLeft > 0)) {
        pl.add(new CrewMember(p
          .getType(), p.getOrigin(), num, p.getLevel(), numA, numJ));
        numLeft -= num + numA + numJ;
      }
    }
    return pl;
  }

  /**
   * A random draw over the healthy count is reduced by each stack's healthy members until it is no
   * longer positive. With healthy 2 and 3 and a draw of 3, the second stack is chosen. That member
   * is built from its creature template with this group's faction and the optional trait, then
   * added here. A failed build is logged and the search goes on, the fallback loop then tries
   * every healthy stack in order, and the method throws only when all of these attempts fail.
   */
  public Creature createCharacter(String trait, CharacterPool pool, GoodsRegistry sd)
    throws GameException
  {
    removeEmptyPeople();
    int destpr = Dice.random(getTotalStrength());
    for (CrewMember cd : this.people) {
      destpr -= cd.getHealthy();
      if ((destpr > 0) || (cd.getHealthy() <= 0))
        continue;
      cd.remove(new CrewMember(cd
        .getType(), cd.getOrigin(), 1, cd
        .getLevel(), 0, 0));
      try {
        Creature ch = CreatureFactory.create(sd.getCreatureTemplate(cd.getCreatureId()), pool, sd)
          .withFaction(this.faction).build();
        if (trait != null)
          ch.addTrait(sd.getTrait(trait));
        add(ch);
        return ch;
      } catch (GameException|CreatureException e) {
        Log.error(e);
      }
    }

    // fall back to any crew member who can still be turned into a character
    for (CrewMember cd : this.people) {
      if (cd.getHealthy() <= 0)
        continue;
      cd.remove(new CrewMember(cd
        .getType(), cd.getOrigin(), 1, cd
        .getLevel(), 0, 0));
      try {
        Creature ch = CreatureFactory.create(sd.getCreatureTemplate(cd.getCreatureId()), pool, sd)
          .withFaction(this.faction).build();
        if (trait != null)
          ch.addTrait(sd.getTrait(trait));
        add(ch);
        return ch;
      } catch (GameException|CreatureException e) {
        Log.error(e);
      }
    }

    throw new GameException("Could not create a character for " + trait);
  }

  /**
   * Reads the skill from the creature titled CAPTAIN, and any GameException from that lookup
   * leaves the skill at 0.
   */
  public int getSkill(String aptitude, Aptitude skill) {
    int sk = 0;
    try {
      sk = getByTitle("CAPTAIN").getSkill(aptitude, skill);
    }
    catch (GameException e) {
      // no captain: the skill stays 0
    }
    return sk;
  }

  /**
   * Adds the assistant bonus of each creature whose title matches the aptitude, then returns a
   * roll of that many dice rather than the sum itself.
   */
  public int getAssistantSkill(String aptitude, Aptitude skill) {
    int sk = getSkill(aptitude, skill);
    for (Creature ch : this.creatures) {
      try {
        if (ch.getTitle().matches(aptitude))
          sk += ch.getAssistantBonus(aptitude, skill);
      }
      catch (Resources.NotFoundException e)
      {
        // missing resource: no assistant bonus
      }
    }
    return World.rollDice(sk);
  }
  /**
   * getItem and getItemNumber match ids ignoring case, and removeItem drops only the first isSame
   * match.
   */
  protected final ArrayList<CreatureItem> items;
  public CreatureItem getItem(String id) throws GameException {
    for (int i = 0; i < this.items.size(); i++) {
      if (this.items.get(i).getId().equalsIgnoreCase(id)) {
        return this.items.get(i);
      }
    }
    throw new GameException("Could not find group item with id " + id);
  }

  /**
   * A null tag skips the search and always throws.
   */
  public CreatureItem getItemByTag(String tag) throws GameException {
    if (tag != null) {
      for (int i = 0; i < this.items.size(); i++) {
        if (tag.equalsIgnoreCase(this.items.get(i).getTag())) {
          return this.items.get(i);
        }
      }
    }
    throw new GameException("Could not find group item tagged as " + tag);
  }

  public void addItem(CreatureItem ci) {
    this.items.add(ci);
  }

  public void removeItem(CreatureItem ci) {
    for (int i = 0; i < this.items.size(); i++) {
      if (this.items.get(i).isSame(ci)) {
        this.items.remove(i);
        return;
      }
    }
  }

  public List<CreatureItem> getItems() {
    return Collections.unmodifiableList(this.items);
  }

  public Goods getGoods() {
    return this.goods;
  }

  public boolean hasTradeGood(TradeGood g) {
    return this.goods.has(g);
  }

  public TradeGood getTradeGood(String tgid) {
    return this.goods.get(tgid);
  }

  public int getTradeGoodAmount(String tgid) {
    return this.goods.get(tgid).getAmount();
  }

  public void addTradeGood(TradeGood g, int amount) {
    this.goods.add(g, amount);
  }

  public boolean canSellTradeGood(String tgid) {
    return this.goods.canSell(tgid);
  }

  public String getName() {
    return this.name;
  }

  public void setName(String n) {
    this.name = n;
  }
  public int getAvailableCapacity() {
    return 2147483647;
  }

  /**
   * Returns the amount of the first item whose id matches ignoring case, or 0 when none does.
   */
  public int getItemNumber(CreatureItem item) {
    for (CreatureItem it : this.items) {
      if (it.getId().equalsIgnoreCase(item.getId())) {
        return it.getAmount();
      }
    }
    return 0;
  }

  public Bitmap getBitmap() {
    return ImageLoader.getBitmap(DrawableIds.ic_blank);
  }

  @Override
  public String getId() {
    return this.groupId;
  }

  public void triggerRandomEvent() {
    // A group with no creatures has nothing to trigger. With only
    // one creature there is no partner and nothing happens.
    if (this.creatures.isEmpty()) {
      return;
    }
    // Picks one creature at random, then a different one from a copy of the list without it.
    Creature first = this.creatures.get(Dice.random(this.creatures.size()));
    ArrayList others = new ArrayList<>(this.creatures);

    others.remove(first);
    if (others.isEmpty()) {
      return;
    }

    Creature other = (Creature)others.get(Dice.random(others.size()));
    // charm needs the running World, which is read from the application instance.
    World story = (World)GameApplication.getInstance().getGame();

    // Only results 0 and 1 start a meeting or a charm; any other result does nothing.
    switch (Dice.random(4)) {
    case 0:
      first.storyMeet(other);
      break;
    case 1:
      first.charm(story, other);
    }
  }

  /**
   * SIZE gives the pool size, LIST_NAMES the joined names and SECOND the second creature in list
   * order. An empty SECOND or any other key gives World.EMPTY_FACTION.
   */
  public Object getAttribute(String key) {
    switch (AttributeKind.parse(key)) {
    case SIZE:
      return Integer.valueOf(size());
    case LIST_NAMES:
      return getNameList();
    case SECOND:
      ArrayList ids = new ArrayList<>();
      ids.addAll(this.creatures);
      if (!ids.isEmpty()) {
        ids.remove(0);
      }
      return ids.isEmpty() ? World.EMPTY_FACTION : ids.get(0);
    }
    return World.EMPTY_FACTION;
  }

  public String getNameList()
  {
    ArrayList names = new ArrayList<>();
    for (Creature ch : this.creatures)
      names.add(ch.getName());
    return Strings.join(names);
  }
}
