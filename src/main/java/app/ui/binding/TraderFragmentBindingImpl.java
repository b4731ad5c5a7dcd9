/*
 * Binds the trader screen. Values from a ShipViewModel fill the header text, a progress bar's
 * maximum and progress, a second text and the portrait icon's visibility, while the fragment
 * supplies the list adapter. Setters and LiveData callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, rereads and re-registers
 * only the LiveData whose masks match, and writes only the affected views. Lifecycle owner,
 * invalidation and pending checks are also passed on to the statusBar and actionBar bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.MutableLiveData;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.TraderFragment;

import app.cargo.CargoAdapter;
import app.ui.port.ShipViewModel;

public class TraderFragmentBindingImpl extends TraderFragmentBinding {

    /**
     * Sized to the twelve slots that mapBindings fills. Index 0 in setIncludes is the root view,
     * which owns both includes.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray sViewsWithIds;
    // one bit per observed field and variable, all set until the first binding pass
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;

    static {
        // The header lands in slot 6 and the footer in slot 7, which is where the constructor
        // reads the ControlPanelBaseBinding and PlayerItemBinding from.
        sIncludes.setIncludes(
            0,
            new String[] {"panel_header", "panel_footer"},
            new int[] {6, 7},
            new int[] {R.layout.panel_header, R.layout.panel_footer});
        // The remaining ids go to slots 8 to 11: guideline, left_carrier, right_carrier and
        // text_barrel_info. The constructor casts these to a Guideline, two ConstraintLayouts and
        // a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.left_carrier, 9);
        sViewsWithIds.put(R.id.right_carrier, 10);
        sViewsWithIds.put(R.id.text_barrel_info, 11);
    }

    public TraderFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    // bindings holds the views and included bindings mapped from the layout
    private TraderFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are observed, numbered 0 to 6 as in onFieldChange: the two included
        // bindings and five LiveData values. Slot 0 is the root ConstraintLayout, kept in this
        // class as rootLayout.
        super(bindingComponent, root, 7
            , (TextView) bindings[3]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[4]
            , (PlayerItemBinding) bindings[7]
            , (Guideline) bindings[8]
            , (ControlPanelBaseBinding) bindings[6]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[11]
        );
        this.headerText.setTag(null);
        this.loadingBar.setTag(null);
        this.emptyText.setTag(null);
        this.itemList.setTag(null);
        this.portraitIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging root lets the library look this binding up from the view. invalidateAll then
        // replaces the initial flags with bit 0x200, which every write mask in executeBindings
        // contains, so the first pass sets all bound views.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Flag bits: 0x1 header, 0x2 cargo, 0x4 footer, 0x8 port, 0x10 home port, 0x20 crew, 0x40
     * portrait LiveData, 0x80 fragment, 0x100 view model, 0x200 full invalidation. Each view's
     * mask combines its own LiveData bit with 0x100 and 0x200 (for cargo, 0x302). So a new view
     * model or an invalidation refreshes every value, while a single LiveData change refreshes one
     * view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TraderFragment fragment = this.fragment;
        ShipViewModel viewModel = this.viewModel;
        // The adapter is fetched only when the fragment or invalidation bit is set. A null
        // fragment gives a null adapter, which setAdapter then applies to itemList.
        CargoAdapter fragmentMarketHelper = (dirtyFlags & 0x280L) != 0L && fragment != null ? fragment.getMarketHelper() : null;
        int visible = 0;
        int viewModelCargoValue;
        String viewModelPortValue;
        String viewModelHomePortValue;
        int viewModelCrewValue;
        int portraitVisibility;
        // 0x37a is the union of the five LiveData masks. When only fragment or included-binding
        // bits are set, the reads are skipped and the locals take defaults. Those defaults never
        // reach a view, because each write below uses a mask contained in this one.
        if ((0x37aL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData viewModelCargo;
                if (viewModel != null) {
                    viewModelCargo = viewModel.getCargo();
                } else {
                    viewModelCargo = null;
                }
                // Re-registers local field 1 on the current cargo LiveData so later changes arrive
                // through onFieldChange. With a null view model the observation is dropped.
                updateLiveDataRegistration(1, viewModelCargo);
                // safeUnbox turns a null Integer into 0, so a missing view model or unset cargo
                // gives the bar a maximum of 0.
                viewModelCargoValue = ViewDataBinding.safeUnbox(viewModelCargo != null ? (Integer) viewModelCargo.getValue() : null);
            } else {
                viewModelCargoValue = 0;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData viewModelPort;
                if (viewModel != null) {
                    viewModelPort = viewModel.getPort();
                } else {
                    viewModelPort = null;
                }
                updateLiveDataRegistration(3, viewModelPort);
                if (viewModelPort != null) {
                    viewModelPortValue = (String) viewModelPort.getValue();
                } else {
                    viewModelPortValue = null;
                }
            } else {
                viewModelPortValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                LiveData viewModelHomePort;
                if (viewModel != null) {
                    viewModelHomePort = viewModel.getHomePort();
                } else {
                    viewModelHomePort = null;
                }
                updateLiveDataRegistration(4, viewModelHomePort);
                if (viewModelHomePort != null) {
                    viewModelHomePortValue = (String) viewModelHomePort.getValue();
                } else {
                    viewModelHomePortValue = null;
                }
            } else {
                viewModelHomePortValue = null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData viewModelCrew;
                if (viewModel != null) {
                    viewModelCrew = viewModel.getCrew();
                } else {
                    viewModelCrew = null;
                }
                updateLiveDataRegistration(5, viewModelCrew);
                viewModelCrewValue = ViewDataBinding.safeUnbox(viewModelCrew != null ? (Integer) viewModelCrew.getValue() : null);
            } else {
                viewModelCrewValue = 0;
            }
            long dirtyFlagsPortrait = dirtyFlags & 0x340L;
            if (dirtyFlagsPortrait != 0L) {
                LiveData viewModelShowPortrait;
                if (viewModel != null) {
                    viewModelShowPortrait = viewModel.getVisible();
                } else {
                    viewModelShowPortrait = null;
                }
                updateLiveDataRegistration(6, viewModelShowPortrait);
                // A null Boolean unboxes to false, so the portrait stays hidden until the LiveData
                // holds true.
                boolean showPortrait = ViewDataBinding.safeUnbox(viewModelShowPortrait != null ? (Boolean) viewModelShowPortrait.getValue() : null);
                if (dirtyFlagsPortrait != 0L) {
                    dirtyFlags |= showPortrait ? 2048L : 1024L;
                }
                // visible is 0, which is View.VISIBLE: true shows the portrait, and false removes
                // it from layout with GONE.
                portraitVisibility = !showPortrait ? View.GONE : visible;
            } else {
                portraitVisibility = 0;
            }
        } else {
            portraitVisibility = 0;
            viewModelHomePortValue = null;
            viewModelCrewValue = 0;
            viewModelCargoValue = 0;
            viewModelPortValue = null;
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // The port name is shown in headerText; a null value sets empty text.
            TextViewBindingAdapter.setText(this.headerText, viewModelPortValue);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // Cargo sets the bar's maximum and crew its progress, each under its own mask. With
            // cargo 40 and crew 25 the bar shows 25 of 40, and a crew change alone moves only the
            // progress.
            this.loadingBar.setMax(viewModelCargoValue);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            this.loadingBar.setProgress(viewModelCrewValue);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.emptyText, viewModelHomePortValue);
        }
        if ((0x280L & dirtyFlags) != 0L) {
            this.itemList.setAdapter(fragmentMarketHelper);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            this.portraitIcon.setVisibility(portraitVisibility);
        }
        // At the end of every pass, whatever bits were set, each included binding is asked to
        // apply its own pending changes.
        executeBindingsOn(this.statusBar);
        executeBindingsOn(this.actionBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has unprocessed bits or either included binding has
        // work left.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.statusBar.hasPendingBindings()) {
            return true;
        }
        if (this.actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x200, then invalidates both included bindings before requesting a
            // single rebind.
            mDirtyFlags = 512L;
        }
        this.statusBar.invalidateAll();
        this.actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setFragment(TraderFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x80 appears only in the adapter mask 0x280, so a new fragment just reloads the
            // market helper into itemList.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Each onChange method reacts only to fieldId 0, a change to the whole observed object, and
     * sets that field's bit. Any other field id returns false, so the library requests no rebind.
     */
    public final boolean onChangeFooter(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelPort(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelCrew(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelCargo(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelHomePort(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelShowPortrait(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ShipViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x100 is in all five LiveData masks, so swapping the view model rereads and
            // re-registers every value.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner so that their LiveData observations follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.statusBar.setLifecycleOwner(lifecycleOwner);
        this.actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations in executeBindings: 1 cargo, 3 port, 4 home port, 5
        // crew, 6 portrait. Ids 0 and 2 are the header and footer bindings, and any other id
        // returns false.
        switch (localFieldId) {
            case 0: {
                ControlPanelBaseBinding binding = (ControlPanelBaseBinding) object;
                return onChangeHeader(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelCargo(fieldId);
            }
            case 2: {
                PlayerItemBinding binding = (PlayerItemBinding) object;
                return onChangeFooter(fieldId);
            }
            case 3: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelPort(fieldId);
            }
            case 4: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelHomePort(fieldId);
            }
            case 5: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelCrew(fieldId);
            }
            case 6: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeViewModelShowPortrait(fieldId);
            }
            default:
                return false;
        }
    }
}
