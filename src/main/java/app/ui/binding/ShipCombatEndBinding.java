/*
 * Binds the sea-combat end screen's views to a CrewViewModel, a TacticsViewModel, a
 * FleetViewModel, a PlunderTutorial and a SeaCombatEndFragment. The setters and the onChangeField
 * handlers only set bits in dirtyFlags under the binding's lock and ask for a rebind.
 * executeBindings then takes a snapshot of those bits and rereads only the LiveData whose bits are
 * set, re-registering each one. It pushes text, red or white colours, visibilities and bitmaps
 * into the views, then refreshes the header and footer includes. Button taps come back through
 * numbered ClickListener instances to handleClick, which calls the fragment that is current at tap
 * time.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.cargo.CrewViewModel;
import app.cargo.FleetViewModel;
import app.ship.tactics.PlunderTutorial;
import app.ship.tactics.TacticsViewModel;
import app.ui.base.BaseUnitFragment;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.shipcombat.SeaCombatEndFragment;
import app.util.GameLocator;

/**
 * BindingImpl
 */
@SuppressWarnings({"unchecked"})
public class ShipCombatEndBinding extends SeaCombatEndBinding implements ClickListener.ClickTarget {

    // Has 33 slots, one for each entry of the bindings array that mapBindings fills. The static
    // block registers the two included panels on it, under the view in slot 0.
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(33);
    // Maps layout ids to slots 26 to 32 for views that are found by id. In the constructor those
    // slots only become plain view arguments to the superclass and are never given values.
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bits 0 to 30 mark observed slots 0 to 30, bits 31 to 35 mark the fragment, summary, morale,
    // first and second model setters, and bit 36 (0x1000000000) means a full rebind. It starts as
    // -1, every bit set, until the constructor's invalidateAll narrows it to bit 36 alone.
    public long dirtyFlags = -1;
    // Zeroed by invalidateAll and executeBindings and checked by hasPendingBindings; none of the
    // handlers or setters in this class sets a bit in it.
    public long dirtyFlags_1 = -1;

    // Slot 0 of the mapped bindings, the view that the includes registered with setIncludes(0,
    // ...) sit under.
    public final ConstraintLayout rootLayout;

    // Slot 14; shows the tutorial's player bitmap, which is set only when the tutorial model is
    // replaced or on a full rebind.
    public final ImageView shipImageStart;
    // Slot 17; shows the tutorial's enemy bitmap, updated under the same condition as
    // shipImageStart.
    public final ImageView shipImageEnd;
    // Each listener carries the id that handleClick switches on: 1 is the target button, 2 leave,
    // 3 cargo, 4 items and 5 seize. The executeBindings pass that sees the full-rebind bit
    // attaches them to those buttons.
    public final View.OnClickListener clickListener4;
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener2;
    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener5;

    static {
        // Slots 24 and 25 of the root layout hold the included header and footer panels. Their
        // order must match the bindings[24] and bindings[25] casts to ControlPanelBaseBinding and
        // PlayerItemBinding.
        INCLUDES.setIncludes(
                0,
                new String[]{"panel_header", "panel_footer"},
                new int[]{24, 25},
                new int[]{R.layout.panel_header, R.layout.panel_footer});
        // The ids put here tell mapBindings to place those views in slots 26 to 32. The
        // constructor reads each slot with a fixed cast, so a slot number must match the view type
        // the constructor expects for it.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ShipBackground, 26);
        VIEWS_WITH_IDS.put(R.id.ShipCombatView, 27);
        VIEWS_WITH_IDS.put(R.id.ShipDetails, 28);
        VIEWS_WITH_IDS.put(R.id.ShipPlyPanel, 29);
        VIEWS_WITH_IDS.put(R.id.ShipText, 30);
        VIEWS_WITH_IDS.put(R.id.ShipDistance, 31);
        // Slot 32 becomes the first view argument of the superclass constructor, cast to
        // LinearLayout.
        VIEWS_WITH_IDS.put(R.id.ShipActions, 32);
    }

