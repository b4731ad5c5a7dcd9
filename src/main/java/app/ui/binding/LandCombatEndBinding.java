/*
 * Base class for the binding of the fragment_land_combat_end layout. inflate builds the concrete
 * binding through the data binding library's default component. The constructor keeps the child
 * views, a result list and two included panel bindings, and the abstract setters take the
 * end-of-combat fragment and result view model. The included header and footer are attached as
 * contained bindings, so their rebind requests pass through this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.battle.ui.BattleResultViewModel;

import com.selralix.pirates2.ui.landcombat.LandCombatEndFragment;

public abstract class LandCombatEndBinding extends ViewDataBinding {
    @Nullable
    public LandCombatEndFragment mFragment;

    @Nullable
    public BattleResultViewModel mViewModel;

    @NonNull
    public final TextView hullTypeView;

    @NonNull
    public final TextView forceLabelView;

    @NonNull
    public final TextView viewUnitStatus;

    @NonNull
    public final TextView hullNameView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView summaryHull;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final TextView forceTypeView;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final ImageView viewUnitIcon;

    @NonNull
    public final TextView forceSizeView;

    @NonNull
    public final PlayerItemBinding panelFooter;

    @NonNull
    public final ControlPanelBaseBinding panelHeader;

    @NonNull
    public final ImageView summaryLabel;

    /**
     * Arguments are matched by position, not by name. Each view is stored in the field assigned
     * beside it, and because most are TextViews, reordering the parameters would still compile but
     * would put text into the wrong views.
     */
    public LandCombatEndBinding(Object bindingComponent, View root, int localFieldCount, TextView bonus, TextView bonusDetail, TextView crew, TextView description, TextView title, TextView loot, RecyclerView list, TextView footerText, TextView headerText, TextView ships, TextView infoText, TextView rewardText, TextView resultText, TextView summaryText, ImageView icon, TextView statusText, TextView noteText, PlayerItemBinding panelFooter, ControlPanelBaseBinding panelHeader, ImageView league) {
        super(bindingComponent, root, localFieldCount);
        this.hullTypeView = bonus;
        this.forceLabelView = bonusDetail;
        this.viewUnitStatus = crew;
        this.hullNameView = description;
        this.textOne = title;
        this.textTwo = loot;
        this.list = list;
        this.summaryHull = ships;
        this.detailView = rewardText;
        this.forceTypeView = resultText;
        this.summaryText = summaryText;
        this.viewUnitIcon = icon;
        this.forceSizeView = statusText;
        this.panelFooter = panelFooter;
        // setContainedBinding makes the header and footer forward their rebind requests to this
        // binding. The null check skips the call when the inflated layout supplies no such
        // include.
        if (this.panelFooter != null) {
            setContainedBinding(this.panelFooter);
        }
        this.panelHeader = panelHeader;
        if (this.panelHeader != null) {
            setContainedBinding(this.panelHeader);
        }
        this.summaryLabel = league;
    }

    @NonNull
    public static LandCombatEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding class that the library maps
        // to it. The cast holds because that class extends this one.
        return (LandCombatEndBinding) ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_land_combat_end, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Left to the concrete binding, so mFragment and mViewModel stay null until these setters are
     * called.
     */
    public abstract void setFragment(@Nullable final LandCombatEndFragment p0);

    public abstract void setViewModel(@Nullable final BattleResultViewModel p0);

}
