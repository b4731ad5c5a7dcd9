/*
 * Binds the store screen to a StoreFragment and a BillingViewModel. The view model's message
 * LiveData is observed as local field 0 and shown in the text view. The first full bind attaches a
 * ClickListener and the same font to each of the four buttons, and handleClick turns each
 * listener's source id into one purchase call on the current fragment. Setters and the LiveData
 * callback only set dirty bits and request a rebind; executeBindings applies them in one pass.
 */
package app.ui.binding;

import lib.binding.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.loadgame.BillingViewModel;
import app.ui.listener.ClickListener;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.StoreFragment;

public class StoreFragmentBinding extends FragmentStoreBinding implements ClickListener.ClickTarget {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 means the message changed, 0x2 the fragment, 0x4 the view model and 0x8 a full
     * rebind.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final Button mboundView3;
    public final Button mboundView4;
    public final Button mboundView5;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback3;

    static {
        sIncludes = null;
        // Only the two images are found by id, in slots 6 and 7. Slot 0 is the root, 1 the text
        // view, and 2 to 5 the buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_top_bar, 6);
        sViewsWithIds.put(R.id.image_selralix_logo, 7);
    }

    public StoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // receives the views found by mapBindings
    private StoreFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the message LiveData registered as local field 0.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            );
        this.button.setTag(null);
        this.textView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Field names and source ids differ: mCallback2 carries id 1, mCallback4 id 2, mCallback3
        // id 3 and mCallback6 id 4. executeBindings pairs them with the buttons, and handleClick
        // picks the purchase from the id.
        mCallback2 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 4);
        mCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setFragment(StoreFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x2 is in neither the 0xd nor the 0x8 mask, so a new fragment causes no view work;
            // handleClick reads it on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BillingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the message LiveData; a change with field id 0 sets bit 0x1 and
        // requests a rebind.
        switch (localFieldId) {
            case 0: {
                MutableLiveData viewModelMessage = (MutableLiveData) object;
                return onChangeViewModel(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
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
        BillingViewModel viewModel = mViewModel;
        java.lang.String viewModelMessage = null;

        // 0xd covers a message change, a new view model and a full rebind. With no view model, the
        // registration is dropped and the text is set to null, which leaves the text view empty.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData viewModelMessageLiveData = null;
            if (viewModel != null) {
                viewModelMessageLiveData = viewModel.getMessage();
            }
            updateLiveDataRegistration(0, viewModelMessageLiveData);
            if (viewModelMessageLiveData != null) {
                viewModelMessage = (String) viewModelMessageLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Example: mboundView4 gets mCallback3, whose id 3 makes handleClick call buyDonate2.
            // Likewise button (id 1) calls buyGold, mboundView3 (id 2) buyDonate1, and mboundView5
            // (id 4) buyDonate3.
            this.button.setOnClickListener(mCallback2);
            BindingAdapters.setFont(this.button, "gemelli");
            this.mboundView3.setOnClickListener(mCallback4);
            BindingAdapters.setFont(this.mboundView3, "gemelli");
            this.mboundView4.setOnClickListener(mCallback3);
            BindingAdapters.setFont(this.mboundView4, "gemelli");
            this.mboundView5.setOnClickListener(mCallback6);
            BindingAdapters.setFont(this.mboundView5, "gemelli");
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelMessage);
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // The fragment is read at tap time; with none set, every button does nothing.
        StoreFragment fragment = mFragment;
        switch(sourceId) {
            case 1: {
                if (fragment != null) {
                    fragment.buyGold();
                }
                break;
            }
            case 2: {
                if (fragment != null) {
                    fragment.buyDonate1();
                }
                break;
            }
            case 3: {
                if (fragment != null) {
                    fragment.buyDonate2();
                }
                break;
            }
            case 4: {
                if (fragment != null) {
                    fragment.buyDonate3();
                }
                break;
            }
        }
    }
}
