/*
 * Binds the crew screen layout to three variables: a fragment, a status view model and a fleet
 * result model. Setters and LiveData callbacks only set bits in mDirtyFlags under the object's
 * lock and ask for a rebind. executeBindings later snapshots and clears those bits, reads the
 * LiveData that each dirty group depends on, re-registers the observers, and writes text,
 * visibility, the list adapter and click listeners to the views. The included header and footer
 * bindings are invalidated, checked and executed together with this one. Clicks on the left and
 * right layouts come back through handleClick to switch the fragment's select mode.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.item.CrewGroup;
import app.ui.base.BaseUnitFragment;
import app.ui.crew.CrewDetailScreen;
import app.cargo.CrewAdapter;
import app.cargo.FleetViewModel;
import app.ui.base.StatusViewModel;
import app.ui.listener.ClickListener;

import com.selralix.pirates2.ui.force.CrewFragment;

public class CrewFragmentBindingImpl extends CrewFragmentBinding implements ClickListener.ClickTarget {

    /**
     * Describes the two included layouts and the one id-only view that mapBindings must locate;
     * together they fill slots of a 12-entry bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are 12 slots: 0 to 8 hold this layout's own views, 9 and 10 hold the includes, and
        // 11 holds the guideline.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both includes sit inside the root view (slot 0). panel_header binds into slot 9 and
        // panel_footer into slot 10, which matches the casts in the private constructor.
        sIncludes.setIncludes(0,
            new String[] {"panel_header", "panel_footer"},
            new int[] {9, 10},
            new int[] {com.selralix.pirates2.R.layout.panel_header,
                com.selralix.pirates2.R.layout.panel_footer});
        // The guideline is found by its id rather than by a binding tag, and is mapped into slot
        // 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selralix.pirates2.R.id.guideline, 11);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView labelText;
    public final android.widget.TextView detailText;
    public final android.view.View.OnClickListener secondClickListener;
    public final android.view.View.OnClickListener firstClickListener;
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view tree once and returns the 12-slot array that the private
     * constructor unpacks.
     */
    public CrewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CrewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the local field count, the observable slots 0 to 7 used by onFieldChange and
        // updateLiveDataRegistration. The other arguments are cast from fixed array slots, so the
        // slot layout and the parent constructor's parameter order must stay in step.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (PlayerItemBinding) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (ControlPanelBaseBinding) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // mapBindings only needed the view tags to find these views, so they are cleared once the
        // views are held.
        this.OppName.setTag(null);
        this.ShipName.setTag(null);
        this.crewList.setTag(null);
        this.iconImage.setTag(null);
        this.leftLayout.setTag(null);
        // The root layout (slot 0), labelText (slot 3) and detailText (slot 6) are held as fields
        // of this class rather than of the parent.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[3];
        this.labelText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[6];
        this.detailText.setTag(null);
        this.rightLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new app.ui.listener.ClickListener(this, 2);
        this.firstClickListener = new app.ui.listener.ClickListener(this, 1);
        // Sets the full-refresh bit, so the first executeBindings pass writes every view,
        // including the click listeners, which are only attached under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: any pending bits are replaced by 0x800, and every
                // view mask in executeBindings contains 0x800, so the next pass refreshes
                // everything.
                mDirtyFlags = 0x800L;
        }
        // The includes keep their own dirty state, so a full refresh must invalidate each of them
        // separately.
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or either include still has pending
     * bindings. The lock guards only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its generated id: 2 is the fragment, 5 the view model and 7 the result
     * model. Any other id returns false, so the caller knows this layout does not declare it. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((CrewFragment) variable);
        }
        else if (5 == variableId) {
            setViewModel((CrewDetailScreen) variable);
        }
        else if (7 == variableId) {
            setResultModel((FleetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its variable and sets its own dirty bit (0x100 fragment, 0x200 view
     * model, 0x400 result model). It then notifies the property id that setVariable uses and
     * schedules a rebind, so the views change only when executeBindings runs.
     */
    @Override
    public void setFragment(CrewFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(CrewDetailScreen ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setResultModel(FleetViewModel ResultModel) {
        this.resultModel = ResultModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner to both includes, so their LiveData observers follow the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an object registered under localFieldId changes. Each case maps its slot to one
     * dirty bit; for example, slot 6 (opposed name) maps to 0x40. A true return asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                {
                    ControlPanelBaseBinding headerBinding = (ControlPanelBaseBinding) object;
                    return onChangeHeaderBinding(fieldId);
                }
            case 1 :
                {
                    MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                    return onChangeLabelViewModel(fieldId);
                }
            case 2 :
                {
                    MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                    return onChangeNameViewModel(fieldId);
                }
            case 3 :
                {
                    MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                    return onChangeDetailViewModel(fieldId);
                }
            case 4 :
                {
                    PlayerItemBinding footerBinding = (PlayerItemBinding) object;
                    return onChangeFooterBinding(fieldId);
                }
            case 5 :
                {
                    MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                    return onChangeCrewViewModel(fieldId);
                }
            case 6 :
                {
                    MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                    return onChangeStatusViewModel(fieldId);
                }
            case 7 :
                {
                    MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                    return onChangeAlertViewModel(fieldId);
                }
        }
        return false;
    }
    public final boolean onChangeHeaderBinding(int fieldId) {
        // Only fieldId 0, the id for a change of the whole object, marks a bit; any other property
        // id is ignored and returns false. The same rule holds for every handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 1, which executeBindings registers with the selected name LiveData; bit 0x2 is
     * tested with mask 0xc02 to refresh ShipName.
     */
    public final boolean onChangeLabelViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 2, the selected detail LiveData; bit 0x4 drives labelText through mask 0xc04.
     */
    public final boolean onChangeNameViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 3, the opposed detail LiveData; bit 0x8 drives detailText through mask 0xc08.
     */
    public final boolean onChangeDetailViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFooterBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 5, the opposed group LiveData; bit 0x20 drives the visibility of rightLayout
     * through mask 0xc20.
     */
    public final boolean onChangeCrewViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 6, the opposed name LiveData; bit 0x40 drives OppName through mask 0xc40.
     */
    public final boolean onChangeStatusViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves slot 7, the status-enabled LiveData; bit 0x80 drives the visibility of iconImage
     * through mask 0xa80.
     */
    public final boolean onChangeAlertViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each view group has a mask made of its own LiveData bit, the bit of the variable it reads
     * through, and 0x800. A group is recomputed only when its data changed, its source variable
     * was replaced, or everything was invalidated; all other views keep their current state.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CrewFragment fragment = this.fragment;
        StatusViewModel viewModel = this.viewModel;
        FleetViewModel resultModel = this.resultModel;
        CrewAdapter fragmentCrewAdapter = null;
        int viewModelStatusEnabledViewVISIBLEViewGONE = 0;
        int resultModelOpposedNullViewGONEViewVISIBLE = 0;
        String resultModelSelectedNameValue = null;
        String resultModelSelectedDetailValue = null;
        String resultModelOpposedDetailValue = null;
        String resultModelOpposedNameValue = null;

        // 0x900 is the fragment bit 0x100 plus 0x800. With no fragment set, the adapter stays null
        // and the list's adapter is set to null.
        if ((dirtyFlags & 0x900L) != 0) {
            if (fragment != null) {
                fragmentCrewAdapter = fragment.getCrewAdapter();
            }
        }
        // 0xa80 combines the status-enabled bit 0x80, the view model bit 0x200 and 0x800.
        if ((dirtyFlags & 0xa80L) != 0) {
            LiveData<Boolean> viewModelStatusEnabled = null;

                if (viewModel != null) {
                    // read viewModel.statusEnabled
                    viewModelStatusEnabled = viewModel.getEnabled();
                }
            // Re-registering slot 7 moves the observer to whatever LiveData the current view model
            // returns, and null drops the old observation. A null model or a null value unboxes to
            // false, so the icon gets View.GONE.
            updateLiveDataRegistration(7, viewModelStatusEnabled);

                    // read safeUnbox(viewModel.statusEnabled.getValue())
                    boolean viewModelStatusEnabledValue = ViewDataBinding.safeUnbox(viewModelStatusEnabled != null ? viewModelStatusEnabled.getValue() : null);
                if((dirtyFlags & 0xa80L) != 0) {
                    if(viewModelStatusEnabledValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read safeUnbox(viewModel.statusEnabled.getValue()) ? View.VISIBLE : View.GONE
                    viewModelStatusEnabledViewVISIBLEViewGONE = ((viewModelStatusEnabledValue) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xc6e gathers every result-model group: bits 0x2, 0x4, 0x8, 0x20 and 0x40, plus 0x400
        // and 0x800. Each inner block ORs its own bit with 0xc00. Replacing the result model
        // (0x400) therefore refreshes all five groups, while a change to one LiveData, such as
        // opposed name (0x40), refreshes only that group.
        if ((dirtyFlags & 0xc6eL) != 0) {
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData<String> resultModelSelectedName = null;
                if (resultModel != null) {
                    resultModelSelectedName = resultModel.getSelectedName();
                }
                // Each group re-registers its LiveData in the slot that onFieldChange maps back to
                // the group's bit. With a null model or null LiveData, the value stays null and
                // the text view is given null.
                updateLiveDataRegistration(1, resultModelSelectedName);
                if (resultModelSelectedName != null) {
                    resultModelSelectedNameValue = resultModelSelectedName.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<String> resultModelSelectedDetail = null;
                if (resultModel != null) {
                    resultModelSelectedDetail = resultModel.getSelectedDetail();
                }
                updateLiveDataRegistration(2, resultModelSelectedDetail);
                if (resultModelSelectedDetail != null) {
                    resultModelSelectedDetailValue = resultModelSelectedDetail.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData<String> resultModelOpposedDetail = null;
                if (resultModel != null) {
                    resultModelOpposedDetail = resultModel.getOpposedDetail();
                }
                updateLiveDataRegistration(3, resultModelOpposedDetail);
                if (resultModelOpposedDetail != null) {
                    resultModelOpposedDetailValue = resultModelOpposedDetail.getValue();
                }
            }
            // rightLayout is shown only while the opposed group has a value. A null model, a null
            // LiveData or a null value each give View.GONE.
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveData<CrewGroup> resultModelOpposed = null;
                if (resultModel != null) {
                    resultModelOpposed = resultModel.getOpposed();
                }
                updateLiveDataRegistration(5, resultModelOpposed);

                // read (resultModel.opposed.getValue()) == (null)
                boolean resultModelOpposedNull = (resultModelOpposed != null ? resultModelOpposed.getValue() : null) == null;
                if((dirtyFlags & 0xc20L) != 0) {
                    if(resultModelOpposedNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read ((resultModel.opposed.getValue()) == (null)) ? View.GONE : View.VISIBLE
                resultModelOpposedNullViewGONEViewVISIBLE = resultModelOpposedNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<String> resultModelOpposedName = null;
                if (resultModel != null) {
                    resultModelOpposedName = resultModel.getOpposedName();
                }
                updateLiveDataRegistration(6, resultModelOpposedName);
                if (resultModelOpposedName != null) {
                    resultModelOpposedNameValue = resultModelOpposedName.getValue();
                }
            }
        }
        // Views are written only after all values are read, each under the same mask that computed
        // its value, so a group whose bits are clear keeps its current state.
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.OppName, resultModelOpposedNameValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.ShipName, resultModelSelectedNameValue);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.crewList.setAdapter(fragmentCrewAdapter);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            this.iconImage.setVisibility(viewModelStatusEnabledViewVISIBLEViewGONE);
        }
        // Click listeners are attached only on a full invalidation (0x800), which the constructor
        // triggers; the listener objects themselves are final.
        if ((dirtyFlags & 0x800L) != 0) {
            this.leftLayout.setOnClickListener(firstClickListener);
            this.rightLayout.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, resultModelSelectedDetailValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, resultModelOpposedDetailValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.rightLayout.setVisibility(resultModelOpposedNullViewGONEViewVISIBLE);
        }
        // The includes are brought up to date after this binding's own views.
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }

    // click source 1 selects mode 0, click source 2 selects mode 1
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // The fragment is read when the click happens, so a click before a fragment is set, or
        // after it is set to null, does nothing.
        if (sourceId == 1) {
            BaseUnitFragment fragment = this.fragment;
            if (fragment != null) {
                fragment.setSelectMode(0);
            }
        }
        else if (sourceId == 2) {
            BaseUnitFragment fragment = this.fragment;
            if (fragment != null) {
                fragment.setSelectMode(1);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): headerBinding
        flag 1 (0x2L): resultModel.selectedName
        flag 2 (0x4L): resultModel.selectedDetail
        flag 3 (0x8L): resultModel.opposedDetail
        flag 4 (0x10L): footerBinding
        flag 5 (0x20L): resultModel.opposed
        flag 6 (0x40L): resultModel.opposedName
        flag 7 (0x80L): viewModel.statusEnabled
        flag 8 (0x100L): fragment
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): resultModel
        flag 11 (0x800L): null
        flag 12 (0x1000L): safeUnbox(viewModel.statusEnabled.getValue()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): safeUnbox(viewModel.statusEnabled.getValue()) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): (resultModel.opposed.getValue()) == (null) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): (resultModel.opposed.getValue()) == (null) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
