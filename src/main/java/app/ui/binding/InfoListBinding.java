/*
 * Declares the binding for an info list panel: an image view, two text views, two more image
 * views, a ribbon layout and a RecyclerView, with a fragment and a status view model as variables.
 * The constructor stores every view twice, under its layout name and under an alias. Code reading
 * either name gets the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseUnitFragment;
import app.core.ui.screens.status.StatusViewModel;

public abstract class InfoListBinding extends ViewDataBinding {

    public final ImageView NearbyListTable;

    public final TextView colonyAdditionalInfoImg0;

    public final TextView colonyAdditionalInfoImg1;

    public final ConstraintLayout colonyRegionRibbon;

    public final RecyclerView list;

    public BaseUnitFragment mViewModel;

    public StatusViewModel mListViewModel;

    // The views under the names the panel's users and its Impl give them
    public final ImageView iconView;
    public final ImageView rightIcon;
    public final ImageView leftIcon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView PersonIcons;

    /**
     * Example of the aliasing: the TextView passed as colonyAdditionalInfoImg0 becomes both that
     * field and titleView, and colonyAdditionalInfoImg2 and colonyAdditionalInfoImg3 become
     * leftIcon and rightIcon. The arguments must arrive in parameter order, which is not the field
     * order.
     */
    public InfoListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView NearbyListTable, TextView colonyAdditionalInfoImg0, RecyclerView list, TextView colonyAdditionalInfoImg1, ConstraintLayout colonyRegionRibbon, ImageView colonyAdditionalInfoImg2, ImageView colonyAdditionalInfoImg3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.NearbyListTable = NearbyListTable;
        this.colonyAdditionalInfoImg0 = colonyAdditionalInfoImg0;
        this.list = list;
        this.colonyAdditionalInfoImg1 = colonyAdditionalInfoImg1;
        this.colonyRegionRibbon = colonyRegionRibbon;
        this.colonyAdditionalInfoImg2 = colonyAdditionalInfoImg2;
        this.colonyAdditionalInfoImg3 = colonyAdditionalInfoImg3;
        this.iconView = NearbyListTable;
        this.rightIcon = colonyAdditionalInfoImg3;
        this.leftIcon = colonyAdditionalInfoImg2;
        this.titleView = colonyAdditionalInfoImg0;
        this.subtitleView = colonyAdditionalInfoImg1;
        this.rootLayout = colonyRegionRibbon;
        this.PersonIcons = list;
    }

    public abstract void setListViewModel(StatusViewModel listViewModel);

    /**
     * Declared after the constructor, but still assigned exactly once there, as final fields must
     * be.
     */
    public final ImageView colonyAdditionalInfoImg2;

    public final ImageView colonyAdditionalInfoImg3;
}
