package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.ui.crew.ShipStatusViewModel;

import com.selralix.pirates2.ui.force.ShipStatusFragment;

/**
 * Base type for the ship status screen, with four included panel bindings that are each linked
 * back to this binding as their parent.
 */
public abstract class ShipStatusBinding3 extends ViewDataBinding {
    @Nullable
    public ShipStatusFragment fragment;

    @Nullable
    public ShipStatusViewModel viewModel;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageButton crewButton;

    @NonNull
    public final ImageButton cargoButton;

    @NonNull
    public final ImageButton statusButton;

    @NonNull
    public final ImageButton infoButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final TextView crew;

    @NonNull
    public final TextView crewStat1;

    @NonNull
    public final ImageButton notification;

    @NonNull
    public final PlayerItemBinding panelFooter;

    @NonNull
    public final ControlPanelBaseBinding panelHeader;

    @NonNull
    public final ImageView shipIcon;

    @NonNull
    public final TextView shipMod;

    @NonNull
    public final TextView shipType;

    @NonNull
    public final TextView stat1;

    @NonNull
    public final TextView statValue;

    @NonNull
    public final PanelShipBinding panelShip;

    @NonNull
    public final PortStatusBinding panelShipName;


    /**
     * statLayout is accepted but not kept in a field.
     */
    public ShipStatusBinding3(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, RecyclerView list, ImageButton crewButton, ImageButton cargoButton, ImageButton statusButton, ImageButton infoButton, ImageButton nextButton, TextView crew, LinearLayout statLayout, TextView crewStat1, ImageButton notification, PlayerItemBinding panelFooter, ControlPanelBaseBinding panelHeader, ImageView shipIcon, TextView shipMod, TextView shipType, TextView stat1, TextView statValue, PanelShipBinding panelShip, PortStatusBinding panelShipName) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.list = list;
        this.crewButton = crewButton;
        this.cargoButton = cargoButton;
        this.statusButton = statusButton;
        this.infoButton = infoButton;
        this.nextButton = nextButton;
        this.crew = crew;
        this.crewStat1 = crewStat1;
        this.notification = notification;
        this.panelFooter = panelFooter;
        // Only non-null included bindings are linked. Each one gets this binding as its parent so
        // that its changes reach this binding.
        if (this.panelFooter != null) {
            this.panelFooter.mContainingBinding = this;
        }
        this.panelHeader = panelHeader;
        if (this.panelHeader != null) {
            this.panelHeader.mContainingBinding = this;
        }
        this.shipIcon = shipIcon;
        this.shipMod = shipMod;
        this.shipType = shipType;
        this.stat1 = stat1;
        this.statValue = statValue;
        this.panelShip = panelShip;
        if (this.panelShip != null) {
            this.panelShip.mContainingBinding = this;
        }
        this.panelShipName = panelShipName;
        if (this.panelShipName != null) {
            this.panelShipName.mContainingBinding = this;
        }
    }

    /**
     * This inflates fragment_ship_status. The generated binding must extend this class, or the
     * cast fails.
     */
    @NonNull
    public static ShipStatusBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ShipStatusBinding3) ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_ship_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(ShipStatusFragment p0);
    public abstract void setViewModel(ShipStatusViewModel p0);

}
