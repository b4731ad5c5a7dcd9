/*
 * Binds one shop list row: it gives the row's RecyclerView the adapter of the bound
 * BaseUnitFragment and toggles the list and a badge from two LiveData booleans of the bound
 * StatusViewModel. Taps on three image views are routed back to the fragment. Setters mark dirty
 * bits and request a rebind, and executeBindings reads the bits once, re-registers the LiveData it
 * needs and writes only the affected views. Click listeners are created once in the constructor
 * and attached on the first full bind; each one calls handleClick with its own id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.listener.ClickListener;
import app.ui.base.BaseUnitFragment;
import app.ui.base.StatusViewModel;

public class ShopListItemBinding extends PlayerItemBinding implements ClickListener.ClickTarget {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // No includes and no id-only views, so every non-root slot of the five-slot bindings array
        // is a bound view found by its binding tag.
        viewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener clickListener3;
    public final android.view.View.OnClickListener clickListener1;
    public final android.view.View.OnClickListener clickListener2;

    public ShopListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ShopListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots: 0 watches getVisible and 1 watches getEnabled of the bound
        // StatusViewModel; bindings[3] is the RecyclerView and the other three bound slots are
        // circle image views.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[3]
                , (CircleImageView) bindings[2]
                , (CircleImageView) bindings[4]
                , (CircleImageView) bindings[1]
                );
        this.list.setTag(null);
        this.avatar.setTag(null);
        this.badge.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new ClickListener(this, 3);
        clickListener1 = new ClickListener(this, 1);
        clickListener2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings and is the only bit that attaches
                // the click listeners.
                mDirtyFlags = 0x10L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus(fieldId);
            case 1 :
                return onChangeViewModelFlag(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelStatus(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUnitFragment player = mPlayer;
        StatusViewModel viewModel = mShip;
        // The adapter is fetched only when the player bit or the full-invalidate bit is dirty
        // (0x14).
        BaseUnitFragment.ShipAdapter adapter = ((dirtyFlags & 0x14L) != 0 && player != null) ? player.getAdapter() : null;
        int badgeVisibility = 0;
        LiveData viewModelVisible = null;
        Boolean viewModelVisibleValue = null;
        int listVisibility = 0;
        boolean viewModelEnabledBoolean = false;
        boolean viewModelVisibleBoolean = false;

        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is the visible bit, the ship bit and the full-invalidate bit; a change to
            // enabled alone (0x2) skips this read.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                updateLiveDataRegistration(0, viewModelVisible);
                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleValue = (Boolean) viewModelVisible.getValue();
                }
                // read safeUnbox(viewModel.visible.getValue())
                viewModelVisibleBoolean = ViewDataBinding.safeUnbox(viewModelVisibleValue);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelVisibleBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.visible ? View.VISIBLE : View.GONE
                listVisibility = ((viewModelVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            // Enabled is read whenever any bit of 0x1b is set, because the badge depends on it in
            // every such pass.
            LiveData viewModelEnabled = null;
            if (viewModel != null) {
                // read viewModel.enabled
                viewModelEnabled = viewModel.getEnabled();
            }
            updateLiveDataRegistration(1, viewModelEnabled);
            // read safeUnbox(viewModel.enabled.getValue())
            viewModelEnabledBoolean = ViewDataBinding.safeUnbox(viewModelEnabled != null ? (Boolean) viewModelEnabled.getValue() : null);
            if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModelEnabledBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // When enabled is false the badge depends on visible, which the block above skipped if
        // only enabled changed, so it is read here. Example: flags 0x2 with enabled false set
        // 0x80, so visible is read and registered in slot 0.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read viewModel.visible
                viewModelVisible = viewModel.getVisible();
            }
            updateLiveDataRegistration(0, viewModelVisible);
            viewModelVisibleBoolean = ViewDataBinding.safeUnbox(viewModelVisible != null ? (Boolean) viewModelVisible.getValue() : viewModelVisibleValue);
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelVisibleBoolean) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // viewModel.enabled || viewModel.visible
            if (viewModelEnabledBoolean) {
                viewModelVisibleBoolean = true;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModelVisibleBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // badgeVisibility starts at 0, which is View.VISIBLE, so the badge shows only when
            // both enabled and visible are false; enabled false with visible true gives INVISIBLE.
            if (viewModelVisibleBoolean) {
                badgeVisibility = View.INVISIBLE;
            }
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.list.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.list.setVisibility(listVisibility);
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers.
        if ((dirtyFlags & 0x10L) != 0) {
            this.avatar.setOnClickListener(clickListener2);
            this.badge.setOnClickListener(clickListener3);
            this.icon.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.badge.setVisibility(badgeVisibility);
        }
    }
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // player != null
        boolean playerJavaLangObjectNull = false;
        // ship
        StatusViewModel shipCopy = mShip;
        // player
        BaseUnitFragment playerCopy = mPlayer;

        switch(sourceId) {
            // Icon tap; ignored when no player is bound.
            case 1: {
                playerJavaLangObjectNull = (playerCopy) != (null);
                if (playerJavaLangObjectNull) {
                    playerCopy.openCharacterGraph();
                }
                break;
            }
            // Avatar tap passes the current ship view model, which may be null, to the fragment.
            case 2: {
                playerJavaLangObjectNull = (playerCopy) != (null);
                if (playerJavaLangObjectNull) {
                    playerCopy.onStatusViewModel(shipCopy);
                }
                break;
            }
            case 3: {
                playerJavaLangObjectNull = (playerCopy) != (null);
                if (playerJavaLangObjectNull) {
                    playerCopy.openShipGraph();
                }
                break;
            }
        }
    }
    @Override
    public void setPlayer(@Nullable BaseUnitFragment Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Bit 0x4 reruns only the adapter assignment.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setShip(@Nullable StatusViewModel Ship) {
        this.mShip = Ship;
        synchronized(this) {
            // Bit 0x8 reruns list visibility and the badge, and re-registers both LiveData slots
            // against the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ship.visible
        flag 1 (0x2L): ship.enabled
        flag 2 (0x4L): player
        flag 3 (0x8L): ship
        flag 4 (0x10L): null
        flag 5 (0x20L): ship.enabled || ship.visible is false
        flag 6 (0x40L): ship.enabled || ship.visible is true
        flag 7 (0x80L): ship.enabled is false
        flag 8 (0x100L): ship.enabled is true
        flag 9 (0x200L): ship.visible is false
        flag 10 (0x400L): ship.visible is true
    flag mapping end*/
}
