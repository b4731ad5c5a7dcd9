/*
 * Holds the views and two included panels of the cargo screen layout, and three bindable
 * variables: a CargoFragment, a CrewListScreen and a FleetViewModel. A concrete subclass, which
 * inflate returns, passes the views in by position and implements the three abstract setters. This
 * class only stores the references and offers getters, two of which return the included header and
 * footer bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.crew.CrewListScreen;
import app.cargo.FleetViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.CargoFragment;

public abstract class CargoFragmentBinding extends ViewDataBinding {
    public final TextView OppName;
    public final TextView ShipName;
    public final RecyclerView cargoList;
    public final PlayerItemBinding cargoPanel;
    public final ControlPanelBaseBinding headerPanel;
    public final ImageView icon;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout bottomLayout;
    public CargoFragment mFragment;
    public CrewListScreen cargoViewModel;
    public FleetViewModel cargoState;

    /**
     * Views arrive in a fixed positional order, and several arguments share a type (two TextViews,
     * two ConstraintLayouts), so a change in order would bind the wrong view without a compile
     * error. The argument cargoCapacity is stored in OppName and cargoPrice in ShipName.
     */
    public CargoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView cargoCapacity,
        TextView cargoPrice,
        RecyclerView cargoList,
        PlayerItemBinding cargoPanel,
        Guideline guidelineMain,
        ControlPanelBaseBinding headerPanel,
        ImageView shipImage,
        ConstraintLayout layoutCargo,
        ConstraintLayout layoutBottomPanel) {
            super(_bindingComponent, _root, _localFieldCount);
            this.OppName = cargoCapacity;
            this.ShipName = cargoPrice;
            this.cargoList = cargoList;
            this.cargoPanel = cargoPanel;
            // Registers each include as contained by this binding, so rebind requests raised
            // inside the include are routed through this outer binding.
            setContainedBinding(this.cargoPanel);
            this.headerPanel = headerPanel;
            setContainedBinding(this.headerPanel);
            this.icon = shipImage;
            this.contentLayout = layoutCargo;
            this.bottomLayout = layoutBottomPanel;
    }
    public abstract void setFragment(CargoFragment Fragment);
    public abstract void setViewModel(CrewListScreen ViewModel);
    public abstract void setState(FleetViewModel State);
    // Getters, so that Kotlin callers can set the variables in property form, and the includes
    public CargoFragment getFragment() { return mFragment; }
    public CrewListScreen getViewModel() { return cargoViewModel; }
    public FleetViewModel getState() { return cargoState; }
    public ControlPanelBaseBinding getHeader() { return headerPanel; }
    public PlayerItemBinding getFooter() { return cargoPanel; }
    /**
     * Inflates fragment_cargo with the default binding component and casts the result; the cast
     * holds only if that layout's binding is a subclass of this type, otherwise it throws
     * ClassCastException.
     */
    public static CargoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CargoFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cargo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