    // mapBindings walks the root view tree once and fills a 33-entry array, using INCLUDES for the
    // header and footer and VIEWS_WITH_IDS for the id-located views. The private constructor then
    // takes every view from that single array.
    public ShipCombatEndBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, INCLUDES, VIEWS_WITH_IDS));
    }

    // The views are mapped once and shared by all constructor arguments.
    private ShipCombatEndBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 31 is the number of observable local fields, which matches localFieldId 0 to 30 in
        // onFieldChange. Each cast fixes the type of its slot, so a view of another type in the
        // layout makes construction throw ClassCastException. Slots 24 and 25 are passed as the
        // include bindings.
        super(bindingComponent, root, 31
                , (LinearLayout) bindings[32]
                , (ImageView) bindings[26]
                , (Button) bindings[20]
                , (ImageView) bindings[27]
                , (Button) bindings[19]
                , (TableLayout) bindings[28]
                , (TextView) bindings[31]
                , (Button) bindings[21]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[18]
                , (RelativeLayout) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[29]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (Button) bindings[22]
                , (LinearLayout) bindings[30]
                , (ImageButton) bindings[1]
                , (PlayerItemBinding) bindings[25]
                , (ControlPanelBaseBinding) bindings[24]
                , (ImageView) bindings[23]
        );
        // The tag of each bound view is set to null once the view is held in a field.
        this.cargoButton.setTag(null);
        this.leaveButton.setTag(null);
        this.itemsButton.setTag(null);
        this.enemyText.setTag(null);
        this.sunkText.setTag(null);
        this.disabledText.setTag(null);
        this.attackingText.setTag(null);
        this.titleText.setTag(null);
        this.plunderPanel.setTag(null);
        this.defeatedText.setTag(null);
        this.fleeingText.setTag(null);
        this.shipHiddenText.setTag(null);
        this.shipRetiredText.setTag(null);
        this.shipReadyText.setTag(null);
        this.shipFlaggedText.setTag(null);
        this.shipNameText.setTag(null);
        this.shipActiveText.setTag(null);
        this.shipTitleText.setTag(null);
        this.seizeButton.setTag(null);
        this.targetButton.setTag(null);
        this.tutorialImage.setTag(null);
        // Slot 0 is not a superclass argument, so the root layout is taken and its tag cleared
        // here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 14 and 17 are likewise held only by this class, for the tutorial bitmaps.
        this.shipImageStart = (ImageView) bindings[14];
        this.shipImageStart.setTag(null);
        this.shipImageEnd = (ImageView) bindings[17];
        this.shipImageEnd.setTag(null);
        // Storing the binding on the root view under the library's dataBinding id lets the library
        // find this binding from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners are built once here and reused. executeBindings only reattaches them on a full
        // rebind.
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener5 = new ClickListener(this, 5);
        // Called last, after every field is assigned, so the first executeBindings pass sees all
        // views and listeners, with bit 36 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock matches the one that the onChangeField handlers, the setters and
        // executeBindings use on the same flag words.
        synchronized (this) {
            dirtyFlags = 68719476736L;
            dirtyFlags_1 = 0L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    // Reports true if this binding or either include still has work, checking its own flags under
    // the lock first.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((dirtyFlags != 0) || (dirtyFlags_1 != 0)) {
                return true;
            }
        }
        // The include bindings are not reflected in this binding's own flags, so each one is asked
        // separately.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The library calls this with the slot number passed to updateLiveDataRegistration, or with
    // the slot number of an include binding. Returning true makes the library schedule a rebind.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 11 and 14 are the header and footer include bindings. Every other slot from 0 to
        // 30 holds a LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0: {
                LiveData field0 = (LiveData) object;
                return onChangeField0(fieldId);
            }
            case 1: {
                LiveData field1 = (LiveData) object;
                return onChangeField1(fieldId);
            }
            case 2: {
                LiveData field2 = (LiveData) object;
                return onChangeField2(fieldId);
            }
            case 3: {
                LiveData field3 = (LiveData) object;
                return onChangeField3(fieldId);
            }
            case 4: {
                LiveData field4 = (LiveData) object;
                return onChangeField4(fieldId);
            }
            case 5: {
                LiveData field5 = (LiveData) object;
                return onChangeField5(fieldId);
            }
            case 6: {
                LiveData field6 = (LiveData) object;
                return onChangeField6(fieldId);
            }
            case 7: {
                LiveData field7 = (LiveData) object;
                return onChangeField7(fieldId);
            }
            case 8: {
                LiveData field8 = (LiveData) object;
                return onChangeField8(fieldId);
            }
            case 9: {
                LiveData field9 = (LiveData) object;
                return onChangeField9(fieldId);
            }
            case 10: {
                LiveData field10 = (LiveData) object;
                return onChangeField10(fieldId);
            }
            case 11: {
                // Slot 11 is the header panel, cast to ControlPanelBaseBinding as in the
                // constructor.
                ControlPanelBaseBinding field11 = (ControlPanelBaseBinding) object;
                return onChangeField11(fieldId);
            }
            case 12: {
                LiveData field12 = (LiveData) object;
                return onChangeField12(fieldId);
            }
            case 13: {
                LiveData field13 = (LiveData) object;
                return onChangeField13(fieldId);
            }
            case 14: {
                // Slot 14 is the footer panel, cast to PlayerItemBinding.
                PlayerItemBinding field14 = (PlayerItemBinding) object;
                return onChangeField14(fieldId);
            }
            case 15: {
                LiveData field15 = (LiveData) object;
                return onChangeField15(fieldId);
            }
            case 16: {
                LiveData field16 = (LiveData) object;
                return onChangeField16(fieldId);
            }
            case 17: {
                LiveData field17 = (LiveData) object;
                return onChangeField17(fieldId);
            }
            case 18: {
                LiveData field18 = (LiveData) object;
                return onChangeField18(fieldId);
            }
            case 19: {
                LiveData field19 = (LiveData) object;
                return onChangeField19(fieldId);
            }
            case 20: {
                LiveData field20 = (LiveData) object;
                return onChangeField20(fieldId);
            }
            case 21: {
                LiveData field21 = (LiveData) object;
                return onChangeField21(fieldId);
            }
            case 22: {
                LiveData field22 = (LiveData) object;
                return onChangeField22(fieldId);
            }
            case 23: {
                LiveData field23 = (LiveData) object;
                return onChangeField23(fieldId);
            }
            case 24: {
                LiveData field24 = (LiveData) object;
                return onChangeField24(fieldId);
            }
            case 25: {
                LiveData field25 = (LiveData) object;
                return onChangeField25(fieldId);
            }
            case 26: {
                LiveData field26 = (LiveData) object;
                return onChangeField26(fieldId);
            }
            case 27: {
                LiveData field27 = (LiveData) object;
                return onChangeField27(fieldId);
            }
            case 28: {
                LiveData field28 = (LiveData) object;
                return onChangeField28(fieldId);
            }
            case 29: {
                LiveData field29 = (LiveData) object;
                return onChangeField29(fieldId);
            }
            case 30: {
                LiveData field30 = (LiveData) object;
                return onChangeField30(fieldId);
            }
        }
        // An unknown slot changes no flag and returns false, so no rebind is requested.
        return false;
    }

    // Slot 0 is the crew model's flagged LiveData. Only fieldId 0, the whole-value change, sets
    // bit 0x1. Example: with only 0x1 set, executeBindings enters the crew block because 0x1 &
    // 0x12292125a7 is nonzero, recomputes the flagged colour under mask 0x1200000001, and skips
    // every other read.
    public final boolean onChangeField0(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Any other field id leaves the flags alone and returns false.
            default: {
                return false;
            }
        }
    }

    // Bit 0x2 marks the crew summary LiveData, whose value becomes the text of shipRetiredText.
    public final boolean onChangeField1(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x4 marks the crew active flag, which picks shipActiveText's colour.
    public final boolean onChangeField2(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x8 marks the tactics enemy flag, which picks enemyText's colour.
    public final boolean onChangeField3(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x10 marks the tactics loading flag, which drives the visibility of the cargo, items and
    // seize buttons and of the plunder panel.
    public final boolean onChangeField4(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x20 marks the crew selected flag, which colours shipTitleText.
    public final boolean onChangeField5(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x40 marks the tactics name, shown as the text of fleeingText.
    public final boolean onChangeField6(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x80 marks the crew retired flag, which colours shipRetiredText.
    public final boolean onChangeField7(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x100 marks the crew hidden flag, which colours shipHiddenText.
    public final boolean onChangeField8(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x200 marks the tutorial's visible LiveData. It toggles the tutorial image and the
    // target button but does not reread the tutorial bitmaps.
    public final boolean onChangeField9(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x400 marks the crew title, shown in shipTitleText.
    public final boolean onChangeField10(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x800 marks the header include. No mask in executeBindings tests it; the header's views
    // are refreshed by executeBindingsOn(headerBinding) at the end of each pass.
    public final boolean onChangeField11(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x1000 marks the tactics ship name, shown in attackingText.
    public final boolean onChangeField12(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x2000 marks the crew ready flag, which colours shipReadyText.
    public final boolean onChangeField13(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x4000 marks the footer include, which, like the header, is refreshed through
    // executeBindingsOn at the end of each pass.
    public final boolean onChangeField14(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x8000 marks the tactics title, shown in titleText.
    public final boolean onChangeField15(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x10000 marks the crew detail text, shown in shipActiveText.
    public final boolean onChangeField16(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x20000 marks the tactics defeated flag, which colours defeatedText.
    public final boolean onChangeField17(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x40000 marks the tactics sunk flag, which colours sunkText.
    public final boolean onChangeField18(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x80000 marks the tactics notes, shown in enemyText.
    public final boolean onChangeField19(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x100000 marks the tactics attacking flag, which colours attackingText.
    public final boolean onChangeField20(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x200000 marks the crew subtitle, shown in shipFlaggedText.
    public final boolean onChangeField21(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x400000 marks the tactics flag text, shown in defeatedText.
    public final boolean onChangeField22(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x800000 marks the tactics flavor text, shown in disabledText.
    public final boolean onChangeField23(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x1000000 marks the crew location, shown in shipHiddenText.
    public final boolean onChangeField24(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x2000000 marks the fleet model's image LiveData, which becomes the bitmap of
    // targetButton.
    public final boolean onChangeField25(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x4000000 marks the tactics disabled flag, which colours disabledText.
    public final boolean onChangeField26(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x8000000 marks the crew info text, shown in shipReadyText.
    public final boolean onChangeField27(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x10000000 marks the tactics done flag, which colours fleeingText.
    public final boolean onChangeField28(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x20000000 marks the crew ship name, shown in shipNameText.
    public final boolean onChangeField29(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Bit 0x40000000 marks the tactics hint, shown in sunkText; it is the highest observed slot,
    // matching the 31 passed to the superclass.
    public final boolean onChangeField30(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40000000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Runs in three phases: it takes and clears the dirty bits, computes new values only for the
    // groups whose bits are set, then writes each view guarded by the same mask that produced its
    // value. Every group mask includes bit 36, so a full invalidation rewrites everything. Bits
    // for a model setter (32 to 35) reread all LiveData of that model.
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            this.dirtyFlags_1 = 0;
        }
        // Copying the model fields into locals means the whole pass uses one set of references
        // even if a setter replaces a field meanwhile.
        FleetViewModel resultModel = this.resultModel;
        CrewViewModel viewModel = this.viewModel;
        TacticsViewModel tactics = this.dataModel;
        PlunderTutorial tutorial = this.sharedViewModel;

        // Null stays the bitmap when the fleet model or its LiveData is null, so targetButton then
        // has its image cleared.
        Bitmap shipImage = null;
        // Mask 0x1102000000 is bit 25 (image changed), bit 32 (fleet model replaced) or bit 36
        // (full rebind).
        if ((dirtyFlags & 0x1102000000L) != 0) {
            LiveData shipImageData = null;
            if (resultModel != null) {
                // read resultModel.getFleetImage()
                shipImageData = resultModel.getFleetImage();
            }
            // Registering under slot 25 routes later image changes to onChangeField25. Calling it
            // again with a new LiveData after a model swap moves the observation to that LiveData.
            updateLiveDataRegistration(25, shipImageData);
            if (shipImageData != null) {
                shipImage = (Bitmap) shipImageData.getValue();
            }
        }

        // These defaults are only written to views under the same masks that compute them, so a
        // skipped group never pushes its zero or null defaults.
        int shipFlaggedColor = 0;
        String shipRetiredTextValue = null;
        int shipActiveColor = 0;
        int shipSelectedColor = 0;
        int shipRetiredColor = 0;
        int shipHiddenColor = 0;
        String shipTitleValue = null;
        int shipReadyColor = 0;
        String shipActiveTextValue = null;
        String shipFlaggedTextValue = null;
        String shipHiddenTextValue = null;
        String shipReadyTextValue = null;
        String shipNameValue = null;
        // Mask 0x12292125a7 is the union of every crew slot (0, 1, 2, 5, 7, 8, 10, 13, 16, 21, 24,
        // 27, 29) plus bit 33 for setMoraleModel and bit 36, so the group is skipped when nothing
        // of the crew model changed.
        if ((dirtyFlags & 0x12292125a7L) != 0) {
            // Each inner mask joins one slot bit with 0x1200000000 (bits 33 and 36). Replacing the
            // crew model therefore rereads every crew value, while a single LiveData change
            // rereads only its own value.
            if ((dirtyFlags & 0x1200000001L) != 0) {
                LiveData shipFlaggedData = null;
                if (viewModel != null) {
                    // read viewModel.getShipFlagged()
                    shipFlaggedData = viewModel.getShipFlagged();
                }
                updateLiveDataRegistration(0, shipFlaggedData);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // shows the White colour rather than Red.
                boolean shipFlagged = ViewDataBinding.safeUnbox(shipFlaggedData != null ? (Boolean) shipFlaggedData.getValue() : null);
                if ((dirtyFlags & 0x1200000001L) != 0) {
                    if (shipFlagged) {
                        dirtyFlags |= 4398046511104L;
                    } else {
                        dirtyFlags |= 2199023255552L;
                    }
                }
                // Colours are resolved from resources through the target view each pass. Red means
                // the flag is true.
                shipFlaggedColor = shipFlagged
                        ? ViewDataBinding.getColorFromResource(shipFlaggedText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(shipFlaggedText, R.color.White);
            }
            // The summary LiveData feeds shipRetiredText's text, while its colour comes from the
            // separate retired flag in slot 7.
            if ((dirtyFlags & 0x1200000002L) != 0) {
                LiveData shipRetiredTextData = null;
                if (viewModel != null) {
                    shipRetiredTextData = viewModel.getShipSummary();
                }
                updateLiveDataRegistration(1, shipRetiredTextData);
                if (shipRetiredTextData != null) {
                    shipRetiredTextValue = (String) shipRetiredTextData.getValue();
                }
            }
            // The active flag in slot 2 colours shipActiveText, whose text comes from the detail
            // LiveData in slot 16.
            if ((dirtyFlags & 0x1200000004L) != 0) {
                LiveData shipActiveData = null;
                if (viewModel != null) {
                    // read viewModel.getShipActive()
                    shipActiveData = viewModel.getShipActive();
                }
                updateLiveDataRegistration(2, shipActiveData);
                boolean shipActive = ViewDataBinding.safeUnbox(shipActiveData != null ? (Boolean) shipActiveData.getValue() : null);
                if ((dirtyFlags & 0x1200000004L) != 0) {
                    if (shipActive) {
                        dirtyFlags |= 4503599627370496L;
                    } else {
                        dirtyFlags |= 2251799813685248L;
                    }
                }
                shipActiveColor = shipActive
                        ? ViewDataBinding.getColorFromResource(shipActiveText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(shipActiveText, R.color.White);
            }
            // The selected flag colours shipTitleText, whose text comes from the title LiveData in
            // slot 10.
            if ((dirtyFlags & 0x1200000020L) != 0) {
                LiveData shipSelectedData = null;
                if (viewModel != null) {
                    // read viewModel.getShipSelected()
                    shipSelectedData = viewModel.getShipSelected();
                }
                updateLiveDataRegistration(5, shipSelectedData);
                boolean shipSelected = ViewDataBinding.safeUnbox(shipSelectedData != null ? (Boolean) shipSelectedData.getValue() : null);
                if ((dirtyFlags & 0x1200000020L) != 0) {
                    if (shipSelected) {
                        dirtyFlags |= 17592186044416L;
                    } else {
                        dirtyFlags |= 8796093022208L;
                    }
                }
                shipSelectedColor = shipSelected
                        ? ViewDataBinding.getColorFromResource(shipTitleText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(shipTitleText, R.color.White);
            }
            // Slot 7 colours shipRetiredText.
            if ((dirtyFlags & 0x1200000080L) != 0) {
                LiveData shipRetiredData = null;
                if (viewModel != null) {
                    // read viewModel.getShipRetired()
                    shipRetiredData = viewModel.getShipRetired();
                }
                updateLiveDataRegistration(7, shipRetiredData);
                boolean shipRetired = ViewDataBinding.safeUnbox(shipRetiredData != null ? (Boolean) shipRetiredData.getValue() : null);
                if ((dirtyFlags & 0x1200000080L) != 0) {
                    if (shipRetired) {
                        dirtyFlags |= 1152921504606846976L;
                    } else {
                        dirtyFlags |= 576460752303423488L;
                    }
                }
                shipRetiredColor = shipRetired
                        ? ViewDataBinding.getColorFromResource(shipRetiredText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(shipRetiredText, R.color.White);
            }
            // Slot 8 colours shipHiddenText, whose text comes from the location LiveData in slot
            // 24.
            if ((dirtyFlags & 0x1200000100L) != 0) {
                LiveData shipHiddenData = null;
                if (viewModel != null) {
                    // read viewModel.getShipHidden()
                    shipHiddenData = viewModel.getShipHidden();
                }
                updateLiveDataRegistration(8, shipHiddenData);
                boolean shipHidden = ViewDataBinding.safeUnbox(shipHiddenData != null ? (Boolean) shipHiddenData.getValue() : null);
                if ((dirtyFlags & 0x1200000100L) != 0) {
                    if (shipHidden) {
                        dirtyFlags |= 70368744177664L;
                    } else {
                        dirtyFlags |= 35184372088832L;
                    }
                }
                shipHiddenColor = shipHidden
                        ? ViewDataBinding.getColorFromResource(shipHiddenText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(shipHiddenText, R.color.White);
            }
            if ((dirtyFlags & 0x1200000400L) != 0) {
                LiveData shipTitleData = null;
                if (viewModel != null) {
                    // read viewModel.getShipTitle()
                    shipTitleData = viewModel.getShipTitle();
                }
                updateLiveDataRegistration(10, shipTitleData);
                if (shipTitleData != null) {
                    shipTitleValue = (String) shipTitleData.getValue();
                }
            }
            // Slot 13 colours shipReadyText, whose text comes from the info LiveData in slot 27.
            if ((dirtyFlags & 0x1200002000L) != 0) {
                LiveData shipReadyData = null;
                if (viewModel != null) {
                    shipReadyData = viewModel.getShipReady();
                }
                updateLiveDataRegistration(13, shipReadyData);
                boolean shipReady = ViewDataBinding.safeUnbox(shipReadyData != null ? (Boolean) shipReadyData.getValue() : null);
                if ((dirtyFlags & 0x1200002000L) != 0) {
                    if (shipReady) {
                        dirtyFlags |= 1125899906842624L;
                    } else {
                        dirtyFlags |= 562949953421312L;
                    }
                }
                shipReadyColor = shipReady
                        ? ViewDataBinding.getColorFromResource(shipReadyText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(shipReadyText, R.color.White);
            }
            if ((dirtyFlags & 0x1200010000L) != 0) {
                LiveData shipActiveTextData = null;
                if (viewModel != null) {
                    shipActiveTextData = viewModel.getShipDetail();
                }
                updateLiveDataRegistration(16, shipActiveTextData);
                if (shipActiveTextData != null) {
                    shipActiveTextValue = (String) shipActiveTextData.getValue();
                }
            }
            // The subtitle LiveData feeds shipFlaggedText, whose colour comes from the flagged
            // LiveData in slot 0.
            if ((dirtyFlags & 0x1200200000L) != 0) {
                LiveData shipFlaggedTextData = null;
                if (viewModel != null) {
                    shipFlaggedTextData = viewModel.getShipSubtitle();
                }
                updateLiveDataRegistration(21, shipFlaggedTextData);
                if (shipFlaggedTextData != null) {
                    shipFlaggedTextValue = (String) shipFlaggedTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1201000000L) != 0) {
                LiveData shipHiddenTextData = null;
                if (viewModel != null) {
                    shipHiddenTextData = viewModel.getShipLocation();
                }
                updateLiveDataRegistration(24, shipHiddenTextData);
                if (shipHiddenTextData != null) {
                    shipHiddenTextValue = (String) shipHiddenTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1208000000L) != 0) {
                LiveData shipReadyTextData = null;
                if (viewModel != null) {
                    shipReadyTextData = viewModel.getShipInfo();
                }
                updateLiveDataRegistration(27, shipReadyTextData);
                if (shipReadyTextData != null) {
                    shipReadyTextValue = (String) shipReadyTextData.getValue();
                }
            }
            // Slot 29 is the only crew value with no paired colour flag.
            if ((dirtyFlags & 0x1220000000L) != 0) {
                LiveData shipNameData = null;
                if (viewModel != null) {
                    shipNameData = viewModel.getShipName();
                }
                updateLiveDataRegistration(29, shipNameData);
                if (shipNameData != null) {
                    shipNameValue = (String) shipNameData.getValue();
                }
            }
        }

        int fleeingColor = 0;
        int loadingInvisible = 0;
        int enemyColor = 0;
        String fleeingTextValue = null;
        String enemyTextValue = null;
        int defeatedColor = 0;
        int disabledColor = 0;
        String attackingTextValue = null;
        String disabledTextValue = null;
        String sunkTextValue = null;
        int sunkColor = 0;
        int attackingColor = 0;
        String titleValue = null;
        int loadingGone = 0;
        String defeatedTextValue = null;
        // Mask 0x1454de9058 is the union of the tactics slots (3, 4, 6, 12, 15, 17 to 20, 22, 23,
        // 26, 28, 30) plus bit 34 for setFirstModel and bit 36. Its inner masks pair each slot
        // with 0x1400000000 in the same way as the crew group.
        if ((dirtyFlags & 0x1454de9058L) != 0) {
            if ((dirtyFlags & 0x1400000008L) != 0) {
                LiveData enemyFlagData = null;
                if (tactics != null) {
                    // read tactics.isEnemy()
                    enemyFlagData = tactics.isEnemy();
                }
                updateLiveDataRegistration(3, enemyFlagData);
                boolean enemyFlag = ViewDataBinding.safeUnbox(enemyFlagData != null ? (Boolean) enemyFlagData.getValue() : null);
                if ((dirtyFlags & 0x1400000008L) != 0) {
                    if (enemyFlag) {
                        dirtyFlags |= 281474976710656L;
                    } else {
                        dirtyFlags |= 140737488355328L;
                    }
                }
                enemyColor = enemyFlag
                        ? ViewDataBinding.getColorFromResource(enemyText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(enemyText, R.color.White);
            }
            // The loading flag is the only tactics value that sets visibility rather than text or
            // colour.
            if ((dirtyFlags & 0x1400000010L) != 0) {
                LiveData loadingData = null;
                if (tactics != null) {
                    // read tactics.getLoading()
                    loadingData = tactics.getLoading();
                }
                updateLiveDataRegistration(4, loadingData);
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if ((dirtyFlags & 0x1400000010L) != 0) {
                    if (loading) {
                        dirtyFlags |= 1099511627776L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                        dirtyFlags |= Long.MIN_VALUE;
                    }
                }
                // Example: loading true makes the plunder panel INVISIBLE, keeping its layout
                // space, and makes the three action buttons GONE, collapsing them. A null or false
                // value shows all four.
                loadingInvisible = loading ? View.INVISIBLE : View.VISIBLE;
                loadingGone = loading ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1400000040L) != 0) {
                LiveData fleeingTextData = null;
                if (tactics != null) {
                    fleeingTextData = tactics.getTacticsName();
                }
                updateLiveDataRegistration(6, fleeingTextData);
                if (fleeingTextData != null) {
                    fleeingTextValue = (String) fleeingTextData.getValue();
                }
            }
            // The tactics ship name feeds attackingText, whose colour comes from the attacking
            // flag in slot 20.
            if ((dirtyFlags & 0x1400001000L) != 0) {
                LiveData attackingTextData = null;
                if (tactics != null) {
                    attackingTextData = tactics.getShipName();
                }
                updateLiveDataRegistration(12, attackingTextData);
                if (attackingTextData != null) {
                    attackingTextValue = (String) attackingTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1400008000L) != 0) {
                LiveData titleData = null;
                if (tactics != null) {
                    // read tactics.getTitle()
                    titleData = tactics.getTitle();
                }
                updateLiveDataRegistration(15, titleData);
                if (titleData != null) {
                    titleValue = (String) titleData.getValue();
                }
            }
            if ((dirtyFlags & 0x1400020000L) != 0) {
                LiveData defeatedFlagData = null;
                if (tactics != null) {
                    // read tactics.isDefeated()
                    defeatedFlagData = tactics.isDefeated();
                }
                updateLiveDataRegistration(17, defeatedFlagData);
                boolean defeatedFlag = ViewDataBinding.safeUnbox(defeatedFlagData != null ? (Boolean) defeatedFlagData.getValue() : null);
                if ((dirtyFlags & 0x1400020000L) != 0) {
                    if (defeatedFlag) {
                        dirtyFlags |= 4611686018427387904L;
                    } else {
                        dirtyFlags |= 2305843009213693952L;
                    }
                }
                defeatedColor = defeatedFlag
                        ? ViewDataBinding.getColorFromResource(defeatedText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(defeatedText, R.color.White);
            }
            if ((dirtyFlags & 0x1400040000L) != 0) {
                LiveData sunkFlagData = null;
                if (tactics != null) {
                    sunkFlagData = tactics.isSunk();
                }
                updateLiveDataRegistration(18, sunkFlagData);
                boolean sunkFlag = ViewDataBinding.safeUnbox(sunkFlagData != null ? (Boolean) sunkFlagData.getValue() : null);
                if ((dirtyFlags & 0x1400040000L) != 0) {
                    if (sunkFlag) {
                        dirtyFlags |= 18014398509481984L;
                    } else {
                        dirtyFlags |= 9007199254740992L;
                    }
                }
                sunkColor = sunkFlag
                        ? ViewDataBinding.getColorFromResource(sunkText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(sunkText, R.color.White);
            }
            // The notes LiveData feeds enemyText, whose colour comes from the enemy flag in slot
            // 3.
            if ((dirtyFlags & 0x1400080000L) != 0) {
                LiveData enemyTextData = null;
                if (tactics != null) {
                    enemyTextData = tactics.getNotes();
                }
                updateLiveDataRegistration(19, enemyTextData);
                if (enemyTextData != null) {
                    enemyTextValue = (String) enemyTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1400100000L) != 0) {
                LiveData attackingFlagData = null;
                if (tactics != null) {
                    attackingFlagData = tactics.isAttacking();
                }
                updateLiveDataRegistration(20, attackingFlagData);
                boolean attackingFlag = ViewDataBinding.safeUnbox(attackingFlagData != null ? (Boolean) attackingFlagData.getValue() : null);
                attackingColor = attackingFlag
                        ? ViewDataBinding.getColorFromResource(attackingText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(attackingText, R.color.White);
            }
            if ((dirtyFlags & 0x1400400000L) != 0) {
                LiveData defeatedTextData = null;
                if (tactics != null) {
                    defeatedTextData = tactics.getFlag();
                }
                updateLiveDataRegistration(22, defeatedTextData);
                if (defeatedTextData != null) {
                    defeatedTextValue = (String) defeatedTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1400800000L) != 0) {
                LiveData disabledTextData = null;
                if (tactics != null) {
                    disabledTextData = tactics.getFlavor();
                }
                updateLiveDataRegistration(23, disabledTextData);
                if (disabledTextData != null) {
                    disabledTextValue = (String) disabledTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x1404000000L) != 0) {
                LiveData disabledFlagData = null;
                if (tactics != null) {
                    disabledFlagData = tactics.isDisabled();
                }
                updateLiveDataRegistration(26, disabledFlagData);
                boolean disabledFlag = ViewDataBinding.safeUnbox(disabledFlagData != null ? (Boolean) disabledFlagData.getValue() : null);
                if ((dirtyFlags & 0x1404000000L) != 0) {
                    if (disabledFlag) {
                        dirtyFlags |= 288230376151711744L;
                    } else {
                        dirtyFlags |= 144115188075855872L;
                    }
                }
                disabledColor = disabledFlag
                        ? ViewDataBinding.getColorFromResource(disabledText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(disabledText, R.color.White);
            }
            // The done flag colours fleeingText, whose text is the tactics name from slot 6.
            if ((dirtyFlags & 0x1410000000L) != 0) {
                LiveData fleeingFlagData = null;
                if (tactics != null) {
                    fleeingFlagData = tactics.isDone();
                }
                updateLiveDataRegistration(28, fleeingFlagData);
                boolean fleeingFlag = ViewDataBinding.safeUnbox(fleeingFlagData != null ? (Boolean) fleeingFlagData.getValue() : null);
                if ((dirtyFlags & 0x1410000000L) != 0) {
                    if (fleeingFlag) {
                        dirtyFlags |= 72057594037927936L;
                    } else {
                        dirtyFlags |= 36028797018963968L;
                    }
                }
                fleeingColor = fleeingFlag
                        ? ViewDataBinding.getColorFromResource(fleeingText, R.color.Red)
                        : ViewDataBinding.getColorFromResource(fleeingText, R.color.White);
            }
            // The hint LiveData feeds sunkText, whose colour comes from the sunk flag in slot 18.
            if ((dirtyFlags & 0x1440000000L) != 0) {
                LiveData sunkTextData = null;
                if (tactics != null) {
                    sunkTextData = tactics.getHint();
                }
                updateLiveDataRegistration(30, sunkTextData);
                if (sunkTextData != null) {
                    sunkTextValue = (String) sunkTextData.getValue();
                }
            }
        }

        // Zero is View.VISIBLE, so with no pass through the tutorial group these values would mean
        // visible, but they are only applied under the same mask.
        Bitmap enemyBitmap = null;
        Bitmap playerBitmap = null;
        int tutorialImageVisibility = 0;
        int targetButtonVisibility = 0;
        // Mask 0x1800000200 is bit 9 (visible changed), bit 35 (setSecondModel) or bit 36.
        if ((dirtyFlags & 0x1800000200L) != 0) {
            // The bitmaps are plain getters, not LiveData, so nothing observes them. They are
            // reread only when the tutorial model is replaced or on a full rebind. Example: a
            // visible-only change sets 0x200, which fails this 0x1800000000 test, so the images
            // stay as they were.
            if ((dirtyFlags & 0x1800000000L) != 0 && tutorial != null) {
                // read tutorial.getEnemyBitmap()
                enemyBitmap = tutorial.getEnemyBitmap();
                playerBitmap = tutorial.getPlayerBitmap();
            }
            // Read whenever the outer mask passes, so a tutorial swap also re-registers its
            // visible LiveData in slot 9.
            LiveData showingData = null;
            if (tutorial != null) {
                showingData = tutorial.getVisible();
            }
            updateLiveDataRegistration(9, showingData);
            boolean showing = ViewDataBinding.safeUnbox(showingData != null ? (Boolean) showingData.getValue() : null);
            if ((dirtyFlags & 0x1800000200L) != 0) {
                if (showing) {
                    dirtyFlags |= 274877906944L;
                } else {
                    dirtyFlags |= 137438953472L;
                }
            }
            // Showing the tutorial makes targetButton INVISIBLE, keeping its place in the layout,
            // while the tutorial image goes from GONE to VISIBLE.
            tutorialImageVisibility = showing ? View.VISIBLE : View.GONE;
            targetButtonVisibility = showing ? View.INVISIBLE : View.VISIBLE;
        }

        // Only a full rebind (bit 36) attaches listeners. Model and fragment setters never reach
        // this block, which is why handleClick reads the fragment at tap time.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            this.cargoButton.setOnClickListener(this.clickListener3);
            // Each of the cargo, leave, items and seize buttons is passed to GameLocator.bind with
            // the same fixed key; targetButton is not.
            GameLocator.bind(this.cargoButton, "gemelli");
            this.leaveButton.setOnClickListener(this.clickListener2);
            GameLocator.bind(this.leaveButton, "gemelli");
            this.itemsButton.setOnClickListener(this.clickListener4);
            GameLocator.bind(this.itemsButton, "gemelli");
            this.seizeButton.setOnClickListener(this.clickListener5);
            GameLocator.bind(this.seizeButton, "gemelli");
            this.targetButton.setOnClickListener(this.clickListener1);
        }
        // Uses the same mask as the loading computation, so these visibilities change only when
        // the loading flag or the tactics model changes, or on a full rebind.
        if ((dirtyFlags & 0x1400000010L) != 0) {
            this.cargoButton.setVisibility(loadingGone);
            this.itemsButton.setVisibility(loadingGone);
            this.plunderPanel.setVisibility(loadingInvisible);
            this.seizeButton.setVisibility(loadingGone);
        }
        // Text and colour of each view are written under separate masks, so a change to a view's
        // text LiveData leaves its colour untouched, and the reverse.
        if ((dirtyFlags & 0x1400080000L) != 0) {
            TextViewBindingAdapter.setText(this.enemyText, enemyTextValue);
        }
        if ((dirtyFlags & 0x1400000008L) != 0) {
            this.enemyText.setTextColor(enemyColor);
        }
        if ((dirtyFlags & 0x1440000000L) != 0) {
            TextViewBindingAdapter.setText(this.sunkText, sunkTextValue);
        }
        if ((dirtyFlags & 0x1400040000L) != 0) {
            this.sunkText.setTextColor(sunkColor);
        }
        if ((dirtyFlags & 0x1400800000L) != 0) {
            TextViewBindingAdapter.setText(this.disabledText, disabledTextValue);
        }
        if ((dirtyFlags & 0x1404000000L) != 0) {
            this.disabledText.setTextColor(disabledColor);
        }
        if ((dirtyFlags & 0x1400001000L) != 0) {
            TextViewBindingAdapter.setText(this.attackingText, attackingTextValue);
        }
        if ((dirtyFlags & 0x1400100000L) != 0) {
            this.attackingText.setTextColor(attackingColor);
        }
        if ((dirtyFlags & 0x1400008000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x1400400000L) != 0) {
            TextViewBindingAdapter.setText(this.defeatedText, defeatedTextValue);
        }
        if ((dirtyFlags & 0x1400020000L) != 0) {
            this.defeatedText.setTextColor(defeatedColor);
        }
        if ((dirtyFlags & 0x1400000040L) != 0) {
            TextViewBindingAdapter.setText(this.fleeingText, fleeingTextValue);
        }
        if ((dirtyFlags & 0x1410000000L) != 0) {
            this.fleeingText.setTextColor(fleeingColor);
        }
        // The crew-driven views follow, each text or colour guarded by the exact inner mask that
        // computed it in the crew group.
        if ((dirtyFlags & 0x1201000000L) != 0) {
            TextViewBindingAdapter.setText(this.shipHiddenText, shipHiddenTextValue);
        }
        if ((dirtyFlags & 0x1200000100L) != 0) {
            this.shipHiddenText.setTextColor(shipHiddenColor);
        }
        if ((dirtyFlags & 0x1200000002L) != 0) {
            TextViewBindingAdapter.setText(this.shipRetiredText, shipRetiredTextValue);
        }
        if ((dirtyFlags & 0x1200000080L) != 0) {
            this.shipRetiredText.setTextColor(shipRetiredColor);
        }
        if ((dirtyFlags & 0x1208000000L) != 0) {
            TextViewBindingAdapter.setText(this.shipReadyText, shipReadyTextValue);
        }
        if ((dirtyFlags & 0x1200002000L) != 0) {
            this.shipReadyText.setTextColor(shipReadyColor);
        }
        if ((dirtyFlags & 0x1200200000L) != 0) {
            TextViewBindingAdapter.setText(this.shipFlaggedText, shipFlaggedTextValue);
        }
        if ((dirtyFlags & 0x1200000001L) != 0) {
            this.shipFlaggedText.setTextColor(shipFlaggedColor);
        }
        if ((dirtyFlags & 0x1220000000L) != 0) {
            TextViewBindingAdapter.setText(this.shipNameText, shipNameValue);
        }
        if ((dirtyFlags & 0x1200010000L) != 0) {
            TextViewBindingAdapter.setText(this.shipActiveText, shipActiveTextValue);
        }
        if ((dirtyFlags & 0x1200000004L) != 0) {
            this.shipActiveText.setTextColor(shipActiveColor);
        }
        if ((dirtyFlags & 0x1200000400L) != 0) {
            TextViewBindingAdapter.setText(this.shipTitleText, shipTitleValue);
        }
        if ((dirtyFlags & 0x1200000020L) != 0) {
            this.shipTitleText.setTextColor(shipSelectedColor);
        }
        // Visibility here is driven by the tutorial, while the image of the same targetButton
        // comes from the fleet model.
        if ((dirtyFlags & 0x1800000200L) != 0) {
            this.targetButton.setVisibility(targetButtonVisibility);
            this.tutorialImage.setVisibility(tutorialImageVisibility);
        }
        // Bits 25, 32 or 36. A null shipImage clears the button's image.
        if ((dirtyFlags & 0x1102000000L) != 0) {
            this.targetButton.setImageBitmap(shipImage);
        }
        // Both bitmaps are written together, so replacing the tutorial model updates both images
        // or neither.
        if ((dirtyFlags & 0x1800000000L) != 0) {
            this.shipImageStart.setImageBitmap(playerBitmap);
            this.shipImageEnd.setImageBitmap(enemyBitmap);
        }
        // The includes run after this binding's own views, so a full invalidation, which also
        // invalidated them, redraws the header and footer in the same pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The source id is the number given to each ClickListener in the constructor. An id with
        // no case does nothing.
        switch (sourceId) {
            case 1: {
                // Id 1 comes from targetButton. The fragment is read at tap time, so a tap before
                // setFragment, or after it is set to null, is ignored.
                BaseUnitFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.toggleTarget();
                }
                break;
            }
            case 2: {
                // Id 2 comes from leaveButton.
                SeaCombatEndFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.leaveCombat();
                }
                break;
            }
            case 3: {
                // Id 3 comes from cargoButton.
                SeaCombatEndFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openCargo();
                }
                break;
            }
            case 4: {
                // Id 4 comes from itemsButton.
                SeaCombatEndFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openItems();
                }
                break;
            }
            case 5: {
                // Id 5 comes from seizeButton.
                SeaCombatEndFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.seizeShip();
                }
                break;
            }
        }
    }

    @Override
    public void setSecondModel(@Nullable PlunderTutorial SecondModel) {
        this.sharedViewModel = SecondModel;
        synchronized (this) {
            dirtyFlags |= 0x800000000L;
        }
        // Notifies property callbacks on this binding under this setter's own property id; each
        // setter uses a different id.
        notifyPropertyChanged(5);
        // Only schedules the pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    // LiveData values are only observed once a lifecycle owner is set, so the owner is passed on
    // to both includes as well, letting their LiveData update under the same lifecycle.
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFragment(@Nullable SeaCombatEndFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setMoraleModel(@Nullable CrewViewModel MoraleModel) {
        this.viewModel = MoraleModel;
        synchronized (this) {
            dirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSummaryModel(@Nullable FleetViewModel SummaryModel) {
        this.resultModel = SummaryModel;
        synchronized (this) {
            dirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setFirstModel(@Nullable TacticsViewModel FirstModel) {
        this.dataModel = FirstModel;
        synchronized (this) {
            dirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
