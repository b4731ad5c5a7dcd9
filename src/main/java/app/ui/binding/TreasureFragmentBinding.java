/*
 * Declares the typed binding for the fragment_treasure layout. It holds the name text, item list,
 * icon and the included header and footer bindings, plus variables for the fragment and two models
 * whose setters a subclass implements. inflate creates instances.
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

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.TreasureFragment;

import app.cargo.FleetViewModel;
import app.ui.crew.ShipStatusDefaults;

public abstract class TreasureFragmentBinding extends ViewDataBinding {
    // variables
    public TreasureFragment fragment;
    /**
     * Typed as ShipStatusDefaults; the implementing class reads it as a StatusViewModel to get the
     * enabled flag that drives the icon.
     */
    public ShipStatusDefaults viewModel;
    public FleetViewModel resultModel;
    // views
    public final TextView ShipName;
    public final RecyclerView itemList;
    public final PlayerItemBinding footerBinding;
    public final ControlPanelBaseBinding headerBinding;
    public final ImageView icon;

    /**
     * The titleText argument is stored as ShipName. The footer and header are assigned before
     * setContainedBinding reads them, and that call routes their rebind requests through this
     * binding.
     */
    public TreasureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , RecyclerView itemList
        , PlayerItemBinding footerBinding
        , Guideline guideline
        , ControlPanelBaseBinding headerBinding
        , ImageView icon
        , ConstraintLayout leftCarrier
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ShipName = titleText;
        this.itemList = itemList;
        this.footerBinding = footerBinding;
        setContainedBinding(this.footerBinding);
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        this.icon = icon;
    }

    /**
     * Inflates fragment_treasure with the default binding component, and attachToRoot decides
     * whether the new view is added to root. The cast holds only if that layout maps to a subclass
     * of this type.
     */
    public static TreasureFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TreasureFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_treasure, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(TreasureFragment fragment);

    public abstract void setViewModel(ShipStatusDefaults viewModel);

    public abstract void setResultModel(FleetViewModel resultModel);

    // The header (panel_header) and footer (panel_footer) includes under the names the screen uses
    public ControlPanelBaseBinding getHeader() {
        return headerBinding;
    }

    public PlayerItemBinding getFooter() {
        return footerBinding;
    }
}
