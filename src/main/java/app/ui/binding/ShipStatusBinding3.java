/*
 * Base class for the binding of the fragment_ship_status layout. inflate builds the concrete
 * binding with the default binding component. The constructor keeps the screen's buttons, ship
 * list, text and image views, plus four included panel bindings registered as contained bindings.
 * The abstract setters take the fragment and view model for a subclass to bind, and the getters
 * expose those variables and two of the includes.
 */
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

public abstract class ShipStatusBinding3 extends ViewDataBinding {
    @Nullable
    public ShipStatusFragment mFragment;

    @Nullable
    public ShipStatusViewModel mViewModel;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RecyclerView shipList;

    @NonNull
    public final ImageButton button1;

    @NonNull
    public final ImageButton button2;

    @NonNull
    public final ImageButton button3;

    @NonNull
    public final ImageButton button4;

    @NonNull
    public final ImageButton button5;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final ImageButton button6;

    @NonNull
    public final PlayerItemBinding panelFooter;

    @NonNull
    public final ControlPanelBaseBinding panelHeader;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    @NonNull
    public final PanelShipBinding panelShip;

    @NonNull
    public final PortStatusBinding shipName;


    /**
     * Views are matched by parameter position and stored under generic names. As a result, button1
     * to button6 and text1 to text6 follow the constructor order, not the parameter names; button6
     * is the notification button and text2 the first crew stat, for example.
     */
    public ShipStatusBinding3(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, RecyclerView list, ImageButton crewButton, ImageButton cargoButton, ImageButton statusButton, ImageButton infoButton, ImageButton nextButton, TextView crew, LinearLayout statLayout, TextView crewStat1, ImageButton notification, PlayerItemBinding panelFooter, ControlPanelBaseBinding panelHeader, ImageView shipIcon, TextView shipMod, TextView shipType, TextView stat1, TextView statValue, PanelShipBinding panelShip, PortStatusBinding panelShipName) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.shipList = list;
        this.button1 = crewButton;
        this.button2 = cargoButton;
        this.button3 = statusButton;
        this.button4 = infoButton;
        this.button5 = nextButton;
        this.text1 = crew;
        this.text2 = crewStat1;
        this.button6 = notification;
        this.panelFooter = panelFooter;
        // Registering each include as a contained binding sends its rebind requests to this
        // binding. The null check skips any include that the inflated layout does not supply.
        if (this.panelFooter != null) {
            setContainedBinding(this.panelFooter);
        }
        this.panelHeader = panelHeader;
        if (this.panelHeader != null) {
            setContainedBinding(this.panelHeader);
        }
        this.icon = shipIcon;
        this.text3 = shipMod;
        this.text4 = shipType;
        this.text5 = stat1;
        this.text6 = statValue;
        this.panelShip = panelShip;
        if (this.panelShip != null) {
            setContainedBinding(this.panelShip);
        }
        this.shipName = panelShipName;
        if (this.shipName != null) {
            setContainedBinding(this.shipName);
        }
    }

    /**
     * Inflates fragment_ship_status and casts the result. The cast holds because the library
     * returns the concrete subclass mapped to that layout.
     */
    @NonNull
    public static ShipStatusBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ShipStatusBinding3) ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_ship_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Left to the concrete binding. Until these are called, mFragment and mViewModel are null and
     * the getters return null.
     */
    public abstract void setFragment(ShipStatusFragment p0);
    public abstract void setViewModel(ShipStatusViewModel p0);

    // Getters, so that Kotlin callers can set the variables in property form, and the includes
    public ShipStatusFragment getFragment() { return mFragment; }

    /**
     * Returns the stored view model, which may be null.
     */
    public ShipStatusViewModel getViewModel() { return mViewModel; }

    /**
     * This getter and getFooter return the included panel bindings that the constructor stored.
     */
    public ControlPanelBaseBinding getHeader() { return panelHeader; }

    public PlayerItemBinding getFooter() { return panelFooter; }

}
