/*
 * Binds the landing-troops screen's views to a LandingTroopsFragment, a PortViewModel and a
 * FleetViewModel, and sends clicks on the two side layouts back to the fragment. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads just the values whose bits are set, and
 * writes only the views that depend on them. onFieldChange uses the local field id of each
 * observed LiveData or included panel to pick the onChange method that owns its bit. The included
 * header and footer panel bindings are invalidated, given the lifecycle owner and rebound together
 * with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.cargo.CrewAdapter;
import app.cargo.FleetViewModel;
import app.ui.listener.ClickListener;
import app.ui.port.PortViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.LandingTroopsFragment;

public class FragmentLandingTroopsBinding extends LandingTroopsFragmentBinding implements ClickListener.ClickTarget {

    /**
     * Describes the layouts included into bound view 0: panel_header lands at binding index 9 and
     * panel_footer at index 10, out of the 12 slots that mapBindings fills.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Views that have no binding expression and are found only by resource id; the guideline is
     * placed at index 11.
     */
    public static final SparseIntArray sViewsWithIds;
    // one bit per pending change; -1 marks everything dirty until the first rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;
    /**
     * Text views at indexes 3 and 6, which receive the selected and opposed detail strings in
     * executeBindings.
     */
    public final TextView mboundView3;
    public final TextView mboundView6;
    // listeners
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback4;

    static {
        // Index 0 is the root layout that holds both includes; the second array gives their
        // binding indexes and the third gives their layout resources.
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{9, 10},
                new int[]{R.layout.panel_header, R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 11);
    }

    public FragmentLandingTroopsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 12 entries, views for plain indexes
        // and child bindings for included layouts, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentLandingTroopsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local fields this binding can observe, matching ids 0 to 7 in
        // updateLiveDataRegistration and onFieldChange. Each entry is cast to the type the
        // superclass stores for its slot, so indexes 9 and 10 arrive as binding objects rather
        // than views.
        super(bindingComponent, root, 8
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[7]
                , (PlayerItemBinding) bindings[10]
                , (Guideline) bindings[11]
                , (ControlPanelBaseBinding) bindings[9]
                , (ImageView) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[4]
        );
        // mapBindings found these views through the tags the binding layout gives them; clearing
        // the tags once the views are captured leaves no binding tag behind on them.
        this.title.setTag(null);
        this.titleText.setTag(null);
        this.troopList.setTag(null);
        this.flagImage.setTag(null);
        this.leftLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rightLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 2);
        mCallback4 = new ClickListener(this, 1);
        // Replaces the field's initial -1 with the full-invalidate bit 0x800 and schedules the
        // first executeBindings. Every mask below contains 0x800, so each view is written once
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The pending bits are copied and cleared in one locked step. A change that arrives while
        // this pass runs sets fresh bits and is handled on the next pass instead of being wiped.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        LandingTroopsFragment fragment = mFragment;
        PortViewModel landingViewModel = mLandingViewModel;
        FleetViewModel troopsViewModel = mTroopsViewModel;
        // The adapter is fetched only on a fragment change (0x100) or a full rebind (0x800).
        // Otherwise it stays null, but that null is never applied, because setAdapter below checks
        // the same 0x900 mask.
        CrewAdapter fragmentTroopAdapter = (dirtyFlags & 0x900L) != 0L && fragment != null ? fragment.getTroopAdapter() : null;
        // 0xa80 covers the enabled LiveData itself (0x80), a new landing view model (0x200) and a
        // full rebind (0x800).
        long landingDirtyFlags = dirtyFlags & 0xa80L;
        // 0 is View.VISIBLE; this becomes GONE only when the opposed value turns out to be
        // missing.
        int troopsViewModelOpposedVisibility = 0;
        int landingViewModelEnabledVisibility;
        if (landingDirtyFlags != 0L) {
            LiveData<Boolean> landingViewModelEnabled;
            if (landingViewModel != null) {
                landingViewModelEnabled = landingViewModel.getEnabled();
            } else {
                landingViewModelEnabled = null;
            }
            // Points local field 7 at whatever LiveData the current view model returns, so a
            // replaced view model's LiveData stops being observed. Passing null, when there is no
            // view model, drops the old observer.
            updateLiveDataRegistration(7, landingViewModelEnabled);
            // safeUnbox turns a null LiveData or null value into false. For example, enabled =
            // true gives VISIBLE, while enabled = false or null gives GONE.
            boolean landingViewModelEnabledValue = ViewDataBinding.safeUnbox(landingViewModelEnabled != null ? landingViewModelEnabled.getValue() : null);
            if (landingDirtyFlags != 0L) {
                dirtyFlags |= landingViewModelEnabledValue ? 0x2000L : 0x1000L;
            }
            landingViewModelEnabledVisibility = landingViewModelEnabledValue ? View.VISIBLE : View.GONE;
        } else {
            // This default is never written, because the visibility write below is guarded by the
            // same 0xa80 mask.
            landingViewModelEnabledVisibility = View.VISIBLE;
        }
        String troopsViewModelSelectedNameValue;
        String troopsViewModelSelectedDetailValue;
        String troopsViewModelOpposedDetailValue;
        String troopsViewModelOpposedNameValue;
        // 0xc6e joins every troops-model bit: the five LiveData bits 0x2, 0x4, 0x8, 0x20 and 0x40,
        // a new troops view model (0x400) and a full rebind (0x800). Each block below then tests
        // only its own bit together with 0xc00.
        if ((dirtyFlags & 0xc6eL) != 0L) {
            if ((dirtyFlags & 0xc02L) != 0L) {
                LiveData<String> troopsViewModelSelectedName;
                if (troopsViewModel != null) {
                    troopsViewModelSelectedName = troopsViewModel.getSelectedName();
                } else {
                    troopsViewModelSelectedName = null;
                }
                // Local field 1 observes the selected name; when it emits,
                // onChangeFleetViewModelSelectedName sets 0x2 and the next pass re-reads only this
                // value.
                updateLiveDataRegistration(1, troopsViewModelSelectedName);
                if (troopsViewModelSelectedName != null) {
                    troopsViewModelSelectedNameValue = troopsViewModelSelectedName.getValue();
                } else {
                    troopsViewModelSelectedNameValue = null;
                }
            } else {
                troopsViewModelSelectedNameValue = null;
            }
            if ((dirtyFlags & 0xc04L) != 0L) {
                LiveData<String> troopsViewModelSelectedDetail;
                if (troopsViewModel != null) {
                    troopsViewModelSelectedDetail = troopsViewModel.getSelectedDetail();
                } else {
                    troopsViewModelSelectedDetail = null;
                }
                updateLiveDataRegistration(2, troopsViewModelSelectedDetail);
                if (troopsViewModelSelectedDetail != null) {
                    troopsViewModelSelectedDetailValue = troopsViewModelSelectedDetail.getValue();
                } else {
                    troopsViewModelSelectedDetailValue = null;
                }
            } else {
                troopsViewModelSelectedDetailValue = null;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                LiveData<String> troopsViewModelOpposedDetail;
                if (troopsViewModel != null) {
                    troopsViewModelOpposedDetail = troopsViewModel.getOpposedDetail();
                } else {
                    troopsViewModelOpposedDetail = null;
                }
                updateLiveDataRegistration(3, troopsViewModelOpposedDetail);
                if (troopsViewModelOpposedDetail != null) {
                    troopsViewModelOpposedDetailValue = troopsViewModelOpposedDetail.getValue();
                } else {
                    troopsViewModelOpposedDetailValue = null;
                }
            } else {
                troopsViewModelOpposedDetailValue = null;
            }
            long opposedDirtyFlags = dirtyFlags & 0xc20L;
            if (opposedDirtyFlags != 0L) {
                LiveData<?> troopsViewModelOpposed;
                if (troopsViewModel != null) {
                    troopsViewModelOpposed = troopsViewModel.getOpposed();
                } else {
                    troopsViewModelOpposed = null;
                }
                updateLiveDataRegistration(5, troopsViewModelOpposed);
                // Only whether the opposed value is null matters, not what it contains; a null
                // view model, null LiveData or null value all count as missing.
                boolean troopsViewModelOpposedMissing = (troopsViewModelOpposed != null ? troopsViewModelOpposed.getValue() : null) == null;
                if (opposedDirtyFlags != 0L) {
                    dirtyFlags |= troopsViewModelOpposedMissing ? 0x8000L : 0x4000L;
                }
                if (troopsViewModelOpposedMissing) {
                    troopsViewModelOpposedVisibility = View.GONE;
                }
            }
            if ((dirtyFlags & 0xc40L) != 0L) {
                LiveData<String> troopsViewModelOpposedName;
                if (troopsViewModel != null) {
                    troopsViewModelOpposedName = troopsViewModel.getOpposedName();
                } else {
                    troopsViewModelOpposedName = null;
                }
                updateLiveDataRegistration(6, troopsViewModelOpposedName);
                if (troopsViewModelOpposedName != null) {
                    troopsViewModelOpposedNameValue = troopsViewModelOpposedName.getValue();
                } else {
                    troopsViewModelOpposedNameValue = null;
                }
            } else {
                troopsViewModelOpposedNameValue = null;
            }
        } else {
            troopsViewModelOpposedNameValue = null;
            // These defaults are never written, because every view write below is guarded by a
            // mask contained in 0xc6e.
            troopsViewModelOpposedVisibility = 0;
            troopsViewModelSelectedNameValue = null;
            troopsViewModelSelectedDetailValue = null;
            troopsViewModelOpposedDetailValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0xc40L) != 0L) {
            // Mask 0xc40: the opposed name goes into the title view.
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.title, troopsViewModelOpposedNameValue);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, troopsViewModelSelectedNameValue);
        }
        if ((dirtyFlags & 0x900L) != 0L) {
            // Runs on a fragment change or a full rebind; a null fragment leaves the list with no
            // adapter.
            this.troopList.setAdapter(fragmentTroopAdapter);
        }
        if ((dirtyFlags & 0xa80L) != 0L) {
            this.flagImage.setVisibility(landingViewModelEnabledVisibility);
        }
        if ((dirtyFlags & 0x800L) != 0L) {
            // Attached only under the full-invalidate bit, since the listeners are fixed at
            // construction and never need to be replaced.
            this.leftLayout.setOnClickListener(mCallback4);
            this.rightLayout.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, troopsViewModelSelectedDetailValue);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView6, troopsViewModelOpposedDetailValue);
        }
        if ((dirtyFlags & 0xc20L) != 0L) {
            // The right layout shows or hides with the opposed value; 0xc20 is the opposed
            // LiveData bit plus 0xc00.
            this.rightLayout.setVisibility(troopsViewModelOpposedVisibility);
        }
        // Rebinds the included footer and header panel bindings in the same pass, after this
        // binding's own views are written.
        executeBindingsOn(FooterPanel);
        executeBindingsOn(HeaderPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or either included panel has
        // pending work, so waiting on this binding also covers the panels' changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (FooterPanel.hasPendingBindings()) {
            return true;
        }
        if (HeaderPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: 0x800 alone is enough, since every mask in executeBindings
            // contains it.
            mDirtyFlags = 0x800L;
        }
        FooterPanel.invalidateAll();
        HeaderPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable LandingTroopsFragment Fragment) {
        // The fragment is stored before 0x100 is set, so the next pass reads the new value; it
        // supplies the troop adapter and receives the click callbacks.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Each onChange method acts only on field id 0, sets its one dirty bit and returns true so the
     * library requests a rebind. Any other id returns false.
     */
    public final boolean onChangeFooterPanel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeHeaderPanel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFleetViewModelOpposed(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFleetViewModelOpposedDetail(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFleetViewModelOpposedName(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFleetViewModelSelectedDetail(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFleetViewModelSelectedName(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeLandingViewModel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLandingViewModel(@Nullable PortViewModel LandingViewModel) {
        // Marks 0x200, so the next pass fetches and re-registers the enabled LiveData of the new
        // view model.
        this.mLandingViewModel = LandingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTroopsViewModel(@Nullable FleetViewModel TroopsViewModel) {
        // Marks 0x400, so the next pass re-reads and re-registers all five troops LiveData even if
        // none of them emitted.
        this.mTroopsViewModel = TroopsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        FooterPanel.setLifecycleOwner(lifecycleOwner);
        HeaderPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeHeaderPanel(fieldId);
            }
            case 1: {
                return onChangeFleetViewModelSelectedName(fieldId);
            }
            case 2: {
                return onChangeFleetViewModelSelectedDetail(fieldId);
            }
            case 3: {
                return onChangeFleetViewModelOpposedDetail(fieldId);
            }
            case 4: {
                return onChangeFooterPanel(fieldId);
            }
            case 5: {
                return onChangeFleetViewModelOpposed(fieldId);
            }
            case 6: {
                return onChangeFleetViewModelOpposedName(fieldId);
            }
            case 7: {
                return onChangeLandingViewModel(fieldId);
            }
        }
        return false;
    }

    @Override
    public final void handleClick(int arg, View callbackArg) {
        LandingTroopsFragment fragment;
        switch(arg) {
            case 2: {
                // localize variables for thread safety
                fragment = mFragment;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.setSelectMode(1);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                fragment = mFragment;
                boolean fragmentJavaLangObjectNull1 = (fragment) != (null);
                if (fragmentJavaLangObjectNull1) {
                    fragment.setSelectMode(0);
                }
                break;
            }
        }
    }
}
