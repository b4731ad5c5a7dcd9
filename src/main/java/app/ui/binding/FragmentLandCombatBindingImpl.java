/*
 * Binds the land combat layout. It shows at most one of the army, log, action and unit panels,
 * chosen by the log category LiveData in the view model. It also forwards invalidation, pending
 * checks, the lifecycle owner and binding execution to the five included panel bindings. Changes
 * are recorded as bits in mDirtyFlags by setViewModel, invalidateAll, or the handlers
 * onFieldChange dispatches to, and each of these schedules a rebind. executeBindings takes and
 * clears the bits, recomputes panel visibility only when the model, the category or everything
 * changed, and then runs each included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.battle.ui.BattleViewModel;
import app.battle.ui.LogCategory;
import com.selralix.gfx.MicaSurfaceView;
import com.selralix.pirates2.R;

public class FragmentLandCombatBindingImpl extends FragmentLandCombatBinding2  {

    /**
     * Describes the five layouts included under the root (slot 0) and the binding slots 1 to 5
     * they fill; mapBindings reads it.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x80. Bits: 0x1 menu panel, 0x2 log category LiveData, 0x4
     * log panel, 0x8 unit panel, 0x10 action panel, 0x20 army panel, 0x40 view model, 0x80 full
     * invalidation.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"battle_map_menu", "panel_battle_army", "panel_battle_log", "panel_battle_action", "panel_battle_unit"}, new int[]{1, 2, 3, 4, 5}, new int[]{R.layout.battle_map_menu, R.layout.panel_battle_army, R.layout.panel_battle_log, R.layout.panel_battle_action, R.layout.panel_battle_unit});
        // The bottom view and the map have ids but no bindings of their own, so they get fixed
        // slots 6 and 7 that the constructor casts by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.BattleViewBottom, 6);
        sViewsWithIds.put(R.id.BattleViewMap, 7);
    }

    public FragmentLandCombatBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 8-slot array indexed as the
        // static block set up: 0 root, 1 to 5 panels, 6 bottom view, 7 map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentLandCombatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 local fields match onFieldChange ids 0 to 5. Arguments follow the superclass
        // parameter order, not slot order: slot 4 is the action panel and slot 1 the menu panel.
        super(bindingComponent, root, 6
                , (FragmentLandCombatBinding) bindings[4]
                , (LandCombatListBinding) bindings[2]
                , (View) bindings[6]
                , (LandCombatListBinding2) bindings[3]
                , (MicaSurfaceView) bindings[7]
                , (LandCombatBinding2) bindings[5]
                , (LandCombatBinding) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after every field is assigned, because it touches each included panel and schedules
        // the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs; 0x80 lies inside the 0xc2 mask, so the next pass
                // recomputes every panel visibility.
                mDirtyFlags = 0x80L;
        }
        this.menuPanel.invalidateAll();
        this.armyPanel.invalidateAll();
        this.logPanel.invalidateAll();
        this.actionPanel.invalidateAll();
        this.unitPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any included panel still has unapplied changes; own flags are
        // checked first under the lock, then each panel in order.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuPanel.hasPendingBindings()) {
            return true;
        }
        if (this.armyPanel.hasPendingBindings()) {
            return true;
        }
        if (this.logPanel.hasPendingBindings()) {
            return true;
        }
        if (this.actionPanel.hasPendingBindings()) {
            return true;
        }
        if (this.unitPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BattleViewModel ViewModel) {
        // Assigned before the flag is set, so a rebind that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of the 0xc2 mask, so the next pass re-reads the category from the new
            // model, which may be null.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The data-binding library calls this when an observed object changes; localFieldId picks
        // the handler, and the return value tells the library whether to rebind. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0 : {
                LandCombatBinding changed = (LandCombatBinding) object;
                return onChangeMenuPanel(fieldId);
            }
            case 1 : {
                MutableLiveData changed = (MutableLiveData) object;
                return onChangeLogCategory(fieldId);
            }
            case 2 : {
                LandCombatListBinding2 changed = (LandCombatListBinding2) object;
                return onChangeLogPanel(fieldId);
            }
            case 3 : {
                LandCombatBinding2 changed = (LandCombatBinding2) object;
                return onChangeUnitPanel(fieldId);
            }
            case 4 : {
                FragmentLandCombatBinding changed = (FragmentLandCombatBinding) object;
                return onChangeActionPanel(fieldId);
            }
            case 5 : {
                LandCombatListBinding changed = (LandCombatListBinding) object;
                return onChangeArmyPanel(fieldId);
            }
        }
        return false;
    }
    /**
     * Each onChange handler here reacts only to fieldId 0: it sets its own dirty bit and returns
     * true. Any other field id returns false and causes no rebind.
     */
    public final boolean onChangeMenuPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUnitPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLogPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeActionPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeArmyPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in the 0xc2 mask, so a new category value makes executeBindings recompute which
     * panel is visible.
     */
    public final boolean onChangeLogCategory(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included panels get the same owner, because their LiveData expressions only observe
        // while an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.menuPanel.setLifecycleOwner(lifecycleOwner);
        this.armyPanel.setLifecycleOwner(lifecycleOwner);
        this.logPanel.setLifecycleOwner(lifecycleOwner);
        this.actionPanel.setLifecycleOwner(lifecycleOwner);
        this.unitPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so bits set during the pass trigger
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BattleViewModel mViewModel = this.mViewModel;
        // 0xc2 is the full-invalidation (0x80), view model (0x40) and category (0x2) bits; only
        // these affect visibility.
        long categoryFlags = dirtyFlags & 0xc2L;
        int actionVisibility = 0;
        int logVisibility;
        int unitVisibility;
        int armyVisibility;

        if (categoryFlags != 0) {
            LogCategory mViewModelLogCategory = null;
            LiveData logCategoryData = mViewModel != null ? mViewModel.getLogCategory() : null;
            // Moves observation to the current model's category LiveData, or drops it when there
            // is none; later value changes arrive as localFieldId 1 and set bit 0x2.
            updateLiveDataRegistration(1, logCategoryData);
            if (logCategoryData != null) {
                mViewModelLogCategory = (LogCategory) logCategoryData.getValue();
            }
            // With a null model or a null value, all four tests are false and every panel becomes
            // GONE.
            boolean isUnit = mViewModelLogCategory == LogCategory.UNIT;
            boolean isLog = mViewModelLogCategory == LogCategory.LOG;
            boolean isAction = mViewModelLogCategory == LogCategory.ACTION;
            boolean isArmy = mViewModelLogCategory == LogCategory.ARMY;
            if (categoryFlags != 0) {
                if (isUnit) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (isLog) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (isAction) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (isArmy) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // only the panel of the selected category is shown
            unitVisibility = isUnit ? View.VISIBLE : View.GONE;
            logVisibility = isLog ? View.VISIBLE : View.GONE;
            actionVisibility = isAction ? View.VISIBLE : View.GONE;
            armyVisibility = isArmy ? View.VISIBLE : View.GONE;
        } else {
            // These are placeholders: they are read only under the same mask, which is zero on
            // this path, so no view is touched.
            armyVisibility = 0;
            unitVisibility = 0;
            logVisibility = 0;
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Example: category LOG gives the log panel VISIBLE and the action, army and unit
            // panels GONE. The menu panel's visibility is never set here.
            this.actionPanel.getRoot().setVisibility(actionVisibility);
            this.armyPanel.getRoot().setVisibility(armyVisibility);
            this.logPanel.getRoot().setVisibility(logVisibility);
            this.unitPanel.getRoot().setVisibility(unitVisibility);
        }
        // Included bindings run after this binding's own updates, each through executeBindingsOn,
        // which applies their pending changes now.
        executeBindingsOn(this.menuPanel);
        executeBindingsOn(this.armyPanel);
        executeBindingsOn(this.logPanel);
        executeBindingsOn(this.actionPanel);
        executeBindingsOn(this.unitPanel);
    }
}
