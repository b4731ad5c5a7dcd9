/*
 * Evaluates named game rules inside expressions: each shared constant fixes a kind, and apply
 * switches on it to either read campaign state or roll checks. The campaign-backed kinds fetch the
 * current campaign from GameLocator on every call and throw a NullPointerException when none is
 * available. Arguments arrive as plain objects and are turned into names or ids with toString, or
 * into numbers with Integer.parseInt. Many lookups that find nothing fall back to 0 rather than
 * failing, while the check kinds return an outcome's code.
 */
package unnamed;

import app.expression.evaluator.core.Expression;
import app.campaign.Campaign;
import app.game.campaign.people.Agent;
import app.game.campaign.people.Associate;
import app.game.campaign.people.Contact;
import app.game.campaign.people.Standing;
import app.game.entity.Entity;
import game.world.World;
import app.game.world.check.CheckOutcome;
import app.location.Location;
import app.game.world.core.Member;
import app.game.world.crew.Crew;
import kotlin.jvm.internal.Intrinsics;
import app.util.GameLocator;
import util.log.core.Log;

import java.util.Iterator;

// Rule functions for expressions; the kind picks which rule is evaluated.
public final class RuleFunction<R> implements Expression.Function {
    /**
     * Each constant's kind equals the switch case in apply that it selects, so adding a rule means
     * adding both a constant and a matching case.
     */
    public static final RuleFunction ENTITY_CURRENT = new RuleFunction<>(0);
    public static final RuleFunction CREW_STRENGTH = new RuleFunction<>(1);
    public static final RuleFunction ENTITY_MAXIMUM = new RuleFunction<>(2);
    public static final RuleFunction CREW_RATING = new RuleFunction<>(3);
    public static final RuleFunction ENTITY_VALUE = new RuleFunction<>(4);
    public static final RuleFunction AGENT_RANK = new RuleFunction<>(5);
    public static final RuleFunction ENTITY_STATE = new RuleFunction<>(6);
    public static final RuleFunction CONTACT_STANDING = new RuleFunction<>(7);
    public static final RuleFunction CONTACT_RESPECT = new RuleFunction<>(8);
    /**
     * Cases 8 and 9 are identical, so this alias returns the same contact respect as
     * CONTACT_RESPECT.
     */
    public static final RuleFunction CONTACT_RESPECT_ALIAS = new RuleFunction<>(9);
    public static final RuleFunction LOCATION_DISTANCE = new RuleFunction<>(10);
    public static final RuleFunction LOCATION_ATTRIBUTE = new RuleFunction<>(11);
    public static final RuleFunction SKILL_CHECK = new RuleFunction<>(12);
    public static final RuleFunction CHECK = new RuleFunction<>(13);
    public static final RuleFunction OPPOSED_CHECK = new RuleFunction<>(14);
    public static final RuleFunction SCORE_LEVEL = new RuleFunction<>(15);
    public static final RuleFunction ASSOCIATE_LOYALTY = new RuleFunction<>(16);
    public static final RuleFunction CRIMINAL_TIER = new RuleFunction<>(17);
    public static final RuleFunction FLEET_STATUS = new RuleFunction<>(18);
    public static final RuleFunction GOOD_COUNT = new RuleFunction<>(19);
    /**
     * Chosen once at construction; apply reads it to pick the rule, so an instance always
     * evaluates the same rule.
     */
    public final int kind;

