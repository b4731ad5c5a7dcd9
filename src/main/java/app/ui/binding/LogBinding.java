/*
 * Binds the adapters of two RecyclerViews and the visibility of five views on a log screen to a
 * LogFragment and to three Boolean LiveData flags of a StatusLogViewModel, and drives two included
 * panel bindings. mDirtyFlags records what changed: 0x20 a new fragment, 0x40 a new view model,
 * 0x80 a full refresh, and 0x2, 0x4 and 0x10 the item, title and icon flags, observed under local
 * ids 1, 2 and 4. executeBindings takes and clears the flags, fetches adapters only for a new
 * fragment or a refresh, turns each flag into one or two visibilities, then runs the included
 * bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.ui.status.StatusLogViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.LogFragment;

/**
 * The view fields, mFragment and mLogViewModel live in LogFragmentBinding; this class tracks what
 * changed and applies adapters and visibilities.
 */
public class LogBinding extends LogFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mRoot;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80. Bits
     * 0x1 and 0x8 belong to the included bindings at ids 0 and 3; the rest are listed with the
     * class. It is only touched under synchronized (this).
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 0 is the root, into which panel_header is included at slot 6 and panel_footer at
        // slot 7; the parallel arrays must keep the same order.
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{6, 7}, new int[]{R.layout.panel_header, R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        // StatusTitle is found by id into slot 8 and is never written by executeBindings.
        sViewsWithIds.put(R.id.StatusTitle, 8);
    }

    public LogBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree once and returns nine entries, with child bindings in slots 6
        // and 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable ids: 1, 2 and 4 are the LiveData flags, 0 and 3 the
        // included bindings. Each cast must match the superclass constructor parameter in the same
        // position.
        super(bindingComponent, root, 5
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[8]
                , (PlayerItemBinding) bindings[7]
                , (ControlPanelBaseBinding) bindings[6]
                , (ImageView) bindings[5]
        );
        // Clears each bound view's tag now that mapBindings has placed the view in its slot.
        this.logList.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        this.filterList.setTag(null);
        this.iconView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Lets a lookup from the root view find this binding; the first full pass is then
        // scheduled.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a change during the pass starts a
            // new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into locals; either field may be null.
        LogFragment fragment = this.mFragment;
        int logViewModelItemVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLETOInt0x8 = 0;
        int iconVisibility = 0;
        LogFragment.LogTextAdapter fragmentLogAdapter = null;
        LogFragment.LogEntryAdapter fragmentItemAdapter = null;
        int logViewModelItemVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE = 0;
        StatusLogViewModel logViewModel = this.mLogViewModel;
        int logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleBViewVISIBLETOInt0x8 = 0;
        int logViewModelTitleVisibleBViewVISIBLE = 0;
        int logViewModelItemVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE = 0;
        int logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleBViewVISIBLE = 0;
        int logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE = 0;

        // 0xa0 is a new fragment plus a full refresh. With a null fragment both adapters stay null
        // and the lists are given null adapters.
        if ((dirtyFlags & 0xa0L) != 0) {


            if (fragment != null) {
                // read fragment.LogAdapter
                fragmentLogAdapter = fragment.getLogAdapter();
                // read fragment.ItemAdapter
                fragmentItemAdapter = fragment.getItemAdapter();
            }
        }
        // 0xd6 joins the full refresh, a new view model and the three flag bits; a new fragment
        // alone (0x20) does not re-read the flags.
        if ((dirtyFlags & 0xd6L) != 0) {


            // ItemVisible drives an opposite pair: true leaves countView GONE and filterList
            // VISIBLE; false or null, which safeUnbox turns into false, does the reverse.
            if ((dirtyFlags & 0xc2L) != 0) {

                LiveData<Boolean> logViewModelItemVisible = null;
                if (logViewModel != null) {
                    logViewModelItemVisible = logViewModel.getItemVisible();
                }
                // Registers the flag under id 1 so its changes reach onChangeLiveData1; null stops
                // observing.
                updateLiveDataRegistration(1, (LiveData<?>) logViewModelItemVisible);


                boolean logViewModelItemVisibleGetValue = ViewDataBinding.safeUnbox(logViewModelItemVisible != null ? logViewModelItemVisible.getValue() : null);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (logViewModelItemVisibleGetValue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    }
                }


                // read logViewModel.ItemVisible ? View.GONE : View.VISIBLE
                logViewModelItemVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE = ((logViewModelItemVisibleGetValue) ? (View.GONE) : (View.VISIBLE));
                // read logViewModel.ItemVisible ? View.VISIBLE : View.GONE
                logViewModelItemVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE = ((logViewModelItemVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // TitleVisible works the same way: true shows logList and hides titleView; false or
            // null hides logList and shows titleView.
            if ((dirtyFlags & 0xc4L) != 0) {

                LiveData<Boolean> logViewModelTitleVisible = null;
                if (logViewModel != null) {
                    logViewModelTitleVisible = logViewModel.getTitleVisible();
                }
                updateLiveDataRegistration(2, (LiveData<?>) logViewModelTitleVisible);


                boolean logViewModelTitleVisibleGetValue = ViewDataBinding.safeUnbox(logViewModelTitleVisible != null ? logViewModelTitleVisible.getValue() : null);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (logViewModelTitleVisibleGetValue) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }


                // read logViewModel.TitleVisible ? View.VISIBLE : View.GONE
                logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleBViewVISIBLE = ((logViewModelTitleVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
                // read logViewModel.TitleVisible ? View.GONE : View.VISIBLE
                logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE = ((logViewModelTitleVisibleGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            // IconVisible true gives iconView VISIBLE; false or null gives GONE.
            if ((dirtyFlags & 0xd0L) != 0) {

                LiveData<Boolean> logViewModelIconVisible = null;
                if (logViewModel != null) {
                    logViewModelIconVisible = logViewModel.getIconVisible();
                }
                updateLiveDataRegistration(4, (LiveData<?>) logViewModelIconVisible);


                boolean logViewModelIconVisibleGetValue = ViewDataBinding.safeUnbox(logViewModelIconVisible != null ? logViewModelIconVisible.getValue() : null);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (logViewModelIconVisibleGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read logViewModel.IconVisible ? View.VISIBLE : View.GONE
                logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleBViewVISIBLETOInt0x8 = ((logViewModelIconVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Both adapters are replaced together; with a null fragment each list is left without an
        // adapter.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.logList.setAdapter(fragmentLogAdapter);
            this.filterList.setAdapter(fragmentItemAdapter);
        }
        // Each guard repeats the mask of the block that computed its values, so no view gets the
        // default 0, which equals View.VISIBLE, without its flag having been read.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.logList.setVisibility(logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleBViewVISIBLE);
            this.titleView.setVisibility(logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.countView.setVisibility(logViewModelItemVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE);
            this.filterList.setVisibility(logViewModelItemVisibleAViewGONELogViewModelTitleVisibleAViewGONELogViewModelItemVisibleBViewVISIBLE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.iconView.setVisibility(logViewModelTitleVisibleAViewGONELogViewModelTitleVisibleBViewVISIBLETOInt0x8);
        }
        // Included bindings run after this layout's views and act only on their own pending work.
        executeBindingsOn(controlPanelBinding);
        executeBindingsOn(headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work when any own bit is set or either included binding has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (controlPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x80 lies in 0xa0, in 0xd6 and in every inner mask, so it
            // alone refreshes everything.
            mDirtyFlags = 0x80L;
        }
        controlPanelBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used at registration; a true return marks this binding for a
        // rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0: {
                ControlPanelBaseBinding binding = (ControlPanelBaseBinding) object;
                // Id 0 holds the ControlPanelBaseBinding and sets bit 0x1 through
                // onChangeHeaderBinding; that bit is outside every mask in executeBindings, so it
                // only causes a pass that forwards to the included bindings.
                return onChangeHeaderBinding(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData1(fieldId);
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData2(fieldId);
            }
            case 3: {
                PlayerItemBinding binding = (PlayerItemBinding) object;
                // Id 3 holds the PlayerItemBinding and sets 0x8, which is also outside every mask.
                return onChangeFooterBinding(fieldId);
            }
            case 4: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData4(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeLiveData1(int fieldId) {
        // LiveData changes arrive with field id 0; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHeaderBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFooterBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so both included bindings observe LiveData on the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        controlPanelBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFragment(LogFragment fragment) {
        // 0x20 is only in the 0xa0 mask, so a new fragment re-fetches both adapters but leaves all
        // visibilities as they are.
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // notify observers that the fragment property changed
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLogViewModel(StatusLogViewModel logViewModel) {
        // 0x40 is in 0xd6 and in every inner flag mask, so a new view model re-reads and
        // re-registers all three flags but leaves the adapters alone.
        this.mLogViewModel = logViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // notify observers that the view model property changed
        notifyPropertyChanged(5);
        super.requestRebind();
    }

}
