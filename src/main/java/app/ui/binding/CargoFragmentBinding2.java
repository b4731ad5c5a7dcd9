/*
 * Binds a cargo screen layout to a fragment, a status view model and a fleet state object, plus
 * two included panels. Setters and LiveData change events only OR bits into dirtyFlags and request
 * a rebind. executeBindings later takes a snapshot of those bits, re-reads only the LiveData whose
 * bits are set, and pushes text, visibility, the list adapter and click listeners into the views
 * before running the included panels' bindings. Clicks on the two layouts come back through
 * handleClick, which switches the fragment's select mode. Invalidation, pending checks and the
 * lifecycle owner are forwarded to both included panels so they stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.base.BaseUnitFragment;
import app.ui.base.StatusViewModel;
import app.cargo.CargoAdapter;
import app.cargo.FleetViewModel;
import app.ui.crew.CrewListScreen;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.CargoFragment;

@SuppressWarnings("unchecked")
public class CargoFragmentBinding2 extends CargoFragmentBinding implements ClickListener.ClickTarget {

    /**
     * Describes the two included layouts nested under binding slot 0, which land at slots 9 and 10
     * of the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps a view id that has no binding expression to its slot, so mapBindings still places the
     * guideline at slot 11.
     */
    public static final SparseIntArray viewIds;
    /**
     * One bit per input: 0x1 to 0x80 for observed local fields 0 to 7, 0x100 fragment, 0x200 view
     * model, 0x400 state, and 0x800 full rebind. It starts as -1 (all bits set) until the
     * constructor's invalidateAll sets it.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * clickListener1 reports id 2 and clickListener2 reports id 1 to handleClick; those ids, not
     * the field names, choose the select mode.
     */
    public final View.OnClickListener clickListener1, clickListener2;

    static {
        // Twelve slots, matching the 12 passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{9, 10}, new int[]{R.layout.panel_header, R.layout.panel_footer});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.guideline, 11);
    }

    public CargoFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root hierarchy and returns 12 entries, one per binding slot, which
        // the private constructor casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    // bindings holds the views found in the layout, indexed by binding position
    private CargoFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observable local fields, matching ids 0 to 7 in onFieldChange. Slots 9
        // and 10 are the included bindings, and slot 11 is the guideline.
        super(bindingComponent, root, 8, (TextView) bindings[5], (TextView) bindings[2], (RecyclerView) bindings[7], (PlayerItemBinding) bindings[10], (Guideline) bindings[11], (ControlPanelBaseBinding) bindings[9], (ImageView) bindings[8], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[4]);
        // Each bound view's tag is cleared once the view has been placed in its slot.
        this.OppName.setTag(null);
        this.ShipName.setTag(null);
        this.cargoList.setTag(null);
        this.icon.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag(null);
        this.bottomLayout.setTag(null);
        // Stores this binding on the root under the data-binding id so it can be found from the
        // view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener1 = new ClickListener(this, 2);
        this.clickListener2 = new ClickListener(this, 1);
        // Schedules the first full bind; every field must already be assigned above because
        // executeBindings reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is replaced rather than ORed. 0x800 alone is enough because every update mask
        // in executeBindings contains it (0x900, 0xa80, 0xc02 and so on), so every view is
        // refreshed.
        synchronized (this) {
            dirtyFlags = 2048;
        }
        // The included panels keep their own dirty state, so they are invalidated separately.
        headerPanel.invalidateAll();
        cargoPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is waiting; otherwise the answer depends on the included
            // panels.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerPanel.hasPendingBindings()) {
            return true;
        }
        if (cargoPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Returning true asks for a
        // rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeField0(fieldId);
            case 1 :
                return onChangeField1(fieldId);
            case 2 :
                return onChangeField2(fieldId);
            case 3 :
                return onChangeField3(fieldId);
            case 4 :
                return onChangeField4(fieldId);
            case 5 :
                return onChangeField5(fieldId);
            case 6 :
                return onChangeField6(fieldId);
            case 7 :
                return onChangeField7(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeField0(int fieldId) {
        // Only property id 0 marks the field dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 belongs to selectedName, which is registered as field 1.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 belongs to opposedLocation, which is registered as field 2.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 belongs to selectedLocation, which is registered as field 4.
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x20 belongs to opposedName, which is registered as field 5.
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x40 belongs to opposedMissing, which is registered as field 6.
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeField7(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x80 belongs to the enabled LiveData, which is registered as field 7.
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner lets the LiveData observers added by updateLiveDataRegistration follow its
        // lifecycle. Forwarding it lets the panels observe their own LiveData too.
        super.setLifecycleOwner(lifecycleOwner);
        headerPanel.setLifecycleOwner(lifecycleOwner);
        cargoPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock, so a change that arrives while views are
        // updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The adapter is fetched only under mask 0x900 (full rebind or new fragment, e.g. after
        // setFragment). A null fragment gives the list a null adapter.
        CargoFragment fragment = this.mFragment;
        StatusViewModel cargoViewModel = this.cargoViewModel;
        FleetViewModel cargoState = this.cargoState;
        // read fragment.getCargoAdapter()
        CargoAdapter adapter = (dirtyFlags & 0x900) != 0 && fragment != null ? fragment.getCargoAdapter() : null;
        // 0xa80 covers a full rebind (0x800), a new view model (0x200) or an enabled change
        // (0x80); only then is enabled re-read.
        long enabledFlags = dirtyFlags & 0xa80;
        int iconVisibility;
        if (enabledFlags != 0) {
            // read cargoViewModel.enabled
            LiveData enabled;
            if (cargoViewModel != null) {
                enabled = cargoViewModel.getEnabled();
            } else {
                enabled = null;
            }
            // Registering on every pass moves the observer to whatever LiveData the current view
            // model returns, or drops it when that is null.
            updateLiveDataRegistration(7, enabled);
            // safeUnbox turns null into false, so a missing view model or an unset value hides the
            // icon with GONE.
            boolean isEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            if (enabledFlags != 0) {
                dirtyFlags |= isEnabled ? 0x2000L : 0x1000L;
            }
            iconVisibility = isEnabled ? View.VISIBLE : View.GONE;
        } else {
            // This default is never applied, because the icon update below is guarded by the same
            // 0xa80 mask.
            iconVisibility = View.VISIBLE;
        }
        String playerName;
        String opponentLocation;
        String playerLocation;
        String opponentName;
        int bottomVisibility;
        // 0xc76 is the union of the five state masks below. Each mask combines 0x800, 0x400 and
        // that field's own bit, so a change to one LiveData re-reads only that value.
        if ((dirtyFlags & 0xc76) != 0) {
            if ((dirtyFlags & 0xc02) != 0) {
                // read cargoState.selectedName
                LiveData selectedName;
                if (cargoState != null) {
                    selectedName = cargoState.getSelectedName();
                } else {
                    selectedName = null;
                }
                updateLiveDataRegistration(1, selectedName);
                // A null state or a null value gives null text.
                playerName = selectedName != null ? (String) selectedName.getValue() : null;
            } else {
                playerName = null;
            }
            if ((dirtyFlags & 0xc04) != 0) {
                // read cargoState.opposedLocation
                LiveData opposedLocation;
                if (cargoState != null) {
                    opposedLocation = cargoState.getOpposedLocation();
                } else {
                    opposedLocation = null;
                }
                updateLiveDataRegistration(2, opposedLocation);
                opponentLocation = opposedLocation != null ? (String) opposedLocation.getValue() : null;
            } else {
                opponentLocation = null;
            }
            if ((dirtyFlags & 0xc10) != 0) {
                // read cargoState.selectedLocation
                LiveData selectedLocation;
                if (cargoState != null) {
                    selectedLocation = cargoState.getSelectedLocation();
                } else {
                    selectedLocation = null;
                }
                updateLiveDataRegistration(4, selectedLocation);
                playerLocation = selectedLocation != null ? (String) selectedLocation.getValue() : null;
            } else {
                playerLocation = null;
            }
            if ((dirtyFlags & 0xc20) != 0) {
                // read cargoState.opposedName
                LiveData opposedName;
                if (cargoState != null) {
                    opposedName = cargoState.getOpposedName();
                } else {
                    opposedName = null;
                }
                updateLiveDataRegistration(5, opposedName);
                opponentName = opposedName != null ? (String) opposedName.getValue() : null;
            } else {
                opponentName = null;
            }
            long missingFlags = dirtyFlags & 0xc40;
            if (missingFlags != 0) {
                // read cargoState.opposedMissing
                LiveData opposedMissing;
                if (cargoState != null) {
                    opposedMissing = cargoState.getOpposedMissing();
                } else {
                    opposedMissing = null;
                }
                updateLiveDataRegistration(6, opposedMissing);
                // Null unboxes to false, so the bottom layout stays visible unless opposedMissing
                // holds true.
                boolean isMissing = ViewDataBinding.safeUnbox(opposedMissing != null ? (Boolean) opposedMissing.getValue() : null);
                if (missingFlags != 0) {
                    dirtyFlags |= isMissing ? 0x8000L : 0x4000L;
                }
                bottomVisibility = isMissing ? View.GONE : View.VISIBLE;
            } else {
                bottomVisibility = View.VISIBLE;
            }
        } else {
            // These defaults are never written, because each view update below is guarded by a
            // mask contained in 0xc76.
            bottomVisibility = View.VISIBLE;
            opponentName = null;
            playerName = null;
            opponentLocation = null;
            playerLocation = null;
        }
        if ((dirtyFlags & 0xc20) != 0) {
            TextViewBindingAdapter.setText(this.OppName, opponentName);
        }
        if ((dirtyFlags & 0xc02) != 0) {
            TextViewBindingAdapter.setText(this.ShipName, playerName);
        }
        if ((dirtyFlags & 0x900) != 0) {
            this.cargoList.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xa80) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        // Listeners are attached only on a full rebind, since the same listener objects are reused
        // for the life of the binding.
        if ((dirtyFlags & 0x800) != 0) {
            this.contentLayout.setOnClickListener(this.clickListener2);
            this.bottomLayout.setOnClickListener(this.clickListener1);
        }
        if ((dirtyFlags & 0xc10) != 0) {
            TextViewBindingAdapter.setText(this.titleText, playerLocation);
        }
        if ((dirtyFlags & 0xc04) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, opponentLocation);
        }
        if ((dirtyFlags & 0xc40) != 0) {
            this.bottomLayout.setVisibility(bottomVisibility);
        }
        // The included panels are bound after this layout's own views on every pass, and each one
        // checks its own dirty state.
        executeBindingsOn(this.headerPanel);
        executeBindingsOn(this.cargoPanel);
    }

    @Override
    public final void handleClick(int virtualView, View view) {
        switch(virtualView) {
            case 2: {
                BaseUnitFragment f1 = mFragment;
                if (f1 != null) {
                    f1.setSelectMode(1);
                }
                break;
            }
            case 1: {
                BaseUnitFragment f2 = mFragment;
                if (f2 != null) {
                    f2.setSelectMode(0);
                }
                break;
            }
        }
    }

    @Override
    public void setFragment(CargoFragment fragment) {
        // The field is assigned before the bit is set so the next executeBindings sees the new
        // fragment. Bit 0x100 joins 0x800 in the 0x900 adapter mask.
        this.mFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x100;
        }
        // Property id 2 tells observers of this binding that the fragment variable changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CrewListScreen viewModel) {
        this.cargoViewModel = viewModel;
        synchronized (this) {
            // 0x200 only triggers the enabled and icon path under mask 0xa80.
            dirtyFlags |= 0x200;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setState(FleetViewModel state) {
        this.cargoState = state;
        synchronized (this) {
            // 0x400 re-reads all five state LiveData values, because it is part of every mask
            // tested under 0xc76.
            dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
