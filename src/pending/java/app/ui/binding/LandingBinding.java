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

/**
 * Holds the views of the landing screen along with two included child bindings; several
 * constructor views are accepted only to keep the parameter order and are never stored.
 */
public abstract class LandingBinding extends ViewDataBinding {

  public final Button buyButton;

  public final TextView descriptionText;

  public final PlayerItemBinding includedPlayer;

  public final TextView priceText;

  public final ControlPanelBaseBinding includedControlPanel;

  public final TextView shipCountText;

  public final ImageView shipImage;

  public final Button sellButton;

  public final Button repairButton;

  public final ImageButton shopButton;

  public final TextView goldText;

  public final TextView crewText;

  public final TextView forceNameText;

  public final ImageButton tavernButton;

  public final TextView rankText;

  public final TextView statusText;

  public final ImageView portImage;

  public final ImageButton questButton;

  public final TextView locationText;

  public final TextView footerText;

  public final ImageButton mapButton;

  public final TextView infoText;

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
    this.buyButton = landingBuyShipButton;
    this.shipImage = landingShipImage;
    this.sellButton = landingSellShipButton;
    this.repairButton = landingRepairShipButton;
    this.shopButton = landingShopButton;
    this.tavernButton = landingTavernButton;
    this.goldText = landingCurrentGoldText;
    this.crewText = landingCurrentCrewText;
    this.locationText = landingCurrentLocationText;
    this.questButton = landingQuestButton;
    // The player name and level texts map onto forceNameText, statusText and rankText in this
    // order; the goods, food, level and country texts get no field.
    this.forceNameText = landingPlayerText;
    this.statusText = landingPlayerXpText;
    this.rankText = landingPlayerRankText;
    this.shipCountText = landingShipCountText;
    this.mapButton = landingMapButton;
    this.infoText = landingInfoText;
    this.includedPlayer = playerInclude;
    // link the included bindings back to this one
    ViewDataBinding playerBinding = includedPlayer;
    // An include may be absent from some layout variants, so the back link is set only when the
    // child binding exists.
    if (playerBinding != null) {
      // Pointing the child at this binding lets the child's changes reach the parent's rebind.
      playerBinding.mContainingBinding = this;
    }
    this.includedControlPanel = controlPanelInclude;
    ViewDataBinding controlPanelBinding = includedControlPanel;
    if (controlPanelBinding != null) {
      controlPanelBinding.mContainingBinding = this;
    }
    this.portImage = landingPortImage;
    this.descriptionText = landingShipDescription;
    this.priceText = landingShipCost;
    this.footerText = landingShipText2;
  }

  /**
   * Inflates fragment_landing through the shared binding component; attachToRoot follows the usual
   * LayoutInflater meaning.
   */
  public static LandingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_landing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setFragment(LandingFragment fragment);

  public abstract void setViewModel(ForceViewModel viewModel);
}
