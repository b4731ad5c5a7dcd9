/*
 * Concrete shop-screen binding that maps the inflated layout into the view fields of ShopBinding.
 * It shows text, an image and a visibility flag taken from four LiveData values of the bound
 * ShopViewModel, and hands the fragment's item adapter to the item list. Setters and change
 * callbacks only set dirty bits and request a rebind. executeBindings then reads each LiveData
 * whose bits are set, registers it in its listener slot and writes the result to its view. The two
 * included panels are invalidated, queried and executed together with this binding, and receive
 * the same lifecycle owner.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.ShopFragment;

import app.ui.port.ShopViewModel;

public class ShopFragmentBinding extends ShopBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Twelve binding slots; the root at index 0 includes panel_header as slot 6 and
        // panel_footer as slot 7, which the constructor passes on as the ControlPanelBaseBinding
        // and PlayerItemBinding arguments respectively.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, 
            new String[] {"panel_header", "panel_footer"},
            new int[] {6, 7},
            new int[] {R.layout.panel_header,
                R.layout.panel_footer});
        viewsWithIds = new SparseIntArray();
        // Views with only an id get slots 8 to 11, after the bound views in slots 1 to 5 and the
        // two includes.
        viewsWithIds.put(R.id.shopLayout, 8);
        viewsWithIds.put(R.id.PortShopText, 9);
        viewsWithIds.put(R.id.PortShopLeftLabel, 10);
        viewsWithIds.put(R.id.PortShopRightLabel, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ShopFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private ShopFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six listener slots, matching the switch in onFieldChange: 0 header panel, 1 description,
        // 2 purse text, 3 image, 4 footer panel, 5 visible.
        super(bindingComponent, root, 6
                , (TextView) bindings[10]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (PlayerItemBinding) bindings[7]
                , (ControlPanelBaseBinding) bindings[6]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[4]
                , (ConstraintLayout) bindings[8]
                );
        this.shopImage.setTag(null);
        this.shopCurrentGoldText.setTag(null);
        this.priceText.setTag(null);
        this.itemImage.setTag(null);
        this.itemList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is contained in every mask tested in executeBindings, so a full invalidate
                // refreshes all views and the adapter.
                mDirtyFlags = 0x100L;
        }
        // Included bindings keep their own dirty bits, so they are invalidated separately.
        includedShip.invalidateAll();
        includedPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, since executeBindings runs them.
        if (includedShip.hasPendingBindings()) {
            return true;
        }
        if (includedPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderPanel(fieldId);
            case 1 :
                return onChangeViewModelTitle(fieldId);
            case 2 :
                return onChangeViewModelSubtitle(fieldId);
            case 3 :
                return onChangeViewModelImage(fieldId);
            case 4 :
                return onChangeFooterPanel(fieldId);
            case 5 :
                return onChangeViewModelVisible(fieldId);
        }
        return false;
    }
    public final boolean onChangeHeaderPanel(int fieldId) {
        // Only fieldId 0, a change of the whole observed object, marks the bit; any other property
        // id is not tracked here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelImage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFooterPanel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Clearing under the lock lets a change that arrives mid-pass set fresh bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        ShopFragment fragment = mFragment;
        ShopViewModel viewModel = mViewModel;
        // The adapter is fetched only when the fragment bit or the full-invalidate bit is dirty
        // (mask 0x140); with a null fragment the list gets a null adapter.
        ShopFragment.ItemAdapter fragmentAdapter = ((dirtyFlags & 0x140L) != 0 && fragment != null) ? fragment.getAdapter3() : null;
        String viewModelTitleValue = null;
        String viewModelSubtitleValue = null;
        Bitmap viewModelImageValue = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1aeL) != 0) {
            // 0x182 combines the description bit, the view-model bit and the full-invalidate bit.
            // The same pattern gives 0x184, 0x188 and 0x1a0 for the other three values. A new view
            // model (0x80) therefore reruns all four reads, while a purse change (0x4) reruns only
            // the purse read.
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getDescription();
                }
                // Replaces the observer in slot 1 with one on the current LiveData, or drops it
                // when null; LiveData is observed through a lifecycle owner, which
                // setLifecycleOwner supplies.
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleValue = (String) viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getPurseText();
                }
                updateLiveDataRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.getValue()
                    viewModelSubtitleValue = (String) viewModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData viewModelImage = null;
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
                updateLiveDataRegistration(3, viewModelImage);
                if (viewModelImage != null) {
                    // read viewModel.image.getValue()
                    viewModelImageValue = (Bitmap) viewModelImage.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                updateLiveDataRegistration(5, viewModelVisible);
                // read safeUnbox(viewModel.visible.getValue())
                boolean viewModelVisibleValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? (Boolean) viewModelVisible.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModelVisibleValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.visible ? View.VISIBLE : View.GONE
                viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleValue) ? (View.VISIBLE) : (View.GONE));
            }
        }

        if ((dirtyFlags & 0x188L) != 0) {
            this.shopImage.setImageBitmap(viewModelImageValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.shopCurrentGoldText, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.itemImage.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // Runs only on 0x140, so setting a new view model does not replace the adapter.
            this.itemList.setAdapter(fragmentAdapter);
        }
        // Included panels run after this binding's own views are written.
        executeBindingsOn(includedShip);
        executeBindingsOn(includedPlayer);
    }
    @Override
    public void setFragment(@Nullable com.selralix.pirates2.ui.location.ShopFragment Fragment) {
        // Stores the fragment and marks bit 0x40, so only the adapter branch reruns. It then
        // notifies property callbacks registered on this binding and schedules a rebind.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ShopViewModel ViewModel) {
        // Marks 0x80, which every LiveData mask includes, so all four values are re-read and
        // re-registered against the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the includes' LiveData expressions observe with the same owner as this
        // binding.
        includedShip.setLifecycleOwner(lifecycleOwner);
        includedPlayer.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerPanel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.image
        flag 4 (0x10L): footerPanel
        flag 5 (0x20L): viewModel.visible
        flag 6 (0x40L): fragment
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.visible is false
        flag 10 (0x400L): viewModel.visible is true
    flag mapping end*/
}
