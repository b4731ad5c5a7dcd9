/*
 * Binds a layout whose root is a single RecyclerView to a LandCombatFragment, using the fragment's
 * unit adapter as the list's adapter. setFragment and invalidateAll set dirty bits and request a
 * rebind. executeBindings reads and clears the bits and sets the adapter when either changed.
 * Nothing is observed, so onFieldChange never asks for a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public class LandCombatListBindingImpl extends LandCombatListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 fragment, 0x2 full invalidation. All bits start set until the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LandCombatListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, mapBindings returns a one-slot array whose slot 0 is the
        // root RecyclerView itself; zero local fields are observed.
        super(bindingComponent, root, 0
                , (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0]
        );
        this.recyclerView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable LandCombatFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selralix.pirates2.ui.landcombat.LandCombatFragment.UnitAdapter mFragmentUnitAdapter = null;
        LandCombatFragment fragment = this.fragment;
        long fragmentFlags = dirtyFlags & 0x3L;

        // A null fragment leaves the adapter null, so setting a null fragment detaches the list's
        // adapter on the next pass.
        if (fragmentFlags != 0 && fragment != null) {
            mFragmentUnitAdapter = fragment.getUnitAdapter();
        }
        if (fragmentFlags != 0) {
            this.recyclerView.setAdapter(mFragmentUnitAdapter);
        }
    }
}
