/*
 * Binds the ship auction screen to a DockBuyViewModel and forwards seven view clicks to a
 * ShipAuctionFragment. Setters and LiveData callbacks mark bits in dirtyFlags. executeBindings
 * takes them, rereads only the LiveData whose masks are hit, registers each as a numbered local
 * field, and sets texts and visibilities. The buy button needs two values together, auction mode
 * and local field 10, while every other bound view follows a single LiveData. Four
 * shipAuctionCargo bindings take part in invalidation, pending checks, the lifecycle owner and
 * every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.base.BaseUnitFragment;
import app.ui.port.DockBuyViewModel;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.ui.location.ShipAuctionFragment;

public class ShipAuctionBinding extends BaseShipAuctionBinding implements ClickListener.ClickTarget {
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    /**
     * Seven click listeners with ids 1 to 7, each an id that handleClick switches on.
     * executeBindings attaches them only on a full invalidation.
     */
    public final View.OnClickListener clickListener7;
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener4;
    public final View.OnClickListener clickListener2;
    public final View.OnClickListener clickListener5;
    public final View.OnClickListener clickListener6;
    /**
     * Bits: 0x1 ship name, 0x2 and 0x8 the getVisible value, 0x4 auction mode, 0x10 buy text, 0x20
     * header, 0x40 panel, 0x80 footer, 0x100 item, 0x200 buy-allowed, 0x800 view model, 0x1000
     * full invalidation, 0x800000 local field 10. 0x2000 to 0x400000 only record branches inside
     * executeBindings.
     */
    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 includes panel_header and panel_footer at indexes 12 and 13. Slot 1, the bottom
        // layout, includes panel_ship and panel_ship_name at 14 and 15. The 16 slots therefore
        // cover indexes 0 to 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{12, 13}, new int[]{com.selralix.pirates2.R.layout.panel_header, com.selralix.pirates2.R.layout.panel_footer});
        sIncludes.setIncludes(1, new String[]{"panel_ship", "panel_ship_name"}, new int[]{14, 15}, new int[]{com.selralix.pirates2.R.layout.panel_ship, com.selralix.pirates2.R.layout.panel_ship_name});
        sViewsWithIds = null;
    }
    public ShipAuctionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2 to 11 hold views and slots 12 to 15 hold the included bindings. The views are passed
     * in the order the base constructor takes them.
     */
    private ShipAuctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observed local fields, which are the cases 0 to 10 of a(int,
        // Object, int).
        super(bindingComponent, root, 11,
            (TextView) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[5],
            (TextView) bindings[6],
            (TextView) bindings[8],
            (TextView) bindings[7],
            (ImageButton) bindings[10],
            (ImageButton) bindings[9],
            (TextView) bindings[2],
            (PlayerItemBinding) bindings[13],
            (ControlPanelBaseBinding) bindings[12],
            (ImageView) bindings[11],
            (PanelShipBinding) bindings[14],
            (PortStatusBinding) bindings[15]);
        // Clears the tags that mapBindings used to locate these views.
        this.bidAmountText.setTag(null);
        this.bidText.setTag(null);
        this.shipAuctionErrorMessage.setTag(null);
        this.shipAuctionCost.setTag(null);
        this.shipAuctionCreateButton.setTag(null);
        this.shipAuctionSpeed.setTag(null);
        this.buyButton.setTag(null);
        this.shipAuctionName.setTag(null);
        this.shipAuctionInfo.setTag(null);
        this.shipAuctionImage.setTag(null);
        this.topLayout = (ConstraintLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (ConstraintLayout) bindings[1];
        this.bottomLayout.setTag(null);
        // Stores this binding on the root under the data-binding tag id, so it can be found again
        // from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener7 = new ClickListener(this, 7);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener6 = new ClickListener(this, 6);
        // Replaces the -1 start value with 0x1000, so the first pass sets every view and listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1000L;
        }
        shipAuctionCargoOne.invalidateAll();
        shipAuctionCargoFour.invalidateAll();
        shipAuctionCargoThree.invalidateAll();
        shipAuctionCargoTwo.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (shipAuctionCargoOne.hasPendingBindings()) {
            return true;
        }
        if (shipAuctionCargoFour.hasPendingBindings()) {
            return true;
        }
        if (shipAuctionCargoThree.hasPendingBindings()) {
            return true;
        }
        if (shipAuctionCargoTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(ShipAuctionFragment fragment) {
        // A null fragment is accepted; clicks then do nothing until a fragment is set.
        this.mShipAuction = fragment;
        synchronized(this) {
            // 0x400 marks the fragment. No mask in B1 tests it, because clicks read mShipAuction when
            // they happen.
            dirtyFlags |= 0x400L;
        }
        // notify observers of the changed variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(DockBuyViewModel viewModel) {
        this.mShipAuctionViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shipAuctionCargoOne.setLifecycleOwner(lifecycleOwner);
        shipAuctionCargoFour.setLifecycleOwner(lifecycleOwner);
        shipAuctionCargoThree.setLifecycleOwner(lifecycleOwner);
        shipAuctionCargoTwo.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                MutableLiveData bidText = (MutableLiveData) object;
                return onChangeViewModelBidText(fieldId);
            }
            case 1 : {
                MutableLiveData bidAmountVisible = (MutableLiveData) object;
                return onChangeViewModelBidAmountVisible(fieldId);
            }
            case 2 : {
                MutableLiveData speedVisible = (MutableLiveData) object;
                return onChangeViewModelSpeedVisible(fieldId);
            }
            case 3 : {
                MutableLiveData imageVisible = (MutableLiveData) object;
                return onChangeViewModelImageVisible(fieldId);
            }
            case 4 : {
                MutableLiveData infoText = (MutableLiveData) object;
                return onChangeViewModelInfoText(fieldId);
            }
            case 5 : {
                ControlPanelBaseBinding header = (ControlPanelBaseBinding) object;
                return onChangeHeaderBinding(fieldId);
            }
            case 6 : {
                PanelShipBinding panel = (PanelShipBinding) object;
                return onChangePanelBinding(fieldId);
            }
            case 7 : {
                PlayerItemBinding footer = (PlayerItemBinding) object;
                return onChangeFooterBinding(fieldId);
            }
            case 8 : {
                PortStatusBinding item = (PortStatusBinding) object;
                return onChangeItemBinding(fieldId);
            }
            case 9 : {
                MutableLiveData cargoVisible = (MutableLiveData) object;
                return onChangeViewModelCargoVisible(fieldId);
            }
            case 10 : {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x800000L;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
    /**
     * Each helper marks its one bit only for field id 0 and returns true to ask for a rebind. Here
     * the bit is 0x1, in mask 0x1801, which rewrites bidText.
     */
    public final boolean onChangeViewModelBidText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * The getVisible LiveData is registered under both local field 1 and local field 3. One change
     * therefore marks 0x2 and 0x8 together, and both the bid amount and the image visibility are
     * redone.
     */
    public final boolean onChangeViewModelBidAmountVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * 0x4 is in both the speed mask 0x1804 and the buy mask 0x801804, so a change of auction mode
     * also recomputes the buy button.
     */
    public final boolean onChangeViewModelSpeedVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelImageVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelInfoText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    /**
     * The header, panel, footer and item bits, 0x20 to 0x100, are in no mask. The pass they
     * trigger only reaches those bindings through executeBindingsOn.
     */
    public final boolean onChangeHeaderBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangePanelBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeFooterBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeItemBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
                    return true;
            }
        }
        return false;
    }
    /**
     * 0x200 feeds only mask 0x1a00, the error message visibility.
     */
    public final boolean onChangeViewModelCargoVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears the field under one lock. Changes arriving during the pass set
        // new bits for a later pass; the rest of the method reads only the local copy.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DockBuyViewModel viewModel = mShipAuctionViewModel;
        String bidText;
        int bidAmountVisibility;
        int costVisibility;
        int speedVisibility;
        int imageVisibility;
        String infoText;
        int cargoVisibility;
        int buyVisibility = 0;

        // Buy is offered for an auctioned ship the purse can pay (overBudget, true when affordable).
        if ((dirtyFlags & 0x801804L) != 0L) {
            // Worked case: auction mode true and field 10 true give VISIBLE. A null model or null
            // values unbox to false and give GONE. Mode changes reach this block through bit 0x4,
            // which field 2 in the speed section below sets.
            LiveData modeData = viewModel != null ? viewModel.getAuctionMode() : null;
            LiveData budgetData = viewModel != null ? viewModel.getOverBudget() : null;
            updateLiveDataRegistration(10, budgetData);
            boolean affordable = ViewDataBinding.safeUnbox(modeData != null ? (Boolean) modeData.getValue() : null)
                    && ViewDataBinding.safeUnbox(budgetData != null ? (Boolean) budgetData.getValue() : null);
            buyVisibility = affordable ? View.VISIBLE : View.GONE;
        }
        // 0x1a1f is the union of the masks of the views that follow a single LiveData. If none is
        // hit, the else branch gives defaults that no setter below applies.
        if ((0x1a1fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x1801L) != 0L) {
                // bidText shows the model's getShipName value, observed as local field 0.
                LiveData bidTextData = viewModel != null ? viewModel.getShipName() : null;
                updateLiveDataRegistration(0, bidTextData);
                bidText = bidTextData != null ? (String) bidTextData.getValue() : null;
            } else {
                bidText = null;
            }
            long bidAmountDirty = dirtyFlags & 0x1802L;
            if (bidAmountDirty != 0L) {
                LiveData bidAmountData = viewModel != null ? viewModel.getVisible() : null;
                updateLiveDataRegistration(1, bidAmountData);
                boolean bidAmountVisible = ViewDataBinding.safeUnbox(bidAmountData != null ? (Boolean) bidAmountData.getValue() : null);
                if (bidAmountDirty != 0L) {
                    dirtyFlags |= bidAmountVisible ? 0x10000L : 0x8000L;
                }
                // GONE when getVisible is false or null, VISIBLE when it is true. The same value
                // drives the image through local field 3.
                bidAmountVisibility = !bidAmountVisible ? View.GONE : View.VISIBLE;
            } else {
                bidAmountVisibility = 0;
            }
            long speedDirty = dirtyFlags & 0x1804L;
            if (speedDirty != 0L) {
                LiveData speedData = viewModel != null ? viewModel.getAuctionMode() : null;
                updateLiveDataRegistration(2, speedData);
                boolean speedVisible = ViewDataBinding.safeUnbox(speedData != null ? (Boolean) speedData.getValue() : null);
                if (speedDirty != 0L) {
                    if (speedVisible) {
                        dirtyFlags |= 0x100000L | 0x400000L;
                    } else {
                        dirtyFlags |= 0x80000L | 0x200000L;
                    }
                }
                // Auction mode true gives speed VISIBLE and cost GONE; false or null gives the
                // reverse. Exactly one of the two views shows.
                costVisibility = speedVisible ? View.GONE : View.VISIBLE;
                speedVisibility = speedVisible ? View.VISIBLE : View.GONE;
            } else {
                speedVisibility = 0;
                costVisibility = 0;
            }
            long imageDirty = dirtyFlags & 0x1808L;
            if (imageDirty != 0L) {
                LiveData imageData = viewModel != null ? viewModel.getVisible() : null;
                updateLiveDataRegistration(3, imageData);
                boolean imageVisible = ViewDataBinding.safeUnbox(imageData != null ? (Boolean) imageData.getValue() : null);
                if (imageDirty != 0L) {
                    dirtyFlags |= imageVisible ? 0x4000L : 0x2000L;
                }
                imageVisibility = !imageVisible ? View.GONE : View.VISIBLE;
            } else {
                imageVisibility = 0;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                LiveData infoTextData = viewModel != null ? viewModel.getBuyText() : null;
                updateLiveDataRegistration(4, infoTextData);
                // The getBuyText string goes to shipAuctionInfo. It is null when the model or its
                // value is null.
                infoText = infoTextData != null ? (String) infoTextData.getValue() : null;
            } else {
                infoText = null;
            }
            long cargoDirty = dirtyFlags & 0x1a00L;
            if (cargoDirty != 0L) {
                LiveData cargoData = viewModel != null ? viewModel.getBuyAllowed() : null;
                updateLiveDataRegistration(9, cargoData);
                boolean cargoVisible = ViewDataBinding.safeUnbox(cargoData != null ? (Boolean) cargoData.getValue() : null);
                if (cargoDirty != 0L) {
                    dirtyFlags |= cargoVisible ? 0x40000L : 0x20000L;
                }
                // The error message follows getBuyAllowed: VISIBLE when true, GONE when false or
                // null.
                cargoVisibility = cargoVisible ? View.VISIBLE : View.GONE;
            } else {
                cargoVisibility = 0;
            }
        } else {
            cargoVisibility = 0;
            bidText = null;
            speedVisibility = 0;
            infoText = null;
            imageVisibility = 0;
            bidAmountVisibility = 0;
            costVisibility = 0;
        }
        // Listeners are set only on a full invalidation, which the constructor's first pass
        // includes.
        if ((dirtyFlags & 0x1000L) != 0L) {
            this.bidAmountText.setOnClickListener(clickListener1);
            this.shipAuctionErrorMessage.setOnClickListener(clickListener2);
            this.shipAuctionCost.setOnClickListener(clickListener3);
            this.shipAuctionCreateButton.setOnClickListener(clickListener5);
            this.shipAuctionSpeed.setOnClickListener(clickListener4);
            this.buyButton.setOnClickListener(clickListener7);
            this.shipAuctionName.setOnClickListener(clickListener6);
        }
        // Each setter reuses the mask of the value it applies, so a default 0 is never written to
        // a view.
        if ((dirtyFlags & 0x801804L) != 0L) {
            this.buyButton.setVisibility(buyVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            this.bidAmountText.setVisibility(bidAmountVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            TextViewBindingAdapter.setText(this.bidText, bidText);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            this.shipAuctionErrorMessage.setVisibility(cargoVisibility);
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            this.shipAuctionCost.setVisibility(costVisibility);
            this.shipAuctionSpeed.setVisibility(speedVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            TextViewBindingAdapter.setText(this.shipAuctionInfo, infoText);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            this.shipAuctionImage.setVisibility(imageVisibility);
        }
        // The four shipAuctionCargo bindings run their own pending work at the end of every pass.
        executeBindingsOn(shipAuctionCargoOne);
        executeBindingsOn(shipAuctionCargoFour);
        executeBindingsOn(shipAuctionCargoThree);
        executeBindingsOn(shipAuctionCargoTwo);
    }
    @Override
    public final void handleClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ShipAuctionFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.toggleAuctionMode();
                }
                break;
            }
            case 2: {
                ShipAuctionFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.showSellDialog();
                }
                break;
            }
            case 3: {
                ShipAuctionFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.resetShipSelection();
                }
                break;
            }
            case 4: {
                ShipAuctionFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.resetShipSelection();
                }
                break;
            }
            case 5: {
                // mShipAuction is assigned to a BaseUnitFragment here, which compiles only because
                // ShipAuctionFragment is a subtype of it; navigateUp is called through that type.
                BaseUnitFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.navigateUp();
                }
                break;
            }
            case 6: {
                ShipAuctionFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.confirmShipSelection();
                }
                break;
            }
            case 7: {
                ShipAuctionFragment fragment = mShipAuction;
                if (fragment != null) {
                    fragment.showBuyDialog();
                }
                break;
            }
            default:
                break;
        }
    }
}
