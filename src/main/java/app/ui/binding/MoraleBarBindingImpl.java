/*
 * Binds a small status bar: the ship name LiveData from the ship view model fills titleText, and a
 * click on contentLayout calls refresh on the port view model. Setters and LiveData callbacks OR
 * bits into mDirtyFlags and request a rebind, and executeBindings later takes and clears those
 * bits to choose which views to update. Bit 1 is the observed ship name, 2 the ship view model, 4
 * the port view model and 8 a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selralix.pirates2.R;

import app.ui.listener.ClickListener;
import app.cargo.CrewViewModel;
import app.cargo.RefreshListener;

public class MoraleBarBindingImpl extends PortStatusBinding implements ClickListener.ClickTarget {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // one bit per observed field and variable, all set until the first binding pass
    public long mDirtyFlags = -1L;
    // variables
    public final View.OnClickListener mCallback1;

    static {
        // Slot 2 of the bindings array is the StatusMorale view, which the constructor casts to
        // the ProgressBar.
        sViewsWithIds.put(R.id.StatusMorale, 2);
    }

    public MoraleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout
    private MoraleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the ship name LiveData under id 0. Tagging root with this
        // binding lets the library find it again from the view. The click callback is built with
        // this binding as its target and id 1, and invalidateAll then queues the first pass with
        // bit 8.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
        );
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CrewViewModel shipViewModel = this.shipViewModel;
        // Bits 8, 2 and 1 all affect the ship name. For example, setShipViewModel sets 2, so 0xb &
        // 2 is non-zero and the text is reread, while a port view model change alone (bit 4) skips
        // this step.
        long dirtyFlagsShipName = 0xbL & dirtyFlags;
        String shipViewModelShipNameValue = null;
        if (dirtyFlagsShipName != 0L) {
            LiveData shipViewModelShipName;
            if (shipViewModel != null) {
                shipViewModelShipName = shipViewModel.getShipName();
            } else {
                shipViewModelShipName = null;
            }
            // Re-registers local field 0 on the current LiveData so later value changes come back
            // through onFieldChange. With a null view model the observation is dropped and the
            // text is set from null.
            updateLiveDataRegistration(0, shipViewModelShipName);
            if (shipViewModelShipName != null) {
                shipViewModelShipNameValue = (String) shipViewModelShipName.getValue();
            }
        }
        if (dirtyFlagsShipName != 0L) {
            TextViewBindingAdapter.setText(this.titleText, shipViewModelShipNameValue);
        }
        // The listener is attached only on a full invalidation, since mCallback1 stays the same
        // for the life of the binding.
        if ((dirtyFlags & 8L) != 0L) {
            this.contentLayout.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setShipViewModel(CrewViewModel shipViewModel) {
        this.shipViewModel = shipViewModel;
        synchronized (this) {
            // Bit 2 falls inside the 0xb mask, so the next pass rereads and re-registers the ship
            // name from the new view model.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public final boolean onChangeShipViewModelShipName(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPortViewModel(RefreshListener portViewModel) {
        // No step in executeBindings tests bit 4. Instead, handleClick reads portViewModel when
        // the click happens, so a new value takes effect on the next click.
        this.portViewModel = portViewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id returns false and causes no rebind.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        return onChangeShipViewModelShipName(fieldId);
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // The source id is not checked, so every click routed here calls refresh. With no port
        // view model set, the click does nothing.
        RefreshListener portViewModel = this.portViewModel;
        if (portViewModel != null) {
            portViewModel.refresh();
        }
    }
}
