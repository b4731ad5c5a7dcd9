/*
 * Builds one person's opinion of another as a list of described, weighted entries, gathered once
 * at construction. Entries come from the holder's own traits, their attitude toward the target's
 * traits, shared personality traits and stored relations; a person judging themself gets one fixed
 * entry. The raw sum is frozen in score, while computeScore reshapes the sum through MathUtil and
 * getRelationLevel maps that result onto a RelationLevel. describe and icon both read that level,
 * and describe also sorts the entries and lists each one with a strength marker.
 */
package app.item

import android.graphics.Bitmap
import com.selralix.util.LineBreaks.newLine as lineBreak
import game.render.Images
import game.world.text.ResourceStrings.format
import app.util.MathUtil
import java.util.Collections
import java.util.Comparator
import com.selralix.pirates2.R

class Opinion(me: Person, tgt: Person) {

    class Entry(val description: String, val value: Int)
    /**
     * Orders entries by value from highest to lowest.
     */
    class EntryComparator : Comparator<Entry> {
        override fun compare(lhs: Entry, rhs: Entry): Int {
            return if (lhs.value < rhs.value) 1 else if (lhs.value > rhs.value) -1 else 0
        }
    }

    val entries: ArrayList<Entry> = ArrayList()
    val score: Int

    init {
        if (me != tgt) {
            for (t in me.traits) {
                if (t.hasKey("OPINION_MINE")) {
                    addEntry(format(R.string.opinion_txt_my_trait, t.name), t.getInt("OPINION_MINE"))
                }
            }

            var compat = 0
            for (t in tgt.traits) {
                if (t.hasKey("OPINION_OTHER")) {
                    // A non-zero attitude overrides the trait's own OPINION_OTHER value;
                    // personality traits without that key add an entry only when the attitude is
                    // non-zero.
                    val score = me.attitudeTowards(t)
                    if (score != 0) {
                        addEntry(format(R.string.opinion_txt_their_trait, tgt.name, t.name), score)
                    } else {
                        addEntry(format(R.string.opinion_txt_their_trait, tgt.name, t.name), t.getInt("OPINION_OTHER"))
                    }
                } else if (t.getString("TYPE") == "PERSONALITY") {
                    val score = me.attitudeTowards(t)
                    if (score != 0) {
                        addEntry(format(R.string.opinion_txt_their_trait, tgt.name, t.name), score)
                    }
                }
                // Each personality trait of the target that me also has, matched by id, adds 5, so
                // two shared traits give one entry worth 10.
                if (t.matches("TYPE", "PERSONALITY")) {
                    if (me.hasTrait(t.id)) {
                        compat += 5
                    }
                }
            }

            if (compat > 0) {
                // Any gender other than MALE picks the she pronoun.
                addEntry(
                        format(R.string.relation_txt_similar, me.name, format(if (me.gender == Gender.MALE) R.string.pronoun_he else R.string.pronoun_she), tgt.name),
                        compat)
            }

            for (r in me.relations) {
                // Relations are matched by comparing their name with the target's personId.
                if (r.name == tgt.personId) {
                    addEntry(r.description, r.getInt("value"))
                }
            }
        } else {
            addEntry("I am.", 250)
        }

        // score is fixed here; entries added later through addEntry change computeScore and the
        // level but not score.
        var score = 0
        for (o in entries) {
            score += o.value
        }
        this.score = score
    }


    fun addEntry(description: String, value: Int) {
        entries.add(Entry(description, value))
    }


    fun getRelationLevel(): RelationLevel {
        val scr = computeScore()
        // The thresholds apply to the reshaped score: 3 or more is FRIEND, 1 or 2 POSITIVE, -3 or
        // less RIVAL, -1 or -2 NEGATIVE, and 0 NEUTRAL.
        return if (scr >= 3) RelationLevel.FRIEND else if (scr > 0) RelationLevel.POSITIVE else if (scr <= -3) RelationLevel.RIVAL else if (scr < 0) RelationLevel.NEGATIVE else RelationLevel.NEUTRAL
    }

