/*
 * Binds the control panel layout to a StatusViewModel and a fragment. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits under the object's lock and updates just the views whose inputs changed, re-registering
 * observers on the wealth, header and food LiveData as it reads them. Clicks arrive through
 * ClickListener in handleClick, which reads the fragment at click time, so setting a new fragment
 * needs no view update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.base.BaseUnitFragment;
import app.ui.base.StatusViewModel;
import app.ui.listener.ClickListener;

import com.selralix.pirates2.R;

public class ControlPanelBinding extends ControlPanelBaseBinding implements ClickListener.ClickTarget {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit values: 0x1 wealth, 0x2 header, 0x4 food, 0x8 fragment, 0x10 view model, 0x20 full
     * rebind. It starts with every bit set, which keeps hasPendingBindings true during
     * construction, until the constructor's invalidateAll replaces it with 0x20.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        // Only the guideline is found by id, and it gets slot 6 after the six tagged views in
        // slots 0 to 5. That is why mapBindings is given a size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
    }

    public ControlPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // receives the views found by mapBindings
    private ControlPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots from mapBindings: 0 is the root layout, 1 and 2 the buttons, 3 the title, 4 the
        // value, 5 the subtitle and 6 the guideline. The 3 is the number of LiveData fields
        // watched through updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (Guideline) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the binding tags by which mapBindings located each view, once the views are held
        // in fields.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding on the root view
        // return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The source ids match handleClick: 2 is the right button (showMenu) and 1 is the left
        // button (navigateUp).
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit, not every bit. executeBindings treats 0x20 as dirty
            // for every block, so one pass still refreshes all three texts and attaches the click
            // listeners.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 and 5 are the variable ids the two setters also pass to notifyPropertyChanged. Any
        // other id returns false, so the caller can tell that the variable does not belong to this
        // layout.
        if (2 == variableId) {
            setFirstViewModel((BaseUnitFragment) variable);
        } else if (5 == variableId) {
            setSecondViewModel((StatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFirstViewModel(BaseUnitFragment FirstViewModel) {
        this.mFirstViewModel = FirstViewModel;
        synchronized(this) {
            // Bit 0x8 appears in no mask in executeBindings, so a new fragment redraws nothing;
            // handleClick picks it up on the next tap.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public final boolean onChangeSecondViewModel(int fieldId) {
        // Field id 0 is the all-properties id that a LiveData change reports. Returning true tells
        // the library a rebind is needed; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeThirdViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFirstViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSecondViewModel(StatusViewModel SecondViewModel) {
        this.mSecondViewModel = SecondViewModel;
        synchronized(this) {
            // 0x10 is in all three read masks (0x31, 0x32 and 0x34), so swapping the view model
            // re-reads and re-registers every LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 is wealth, 1 header and
        // 2 food, and each maps to its own dirty bit.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData wealth = (MutableLiveData) object;
                return onChangeFirstViewModel(fieldId);
            }
            case 1 : {
                MutableLiveData header = (MutableLiveData) object;
                return onChangeSecondViewModel(fieldId);
            }
            case 2 : {
                MutableLiveData food = (MutableLiveData) object;
                return onChangeThirdViewModel(fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // copy and clear the dirty flags under the lock
        synchronized(this) {
            // A change that arrives while this pass runs sets bits in the cleared field and
            // triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatusViewModel secondViewModel = mSecondViewModel;
        java.lang.String secondViewModelFood = null;
        java.lang.String secondViewModelWealth = null;
        java.lang.String secondViewModelHeader = null;

        // bits 0-2 follow the observed LiveData fields, bit 4 the view model, bit 5 the first bind
        if ((dirtyFlags & 0x37L) != 0) {
            // Example: if only wealth changed, dirtyFlags is 0x1. 0x1 & 0x37 enters this block,
            // only the 0x31 branch runs, and only valueView is set further down.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData secondViewModelWealthLiveData = null;
                if (secondViewModel != null) {
                    secondViewModelWealthLiveData = secondViewModel.getWealth();
                }
                // Passing null, which happens when there is no view model, detaches the observer
                // from the previously registered LiveData, so it no longer sets bit 0x1.
                updateLiveDataRegistration(0, secondViewModelWealthLiveData);
                if (secondViewModelWealthLiveData != null) {
                    secondViewModelWealth = (String) secondViewModelWealthLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData secondViewModelHeaderLiveData = null;
                if (secondViewModel != null) {
                    secondViewModelHeaderLiveData = secondViewModel.getHeader();
                }
                updateLiveDataRegistration(1, secondViewModelHeaderLiveData);
                if (secondViewModelHeaderLiveData != null) {
                    secondViewModelHeader = (String) secondViewModelHeaderLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData secondViewModelFoodLiveData = null;
                if (secondViewModel != null) {
                    secondViewModelFoodLiveData = secondViewModel.getFood();
                }
                updateLiveDataRegistration(2, secondViewModelFoodLiveData);
                if (secondViewModelFoodLiveData != null) {
                    secondViewModelFood = (String) secondViewModelFoodLiveData.getValue();
                }
            }
        }
        // Listeners are attached only on a full rebind (0x20), since the two ClickListener objects
        // are final and never replaced.
        if ((dirtyFlags & 0x20L) != 0) {
            this.leftButton.setOnClickListener(mCallback1);
            this.rightButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null text, from a missing view model or a missing LiveData value, leaves the view
            // empty.
            TextViewBindingAdapter.setText(this.subtitleView, secondViewModelFood);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, secondViewModelHeader);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, secondViewModelWealth);
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // The fragment is read once at click time; if none has been set, either button does
        // nothing.
        BaseUnitFragment firstViewModel = mFirstViewModel;
        switch(sourceId) {
            case 1: {
                if (firstViewModel != null) {
                    firstViewModel.navigateUp();
                }
                break;
            }
            case 2: {
                if (firstViewModel != null) {
                    firstViewModel.showMenu();
                }
                break;
            }
        }
    }
}
