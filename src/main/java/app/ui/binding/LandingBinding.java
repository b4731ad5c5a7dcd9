/*
 * Holds the landing screen's views, two included sub-bindings and the LandingFragment and
 * ForceViewModel variables, and inflates the landing layout with the library's default binding
 * component. The constructor stores several arguments under field names that differ from the
 * argument names. To find which view a field refers to, follow the assignment it comes from, not
 * its name. A subclass implements the two setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ui.port.ForceViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.LandingFragment;

public abstract class LandingBinding extends ViewDataBinding {

  public final Button cancelButton;

  public final TextView fleetTextView;

  /**
   * Filled from the playerInclude argument, and may be null.
   */
  public final PlayerItemBinding includedPlayer;

  public final TextView armsTextView;

  /**
   * Filled from the controlPanelInclude argument, and may be null.
   */
  public final ControlPanelBaseBinding includedControlPanel;

  public final TextView opponentTextView;

  public final ImageView flagImageView;

  public final Button startButton;

  public final Button attackButton;

  public final ImageButton troopsButton;

  public final TextView speedTextView;

  public final TextView playerTextView;

  public final TextView statusTextView;

  public final ImageButton goodsButton;

  public final TextView notesTextView;

  public final TextView rationsTextView;

  public final ImageView visibleImageView;

  public final ImageButton goodsInfoButton;

  public final TextView valueTextView;

  public final TextView createExpeditionTextView;

  public final ImageButton troopsInfoButton;

  public final TextView shipCountTextView;

  /**
   * No getter is declared here, and the field is null until something assigns it.
   */
  public LandingFragment mFragment;

  public ForceViewModel mViewModel;

  public LandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button landingBuyShipButton, ImageView landingShipImage, TextView landingShipText,
      Button landingSellShipButton, Button landingRepairShipButton, ImageButton landingShopButton,
      ImageButton landingTavernButton, TextView landingCurrentGoldText, TextView landingCurrentGoodsText,
      TextView landingCurrentCrewText, TextView landingCurrentFoodText, TextView landingCurrentLocationText,
      TextView landingCurrentLevelText, ImageButton landingQuestButton, TextView landingPlayerText,
      TextView landingPlayerLevelText, TextView landingPlayerXpText, TextView landingPlayerRankText,
      TextView landingShipCountText, ImageButton landingMapButton, TextView landingInfoText,
      TextView landingCurrentCountry, PlayerItemBinding playerInclude, ControlPanelBaseBinding controlPanelInclude,
      ImageView landingPortImage, ConstraintLayout landingScrollViews, TextView landingShipDescription,
      TextView landingShipCost, TextView landingShipText2) {
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments land in fields by position: the buy, sell and repair ship buttons become
    // cancelButton, startButton and attackButton, and the shop and tavern buttons become
    // troopsButton and goodsButton.
    this.cancelButton = landingBuyShipButton;
    this.flagImageView = landingShipImage;
    this.startButton = landingSellShipButton;
    this.attackButton = landingRepairShipButton;
    this.troopsButton = landingShopButton;
    this.goodsButton = landingTavernButton;
    // The gold text fills speedTextView, the crew text fills playerTextView, the location text
    // fills valueTextView and the quest button becomes goodsInfoButton.
    this.speedTextView = landingCurrentGoldText;
    this.playerTextView = landingCurrentCrewText;
    this.valueTextView = landingCurrentLocationText;
    this.goodsInfoButton = landingQuestButton;
    // The player name and level texts map onto statusTextView, rationsTextView and notesTextView in this
    // order; the goods, food, level and country texts get no field.
    this.statusTextView = landingPlayerText;
    this.rationsTextView = landingPlayerXpText;
    this.notesTextView = landingPlayerRankText;
    // The ship count argument fills opponentTextView, while shipCountTextView takes
    // landingInfoText two lines below, and the map button becomes troopsInfoButton.
    this.opponentTextView = landingShipCountText;
    this.troopsInfoButton = landingMapButton;
    this.shipCountTextView = landingInfoText;
    this.includedPlayer = playerInclude;
    // link the included bindings back to this one
    ViewDataBinding playerBinding = includedPlayer;
    // A null include is allowed: the field stays null and no containment link is made.
    if (playerBinding != null) {
      // Once linked, the included binding routes its rebind requests through this binding, so it
      // is bound in the same pass as the landing screen.
      setContainedBinding(playerBinding);
    }
    this.includedControlPanel = controlPanelInclude;
    ViewDataBinding controlPanelBinding = includedControlPanel;
    if (controlPanelBinding != null) {
      setContainedBinding(controlPanelBinding);
    }
    // The port image, ship description, ship cost and second ship text fill visibleImageView,
    // fleetTextView, armsTextView and createExpeditionTextView in that order.
    this.visibleImageView = landingPortImage;
    this.fleetTextView = landingShipDescription;
    this.armsTextView = landingShipCost;
    this.createExpeditionTextView = landingShipText2;
  }

  public static LandingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows the LayoutInflater rule: when false, root only supplies layout
    // parameters and the caller must add the returned view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_landing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setFragment(LandingFragment fragment);

  public abstract void setViewModel(ForceViewModel viewModel);
}
