/*
 * Binds a shop item row that carries no data. It maps the root and six id-bearing views into an
 * array, passes them to ButtonRowBinding, and keeps a single dirty bit that executeBindings only
 * clears.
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

public class ShopItemBinding extends app.ui.binding.ButtonRowBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        SparseIntArray sSparseIntArray = new SparseIntArray();
        sViewsWithIds = sSparseIntArray;
        // Each view id gets its own slot from 1 to 6, and slot 0 holds the root RelativeLayout.
        sSparseIntArray.put(R.id.ItemBuyBtn, 1);
        sSparseIntArray.put(R.id.ItemSellBtn, 2);
        sSparseIntArray.put(R.id.ItemPix, 3);
        sSparseIntArray.put(R.id.ItemName, 4);
        sSparseIntArray.put(R.id.ItemDesc, 5);
        sSparseIntArray.put(R.id.ItemPreviewBtn, 6);
    }

    public ShopItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ShopItemBinding(DataBindingComponent component, View root, Object[] objects) {
        // localFieldCount 0 means no observed fields. The views go in ButtonRowBinding's order:
        // buy (1), description (5), name (4), image (3), preview (6), sell (2).
        super(component, root, 0, (ImageButton) objects[1], (TextView) objects[5], (TextView) objects[4], (ImageView) objects[3], (ImageButton) objects[6], (ImageButton) objects[2]);

        RelativeLayout layout0 = (RelativeLayout) objects[0];
        mboundView0 = layout0;
        layout0.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing can change and no rebind is ever requested from
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no variables or expressions to apply. Clearing the flag only makes
            // hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0l;
        }
    }
}
