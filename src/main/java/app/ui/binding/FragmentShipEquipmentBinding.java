/*
 * Declares the ship-equipment screen's binding: nine direct views, a ship image, four included
 * sub-bindings for header, footer, ship panel and ship-name panel, and three variables whose
 * setters a subclass supplies. The constructor stores each view and registers every included
 * binding as contained in this one, so a rebind requested by any of them is carried out through
 * this binding. Callers build it through inflate and then set the three variables. The short
 * getters expose the same fields under the names the fragment uses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.cargo.CrewViewModel;
import app.ui.port.EquipmentViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.ShipEquipmentFragment;

public abstract class FragmentShipEquipmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView shipNameText;

    @NonNull
    public final TextView shipTypeText;

    @NonNull
    public final TextView shipStatusText;

    @NonNull
    public final TextView shipValueText;

    @NonNull
    public final ImageButton firstActionButton;

    @NonNull
    public final ImageButton secondActionButton;

    @NonNull
    public final TextView equipmentCountText;

    @NonNull
    public final RecyclerView equipmentList;

    @NonNull
    public final TextView equipmentLabelText;

    /**
     * Typed CrewViewModel; set through setEquipmentViewModel and returned by
     * getEquipmentViewModel, null until set.
     */
    public CrewViewModel mEquipmentViewModel;

    /**
     * Typed EquipmentViewModel; set through setShipViewModel and returned by getShipViewModel.
     */
    public EquipmentViewModel mShipViewModel;

    /**
     * Set through setShipFragment; null until a fragment is given.
     */
    public ShipEquipmentFragment mShipFragment;

    @NonNull
    public final PlayerItemBinding panelFooter;

    @NonNull
    public final ControlPanelBaseBinding panelHeader;

    @NonNull
    public final ImageView shipImage;

    @NonNull
    public final PanelShipBinding panelShip;

    @NonNull
    public final PortStatusBinding panelShipName;

    public FragmentShipEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView shipNameText, TextView shipTypeText, TextView shipStatusText, TextView shipValueText, ImageButton firstActionButton, ImageButton secondActionButton, TextView equipmentCountText, RecyclerView equipmentList, TextView equipmentLabelText, PlayerItemBinding panelFooter, ControlPanelBaseBinding panelHeader, ImageView shipImage, PanelShipBinding panelShip, PortStatusBinding panelShipName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shipNameText = shipNameText;
        this.shipTypeText = shipTypeText;
        this.shipStatusText = shipStatusText;
        this.shipValueText = shipValueText;
        this.firstActionButton = firstActionButton;
        this.secondActionButton = secondActionButton;
        this.equipmentCountText = equipmentCountText;
        this.equipmentList = equipmentList;
        this.equipmentLabelText = equipmentLabelText;
        this.panelFooter = panelFooter;
        // Each include is registered right after its field is assigned, so all four sub-bindings
        // are linked to this parent before the constructor returns.
        setContainedBinding(this.panelFooter);
        this.panelHeader = panelHeader;
        setContainedBinding(this.panelHeader);
        this.shipImage = shipImage;
        this.panelShip = panelShip;
        setContainedBinding(this.panelShip);
        this.panelShipName = panelShipName;
        setContainedBinding(this.panelShipName);
    }

    /**
     * The three setters are abstract so the subclass can mark which views depend on each variable
     * and schedule a rebind.
     */
    public abstract void setEquipmentViewModel(@Nullable CrewViewModel equipmentViewModel);

    public abstract void setShipViewModel(@Nullable EquipmentViewModel shipViewModel);

    public abstract void setShipFragment(@Nullable ShipEquipmentFragment shipFragment);

    // Getters under the names the fragment uses
    public CrewViewModel getEquipmentViewModel() { return mEquipmentViewModel; }

    public EquipmentViewModel getShipViewModel() { return mShipViewModel; }

    public ShipEquipmentFragment getShipFragment() { return mShipFragment; }

    /**
     * getHeader, getFooter, getViewShip and getViewShipName return the same objects as the public
     * final panel fields.
     */
    public ControlPanelBaseBinding getHeader() { return panelHeader; }

    public PlayerItemBinding getFooter() { return panelFooter; }

    public PanelShipBinding getViewShip() { return panelShip; }

    public PortStatusBinding getViewShipName() { return panelShipName; }

    @NonNull
    public static FragmentShipEquipmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_ship_equipment with the default component; when attachToRoot
        // is false, root only provides layout parameters.
        return ViewDataBinding.<FragmentShipEquipmentBinding>inflateInternal(inflater, R.layout.fragment_ship_equipment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
