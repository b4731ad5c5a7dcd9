/*
 * Binds the ship-equipment screen through a set of dirty-flag bits. Variable setters and LiveData
 * changes each OR a bit into mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears the bits, recomputes and writes only the views whose masks overlap them, and finally runs
 * the four included bindings. Six numbered click listeners are attached on a full rebind and
 * forward to handleClick, which calls the ShipEquipmentFragment current at click time, while
 * onFieldChange turns changes in the eight observed slots back into dirty bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.ClickListener;
import app.cargo.CrewViewModel;
import app.ui.port.EquipmentViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.ShipEquipmentFragment;

public class FragmentShipEquipmentBindingImpl extends FragmentShipEquipmentBinding implements ClickListener.ClickTarget {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots in all; slot 0, the root, includes the header and footer layouts at
        // indices 12 and 13, and slot 1, the content layout, includes the ship panel and ship-name
        // panel at 14 and 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[] {"panel_header", "panel_footer"}, new int[] {12, 13}, new int[] {R.layout.panel_header, R.layout.panel_footer});
        sIncludes.setIncludes(1, new String[] {"panel_ship", "panel_ship_name"}, new int[] {14, 15}, new int[] {R.layout.panel_ship, R.layout.panel_ship_name});
        // Null because this layout's views are reached through binding tags or includes, none by
        // id alone.
        sViewsWithIds = null;
    }

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final View.OnClickListener clickListener5;

    public final View.OnClickListener clickListener3;

    public final View.OnClickListener clickListener1;

    public final View.OnClickListener clickListener6;

    public final View.OnClickListener clickListener4;

    public final View.OnClickListener clickListener2;

    /**
     * Bits: 0x1, 0x10, 0x20 and 0x40 come from slots 0, 4, 5 and 6; 0x2 subtitle, 0x4 ship type,
     * 0x8 title, 0x80 enabled; 0x100 equipment view model, 0x200 fragment, 0x400 ship view model;
     * 0x800 full rebind. invalidateAll replaces the starting -1 in the constructor.
     */
    public long mDirtyFlags = -1L;

    public FragmentShipEquipmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentShipEquipmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots match onFieldChange's cases 0 to 7. Array indices follow the
        // layout, not the argument order: shipStatusText is 5 while shipNameText is 7.
        super(bindingComponent, root, 8,
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (ImageButton) bindings[10],
                (ImageButton) bindings[9],
                (TextView) bindings[3],
                (RecyclerView) bindings[4],
                (TextView) bindings[2],
                (PlayerItemBinding) bindings[13],
                (ControlPanelBaseBinding) bindings[12],
                (ImageView) bindings[11],
                (PanelShipBinding) bindings[14],
                (PortStatusBinding) bindings[15]);
        // Clears the tags mapBindings used to locate these views.
        this.shipNameText.setTag(null);
        this.shipTypeText.setTag(null);
        this.shipStatusText.setTag(null);
        this.shipValueText.setTag(null);
        this.firstActionButton.setTag(null);
        this.secondActionButton.setTag(null);
        this.equipmentCountText.setTag(null);
        this.equipmentList.setTag(null);
        this.equipmentLabelText.setTag(null);
        this.shipImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Makes this binding retrievable from the root view.
        setRootTag(root);
        // listeners
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener6 = new ClickListener(this, 6);
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which is part of every mask in executeBindings, and
            // replaces rather than ORs any pending bits.
            this.mDirtyFlags = 0x800L;
        }
        // Each included binding is invalidated as well, so its own views are rebound too.
        this.panelHeader.invalidateAll();
        this.panelFooter.invalidateAll();
        this.panelShip.invalidateAll();
        this.panelShipName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock, then each included binding in turn; any pending
        // child makes the whole screen pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.panelHeader.hasPendingBindings()) {
            return true;
        }
        if (this.panelFooter.hasPendingBindings()) {
            return true;
        }
        if (this.panelShip.hasPendingBindings()) {
            return true;
        }
        if (this.panelShipName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1, 2, 3 and 7 hold the LiveData that executeBindings registers (subtitle, ship
        // type, title, enabled). Slots 0, 4, 5 and 6 set bits that no mask in executeBindings
        // tests, so they only keep hasPendingBindings true. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangePanelHeader(fieldId);
            case 1 :
                return onChangeShipViewModelLabel(fieldId);
            case 2 :
                return onChangeEquipmentCount(fieldId);
            case 3 :
                return onChangeEquipmentStatus(fieldId);
            case 4 :
                return onChangePanelShip(fieldId);
            case 5 :
                return onChangePanelFooter(fieldId);
            case 6 :
                return onChangePanelShipName(fieldId);
            case 7 :
                return onChangeShipViewModelEnabled(fieldId);
        }
        return false;
    }

    public final boolean onChangePanelHeader(int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeShipViewModelLabel(int fieldId) {
        // Bit 0x2 lies in mask 0xc02, so a subtitle change rewrites shipStatusText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEquipmentCount(int fieldId) {
        // Bit 0x4 lies only in mask 0x904, so a ship-type change rewrites only equipmentLabelText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEquipmentStatus(int fieldId) {
        // Bit 0x8 lies in mask 0xc08, so a title change rewrites equipmentCountText.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePanelShip(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePanelFooter(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePanelShipName(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeShipViewModelEnabled(int fieldId) {
        // Bit 0x80 lies in mask 0xc80, so an enabled change recomputes shipImage visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEquipmentViewModel(@Nullable CrewViewModel equipmentViewModel) {
        this.mEquipmentViewModel = equipmentViewModel;
        synchronized (this) {
            // 0x100 lies only in mask 0x904, so a new CrewViewModel re-reads the ship type and
            // re-registers slot 2.
            this.mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setShipViewModel(@Nullable EquipmentViewModel shipViewModel) {
        this.mShipViewModel = shipViewModel;
        synchronized (this) {
            // 0x400 lies in 0xc02, 0xc08 and 0xc80, so a new EquipmentViewModel re-reads subtitle,
            // title and enabled and re-registers slots 1, 3 and 7.
            this.mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setShipFragment(@Nullable ShipEquipmentFragment shipFragment) {
        this.mShipFragment = shipFragment;
        synchronized (this) {
            // 0x200 lies only in 0xa00: a new fragment swaps the list adapter, and clicks need no
            // rebind because handleClick reads the field when clicked.
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed to every included binding so their LiveData observers follow the same owner as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.panelHeader.setLifecycleOwner(lifecycleOwner);
        this.panelFooter.setLifecycleOwner(lifecycleOwner);
        this.panelShip.setLifecycleOwner(lifecycleOwner);
        this.panelShipName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change made during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass uses one consistent set even
        // if a setter runs meanwhile.
        CrewViewModel crewViewModel = this.mEquipmentViewModel;
        ShipEquipmentFragment shipFragment = this.mShipFragment;
        EquipmentViewModel shipViewModel = this.mShipViewModel;
        String equipmentViewModelShipTypeGetValue = null;
        ShipEquipmentFragment.CargoAdapter adapterEquipmentAdapter = null;
        String shipViewModelSubtitleGetValue = null;
        String shipViewModelTitleGetValue = null;
        int shipViewModelEnabledViewVISIBLEViewGONE = 0;
        // Example: after only the title LiveData changes, dirtyFlags is 0x8; masks 0x904, 0xa00
        // and 0xc80 give zero, while 0xc8a and 0xc08 match, so only the title is read and only
        // equipmentCountText is rewritten.
        if ((dirtyFlags & 0x904L) != 0) {
            // read equipmentViewModel.shipType
            LiveData equipmentViewModelShipType = ((crewViewModel) != (null)) ? crewViewModel.getShipType() : null;
            // Registering null drops any observer left from an earlier view model, and the label
            // is then set to null.
            updateLiveDataRegistration(2, equipmentViewModelShipType);
            if (equipmentViewModelShipType != null) {
                // read equipmentViewModel.shipType.getValue()
                equipmentViewModelShipTypeGetValue = (String) equipmentViewModelShipType.getValue();
            }
        }
        // Runs on a full rebind or when the fragment changes; a null fragment yields a null
        // adapter.
        if ((dirtyFlags & 0xa00L) != 0) {
            // read shipFragment.getCargoAdapter()
            adapterEquipmentAdapter = (((shipFragment) != (null) ? shipFragment.getCargoAdapter() : null));
        }
        // The outer mask is the union of the three inner ones, so none of the shipViewModel reads
        // happen unless at least one is needed.
        if ((dirtyFlags & 0xc8aL) != 0) {
            if ((dirtyFlags & 0xc02L) != 0) {
                // read shipViewModel.subtitle
                LiveData shipViewModelSubtitle = ((shipViewModel) != (null)) ? shipViewModel.getSubtitle() : null;
                updateLiveDataRegistration(1, shipViewModelSubtitle);
                if (shipViewModelSubtitle != null) {
                    // read shipViewModel.subtitle.getValue()
                    shipViewModelSubtitleGetValue = (String) shipViewModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                // read shipViewModel.title
                LiveData shipViewModelTitle = ((shipViewModel) != (null)) ? shipViewModel.getTitle() : null;
                updateLiveDataRegistration(3, shipViewModelTitle);
                if (shipViewModelTitle != null) {
                    // read shipViewModel.title.getValue()
                    shipViewModelTitleGetValue = (String) shipViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                // read shipViewModel.enabled
                LiveData shipViewModelEnabled = ((shipViewModel) != (null)) ? shipViewModel.getEnabled() : null;
                updateLiveDataRegistration(7, shipViewModelEnabled);
                // read safeUnbox(shipViewModel.enabled.getValue())
                boolean shipViewModelEnabledGetValueBooleanValue = safeUnbox(shipViewModelEnabled != null ? (Boolean) shipViewModelEnabled.getValue() : null);
                // record which visibility branch was taken
                if ((dirtyFlags & 0xc80L) != 0) {
                    dirtyFlags |= shipViewModelEnabledGetValueBooleanValue ? 0x2000L : 0x1000L;
                }
                // read if(safeUnbox(shipViewModel.enabled.getValue())) { View.VISIBLE } else { View.GONE }
                shipViewModelEnabledViewVISIBLEViewGONE = ((shipViewModelEnabledGetValueBooleanValue) ? View.VISIBLE : View.GONE);
            }
        }
        // Listeners are attached only on a full rebind: shipStatusText to case 1 onReset,
        // shipValueText to 2 openRepair, shipNameText to 3 openAuction, shipTypeText to 4
        // navigateUp, secondActionButton to 5 onUndoRefit, firstActionButton to 6 onRefit.
        if ((dirtyFlags & 0x800L) != 0) {
            this.shipNameText.setOnClickListener(this.clickListener3);
            this.shipTypeText.setOnClickListener(this.clickListener4);
            this.shipStatusText.setOnClickListener(this.clickListener1);
            this.shipValueText.setOnClickListener(this.clickListener2);
            this.firstActionButton.setOnClickListener(this.clickListener6);
            this.secondActionButton.setOnClickListener(this.clickListener5);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // The subtitle goes to shipStatusText; a null value, from a missing view model or
            // LiveData, leaves the text empty.
            TextViewBindingAdapter.setText(this.shipStatusText, shipViewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.equipmentCountText, shipViewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // A null adapter detaches whatever adapter the list had.
            this.equipmentList.setAdapter(adapterEquipmentAdapter);
        }
        if ((dirtyFlags & 0x904L) != 0) {
            TextViewBindingAdapter.setText(this.equipmentLabelText, equipmentViewModelShipTypeGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.shipImage.setVisibility(shipViewModelEnabledViewVISIBLEViewGONE);
        }
        // Included bindings run after this binding's own views on every pass, whichever bits were
        // set.
        executeBindingsOn(this.panelHeader);
        executeBindingsOn(this.panelFooter);
        executeBindingsOn(this.panelShip);
        executeBindingsOn(this.panelShipName);
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // shipFragment
        ShipEquipmentFragment shipFragment = this.mShipFragment;
        // shipFragment != null
        boolean shipFragmentJavaLangObjectNull = false;
        // With no fragment set, each case only stores false and breaks, so the click does nothing;
        // an id outside 1 to 6 matches no case.
        switch(sourceId) {
            case 1: {
                // shipFragment != null
                shipFragmentJavaLangObjectNull = (shipFragment) != (null);
                if (shipFragmentJavaLangObjectNull) {
                    shipFragment.onReset();
                }
                break;
            }
            case 2: {
                // shipFragment != null
                shipFragmentJavaLangObjectNull = (shipFragment) != (null);
                if (shipFragmentJavaLangObjectNull) {
                    shipFragment.openRepair();
                }
                break;
            }
            case 3: {
                // shipFragment != null
                shipFragmentJavaLangObjectNull = (shipFragment) != (null);
                if (shipFragmentJavaLangObjectNull) {
                    shipFragment.openAuction();
                }
                break;
            }
            case 4: {
                // shipFragment != null
                shipFragmentJavaLangObjectNull = (shipFragment) != (null);
                if (shipFragmentJavaLangObjectNull) {
                    shipFragment.navigateUp();
                }
                break;
            }
            case 5: {
                // shipFragment != null
                shipFragmentJavaLangObjectNull = (shipFragment) != (null);
                if (shipFragmentJavaLangObjectNull) {
                    shipFragment.onUndoRefit();
                }
                break;
            }
            case 6: {
                // shipFragment != null
                shipFragmentJavaLangObjectNull = (shipFragment) != (null);
                if (shipFragmentJavaLangObjectNull) {
                    shipFragment.onRefit();
                }
                break;
            }
        }
    }
}
