/*
 * Declares the view handles for the land combat screen and its two binding variables, a
 * LandCombatFragment and a BattleViewModel. A subclass implements both setters. The getters return
 * whatever mFragment and mViewModel hold at that moment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.battle.ui.BattleViewModel;
import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public abstract class LandCombatBinding extends ViewDataBinding {

  public final ImageButton leftButton;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * Read back by getFragment and null until assigned.
   */
  public LandCombatFragment mFragment;

  /**
   * Read back by getViewModel, and the implementing subclass reads it when it rebinds the two
   * texts.
   */
  public BattleViewModel mViewModel;

  public final RelativeLayout container;

  public final ImageButton rightButton;

  public LandCombatBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container,
      LinearLayout MenuButtons, TextView landCombatTitleText, ImageButton landCombatTopLeftButton,
      ImageButton landCombatTopRightButton, TextView landCombatValueText) {
    // The local field count passed up tells the base class how many observable slots the subclass
    // will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = landCombatTitleText;
    this.leftButton = landCombatTopLeftButton;
    this.rightButton = landCombatTopRightButton;
    this.valueText = landCombatValueText;
  }

  /**
   * Implemented by LandCombatBindingImpl, which also marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setFragment(LandCombatFragment fragment);

  public abstract void setViewModel(BattleViewModel viewModel);

  public LandCombatFragment getFragment() {
    return mFragment;
  }

  public BattleViewModel getViewModel() {
    return mViewModel;
  }
}
