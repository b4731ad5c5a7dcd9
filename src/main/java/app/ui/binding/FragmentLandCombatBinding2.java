/*
 * Declares the binding for the land combat screen. It holds bindings for five included panels, the
 * map surface view, and the BattleViewModel that drives them. The constructor stores each panel
 * and registers every non-null panel binding as contained, so their rebind requests go through
 * this binding. It then copies the same references into a second set of fields. The abstract
 * setViewModel is implemented by the generated class, which fills mViewModel, and inflate builds
 * the layout through the data-binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.battle.ui.BattleViewModel;
import com.selralix.gfx.MicaSurfaceView;
import com.selralix.pirates2.R;

public abstract class FragmentLandCombatBinding2 extends ViewDataBinding {
    @NonNull
    public final FragmentLandCombatBinding actionPanel;
    @NonNull
    public final LandCombatListBinding armyPanel;
    @NonNull
    public final LandCombatListBinding2 logPanel;
    @NonNull
    public final MicaSurfaceView mapView;
    @NonNull
    public final LandCombatBinding2 unitPanel;
    @NonNull
    public final LandCombatBinding menuPanel;
    /**
     * Null until the implementation's setViewModel runs; getViewModel and executeBindings read it
     * as it stands.
     */
    public BattleViewModel mViewModel;
    // The same views under the names of their ids in the layout, which the fragment uses
    @NonNull
    public final LandCombatBinding header;
    @NonNull
    public final FragmentLandCombatBinding BattleViewActionPanel;
    @NonNull
    public final LandCombatListBinding BattleViewArmyPanel;
    @NonNull
    public final LandCombatListBinding2 BattleViewLogPanel;
    @NonNull
    public final LandCombatBinding2 BattleViewUnitPanel;
    @NonNull
    public final MicaSurfaceView BattleViewMap;

    public FragmentLandCombatBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentLandCombatBinding actionPanel
        , LandCombatListBinding armyPanel
        , View BattleViewBottom
        , LandCombatListBinding2 logPanel
        , MicaSurfaceView mapView
        , LandCombatBinding2 unitPanel
        , LandCombatBinding menuPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionPanel = actionPanel;
        // Included bindings may be null, so each is registered as contained only when present; the
        // map surface is a plain view and is never registered.
        if ( this.actionPanel != null) {
            setContainedBinding(this.actionPanel);
        }
        this.armyPanel = armyPanel;
        if ( this.armyPanel != null) {
            setContainedBinding(this.armyPanel);
        }
        this.logPanel = logPanel;
        if ( this.logPanel != null) {
            setContainedBinding(this.logPanel);
        }
        this.mapView = mapView;
        this.unitPanel = unitPanel;
        if ( this.unitPanel != null) {
            setContainedBinding(this.unitPanel);
        }
        this.menuPanel = menuPanel;
        if ( this.menuPanel != null) {
            setContainedBinding(this.menuPanel);
        }
        // Both sets of fields are final and assigned from the same arguments, so each pair of
        // names always refers to one instance; header is menuPanel.
        this.header = menuPanel;
        this.BattleViewActionPanel = actionPanel;
        this.BattleViewArmyPanel = armyPanel;
        this.BattleViewLogPanel = logPanel;
        this.BattleViewUnitPanel = unitPanel;
        this.BattleViewMap = mapView;
    }
    public abstract void setViewModel(@Nullable BattleViewModel ViewModel);

    @Nullable
    public BattleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLandCombatBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the fragment_land_combat layout with the library's default component and casts
        // the binding it creates to this type.
        return (FragmentLandCombatBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_land_combat, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