    fun computeScore(): Int {
        var score = 0
        for (o in entries) {
            score += o.value
        }
        // The magnitude is reshaped and the sign of the raw sum is kept
        if (score > 0) {
            score = MathUtil.curve(MathUtil.combine(score.toDouble(), score.toDouble(), score.toDouble(), 10.0)
                    .toInt() * 8 + 1, 0.5, 0.5).toInt()
        } else if (score < 0) {
            score = MathUtil.curve(MathUtil.combine(Math.abs(score).toDouble(), Math.abs(score).toDouble(), Math.abs(score).toDouble(), 10.0)
                    .toInt() * 8 + 1, 0.5, 0.5).toInt()
            // Negative sums are reshaped by magnitude and then negated, so sums of equal size land
            // symmetrically.
            score = -score
        }
        // A raw sum of 0 skips both branches and returns 0.
        return score
    }


    fun describe(person: Person): String {
        val reactionLevel = getRelationLevel()
        val sb: StringBuilder
        // INTIMATE and NEMESIS fall to the empty heading.
        sb = when (reactionLevel) {
            RelationLevel.FRIEND -> StringBuilder(format(R.string.relation_txt_friendly, person.name))
            RelationLevel.POSITIVE -> StringBuilder(format(R.string.relation_txt_positive, person.name))
            RelationLevel.NEUTRAL -> StringBuilder(format(R.string.relation_txt_neutral, person.name))
            RelationLevel.NEGATIVE -> StringBuilder(format(R.string.relation_txt_negative, person.name))
            RelationLevel.RIVAL -> StringBuilder(format(R.string.relation_txt_enemy, person.name))
            else -> StringBuilder("")
        }
        sb.append(lineBreak())
        sb.append(format(R.string.common_divider))
        sb.append(lineBreak())

        // The sort mutates entries in place, so their stored order stays by value after describe
        // returns.
        Collections.sort(entries, EntryComparator())
        for (o in entries) {
            val `val` = o.value
            // For example, 25 gives "+++", 15 gives " ++", 0 gives "  o", -15 and -20 give " --",
            // and -25 gives "---".
            val sgn = if (`val` >= 20) "+++" else if (`val` >= 10) " ++" else if (`val` > 0) "  +" else if (`val` == 0) "  o" else if (`val` < -20) "---" else if (`val` < -10) " --" else "  -"
            sb.append("$sgn ${o.description}")
            sb.append(lineBreak())
        }
        return sb.toString()
    }

    // Caller names for the members of this class
    val value: Int get() = score
    /**
     * value, getStrength and value() return the raw frozen score, while level and icon use the
     * reshaped one.
     */
    fun getStrength(): Int = score
    fun value(): Int = score
    fun level(): RelationLevel = getRelationLevel()
    fun getLabel(person: Person): String = describe(person)
    val portrait: Bitmap? get() = icon

    val icon: Bitmap?
        get() {
            // The when covers all seven levels, so the getter needs no fallback branch.
            return when (getRelationLevel()) {
                RelationLevel.INTIMATE -> Images.loadBitmap(R.drawable.ic_opinion_intimate)
                RelationLevel.FRIEND -> Images.loadBitmap(R.drawable.ic_opinion_friend)
                RelationLevel.POSITIVE -> Images.loadBitmap(R.drawable.ic_opinion_positive)
                RelationLevel.NEUTRAL -> Images.loadBitmap(R.drawable.ic_opinion_neutral)
                RelationLevel.NEGATIVE -> Images.loadBitmap(R.drawable.ic_opinion_negative)
                RelationLevel.RIVAL -> Images.loadBitmap(R.drawable.ic_opinion_rival)
                RelationLevel.NEMESIS -> Images.loadBitmap(R.drawable.ic_opinion_nemesis)
            }
        }

}
