package app.campaign;

import app.model.item.Rarity;

/**
 * Holds a fixed table from rarity ordinal to case number; slot 0 for an unlisted rarity stays 0,
 * so it matches no case.
 */
public final class RarityIndexMap {
  // Maps each rarity's ordinal to its case index in a switch over rarities.
  public static final int[] $SwitchMap$app$model$item$Rarity = new int[Rarity.values().length];

  static {
    // Case numbers start at 1 so the default 0 means "not mapped".
    $SwitchMap$app$model$item$Rarity[Rarity.UNIVERSAL.ordinal()] = 1;
    $SwitchMap$app$model$item$Rarity[Rarity.COMMON.ordinal()] = 2;
    $SwitchMap$app$model$item$Rarity[Rarity.UNCOMMON.ordinal()] = 3;
    $SwitchMap$app$model$item$Rarity[Rarity.RARE.ordinal()] = 4;
    $SwitchMap$app$model$item$Rarity[Rarity.UNIQUE.ordinal()] = 5;
    $SwitchMap$app$model$item$Rarity[Rarity.NONE.ordinal()] = 6;
  }
}
