/*
 * Binds a person panel (icon, right icon, title and subtitle views inherited from InfoListBinding)
 * to six LiveData values of a StatusViewModel, and routes clicks on both icons to a
 * BaseUnitFragment. State lives in mDirtyFlags: LiveData callbacks and the setter OR bits into it
 * under the object lock and request a rebind. executeBindings later snapshots and clears the
 * flags, re-reads only the values whose bits are set, and pushes them into the views. Bits 0x1 to
 * 0x20 track LiveData slots 0 to 5, 0x80 the list view model, and 0x100 a full invalidation.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.base.BaseUnitFragment;
import app.core.ui.screens.status.StatusViewModel;
import com.selralix.pirates2.R;

public class PersonPanelBinding extends InfoListBinding {
    /**
     * The layout has no includes, so null is handed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two views by id to slots 5 and 6 of the seven-slot bindings array; the remaining slots
     * are found through tags that mapBindings reads from the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.PersonPix, 5);
        sViewsWithIds.put(R.id.PersonIcons, 6);
    }

    // shared by the icon and the right icon
    public PersonPanelBinding.ClickListener mShowDescriptionListener;
    /**
     * Starts at -1 (every bit set) until the constructor's invalidateAll overwrites it with 0x100.
     */
    public long mDirtyFlags = -1;

    public PersonPanelBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns seven views, indexed by the slot numbers the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PersonPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count: one observer slot for each LiveData registered in
        // executeBindings, matching localFieldId 0 to 5 in onFieldChange. Slot 0 is the root
        // ConstraintLayout, and slots 5 and 6 are the views mapped by id in the static block.
        super(bindingComponent, root, 6, (ImageView) bindings[2], (TextView) bindings[4], (RecyclerView) bindings[6],
                (TextView) bindings[3], (ConstraintLayout) bindings[0], (ImageView) bindings[5], (ImageView) bindings[1]);
        // Clears the tags mapBindings matched, so they don't stay on the views after binding.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout.setTag(null);
        this.rightIcon.setTag(null);
        // invalidateAll then marks everything dirty and schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x100 is in every mask executeBindings
                // tests (0x181, 0x182, 0x184, 0x188, 0x190, 0x1a0 and the listener mask 0x140), so
                // this one bit refreshes all six values and the click listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks only this binding's own flags, since the layout has no included bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListViewModel(StatusViewModel ListViewModel) {
        // The field is written before the dirty bit, so the pass that requestRebind starts reads
        // the new model. Bit 0x80 is in all six value masks, so every LiveData is re-read and
        // re-registered against the new model. It is not in 0x140, so the click listener is not
        // rebuilt by this call.
        this.mListViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so case n answers the n-th
     * LiveData read in executeBindings. For example, slot 3 is getName, whose value ends up in
     * subtitleView. An id outside 0 to 5 returns false and schedules nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the casts check the type of the changed object
        switch (localFieldId) {
            case 0 : {
                MutableLiveData itemText = (MutableLiveData) object;
                return onChangeName(fieldId);
            }
            case 1 : {
                MutableLiveData portraitName = (MutableLiveData) object;
                return onChangeTitle(fieldId);
            }
            case 2 : {
                MutableLiveData descriptionText = (MutableLiveData) object;
                return onChangeDescription(fieldId);
            }
            case 3 : {
                MutableLiveData name = (MutableLiveData) object;
                return onChangeIcon(fieldId);
            }
            case 4 : {
                MutableLiveData itemImage = (MutableLiveData) object;
                return onChangeBitmap(fieldId);
            }
            case 5 : {
                MutableLiveData portraitImage = (MutableLiveData) object;
                return onChangePix(fieldId);
            }
        }
        return false;
    }
    /**
     * Each helper ORs the bit for its slot (slot n sets 1 shifted left by n, so slot 5 gives 0x20)
     * and returns true, so the base class schedules a rebind. Any fieldId other than 0 returns
     * false and leaves the flags unchanged.
     */
    public final boolean onChangeName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDescription(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBitmap(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePix(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so changes that arrive during this
        // pass set fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUnitFragment viewModel = mViewModel;
        StatusViewModel listViewModel = mListViewModel;
        // Of the bits this class sets, only 0x100 from invalidateAll falls in this mask, so a
        // listener refresh follows a full invalidation.
        long listenerFlags = dirtyFlags & 0x140L;
        PersonPanelBinding.ClickListener viewModelShowDescription = null;
        Bitmap viewModelIconImage = null;
        Bitmap viewModelPortraitImage = null;
        String viewModelDescriptionText = null;
        String viewModelPortraitName = null;
        String viewModelItemText = null;
        String viewModelName = null;

        // With a null viewModel the listener stays null, so both icons get a null click listener
        // below and any earlier one is removed.
        if (listenerFlags != 0 && viewModel != null) {
                // read viewModel::showDescription
                viewModelShowDescription = mShowDescriptionListener;
                // The listener is created on the first pass that has a view model and then reused.
                if (viewModelShowDescription == null) {
                    viewModelShowDescription = new PersonPanelBinding.ClickListener();
                    mShowDescriptionListener = viewModelShowDescription;
                }
                // Points the reused listener at the current view model instead of allocating a new
                // one on each pass.
                viewModelShowDescription.value = viewModel;
        }
        // 0x1bf is every tracked bit except 0x40, so this block is skipped when only 0x40 is
        // dirty.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // Worked example: an item-text change sets 0x1. Since 0x1 & 0x181 is nonzero this
            // block runs, while 0x1 & 0x182 is zero, so the portrait name is not re-read.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<String> listViewModelItemText = null;
                if (listViewModel != null) {
                    listViewModelItemText = listViewModel.getItemText();
                }
                // Registration runs even when the LiveData is null, which drops the observer a
                // previous model left on slot 0. A non-null LiveData is observed, so its later
                // changes reach onFieldChange as slot 0.
                updateLiveDataRegistration(0, listViewModelItemText);
                if (listViewModelItemText != null) {
                    viewModelItemText = listViewModelItemText.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<String> listViewModelPortraitName = null;
                if (listViewModel != null) {
                    listViewModelPortraitName = listViewModel.getPortraitName();
                }
                updateLiveDataRegistration(1, listViewModelPortraitName);
                if (listViewModelPortraitName != null) {
                    viewModelPortraitName = listViewModelPortraitName.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<String> listViewModelDescription = null;
                if (listViewModel != null) {
                    listViewModelDescription = listViewModel.getDescriptionText();
                }
                updateLiveDataRegistration(2, listViewModelDescription);
                if (listViewModelDescription != null) {
                    viewModelDescriptionText = listViewModelDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData<String> listViewModelName = null;
                if (listViewModel != null) {
                    listViewModelName = listViewModel.getName();
                }
                updateLiveDataRegistration(3, listViewModelName);
                if (listViewModelName != null) {
                    viewModelName = listViewModelName.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<Bitmap> listViewModelBitmap = null;
                if (listViewModel != null) {
                    listViewModelBitmap = listViewModel.getItemImage();
                }
                updateLiveDataRegistration(4, listViewModelBitmap);
                if (listViewModelBitmap != null) {
                    viewModelIconImage = listViewModelBitmap.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Bitmap> listViewModelPortrait = null;
                if (listViewModel != null) {
                    listViewModelPortrait = listViewModel.getPortraitImage();
                }
                updateLiveDataRegistration(5, listViewModelPortrait);
                if (listViewModelPortrait != null) {
                    viewModelPortraitImage = listViewModelPortrait.getValue();
                }
            }
        }

        // Content descriptions are set only when getBuildSdkInt reports at least 4; a null text is
        // passed on unchanged.
        if ((dirtyFlags & 0x181L) != 0 && getBuildSdkInt() >= 4) {
            this.iconView.setContentDescription(viewModelItemText);
        }
        if (listenerFlags != 0) {
            // One listener instance serves both icons, so a click on either one calls
            // showDescription with the view that was clicked.
            this.iconView.setOnClickListener(viewModelShowDescription);
            this.rightIcon.setOnClickListener(viewModelShowDescription);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.iconView.setImageBitmap(viewModelIconImage);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // titleView shows the value of getDescriptionText, and subtitleView the value of
            // getName.
            TextViewBindingAdapter.setText(this.titleView, viewModelDescriptionText);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelName);
        }
        if ((dirtyFlags & 0x182L) != 0 && getBuildSdkInt() >= 4) {
            this.rightIcon.setContentDescription(viewModelPortraitName);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.rightIcon.setImageBitmap(viewModelPortraitImage);
        }
    }
    /**
     * Forwards each click to value.showDescription. executeBindings assigns value in the same pass
     * that attaches the listener.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        public BaseUnitFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDescription(arg0);
        }
    }
}
