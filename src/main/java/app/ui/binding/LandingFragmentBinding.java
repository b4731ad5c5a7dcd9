/*
 * Binds a landing screen layout to a ForceViewModel's LiveData values and forwards its button
 * clicks to a LandingFragment. Setters and LiveData change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits, re-reads only the LiveData whose
 * bits are set, re-registers observers on them and pushes the values into the views. A full
 * invalidation also wires seven click listeners and fonts, and every pass ends by running the two
 * included child bindings. Clicks reach handleClick with a numeric id and go to whichever fragment
 * is set at click time.
 */
package app.ui.binding;

import lib.binding.BindingAdapters;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.ClickListener;
import app.ui.port.ForceViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.LandingFragment;

/**
 * Holds no view state of its own beyond the dirty bits and listeners: view references and the
 * mFragment and mViewModel fields come from LandingBinding. As ClickListener.ClickTarget it
 * receives every click from the listeners created in the constructor.
 */
public class LandingFragmentBinding extends LandingBinding implements ClickListener.ClickTarget {

    /**
     * Describes the two included layouts so mapBindings can create child bindings for them; its
     * size of 30 matches the slot count passed to mapBindings in the public constructor.
     */
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(30);
        // Includes hang off slot 0, the root layout: panel_header goes into slot 21 and
        // panel_footer into slot 22. The constructor casts those slots to ControlPanelBaseBinding
        // and PlayerItemBinding respectively, so these indexes and layouts must stay paired with
        // those casts.
        INCLUDES.setIncludes(0,
                new String[] {"panel_header", "panel_footer"},
                new int[] {21, 22},
                new int[] {R.layout.panel_header, R.layout.panel_footer});
        // Views located by resource id rather than by binding tag, each mapped to a slot from 23
        // to 29; the constructor passes them to the superclass but binds nothing to them.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ExpeditionTitle, 23);
        VIEWS_WITH_IDS.put(R.id.StatusTroopDesc, 24);
        VIEWS_WITH_IDS.put(R.id.StatusGoodsDesc, 25);
        VIEWS_WITH_IDS.put(R.id.StatusMoraleDesc, 26);
        VIEWS_WITH_IDS.put(R.id.StatusFatigueDesc, 27);
        VIEWS_WITH_IDS.put(R.id.StatusHungerDesc, 28);
        VIEWS_WITH_IDS.put(R.id.linearLayout2, 29);
    }
    /**
     * Bits 0x1 through 0x8000 stand for LiveData observer slots 0 to 15 and are set by
     * onFieldChange. 0x10000 belongs to setFragment, 0x20000 to setViewModel and 0x40000 to
     * invalidateAll. The initial -1 sets every bit until the constructor's invalidateAll
     * overwrites it with exactly 0x40000. All reads and writes happen under synchronized(this), so
     * a bit set during a binding pass is not lost when executeBindings takes its snapshot and
     * clears the field.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 of the mapped bindings, the layout's root; the includes are attached under it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Each listener is created with this binding as its target and a fixed id that handleClick
     * switches on. The wiring in executeBindings is: 1 start, 2 cancel, 3 attack, 4 troops info, 5
     * troops, 6 goods info, 7 goods.
     */
    @NonNull
    public final View.OnClickListener clickListener6;
    @NonNull
    public final View.OnClickListener clickListener5;
    @NonNull
    public final View.OnClickListener clickListener7;
    @NonNull
    public final View.OnClickListener clickListener1;
    @NonNull
    public final View.OnClickListener clickListener2;
    @NonNull
    public final View.OnClickListener clickListener4;
    @NonNull
    public final View.OnClickListener clickListener3;

    /**
     * Maps the inflated view tree into 30 slots, using INCLUDES for the child layouts and
     * VIEWS_WITH_IDS for the id-located views, then hands the array to the private constructor.
     */
    public LandingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, INCLUDES, VIEWS_WITH_IDS));
    }

    private LandingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed up is the number of LiveData observer slots, matching localFieldId 0 to 15
        // in onFieldChange. Each cast pulls a view from the slot mapBindings filled, so the
        // argument order must match the superclass parameter order.
        super(bindingComponent, root, 16,
                (Button) bindings[14],
                (ImageView) bindings[1],
                (TextView) bindings[23],
                (Button) bindings[13],
                (Button) bindings[15],
                (ImageButton) bindings[17],
                (ImageButton) bindings[19],
                (TextView) bindings[5],
                (TextView) bindings[27],
                (TextView) bindings[3],
                (TextView) bindings[25],
                (TextView) bindings[6],
                (TextView) bindings[28],
                (ImageButton) bindings[18],
                (TextView) bindings[4],
                (TextView) bindings[26],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (ImageButton) bindings[16],
                (TextView) bindings[2],
                (TextView) bindings[24],
                (PlayerItemBinding) bindings[22],
                (ControlPanelBaseBinding) bindings[21],
                (ImageView) bindings[20],
                (ConstraintLayout) bindings[29],
                (TextView) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[8]);
        // Clears the tag each bound view carried for mapBindings to find it. Once mapping is done
        // the tag is not needed, and this leaves it free for other uses.
        this.cancelButton.setTag(null);
        this.flagImageView.setTag(null);
        this.startButton.setTag(null);
        this.attackButton.setTag(null);
        this.troopsButton.setTag(null);
        this.goodsButton.setTag(null);
        this.speedTextView.setTag(null);
        this.playerTextView.setTag(null);
        this.valueTextView.setTag(null);
        this.goodsInfoButton.setTag(null);
        this.statusTextView.setTag(null);
        this.rationsTextView.setTag(null);
        this.notesTextView.setTag(null);
        this.opponentTextView.setTag(null);
        this.troopsInfoButton.setTag(null);
        this.shipCountTextView.setTag(null);
        this.visibleImageView.setTag(null);
        // The root is assigned here rather than through the superclass, because rootLayout is a
        // field of this class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fleetTextView.setTag(null);
        this.armsTextView.setTag(null);
        this.createExpeditionTextView.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can be found again from
        // the view.
        setRootTag(root);
        // listeners
        clickListener6 = new ClickListener(this, 6);
        clickListener5 = new ClickListener(this, 5);
        clickListener7 = new ClickListener(this, 7);
        clickListener1 = new ClickListener(this, 1);
        clickListener2 = new ClickListener(this, 2);
        clickListener4 = new ClickListener(this, 4);
        clickListener3 = new ClickListener(this, 3);
        // Runs last, after the listeners exist, so the first executeBindings pass sees 0x40000 and
        // attaches every listener and font along with all data.
        invalidateAll();
    }

    /**
     * Schedules a complete rebind. It assigns 0x40000 rather than OR-ing it in, which is enough
     * because every mask tested in executeBindings includes 0x40000, so this one bit forces every
     * block to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40000L;
        }
        // The child bindings keep their own dirty state, so they must be invalidated separately.
        // Otherwise a full rebind would leave the header and footer panels stale.
        includedControlPanel.invalidateAll();
        includedPlayer.invalidateAll();
        // Only schedules the pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    /**
     * Reports pending work if this binding or either included binding has unapplied changes. Its
     * own bits are checked under the lock first, and the children are checked only when its own
     * flags are zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedControlPanel.hasPendingBindings()) {
            return true;
        }
        if (includedPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the fragment and sets 0x10000, which no mask in executeBindings tests. The fragment
     * is never bound to a view; handleClick reads mFragment when a click arrives, so a new
     * fragment takes effect on the next click.
     */
    @Override
    public void setFragment(@Nullable LandingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Property id 2 is the one listeners on this binding receive for the fragment change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets 0x20000, which is in every LiveData mask (0x6xxxx). The next pass therefore re-reads
     * every LiveData from the new model and moves each observer slot to the new instances; a null
     * model unregisters them and binds null or false everywhere.
     */
    @Override
    public void setViewModel(@Nullable ForceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Property id 5 is the one announced for the view model change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Passes the same owner to both included bindings, so their LiveData expressions observe under
     * the same lifecycle as this binding's. Without an owner, LiveData bound this way does not
     * push updates.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedControlPanel.setLifecycleOwner(lifecycleOwner);
        includedPlayer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed LiveData in slot localFieldId changes. The slot number is the first
     * argument given to updateLiveDataRegistration in executeBindings, and the switch turns it
     * into that slot's dirty bit.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChangeFlag(fieldId);
            case 1 :
                return onFieldChangeArmsText(fieldId);
            case 2 :
                return onFieldChangeStatusText(fieldId);
            case 3 :
                return onFieldChangeValue(fieldId);
            case 4 :
                return onFieldChangeSpeed(fieldId);
            case 5 :
                return onFieldChangeShipCount(fieldId);
            case 6 :
                return onFieldChangeRationsText(fieldId);
            case 7 :
                return onFieldChangeVisible(fieldId);
            case 8 :
                return onFieldChangeHeader(fieldId);
            case 9 :
                return onFieldChangeOpponentText(fieldId);
            case 10 :
                return onFieldChangeCreateExpeditionText(fieldId);
            case 11 :
                return onFieldChangeFleetText(fieldId);
            case 12 :
                return onFieldChangeOutnumbered(fieldId);
            case 13 :
                return onFieldChangeNotes(fieldId);
            case 14 :
                return onFieldChangePlayer(fieldId);
            case 15 :
                return onFieldChangeCrewAndCargo(fieldId);
        }
        // A slot outside 0 to 15 marks nothing and returns false, so no rebind is requested.
        return false;
    }
    /**
     * Slot 0, the flag bitmap. fieldId 0 means the whole value changed, which is what a LiveData
     * change reports. For example, a new bitmap sets 0x1, and the next pass matches mask 0x60001
     * and calls setImageBitmap. Returning true asks the caller for a rebind.
     */
    public final boolean onFieldChangeFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds armsText; its bit 0x2 triggers the 0x60002 block, which updates armsTextView.
     */
    public final boolean onFieldChangeArmsText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeStatusText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeValue(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds speed. A new value sets 0x10, so mask 0x60010 re-reads speed and sets
     * speedTextView on the next pass.
     */
    public final boolean onFieldChangeSpeed(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeShipCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeRationsText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds the visible Boolean; bit 0x80 re-evaluates the visibility of visibleImageView.
     */
    public final boolean onFieldChangeVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is never registered by executeBindings, so this handler only runs if something else
     * registers that slot.
     */
    public final boolean onFieldChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeOpponentText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeCreateExpeditionText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeFleetText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds outnumbered; bit 0x1000 re-evaluates whether attackButton is enabled.
     */
    public final boolean onFieldChangeOutnumbered(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFieldChangeNotes(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 is likewise never registered in executeBindings.
     */
    public final boolean onFieldChangePlayer(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is where executeBindings registers the playerText LiveData. A playerText change
     * therefore arrives here and sets 0x8000, which mask 0x68000 turns into a playerTextView
     * update.
     */
    public final boolean onFieldChangeCrewAndCargo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. It first reads every needed value into locals and
     * re-registers observers, then writes the views, so each view write uses values read in the
     * same pass. Blocks are selected by AND-ing the snapshot with per-view masks. Each mask
     * combines one LiveData bit with 0x20000 (new view model) and 0x40000 (full invalidation).
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means any change that arrives while
        // views are being written sets fresh bits. Those bits cause another pass instead of being
        // wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a concurrent setViewModel cannot switch models halfway
        // through the pass.
        ForceViewModel viewModel = mViewModel;
        Bitmap androidxDatabindingViewDataBindingSafeUnboxFlag = null;
        boolean viewModelOutnumberedAndroidxDatabindingViewDataBindingSafeUnboxCurrentBoolean2 = false;
        String speed = null;
        String notes = null;
        int viewModelIsVisibleViewVISIBLEViewGONE = 0;
        String shipCountValue = null;
        String armsTextAndroidxDatabindingViewDataBindingSafeUnboxCurrentString7 = null;
        String androidxDatabindingViewDataBindingSafeUnboxCurrentString4 = null;
        String androidxDatabindingViewDataBindingSafeUnboxCurrentString5 = null;
        String androidxDatabindingViewDataBindingSafeUnboxCurrentString = null;
        String rationsTextValue = null;
        String androidxDatabindingViewDataBindingSafeUnboxCurrentString2 = null;
        String androidxDatabindingViewDataBindingSafeUnboxCurrentString1 = null;
        String playerTextAndroidxDatabindingViewDataBindingSafeUnboxCurrentString = null;

        // 0x6beff is the union of the LiveData masks below: bits 0 to 7, 9 to 13 and 15 plus
        // 0x20000 and 0x40000. If only 0x10000 from setFragment is set, every read is skipped.
        if ((dirtyFlags & 0x6beffL) != 0) {

            // Pattern shared by each block: fetch the LiveData (null without a view model), move
            // the slot's observer to it, then read its current value. A null LiveData leaves the
            // local null, so the view is cleared.
            if ((dirtyFlags & 0x60001L) != 0) {
                LiveData<Bitmap> flag = null;
                if (viewModel != null) {
                    // read viewModel.flag
                    flag = viewModel.getFlag();
                }
                // Passing null here drops the old observer on slot 0. A non-null LiveData is
                // observed so its changes return through onFieldChange.
                updateLiveDataRegistration(0, flag);

                if (flag != null) {
                    // read viewModel.flag.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxFlag = flag.getValue();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                LiveData<String> armsText = null;
                if (viewModel != null) {
                    // read viewModel.armsText
                    armsText = viewModel.getArmsText();
                }
                updateLiveDataRegistration(1, armsText);

                if (armsText != null) {
                    // read viewModel.armsText.getValue()
                    armsTextAndroidxDatabindingViewDataBindingSafeUnboxCurrentString7 = armsText.getValue();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                LiveData<String> statusText2 = null;
                if (viewModel != null) {
                    // read viewModel.statusText
                    statusText2 = viewModel.getStatusText();
                }
                updateLiveDataRegistration(2, statusText2);

                if (statusText2 != null) {
                    // read viewModel.statusText.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxCurrentString2 = statusText2.getValue();
                }
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                LiveData<String> value = null;
                if (viewModel != null) {
                    // read viewModel.value
                    value = viewModel.getValue();
                }
                updateLiveDataRegistration(3, value);

                if (value != null) {
                    // read viewModel.value.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxCurrentString1 = value.getValue();
                }
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                LiveData<String> androidxDatabindingViewDataBindingSafeUnboxSpeed = null;
                if (viewModel != null) {
                    // read viewModel.speed
                    androidxDatabindingViewDataBindingSafeUnboxSpeed = viewModel.getSpeed();
                }
                updateLiveDataRegistration(4, androidxDatabindingViewDataBindingSafeUnboxSpeed);

                if (androidxDatabindingViewDataBindingSafeUnboxSpeed != null) {
                    // read viewModel.speed.getValue()
                    speed = androidxDatabindingViewDataBindingSafeUnboxSpeed.getValue();
                }
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                LiveData<String> androidxDatabindingViewDataBindingSafeUnboxShipCount = null;
                if (viewModel != null) {
                    // read viewModel.shipCount
                    androidxDatabindingViewDataBindingSafeUnboxShipCount = viewModel.getShipCount();
                }
                updateLiveDataRegistration(5, androidxDatabindingViewDataBindingSafeUnboxShipCount);

                if (androidxDatabindingViewDataBindingSafeUnboxShipCount != null) {
                    // read viewModel.shipCount.getValue()
                    shipCountValue = androidxDatabindingViewDataBindingSafeUnboxShipCount.getValue();
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                LiveData<String> viewModelRationsText = null;
                if (viewModel != null) {
                    // read viewModel.rationsText
                    viewModelRationsText = viewModel.getRationsText();
                }
                updateLiveDataRegistration(6, viewModelRationsText);

                if (viewModelRationsText != null) {
                    // read viewModel.rationsText.getValue()
                    rationsTextValue = viewModelRationsText.getValue();
                }
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                LiveData<Boolean> visible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    visible = viewModel.getVisible();
                }
                // safeUnbox turns a null LiveData or a null value into false. With no view model,
                // the image is therefore set to GONE rather than VISIBLE.
                updateLiveDataRegistration(7, visible);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.getValue())
                boolean viewModelIsVisible = ViewDataBinding.safeUnbox(visible != null ? visible.getValue() : null);
                if ((dirtyFlags & 0x60080L) != 0) {
                    if (viewModelIsVisible) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // read viewModel.visible.getValue() ? View.VISIBLE : View.GONE
                viewModelIsVisibleViewVISIBLEViewGONE = ((viewModelIsVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                LiveData<String> opponentText = null;
                if (viewModel != null) {
                    // read viewModel.opponentText
                    opponentText = viewModel.getOpponentText();
                }
                updateLiveDataRegistration(9, opponentText);

                if (opponentText != null) {
                    // read viewModel.opponentText.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxCurrentString = opponentText.getValue();
                }
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                LiveData<String> androidxDatabindingViewDataBindingSafeUnboxCreateExpeditionText = null;
                if (viewModel != null) {
                    // read viewModel.createExpeditionText
                    androidxDatabindingViewDataBindingSafeUnboxCreateExpeditionText = viewModel.getCreateExpeditionText();
                }
                updateLiveDataRegistration(10, androidxDatabindingViewDataBindingSafeUnboxCreateExpeditionText);

                if (androidxDatabindingViewDataBindingSafeUnboxCreateExpeditionText != null) {
                    // read viewModel.createExpeditionText.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxCurrentString4 = androidxDatabindingViewDataBindingSafeUnboxCreateExpeditionText.getValue();
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                LiveData<String> fleetText = null;
                if (viewModel != null) {
                    // read viewModel.fleetText
                    fleetText = viewModel.getFleetText();
                }
                updateLiveDataRegistration(11, fleetText);

                if (fleetText != null) {
                    // read viewModel.fleetText.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxCurrentString5 = fleetText.getValue();
                }
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                LiveData<Boolean> outnumbered = null;
                if (viewModel != null) {
                    // read viewModel.outnumbered
                    outnumbered = viewModel.getOutnumbered();
                }
                // Slot 12 is registered, and a null or missing value unboxes to false, which
                // disables attackButton below.
                updateLiveDataRegistration(12, outnumbered);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.outnumbered.getValue())
                viewModelOutnumberedAndroidxDatabindingViewDataBindingSafeUnboxCurrentBoolean2 = ViewDataBinding.safeUnbox(outnumbered != null ? outnumbered.getValue() : null);
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                LiveData<String> viewModelNotes = null;
                if (viewModel != null) {
                    // read viewModel.notes
                    viewModelNotes = viewModel.getNotes();
                }
                updateLiveDataRegistration(13, viewModelNotes);

                if (viewModelNotes != null) {
                    // read viewModel.notes.getValue()
                    notes = viewModelNotes.getValue();
                }
            }
            // playerText uses observer slot 15, not 14, so its mask pairs with bit 0x8000.
            if ((dirtyFlags & 0x68000L) != 0) {
                LiveData<String> playerText = null;
                if (viewModel != null) {
                    // read viewModel.playerText
                    playerText = viewModel.getPlayerText();
                }
                // Must stay in step with the slot-15 case of onFieldChange, or playerText changes
                // would stop refreshing the view.
                updateLiveDataRegistration(15, playerText);

                if (playerText != null) {
                    // read viewModel.playerText.getValue()
                    playerTextAndroidxDatabindingViewDataBindingSafeUnboxCurrentString = playerText.getValue();
                }
            }
        }

        // Runs only on full invalidation. Listeners and fonts do not depend on view model data, so
        // they are attached once per invalidateAll rather than on every data change.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.cancelButton.setOnClickListener(clickListener2);
            // BindingAdapters.setFont receives the view and this literal string; how it is
            // resolved is up to that adapter.
            BindingAdapters.setFont(this.cancelButton, "gemelli");
            this.startButton.setOnClickListener(clickListener1);
            BindingAdapters.setFont(this.startButton, "gemelli");
            this.attackButton.setOnClickListener(clickListener3);
            BindingAdapters.setFont(this.attackButton, "gemelli");
            this.troopsButton.setOnClickListener(clickListener5);
            this.goodsButton.setOnClickListener(clickListener7);
            // Both info buttons call onInfoClick in the end: goodsInfoButton through id 6 and
            // troopsInfoButton through id 4.
            this.goodsInfoButton.setOnClickListener(clickListener6);
            this.troopsInfoButton.setOnClickListener(clickListener4);
        }
        // Each view write repeats the mask of its read block, so a view changes only when its
        // value was re-read in this pass. The bitmap may be null, which clears the image.
        if ((dirtyFlags & 0x60001L) != 0) {
            this.flagImageView.setImageBitmap(androidxDatabindingViewDataBindingSafeUnboxFlag);
        }
        // The button is enabled exactly when outnumbered is true, and disabled when it is false,
        // null or absent.
        if ((dirtyFlags & 0x61000L) != 0) {
            this.attackButton.setEnabled(viewModelOutnumberedAndroidxDatabindingViewDataBindingSafeUnboxCurrentBoolean2);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, and a
            // null value empties the view.
            TextViewBindingAdapter.setText(this.speedTextView, speed);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.playerTextView, playerTextAndroidxDatabindingViewDataBindingSafeUnboxCurrentString);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindingAdapter.setText(this.valueTextView, androidxDatabindingViewDataBindingSafeUnboxCurrentString1);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            TextViewBindingAdapter.setText(this.statusTextView, androidxDatabindingViewDataBindingSafeUnboxCurrentString2);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindingAdapter.setText(this.rationsTextView, rationsTextValue);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.notesTextView, notes);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.opponentTextView, androidxDatabindingViewDataBindingSafeUnboxCurrentString);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.shipCountTextView, shipCountValue);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            // The value is View.VISIBLE or View.GONE, as decided in the read phase; GONE also
            // frees the layout space.
            this.visibleImageView.setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            TextViewBindingAdapter.setText(this.fleetTextView, androidxDatabindingViewDataBindingSafeUnboxCurrentString5);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.armsTextView, armsTextAndroidxDatabindingViewDataBindingSafeUnboxCurrentString7);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            TextViewBindingAdapter.setText(this.createExpeditionTextView, androidxDatabindingViewDataBindingSafeUnboxCurrentString4);
        }
        // batch finished
        executeBindingsOn(includedControlPanel);
        // The included bindings run after this binding's own writes, each applying only its own
        // pending changes.
        executeBindingsOn(includedPlayer);
    }

    // callback impls
    @Override
    public final void handleClick(int targetID, View target)  {
        // Routes a click by the id its ClickListener was created with. mFragment is copied to a
        // local before the null check, so a concurrent setFragment(null) cannot cause a call on
        // null. With no fragment the click is dropped, and an unknown id does nothing.
        switch (targetID) {
            case 1:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                // This null check on the local copy is repeated in every case; each calls one
                // fragment method, for example id 1 from startButton calls onStartClick.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStartClick();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onCancelClick();
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onAttackClick();
                }
                break;
            }
            // Id 4 comes from troopsInfoButton and calls the same onInfoClick as id 6, so the
            // fragment cannot tell from this call which info button was pressed.
            case 4:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onInfoClick();
                }
                break;
            }
            case 5:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTroopsClick();
                }
                break;
            }
            case 6:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onInfoClick();
                }
                break;
            }
            // Id 7 comes from goodsButton and calls onGoodsClick.
            case 7:
            {
                // localize variables for thread safety
                // fragment
                LandingFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onGoodsClick();
                }
                break;
            }
        }
    }
}
