/*
 * Binds a story screen whose root holds a RecyclerView, two ImageViews and included header and
 * footer panels. The list's adapter comes from StoryFragment, and the list and images show or hide
 * according to three Boolean LiveData of StoryViewModel. Setters and change callbacks OR bits into
 * mDirtyFlags and request a rebind; executeBindings snapshots the bits, re-reads the affected
 * values, applies them and then runs the includes. Bits 0x1 to 0x10 mirror local fields 0 to 4,
 * 0x20 the fragment, 0x40 the view model and 0x80 a full invalidation. Invalidation, pending
 * checks and the lifecycle owner are also passed on to the two includes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.MutableLiveData;

import app.ui.status.dialog.StoryViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.story.StoryFragment;

public class StoryFragmentBinding2 extends StoryFragmentBinding {
    /**
     * Eight slots, the same count handed to mapBindings in the public constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header and footer includes sit inside the root (slot 0) and fill slots 4 and 5,
        // which the private constructor casts to ControlPanelBaseBinding and PlayerItemBinding.
        sIncludes.setIncludes(0, new String[] {"panel_header", "panel_footer"}, new int[] {4, 5},
                new int[] {R.layout.panel_header, R.layout.panel_footer});
        // Maps two views by id to slots 6 and 7, which the constructor passes on as the
        // LinearLayout and the plain View.
        sViewsWithIds.put(R.id.layout_story, 6);
        sViewsWithIds.put(R.id.guideline, 7);
    }

    /**
     * Starts at -1 until the constructor's invalidateAll replaces it with 0x80.
     */
    public long mDirtyFlags = -1;

    /**
     * The root ConstraintLayout from slot 0 is kept in this class rather than passed to the
     * superclass.
     */
    public final ConstraintLayout rootLayout;

    public StoryFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StoryFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, matching localFieldId 0 to 4 in onFieldChange. Slots 1,
        // 2 and 3 hold an ImageView, the RecyclerView and another ImageView, and the superclass
        // constructor decides which field each becomes.
        super(bindingComponent, root, 5, (PlayerItemBinding) bindings[5], (View) bindings[7], (ControlPanelBaseBinding) bindings[4],
                (ImageView) bindings[3], (ImageView) bindings[1], (LinearLayout) bindings[6], (RecyclerView) bindings[2]);
        // Clears the tags mapBindings matched on the views this binding updates.
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.storyList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is in every mask executeBindings tests (0xa0, 0xc2, 0xc4, 0xd0), so a
                // full invalidation refreshes the adapter and all three visibilities. The includes
                // keep their own flags, so they are invalidated separately.
                mDirtyFlags = 0x80L;
        }
        controlPanelBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, because executeBindings runs the includes
        // too.
        if (controlPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only ids 2 and 5 are handled. Any other id returns false so the caller can tell the variable
     * was not taken, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((StoryFragment) variable);
        }
        else if (5 == variableId) {
            setStoryViewModel((StoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(StoryFragment Fragment) {
        // Bit 0x20 is only in the 0xa0 mask, so a new fragment re-reads the adapter and leaves the
        // LiveData visibilities alone.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setStoryViewModel(StoryViewModel StoryViewModel) {
        // Bit 0x40 is in 0xc2, 0xc4 and 0xd0, so all three LiveData are re-registered against the
        // new model. It is not in 0xa0, so the adapter is kept.
        this.mStoryViewModel = StoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Forwarded so the includes observe their LiveData under the same owner as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        controlPanelBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Cases 0 and 3 receive the included bindings. The others receive the LiveData slots
     * registered in executeBindings: 1 is tutorialEnabled, 2 is storyDone and 4 is the value from
     * getStoryRead. Unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the casts check the type of the changed object
        switch (localFieldId) {
            case 0 : {
                ControlPanelBaseBinding header = (ControlPanelBaseBinding) object;
                return onChangeHeaderModel(fieldId);
            }
            case 1 : {
                MutableLiveData tutorialEnabled = (MutableLiveData) object;
                return onChangeBodyModel(fieldId);
            }
            case 2 : {
                MutableLiveData storyDone = (MutableLiveData) object;
                return onChangeFooterModel(fieldId);
            }
            case 3 : {
                PlayerItemBinding footer = (PlayerItemBinding) object;
                return onChangeCargoPanel(fieldId);
            }
            case 4 : {
                MutableLiveData eventsDone = (MutableLiveData) object;
                return onChangeListModel(fieldId);
            }
        }
        return false;
    }
    /**
     * Each helper ORs its slot's bit (slot n sets 1 shifted left by n, so slot 4 gives 0x10) and
     * returns true so a rebind is scheduled; any other fieldId returns false.
     */
    public final boolean onChangeHeaderModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBodyModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFooterModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCargoPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeListModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear happen under the lock, so updates that arrive during the pass set new
        // bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int flagVisibilityStory = 0;
        int mLeftIconVisibility = 0;
        int mRightIconVisibility = 0;
        boolean adapter = false;
        StoryFragment fragment = mFragment;
        LiveData<Boolean> tutorialEnabled = null;
        LiveData<Boolean> storyDone = null;
        Boolean mStoryDone = null;
        StoryFragment.PersonAdapter mFragmentStoryAdapter = null;
        StoryViewModel storyViewModel = mStoryViewModel;
        Boolean storyViewModelTutorialEnabled = null;

        // The adapter is read only when the fragment bit or a full invalidation is pending; a null
        // fragment gives the list a null adapter.
        if ((dirtyFlags & 0xa0L) != 0) {

                if (fragment != null) {
                    // read fragment.storyAdapter
                    mFragmentStoryAdapter = fragment.adapter();
                }
        }
        // 0xd6 is the union of the three LiveData masks below, so a change to the fragment alone
        // skips this whole block.
        if ((dirtyFlags & 0xd6L) != 0) {

            if((dirtyFlags & 0xc2L) != 0) {

                    if (storyViewModel != null) {
                        // read storyViewModel.tutorialEnabled
                        tutorialEnabled = storyViewModel.getTutorialEnabled();
                    }
                // Registers slot 1 even when the value is null, which drops any observer left on a
                // previous model's LiveData.
                updateLiveDataRegistration(1, tutorialEnabled);


                    if (tutorialEnabled != null) {
                        storyViewModelTutorialEnabled = tutorialEnabled.getValue();
                    }

                // safeUnbox turns a null or unset value into false, so the image stays hidden
                // until the LiveData holds true. For example, true gives 0 (View.VISIBLE) and null
                // gives 8 (View.GONE).
                adapter = safeUnbox(storyViewModelTutorialEnabled);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(adapter) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    mRightIconVisibility = adapter ? 0 : 8;
            }


            if((dirtyFlags & 0xc4L) != 0) {

                    if (storyViewModel != null) {
                        // read storyViewModel.storyDone
                        storyDone = storyViewModel.getStoryDone();
                    }
                updateLiveDataRegistration(2, storyDone);


                    if (storyDone != null) {
                        mStoryDone = storyDone.getValue();
                    }

                // adapter is reused for each Boolean; each block assigns it before reading it, so
                // the blocks don't affect one another.
                adapter = safeUnbox(mStoryDone);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(adapter) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    mLeftIconVisibility = adapter ? 0 : 8;
            }
            if((dirtyFlags & 0xd0L) != 0) {

                    // Reuses the locals storyDone and mStoryDone. The second block's result has
                    // already become mLeftIconVisibility, so only that int carries over.
                    if (storyViewModel != null) {
                        // read storyViewModel.eventsDone
                        storyDone = storyViewModel.getStoryRead();
                    }
                updateLiveDataRegistration(4, storyDone);


                    if (storyDone != null) {
                        mStoryDone = storyDone.getValue();
                    }

                adapter = safeUnbox(mStoryDone);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(adapter) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    flagVisibilityStory = adapter ? 0 : 8;
            }
        }
        // Each view is touched only when its mask matches. leftImage follows the getStoryRead
        // value, rightImage follows tutorialEnabled, and the list's visibility follows storyDone.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.leftImage.setVisibility(flagVisibilityStory);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.rightImage.setVisibility(mRightIconVisibility);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.storyList.setAdapter(mFragmentStoryAdapter);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.storyList.setVisibility(mLeftIconVisibility);
        }
        // The includes run their own pending bindings after this binding's views have been
        // updated.
        executeBindingsOn(controlPanelBinding);
        executeBindingsOn(headerBinding);
    }
}
