/*
 * Declares the typed binding for the fragment_crew layout. It holds the views and the two included
 * panel bindings passed to its constructor, along with three variable fields for the fragment and
 * two models. The setters for those variables are left abstract for a subclass to implement, and
 * instances are created through inflate.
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
import com.selralix.pirates2.ui.force.CrewFragment;

import app.cargo.FleetViewModel;
import app.ui.crew.CrewDetailScreen;

public abstract class CrewFragmentBinding extends ViewDataBinding {
    // variables
    public CrewFragment fragment;
    public CrewDetailScreen viewModel;
    public FleetViewModel resultModel;
    // views
    public final TextView OppName;
    public final TextView ShipName;
    public final RecyclerView crewList;
    public final PlayerItemBinding footerBinding;
    public final ControlPanelBaseBinding headerBinding;
    public final ImageView iconImage;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;

    /**
     * Each view argument is stored under the field name the screen uses: titleText becomes
     * OppName, subtitleText becomes ShipName, icon becomes iconImage and the carriers become
     * leftLayout and rightLayout. The footer and header are assigned before setContainedBinding
     * because that call reads the field. It marks them as contained, so their rebind requests are
     * routed through this binding.
     */
    public CrewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , RecyclerView crewList
        , PlayerItemBinding footerBinding
        , Guideline guideline
        , ControlPanelBaseBinding headerBinding
        , ImageView icon
        , ConstraintLayout leftCarrier
        , ConstraintLayout rightCarrier
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.OppName = titleText;
        this.ShipName = subtitleText;
        this.crewList = crewList;
        this.footerBinding = footerBinding;
        setContainedBinding(this.footerBinding);
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        this.iconImage = icon;
        this.leftLayout = leftCarrier;
        this.rightLayout = rightCarrier;
    }

    /**
     * Inflates fragment_crew with the default binding component, and attachToRoot decides whether
     * the new view is added to root. The cast holds only while that layout maps to a subclass of
     * this type.
     */
    public static CrewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CrewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_crew, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(CrewFragment fragment);

    public abstract void setViewModel(CrewDetailScreen viewModel);

    public abstract void setResultModel(FleetViewModel resultModel);

    // The header (panel_header) and footer (panel_footer) includes under the names the screen uses
    public ControlPanelBaseBinding getHeader() {
        return headerBinding;
    }

    public PlayerItemBinding getFooter() {
        return footerBinding;
    }
}
