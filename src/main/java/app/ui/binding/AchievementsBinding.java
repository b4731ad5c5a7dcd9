/*
 * Keeps twelve text views and an icon on a stats screen in step with the LiveData values of a
 * CampaignStatsViewModel, and drives two included panel bindings. Each LiveData is observed under
 * a local id from 0 to 14 and owns the mDirtyFlags bit 1 << id, which its onChangeLiveData handler
 * sets when onFieldChange reports a new value. Setting the view model sets 0x10000 and
 * invalidateAll sets 0x20000, and either one dirties every slot. executeBindings takes and clears
 * the flags, re-reads and re-registers each dirty LiveData, writes the matching views, then runs
 * the included bindings. The constructor maps every view before invalidateAll schedules the first
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.status.CampaignStatsViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.AchievementsFragment;

/**
 * The view fields and mAchievementsViewModel live in AchievementsFragmentBinding; this class adds
 * the dirty-bit bookkeeping and the update pass over them.
 */
public class AchievementsBinding extends AchievementsFragmentBinding {

    /**
     * Describes the 18 binding slots and which of them hold included layouts rather than plain
     * views; it is shared by every instance and is read when mapBindings runs in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id instead of by a binding marker; they get a slot in the mapped
     * array but executeBindings never writes them.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Outermost layout of the screen, taken from slot 0 of the mapped array.
     */
    public final ConstraintLayout mRoot;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x20000
     * before any pass runs. Bits 0x1 to 0x4000 are the LiveData ids, with 0x100 and 0x1000 taken
     * by the included bindings; 0x10000 marks a new view model and 0x20000 a full refresh. It is
     * only touched under synchronized (this) because observers can set bits while a pass reads
     * them.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Slot 0 is the root, into which panel_header is included at slot 14 and panel_footer at
        // slot 15; the three arrays are parallel, so names, slots and layout resources must stay
        // in the same order.
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{14, 15}, new int[]{R.layout.panel_header, R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        // StatusTitle goes to slot 16 and StatusDetails to slot 17, the two highest of the 18
        // slots.
        sViewsWithIds.put(R.id.StatusTitle, 16);
        sViewsWithIds.put(R.id.StatusDetails, 17);
    }

    public AchievementsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns 18 entries indexed by the slots
        // above: plain views, and for slots 14 and 15 the child bindings of the included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private AchievementsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of local observable ids, 0 to 14, that onFieldChange can receive. Slots
        // 1 to 13 hold the bound views, 14 and 15 the included bindings and 16 and 17 the views
        // found by id. Each cast must match the superclass constructor parameter in the same
        // position, or construction fails with a ClassCastException.
        super(bindingComponent, root, 15
                , (TextView) bindings[7]
                , (TableLayout) bindings[17]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[16]
                , (TextView) bindings[3]
                , (PlayerItemBinding) bindings[15]
                , (ControlPanelBaseBinding) bindings[14]
                , (ImageView) bindings[13]
        );
        // Clears each bound view's tag now that mapBindings has placed the view in its slot.
        this.achievementText1.setTag(null);
        this.achievementText2.setTag(null);
        this.achievementText3.setTag(null);
        this.achievementText4.setTag(null);
        this.achievementText5.setTag(null);
        this.achievementText6.setTag(null);
        this.achievementText7.setTag(null);
        this.achievementText8.setTag(null);
        this.achievementText9.setTag(null);
        this.achievementText10.setTag(null);
        this.achievementText11.setTag(null);
        this.achievementText12.setTag(null);
        this.achievementIcon.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root under the library's dataBinding key, so a lookup from
        // the root view finds this binding instead of mapping the tree again.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must come last: it calls into the included bindings held in superclass fields and
        // schedules the first full pass that fills every view.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step; a change that arrives while the views
            // are being written sets a bit in the fresh mDirtyFlags and gets its own pass instead
            // of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setAchievementsViewModel runs
        // meanwhile; when it is null each block below registers null and leaves its value null.
        CampaignStatsViewModel achievementsViewModel = this.mAchievementsViewModel;
        int iconVisibility = 0;
        String achievementsViewModelTotalTallyGetValue = null;
        String achievementsViewModelFleetTallyGetValue = null;
        String achievementsViewModelCaptureTallyGetValue = null;
        String achievementsViewModelTradeTallyGetValue = null;
        String achievementsViewModelDeathToollGetValue = null;
        String achievementsViewModelTreasureTallyGetValue = null;
        String achievementsViewModelTraitTotalGetValue = null;
        String achievementsViewModelDefeatTallyGetValue = null;
        String achievementsViewModelBountyTallyGetValue = null;
        String achievementsViewModelItemTallyGetValue = null;
        String achievementsViewModelCrewTallyGetValue = null;
        String achievementsViewModelCrewTotalGetValue = null;

