/*
 * Stores the ship panel's fifteen views and a CrewViewModel for a concrete binding class to fill.
 * The constructor forwards the root and local field count to ViewDataBinding and then only keeps
 * each view it is given, so a subclass must find the views and pass them in the declared order.
 * setViewModel is left abstract, while getViewModel reads the public viewModel field, which stays
 * null until something assigns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cargo.CrewViewModel;

/**
 * Binding base for the ship panel (panel_ship): the ship image, the seven value texts and the seven
 * description texts found by id. The constructor takes the views in the order ShipStatusBinding2
 * passes them: each value text followed by its description, the image between hull and rigging.
 */
public abstract class PanelShipBinding extends ViewDataBinding {

    public final TextView cannonText;

    public final TextView StatusShipCannonDesc;

    public final TextView cargoText;

    public final TextView StatusShipCargoDesc;

    public final TextView crewText;

    public final TextView StatusShipCrewDesc;

    public final TextView handlingText;

    public final TextView StatusShipHandlingDesc;

    public final TextView hullText;

    public final TextView StatusShipHullDesc;

    public final ImageView shipImage;

    public final TextView riggingText;

    public final TextView StatusShipRiggingDesc;

    public final TextView speedText;

    public final TextView StatusShipSpeedDesc;

    /**
     * Public and not final, so any code can replace it; getViewModel returns whatever was stored
     * last.
     */
    public CrewViewModel viewModel;

    /**
     * Fourteen parameters share the TextView type, so passing two of them in swapped order still
     * compiles but puts values under the wrong labels; only shipImage differs by type.
     */
    public PanelShipBinding(Object bindingComponent, View root, int localFieldCount,
                            TextView cannonText, TextView StatusShipCannonDesc,
                            TextView cargoText, TextView StatusShipCargoDesc,
                            TextView crewText, TextView StatusShipCrewDesc,
                            TextView handlingText, TextView StatusShipHandlingDesc,
                            TextView hullText, TextView StatusShipHullDesc,
                            ImageView shipImage,
                            TextView riggingText, TextView StatusShipRiggingDesc,
                            TextView speedText, TextView StatusShipSpeedDesc) {
        super(bindingComponent, root, localFieldCount);
        this.cannonText = cannonText;
        this.StatusShipCannonDesc = StatusShipCannonDesc;
        this.cargoText = cargoText;
        this.StatusShipCargoDesc = StatusShipCargoDesc;
        this.crewText = crewText;
        this.StatusShipCrewDesc = StatusShipCrewDesc;
        this.handlingText = handlingText;
        this.StatusShipHandlingDesc = StatusShipHandlingDesc;
        this.hullText = hullText;
        this.StatusShipHullDesc = StatusShipHullDesc;
        this.shipImage = shipImage;
        this.riggingText = riggingText;
        this.StatusShipRiggingDesc = StatusShipRiggingDesc;
        this.speedText = speedText;
        this.StatusShipSpeedDesc = StatusShipSpeedDesc;
    }

    public abstract void setViewModel(CrewViewModel viewModel);

    public CrewViewModel getViewModel() {
        return viewModel;
    }
}
