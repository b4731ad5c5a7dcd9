/*
 * Holds the shop screen's views, its two included sub-bindings and the ShopFragment and
 * ShopViewModel variables, and inflates the shop layout with the library's default binding
 * component. The getters expose the view model and the two includes under the names callers use,
 * and a subclass implements the two setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.ui.port.ShopViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.ShopFragment;

public abstract class ShopBinding extends ViewDataBinding {

  public final PlayerItemBinding includedPlayer;

  /**
   * Holds the controlPanelInclude argument, and getHeader returns it.
   */
  public final ControlPanelBaseBinding includedShip;

  public final ImageView itemImage;

  public final RecyclerView itemList;

  public final TextView priceText;

  public final TextView shopCurrentGoldText;

  public final ImageView shopImage;

  public ShopFragment mFragment;

  /**
   * Returned as is by getViewModel, and null if never assigned.
   */
  public ShopViewModel mViewModel;

  public ShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView shopCurrentGoodsText, ImageView shopImage, TextView shopCurrentGoldText,
      TextView shopCurrentItemText, TextView shopCurrentPurchaseText, TextView shopCurrentDescriptionText,
      PlayerItemBinding playerInclude, ControlPanelBaseBinding controlPanelInclude,
      ImageView shopItemImage, RecyclerView shopRecyclerView, ConstraintLayout shopScrollViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shopImage = shopImage;
    this.shopCurrentGoldText = shopCurrentGoldText;
    // priceText is filled from the shopCurrentPurchaseText argument.
    this.priceText = shopCurrentPurchaseText;
    this.includedPlayer = playerInclude;
    // link the included bindings back to this one
    ViewDataBinding playerBinding = includedPlayer;
    // A null include leaves its field null and is not linked, while a linked include sends its
    // rebind requests through this binding.
    if (playerBinding != null) {
      setContainedBinding(playerBinding);
    }
    this.includedShip = controlPanelInclude;
    ViewDataBinding shipBinding = includedShip;
    if (shipBinding != null) {
      setContainedBinding(shipBinding);
    }
    this.itemImage = shopItemImage;
    this.itemList = shopRecyclerView;
  }

  public static ShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Same inflation path as the landing screen, using the shop layout resource instead; with
    // attachToRoot false the caller adds the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setFragment(ShopFragment fragment);

  public abstract void setViewModel(ShopViewModel viewModel);

  // Getters under the names the fragment uses
  public ShopViewModel getViewModel() { return mViewModel; }

  /**
   * The header is the control panel include kept in includedShip, and the footer below is the
   * player include.
   */
  public ControlPanelBaseBinding getHeader() { return includedShip; }

  public PlayerItemBinding getFooter() { return includedPlayer; }
}
