/*
 * Concrete binding for the items screen that turns three variables and four LiveData sources into
 * view state. Each setter or LiveData change ORs a bit into mDirtyFlags and schedules a rebind.
 * executeBindings then snapshots and clears the bits, updates only the views whose bit masks
 * intersect them, and finally runs the two included panel bindings. Clicks on the header and
 * footer containers come back through handleClick and switch the fragment's select mode.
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

import app.ui.listener.ClickListener;
import app.ui.base.BaseUnitFragment;
import app.ui.base.StatusViewModel;
import app.cargo.FleetViewModel;
import app.ui.crew.CrewSummaryScreen;
import app.item.CrewGroup;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.ItemsFragment;

public class ItemsFragmentBindingImpl extends ItemsFragmentBinding implements ClickListener.ClickTarget {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout root (slot 0) includes panel_header and panel_footer, whose bindings land in
        // slots 7 and 8 of the ten-slot array. The guideline's id maps to slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"panel_header", "panel_footer"},
                new int[] {7, 8},
                new int[] {R.layout.panel_header,
                        R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 9);
    }

    // views
    public final ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback1;
    /**
     * Created once in the constructor with ids 1 and 2, the cases handleClick switches on;
     * executeBindings attaches them to the header and footer layouts.
     */
    public final View.OnClickListener mCallback2;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ItemsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a ten-element array with the layout's views and included bindings,
        // which the private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are reserved, matching cases 0 to 5 in onFieldChange. Slot 4
        // becomes OppName and slot 2 becomes ShipName.
        super(bindingComponent, root, 6,
                (TextView) bindings[4],
                (TextView) bindings[2],
                (RecyclerView) bindings[5],
                (PlayerItemBinding) bindings[8]
                ,
                (Guideline) bindings[9]
                ,
                (ControlPanelBaseBinding) bindings[7]
                ,
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[1]
                ,
                (ConstraintLayout) bindings[3]
                );
        // Clears the tags mapBindings used to locate these views.
        this.OppName.setTag(null);
        this.ShipName.setTag(null);
        this.recyclerView.setTag(null);
        this.iconView.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.footerLayout.setTag(null);
        // Stores this binding on the root view under the data-binding tag id, so it can later be
        // looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // Replaces the initial -1 flags with a single full-rebind bit, so the first
        // executeBindings updates every view.
        invalidateAll();
    }

    /**
     * Sets only 0x200, and every mask tested in executeBindings includes 0x200, so the next pass
     * rebinds everything. The included panels are invalidated too before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 512;
        }
        panelHeader.invalidateAll();
        panelFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has dirty bits or either included panel still has pending work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (panelHeader.hasPendingBindings()) {
            return true;
        }
        if (panelFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores its variable, sets its own bit under the lock, notifies property
     * observers and requests a rebind. Views change only on the next executeBindings. The fragment
     * bit 0x40 affects the adapter (mask 0x240); clicks read the field directly.
     */
    @Override
    public void setFragment(ItemsFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x80 feeds mask 0x2a0, which re-reads the enabled LiveData and updates the icon's
     * visibility.
     */
    @Override
    public void setViewModel(CrewSummaryScreen ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x100 is in masks 0x302, 0x308 and 0x310, so a new list view model refreshes both texts
     * and the footer visibility.
     */
    @Override
    public void setListViewModel(FleetViewModel ListViewModel) {
        this.listViewModel = ListViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included panels so their LiveData observation follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.panelHeader.setLifecycleOwner(lifecycleOwner);
        this.panelFooter.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration. Returning true makes
     * the base class schedule a rebind; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeaderPanel(fieldId);
            case 1:
                return onChangeItemsTitle(fieldId);
            case 2:
                return onChangeFooterPanel(fieldId);
            case 3:
                return onChangeItemsSelected(fieldId);
            case 4:
                return onChangeItemsSubtitle(fieldId);
            case 5:
                return onChangeViewModelEnabled(fieldId);
        }
        return false;
    }

    /**
     * Each helper reacts only to fieldId 0, setting one bit that the matching masks in
     * executeBindings test.
     */
    public final boolean onChangeHeaderPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemsTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFooterPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemsSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemsSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemsFragment fragment1 = fragment;
        StatusViewModel viewModel1 = viewModel;
        FleetViewModel listViewModel1 = listViewModel;
        ItemsFragment.ItemAdapter itemAdapter =
                (dirtyFlags & 0x240L) != 0 && fragment1 != null ? fragment1.getItemAdapter() : null;
        // 0x2a0 combines the full-rebind bit, the viewModel bit and the enabled LiveData bit.
        long viewModelEnabledDirty = dirtyFlags & 0x2a0L;
        int footerLayoutVisibility = 0;
        int iconViewVisibility;
        if (viewModelEnabledDirty != 0) {
            LiveData<Boolean> viewModelEnabled = null;
            if (viewModel1 != null) {
                viewModelEnabled = viewModel1.getEnabled();
            }
            // Registering under slot 5 routes later value changes to onChangeViewModelEnabled;
            // passing null drops any earlier registration in that slot.
            updateLiveDataRegistration(5, viewModelEnabled);
            // safeUnbox turns a null Boolean into false, so a missing view model or unset value
            // gives GONE for the icon.
            boolean viewModelEnabledValue = safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            if (viewModelEnabledDirty != 0) {
                dirtyFlags |= viewModelEnabledValue ? 0x800L : 0x400L;
            }
            // hidden while the view model is disabled
            iconViewVisibility = viewModelEnabledValue ? View.VISIBLE : View.GONE;
        } else {
            iconViewVisibility = 0;
        }
        String itemsTitleValue = null;
        String itemsSubtitleValue = null;
        // 0x31a is the union of the full-rebind bit, the listViewModel bit and the three list
        // LiveData bits, so one test skips all three blocks when none changed.
        if ((dirtyFlags & 0x31aL) != 0) {
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<String> itemsTitle = null;
                if (listViewModel1 != null) {
                    itemsTitle = listViewModel1.getSelectedName();
                }
                updateLiveDataRegistration(1, itemsTitle);
                if (itemsTitle != null) {
                    itemsTitleValue = itemsTitle.getValue();
                }
            }
            long itemsSelectedDirty = dirtyFlags & 0x308L;
            if (itemsSelectedDirty != 0) {
                LiveData<CrewGroup> itemsSelected = null;
                if (listViewModel1 != null) {
                    itemsSelected = listViewModel1.getSelected();
                }
                updateLiveDataRegistration(3, itemsSelected);
                // Both a missing LiveData and a null value count as nothing selected, which hides
                // the footer.
                boolean nothingSelected = (itemsSelected != null ? itemsSelected.getValue() : null) == null;
                if (itemsSelectedDirty != 0) {
                    dirtyFlags |= nothingSelected ? 0x2000L : 0x1000L;
                }
                footerLayoutVisibility = nothingSelected ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<String> itemsSubtitle = null;
                if (listViewModel1 != null) {
                    itemsSubtitle = listViewModel1.getOpposedName();
                }
                updateLiveDataRegistration(4, itemsSubtitle);
                if (itemsSubtitle != null) {
                    itemsSubtitleValue = itemsSubtitle.getValue();
                }
            }
        }

        // Example: after only setListViewModel the flags are 0x100, so OppName, ShipName and the
        // footer visibility update, while the adapter, icon and click listeners are left alone.
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.OppName, itemsSubtitleValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.ShipName, itemsTitleValue);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.recyclerView.setAdapter(itemAdapter);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            this.iconView.setVisibility(iconViewVisibility);
        }
        // The listener objects never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {
            this.headerLayout.setOnClickListener(mCallback1);
            this.footerLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        // The included panels bind after this binding's own views.
        executeBindingsOn(this.panelHeader);
        executeBindingsOn(this.panelFooter);
    }

    /**
     * Callback 1 (header tap) sets select mode 0 and callback 2 (footer tap) sets mode 1. The
     * fragment is read at click time, so a null fragment makes the tap do nothing.
     */
    @Override
    public final void handleClick(int callbackId, View callbackArg_0) {
        switch(callbackId) {
            case 2: {
                // fragment != null
                boolean fragmentJavaLangObjectNull2 = false;
                // fragment
                BaseUnitFragment fragment2 = this.fragment;

                fragmentJavaLangObjectNull2 = (fragment2) != (null);
                if (fragmentJavaLangObjectNull2) {
                    fragment2.setSelectMode(1);
                }
                break;
            }
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull1 = false;
                // fragment
                BaseUnitFragment fragment1 = this.fragment;

                fragmentJavaLangObjectNull1 = (fragment1) != (null);
                if (fragmentJavaLangObjectNull1) {
                    fragment1.setSelectMode(0);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): HeaderPanel
        flag 1 (0x2L): ItemsTitle
        flag 2 (0x4L): FooterPanel
        flag 3 (0x8L): ItemsSelected
        flag 4 (0x10L): ItemsSubtitle
        flag 5 (0x20L): ViewModelEnabled
        flag 6 (0x40L): fragment
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): listViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
