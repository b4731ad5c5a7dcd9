/*
 * Binds a ship status panel to a CrewViewModel: five LiveData strings fill five text views, and a
 * loading flag hides the whole panel. There are no included layouts, so only this binding's own
 * dirty bits matter. Each LiveData has a local field id and a bit: loading 0x1, location 0x2,
 * owner 0x4, title 0x8, summary 0x10 and info 0x20. onFieldChange sends a change to the callback
 * that sets that bit, and executeBindings re-reads only the values whose bit, or one of the shared
 * 0xc0 bits, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.cargo.CrewViewModel;

import com.selralix.pirates2.R;

public class ShipStatusBinding extends StatsBinding  {

    /**
     * No included layouts, so mapBindings gets null for this.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The five description views have no expressions, so they are located by resource id at
     * indexes 6 to 10 and never written in executeBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // one bit per pending change; -1 marks everything dirty until the first rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.StatusShipHandlingDesc, 6);
        sViewsWithIds.put(R.id.StatusShipSpeedDesc, 7);
        sViewsWithIds.put(R.id.StatusShipCrewDesc, 8);
        sViewsWithIds.put(R.id.StatusShipCannonDesc, 9);
        sViewsWithIds.put(R.id.StatusShipCargoDesc, 10);
    }

    public ShipStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, the five bound text views at 1 to 5 and the views found only by
        // id at 6 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ShipStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields, ids 0 to 5, one for each observed LiveData. Only the bound views at 1 to
        // 5 and the root have their tags cleared below.
        super(bindingComponent, root, 6
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
        );
        this.textCannon.setTag(null);
        this.textCargo.setTag(null);
        this.textCrew.setTag(null);
        this.textHandling.setTag(null);
        this.textSpeed.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x80, which every mask contains, so the first pass fills all five texts and the
        // root visibility.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so a change arriving during this pass sets new bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        CrewViewModel viewModel = mViewModel;
        // Defaults to 0 (VISIBLE). While loading is true the panel becomes INVISIBLE, which keeps
        // its space in the layout.
        int viewModelLoadingValueViewINVISIBLEViewVISIBLE = 0;
        String viewModelShipLocationValue;
        String viewModelShipOwnerValue;
        String viewModelShipTitleValue;
        String viewModelShipSummaryValue;
        String viewModelShipInfoValue;
        // 0xff covers the six LiveData bits plus 0x40 and 0x80; each inner block tests its own bit
        // together with 0xc0.
        if ((dirtyFlags & 0xffL) != 0L) {
            long loadingDirtyFlags = dirtyFlags & 0xc1L;
            if (loadingDirtyFlags != 0L) {
                LiveData<Boolean> viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                // Registering the current LiveData, or null when there is no view model, keeps
                // local field 0 tied to the right source, so its emissions set 0x1.
                updateLiveDataRegistration(0, viewModelLoading);
                // A null LiveData or null value unboxes to false, so the panel stays visible. For
                // example, loading = true gives INVISIBLE and loading = null gives VISIBLE.
                boolean viewModelLoadingValueBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if (loadingDirtyFlags != 0L) {
                    dirtyFlags |= viewModelLoadingValueBoolean ? 0x200L : 0x100L;
                }
                if (viewModelLoadingValueBoolean) {
                    viewModelLoadingValueViewINVISIBLEViewVISIBLE = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                LiveData<String> viewModelShipLocation;
                if (viewModel != null) {
                    viewModelShipLocation = viewModel.getShipLocation();
                } else {
                    viewModelShipLocation = null;
                }
                updateLiveDataRegistration(1, viewModelShipLocation);
                if (viewModelShipLocation != null) {
                    viewModelShipLocationValue = viewModelShipLocation.getValue();
                } else {
                    viewModelShipLocationValue = null;
                }
            } else {
                viewModelShipLocationValue = null;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData<String> viewModelShipOwner;
                if (viewModel != null) {
                    viewModelShipOwner = viewModel.getShipOwner();
                } else {
                    viewModelShipOwner = null;
                }
                updateLiveDataRegistration(2, viewModelShipOwner);
                if (viewModelShipOwner != null) {
                    viewModelShipOwnerValue = viewModelShipOwner.getValue();
                } else {
                    viewModelShipOwnerValue = null;
                }
            } else {
                viewModelShipOwnerValue = null;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData<String> viewModelShipTitle;
                if (viewModel != null) {
                    viewModelShipTitle = viewModel.getShipTitle();
                } else {
                    viewModelShipTitle = null;
                }
                updateLiveDataRegistration(3, viewModelShipTitle);
                if (viewModelShipTitle != null) {
                    viewModelShipTitleValue = viewModelShipTitle.getValue();
                } else {
                    viewModelShipTitleValue = null;
                }
            } else {
                viewModelShipTitleValue = null;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                LiveData<String> viewModelShipSummary;
                if (viewModel != null) {
                    viewModelShipSummary = viewModel.getShipSummary();
                } else {
                    viewModelShipSummary = null;
                }
                updateLiveDataRegistration(4, viewModelShipSummary);
                if (viewModelShipSummary != null) {
                    viewModelShipSummaryValue = viewModelShipSummary.getValue();
                } else {
                    viewModelShipSummaryValue = null;
                }
            } else {
                viewModelShipSummaryValue = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData<String> viewModelShipInfo;
                if (viewModel != null) {
                    viewModelShipInfo = viewModel.getShipInfo();
                } else {
                    viewModelShipInfo = null;
                }
                updateLiveDataRegistration(5, viewModelShipInfo);
                if (viewModelShipInfo != null) {
                    viewModelShipInfoValue = viewModelShipInfo.getValue();
                } else {
                    viewModelShipInfoValue = null;
                }
            } else {
                viewModelShipInfoValue = null;
            }
        } else {
            // None of these nulls reach a view, because each write below is guarded by a mask
            // inside 0xff.
            viewModelShipInfoValue = null;
            viewModelShipOwnerValue = null;
            viewModelShipTitleValue = null;
            viewModelShipSummaryValue = null;
            viewModelShipLocationValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(this.textCannon, viewModelShipLocationValue);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(this.textCargo, viewModelShipOwnerValue);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(this.textCrew, viewModelShipSummaryValue);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(this.textHandling, viewModelShipInfoValue);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.textSpeed, viewModelShipTitleValue);
        }
        // Root visibility follows loading, under bit 0x1 or 0xc0.
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.mboundView0.setVisibility(viewModelLoadingValueViewINVISIBLEViewVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, since it has no included panels.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x80 and requests a rebind; there are no child bindings to invalidate.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading(fieldId);
            case 1 :
                return onChangeViewModelShipLocation(fieldId);
            case 2 :
                return onChangeViewModelShipOwner(fieldId);
            case 3 :
                return onChangeViewModelShipTitle(fieldId);
            case 4 :
                return onChangeViewModelShipSummary(fieldId);
            case 5 :
                return onChangeViewModelShipInfo(fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is the only change handled: it sets this LiveData's bit and returns true so a
     * rebind is requested. Other ids return false, and the callbacks below work the same way.
     */
    public final boolean onChangeViewModelShipLocation(int fieldId) {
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

    public final boolean onChangeViewModelShipOwner(int fieldId) {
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

    public final boolean onChangeViewModelShipSummary(int fieldId) {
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

    public final boolean onChangeViewModelShipInfo(int fieldId) {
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

    public final boolean onChangeViewModelLoading(int fieldId) {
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

    public final boolean onChangeViewModelShipTitle(int fieldId) {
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
}