        // 0x36effL is 0x30000 (new view model or full refresh) plus the bit of every LiveData id,
        // leaving out 0x100 and 0x1000. A change only inside an included binding therefore skips
        // all reads and only reaches executeBindingsOn at the end.
        if ((dirtyFlags & 0x36effL) != 0) {

            // Each block runs for its own bit or for either bit of 0x30000. Example: only
            // TradeTally changing sets 0x8, so only the 0x30008 block reads a value and only
            // achievementText8 is written.
            if ((dirtyFlags & 0x30001L) != 0) {

                LiveData<String> achievementsViewModelTotalTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelTotalTally = achievementsViewModel.getTotalTally();
                }
                // Points observer id 0 at the current LiveData, replacing any earlier one, so
                // later values come back through onFieldChange with localFieldId 0; passing null
                // stops observing.
                updateLiveDataRegistration(0, (LiveData<?>) achievementsViewModelTotalTally);


                // With a null view model or a null LiveData the value stays null, and the text
                // view is then given null.
                if (achievementsViewModelTotalTally != null) {
                    achievementsViewModelTotalTallyGetValue = achievementsViewModelTotalTally.getValue();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {

                LiveData<String> achievementsViewModelCaptureTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelCaptureTally = achievementsViewModel.getCaptureTally();
                }
                updateLiveDataRegistration(1, (LiveData<?>) achievementsViewModelCaptureTally);


                if (achievementsViewModelCaptureTally != null) {
                    achievementsViewModelCaptureTallyGetValue = achievementsViewModelCaptureTally.getValue();
                }
            }
            if ((dirtyFlags & 0x30004L) != 0) {

                LiveData<String> achievementsViewModelCapturePercent = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelCapturePercent = achievementsViewModel.getCapturePercent();
                }
                updateLiveDataRegistration(2, (LiveData<?>) achievementsViewModelCapturePercent);


                if (achievementsViewModelCapturePercent != null) {
                    // The CapturePercent value is kept in the FleetTally local and ends up in
                    // achievementText5.
                    achievementsViewModelFleetTallyGetValue = achievementsViewModelCapturePercent.getValue();
                }
            }
            if ((dirtyFlags & 0x30008L) != 0) {

                LiveData<String> achievementsViewModelTradeTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelTradeTally = achievementsViewModel.getTradeTally();
                }
                updateLiveDataRegistration(3, (LiveData<?>) achievementsViewModelTradeTally);


