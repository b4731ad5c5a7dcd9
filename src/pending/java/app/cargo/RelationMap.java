/*
 * Maps each Relation ordinal to a case number, from 1 for FRIEND through 7 for NEMESIS. The slots
 * are found with ordinal() when the class loads, so the numbers stay tied to the constants even if
 * Relation is reordered, and any constant not listed reads 0.
 */
package app.cargo;

import game.core.model.social.Relation;

/**
 * Ordinal lookup table used by switches over {@link Relation}.
 */
public final class RelationMap {
  public static final int[] $SwitchMap$game$core$model$social$Relation = new int[Relation.values().length];

  static {
    $SwitchMap$game$core$model$social$Relation[Relation.FRIEND.ordinal()] = 1;
    $SwitchMap$game$core$model$social$Relation[Relation.INTIMATE.ordinal()] = 2;
    $SwitchMap$game$core$model$social$Relation[Relation.POSITIVE.ordinal()] = 3;
    $SwitchMap$game$core$model$social$Relation[Relation.NEUTRAL.ordinal()] = 4;
    $SwitchMap$game$core$model$social$Relation[Relation.NEGATIVE.ordinal()] = 5;
    $SwitchMap$game$core$model$social$Relation[Relation.RIVAL.ordinal()] = 6;
    $SwitchMap$game$core$model$social$Relation[Relation.NEMESIS.ordinal()] = 7;
  }
}
