/*
 * Binds the ship-repair screen. It reads two text LiveData values and three flag LiveData values
 * from RepairViewModel into text, button and icon views, and routes clicks and spinner selection
 * back to ShipRepairFragment. Each change sets a bit in dirtyFlags. executeBindings takes and
 * clears the flags under the lock, then updates only the views whose masks match. Four included
 * panels are invalidated, checked for pending work, rebound and given the lifecycle owner together
 * with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.listener.ClickListener;
import app.ui.listener.IndexedListener;
import app.ui.base.BaseUnitFragment;
import app.ui.port.RepairViewModel;
import lib.binding.BindingAdapters;

import com.selralix.pirates2.ui.location.ShipRepairFragment;

public class ShipRepairBinding extends FragmentShipRepairBinding implements ClickListener.ClickTarget, IndexedListener.ListenerCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // There are 18 slots. Index 0 is the root, 1 the ship panel layout, 2 to 10 the bound
        // views, 11 to 14 the included panels, and 15 to 17 views found only by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(18);
        // Includes under the root (slot 0) go to slots 11 and 12, and those under the ship panel
        // layout (slot 1) go to slots 13 and 14.
        INCLUDES.setIncludes(0, new String[] {"panel_header", "panel_footer"},
                new int[] {11, 12}, new int[] {com.selralix.pirates2.R.layout.panel_header, com.selralix.pirates2.R.layout.panel_footer});
        INCLUDES.setIncludes(1, new String[] {"panel_ship", "panel_ship_name"},
                new int[] {13, 14}, new int[] {com.selralix.pirates2.R.layout.panel_ship, com.selralix.pirates2.R.layout.panel_ship_name});
        // These three ids are found by id lookup rather than by binding tags, and they fill slots
        // 15 to 17.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.selralix.pirates2.R.id.StatusShipType, 15);
        VIEWS_WITH_IDS.put(com.selralix.pirates2.R.id.StatusChoiceModify, 16);
        VIEWS_WITH_IDS.put(com.selralix.pirates2.R.id.StatusChoiceBuild, 17);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout shipPanelLayout;
    /**
     * Bits from low to high: header 0x1, repair text 0x2, careen text 0x4, ship panel 0x8, footer
     * 0x10, ship name panel 0x20, canRepair 0x40, canCareen 0x80, visible 0x100, fragment 0x200,
     * view model 0x400, invalidateAll 0x800.
     */
    public long dirtyFlags;
    @NonNull
    public final View.OnClickListener backClickListener;
    @NonNull
    public final View.OnClickListener equipmentClickListener;
    @NonNull
    public final AdapterViewBindingAdapter.OnItemSelected itemSelectedListener;
    @NonNull
    public final View.OnClickListener auctionClickListener;
    @NonNull
    public final View.OnClickListener repairClickListener;

    public ShipRepairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    private ShipRepairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields match ids 0 to 8 in onFieldChange. The casts take slots in the order
        // in which the superclass constructor declares its views.
        super(bindingComponent, root, 9, (TextView) bindings[8],
                (TextView) bindings[17],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[16],
                (Button) bindings[6],
                (TextView) bindings[5],
                (Button) bindings[3],
                (TextView) bindings[4],
                (Spinner) bindings[2],
                (TextView) bindings[15],
                (PlayerItemBinding) bindings[12],
                (ControlPanelBaseBinding) bindings[11],
                (ImageView) bindings[10],
                (PanelShipBinding) bindings[13],
                (PortStatusBinding) bindings[14]);
        // Starts all-dirty; invalidateAll at the end of the constructor narrows this to 0x800.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the layout's binding markers now that the views have been
        // mapped.
        this.priceText.setTag(null);
        this.capacityText.setTag(null);
        this.titleText.setTag(null);
        this.sellButton.setTag(null);
        this.costText.setTag(null);
        this.repairButton.setTag(null);
        this.detailText.setTag(null);
        this.repairSpinner.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shipPanelLayout = (ConstraintLayout) bindings[1];
        this.shipPanelLayout.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries the source id that the callbacks switch on: 5 back, 3 equipment, 1
        // spinner, 4 auction, 2 repair.
        this.backClickListener = new ClickListener(this, 5);
        this.equipmentClickListener = new ClickListener(this, 3);
        this.itemSelectedListener = new IndexedListener(this, 1);
        this.auctionClickListener = new ClickListener(this, 4);
        this.repairClickListener = new ClickListener(this, 2);
        // Called last so that every listener field is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean repairEnabled = false;
        String detailTextValue = null;
        boolean optionEnabled = false;
        String statusTextValue = null;
        boolean iconVisible = false;
        RepairViewModel repairViewModel = this.mViewModel;
        // 0xDC6 combines invalidateAll (0x800), the view model (0x400) and the five LiveData bits.
        // A fragment change alone (0x200) skips all reads here, since the callbacks read mFragment
        // when they fire.
        if ((0xDC6 & dirty) != 0x0L) {
            // 0xC02 means invalidateAll, a new view model or a changed repair text. After
            // setViewModel, for example, only 0x400 is set, yet every mask below matches, so all
            // five LiveData values are re-read and re-registered.
            if ((dirty & 0xC02) != 0x0L) {
                LiveData<String> statusTextData = null;
                if (repairViewModel != null) {
                    statusTextData = repairViewModel.getRepairText();
                }


                // Registers the LiveData under local id 1 so its changes reach case 1 of
                // onFieldChange. Passing null drops any earlier registration, as happens when the
                // view model is unset.
                updateLiveDataRegistration(1, statusTextData);
                if (statusTextData != null) {
                    statusTextValue = statusTextData.getValue();
                }
            }
            if ((dirty & 0xC04) != 0x0L) {
                LiveData<String> detailTextData = null;
                if (repairViewModel != null) {
                    detailTextData = repairViewModel.getCareenText();
                }


                // Local id 2 ties the careen text to onChangeDetailText and bit 0x4.
                updateLiveDataRegistration(2, detailTextData);
                if (detailTextData != null) {
                    detailTextValue = detailTextData.getValue();
                }
            }
            if ((dirty & 0xC40) != 0x0L) {
                LiveData<Boolean> repairEnabledData = null;
                if (repairViewModel != null) {
                    repairEnabledData = repairViewModel.getCanRepair();
                }


                updateLiveDataRegistration(6, repairEnabledData);
                // safeUnbox turns a missing or null Boolean into false, so the repair button stays
                // disabled until the view model holds a value.
                repairEnabled = ViewDataBinding.safeUnbox((repairEnabledData != null) ? repairEnabledData.getValue() : null);
            }
            if ((dirty & 0xC80) != 0x0L) {
                LiveData<Boolean> optionEnabledData = null;
                if (repairViewModel != null) {
                    optionEnabledData = repairViewModel.getCanCareen();
                }


                updateLiveDataRegistration(7, optionEnabledData);
                // A null canCareen value likewise leaves sellButton disabled.
                optionEnabled = ViewDataBinding.safeUnbox((optionEnabledData != null) ? optionEnabledData.getValue() : null);
            }
            if ((dirty & 0xD00) != 0x0L) {
                LiveData<Boolean> iconVisibleData = null;
                if (repairViewModel != null) {
                    iconVisibleData = repairViewModel.getVisible();
                }


                updateLiveDataRegistration(8, iconVisibleData);
                iconVisible = ViewDataBinding.safeUnbox((iconVisibleData != null) ? iconVisibleData.getValue() : null);
                if ((dirty & 0xD00) != 0x0L) {
                    dirty |= (iconVisible ? 8192L : 4096L);
                }
            }
        }
        int iconVisibility = 0;
        if ((dirty & 0xD00) != 0x0L) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a false or missing flag hides the icon and
            // frees its space.
            if (iconVisible) {
                iconVisibility = 0;
            } else {
                iconVisibility = 8;
            }
        }
        // Bit 0x800 is only set by invalidateAll, so the listeners are bound once
        if ((dirty & 0x800) != 0x0L) {
            this.priceText.setOnClickListener(this.auctionClickListener);
            this.capacityText.setOnClickListener(this.equipmentClickListener);
            this.titleText.setOnClickListener(this.backClickListener);
            this.repairButton.setOnClickListener(this.repairClickListener);
            // The spinner listener is wrapped so that only item selection is forwarded; the
            // nothing-selected and attribute-change callbacks are null.
            AdapterView<?> spinnerView = this.repairSpinner;
            AdapterViewBindingAdapter.OnItemSelected selectedCallback = this.itemSelectedListener;
            if (selectedCallback == null) {
                spinnerView.setOnItemSelectedListener(null);
            } else {
                spinnerView.setOnItemSelectedListener(new AdapterViewBindingAdapter.OnItemSelectedComponentListener(selectedCallback, null, null));
            }
        }
        if ((dirty & 0xC80) != 0x0L) {
            // canCareen drives sellButton's enabled state.
            this.sellButton.setEnabled(optionEnabled);
        }
        if ((dirty & 0xC02) != 0x0L) {
            // The repair text goes to costText through the app's own setText adapter.
            BindingAdapters.setText(this.costText, statusTextValue);
        }
        if ((dirty & 0xC40) != 0x0L) {
            this.repairButton.setEnabled(repairEnabled);
        }
        // The careen text goes to detailText the same way.
        if ((dirty & 0xC04) != 0x0L) {
            BindingAdapters.setText(this.detailText, detailTextValue);
        }
        if ((dirty & 0xD00) != 0x0L) {
            this.iconView.setVisibility(iconVisibility);
        }
        // After this binding's views are updated, each included panel executes its own pending
        // bindings.
        executeBindingsOn(this.panelHeader);
        executeBindingsOn(this.panelFooter);
        executeBindingsOn(this.panelShip);
        executeBindingsOn(this.panelShipName);
    }

    @Override
    public boolean hasPendingBindings() {
        // Its own flags are checked under the lock, then each of the four includes is asked in
        // turn. Any pending include makes the whole binding pending.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x800 alone, dropping other pending bits. Nothing is lost, because 0x800
            // lies in every mask that executeBindings tests, so a full refresh follows.
            this.dirtyFlags = 2048L;
        }
        // Each include is invalidated too, so a full refresh also rebinds the panels.
        this.panelHeader.invalidateAll();
        this.panelFooter.invalidateAll();
        this.panelShip.invalidateAll();
        this.panelShipName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Maps each local field id to its change handler. Each handler accepts only field id 0,
        // which is the data binding library's id for a change of the whole object. It then returns
        // true so the library schedules a rebind.
        switch (localFieldId) {
            case 8: {
                MutableLiveData iconVisibleData = (MutableLiveData) object;
                return this.onChangeIconVisible(fieldId);
            }
            case 7: {
                MutableLiveData optionEnabledData = (MutableLiveData) object;
                return this.onChangeOptionEnabled(fieldId);
            }
            case 6: {
                MutableLiveData repairEnabledData = (MutableLiveData) object;
                return this.onChangeRepairEnabled(fieldId);
            }
            case 5: {
                PortStatusBinding shipNameBinding = (PortStatusBinding) object;
                return this.onChangePanelShipName(fieldId);
            }
            case 4: {
                PlayerItemBinding footerBinding = (PlayerItemBinding) object;
                return this.onChangePanelFooter(fieldId);
            }
            case 3: {
                PanelShipBinding shipBinding = (PanelShipBinding) object;
                return this.onChangePanelShip(fieldId);
            }
            case 2: {
                MutableLiveData detailTextData = (MutableLiveData) object;
                return this.onChangeDetailText(fieldId);
            }
            case 1: {
                MutableLiveData statusTextData = (MutableLiveData) object;
                return this.onChangeStatusText(fieldId);
            }
            case 0: {
                ControlPanelBaseBinding headerBinding = (ControlPanelBaseBinding) object;
                return this.onChangePanelHeader(fieldId);
            }
            default:
                return false;
        }
    }

    /**
     * Bit 0x100 reaches executeBindings through mask 0xD00 and sets the icon's visibility.
     */
    public final boolean onChangeIconVisible(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
            return true;
        }
    }

    /**
     * Bit 0x80 matches mask 0xC80 and updates sellButton.
     */
    public final boolean onChangeOptionEnabled(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
            return true;
        }
    }

    /**
     * Bit 0x40 matches mask 0xC40 and updates the repair button.
     */
    public final boolean onChangeRepairEnabled(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
            return true;
        }
    }

    /**
     * Bit 0x20 keeps hasPendingBindings true until the next executeBindings clears it. The panel's
     * own views are rebound through executeBindingsOn.
     */
    public final boolean onChangePanelShipName(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
            return true;
        }
    }

    /**
     * Bit 0x10 for the footer panel works the same way as the other panel bits.
     */
    public final boolean onChangePanelFooter(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
            return true;
        }
    }

    /**
     * Bit 0x8 for the ship panel works the same way as the other panel bits.
     */
    public final boolean onChangePanelShip(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Bit 0x4 matches mask 0xC04 and updates detailText.
     */
    public final boolean onChangeDetailText(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Bit 0x2 matches mask 0xC02 and updates costText.
     */
    public final boolean onChangeStatusText(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Bit 0x1 for the header panel works the same way as the other panel bits.
     */
    public final boolean onChangePanelHeader(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Stores the fragment and sets 0x200. No view update depends on it, because the click and
     * selection callbacks read mFragment only when they fire.
     */
    @Override
    public void setFragment(@Nullable final ShipRepairFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets 0x400, which matches every LiveData mask, so the next executeBindings re-reads and
     * re-registers all five values from the new model.
     */
    @Override
    public void setViewModel(@Nullable final RepairViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // LiveData registered here delivers changes only once a lifecycle owner is set. Passing
        // the owner to the includes makes their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.panelHeader.setLifecycleOwner(lifecycleOwner);
        this.panelFooter.setLifecycleOwner(lifecycleOwner);
        this.panelShip.setLifecycleOwner(lifecycleOwner);
        this.panelShipName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, AdapterView<?> parent, View view, int position, long id) {
        ShipRepairFragment shipRepairFragment = this.mFragment;
        if (shipRepairFragment != null) {
            shipRepairFragment.applyRepairType();
        }
    }

    @Override
    public final void handleClick(final int sourceId, final View view) {
        // Each case reads mFragment at click time and does nothing when it is null. Case 5 goes up
        // through BaseUnitFragment's navigateUp; cases 4, 3 and 2 open the auction, open the
        // equipment screen or repair the ship.
        switch (sourceId) {
            case 5: {
                final BaseUnitFragment baseUnitFragment = this.mFragment;
                boolean hasFragment = false;
                if (baseUnitFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    baseUnitFragment.navigateUp();
                    break;
                }
                break;
            }
            case 4: {
                final ShipRepairFragment shipRepairFragment = this.mFragment;
                boolean hasFragment = false;
                if (shipRepairFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    shipRepairFragment.goToShipAuction();
                    break;
                }
                break;
            }
            case 3: {
                final ShipRepairFragment shipRepairFragment = this.mFragment;
                boolean hasFragment = false;
                if (shipRepairFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    shipRepairFragment.goToShipEquipment();
                    break;
                }
                break;
            }
            case 2: {
                final ShipRepairFragment shipRepairFragment = this.mFragment;
                boolean hasFragment = false;
                if (shipRepairFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    shipRepairFragment.repairShip();
                    break;
                }
                break;
            }
        }
    }
}
