/*
 * Holds typed references to the views of the landing-troops fragment layout and declares setters
 * for its three bound variables, which a concrete binding subclass implements.
 * inflateLandingTroops inflates R.layout.fragment_landing_troops with the default binding
 * component and casts the result to this type. The data-binding runtime decides which concrete
 * class that is for the layout. The constructor stores the views the subclass pulled from the
 * layout. The header and footer sub-bindings are attached as contained bindings, so they are
 * updated through this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.LandingTroopsFragment;

import app.cargo.FleetViewModel;
import app.ui.port.PortViewModel;

public abstract class LandingTroopsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView troopList;
    @Nullable
    public final PlayerItemBinding HeaderPanel;
    @Nullable
    public final ControlPanelBaseBinding FooterPanel;
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final ConstraintLayout leftLayout;
    @NonNull
    public final ConstraintLayout rightLayout;
    /**
     * Backing fields for the three bound variables that the abstract setters below declare.
     */
    public LandingTroopsFragment mFragment;
    public PortViewModel mLandingViewModel;
    public FleetViewModel mTroopsViewModel;

    public LandingTroopsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView TitleText
        , TextView costText
        , RecyclerView troopList
        , PlayerItemBinding HeaderPanel
        , Guideline guideline
        , ControlPanelBaseBinding FooterPanel
        , ImageView flagImage
        , ConstraintLayout leftLayout
        , ConstraintLayout rightLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The TitleText argument is kept as title and costText as titleText, so the field names do
        // not follow the argument names.
        this.title = TitleText;
        this.titleText = costText;
        this.troopList = troopList;
        this.HeaderPanel = HeaderPanel;
        setContainedBinding(this.HeaderPanel);
        this.FooterPanel = FooterPanel;
        setContainedBinding(this.FooterPanel);
        this.flagImage = flagImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    public static LandingTroopsFragmentBinding inflateLandingTroops(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LandingTroopsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_landing_troops, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(@Nullable LandingTroopsFragment Fragment);

    public abstract void setLandingViewModel(@Nullable PortViewModel LandingViewModel);

    public abstract void setTroopsViewModel(@Nullable FleetViewModel TroopsViewModel);
}
