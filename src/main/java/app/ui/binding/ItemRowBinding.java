/*
 * Holds the views of one item row: the buy and sell buttons, the picture, the name and the
 * description, each found through its id. It has no binding expressions and observes nothing.
 * dirtyFlags only tracks whether a pass is due: invalidateAll sets 0x1, and executeBindings clears
 * it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.selralix.pirates2.R;

public class ItemRowBinding extends BaseItemRowBinding {
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No includes; five views are found by id at slots 1 to 5, and slot 0 is the root
        // RelativeLayout, six slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ItemBuyBtn, 1);
        sViewsWithIds.put(R.id.ItemSellBtn, 2);
        sViewsWithIds.put(R.id.ItemPix, 3);
        sViewsWithIds.put(R.id.ItemName, 4);
        sViewsWithIds.put(R.id.ItemDesc, 5);
    }
    public ItemRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to super matches onFieldChange, which returns false for every id. The views
        // are passed in the order the base constructor expects, not in slot order.
        super(bindingComponent, root, 0,
            (ImageButton) bindings[1],
            (TextView) bindings[5],
            (TextView) bindings[4],
            (ImageView) bindings[3],
            (ImageButton) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the -1 start value with 0x1 and requests the first pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Writes no view. The pass only clears the flag, so hasPendingBindings reports false until
        // the next invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
