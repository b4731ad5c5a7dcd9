/*
 * Abstract data binding for the fragment_items layout: it holds a title and subtitle text view, a
 * list, an icon, header and footer containers and two included panel bindings. inflate returns the
 * concrete instance for that layout, and ItemsFragmentBindingImpl implements the three variable
 * setters. A caller inflates the binding, sets the fragment, view model and list view model, and
 * the implementation pushes their values into these view fields.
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

import app.cargo.FleetViewModel;
import app.ui.crew.CrewSummaryScreen;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.ItemsFragment;

public abstract class ItemsFragmentBinding extends ViewDataBinding {
    // views
    public final TextView OppName;

    public final TextView ShipName;

    public final RecyclerView recyclerView;

    public final PlayerItemBinding panelFooter;

    public final ControlPanelBaseBinding panelHeader;

    public final ImageView iconView;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout footerLayout;

    public CrewSummaryScreen viewModel;

    public ItemsFragment fragment;

    public FleetViewModel listViewModel;

    /**
     * titleText is stored as OppName and subtitleText as ShipName. The guideline is accepted but
     * kept in no field. Both included panels go through setContainedBinding, so their rebinds are
     * driven by this binding.
     */
    public ItemsFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText, TextView subtitleText,
            RecyclerView recyclerView, PlayerItemBinding panelFooter,
            Guideline guideline, ControlPanelBaseBinding panelHeader, ImageView iconView,
            ConstraintLayout headerLayout, ConstraintLayout footerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.OppName = titleText;
        this.ShipName = subtitleText;
        this.recyclerView = recyclerView;
        this.panelFooter = panelFooter;
        setContainedBinding(this.panelFooter);
        this.panelHeader = panelHeader;
        setContainedBinding(this.panelHeader);
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
    }

    /**
     * Inflates R.layout.fragment_items with the default binding component. Passing attachToRoot
     * true adds the inflated view to root. The cast relies on that layout producing an
     * ItemsFragmentBinding subclass.
     */
    public static ItemsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return (ItemsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_items, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(ItemsFragment fragment);

    public abstract void setViewModel(CrewSummaryScreen viewModel);

    public abstract void setListViewModel(FleetViewModel listViewModel);

    // The header (panel_header) and footer (panel_footer) includes under the names the screen uses
    public ControlPanelBaseBinding getHeader() {
        return panelHeader;
    }

    /**
     * Returns the same object as the public panelFooter field, so changes made through either name
     * affect one binding.
     */
    public PlayerItemBinding getFooter() {
        return panelFooter;
    }
}
