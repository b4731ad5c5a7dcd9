/*
 * Binds the load game screen to its LoadGameFragment. On first bind, and whenever the fragment is
 * replaced, it puts the fragment's save adapter in the RecyclerView and shows the ad view only
 * when the fragment reports a signed-in player. The first bind also sets the font on both buttons
 * and hooks the primary button to a ClickListener. Its taps reach handleClick, which calls
 * loadFromCloud on whichever fragment is current at that moment. No LiveData is observed.
 */
package app.ui.binding;

import lib.binding.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ClickListener;

import com.google.android.gms.ads.AdView;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.LoadGameFragment;

/**
 * Binding for the load game screen. Button clicks go through ClickListener to
 * handleClick.
 */
public class LoadGameFragmentBinding extends FragmentLoadGameBinding implements ClickListener.ClickTarget {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 means the fragment changed and 0x2 a full rebind. It starts with every bit set
     * until invalidateAll resets it to 0x2.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        // Two images are found by id into slots 5 and 6. Slot 0 is the root, 1 and 2 the buttons,
        // 3 the ad view and 4 the RecyclerView, giving 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_top_bar, 5);
        sViewsWithIds.put(R.id.image_selralix_logo, 6);
    }

    public LoadGameFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // receives the views found by mapBindings
    private LoadGameFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (AdView) bindings[3]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            );
        this.recyclerView.setTag(null);
        this.adView.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public void setFragment(LoadGameFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The fragment bit 0x1 is inside the 0x3 mask, so a new fragment reloads the adapter
            // and the ad view's visibility on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // copy and clear the dirty flags under the lock
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadGameFragment fragment = mFragment;
        LoadGameFragment.SaveAdapter fragmentAdapter = null;
        int fragmentIsSignedInViewVISIBLEViewGONE = 0;
        boolean fragmentIsSignedIn = false;

        // Example: a null fragment, or getSignedIn returning false, gives a null adapter and
        // View.GONE for the ad view; a signed-in fragment gives its adapter and View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                fragmentAdapter = fragment.getAdapter();
                fragmentIsSignedIn = fragment.getSignedIn();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (fragmentIsSignedIn) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            fragmentIsSignedInViewVISIBLEViewGONE = ((fragmentIsSignedIn) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(fragmentAdapter);
            this.adView.setVisibility(fragmentIsSignedInViewVISIBLEViewGONE);
        }
        // The listener and fonts are applied only on a full rebind; the secondary button gets the
        // font but no click listener here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            BindingAdapters.setFont(this.primaryButton, "gemelli");
            BindingAdapters.setFont(this.secondaryButton, "gemelli");
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // sourceId is not checked because mCallback1 is the only listener. A tap with no fragment
        // set does nothing.
        LoadGameFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.loadFromCloud();
        }
    }
}
