/*
 * Fills two arrays indexed by ReportType ordinal with case numbers 1 to 4; any ordinal not set
 * stays 0.
 */
package app.battle.ui;

/**
 * Ordinal lookup tables used by switches over {@link ReportType}.
 */
public final class ReportTypeMap {
  public static final int[] $SwitchMap$game$core$app$ui$battle$ReportType = new int[ReportType.values().length];
  public static final int[] $SwitchMap$game$core$app$ui$battle$ReportType$;

  static {
    $SwitchMap$game$core$app$ui$battle$ReportType[ReportType.ACTION.ordinal()] = 1;
    $SwitchMap$game$core$app$ui$battle$ReportType[ReportType.ARMY.ordinal()] = 2;
    $SwitchMap$game$core$app$ui$battle$ReportType[ReportType.UNIT.ordinal()] = 3;
    $SwitchMap$game$core$app$ui$battle$ReportType[ReportType.LOG.ordinal()] = 4;
    // The second table marks only LOG, as 1; every other constant reads 0 in it.
    $SwitchMap$game$core$app$ui$battle$ReportType$ = new int[ReportType.values().length];
    $SwitchMap$game$core$app$ui$battle$ReportType$[ReportType.LOG.ordinal()] = 1;
  }
}