    @Override
    public final Object apply(Object[] args) {
        // The tier starts at 1 because case 17 leaves it untouched for levels 2 to 4; total is the
        // 0 fallback that several lookups return when the name is unknown.
        int kind = this.kind;
        int tier = 1;
        int total = 0;
        Agent noAgent = null;
        switch (kind) {
            case 0:
                {
                    // The campaign is looked up again on every call rather than cached, so a rule
                    // always sees whichever campaign is current at evaluation time.
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Entity entity = campaign.findEntity(args[0].toString());
                    return entity != null ? entity.getCurrent() : total;
                }
            case 1:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The cast lets null through, so an unknown name gives a strength of 0, but a
                    // found entity that is not a Crew raises ClassCastException.
                    Crew crew = (Crew) campaign.findEntity(args[0].toString());
                    if (crew != null) {
                        // Crew strength is the plain sum of member strengths; an empty crew yields
                        // 0.
                        for (Member member : crew.members) {
                            total += member.getStrength();
                        }
                    }
                    return total;
                }
            case 2:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Entity entity = campaign.findEntity(args[0].toString());
                    return entity != null ? entity.getMaximum() : total;
                }
            case 3:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Crew crew = (Crew) campaign.findEntity(args[0].toString());
                    return crew != null ? crew.getRating() : total;
                }
            case 4:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Entity entity = campaign.findEntity(args[0].toString());
                    return entity != null ? entity.getValue() : total;
                }
            case 5:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Entity entity = campaign.findEntity(args[0].toString());
                    // The instanceof test also covers null, so both a missing entity and one that
                    // is not an Agent give rank 0.
                    return entity instanceof Agent ? ((Agent) entity).rank : total;
                }
            case 6:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Entity entity = campaign.findEntity(args[0].toString());
                    return entity != null ? entity.getState() : total;
                }
            case 7:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Contact contact = campaign.contacts.find(args[0].toString());
                    // Both contacts are resolved through separate campaign lookups and handed to
                    // Standing.Companion.compare together; args[0] and args[1] must both be
                    // present.
                    Campaign otherCampaign = GameLocator.campaign();
                    if (otherCampaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Contact otherContact = otherCampaign.contacts.find(args[1].toString());
                    return Standing.Companion.compare(contact, otherContact);
                }
            case 8:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Contact contact = campaign.contacts.find(args[0].toString());
                    return contact != null ? contact.respect : total;
                }
            case 9:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Contact contact = campaign.contacts.find(args[0].toString());
                    return contact != null ? contact.respect : total;
                }
            case 10:
                {
                    World world = GameLocator.campaign();
                    if (world == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Location location = world.findLocation(args[0].toString());
                    World otherWorld = GameLocator.campaign();
                    if (otherWorld == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Distance is measured from the first named location to the second, calling
                    // distanceTo directly on the result of the first lookup.
                    return location.distanceTo(otherWorld.findLocation(args[1].toString()));
                }
            case 11:
                {
                    World world = GameLocator.campaign();
                    if (world == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // args[0] names the location and args[1] the attribute key read from it.
                    return world.findLocation(args[0].toString()).getAttribute(args[1].toString());
                }
            case 12:
                {
                    World world = GameLocator.campaign();
                    if (world == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The named skill's level is used as the first check operand and args[1],
                    // parsed as an integer, as the second; a non-numeric string there raises
                    // NumberFormatException.
                    int skillLevel = world.getSkills().levelOf(args[0].toString());
                    return World.Companion.check(skillLevel, Integer.parseInt(args[1].toString())).code;
                }
            case 13:
                // Both operands come straight from the arguments, so this is the same check as
                // case 12 without a skill lookup.
                return World.Companion.check(Integer.parseInt(args[0].toString()), Integer.parseInt(args[1].toString())).code;
            case 14:
                {
                    World.Companion companion = World.Companion;
                    int skill = Integer.parseInt(args[0].toString());
                    int opposition = Integer.parseInt(args[1].toString());
                    // Each side rolls independently through World.Companion.roll, so repeated
                    // calls with the same inputs can give different outcomes.
                    int roll = companion.roll(skill);
                    int opposedRoll = companion.roll(opposition);
                    String message = "Opposed Roll " + skill + " vs " + opposition + ": " + roll + " vs " + opposedRoll;
                    Object[] logArgs = new Object[0];
                    Log.debug(message, logArgs);
                    // A margin of 3 or more decides critical or fumble, a smaller margin success
                    // or fail, and a tie continues; for example 12 vs 9 is critical, 10 vs 9
                    // success, 9 vs 9 continue, 9 vs 12 fumble.
                    return (roll >= opposedRoll + 3 ? CheckOutcome.CRITICAL
                            : roll > opposedRoll ? CheckOutcome.SUCCESS
                            : opposedRoll >= roll + 3 ? CheckOutcome.FUMBLE : opposedRoll > roll ? CheckOutcome.FAIL : CheckOutcome.CONTINUE).code;
                }
            case 15:
                {
                    // Largest k with k(k+1)/2 <= score / 10, signed like the score.
                    int score = Integer.parseInt(args[0].toString());
                    // Example: a score of 150 gives floor(15.0) = 15, sqrt(15 * 8 + 1) = 11, and
                    // 11 * 0.5 - 0.5 = 5, since 5 * 6 / 2 = 15; a score of 0 skips both branches
                    // and returns 0.
                    if (score > 0) {
                        double value = score;
                        Double.isNaN(value);
                        Double.isNaN(value);
                        Double.isNaN(value);
                        Double.isNaN(value);
                        total = (int) Math.floor(Math.sqrt((int) Math.floor(value / 10.0) * 8 + 1) * 0.5 - 0.5);
                    } else if (score < 0) {
                        // The negative branch works on the absolute value and negates the level,
                        // so -150 gives -5 and the mapping is symmetric around zero.
                        double value = Math.abs(score);
                        Double.isNaN(value);
                        Double.isNaN(value);
                        Double.isNaN(value);
                        Double.isNaN(value);
                        total = -(int) Math.floor(Math.sqrt((int) Math.floor(value / 10.0) * 8 + 1) * 0.5 - 0.5);
                    }
                    return total;
                }
            case 16:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Contact contact = campaign.contacts.find(args[0].toString());
                    // noAgent supplies null when the contact is missing, so an unknown contact or
                    // an unknown agent name both end with loyalty 0.
                    Associate associate = (Associate) (contact != null ? contact.findAgent(args[1].toString()) : noAgent);
                    return associate != null ? associate.getLoyalty() : total;
                }
            case 17:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Contact contact = campaign.contacts.find(args[0].toString());
                    if (contact != null) {
                        // Maps the criminal level onto a tier from -3 to 3.
                        int level = (int) Math.floor(Math.sqrt(Math.abs(contact.criminal) * 8 + 1) * 0.5 - 0.5);
                        if (contact.criminal < 0) {
                            level = -level;
                        }
                        // The magnitude comes from the absolute value and takes the sign of the
                        // criminal value, so negative values reach the negative tiers.
                        if (level <= -8) {
                            tier = -3;
                        } else if (level <= -5) {
                            tier = -2;
                        } else if (level <= -2) {
                            tier = -1;
                        } else if (level > 1) {
                            if (level > 4) {
                                tier = level <= 7 ? 2 : 3;
                            }
                        } else {
                            tier = 0;
                        }
                    } else {
                        // A contact that cannot be found counts as tier 0, the same as a neutral
                        // criminal level.
                        tier = 0;
                    }
                    return tier;
                }
            case 18:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The fleet is looked up by id and its status returned as is.
                    return campaign.findFleetById(args[0].toString()).getStatus();
                }
            case 19:
                {
                    Campaign campaign = GameLocator.campaign();
                    if (campaign == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Only the player crew is counted here, regardless of any other crews in the
                    // campaign.
                    Crew crew = campaign.getPlayerCrew();
                    String good = args[0].toString();
                    // The parameter check stops the loop from running with a null good name.
                    if (good == null) {
                        Intrinsics.throwParameterIsNullException("good");
                        throw null;
                    }
                    // The count is summed over every member's countGood for the named good, so an
                    // empty crew or a good nobody holds returns 0.
                    Iterator<Member> iterator = crew.members.iterator();
                    while (iterator.hasNext()) {
                        total += iterator.next().countGood(good);
                    }
                    return total;
                }
            default:
                // A kind outside 0 to 19 has no rule, and throw null raises a NullPointerException
                // at evaluation time rather than at construction.
                throw null;
        }
    }

    /**
     * Any int is accepted here; only apply discovers whether the kind maps to a rule.
     */
    public RuleFunction(int kind) {
        this.kind = kind;
    }
}
