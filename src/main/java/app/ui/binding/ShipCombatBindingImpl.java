/*
 * Binds the sea-combat screen's views to a fragment that receives clicks and to model objects
 * whose LiveData values become text, red-or-white text colours, visibilities, progress values and
 * bitmaps. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, recomputes just the values whose
 * bits are set, re-registers each LiveData it read under the same number as its bit, and writes
 * the results to the views. Clicks reach the fragment two ways: numbered ClickListener callbacks
 * funnel into handleClick, and ten small listener classes wrap the fragment directly. The included
 * header and footer bindings are invalidated, checked and executed alongside this one.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.cargo.CrewViewModel;
import app.cargo.FleetViewModel;
import app.ship.tactics.CombatTutorial;
import app.ship.tactics.TacticsViewModel;
import app.ui.listener.ClickListener;

import com.selralix.pirates2.ui.shipcombat.SeaCombatFragment;

import app.util.GameLocator;

/**
 * Works through the superclass's view fields (roundShotButton, hailButton and the rest) and
 * through three views it keeps itself. It is also the ClickListener.ClickTarget that the numbered
 * callbacks report to, which is why handleClick lives in this class rather than in each listener.
 */
public class ShipCombatBindingImpl extends SeaCombatFragmentBinding implements ClickListener.ClickTarget {

    /**
     * Describes the layout's two included sub-layouts. The 49 is the size of the bindings array
     * that mapBindings fills, one slot per bound or included view, indices 0 through 48.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(49);
    /**
     * Maps view ids to fixed bindings-array slots for views that are located by id rather than by
     * their layout tag; filled once in the static block below and shared by every instance.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // Registers the two included layouts as children of slot 0, the root layout, and puts
        // their bindings into slots 42 and 43. The string, slot and layout arrays are read index
        // by index, so the first name goes with slot 42 and the first layout resource, and the
        // second with slot 43 and the second resource; reordering one array without the others
        // pairs a slot with the wrong layout.
        sIncludes.setIncludes(0,
            new String[] {"panel_header", "panel_footer"},
            new int[] {42, 43},
            new int[] {com.selralix.pirates2.R.layout.panel_header, com.selralix.pirates2.R.layout.panel_footer});
        // Slots 44 to 48 go to the five id-located views, after every tag-located view (slots 1 to
        // 41) and the two includes (42 and 43), so the slot numbers never collide.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selralix.pirates2.R.id.ShipBackground, 44);
        sViewsWithIds.put(com.selralix.pirates2.R.id.ShipCombatView, 45);
        sViewsWithIds.put(com.selralix.pirates2.R.id.ShipDetails, 46);
        sViewsWithIds.put(com.selralix.pirates2.R.id.ShipText, 47);
        sViewsWithIds.put(com.selralix.pirates2.R.id.ShipActions, 48);
    }
    // variables
    public ShipCombatBindingImpl.CombatClickListener10 mCombatClickListener10;
    /**
     * Cached listener objects, created on the first bind pass that has a fragment and reused on
     * later passes; each pass only re-points them at the current fragment, so rebinding does not
     * allocate new listeners and the views keep receiving the same instances.
     */
    public ShipCombatBindingImpl.CombatClickListener1 mCombatClickListener1;
    public ShipCombatBindingImpl.CombatClickListener2 mCombatClickListener2;
    public ShipCombatBindingImpl.CombatClickListener3 mCombatClickListener3;
    public ShipCombatBindingImpl.CombatClickListener4 mCombatClickListener4;
    public ShipCombatBindingImpl.CombatClickListener5 mCombatClickListener5;
    public ShipCombatBindingImpl.CombatClickListener6 mCombatClickListener6;
    public ShipCombatBindingImpl.CombatClickListener7 mCombatClickListener7;
    public ShipCombatBindingImpl.CombatClickListener8 mCombatClickListener8;
    public ShipCombatBindingImpl.CombatClickListener9 mCombatClickListener9;
    /**
     * Pending-change bitmask. Bits 0 to 48 match the onFieldChange ids and the
     * updateLiveDataRegistration ids used in executeBindings; bit 49 is set by setFragment, 50 by
     * setCombatState, 51 by setCallbacks, 52 by setPresenter, 53 by setViewModel, and 54 by
     * invalidateAll. Starting at -1 marks everything dirty until the constructor's invalidateAll
     * replaces the value with bit 54 alone.
     */
    public long mDirtyFlags = -1L;
    public long mDirtyFlags_2 = -1L;
    // views
    public final ConstraintLayout mRootLayout;
    /**
     * Ship images that the superclass does not expose, taken from slots 15 and 19; executeBindings
     * hands them the presenter's enemy and player bitmaps.
     */
    public final ImageView mEnemyShipImage;
    public final ImageView mPlayerShipImage;
    // listeners
    public final View.OnClickListener mFireCallback;
    /**
     * Click callbacks built once in the constructor. Each carries the sourceId that handleClick
     * switches on and looks up mFragment only when clicked, so they can be attached before any
     * fragment has been set.
     */
    public final View.OnClickListener mAdvanceCallback;
    public final View.OnClickListener mRetreatCallback;
    public final View.OnClickListener mPortraitCallback;
    public final View.OnClickListener mLootCallback;
    public final View.OnClickListener mRepairCallback;
    public final View.OnClickListener mSurrenderCallback;
    public final View.OnClickListener mHailCallback;
    public final View.OnClickListener mBoardCallback;
    public final View.OnClickListener mRamCallback;