                if (achievementsViewModelTradeTally != null) {
                    achievementsViewModelTradeTallyGetValue = achievementsViewModelTradeTally.getValue();
                }
            }
            if ((dirtyFlags & 0x30010L) != 0) {

                LiveData<String> achievementsViewModelDeathTool = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelDeathTool = achievementsViewModel.getDeathToll();
                }
                updateLiveDataRegistration(4, (LiveData<?>) achievementsViewModelDeathTool);


                if (achievementsViewModelDeathTool != null) {
                    achievementsViewModelDeathToollGetValue = achievementsViewModelDeathTool.getValue();
                }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                LiveData<String> achievementsViewModelTreasureTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelTreasureTally = achievementsViewModel.getTreasureTally();
                }
                updateLiveDataRegistration(5, (LiveData<?>) achievementsViewModelTreasureTally);


                if (achievementsViewModelTreasureTally != null) {
                    achievementsViewModelTreasureTallyGetValue = achievementsViewModelTreasureTally.getValue();
                }
            }
            if ((dirtyFlags & 0x30040L) != 0) {

                LiveData<String> achievementsViewModelTraitTotal = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelTraitTotal = achievementsViewModel.getTraitTotal();
                }
                updateLiveDataRegistration(6, (LiveData<?>) achievementsViewModelTraitTotal);


                if (achievementsViewModelTraitTotal != null) {
                    achievementsViewModelTraitTotalGetValue = achievementsViewModelTraitTotal.getValue();
                }
            }
            if ((dirtyFlags & 0x30080L) != 0) {

                LiveData<Boolean> achievementsViewModelTraitVisible = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelTraitVisible = achievementsViewModel.getTraitVisible();
                }
                updateLiveDataRegistration(7, (LiveData<?>) achievementsViewModelTraitVisible);


                // safeUnbox turns a missing LiveData or a null value into false, so the icon is
                // then hidden.
                boolean achievementsViewModelTraitVisibleGetValue = ViewDataBinding.safeUnbox(achievementsViewModelTraitVisible != null ? achievementsViewModelTraitVisible.getValue() : null);
                if ((dirtyFlags & 0x30080L) != 0) {
                    if (achievementsViewModelTraitVisibleGetValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }


                // GONE rather than INVISIBLE, so the icon also gives up its space in the layout.
                // Example: TraitVisible holding true gives View.VISIBLE (0); false or null gives
                // View.GONE.
                iconVisibility = (((achievementsViewModelTraitVisibleGetValue) ? (View.VISIBLE) : (View.GONE)));
            }
            // Id 8 belongs to the included control panel binding, so DefeatTally uses id 9 and bit
            // 0x200; id 12 and bit 0x1000 are skipped the same way before CrewTally.
            if ((dirtyFlags & 0x30200L) != 0) {

                LiveData<String> achievementsViewModelDefeatTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelDefeatTally = achievementsViewModel.getDefeatTally();
                }
                updateLiveDataRegistration(9, (LiveData<?>) achievementsViewModelDefeatTally);


                if (achievementsViewModelDefeatTally != null) {
                    achievementsViewModelDefeatTallyGetValue = achievementsViewModelDefeatTally.getValue();
                }
            }
            if ((dirtyFlags & 0x30400L) != 0) {

                LiveData<String> achievementsViewModelBountyTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelBountyTally = achievementsViewModel.getBountyTally();
                }
                updateLiveDataRegistration(10, (LiveData<?>) achievementsViewModelBountyTally);


                if (achievementsViewModelBountyTally != null) {
                    achievementsViewModelBountyTallyGetValue = achievementsViewModelBountyTally.getValue();
                }
            }
            if ((dirtyFlags & 0x30800L) != 0) {

                LiveData<String> achievementsViewModelItemTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelItemTally = achievementsViewModel.getItemTally();
                }
                updateLiveDataRegistration(11, (LiveData<?>) achievementsViewModelItemTally);


                if (achievementsViewModelItemTally != null) {
                    achievementsViewModelItemTallyGetValue = achievementsViewModelItemTally.getValue();
                }
            }
            if ((dirtyFlags & 0x32000L) != 0) {

                LiveData<String> achievementsViewModelCrewTally = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelCrewTally = achievementsViewModel.getCrewTally();
                }
                updateLiveDataRegistration(13, (LiveData<?>) achievementsViewModelCrewTally);


                if (achievementsViewModelCrewTally != null) {
                    achievementsViewModelCrewTallyGetValue = achievementsViewModelCrewTally.getValue();
                }
            }
            if ((dirtyFlags & 0x34000L) != 0) {

                LiveData<String> achievementsViewModelCrewTotal = null;
                if (achievementsViewModel != null) {
                    achievementsViewModelCrewTotal = achievementsViewModel.getCrewTotal();
                }
                updateLiveDataRegistration(14, (LiveData<?>) achievementsViewModelCrewTotal);


                if (achievementsViewModelCrewTotal != null) {
                    achievementsViewModelCrewTotalGetValue = achievementsViewModelCrewTotal.getValue();
                }
            }
        }
        // Writes follow view order, not id order: achievementText1 shows CrewTally, 2 DefeatTally,
        // 3 TotalTally, 4 BountyTally, 6 TreasureTally, 7 DeathToll, 8 TradeTally, 9 CrewTotal, 10
        // ItemTally, 11 TraitTotal and 12 CaptureTally. Each guard repeats the mask of the block
        // that computed the value, so a view is only written when its value was read in this pass,
        // and TextViewBindingAdapter.setText leaves a view alone when the new text has the same
        // content as the old.
        if ((dirtyFlags & 0x32000L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText1, achievementsViewModelCrewTallyGetValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText2, achievementsViewModelDefeatTallyGetValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText3, achievementsViewModelTotalTallyGetValue);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText4, achievementsViewModelBountyTallyGetValue);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText5, achievementsViewModelFleetTallyGetValue);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText6, achievementsViewModelTreasureTallyGetValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText7, achievementsViewModelDeathToollGetValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText8, achievementsViewModelTradeTallyGetValue);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText9, achievementsViewModelCrewTotalGetValue);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText10, achievementsViewModelItemTallyGetValue);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText11, achievementsViewModelTraitTotalGetValue);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            TextViewBindingAdapter.setText(this.achievementText12, achievementsViewModelCaptureTallyGetValue);
        }
        // Shares TraitVisible's mask, so iconVisibility has always been computed in this pass when
        // it is applied.
        if ((dirtyFlags & 0x30080L) != 0) {

            this.achievementIcon.setVisibility(iconVisibility);
        }
        // The included bindings are updated after this layout's own views and act only on their
        // own pending flags; this runs on every pass, so a pass started by bit 0x100 or 0x1000
        // still does its work here.
        executeBindingsOn(controlPanelBinding);
        executeBindingsOn(headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work when this binding has any dirty bit or either included binding has
            // pending work; the lock is released before the child checks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (controlPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops any other pending bits; 0x20000 alone is
            // enough because every block mask contains it.
            mDirtyFlags = 0x20000L;
        }
        controlPanelBinding.invalidateAll();
        headerBinding.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration or to an included binding;
        // returning true marks this binding as needing a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData0(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData1(fieldId);
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData2(fieldId);
            }
            case 3: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData3(fieldId);
            }
            case 4: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData4(fieldId);
            }
            case 5: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData5(fieldId);
            }
            case 6: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData6(fieldId);
            }
            case 7: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData7(fieldId);
            }
            case 8: {
                ControlPanelBaseBinding binding = (ControlPanelBaseBinding) object;
                // Id 8 holds a ControlPanelBaseBinding but goes to the handler named for the control panel;
                // it sets bit 0x100.
                return onChangeControlPanelBinding(fieldId);
            }
            case 9: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData9(fieldId);
            }
            case 10: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData10(fieldId);
            }
            case 11: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData11(fieldId);
            }
            case 12: {
                PlayerItemBinding binding = (PlayerItemBinding) object;
                // Id 12 holds a PlayerItemBinding but goes to the handler named for the header; it
                // sets bit 0x1000.
                return onChangeHeaderBinding(fieldId);
            }
            case 13: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData13(fieldId);
            }
            case 14: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onChangeLiveData14(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeLiveData0(int fieldId) {
        // LiveData changes arrive with field id 0, so each new value sets bit 0x1 and returns
        // true; any other field id is ignored and asks for no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData7(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData9(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData10(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData11(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData13(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveData14(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bit set here lies outside the outer mask in executeBindings, so the pass it causes only
     * forwards to the included bindings.
     */
    public final boolean onChangeControlPanelBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Like the control panel handler, this bit is outside the outer mask, so only
     * executeBindingsOn does work in the pass it causes.
     */
    public final boolean onChangeHeaderBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included bindings so their LiveData observers follow the
        // same lifecycle; LiveData registrations only observe once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        controlPanelBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setAchievementsViewModel(CampaignStatsViewModel achievementsViewModel) {
        // Stored before the bit is set; 0x10000 lies inside every block mask, so the next pass
        // re-reads and re-registers all thirteen LiveData values from the new view model, or
        // registers null for each when it is null.
        this.mAchievementsViewModel = achievementsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        // notify observers that the view model property changed
        notifyPropertyChanged(5);
        // Schedules that pass after listeners on property id 5 have been told about the new view
        // model.
        super.requestRebind();
    }

    @Override
    public void setFragment(AchievementsFragment fragment) {
    }

}
