/*
 * Binds a single RecyclerView to a land-combat fragment's log adapter. Changes are tracked in
 * dirtyFlags: setFragment sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings, which the
 * library runs after requestRebind, takes and clears the flags under the lock and reapplies the
 * adapter when either bit is set. With a local field count of zero, no observable fields are
 * registered.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public class LandCombatListBinding3 extends LandCombatListBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public LandCombatListBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots, the root layout at 0 and the list at 1, with no includes
        // and no extra id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private LandCombatListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        // Everything is marked dirty first, then invalidateAll at the end narrows the flags to 0x2
        // and requests the first bind.
        this.dirtyFlags = -1L;
        this.list.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root lets the library find this binding again from its view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LandCombatFragment.LogAdapter logAdapter = null;
        final LandCombatFragment combatFragment = this.fragment;
        // After invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so the adapter is
        // fetched. If no fragment has been set yet, the list receives a null adapter.
        if ((dirty & 0x3L) != 0x0L && combatFragment != null) {
            logAdapter = combatFragment.getLogAdapter();
        }
        if ((dirty & 0x3L) != 0x0L) {
            this.list.setAdapter(logAdapter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending fragment bit is replaced. That loses
            // nothing, because bit 0x2 passes the same 0x3 test in executeBindings.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no local fields, nothing is observed, so no field change ever asks for a rebind
        // from here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the fragment. Any other id is reported as unhandled by returning false.
        if (variableId == 2) {
            setFragment((LandCombatFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable final LandCombatFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Observers of property 2 are told first, then a rebind is scheduled so executeBindings
        // sees bit 0x1.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
}