    /**
     * Public entry point: lets mapBindings walk the inflated hierarchy into a 49-slot array and
     * hands that array to the private constructor.
     */
    public ShipCombatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings uses sIncludes to fill slots 42 and 43 with the included bindings and
        // sViewsWithIds to fill slots 44 to 48; the remaining slots come from the layout's binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-mapped array so that the superclass constructor, which Java requires to
     * run first, can receive the typed views straight from it.
     */
    private ShipCombatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pass slots in the superclass's parameter order, not in slot order; if a view's
        // type changes in the layout, the matching cast here throws a ClassCastException at
        // inflation. Slots 0, 15 and 19 are the only ones not passed, and this class keeps them in
        // its own fields.
        super(bindingComponent, root, 49
            , (LinearLayout) bindings[48]
            , (ImageView) bindings[44]
            , (Button) bindings[34]
            , (Button) bindings[29]
            , (Button) bindings[25]
            , (ImageView) bindings[45]
            , (Button) bindings[32]
            , (TableLayout) bindings[46]
            , (TextView) bindings[22]
            , (Button) bindings[33]
            , (Button) bindings[24]
            , (Button) bindings[26]
            , (Button) bindings[23]
            , (Button) bindings[28]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[21]
            , (TextView) bindings[20]
            , (RelativeLayout) bindings[18]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[17]
            , (TextView) bindings[16]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (Button) bindings[30]
            , (Button) bindings[31]
            , (Button) bindings[40]
            , (RadioGroup) bindings[36]
            , (LinearLayout) bindings[47]
            , (Button) bindings[27]
            , (Button) bindings[35]
            , (ImageButton) bindings[1]
            , (PlayerItemBinding) bindings[43]
            , (ControlPanelBaseBinding) bindings[42]
            , (ImageView) bindings[41]
            , (RadioButton) bindings[37]
            , (RadioButton) bindings[39]
            , (RadioButton) bindings[38]
            );
        // Clears the layout tag that mapBindings used to locate each of these views, leaving the
        // tag free once the view has been found.
        this.roundShotButton.setTag(null);
        this.hailButton.setTag(null);
        this.fireButton.setTag(null);
        this.fleeButton.setTag(null);
        this.messageText.setTag(null);
        this.chainShotButton.setTag(null);
        this.retreatButton.setTag(null);
        this.boardButton.setTag(null);
        this.advanceButton.setTag(null);
        this.repairButton.setTag(null);
        this.playerMoraleText.setTag(null);
        this.playerSpeedText.setTag(null);
        this.playerCrewText.setTag(null);
        this.playerHullText.setTag(null);
        this.playerHullBar.setTag(null);
        this.playerNameText.setTag(null);
        this.playerShipPanel.setTag(null);
        this.playerRiggingText.setTag(null);
        this.playerCannonsText.setTag(null);
        this.enemyMoraleText.setTag(null);
        this.enemySpeedText.setTag(null);
        this.enemyCrewText.setTag(null);
        this.enemyHullText.setTag(null);
        this.enemyHullBar.setTag(null);
        this.enemyNameText.setTag(null);
        this.enemyShipPanel.setTag(null);
        this.enemyRiggingText.setTag(null);
        this.enemyCannonsText.setTag(null);
        this.surrenderButton.setTag(null);
        this.lootButton.setTag(null);
        this.endButton.setTag(null);
        this.tacticsGroup.setTag(null);
        this.ramButton.setTag(null);
        this.grapeShotButton.setTag(null);
        this.portraitButton.setTag(null);
        this.portraitFrame.setTag(null);
        // Slot 0 is the root ConstraintLayout, the parent that the two included layouts were
        // registered under in the static block.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mEnemyShipImage = (ImageView) bindings[15];
        this.mEnemyShipImage.setTag(null);
        this.mPlayerShipImage = (ImageView) bindings[19];
        this.mPlayerShipImage.setTag(null);
        this.aggressiveButton.setTag(null);
        this.defensiveButton.setTag(null);
        this.neutralButton.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // The ids 1 to 10 handed out here are the cases of handleClick: mFireCallback's 4 ends in
        // fragment.fireBroadside() and mLootCallback's 10 in fragment.ungrapple(). They must stay
        // in step with that switch, since an id with no matching case falls to its default and the
        // click does nothing.
        this.mFireCallback = new ClickListener(this, 4);
        this.mAdvanceCallback = new ClickListener(this, 2);
        this.mRetreatCallback = new ClickListener(this, 3);
        this.mPortraitCallback = new ClickListener(this, 1);
        this.mLootCallback = new ClickListener(this, 10);
        this.mRepairCallback = new ClickListener(this, 7);
        this.mSurrenderCallback = new ClickListener(this, 9);
        this.mHailCallback = new ClickListener(this, 8);
        this.mBoardCallback = new ClickListener(this, 5);
        this.mRamCallback = new ClickListener(this, 6);
        // Runs last so that the first rebind finds every view and callback field assigned; it
        // replaces the initial -1 flags with bit 54 and schedules a full bind.
        invalidateAll();
    }

    /**
     * Forces a complete rebind: every block in executeBindings tests bit 54, so every value is
     * recomputed, every LiveData is registered again, and the bit-54-only setup of click callbacks
     * and test tags runs again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any partial bits pending so far are dropped; they
                // are redundant once bit 54 is set because bit 54 appears in every mask.
                mDirtyFlags = 0x40000000000000L;
                mDirtyFlags_2 = 0x0L;
        }
        // The included bindings are invalidated outside this binding's lock; they keep their own
        // flags and are executed at the end of executeBindings.
        header.invalidateAll();
        footer.invalidateAll();
        // Only schedules the bind; no view is written until executeBindings runs.
        requestRebind();
    }

    /**
     * Reports pending work when either flag word has any bit set or when either included binding
     * has its own; the flag words are read under the same lock that setters and change handlers
     * write them under.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_2 != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the number that executeBindings
     * passed to updateLiveDataRegistration, and each case sets the bit with that same number. For
     * example id 4, presenter.getCanRam(), sets bit 0x10, so the next pass recomputes only
     * ramButton's visibility. Returning true asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The handler names do not always describe what is registered under an id; the pairing
            // is fixed by executeBindings. Id 0, for instance, is callbacks.isDefeated(), whose
            // value colours enemyRiggingText.
            case 0 :
                return onChangeCombatStateRiggingLow(fieldId);
            case 1 :
                return onChangeCallbacksShipHidden(fieldId);
            case 2 :
                return onChangeCallbacksCannons(fieldId);
            case 3 :
                return onChangeCombatStateSpeedLow(fieldId);
            case 4 :
                return onChangePresenterCanRam(fieldId);
            case 5 :
                return onChangeCombatStateCannons(fieldId);
            case 6 :
                return onChangeCombatStateTacticsVisible(fieldId);
            case 7 :
                return onChangePresenterCanFire(fieldId);
            case 8 :
                return onChangePresenterCanRetreat(fieldId);
            case 9 :
                return onChangePresenterCanHail(fieldId);
            case 10 :
                return onChangeFooter(fieldId);
            case 11 :
                return onChangeCallbacksName(fieldId);
            case 12 :
                return onChangePresenterCanSurrender(fieldId);
            case 13 :
                return onChangePresenterAggressiveAvailable(fieldId);
            case 14 :
                return onChangePresenterShotVisible(fieldId);
            case 15 :
                return onChangeCallbacksRiggingLow(fieldId);
            case 16 :
                return onChangeCallbacksSpeedLow(fieldId);
            case 17 :
                return onChangeCallbacksMorale(fieldId);
            case 18 :
                return onChangeCallbacksHullLow(fieldId);
            case 19 :
                return onChangePresenterCanRepair(fieldId);
            case 20 :
                return onChangePresenterEnemyHull(fieldId);
            case 21 :
                return onChangeCombatStateHull(fieldId);
            case 22 :
                return onChangeCallbacksRigging(fieldId);
            case 23 :
                return onChangeCallbacksCrew(fieldId);
            case 24 :
                return onChangeViewModelPortrait(fieldId);
            case 25 :
                return onChangePresenterCanAdvance(fieldId);
            case 26 :
                return onChangeCallbacksCannonsLow(fieldId);
            case 27 :
                return onChangeCombatStateHullLow(fieldId);
            case 28 :
                return onChangeCombatStateSpeed(fieldId);
            case 29 :
                return onChangeCallbacksMoraleLow(fieldId);
            case 30 :
                return onChangeCombatStateCannonsLow(fieldId);
            case 31 :
                return onChangePresenterFleeHidden(fieldId);
            case 32 :
                return onChangeCombatStateMoraleLow(fieldId);
            case 33 :
                return onChangePresenterPortraitHidden(fieldId);
            case 34 :
                return onChangePresenterCanLoot(fieldId);
            case 35 :
                return onChangeHeader(fieldId);
            case 36 :
                return onChangeCallbacksHull(fieldId);
            case 37 :
                return onChangePresenterMessage(fieldId);
            case 38 :
                return onChangeCombatStateCrewLow(fieldId);
            case 39 :
                return onChangePresenterCanBoard(fieldId);
            case 40 :
                return onChangePresenterPlayerHull(fieldId);
            case 41 :
                return onChangeCombatStateRigging(fieldId);
            case 42 :
                return onChangePresenterDefensiveAvailable(fieldId);
            case 43 :
                return onChangeCombatStateMorale(fieldId);
            case 44 :
                return onChangeCallbacksCrewLow(fieldId);
            case 45 :
                return onChangeCombatStateCrew(fieldId);
            case 46 :
                return onChangeCombatStateName(fieldId);
            case 47 :
                return onChangeCallbacksSpeed(fieldId);
            case 48 :
                return onChangePresenterNeutralAvailable(fieldId);
            // Ids above 48 have no bit in mDirtyFlags, so they are reported as unhandled.
            default :
                return false;
        }
    }
    /**
     * Every handler follows one pattern: only a fieldId of 0 counts as a change, and it ORs the
     * handler's single bit under the binding's lock and returns true; any other fieldId returns
     * false and leaves the flags untouched.
     */
    public final boolean onChangeCombatStateRiggingLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is the registration of viewModel.getLoading(), whose value decides whether
     * playerShipPanel is INVISIBLE or VISIBLE.
     */
    public final boolean onChangeCallbacksShipHidden(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 refreshes playerCannonsText's text from viewModel.getShipSummary().
     */
    public final boolean onChangeCallbacksCannons(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateSpeedLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 refreshes ramButton's visibility from presenter.getCanRam().
     */
    public final boolean onChangePresenterCanRam(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateCannons(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 is tacticsGroup's visibility from presenter.isReady(); bit 48 registers the same call
     * a second time for neutralButton, so one change of that LiveData sets both bits.
     */
    public final boolean onChangeCombatStateTacticsVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 refreshes fireButton's visibility from presenter.getCanFire().
     */
    public final boolean onChangePresenterCanFire(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterCanRetreat(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterCanHail(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFooter(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterCanSurrender(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterAggressiveAvailable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 drives one shared visibility for the round, chain and grape shot buttons, read from
     * presenter.isTargetable().
     */
    public final boolean onChangePresenterShotVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksRiggingLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksSpeedLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksMorale(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksHullLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterCanRepair(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 re-reads presenter.getEnemyHealth() into enemyHullBar's progress.
     */
    public final boolean onChangePresenterEnemyHull(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateHull(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksRigging(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksCrew(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 re-reads presenter.getPortrait() and hands the bitmap to portraitButton.
     */
    public final boolean onChangeViewModelPortrait(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterCanAdvance(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksCannonsLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateHullLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateSpeed(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksMoraleLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateCannonsLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 31 and 33 are two registrations of presenter.isOver(): bit 31 drives fleeButton, and
     * bit 33 drives the portrait button and portrait frame.
     */
    public final boolean onChangePresenterFleeHidden(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateMoraleLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterPortraitHidden(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 34 refreshes lootButton's visibility from presenter.getCanBroadside().
     */
    public final boolean onChangePresenterCanLoot(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksHull(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 37 puts presenter.getHintText() into messageText.
     */
    public final boolean onChangePresenterMessage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateCrewLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterCanBoard(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 40 re-reads presenter.getPlayerHealth() into playerHullBar's progress.
     */
    public final boolean onChangePresenterPlayerHull(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateRigging(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterDefensiveAvailable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateMorale(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksCrewLow(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateCrew(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCombatStateName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCallbacksSpeed(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePresenterNeutralAvailable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each setter follows one pattern: store the object, OR its own bit under the lock, notify
     * listeners of this binding's property, and request a rebind. Bit 53, set here, appears only
     * in the portrait mask, so this setter causes presenter.getPortrait() to be read again.
     */
    @Override
    public void setViewModel(CrewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000000000000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Bit 50 is part of every enemy-panel mask and of tacticsGroup's mask, so calling this setter
     * re-reads the enemy texts and colours from the callbacks object and the tactics visibility
     * from the presenter.
     */
    @Override
    public void setCombatState(FleetViewModel CombatState) {
        this.mCombatState = CombatState;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 51 belongs to every player-panel mask, so calling this setter re-reads all player texts,
     * colours and the ship panel's visibility from the view model.
     */
    @Override
    public void setCallbacks(TacticsViewModel Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x8000000000000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 52 triggers every presenter-derived value: the button visibilities, both hull bars and
     * their shared maximum, both ship bitmaps, the message text and tacticsGroup's visibility.
     */
    @Override
    public void setPresenter(CombatTutorial Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10000000000000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 49, together with bit 54, is the only trigger for the ten fragment-wrapping listeners.
     * Passing null here detaches all ten on the next pass, because the listener block then yields
     * null for each of their views.
     */
    @Override
    public void setFragment(SeaCombatFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings too. LiveData registered through
     * updateLiveDataRegistration are only observed while a lifecycle owner is set, so without this
     * the header and footer would stop following their data.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Works out which values changed from one snapshot of mDirtyFlags, computes them in groups
     * (fragment listeners, enemy panel, player panel, presenter values, portrait), then writes
     * each to its view under the same mask it was computed under, and finally executes the header
     * and footer bindings.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step; a change that arrives while this pass
        // runs sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_2 = 0;
        }
        // Reads each bound object once into a local, so the whole pass works from one consistent
        // set even if a setter runs meanwhile.
        SeaCombatFragment fragment = this.mFragment;
        FleetViewModel combatState = this.mCombatState;
        TacticsViewModel callbacks = this.mCallbacks;
        CombatTutorial presenter = this.mPresenter;
        CrewViewModel viewModel = this.mViewModel;
        ShipCombatBindingImpl.CombatClickListener10 enemyShipListener;
        ShipCombatBindingImpl.CombatClickListener4 endListener;
        ShipCombatBindingImpl.CombatClickListener5 chainShotListener;
        ShipCombatBindingImpl.CombatClickListener9 fleeListener;
        ShipCombatBindingImpl.CombatClickListener8 roundShotListener;
        ShipCombatBindingImpl.CombatClickListener3 playerShipListener;
        ShipCombatBindingImpl.CombatClickListener6 grapeShotListener;
        ShipCombatBindingImpl.CombatClickListener2 neutralListener;
        ShipCombatBindingImpl.CombatClickListener7 defensiveListener;
        ShipCombatBindingImpl.CombatClickListener1 aggressiveListener;
        // Needs bit 49 or 54 and a non-null fragment; otherwise every listener local is null,
        // which later clears the click handler of each of the ten views.
        if ((dirtyFlags & 0x42000000000000L) != 0L && fragment != null) {
            // Lazy creation keeps one instance of each listener class for the binding's lifetime.
            if (mCombatClickListener10 == null) {
                mCombatClickListener10 = new ShipCombatBindingImpl.CombatClickListener10();
            }
            // setFragment returns the listener itself when given a fragment, so inside this branch
            // every value assigned is non-null.
            enemyShipListener = mCombatClickListener10.setFragment(fragment);
            if (mCombatClickListener1 == null) {
                mCombatClickListener1 = new ShipCombatBindingImpl.CombatClickListener1();
            }
            aggressiveListener = mCombatClickListener1.setFragment(fragment);
            if (mCombatClickListener2 == null) {
                mCombatClickListener2 = new ShipCombatBindingImpl.CombatClickListener2();
            }
            neutralListener = mCombatClickListener2.setFragment(fragment);
            if (mCombatClickListener3 == null) {
                mCombatClickListener3 = new ShipCombatBindingImpl.CombatClickListener3();
            }
            playerShipListener = mCombatClickListener3.setFragment(fragment);
            if (mCombatClickListener4 == null) {
                mCombatClickListener4 = new ShipCombatBindingImpl.CombatClickListener4();
            }
            endListener = mCombatClickListener4.setFragment(fragment);
            if (mCombatClickListener5 == null) {
                mCombatClickListener5 = new ShipCombatBindingImpl.CombatClickListener5();
            }
            chainShotListener = mCombatClickListener5.setFragment(fragment);
            if (mCombatClickListener6 == null) {
                mCombatClickListener6 = new ShipCombatBindingImpl.CombatClickListener6();
            }
            grapeShotListener = mCombatClickListener6.setFragment(fragment);
            if (mCombatClickListener7 == null) {
                mCombatClickListener7 = new ShipCombatBindingImpl.CombatClickListener7();
            }
            defensiveListener = mCombatClickListener7.setFragment(fragment);
            if (mCombatClickListener8 == null) {
                mCombatClickListener8 = new ShipCombatBindingImpl.CombatClickListener8();
            }
            roundShotListener = mCombatClickListener8.setFragment(fragment);
            if (mCombatClickListener9 == null) {
                mCombatClickListener9 = new ShipCombatBindingImpl.CombatClickListener9();
            }
            fleeListener = mCombatClickListener9.setFragment(fragment);
        } else {
            // These nulls reach the views only when bit 49 or 54 is set, which with a null
            // fragment means the fragment was cleared or the binding was invalidated.
            roundShotListener = null;
            fleeListener = null;
            defensiveListener = null;
            endListener = null;
            chainShotListener = null;
            enemyShipListener = null;
            aggressiveListener = null;
            grapeShotListener = null;
            playerShipListener = null;
            neutralListener = null;
        }

        String enemyCrewString;
        String enemyNameString;
        int enemyRiggingColor;
        int enemySpeedColor;
        int tacticsVisibility;
        String enemyHullString;
        String enemyCannonsString;
        int enemyHullColor;
        int enemyCrewColor;
        String enemyRiggingString;
        int enemyCannonsColor;
        String enemySpeedString;
        int enemyMoraleColor;
        String enemyMoraleString;
        // Quick test for the enemy panel: the union of bits 0, 3, 5, 6, 21, 27, 28, 30, 32, 38,
        // 41, 43, 45 and 46 with bits 50, 52 and 54. If none of these is set, every enemy value
        // keeps a default that is never written.
        if ((dirtyFlags & 0x546a4158200069L) != 0L) {
            // Each sub-block tests its own LiveData bit together with bits 50 and 54 and reads
            // from callbacks. This mask is the same one that later guards setTextColor on
            // enemyRiggingText, so the two must be changed together.
            if ((dirtyFlags & 0x44000000000001L) != 0L) {
                // A null callbacks object gives a null LiveData. It is still passed to
                // updateLiveDataRegistration, so any observer registered under this id on an
                // earlier pass is dropped.
                LiveData liveData = callbacks != null ? callbacks.isDefeated() : null;
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a missing LiveData or a null value into false, so in that case
                // the text shows White.
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                // True picks Red and false White; getColorFromResource resolves the colour through
                // the view's own context.
                if (low) {
                    enemyRiggingColor = ViewDataBinding.getColorFromResource(enemyRiggingText, com.selralix.pirates2.R.color.Red);
                } else {
                    enemyRiggingColor = ViewDataBinding.getColorFromResource(enemyRiggingText, com.selralix.pirates2.R.color.White);
                }
            } else {
                // Only a placeholder: the matching setTextColor call is guarded by the same mask,
                // so this 0 is never applied.
                enemyRiggingColor = 0;
            }
            // enemySpeedText's colour comes from callbacks.isDone() under id 3, with true giving
            // Red.
            if ((dirtyFlags & 0x44000000000008L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.isDone() : null;
                updateLiveDataRegistration(3, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    enemySpeedColor = ViewDataBinding.getColorFromResource(enemySpeedText, com.selralix.pirates2.R.color.Red);
                } else {
                    enemySpeedColor = ViewDataBinding.getColorFromResource(enemySpeedText, com.selralix.pirates2.R.color.White);
                }
            } else {
                enemySpeedColor = 0;
            }
            // String sub-blocks pass the LiveData value through unchanged; here
            // callbacks.getFlavor() under id 5 becomes enemyCannonsText's text.
            if ((dirtyFlags & 0x44000000000020L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getFlavor() : null;
                updateLiveDataRegistration(5, liveData);
                enemyCannonsString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemyCannonsString = null;
            }
            // Unlike the other enemy sub-blocks this one reads the presenter, and its mask
            // includes bit 52 besides 50 and 54. False gives GONE and true VISIBLE: if isReady()
            // holds null, safeUnbox yields false and tacticsGroup leaves the layout.
            if ((dirtyFlags & 0x54000000000040L) != 0L) {
                LiveData liveData = presenter != null ? presenter.isReady() : null;
                updateLiveDataRegistration(6, liveData);
                boolean visible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                tacticsVisibility = !visible ? View.GONE : View.VISIBLE;
            } else {
                tacticsVisibility = 0;
            }
            // Whatever callbacks.getShipName() holds becomes enemyHullText's text, registered
            // under id 21.
            if ((dirtyFlags & 0x44000000200000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getShipName() : null;
                updateLiveDataRegistration(21, liveData);
                enemyHullString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemyHullString = null;
            }
            // enemyHullText's colour comes from callbacks.isAttacking() under id 27.
            if ((dirtyFlags & 0x44000008000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.isAttacking() : null;
                updateLiveDataRegistration(27, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    enemyHullColor = ViewDataBinding.getColorFromResource(enemyHullText, com.selralix.pirates2.R.color.Red);
                } else {
                    enemyHullColor = ViewDataBinding.getColorFromResource(enemyHullText, com.selralix.pirates2.R.color.White);
                }
            } else {
                enemyHullColor = 0;
            }
            // callbacks.getTacticsName() under id 28 becomes enemySpeedText's text.
            if ((dirtyFlags & 0x44000010000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getTacticsName() : null;
                updateLiveDataRegistration(28, liveData);
                enemySpeedString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemySpeedString = null;
            }
            // enemyCannonsText's colour comes from callbacks.isDisabled() under id 30, true giving
            // Red and false White.
            long cannonsLowFlag = dirtyFlags & 0x44000040000000L;
            if (cannonsLowFlag != 0L) {
                LiveData liveData = callbacks != null ? callbacks.isDisabled() : null;
                updateLiveDataRegistration(30, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (cannonsLowFlag != 0L) {
                    dirtyFlags |= low ? 1152921504606846976L : 576460752303423488L;
                }
                if (low) {
                    enemyCannonsColor = ViewDataBinding.getColorFromResource(this.enemyCannonsText, com.selralix.pirates2.R.color.Red);
                } else {
                    enemyCannonsColor = ViewDataBinding.getColorFromResource(this.enemyCannonsText, com.selralix.pirates2.R.color.White);
                }
            } else {
                enemyCannonsColor = 0;
            }
            // enemyMoraleText's colour comes from callbacks.isEnemy() under id 32.
            if ((dirtyFlags & 0x44000100000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.isEnemy() : null;
                updateLiveDataRegistration(32, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    enemyMoraleColor = ViewDataBinding.getColorFromResource(enemyMoraleText, com.selralix.pirates2.R.color.Red);
                } else {
                    enemyMoraleColor = ViewDataBinding.getColorFromResource(enemyMoraleText, com.selralix.pirates2.R.color.White);
                }
            } else {
                enemyMoraleColor = 0;
            }
            // enemyCrewText's colour comes from callbacks.isSunk() under id 38.
            long crewLowFlag = dirtyFlags & 0x44004000000000L;
            if (crewLowFlag != 0L) {
                LiveData liveData = callbacks != null ? callbacks.isSunk() : null;
                updateLiveDataRegistration(38, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (crewLowFlag != 0L) {
                    dirtyFlags |= low ? 4611686018427387904L : 2305843009213693952L;
                }
                if (low) {
                    enemyCrewColor = ViewDataBinding.getColorFromResource(enemyCrewText, com.selralix.pirates2.R.color.Red);
                } else {
                    enemyCrewColor = ViewDataBinding.getColorFromResource(enemyCrewText, com.selralix.pirates2.R.color.White);
                }
            } else {
                enemyCrewColor = 0;
            }
            // Ids 41, 43, 45 and 46 fill the enemy rigging, morale, crew and name texts from
            // getFlag(), getNotes(), getHint() and getTitle() respectively.
            if ((dirtyFlags & 0x44020000000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getFlag() : null;
                updateLiveDataRegistration(41, liveData);
                enemyRiggingString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemyRiggingString = null;
            }
            if ((dirtyFlags & 0x44080000000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getNotes() : null;
                updateLiveDataRegistration(43, liveData);
                enemyMoraleString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemyMoraleString = null;
            }
            if ((dirtyFlags & 0x44200000000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getHint() : null;
                updateLiveDataRegistration(45, liveData);
                enemyCrewString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemyCrewString = null;
            }
            if ((dirtyFlags & 0x44400000000000L) != 0L) {
                LiveData liveData = callbacks != null ? callbacks.getTitle() : null;
                updateLiveDataRegistration(46, liveData);
                enemyNameString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                enemyNameString = null;
            }
        } else {
            // With no enemy bit set, nothing in this group is written; these values exist only to
            // satisfy Java's definite-assignment rule.
            enemyMoraleString = null;
            enemyMoraleColor = 0;
            enemySpeedString = null;
            enemySpeedColor = 0;
            enemyCrewString = null;
            enemyCrewColor = 0;
            enemyHullString = null;
            enemyHullColor = 0;
            enemyNameString = null;
            enemyRiggingString = null;
            enemyRiggingColor = 0;
            enemyCannonsString = null;
            enemyCannonsColor = 0;
            tacticsVisibility = 0;
        }

        int playerCrewColor;
        int shipVisibility;
        String playerCannonsString;
        String playerNameString;
        int playerRiggingColor;
        int playerHullColor;
        String playerHullString;
        String playerCrewString;
        String playerRiggingString;
        int playerCannonsColor;
        String playerSpeedString;
        int playerSpeedColor;
        int playerMoraleColor;
        String playerMoraleString;
        // Player-panel quick test: bits 1, 2, 11, 15, 16, 17, 18, 22, 23, 26, 29, 36, 44 and 47
        // plus bits 51 and 54. Every value below is read from viewModel, and each sub-mask pairs
        // its LiveData bit with bits 51 and 54.
        if ((dirtyFlags & 0x48901024c78806L) != 0L) {
            // Ship-panel visibility from viewModel.getLoading() under id 1: true makes
            // playerShipPanel INVISIBLE, so it keeps its space in the layout, and false makes it
            // VISIBLE.
            long shipHiddenFlag = dirtyFlags & 0x48000000000002L;
            if (shipHiddenFlag != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(1, liveData);
                boolean hidden = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (shipHiddenFlag != 0L) {
                    dirtyFlags |= hidden ? 288230376151711744L : 144115188075855872L;
                }
                shipVisibility = hidden ? View.INVISIBLE : View.VISIBLE;
            } else {
                shipVisibility = 0;
            }
            // playerCannonsText's text comes from getShipSummary() under id 2, and
            // playerNameText's from getShipName() under id 11.
            if ((dirtyFlags & 0x48000000000004L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipSummary() : null;
                updateLiveDataRegistration(2, liveData);
                playerCannonsString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerCannonsString = null;
            }
            if ((dirtyFlags & 0x48000000000800L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipName() : null;
                updateLiveDataRegistration(11, liveData);
                playerNameString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerNameString = null;
            }
            // Player colour sub-blocks, each true giving Red: rigging from getShipActive() (id
            // 15), speed from getShipSelected() (16), hull from getShipFlagged() (18), cannons
            // from getShipRetired() (26), morale from getShipHidden() (29), and crew from
            // getShipReady() (44).
            if ((dirtyFlags & 0x48000000008000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipActive() : null;
                updateLiveDataRegistration(15, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    playerRiggingColor = ViewDataBinding.getColorFromResource(playerRiggingText, com.selralix.pirates2.R.color.Red);
                } else {
                    playerRiggingColor = ViewDataBinding.getColorFromResource(playerRiggingText, com.selralix.pirates2.R.color.White);
                }
            } else {
                playerRiggingColor = 0;
            }
            if ((dirtyFlags & 0x48000000010000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipSelected() : null;
                updateLiveDataRegistration(16, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    playerSpeedColor = ViewDataBinding.getColorFromResource(playerSpeedText, com.selralix.pirates2.R.color.Red);
                } else {
                    playerSpeedColor = ViewDataBinding.getColorFromResource(playerSpeedText, com.selralix.pirates2.R.color.White);
                }
            } else {
                playerSpeedColor = 0;
            }
            // Player text sub-blocks: morale from getShipLocation() (id 17), rigging from
            // getShipDetail() (22), crew from getShipInfo() (23), hull from getShipSubtitle()
            // (36), and speed from getShipTitle() (47).
            if ((dirtyFlags & 0x48000000020000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipLocation() : null;
                updateLiveDataRegistration(17, liveData);
                playerMoraleString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerMoraleString = null;
            }
            if ((dirtyFlags & 0x48000000040000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipFlagged() : null;
                updateLiveDataRegistration(18, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    playerHullColor = ViewDataBinding.getColorFromResource(playerHullText, com.selralix.pirates2.R.color.Red);
                } else {
                    playerHullColor = ViewDataBinding.getColorFromResource(playerHullText, com.selralix.pirates2.R.color.White);
                }
            } else {
                playerHullColor = 0;
            }
            if ((dirtyFlags & 0x48000000400000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipDetail() : null;
                updateLiveDataRegistration(22, liveData);
                playerRiggingString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerRiggingString = null;
            }
            if ((dirtyFlags & 0x48000000800000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipInfo() : null;
                updateLiveDataRegistration(23, liveData);
                playerCrewString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerCrewString = null;
            }
            if ((dirtyFlags & 0x48000004000000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipRetired() : null;
                updateLiveDataRegistration(26, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    playerCannonsColor = ViewDataBinding.getColorFromResource(playerCannonsText, com.selralix.pirates2.R.color.Red);
                } else {
                    playerCannonsColor = ViewDataBinding.getColorFromResource(playerCannonsText, com.selralix.pirates2.R.color.White);
                }
            } else {
                playerCannonsColor = 0;
            }
            if ((dirtyFlags & 0x48000020000000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipHidden() : null;
                updateLiveDataRegistration(29, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    playerMoraleColor = ViewDataBinding.getColorFromResource(playerMoraleText, com.selralix.pirates2.R.color.Red);
                } else {
                    playerMoraleColor = ViewDataBinding.getColorFromResource(playerMoraleText, com.selralix.pirates2.R.color.White);
                }
            } else {
                playerMoraleColor = 0;
            }
            if ((dirtyFlags & 0x48001000000000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipSubtitle() : null;
                updateLiveDataRegistration(36, liveData);
                playerHullString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerHullString = null;
            }
            if ((dirtyFlags & 0x48100000000000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipReady() : null;
                updateLiveDataRegistration(44, liveData);
                boolean low = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (low) {
                    playerCrewColor = ViewDataBinding.getColorFromResource(playerCrewText, com.selralix.pirates2.R.color.Red);
                } else {
                    playerCrewColor = ViewDataBinding.getColorFromResource(playerCrewText, com.selralix.pirates2.R.color.White);
                }
            } else {
                playerCrewColor = 0;
            }
            if ((dirtyFlags & 0x48800000000000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getShipTitle() : null;
                updateLiveDataRegistration(47, liveData);
                playerSpeedString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                playerSpeedString = null;
            }
        } else {
            // As with the enemy group, these defaults are never written when no player bit is set.
            playerMoraleString = null;
            playerSpeedColor = 0;
            playerMoraleColor = 0;
            playerSpeedString = null;
            playerNameString = null;
            playerHullColor = 0;
            playerHullString = null;
            playerCrewString = null;
            playerCrewColor = 0;
            shipVisibility = 0;
            playerRiggingString = null;
            playerRiggingColor = 0;
            playerCannonsString = null;
            playerCannonsColor = 0;
        }

        int defensiveVisibility;
        int fireVisibility;
        Bitmap playerBitmap;
        Bitmap enemyBitmap;
        int repairVisibility;
        int enemyHullProgress;
        int neutralVisibility;
        int ramVisibility;
        int boardVisibility;
        int retreatVisibility;
        int hailVisibility;
        int surrenderVisibility;
        int aggressiveVisibility;
        int shotVisibility;
        int lootVisibility;
        int advanceVisibility;
        int fleeVisibility;
        int portraitButtonVisibility;
        int portraitFrameVisibility;
        int playerHullProgress;
        String messageString;
        int maxHull;
        // Presenter quick test: bits 4, 7, 8, 9, 12, 13, 14, 19, 20, 25, 31, 33, 34, 37, 39, 40,
        // 42 and 48 plus bits 52 and 54. Every sub-block here needs bit 52 or 54 alongside its own
        // id.
        if ((dirtyFlags & 0x5105a682187390L) != 0L) {
            // The bitmaps and the bar maximum come from plain getter calls, not LiveData, so they
            // refresh only when setPresenter or invalidateAll runs, and a change inside the
            // presenter is not seen until then. A null presenter gives null bitmaps and a maximum
            // of 0.
            if ((dirtyFlags & 0x50000000000000L) != 0L && presenter != null) {
                playerBitmap = presenter.getPlayerImage();
                enemyBitmap = presenter.getEnemyImage();
                maxHull = presenter.getMaxActions();
            } else {
                playerBitmap = null;
                enemyBitmap = null;
                maxHull = 0;
            }
            // The button-availability blocks share one rule: true gives VISIBLE, and false or a
            // missing value gives GONE, which removes the button from the layout. Here ramButton
            // follows presenter.getCanRam() under id 4.
            if ((dirtyFlags & 0x50000000000010L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanRam() : null;
                updateLiveDataRegistration(4, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                ramVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                ramVisibility = 0;
            }
            // fireButton follows getCanFire() (id 7), and retreatButton follows getCanRetreat()
            // (id 8).
            if ((dirtyFlags & 0x50000000000080L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanFire() : null;
                updateLiveDataRegistration(7, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                fireVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                fireVisibility = 0;
            }
            if ((dirtyFlags & 0x50000000000100L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanRetreat() : null;
                updateLiveDataRegistration(8, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                retreatVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                retreatVisibility = 0;
            }
            // hailButton follows presenter.isInRange() under id 9.
            if ((dirtyFlags & 0x50000000000200L) != 0L) {
                LiveData liveData = presenter != null ? presenter.isInRange() : null;
                updateLiveDataRegistration(9, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                hailVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                hailVisibility = 0;
            }
            // surrenderButton's visibility is taken from presenter.getCanBoard() under id 12.
            if ((dirtyFlags & 0x50000000001000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanBoard() : null;
                updateLiveDataRegistration(12, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                surrenderVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                surrenderVisibility = 0;
            }
            // The aggressive button uses INVISIBLE rather than GONE, as do the defensive and
            // neutral buttons below, so these three keep their place in the layout when
            // unavailable; the value comes from isLowRisk().
            if ((dirtyFlags & 0x50000000002000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.isLowRisk() : null;
                updateLiveDataRegistration(13, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                aggressiveVisibility = !available ? View.INVISIBLE : View.VISIBLE;
            } else {
                aggressiveVisibility = 0;
            }
            // isTargetable() under id 14 gives the one shot visibility later applied to all three
            // shot buttons.
            if ((dirtyFlags & 0x50000000004000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.isTargetable() : null;
                updateLiveDataRegistration(14, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                shotVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                shotVisibility = 0;
            }
            // repairButton's visibility is taken from presenter.getCanFlee() under id 19.
            if ((dirtyFlags & 0x50000000080000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanFlee() : null;
                updateLiveDataRegistration(19, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                repairVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                repairVisibility = 0;
            }
            // Health values unbox a null to 0, which empties the bar; the bar's upper limit is
            // maxHull from getMaxActions(). Example: maximum 10 and health 4 fill the bar to 40%.
            if ((dirtyFlags & 0x50000000100000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getEnemyHealth() : null;
                updateLiveDataRegistration(20, liveData);
                enemyHullProgress = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            } else {
                enemyHullProgress = 0;
            }
            // advanceButton follows getCanCloseIn() (id 25).
            if ((dirtyFlags & 0x50000002000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanCloseIn() : null;
                updateLiveDataRegistration(25, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                advanceVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                advanceVisibility = 0;
            }
            // Inverted sense: isOver() true hides fleeButton with GONE, and false or null shows
            // it.
            if ((dirtyFlags & 0x50000080000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.isOver() : null;
                updateLiveDataRegistration(31, liveData);
                boolean hidden = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                fleeVisibility = hidden ? View.GONE : View.VISIBLE;
            } else {
                fleeVisibility = 0;
            }
            // Registers isOver() again, under id 33 rather than 31, so one change of that LiveData
            // sets both bits and refreshes the flee and portrait visibilities together.
            long portraitHiddenFlag = dirtyFlags & 0x50000200000000L;
            if (portraitHiddenFlag != 0L) {
                LiveData liveData = presenter != null ? presenter.isOver() : null;
                updateLiveDataRegistration(33, liveData);
                boolean hidden = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (portraitHiddenFlag != 0L) {
                    dirtyFlags |= hidden ? 72057594037927936L : 36028797018963968L;
                }
                // the frame takes the portrait button's place while the portrait is hidden
                portraitFrameVisibility = hidden ? View.VISIBLE : View.GONE;
                portraitButtonVisibility = hidden ? View.INVISIBLE : View.VISIBLE;
            } else {
                portraitButtonVisibility = 0;
                portraitFrameVisibility = 0;
            }
            // lootButton follows presenter.getCanBroadside() under id 34, GONE when false.
            long canLootFlag = dirtyFlags & 0x50000400000000L;
            if (canLootFlag != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanBroadside() : null;
                updateLiveDataRegistration(34, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (canLootFlag != 0L && !available) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                lootVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                lootVisibility = 0;
            }
            // messageText's string comes from presenter.getHintText() under id 37.
            if ((dirtyFlags & 0x50002000000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getHintText() : null;
                updateLiveDataRegistration(37, liveData);
                messageString = liveData != null ? (String) liveData.getValue() : null;
            } else {
                messageString = null;
            }
            // boardButton's visibility is taken from presenter.getCanSteer() under id 39.
            if ((dirtyFlags & 0x50008000000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanSteer() : null;
                updateLiveDataRegistration(39, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                boardVisibility = !available ? View.GONE : View.VISIBLE;
            } else {
                boardVisibility = 0;
            }
            if ((dirtyFlags & 0x50010000000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getPlayerHealth() : null;
                updateLiveDataRegistration(40, liveData);
                playerHullProgress = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            } else {
                playerHullProgress = 0;
            }
            // The defensive button follows getCanCapture() under id 42, INVISIBLE when false.
            if ((dirtyFlags & 0x50040000000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.getCanCapture() : null;
                updateLiveDataRegistration(42, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                defensiveVisibility = !available ? View.INVISIBLE : View.VISIBLE;
            } else {
                defensiveVisibility = 0;
            }
            // The neutral button reads the same isReady() as tacticsGroup but under id 48, and it
            // turns INVISIBLE rather than GONE when false.
            if ((dirtyFlags & 0x51000000000000L) != 0L) {
                LiveData liveData = presenter != null ? presenter.isReady() : null;
                updateLiveDataRegistration(48, liveData);
                boolean available = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                neutralVisibility = available ? View.VISIBLE : View.INVISIBLE;
            } else {
                neutralVisibility = 0;
            }
        } else {
            // Presenter defaults; none is written unless its own mask matched above.
            messageString = null;
            shotVisibility = 0;
            fleeVisibility = 0;
            hailVisibility = 0;
            fireVisibility = 0;
            retreatVisibility = 0;
            boardVisibility = 0;
            advanceVisibility = 0;
            repairVisibility = 0;
            maxHull = 0;
            enemyBitmap = null;
            playerBitmap = null;
            playerHullProgress = 0;
            enemyHullProgress = 0;
            surrenderVisibility = 0;
            lootVisibility = 0;
            ramVisibility = 0;
            portraitButtonVisibility = 0;
            portraitFrameVisibility = 0;
            aggressiveVisibility = 0;
            defensiveVisibility = 0;
            neutralVisibility = 0;
        }

        // The portrait sits outside the presenter group: its mask is bit 24 with bits 53 and 54,
        // so setViewModel, not setPresenter, triggers a fresh read of presenter.getPortrait(). A
        // null presenter gives a null bitmap.
        long portraitFlag = dirtyFlags & 0x60000001000000L;
        Bitmap portraitBitmap;
        if (portraitFlag != 0L) {
            LiveData liveData = presenter != null ? presenter.getPortrait() : null;
            updateLiveDataRegistration(24, liveData);
            portraitBitmap = liveData != null ? (Bitmap) liveData.getValue() : null;
        } else {
            portraitBitmap = null;
        }

        // From here on, each write is guarded by exactly the mask used to compute its value, so
        // only changed views are touched; editing one side of a pair without the other would write
        // a placeholder or skip a fresh value.
        if ((dirtyFlags & 0x42000000000000L) != 0L) {
            this.roundShotButton.setOnClickListener(roundShotListener);
            this.fleeButton.setOnClickListener(fleeListener);
            this.chainShotButton.setOnClickListener(chainShotListener);
            this.playerShipPanel.setOnClickListener(playerShipListener);
            this.enemyShipPanel.setOnClickListener(enemyShipListener);
            this.endButton.setOnClickListener(endListener);
            this.grapeShotButton.setOnClickListener(grapeShotListener);
            this.aggressiveButton.setOnClickListener(aggressiveListener);
            this.defensiveButton.setOnClickListener(defensiveListener);
            this.neutralButton.setOnClickListener(neutralListener);
        }
        // One value, three buttons: the round, chain and grape shot buttons always share
        // isTargetable()'s visibility.
        if ((0x50000000004000L & dirtyFlags) != 0L) {
            this.roundShotButton.setVisibility(shotVisibility);
            this.chainShotButton.setVisibility(shotVisibility);
            this.grapeShotButton.setVisibility(shotVisibility);
        }
        // Bit 54 alone guards this block, so the numbered callbacks and the test tags are attached
        // only by invalidateAll, which the constructor triggers. The callbacks do not need the
        // fragment at bind time, because handleClick reads mFragment on each click.
        // GameLocator.setTestTag gets the same fixed string for every listed button.
        if ((0x40000000000000L & dirtyFlags) != 0L) {
            GameLocator.setTestTag(this.roundShotButton, "gemelli");
            this.hailButton.setOnClickListener(mHailCallback);
            GameLocator.setTestTag(this.hailButton, "gemelli");
            this.fireButton.setOnClickListener(mFireCallback);
            GameLocator.setTestTag(this.fireButton, "gemelli");
            GameLocator.setTestTag(this.fleeButton, "gemelli");
            GameLocator.setTestTag(this.chainShotButton, "gemelli");
            this.retreatButton.setOnClickListener(mRetreatCallback);
            GameLocator.setTestTag(this.retreatButton, "gemelli");
            this.boardButton.setOnClickListener(mBoardCallback);
            GameLocator.setTestTag(this.boardButton, "gemelli");
            this.advanceButton.setOnClickListener(mAdvanceCallback);
            GameLocator.setTestTag(this.advanceButton, "gemelli");
            this.repairButton.setOnClickListener(mRepairCallback);
            GameLocator.setTestTag(this.repairButton, "gemelli");
            this.surrenderButton.setOnClickListener(mSurrenderCallback);
            GameLocator.setTestTag(this.surrenderButton, "gemelli");
            this.lootButton.setOnClickListener(mLootCallback);
            GameLocator.setTestTag(this.lootButton, "gemelli");
            this.ramButton.setOnClickListener(mRamCallback);
            GameLocator.setTestTag(this.ramButton, "gemelli");
            GameLocator.setTestTag(this.grapeShotButton, "gemelli");
            this.portraitButton.setOnClickListener(mPortraitCallback);
        }
        // Each visibility write applies the value computed under the same bits; for example, with
        // isInRange() false, hailVisibility is GONE and the hail button leaves the layout.
        if ((0x50000000000200L & dirtyFlags) != 0L) {
            this.hailButton.setVisibility(hailVisibility);
        }
        if ((0x50000000000080L & dirtyFlags) != 0L) {
            this.fireButton.setVisibility(fireVisibility);
        }
        if ((0x50000080000000L & dirtyFlags) != 0L) {
            this.fleeButton.setVisibility(fleeVisibility);
        }
        // messageText gets the presenter's hint text via the data binding text adapter.
        if ((0x50002000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, messageString);
        }
        if ((0x50000000000100L & dirtyFlags) != 0L) {
            this.retreatButton.setVisibility(retreatVisibility);
        }
        if ((0x50008000000000L & dirtyFlags) != 0L) {
            this.boardButton.setVisibility(boardVisibility);
        }
        if ((0x50000002000000L & dirtyFlags) != 0L) {
            this.advanceButton.setVisibility(advanceVisibility);
        }
        if ((0x50000000080000L & dirtyFlags) != 0L) {
            this.repairButton.setVisibility(repairVisibility);
        }
        // Player text and colour are written separately because they come from different LiveData
        // with different bits; a colour change alone does not rewrite the text.
        if ((0x48000000020000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerMoraleText, playerMoraleString);
        }
        if ((0x48000020000000L & dirtyFlags) != 0L) {
            this.playerMoraleText.setTextColor(playerMoraleColor);
        }
        if ((0x48800000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerSpeedText, playerSpeedString);
        }
        if ((0x48000000010000L & dirtyFlags) != 0L) {
            this.playerSpeedText.setTextColor(playerSpeedColor);
        }
        if ((0x48000000800000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerCrewText, playerCrewString);
        }
        if ((0x48100000000000L & dirtyFlags) != 0L) {
            this.playerCrewText.setTextColor(playerCrewColor);
        }
        if ((0x48001000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerHullText, playerHullString);
        }
        if ((0x48000000040000L & dirtyFlags) != 0L) {
            this.playerHullText.setTextColor(playerHullColor);
        }
        // setMax runs before either setProgress call later in this method, because ProgressBar
        // clamps progress to its current maximum: with the maximum going from 100 to 150 and a
        // progress of 120, writing the progress first would store 100. Both bars share the one
        // maximum.
        if ((dirtyFlags & 0x50000000000000L) != 0L) {
            this.playerHullBar.setMax(maxHull);
            this.enemyHullBar.setMax(maxHull);
            GameLocator.setBitmap(this.mEnemyShipImage, enemyBitmap);
            GameLocator.setBitmap(this.mPlayerShipImage, playerBitmap);
        }
        // Applied after setMax above, so the new progress is clamped against the new maximum.
        if ((0x50010000000000L & dirtyFlags) != 0L) {
            this.playerHullBar.setProgress(playerHullProgress);
        }
        if ((0x48000000000800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerNameText, playerNameString);
        }
        // playerShipPanel becomes INVISIBLE, not GONE, while getLoading() is true.
        if ((dirtyFlags & 0x48000000000002L) != 0L) {
            this.playerShipPanel.setVisibility(shipVisibility);
        }
        if ((0x48000000400000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playerRiggingText, playerRiggingString);
        }
        if ((0x48000000008000L & dirtyFlags) != 0L) {
            this.playerRiggingText.setTextColor(playerRiggingColor);
        }
        if ((dirtyFlags & 0x48000000000004L) != 0L) {
            TextViewBindingAdapter.setText(this.playerCannonsText, playerCannonsString);
        }
        if ((0x48000004000000L & dirtyFlags) != 0L) {
            this.playerCannonsText.setTextColor(playerCannonsColor);
        }
        // Enemy panel writes, each under its own mask: morale, speed, crew, hull, name, rigging
        // and cannons texts, plus the colours from the boolean LiveData.
        if ((0x44080000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.enemyMoraleText, enemyMoraleString);
        }
        if ((0x44000100000000L & dirtyFlags) != 0L) {
            this.enemyMoraleText.setTextColor(enemyMoraleColor);
        }
        if ((0x44000010000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.enemySpeedText, enemySpeedString);
        }
        if ((dirtyFlags & 0x44000000000008L) != 0L) {
            this.enemySpeedText.setTextColor(enemySpeedColor);
        }
        if ((0x44200000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.enemyCrewText, enemyCrewString);
        }
        if ((0x44004000000000L & dirtyFlags) != 0L) {
            this.enemyCrewText.setTextColor(enemyCrewColor);
        }
        if ((0x44000000200000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.enemyHullText, enemyHullString);
        }
        if ((0x44000008000000L & dirtyFlags) != 0L) {
            this.enemyHullText.setTextColor(enemyHullColor);
        }
        // Enemy bar progress, bounded by the maxHull already set on this bar above.
        if ((0x50000000100000L & dirtyFlags) != 0L) {
            this.enemyHullBar.setProgress(enemyHullProgress);
        }
        if ((0x44400000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.enemyNameText, enemyNameString);
        }
        if ((0x44020000000000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.enemyRiggingText, enemyRiggingString);
        }
        if ((dirtyFlags & 0x44000000000001L) != 0L) {
            this.enemyRiggingText.setTextColor(enemyRiggingColor);
        }
        if ((dirtyFlags & 0x44000000000020L) != 0L) {
            TextViewBindingAdapter.setText(this.enemyCannonsText, enemyCannonsString);
        }
        if ((0x44000040000000L & dirtyFlags) != 0L) {
            this.enemyCannonsText.setTextColor(enemyCannonsColor);
        }
        // surrenderButton and lootButton each get the visibility computed from their own presenter
        // LiveData.
        if ((0x50000000001000L & dirtyFlags) != 0L) {
            this.surrenderButton.setVisibility(surrenderVisibility);
        }
        if ((0x50000400000000L & dirtyFlags) != 0L) {
            this.lootButton.setVisibility(lootVisibility);
        }
        // Written under a mask that includes both setCombatState's and setPresenter's bits,
        // matching the mask used to compute it.
        if ((0x54000000000040L & dirtyFlags) != 0L) {
            this.tacticsGroup.setVisibility(tacticsVisibility);
        }
        if ((dirtyFlags & 0x50000000000010L) != 0L) {
            this.ramButton.setVisibility(ramVisibility);
        }
        // Button and frame are written together from the one isOver() value so they cannot
        // disagree: true gives frame VISIBLE and button INVISIBLE, false gives frame GONE and
        // button VISIBLE.
        if ((0x50000200000000L & dirtyFlags) != 0L) {
            this.portraitButton.setVisibility(portraitButtonVisibility);
            this.portraitFrame.setVisibility(portraitFrameVisibility);
        }
        // portraitFlag holds the bits masked before any write, so the bitmap is written exactly
        // when it was read.
        if (portraitFlag != 0L) {
            GameLocator.setBitmap(this.portraitButton, portraitBitmap);
        }
        // The three stance buttons are written last among the views, each from its own presenter
        // LiveData.
        if ((0x50000000002000L & dirtyFlags) != 0L) {
            this.aggressiveButton.setVisibility(aggressiveVisibility);
        }
        if ((0x50040000000000L & dirtyFlags) != 0L) {
            this.defensiveButton.setVisibility(defensiveVisibility);
        }
        if ((dirtyFlags & 0x51000000000000L) != 0L) {
            this.neutralButton.setVisibility(neutralVisibility);
        }
        // Included bindings run after this layout's own views have been updated.
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(footer);
    }

    /**
     * Receives the numbered callbacks built in the constructor. The fragment is read at click
     * time, so a click before any fragment is set, or after it was set to null, does nothing.
     */
    @Override
    public final void handleClick(int sourceId, View view) {
        // Mapping by sourceId: 1 portrait to openCharacterGraph, 2 advance to close, 3 retreat to
        // evade, 4 fire to fireBroadside, 5 board to melee, 6 ram to grapple, 7 repair to repair,
        // 8 hail to hail, 9 surrender to surrender, 10 loot to ungrapple.
        switch (sourceId) {
            case 1: {
                // Reads the field once into a local, so the null check and the call see the same
                // reference even if setFragment runs meanwhile.
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.openCharacterGraph();
                }
                break;
            }
            case 2: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.close();
                }
                break;
            }
            case 3: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.evade();
                }
                break;
            }
            case 4: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.fireBroadside();
                }
                break;
            }
            case 5: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.melee();
                }
                break;
            }
            case 6: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.grapple();
                }
                break;
            }
            case 7: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.repair();
                }
                break;
            }
            case 8: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.hail();
                }
                break;
            }
            case 9: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.surrender();
                }
                break;
            }
            case 10: {
                SeaCombatFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.ungrapple();
                }
                break;
            }
            // An id outside 1 to 10 is ignored.
            default:
                break;
        }
    }

    /**
     * Each of the ten listener classes holds the fragment and forwards onClick, with the clicked
     * view, to one fragment method. This one serves fleeButton and calls showTactics.
     */
    public static class CombatClickListener9 implements View.OnClickListener {
        public SeaCombatFragment value;

        /**
         * Stores the fragment and returns this, or null for a null fragment, so the caller can
         * hand the result straight to setOnClickListener and clear the handler in that case.
         */
        public CombatClickListener9 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // No null check here: executeBindings calls setFragment only with a non-null fragment,
            // so value is set whenever this listener is attached to a view.
            this.value.showTactics(view);
        }
    }

    /**
     * Serves roundShotButton and calls engage.
     */
    public static class CombatClickListener8 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener8 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.engage(view);
        }
    }

    /**
     * Serves defensiveButton and calls targetRigging.
     */
    public static class CombatClickListener7 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener7 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.targetRigging(view);
        }
    }

    /**
     * Serves grapeShotButton and calls withdraw.
     */
    public static class CombatClickListener6 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener6 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.withdraw(view);
        }
    }

    /**
     * Serves chainShotButton and calls board.
     */
    public static class CombatClickListener5 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener5 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.board(view);
        }
    }

    /**
     * Serves endButton and calls onEndCombat.
     */
    public static class CombatClickListener4 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener4 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onEndCombat(view);
        }
    }

    /**
     * Serves playerShipPanel and calls onHelmClick.
     */
    public static class CombatClickListener3 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener3 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onHelmClick(view);
        }
    }

    /**
     * Serves neutralButton and calls clearStance.
     */
    public static class CombatClickListener2 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener2 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.clearStance(view);
        }
    }

    /**
     * Serves aggressiveButton and calls targetCrew.
     */
    public static class CombatClickListener1 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener1 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.targetCrew(view);
        }
    }

    /**
     * Serves enemyShipPanel and calls onSailClick; it is the first listener created in each
     * listener pass.
     */
    public static class CombatClickListener10 implements View.OnClickListener {
        public SeaCombatFragment value;

        public CombatClickListener10 setFragment(SeaCombatFragment fragment) {
            this.value = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSailClick(view);
        }
    }
}
