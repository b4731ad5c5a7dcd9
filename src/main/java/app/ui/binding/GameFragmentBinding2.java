/*
 * Binds the game screen's arrow buttons, status image and summary text to a TravelViewModel, and
 * forwards their clicks and long click to a GameFragment. Setters and LiveData callbacks only OR
 * bits into dirtyFlags and request a rebind. executeBindings later takes those bits, reads only
 * the LiveData whose masks are hit, and writes visibility and text to the views. The busy value
 * drives the right and up arrows and swaps the image for the text. The down and left arrows also
 * need their own enabled value, so each shows only when it is enabled and the model is not busy.
 * The two included panels share this binding's lifecycle owner, invalidation, pending checks and
 * every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

import app.ui.base.TravelViewModel;
import app.ui.listener.ClickListener;
import app.ui.listener.LongClickListener;
import com.selralix.gfx.MicaSurfaceView;
import com.selralix.pirates2.ui.GameFragment;

public class GameFragmentBinding2 extends BaseGameFragmentBinding implements ClickListener.ClickTarget, LongClickListener.LongClickTarget {
    public final ConstraintLayout rootLayout;
    /**
     * The listeners are built in the constructor with source ids 4, 2, 5, 3 and 1. Each id is one
     * that handleClick or handleLongClick switches on, and executeBindings attaches them only on a
     * full invalidation.
     */
    public final View.OnClickListener clickListener4;
    public final View.OnLongClickListener longClickListener2;
    public final View.OnClickListener clickListener5;
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener1;
    /**
     * Bits: 0x1 header, 0x2 footer, 0x4 summary, 0x8 down-enabled, 0x10 left-enabled, 0x20 busy,
     * 0x40 fragment, 0x80 view model, 0x100 full invalidation. Bits 0x200 and above are set only
     * on the local copy inside executeBindings, to record which branch a value took.
     */
    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root layout, includes panel_header at binding index 7 and panel_footer at
        // index 8. The private constructor casts these two slots to ControlPanelBaseBinding and
        // PlayerItemBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{7, 8}, new int[]{com.selralix.pirates2.R.layout.panel_header, com.selralix.pirates2.R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        // The map view is looked up by its id and lands at index 9, the last of the 10 slots that
        // mapBindings is asked to fill.
        sViewsWithIds.put(com.selralix.pirates2.R.id.view_game_map, 9);
    }
    public GameFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * By the time this runs, mapBindings has filled the 10 slots. The 6 passed to super matches
     * cases 0 to 5 of onFieldChange, the local fields this binding observes.
     */
    private GameFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6,
            (ImageButton) bindings[4],
            (ImageButton) bindings[3],
            (Button) bindings[1],
            (Button) bindings[2],
            (PlayerItemBinding) bindings[8],
            (ControlPanelBaseBinding) bindings[7],
            (ImageView) bindings[6],
            (TextView) bindings[5]
            , (MicaSurfaceView) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views, so each view's ordinary tag
        // reads null afterwards.
        this.gameDownButton.setTag(null);
        this.gameLeftButton.setTag(null);
        this.gameRightButton.setTag(null);
        this.gameUpButton.setTag(null);
        this.gameImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameText.setTag(null);
        // Stores this binding on the root under the data-binding tag id, which is how the binding
        // is found again from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener4 = new ClickListener(this, 4);
        this.longClickListener2 = new LongClickListener(this, 2);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        // Runs last, after every view and listener field is set. It replaces the -1 start value of
        // dirtyFlags with 0x100, so the first pass computes everything.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x100L;
        }
        includedPanelTwo.invalidateAll();
        includedPanelOne.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (includedPanelTwo.hasPendingBindings()) {
            return true;
        }
        if (includedPanelOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(GameFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        // notify observers of the changed variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(TravelViewModel viewModel) {
        this.mGameViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedPanelTwo.setLifecycleOwner(lifecycleOwner);
        includedPanelOne.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                ControlPanelBaseBinding header = (ControlPanelBaseBinding) object;
                return onChangeFragmentHeader(fieldId);
            }
            case 1 : {
                PlayerItemBinding footer = (PlayerItemBinding) object;
                return onChangeFragmentFooter(fieldId);
            }
            case 2 : {
                MutableLiveData summary = (MutableLiveData) object;
                return onChangeViewModelSummary(fieldId);
            }
            case 3 : {
                MutableLiveData downEnabled = (MutableLiveData) object;
                return onChangeViewModelDownEnabled(fieldId);
            }
            case 4 : {
                MutableLiveData leftEnabled = (MutableLiveData) object;
                return onChangeViewModelLeftEnabled(fieldId);
            }
            case 5 : {
                MutableLiveData busy = (MutableLiveData) object;
                return onChangeViewModelBusy(fieldId);
            }
        }
        return false;
    }
    /**
     * Every onChange helper follows one rule: only a change reported with field id 0 sets its
     * single bit and returns true, which asks for a rebind. Header 0x1 and footer 0x2 are in no
     * mask here, so the pass they cause reaches the includes only through executeBindingsOn.
     */
    public final boolean onChangeFragmentHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeFragmentFooter(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * 0x4 is only in the summary mask 0x184, so a new summary string rewrites gameText and nothing
     * else.
     */
    public final boolean onChangeViewModelSummary(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * 0x8 is only in the down mask 0x1a8, so a down-enabled change recomputes just the down arrow.
     */
    public final boolean onChangeViewModelDownEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    /**
     * 0x10 is only in the left mask 0x1b0, so a left-enabled change recomputes just the left
     * arrow.
     */
    public final boolean onChangeViewModelLeftEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    /**
     * 0x20 sits in the busy, down and left masks (0x1a0, 0x1a8, 0x1b0). A busy change therefore
     * redoes all six views it affects: four arrows, the image and the text.
     */
    public final boolean onChangeViewModelBusy(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears the field in one locked step. A change that arrives mid-pass
        // then sets fresh bits and gets its own later pass instead of being lost. The rest of the
        // method works only on the local copy.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once. With a null model every LiveData is null, and safeUnbox turns a null Boolean
        // into false. The result is that right and up are VISIBLE, down and left INVISIBLE, the
        // image GONE and the text VISIBLE but empty.
        TravelViewModel viewModel = mGameViewModel;
        Boolean busyValue = null;
        MutableLiveData<Boolean> busyData = null;
        boolean downEnabled;
        boolean leftEnabled;
        int imageVisibility;
        int textVisibility;
        String summary;
        int arrowVisibility;

        // 0x1bc is the union of the summary, down, left and busy masks. When none is hit, the else
        // branch supplies defaults, and the setters below skip them because they test the same
        // masks.
        if ((0x1bcL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData summaryData = viewModel != null ? viewModel.getSummary() : null;
                // Observes the summary LiveData as local field 2, so its changes return through
                // onChangeViewModelSummary.
                updateLiveDataRegistration(2, summaryData);
                summary = summaryData != null ? (String) summaryData.getValue() : null;
            } else {
                summary = null;
            }
            long downDirty = dirtyFlags & 0x1a8L;
            if (downDirty != 0L) {
                LiveData downData = viewModel != null ? viewModel.getDownEnabled() : null;
                updateLiveDataRegistration(3, downData);
                downEnabled = ViewDataBinding.safeUnbox(downData != null ? (Boolean) downData.getValue() : null);
                if (downDirty != 0L) {
                    // Records the branch taken: 0x4000 when enabled, 0x2000 when disabled. 0x4000
                    // is what makes the busy value be read again for the down arrow.
                    dirtyFlags |= downEnabled ? 0x4000L : 0x2000L;
                }
            } else {
                downEnabled = false;
            }
            long leftDirty = dirtyFlags & 0x1b0L;
            if (leftDirty != 0L) {
                LiveData leftData = viewModel != null ? viewModel.getLeftEnabled() : null;
                updateLiveDataRegistration(4, leftData);
                leftEnabled = ViewDataBinding.safeUnbox(leftData != null ? (Boolean) leftData.getValue() : null);
                if (leftDirty != 0L) {
                    // The same for left: 0x400000 when enabled, 0x200000 when disabled. 0x400000
                    // is the other half of the 0x404000 test below.
                    dirtyFlags |= leftEnabled ? 0x400000L : 0x200000L;
                }
            } else {
                leftEnabled = false;
            }
            long busyDirty = dirtyFlags & 0x1a0L;
            if (busyDirty != 0L) {
                busyData = viewModel != null ? viewModel.getBusy() : null;
                updateLiveDataRegistration(5, busyData);
                if (busyData != null) {
                    busyValue = busyData.getValue();
                }
                boolean busy = ViewDataBinding.safeUnbox(busyValue);
                if (busyDirty != 0L) {
                    if (busy) {
                        dirtyFlags |= 0x400L | 0x40000L | 0x100000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x20000L | 0x80000L;
                    }
                }
                // Busy true gives image VISIBLE, text GONE and arrows INVISIBLE, so the arrows
                // keep their layout space. Busy false gives the reverse, with the arrows VISIBLE.
                imageVisibility = busy ? View.VISIBLE : View.GONE;
                textVisibility = busy ? View.GONE : View.VISIBLE;
                arrowVisibility = busy ? View.INVISIBLE : View.VISIBLE;
            } else {
                // These zeros are never applied, because the setters that would use them test the
                // same 0x1a0 mask.
                busyValue = null;
                imageVisibility = 0;
                textVisibility = 0;
                arrowVisibility = 0;
            }
        } else {
            busyValue = null;
            summary = null;
            downEnabled = false;
            imageVisibility = 0;
            textVisibility = 0;
            leftEnabled = false;
            arrowVisibility = 0;
        }
        boolean notBusy;
        // the busy state is read again when the down or left visibility depends on it
        if ((dirtyFlags & 0x404000L) != 0L) {
            // Worked case: only down-enabled changed, so the bits are 0x8. The busy section above
            // was skipped and busyValue is null. If down is now enabled, 0x4000 is set and this
            // block reads busy from the model, so a busy model gives notBusy false.
            LiveData busyLiveData = viewModel != null ? viewModel.getBusy() : busyData;
            updateLiveDataRegistration(5, busyLiveData);
            boolean busy = ViewDataBinding.safeUnbox(busyLiveData != null ? (Boolean) busyLiveData.getValue() : busyValue);
            // Branch bits are recorded only when busy itself was dirty, just as in the first busy
            // block.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                if (busy) {
                    dirtyFlags |= 0x400L | 0x40000L | 0x100000L;
                } else {
                    dirtyFlags |= 0x200L | 0x20000L | 0x80000L;
                }
            }
            notBusy = !busy;
        } else {
            // notBusy stays false when neither arrow is enabled. That does not change the result,
            // because showDown and showLeft are false whenever their enabled value is false.
            notBusy = false;
        }
        long downDirty = dirtyFlags & 0x1a8L;
        int downVisibility;
        if (downDirty != 0L) {
            // Down shows only when it is enabled and the model is not busy. Enabled true with busy
            // false gives VISIBLE; any other pair gives INVISIBLE.
            boolean showDown = downEnabled ? notBusy : false;
            if (downDirty != 0L) {
                dirtyFlags |= showDown ? 0x10000L : 0x8000L;
            }
            downVisibility = !showDown ? View.INVISIBLE : View.VISIBLE;
        } else {
            downVisibility = 0;
        }
        long leftDirty = dirtyFlags & 0x1b0L;
        int leftVisibility;
        if (leftDirty != 0L) {
            // The same rule for left, with 0x1000 and 0x800 as its branch bits.
            boolean showLeft = leftEnabled ? notBusy : false;
            if (leftDirty != 0L) {
                dirtyFlags |= showLeft ? 0x1000L : 0x800L;
            }
            leftVisibility = !showLeft ? View.INVISIBLE : View.VISIBLE;
        } else {
            leftVisibility = 0;
        }
        // Listeners are attached only on a full invalidation, 0x100, which the constructor makes
        // sure of for the first pass. The right arrow gets both a click and a long-click listener.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.gameDownButton.setOnClickListener(clickListener5);
            this.gameLeftButton.setOnClickListener(clickListener4);
            this.gameRightButton.setOnClickListener(clickListener1);
            this.gameRightButton.setOnLongClickListener(longClickListener2);
            this.gameUpButton.setOnClickListener(clickListener3);
        }
        // Each setter tests the same mask as the value it applies, so a value left at its default
        // 0 is never written.
        if ((dirtyFlags & 0x1a8L) != 0L) {
            this.gameDownButton.setVisibility(downVisibility);
        }
        if ((dirtyFlags & 0x1b0L) != 0L) {
            this.gameLeftButton.setVisibility(leftVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            this.gameRightButton.setVisibility(arrowVisibility);
            this.gameUpButton.setVisibility(arrowVisibility);
            this.gameImage.setVisibility(imageVisibility);
            this.gameText.setVisibility(textVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.gameText, summary);
        }
        // Runs the two includes' own pending work at the end of every pass, whichever bits were
        // set here.
        executeBindingsOn(includedPanelTwo);
        executeBindingsOn(includedPanelOne);
    }
    @Override
    public final void handleClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                GameFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onRightClick();
                }
                break;
            }
            case 3: {
                GameFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onUpClick();
                }
                break;
            }
            case 4: {
                GameFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onLeftClick();
                }
                break;
            }
            case 5: {
                GameFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onDownClick();
                }
                break;
            }
            default:
                break;
        }
    }
    public final boolean handleLongClick(int sourceId) {
        // sourceId is not consulted, so any long click calls searchForFleet. The method returns
        // true only when a fragment is set, and false otherwise.
        GameFragment fragment = mFragment;
        boolean fragmentSearchForFleetResult = false;
        if (fragment != null) {
            fragment.searchForFleet();
            fragmentSearchForFleetResult = true;
        }
        return fragmentSearchForFleetResult;
    }
}
