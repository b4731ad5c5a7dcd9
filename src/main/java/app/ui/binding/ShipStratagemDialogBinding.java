/*
 * Binding for the ship tactics dialog, with no variables and no observed fields. It finds the
 * three check boxes and the dismiss button by id and tags the root so the binding can be looked up
 * from it. Its binding pass only clears the dirty flags, so any listeners or state on these views
 * are set outside this class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selralix.pirates2.R;

public class ShipStratagemDialogBinding extends ShipTacticsDialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    public final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every child view is located by id, in slots 1 to 4, with slot 0 being the root, so
        // mapBindings is given 5 slots.
        sViewsWithIds.put(R.id.ShipStratagem0, 1);
        sViewsWithIds.put(R.id.ShipStratagem1, 2);
        sViewsWithIds.put(R.id.ShipStratagem2, 3);
        sViewsWithIds.put(R.id.StatusShipDismissBtn, 4);
    }

    public ShipStratagemDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    // receives the views found by mapBindings
    private ShipStratagemDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[3]
            , (ImageButton) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit used. executeBindings ignores it and just resets the flags, so
            // hasPendingBindings is true only between invalidateAll and the next pass.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
