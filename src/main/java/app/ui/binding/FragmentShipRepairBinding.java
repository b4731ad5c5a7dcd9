/*
 * Declares the binding for the ship repair screen. It holds the layout's text views, buttons,
 * spinner and icon, four included panel bindings, and the ShipRepairFragment and RepairViewModel
 * that expressions read. The constructor stores the views and registers each non-null included
 * binding as contained. The abstract setters are implemented by the generated class, which fills
 * mFragment and mViewModel. The getters return the same panel and model references under other
 * names, and inflate builds the fragment_ship_repair layout through the data-binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ui.port.RepairViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.ShipRepairFragment;

public abstract class FragmentShipRepairBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView capacityText;

    @NonNull
    public final Button sellButton;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final Button repairButton;

    @NonNull
    public final TextView costText;

    @NonNull
    public final Spinner repairSpinner;

    @NonNull
    public final PlayerItemBinding panelFooter;

    @NonNull
    public final ControlPanelBaseBinding panelHeader;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final PanelShipBinding panelShip;

    @NonNull
    public final PortStatusBinding panelShipName;

    /**
     * Both stay null until the implementation's setters run; the getters below return them as they
     * stand.
     */
    public ShipRepairFragment mFragment;

    public RepairViewModel mViewModel;

    public FragmentShipRepairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView goldTitleText
        , TextView priceText
        , TextView capacityText
        , TextView goldText
        , Button sellButton
        , TextView detailText
        , Button repairButton
        , TextView costText
        , Spinner repairSpinner
        , TextView repairsRemainingTitleText
        , PlayerItemBinding panelFooter
        , ControlPanelBaseBinding panelHeader
        , ImageView iconView
        , PanelShipBinding panelShip
        , PortStatusBinding panelShipName
    ) {
        // Plain views are stored as given; only the four included panel bindings are registered as
        // contained, and only when they are not null.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.priceText = priceText;
        this.capacityText = capacityText;
        this.sellButton = sellButton;
        this.detailText = detailText;
        this.repairButton = repairButton;
        this.costText = costText;
        this.repairSpinner = repairSpinner;
        this.panelFooter = panelFooter;
        if ( this.panelFooter != null) {
            setContainedBinding(this.panelFooter);
        }
        this.panelHeader = panelHeader;
        if ( this.panelHeader != null) {
            setContainedBinding(this.panelHeader);
        }
        this.iconView = iconView;
        this.panelShip = panelShip;
        if ( this.panelShip != null) {
            setContainedBinding(this.panelShip);
        }
        this.panelShipName = panelShipName;
        if ( this.panelShipName != null) {
            setContainedBinding(this.panelShipName);
        }
    }

    public abstract void setFragment(@Nullable ShipRepairFragment Fragment);

    public abstract void setViewModel(@Nullable RepairViewModel ViewModel);

    // Getters under the names the fragment uses
    public ShipRepairFragment getFragment() { return mFragment; }

    public RepairViewModel getViewModel() { return mViewModel; }

    /**
     * Each getter returns the same instance as its public field, so either name reaches the same
     * panel.
     */
    public ControlPanelBaseBinding getHeader() { return panelHeader; }

    public PlayerItemBinding getFooter() { return panelFooter; }

    public PanelShipBinding getViewShip() { return panelShip; }

    public PortStatusBinding getViewShipName() { return panelShipName; }

    @NonNull
    public static FragmentShipRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_ship_repair with the library's default component and casts the binding
        // it creates to this type.
        return (FragmentShipRepairBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ship_repair, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
