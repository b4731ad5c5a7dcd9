/*
 * Binds a ship repair list layout on top of FilterSortBinding. It shows a ship name, an image
 * whose resource id comes from a count, an icon visible only while an enabled flag is true, and a
 * sort spinner selection. All four values come from LiveData on a ShipStats object. onFieldChange
 * routes changes in those LiveData and in the four included panels to handlers that set bits in
 * mDirtyFlags. executeBindings takes and clears the bits, re-reads and re-registers only the
 * LiveData whose masks are hit, applies the results to the views, and then runs the included
 * panels.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.crew.EmptyDialog;
import app.ui.crew.ShipStats;
import com.selralix.pirates2.R;

public class ShipRepairBindingImpl extends FilterSortBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView2;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final ImageView mboundView6;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x400. Bits set
     * in this class: 0x1 name, 0x2 header, 0x4 ship panel, 0x8 footer, 0x10 count, 0x20 selection,
     * 0x40 ship-name panel, 0x80 enabled, 0x400 full invalidation.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Includes hang under two parents. Header and footer sit under the root (slot 0) and fill
        // slots 9 and 10. The ship and ship-name panels sit under the inner ConstraintLayout (slot
        // 2) and fill slots 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{9, 10}, new int[]{R.layout.panel_header, R.layout.panel_footer});
        sIncludes.setIncludes(2, new String[]{"panel_ship", "panel_ship_name"}, new int[]{7, 8}, new int[]{R.layout.panel_ship, R.layout.panel_ship_name});
        sViewsWithIds = null;
    }

    public ShipRepairBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ShipRepairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 local fields match onFieldChange ids 0 to 7. Slot 1 is the icon, slot 3 the sort
        // spinner and slot 5 the list; slots 0, 2, 4 and 6 are kept below as mboundView fields.
        super(bindingComponent, root, 8
                , (RecyclerView) bindings[5]
                , (PlayerItemBinding) bindings[10]
                , (ControlPanelBaseBinding) bindings[9]
                , (ImageView) bindings[1]
                , (Spinner) bindings[3]
                , (PanelShipBinding) bindings[7]
                , (PortStatusBinding) bindings[8]
        );
        // Clears the layout tags that mapBindings used to locate each bound view.
        this.recyclerView.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.sortSpinner.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 lies in every mask executeBindings tests, so the next pass re-reads all
                // four LiveData values and updates every view.
                mDirtyFlags = 0x400L;
        }
        this.panelShip.invalidateAll();
        this.panelShipName.invalidateAll();
        this.panelHeader.invalidateAll();
        this.panelFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each included panel; a pending change
        // anywhere makes this true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.panelShip.hasPendingBindings()) {
            return true;
        }
        if (this.panelShipName.hasPendingBindings()) {
            return true;
        }
        if (this.panelHeader.hasPendingBindings()) {
            return true;
        }
        if (this.panelFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                MutableLiveData changed = (MutableLiveData) object;
                return onChangeShipName(fieldId);
            }
            case 1 : {
                ControlPanelBaseBinding changed = (ControlPanelBaseBinding) object;
                return onChangeHeaderPanel(fieldId);
            }
            case 2 : {
                PanelShipBinding changed = (PanelShipBinding) object;
                return onChangeShipPanel(fieldId);
            }
            case 3 : {
                PlayerItemBinding changed = (PlayerItemBinding) object;
                return onChangeFooterPanel(fieldId);
            }
            case 4 : {
                MutableLiveData changed = (MutableLiveData) object;
                return onChangeRepairCount(fieldId);
            }
            case 5 : {
                MutableLiveData changed = (MutableLiveData) object;
                return onChangeSelection(fieldId);
            }
            case 6 : {
                PortStatusBinding changed = (PortStatusBinding) object;
                return onChangeShipNamePanel(fieldId);
            }
            case 7 : {
                MutableLiveData changed = (MutableLiveData) object;
                return onChangeRepairEnabled(fieldId);
            }
        }
        return false;
    }
    /**
     * Every handler here reacts only to fieldId 0: it sets its own bit and returns true. Other
     * field ids return false and cause no rebind.
     */
    public final boolean onChangeFooterPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHeaderPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 is in the 0x601 mask, so a new name value is re-read and written to mboundView4 on
     * the next pass.
     */
    public final boolean onChangeShipName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShipPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 falls in 0x610, so the image resource is refreshed.
     */
    public final boolean onChangeRepairCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 falls in 0x720, so the spinner selection is applied again.
     */
    public final boolean onChangeSelection(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShipNamePanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 falls in 0x680, so the icon's visibility is recomputed.
     */
    public final boolean onChangeRepairEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so bits set during the pass schedule another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyDialog dialog = mDialog;
        // Read once into locals, so the whole pass uses the same objects.
        ShipStats stats = mStats;
        long selectionFlags = dirtyFlags & 0x720L;
        if (selectionFlags != 0) {
            // throws a NullPointerException whenever a dialog is set
            if ((dirtyFlags & 0x500L) != 0 && dialog != null) {
                throw null;
            }
            if (dialog != null) {
                throw null;
            }
        }
        java.lang.String name;
        java.lang.Integer count;
        int selection;
        int iconVisibility;

        // 0x7b1 is the union of the four LiveData masks below. When none is hit, every value keeps
        // its placeholder, and every view update below is skipped because its mask lies inside
        // this one.
        if ((dirtyFlags & 0x7b1L) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData nameData = stats != null ? stats.getName() : null;
                // Switches observation to the current stats' name LiveData, or drops it when stats
                // is null; later values arrive as localFieldId 0. Count, selection and enabled
                // follow the same pattern with ids 4, 5 and 7.
                updateLiveDataRegistration(0, nameData);
                name = nameData != null ? (java.lang.String) nameData.getValue() : null;
            } else {
                name = null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData countData = stats != null ? stats.getCount() : null;
                updateLiveDataRegistration(4, countData);
                count = countData != null ? (java.lang.Integer) countData.getValue() : null;
            } else {
                count = null;
            }
            if (selectionFlags != 0) {
                LiveData selectionData = stats != null ? stats.getSelection() : null;
                updateLiveDataRegistration(5, selectionData);
                // safeUnbox turns a missing or null selection into 0, the spinner's first
                // position.
                selection = ViewDataBinding.safeUnbox(selectionData != null ? (java.lang.Integer) selectionData.getValue() : null);
            } else {
                selection = 0;
            }
            long enabledFlags = dirtyFlags & 0x680L;
            if (enabledFlags != 0) {
                LiveData enabledData = stats != null ? stats.getEnabled() : null;
                updateLiveDataRegistration(7, enabledData);
                boolean enabled = ViewDataBinding.safeUnbox(enabledData != null ? (java.lang.Boolean) enabledData.getValue() : null);
                if (enabledFlags != 0) {
                    dirtyFlags |= enabled ? 0x1000L : 0x800L;
                }
                // A null stats or null value unboxes to false, so the icon is GONE; true gives
                // VISIBLE.
                iconVisibility = enabled ? View.VISIBLE : View.GONE;
            } else {
                iconVisibility = 0;
            }
        } else {
            count = null;
            name = null;
            iconVisibility = 0;
            selection = 0;
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // Whenever bit 0x100 or a full invalidation is set, the list's adapter and the
            // spinner's item-selected listener are both set to null.
            this.recyclerView.setAdapter(null);
            this.sortSpinner.setOnItemSelectedListener(null);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged, so an
            // identical name causes no relayout.
            TextViewBindingAdapter.setText(this.mboundView4, name);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // A null count unboxes to 0 before it is passed as the resource id.
            this.mboundView6.setImageResource(ViewDataBinding.safeUnbox(count));
        }
        if ((dirtyFlags & 0x720L) != 0) {
            // Changes the spinner only when the position differs; the null listener means no value
            // is written back to the LiveData.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.sortSpinner, selection, null);
        }
        // Included panels run last, each applying its own pending changes.
        executeBindingsOn(this.panelShip);
        executeBindingsOn(this.panelShipName);
        executeBindingsOn(this.panelHeader);
        executeBindingsOn(this.panelFooter);
    }
}
