/*
 * Binds the treasure screen. The selected name from a FleetViewModel fills ShipName, an enabled
 * flag from the status view model shows or hides the icon, the fragment supplies the item adapter,
 * and the header and footer bindings are refreshed alongside. Setters and LiveData callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock, rereads and re-registers the LiveData whose masks match, and updates only those views.
 * setVariable lets the library assign the three variables by numeric id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.MutableLiveData;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.TreasureFragment;

import app.ui.base.StatusViewModel;
import app.cargo.FleetViewModel;
import app.ui.crew.ShipStatusDefaults;

public class TreasureFragmentBindingImpl extends TreasureFragmentBinding {

    /**
     * Eight slots: the root at 0; ShipName, the item list and the icon at 1 to 3; the header and
     * footer includes at 4 and 5; and the guideline and left carrier at 6 and 7.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray sViewsWithIds;
    // one bit per observed field and variable, all set until the first binding pass
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;

    static {
        sIncludes.setIncludes(
            0,
            new String[] {"panel_header", "panel_footer"},
            new int[] {4, 5},
            new int[] {R.layout.panel_header, R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.left_carrier, 7);
    }

    public TreasureFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // bindings holds the views and included bindings mapped from the layout
    private TreasureFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed, matching onFieldChange: 0 header, 1 selected name, 2
        // footer, 3 enabled.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            , (PlayerItemBinding) bindings[5]
            , (Guideline) bindings[6]
            , (ControlPanelBaseBinding) bindings[4]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[7]
        );
        this.ShipName.setTag(null);
        this.itemList.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // invalidateAll replaces the initial flags with bit 0x80, which the adapter, icon and name
        // masks all contain, so the first pass fills every bound view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Flag bits: 0x1 header, 0x2 selected name, 0x4 footer, 0x8 enabled, 0x10 fragment, 0x20 view
     * model, 0x40 result model, 0x80 full invalidation. Masks: 0x90 adapter, 0xa8 icon, 0xc2 name.
     * For example, setResultModel sets 0x40, which only 0xc2 contains, so only ShipName is
     * rebound.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TreasureFragment fragment = this.fragment;
        // The ShipStatusDefaults field is read through its StatusViewModel type, which supplies
        // getEnabled.
        StatusViewModel viewModel = this.viewModel;
        FleetViewModel resultModel = this.resultModel;
        TreasureFragment.TreasureAdapter fragmentItemAdapter = (dirtyFlags & 0x90L) != 0L && fragment != null ? fragment.getItemAdapter() : null;
        long dirtyFlagsEnabled = dirtyFlags & 0xa8L;
        int iconVisibility = 0;
        if (dirtyFlagsEnabled != 0L) {
            LiveData viewModelEnabled;
            if (viewModel != null) {
                viewModelEnabled = viewModel.getEnabled();
            } else {
                viewModelEnabled = null;
            }
            updateLiveDataRegistration(3, viewModelEnabled);
            // A null view model or unset value unboxes to false, which hides the icon. Only true
            // leaves iconVisibility at 0, which is View.VISIBLE.
            boolean enabled = ViewDataBinding.safeUnbox(viewModelEnabled != null ? (Boolean) viewModelEnabled.getValue() : null);
            if (dirtyFlagsEnabled != 0L) {
                dirtyFlags |= enabled ? 512L : 256L;
            }
            if (!enabled) {
                iconVisibility = View.GONE;
            }
        }
        long dirtyFlagsSelectedName = 0xc2L & dirtyFlags;
        String resultModelSelectedNameValue;
        if (dirtyFlagsSelectedName != 0L) {
            LiveData resultModelSelectedName;
            if (resultModel != null) {
                resultModelSelectedName = resultModel.getSelectedName();
            } else {
                resultModelSelectedName = null;
            }
            // Re-registers local field 1 on the current LiveData so a later name change arrives as
            // onFieldChange with id 1. With a null result model the observation is dropped and the
            // text is set from null.
            updateLiveDataRegistration(1, resultModelSelectedName);
            if (resultModelSelectedName != null) {
                resultModelSelectedNameValue = (String) resultModelSelectedName.getValue();
            } else {
                resultModelSelectedNameValue = null;
            }
        } else {
            resultModelSelectedNameValue = null;
        }
        if (dirtyFlagsSelectedName != 0L) {
            TextViewBindingAdapter.setText(this.ShipName, resultModelSelectedNameValue);
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            this.itemList.setAdapter(fragmentItemAdapter);
        }
        if ((dirtyFlags & 0xa8L) != 0L) {
            this.icon.setVisibility(iconVisibility);
        }
        // At the end of every pass, whatever bits this binding had, each included binding applies
        // its own pending changes.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.footerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work if this binding or either included binding has work left.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 128L;
        }
        // Both included bindings are invalidated as well, before the single rebind request.
        this.headerBinding.invalidateAll();
        this.footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((TreasureFragment) variable);
        } else if (5 == variableId) {
            setViewModel((ShipStatusDefaults) variable);
        } else if (7 == variableId) {
            setResultModel((FleetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(TreasureFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public final boolean onChangeFooter(int fieldId) {
        // Each onChange method acts only on fieldId 0, a change to the whole observed object. It
        // sets that field's bit and returns true so the library requests a rebind; other ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeResultModelSelectedName(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ShipStatusDefaults viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is only in the icon mask 0xa8, so a new view model rereads just the enabled
            // flag.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setResultModel(FleetViewModel resultModel) {
        this.resultModel = resultModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same lifecycle owner so that their LiveData observations
        // follow it.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations in executeBindings: 1 selected name, 3 enabled. Ids 0
        // and 2 are the header and footer bindings, and any other id returns false.
        switch (localFieldId) {
            case 0: {
                ControlPanelBaseBinding binding = (ControlPanelBaseBinding) object;
                return onChangeHeader(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeResultModelSelectedName(fieldId);
            }
            case 2: {
                PlayerItemBinding binding = (PlayerItemBinding) object;
                return onChangeFooter(fieldId);
            }
            case 3: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelEnabled(fieldId);
            }
            default:
                return false;
        }
    }
}
