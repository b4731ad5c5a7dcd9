/*
 * Maps each BattleReport.Outcome ordinal to a case number, from SUNK as 1 through WON as 5, with
 * the three capture outcomes kept apart as 2, 3 and 4.
 */
package app.ship.tactics;

import game.core.app.ship.combat.BattleReport;

/**
 * Ordinal lookup table used by switches over {@link BattleReport.Outcome}.
 */
public final class BattleOutcomeMap {
  /**
   * Sized by the current number of outcomes, so an outcome not listed below reads 0.
   */
  public static final int[] $SwitchMap$game$core$app$ship$combat$BattleReport$Outcome = new int[BattleReport.Outcome.values().length];

  static {
    $SwitchMap$game$core$app$ship$combat$BattleReport$Outcome[BattleReport.Outcome.SUNK.ordinal()] = 1;
    $SwitchMap$game$core$app$ship$combat$BattleReport$Outcome[BattleReport.Outcome.CAPTURED_PIRATES.ordinal()] = 2;
    $SwitchMap$game$core$app$ship$combat$BattleReport$Outcome[BattleReport.Outcome.CAPTURED_NATIVES.ordinal()] = 3;
    $SwitchMap$game$core$app$ship$combat$BattleReport$Outcome[BattleReport.Outcome.CAPTURED_NAVY.ordinal()] = 4;
    $SwitchMap$game$core$app$ship$combat$BattleReport$Outcome[BattleReport.Outcome.WON.ordinal()] = 5;
  }
}
