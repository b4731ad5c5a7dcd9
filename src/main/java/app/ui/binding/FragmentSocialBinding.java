/*
 * Binds the social screen's spinner and second button to a SocialFragment and a
 * CreatureListViewModel, and rebinds three included panels (header, footer and person info) in the
 * same pass. Variable setters and LiveData callbacks set bits in mDirtyFlags. executeBindings
 * takes and clears those bits, reads the fragment's spinner listener and adapter plus the view
 * model's selected index and visible flag, and writes only the views whose masks match. Bits 0x1
 * to 0x10 belong to local fields 0 to 4, 0x20 to the fragment, 0x40 to the view model and 0x80 to
 * a full invalidate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.status.CreatureListViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.SocialFragment;
import com.selralix.pirates2.ui.util.SocialViewV;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentSocialBinding extends SocialFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds;
    // one bit per pending change; -1 marks everything dirty until the first rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;
    public final LinearLayout mboundView1;

    static {
        // The root at index 0 includes the header at 4 and the footer at 5; the linear layout at
        // index 1 includes the person info panel at 6.
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{4, 5}, new int[]{R.layout.panel_header, R.layout.panel_footer});
        sIncludes.setIncludes(1, new String[]{"panel_person_info"}, new int[]{6}, new int[]{R.layout.panel_person_info});
        sViewsWithIds = new SparseIntArray();
        // The social map and centre portrait have no expressions and are found by resource id at
        // indexes 7 and 8.
        sViewsWithIds.put(R.id.StatusSocialMap, 7);
        sViewsWithIds.put(R.id.StatusPortraitCenter, 8);
    }

    public FragmentSocialBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSocialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields, matching ids 0 to 4 in onFieldChange; the three included panel bindings
        // arrive as bindings[4], bindings[5] and bindings[6].
        super(bindingComponent, root, 5
                , (InfoListBinding) bindings[6]
                , (CircleImageView) bindings[8]
                , (SocialViewV) bindings[7]
                , (Spinner) bindings[2]
                , (PlayerItemBinding) bindings[5]
                , (ControlPanelBaseBinding) bindings[4]
                , (ImageView) bindings[3]
        );
        this.spinner.setTag(null);
        this.social2btn.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x80, which every mask in executeBindings contains, so the first pass writes the
        // spinner listener, the spinner position and the button visibility.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        SocialFragment fragment = mFragment;
        CreatureListViewModel viewModel = mViewModel;
        // 0xe4 is the selected index 0x4, fragment 0x20, view model 0x40 and full rebind 0x80,
        // meaning anything that can change the spinner's adapter or position.
        long spinnerDirtyFlags = dirtyFlags & 0xe4L;
        AdapterView.OnItemSelectedListener fragmentStatusListener;
        ArrayAdapter<?> fragmentStatusAdapter;
        if (spinnerDirtyFlags != 0L) {
            // The listener comes only from the fragment, so it is fetched only under 0xa0. On a
            // view-model-only change it stays null but is not applied, because the listener write
            // uses the same mask. The adapter is fetched on every spinner change, since the
            // position setter needs it too.
            fragmentStatusListener = (dirtyFlags & 0xa0L) != 0L && fragment != null ? fragment.getStatusListener() : null;
            fragmentStatusAdapter = fragment != null ? fragment.getStatusAdapter() : null;
        } else {
            fragmentStatusAdapter = null;
            fragmentStatusListener = null;
        }
        int viewModelSelectedIndexValue;
        int viewModelVisibleValueViewVISIBLEViewGONE;
        if ((dirtyFlags & 0xf4L) != 0L) {
            if (spinnerDirtyFlags != 0L) {
                LiveData<Integer> viewModelSelectedIndex;
                if (viewModel != null) {
                    viewModelSelectedIndex = viewModel.getSelectedIndex();
                } else {
                    viewModelSelectedIndex = null;
                }
                updateLiveDataRegistration(2, viewModelSelectedIndex);
                // A null view model, LiveData or value unboxes to 0, which selects the first item.
                viewModelSelectedIndexValue = ViewDataBinding.safeUnbox(viewModelSelectedIndex != null ? viewModelSelectedIndex.getValue() : null);
            } else {
                viewModelSelectedIndexValue = 0;
            }
            // 0xd0 is the visible LiveData 0x10, the view model 0x40 and a full rebind 0x80.
            long visibleDirtyFlags = dirtyFlags & 0xd0L;
            if (visibleDirtyFlags != 0L) {
                LiveData<Boolean> viewModelVisible;
                if (viewModel != null) {
                    viewModelVisible = viewModel.getVisible();
                } else {
                    viewModelVisible = null;
                }
                updateLiveDataRegistration(4, viewModelVisible);
                // Visible true shows the second button; false or null hides it with GONE.
                boolean viewModelVisibleValueBoolean = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
                if (visibleDirtyFlags != 0L) {
                    dirtyFlags |= viewModelVisibleValueBoolean ? 0x200L : 0x100L;
                }
                viewModelVisibleValueViewVISIBLEViewGONE = viewModelVisibleValueBoolean ? View.VISIBLE : View.GONE;
            } else {
                viewModelVisibleValueViewVISIBLEViewGONE = 0;
            }
        } else {
            viewModelVisibleValueViewVISIBLEViewGONE = 0;
            viewModelSelectedIndexValue = 0;
        }
        // batch finished
        if ((dirtyFlags & 0xa0L) != 0L) {
            this.spinner.setOnItemSelectedListener(fragmentStatusListener);
        }
        if ((dirtyFlags & 0xe4L) != 0L) {
            // The adapter is passed along with the position so the library adapter can put it on
            // the spinner before selecting. For example, index 3 with the fragment's adapter
            // selects the fourth entry.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, viewModelSelectedIndexValue, fragmentStatusAdapter);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.social2btn.setVisibility(viewModelVisibleValueViewVISIBLEViewGONE);
        }
        // Rebinds all three included panel bindings in the same pass.
        executeBindingsOn(FooterPanel);
        executeBindingsOn(HeaderPanel);
        executeBindingsOn(bodyPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any of this binding's bits is set or any of the three panels has pending
        // work.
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
        if (bodyPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x80 outright; the three child bindings are invalidated separately below.
            mDirtyFlags = 0x80L;
        }
        FooterPanel.invalidateAll();
        HeaderPanel.invalidateAll();
        bodyPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable SocialFragment Fragment) {
        // Marks 0x20, so the next pass re-reads the listener and the adapter from the new
        // fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Field id 0 is the only change these callbacks act on. Each sets its one bit and returns true
     * so the library requests a rebind; other ids return false.
     */
    public final boolean onChangeFooterPanel(int fieldId) {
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

    public final boolean onChangeBodyPanel(int fieldId) {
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

    public final boolean onChangeViewModelVisible(int fieldId) {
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

    public final boolean onChangeViewModelSelectedIndex(int fieldId) {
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

    @Override
    public void setViewModel(@Nullable CreatureListViewModel ViewModel) {
        // Marks 0x40, so the next pass re-registers both view model LiveData and rewrites the
        // spinner position and button visibility.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        FooterPanel.setLifecycleOwner(lifecycleOwner);
        HeaderPanel.setLifecycleOwner(lifecycleOwner);
        bodyPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeHeaderPanel(fieldId);
            }
            case 1: {
                return onChangeBodyPanel(fieldId);
            }
            case 2: {
                return onChangeViewModelSelectedIndex(fieldId);
            }
            case 3: {
                return onChangeFooterPanel(fieldId);
            }
            case 4: {
                return onChangeViewModelVisible(fieldId);
            }
        }
        return false;
    }
}
