/*
 * Maps each Event.Type ordinal to a case number: COMBAT 1, PLUNDER 2, AUCTION 3, LANDING 4; any
 * other constant stays 0.
 */
package app.cargo;

/**
 * Ordinal lookup table used by switches over {@link Event.Type}.
 */
public final class EventKindMap {
  public static final int[] $SwitchMap$game$core$app$ui$cargo$Event$Type = new int[Event.Type.values().length];

  static {
    $SwitchMap$game$core$app$ui$cargo$Event$Type[Event.Type.COMBAT.ordinal()] = 1;
    $SwitchMap$game$core$app$ui$cargo$Event$Type[Event.Type.PLUNDER.ordinal()] = 2;
    $SwitchMap$game$core$app$ui$cargo$Event$Type[Event.Type.AUCTION.ordinal()] = 3;
    $SwitchMap$game$core$app$ui$cargo$Event$Type[Event.Type.LANDING.ordinal()] = 4;
  }
}
