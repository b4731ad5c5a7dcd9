/*
 * Fills two arrays indexed by Event.Type ordinal, each giving COMBAT 1 and PLUNDER 2; every other
 * constant reads 0 in both.
 */
package app.ui.base;

import game.core.app.ui.cargo.Event;

/**
 * Ordinal lookup tables used by switches over {@link Event.Type}.
 */
public final class EventTypeMap {
  public static final int[] $SwitchMap$game$core$app$ui$cargo$Event$Type = new int[Event.Type.values().length];
  public static final int[] $SwitchMap$game$core$app$ui$cargo$Event$Type$;

  static {
    $SwitchMap$game$core$app$ui$cargo$Event$Type[Event.Type.COMBAT.ordinal()] = 1;
    $SwitchMap$game$core$app$ui$cargo$Event$Type[Event.Type.PLUNDER.ordinal()] = 2;
    // The second table is built the same way and holds the same values, but it is a separate
    // array.
    $SwitchMap$game$core$app$ui$cargo$Event$Type$ = new int[Event.Type.values().length];
    $SwitchMap$game$core$app$ui$cargo$Event$Type$[Event.Type.COMBAT.ordinal()] = 1;
    $SwitchMap$game$core$app$ui$cargo$Event$Type$[Event.Type.PLUNDER.ordinal()] = 2;
  }
}
