/*
 * Concrete binding for the select-character dialog: it pulls the views out of the inflated layout
 * and keeps two ObservableField strings from the bound SelectCharacterHelper on screen. Changes
 * set a dirty bit under the instance lock and request a rebind. executeBindings later reads and
 * clears all bits at once and updates only the views whose bits are set. Listener slot 0 tracks
 * the helper's getNameList field, shown in secondText, and slot 1 tracks getCrewList, shown in
 * firstText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.R;

import app.ui.crew.SelectCharacterHelper;

public class SelectCharacterDialogBindingImpl extends SelectCharacterDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Views that have ids but no bound expression get indices 3 and 4 in the bindings array;
        // indices 1 and 2 are the bound text views and 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.SelectBtnCancel, 3);
        viewsWithIds.put(R.id.SelectList, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public SelectCharacterDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private SelectCharacterDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable listener slots, one per ObservableField this binding
        // watches.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        // Clears the binding tags that mapBindings used to locate these views.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is inside both masks 0xd and 0xe, so it forces every branch; it also
                // replaces the all-ones initial value of mDirtyFlags.
                mDirtyFlags = 0x8L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle(fieldId);
            case 1 :
                return onChangeViewModelSubtitle(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(int fieldId) {
        // fieldId 0 means the whole field changed, so the title bit is set and true tells the
        // runtime a rebind is needed; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving while views are
            // being written sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectCharacterHelper viewModel = mViewModel;
        java.lang.String viewModelTitleValue = null;
        ObservableField viewModelSubtitle = null;
        ObservableField viewModelTitle = null;
        java.lang.String viewModelSubtitleValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is the title bit, the helper bit and the full-invalidate bit; after
                // invalidateAll the flags are 0x8, 0x8 & 0xd is non-zero, so the title is read.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getNameList();
                        }
                        // Re-points listener slot 0 to the current field, or releases it when the
                        // helper is null, so later changes arrive in onFieldChange with
                        // localFieldId 0.
                        updateRegistration(0, viewModelTitle);
                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleValue = (java.lang.String) viewModelTitle.get();
                        }
                    }
                    if ((dirtyFlags & 0xeL) != 0) {
                            if (viewModel != null) {
                                // read viewModel.subtitle
                                viewModelSubtitle = viewModel.getCrewList();
                            }
                            updateRegistration(1, viewModelSubtitle);
                        if (viewModelSubtitle != null) {
                                // read viewModel.subtitle.get()
                                viewModelSubtitleValue = (java.lang.String) viewModelSubtitle.get();
                            }
                        }
                    }

        if ((dirtyFlags & 0xeL) != 0) {
                TextViewBindingAdapter.setText(this.firstText, viewModelSubtitleValue);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                TextViewBindingAdapter.setText(this.secondText, viewModelTitleValue);
            }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
