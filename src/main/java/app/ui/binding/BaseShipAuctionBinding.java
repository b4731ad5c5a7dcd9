/*
 * Abstract data-binding base for the fragment_ship_auction layout. A generated subclass passes the
 * auction's text views, buy and create buttons, image and four included-layout bindings, which are
 * all kept as public final fields. Each non-null included binding is registered as a child of this
 * binding. Subclasses implement the setters for the fragment and the view model, and the getters
 * expose the included bindings under screen-level names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ui.port.DockBuyViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.ShipAuctionFragment;

public abstract class BaseShipAuctionBinding extends ViewDataBinding {

    public final TextView bidAmountText;
    public final TextView bidText;
    public final ImageButton buyButton;
    /**
     * This field and mShipAuction are not assigned in this class and stay null until a subclass or
     * a caller sets them. No getter returns either of them.
     */
    public DockBuyViewModel mShipAuctionViewModel;
    public ShipAuctionFragment mShipAuction;
    public final PlayerItemBinding shipAuctionCargoFour;
    public final ControlPanelBaseBinding shipAuctionCargoOne;
    public final PanelShipBinding shipAuctionCargoThree;
    public final PortStatusBinding shipAuctionCargoTwo;
    public final TextView shipAuctionCost;
    public final ImageButton shipAuctionCreateButton;
    public final TextView shipAuctionErrorMessage;
    public final ImageView shipAuctionImage;
    public final TextView shipAuctionName;
    public final TextView shipAuctionSpeed;
    public final TextView shipAuctionInfo;

    public BaseShipAuctionBinding(Object c, View root, int localFieldCount,
                                  TextView bidAmountText, TextView bidText, TextView costText, TextView nameText,
                                  TextView speedText, TextView infoText, ImageButton buyButton, ImageButton sellButton,
                                  TextView errorMessage, PlayerItemBinding item, ControlPanelBaseBinding panel, ImageView shipImage,
                                  PanelShipBinding name, PortStatusBinding cost) {
        super(c, root, localFieldCount);
        this.bidAmountText = bidAmountText;
        this.bidText = bidText;
        this.shipAuctionCost = costText;
        this.shipAuctionName = nameText;
        this.shipAuctionSpeed = speedText;
        this.shipAuctionInfo = infoText;
        this.buyButton = buyButton;
        // Argument names do not follow the field names, so parameter order is what counts.
        // sellButton becomes shipAuctionCreateButton, name becomes shipAuctionCargoThree, and cost
        // becomes shipAuctionCargoTwo.
        this.shipAuctionCreateButton = sellButton;
        this.shipAuctionErrorMessage = errorMessage;
        shipAuctionCargoFour = item;
        // An included layout may be absent. Only non-null bindings are registered with
        // setContainedBinding, and for a null one the matching getter returns null.
        if (shipAuctionCargoFour != null) {
            setContainedBinding(shipAuctionCargoFour);
        }
        shipAuctionCargoOne = panel;
        if (shipAuctionCargoOne != null) {
            setContainedBinding(shipAuctionCargoOne);
        }
        this.shipAuctionImage = shipImage;
        shipAuctionCargoThree = name;
        if (shipAuctionCargoThree != null) {
            setContainedBinding(shipAuctionCargoThree);
        }
        shipAuctionCargoTwo = cost;
        if (shipAuctionCargoTwo != null) {
            setContainedBinding(shipAuctionCargoTwo);
        }
    }

    public abstract void setFragment(ShipAuctionFragment fragment);

    public abstract void setViewModel(DockBuyViewModel viewModel);

    // Getters under the names the fragment uses
    public ControlPanelBaseBinding getHeader() { return shipAuctionCargoOne; }

    public PlayerItemBinding getFooter() { return shipAuctionCargoFour; }

    /**
     * getViewShip returns the PanelShipBinding held as cargo three, and getViewShipName returns
     * the PortStatusBinding held as cargo two.
     */
    public PanelShipBinding getViewShip() { return shipAuctionCargoThree; }

    public PortStatusBinding getViewShipName() { return shipAuctionCargoTwo; }

    public static BaseShipAuctionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_ship_auction with the component from DataBindingUtil.getDefaultComponent(). The cast holds only if
        // that layout's generated binding extends this class.
        return (BaseShipAuctionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ship_auction, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
