/*
 * Binding for a port status panel that exposes a title text and a content layout, and carries two
 * variables, a RefreshListener and a CrewViewModel. The getViewModel and setViewModel pair are
 * plain aliases for the ship view model, and the setter goes through the abstract setShipViewModel
 * so the subclass's handling always runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cargo.CrewViewModel;
import app.cargo.RefreshListener;

public abstract class PortStatusBinding extends ViewDataBinding {

    public final TextView titleText;

    public final LinearLayout contentLayout;

    public RefreshListener portViewModel;

    public CrewViewModel shipViewModel;

    public PortStatusBinding(Object bindingComponent, View root, int localFieldCount,
                             ProgressBar loadingBar,
                             TextView titleText,
                             LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    public abstract void setPortViewModel(RefreshListener portViewModel);
    public abstract void setShipViewModel(CrewViewModel shipViewModel);

    /**
     * Returns the field as is, which stays null until something assigns it.
     */
    public CrewViewModel getShipViewModel() {
        return shipViewModel;
    }

    // Caller names for the ship view model
    public CrewViewModel getViewModel() {
        return shipViewModel;
    }

    /**
     * Delegating instead of assigning shipViewModel directly keeps whatever the subclass does in
     * setShipViewModel on this path as well.
     */
    public void setViewModel(CrewViewModel viewModel) {
        setShipViewModel(viewModel);
    }

}
