/*
 * Binds a ship status panel to a CrewViewModel: nine LiveData properties fill eight text and image
 * views and decide whether the whole panel is visible. A 64-bit dirty mask tracks what must be
 * refreshed. Bits 0 to 8 are set when the matching LiveData reports a change, bit 9 when a new
 * view model is set and bit 10 when everything is invalidated. Setting a view model or receiving a
 * change marks bits and requests a rebind; executeBindings later takes and clears the mask under a
 * lock, re-reads only the LiveData whose bits are set, renews their observers and pushes the
 * values to the views. The constructor maps the inflated tree once before the first full
 * invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cargo.CrewViewModel;
import com.selralix.pirates2.R;

public class ShipStatusBinding2 extends PanelShipBinding {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array; these
     * seven take slots 9 to 15, after the root at slot 0.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with only the
     * invalidate-all bit, which still selects every update in executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.StatusShipHullDesc, 9);
        VIEWS_WITH_IDS.put(R.id.StatusShipRiggingDesc, 10);
        VIEWS_WITH_IDS.put(R.id.StatusShipHandlingDesc, 11);
        VIEWS_WITH_IDS.put(R.id.StatusShipSpeedDesc, 12);
        VIEWS_WITH_IDS.put(R.id.StatusShipCrewDesc, 13);
        VIEWS_WITH_IDS.put(R.id.StatusShipCannonDesc, 14);
        VIEWS_WITH_IDS.put(R.id.StatusShipCargoDesc, 15);
    }

    /**
     * Public entry point for an already inflated root; the mapping runs first so the base class
     * receives the real views.
     */
    public ShipStatusBinding2(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root));
    }

    // The view tree is mapped once and the found views are handed to the base binding.
    private ShipStatusBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The 9 passed as localFieldCount reserves observer slots 0 to 8, one for each LiveData
        // registered in executeBindings; the array indices must line up with the order of the base
        // class constructor parameters.
        super(component, root, 9, (TextView) bindings[7], (TextView) bindings[14], (TextView) bindings[8], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[9], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[10], (TextView) bindings[5], (TextView) bindings[12]);
        // Clearing the tags removes the markers mapBindings used to find these views, which leaves
        // the tag free for other code.
        cannonText.setTag(null);
        cargoText.setTag(null);
        crewText.setTag(null);
        handlingText.setTag(null);
        hullText.setTag(null);
        shipImage.setTag(null);
        riggingText.setTag(null);
        speedText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Storing this binding under the library's dataBinding tag lets
        // DataBindingUtil.getBinding(root) return it later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Requests the first full bind: with dirtyFlags at 1024 every mask in executeBindings
        // matches, so all views get their initial values.
        invalidateAll();
    }

    private static Object[] mapBindings(DataBindingComponent component, View v) {
        // 16 is the size of the returned array, covering slots 0 to 15.
        return ViewDataBinding.mapBindings(component, v, 16, INCLUDES, VIEWS_WITH_IDS);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A null view model is allowed: every property then stays null, each LiveData slot is
        // unregistered, and the views are set from null values with the panel visible.
        CrewViewModel viewModel = this.viewModel;
        String shipSummary = null;
        Integer shipIcon = null;
        String shipLocation = null;
        String shipOwner = null;
        String shipSubtitle = null;
        String shipTitle = null;
        String shipDetail = null;
        String shipInfo = null;
        LiveData<Integer> shipIconData = null;
        LiveData<Boolean> loadingData = null;
        LiveData<String> shipLocationData = null;
        LiveData<String> shipOwnerData = null;
        LiveData<String> shipSubtitleData = null;
        LiveData<String> shipTitleData = null;
        LiveData<String> shipDetailData = null;
        LiveData<String> shipSummaryData = null;
        LiveData<String> shipInfoData = null;
        // 0 is View.VISIBLE, so the panel is shown unless loading is true.
        int rootVisibility = 0;
        boolean loading;
        // 2047 covers bits 0 to 10, so this block runs whenever any LiveData, the view model or
        // the invalidate-all bit is dirty.
        if ((dirtyFlags & 2047) != 0) {
            // Each mask is 1536 (view model bit 512 plus invalidate bit 1024) plus one LiveData
            // bit; for the icon that bit is 1, giving 1537, so the icon is re-read only on a new
            // view model, a full invalidation or a change of the icon LiveData.
            if ((dirtyFlags & 1537) != 0) {
                if (viewModel != null) {
                    shipIconData = viewModel.getShipIcon();
                }
                // Registering even when the LiveData is null matters: a null argument drops the
                // observer left on slot 0 by a previous view model.
                updateLiveDataRegistration(0, shipIconData);
                if (shipIconData != null) {
                    shipIcon = (Integer) shipIconData.getValue();
                }
            }

            if ((dirtyFlags & 1538) != 0) {
                loadingData = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(1, loadingData);
                // safeUnbox turns a missing or null value into false, so an absent loading flag
                // leaves the panel visible.
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if ((dirtyFlags & 1538) != 0) {
                    dirtyFlags |= loading ? 4096L : 2048L;
                }
                if (loading) {
                    // View.INVISIBLE while loading
                    rootVisibility = 4;
                }
            }

            if ((dirtyFlags & 1540) != 0) {
                shipLocationData = viewModel != null ? viewModel.getShipLocation() : null;
                updateLiveDataRegistration(2, shipLocationData);
                if (shipLocationData != null) {
                    shipLocation = (String) shipLocationData.getValue();
                }
            }

            // Example: a change of the owner LiveData on slot 3 sets bit 8, so dirtyFlags is 8; 8
            // & 2047 enters the block and 8 & 1544 re-reads the owner, while 8 & 1537 is 0 and the
            // icon is left alone.
            if ((dirtyFlags & 1544) != 0) {
                shipOwnerData = viewModel != null ? viewModel.getShipOwner() : null;
                updateLiveDataRegistration(3, shipOwnerData);
                if (shipOwnerData != null) {
                    shipOwner = (String) shipOwnerData.getValue();
                }
            }

            if ((dirtyFlags & 1552) != 0) {
                shipSubtitleData = viewModel != null ? viewModel.getShipSubtitle() : null;
                updateLiveDataRegistration(4, shipSubtitleData);
                if (shipSubtitleData != null) {
                    shipSubtitle = (String) shipSubtitleData.getValue();
                }
            }

            if ((dirtyFlags & 1568) != 0) {
                shipTitleData = viewModel != null ? viewModel.getShipTitle() : null;
                updateLiveDataRegistration(5, shipTitleData);
                if (shipTitleData != null) {
                    shipTitle = (String) shipTitleData.getValue();
                }
            }

            if ((dirtyFlags & 1600) != 0) {
                shipDetailData = viewModel != null ? viewModel.getShipDetail() : null;
                updateLiveDataRegistration(6, shipDetailData);
                if (shipDetailData != null) {
                    shipDetail = (String) shipDetailData.getValue();
                }
            }

            if ((dirtyFlags & 1664) != 0) {
                shipSummaryData = viewModel != null ? viewModel.getShipSummary() : null;
                updateLiveDataRegistration(7, shipSummaryData);
                if (shipSummaryData != null) {
                    shipSummary = (String) shipSummaryData.getValue();
                }
            }

            if ((dirtyFlags & 1792) != 0) {
                shipInfoData = viewModel != null ? viewModel.getShipInfo() : null;
                updateLiveDataRegistration(8, shipInfoData);
                if (shipInfoData != null) {
                    shipInfo = (String) shipInfoData.getValue();
                }
            }
        }
        // View updates run only after all values are read and use the same masks, so a view is
        // touched only when its source was re-read; the location goes to cannonText, the owner to
        // cargoText and so on, by this table and not by view name.
        if ((dirtyFlags & 1540) != 0) {
            TextViewBindingAdapter.setText(cannonText, shipLocation);
        }
        if ((dirtyFlags & 1544) != 0) {
            TextViewBindingAdapter.setText(cargoText, shipOwner);
        }
        if ((dirtyFlags & 1664) != 0) {
            TextViewBindingAdapter.setText(crewText, shipSummary);
        }
        if ((dirtyFlags & 1792) != 0) {
            TextViewBindingAdapter.setText(handlingText, shipInfo);
        }
        if ((dirtyFlags & 1552) != 0) {
            TextViewBindingAdapter.setText(hullText, shipSubtitle);
        }
        if ((dirtyFlags & 1537) != 0) {
            // shipIcon is null when there is no view model or no value yet, and the adapter
            // receives it unchanged.
            lib.binding.BindingAdapters.setImageResource(shipImage, shipIcon);
        }
        if ((dirtyFlags & 1600) != 0) {
            TextViewBindingAdapter.setText(riggingText, shipDetail);
        }
        if ((dirtyFlags & 1568) != 0) {
            TextViewBindingAdapter.setText(speedText, shipTitle);
        }
        // Visibility is reapplied only under the loading mask, so it changes on a loading change,
        // a new view model or a full invalidation.
        if ((dirtyFlags & 1538) != 0) {
            rootLayout.setVisibility(rootVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly bit 1024 is enough because every mask includes it; any other pending
            // bits it overwrites are covered by the full pass anyway.
            dirtyFlags = 1024L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it at once.
        requestRebind();
    }

    @Override
    public void setViewModel(CrewViewModel viewModel) {
        // The field is inherited from the base class and is what executeBindings reads.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 512 makes the next pass fetch every LiveData again from the new view model and
            // register observers on them.
            dirtyFlags |= 512;
        }
        // Tells property listeners of this binding that the view model changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Reached through onFieldChange for slot 0, the icon LiveData; only field id 0 marks a change,
     * and any other id returns false so no rebind follows.
     */
    public final boolean onChangeViewModelValue0(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2, the location LiveData, marks bit 4.
     */
    public final boolean onChangeViewModelValue2(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3, the owner LiveData, marks bit 8.
     */
    public final boolean onChangeViewModelValue3(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 8;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 7, the summary LiveData, marks bit 128.
     */
    public final boolean onChangeViewModelValue7(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 128;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 8, the info LiveData, marks bit 256.
     */
    public final boolean onChangeViewModelValue8(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 256;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 4, the subtitle LiveData, marks bit 16.
     */
    public final boolean onChangeViewModelValue4(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1, the loading LiveData, marks bit 2, which reaches the panel's visibility.
     */
    public final boolean onChangeViewModelValue1(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 6, the detail LiveData, marks bit 64.
     */
    public final boolean onChangeViewModelValue6(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 64;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 5, the title LiveData, marks bit 32.
     */
    public final boolean onChangeViewModelValue5(int variableId) {
        switch (variableId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelValue0(fieldId);
            case 1:
                return onChangeViewModelValue1(fieldId);
            case 2:
                return onChangeViewModelValue2(fieldId);
            case 3:
                return onChangeViewModelValue3(fieldId);
            case 4:
                return onChangeViewModelValue4(fieldId);
            case 5:
                return onChangeViewModelValue5(fieldId);
            case 6:
                return onChangeViewModelValue6(fieldId);
            case 7:
                return onChangeViewModelValue7(fieldId);
            case 8:
                return onChangeViewModelValue8(fieldId);
        }
        // Any other slot was never registered by this binding, so it is ignored.
        return false;
    }
}
