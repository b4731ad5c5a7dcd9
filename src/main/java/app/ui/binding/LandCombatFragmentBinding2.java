/*
 * Keeps a land-combat layout of thirteen views in step with a fragment and a battle view model,
 * using one long of dirty bits that all methods share. Bits 0 to 17 each stand for one LiveData
 * read from the view model, 0x40000 marks a new fragment, 0x80000 a new view model and 0x100000 a
 * full refresh. Setters and onFieldChange only set bits and request a rebind. executeBindings
 * later takes and clears the bits under the lock, re-reads only the LiveData values whose bits are
 * set, and pushes them into text, image, description, visibility and click-listener properties.
 * Clicks reach the fragment through two reusable listener classes and through a ClickListener
 * callback on button1.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.battle.ui.BattleViewModel;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.ui.landcombat.LandCombatFragment;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for the land-combat layout; the view fields, fragment and viewModel it reads and writes
 * are inherited from its superclass.
 */
public class LandCombatFragmentBinding2 extends LandCombatBinding2 implements ClickListener.ClickTarget {

    /**
     * Both stay null because the layout has no included layouts and no views located by id, so
     * every view is found through the index array that mapBindings returns.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final ConstraintLayout mboundView0;
    // listeners
    public LandCombatFragmentBinding2.ActionClickListener actionListener;
    /**
     * Both listeners are created lazily in executeBindings and reused on later passes; only their
     * fragment field is rewritten.
     */
    public LandCombatFragmentBinding2.AltClickListener altListener;
    /**
     * Built once in the constructor with id 1 and attached to button1 only on a full refresh.
     */
    public final View.OnClickListener callback;
    // status bits
    public long dirtyFlags = -1L;

    /**
     * Maps the 13 tagged views under root into an array and hands it to the private constructor;
     * index 0 is the root ConstraintLayout.
     */
    public LandCombatFragmentBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }

    private LandCombatFragmentBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 18 is the number of LiveData slots this binding observes, matching local field ids 0 to
        // 17 in updateLiveDataRegistration and onFieldChange. The casts fix which array index
        // becomes which superclass view, so reordering them would bind data to the wrong view or
        // throw ClassCastException.
        super(bindingComponent, root, 18
                , (TextView) bindings[9]
                , (ImageView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[11]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]
        );
        // Each mapped view's tag is reset to null once the index array has located it.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.statusView.setTag(null);
        this.hpView.setTag(null);
        this.shipIcon.setTag(null);
        this.crewView.setTag(null);
        this.moraleView.setTag(null);
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.infoView.setTag(null);
        this.resultIcon.setTag(null);
        // Index 0 is the root layout itself, which is held here rather than in the superclass.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultView.setTag(null);
        // Stores this binding on the root under the data-binding tag id so it can be looked up
        // from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.callback = new ClickListener(this, 1);
        // Sets only the full-refresh bit and requests a rebind. If executeBindings runs before the
        // setters, every view gets null values, button2 turns invisible and click listeners are
        // cleared.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the same lock that the setters and markFieldDirty
        // methods use, so a bit set while this pass runs is kept for the next pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fragment and viewModel are read once into locals so the whole pass works on one pair
        // even if a setter runs meanwhile; that setter's bit triggers another pass.
        final LandCombatFragment fragment = this.fragment;
        final BattleViewModel viewModel = this.viewModel;
        // The listener locals stay null when the fragment is null, so a pass with the fragment or
        // full-refresh bit set then removes the click listeners from the views below.
        LandCombatFragmentBinding2.ActionClickListener fragmentActionListener = null;
        LandCombatFragmentBinding2.AltClickListener fragmentAltListener = null;
        // Each value local stays null unless its bit is dirty and the view model supplies a
        // non-null LiveData; view updates below run only for dirty bits, so untouched views keep
        // what they show.
        String titleDescription = null;
        String titleText = null;
        Bitmap iconBitmap = null;
        String statusDescription = null;
        String statusText = null;
        String hpDescription = null;
        String hpText = null;
        String shipIconDescription = null;
        Bitmap shipIconBitmap = null;
        String crewDescription = null;
        String crewText = null;
        String moraleText = null;
        // Starts at 0, the VISIBLE value, but is applied only after slot 7's block has run and
        // assigned it.
        int button2Visibility = 0;
        Bitmap button2Bitmap = null;
        String infoText = null;
        String resultIconDescription = null;
        Bitmap resultIconBitmap = null;
        String resultText = null;
        // listeners are only created once a fragment is bound
        if ((dirtyFlags & 0x140000L) != 0 && fragment != null) {
            // Reuses the listener from earlier passes and only points it at the current fragment,
            // so views keep the same listener objects across rebinds.
            fragmentActionListener = this.actionListener;
            if (fragmentActionListener == null) {
                fragmentActionListener = new LandCombatFragmentBinding2.ActionClickListener();
                this.actionListener = fragmentActionListener;
            }
            fragmentActionListener.fragment = fragment;
            fragmentAltListener = this.altListener;
            if (fragmentAltListener == null) {
                fragmentAltListener = new LandCombatFragmentBinding2.AltClickListener();
                this.altListener = fragmentAltListener;
            }
            fragmentAltListener.fragment = fragment;
        }
        // 0x1bffff covers all 18 LiveData bits plus the view-model and full-refresh bits but not
        // 0x40000, so a pass with only the fragment bit set reads no LiveData.
        if ((dirtyFlags & 0x1bffffL) != 0) {


            // Each block tests its own bit together with 0x180000, so a new view model or a full
            // refresh re-reads every LiveData. For example, a titleDescription change sets 0x1;
            // 0x1 & 0x180001 is non-zero, so only this block and its matching view update run.
            if ((dirtyFlags & 0x180001L) != 0) {
                LiveData titleDescriptionData = null;
                if (viewModel != null) {
                    titleDescriptionData = viewModel.getTitleDescription();
                }
                // Ties slot 0 to this LiveData so that its later changes come back through
                // onFieldChange with id 0; passing null when the view model is absent drops the
                // slot's earlier observation.
                updateLiveDataRegistration(0, titleDescriptionData);

                if (titleDescriptionData != null) {
                    // The raw LiveData value is cast to String, so a value of another type throws
                    // ClassCastException here, and a null value leaves the text null.
                    titleDescription = (String) titleDescriptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x180002L) != 0) {
                LiveData crewData = null;
                if (viewModel != null) {
                    crewData = viewModel.getCrew();
                }
                updateLiveDataRegistration(1, crewData);

                if (crewData != null) {
                    crewText = (String) crewData.getValue();
                }
            }
            if ((dirtyFlags & 0x180004L) != 0) {
                LiveData resultIconDescriptionData = null;
                if (viewModel != null) {
                    resultIconDescriptionData = viewModel.getResultIconDescription();
                }
                updateLiveDataRegistration(2, resultIconDescriptionData);

                if (resultIconDescriptionData != null) {
                    resultIconDescription = (String) resultIconDescriptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                LiveData iconData = null;
                if (viewModel != null) {
                    iconData = viewModel.getIcon();
                }
                updateLiveDataRegistration(3, iconData);

                if (iconData != null) {
                    iconBitmap = (Bitmap) iconData.getValue();
                }
            }
            if ((dirtyFlags & 0x180010L) != 0) {
                LiveData shipIconData = null;
                if (viewModel != null) {
                    shipIconData = viewModel.getShipIcon();
                }
                updateLiveDataRegistration(4, shipIconData);

                if (shipIconData != null) {
                    shipIconBitmap = (Bitmap) shipIconData.getValue();
                }
            }
            if ((dirtyFlags & 0x180020L) != 0) {
                LiveData statusData = null;
                if (viewModel != null) {
                    statusData = viewModel.getStatus();
                }
                updateLiveDataRegistration(5, statusData);

                if (statusData != null) {
                    statusText = (String) statusData.getValue();
                }
            }
            if ((dirtyFlags & 0x180040L) != 0) {
                LiveData moraleData = null;
                if (viewModel != null) {
                    moraleData = viewModel.getMorale();
                }
                updateLiveDataRegistration(6, moraleData);

                if (moraleData != null) {
                    moraleText = (String) moraleData.getValue();
                }
            }
            if ((dirtyFlags & 0x180080L) != 0) {
                LiveData button2VisibleData = null;
                if (viewModel != null) {
                    button2VisibleData = viewModel.getButton2Visible();
                }
                updateLiveDataRegistration(7, button2VisibleData);

                Boolean button2VisibleValue = null;
                if (button2VisibleData != null) {
                    button2VisibleValue = (Boolean) button2VisibleData.getValue();
                }
                // safeUnbox turns a null Boolean into false, so button2 is hidden whenever the
                // LiveData is missing or holds no value.
                boolean button2Visible = ViewDataBinding.safeUnbox(button2VisibleValue);
                if ((dirtyFlags & 0x180080L) != 0) {
                    if (button2Visible) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // True maps to 0, which is View.VISIBLE; false maps to INVISIBLE, which hides the
                // button but keeps its space in the layout.
                button2Visibility = button2Visible ? 0 : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x180100L) != 0) {
                LiveData shipIconDescriptionData = null;
                if (viewModel != null) {
                    shipIconDescriptionData = viewModel.getShipIconDescription();
                }
                updateLiveDataRegistration(8, shipIconDescriptionData);

                if (shipIconDescriptionData != null) {
                    shipIconDescription = (String) shipIconDescriptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x180200L) != 0) {
                LiveData resultData = null;
                if (viewModel != null) {
                    resultData = viewModel.getResult();
                }
                updateLiveDataRegistration(9, resultData);

                if (resultData != null) {
                    resultText = (String) resultData.getValue();
                }
            }
            if ((dirtyFlags & 0x180400L) != 0) {
                LiveData button2IconData = null;
                if (viewModel != null) {
                    button2IconData = viewModel.getButton2Icon();
                }
                updateLiveDataRegistration(10, button2IconData);

                if (button2IconData != null) {
                    button2Bitmap = (Bitmap) button2IconData.getValue();
                }
            }
            if ((dirtyFlags & 0x180800L) != 0) {
                LiveData titleData = null;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                }
                updateLiveDataRegistration(11, titleData);

                if (titleData != null) {
                    titleText = (String) titleData.getValue();
                }
            }
            // From slot 12 on, the masks read 0x181000, 0x182000 and so on: the slot bit has moved
            // into a higher hex digit while the 0x180000 part stays the same.
            if ((dirtyFlags & 0x181000L) != 0) {
                LiveData hpDescriptionData = null;
                if (viewModel != null) {
                    hpDescriptionData = viewModel.getHpDescription();
                }
                updateLiveDataRegistration(12, hpDescriptionData);

                if (hpDescriptionData != null) {
                    hpDescription = (String) hpDescriptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x182000L) != 0) {
                LiveData crewDescriptionData = null;
                if (viewModel != null) {
                    crewDescriptionData = viewModel.getCrewDescription();
                }
                updateLiveDataRegistration(13, crewDescriptionData);

                if (crewDescriptionData != null) {
                    crewDescription = (String) crewDescriptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x184000L) != 0) {
                LiveData resultIconData = null;
                if (viewModel != null) {
                    resultIconData = viewModel.getResultIcon();
                }
                updateLiveDataRegistration(14, resultIconData);

                if (resultIconData != null) {
                    resultIconBitmap = (Bitmap) resultIconData.getValue();
                }
            }
            if ((dirtyFlags & 0x188000L) != 0) {
                LiveData hpData = null;
                if (viewModel != null) {
                    hpData = viewModel.getHp();
                }
                updateLiveDataRegistration(15, hpData);

                if (hpData != null) {
                    hpText = (String) hpData.getValue();
                }
            }
            if ((dirtyFlags & 0x190000L) != 0) {
                LiveData infoData = null;
                if (viewModel != null) {
                    infoData = viewModel.getInfo();
                }
                updateLiveDataRegistration(16, infoData);

                if (infoData != null) {
                    infoText = (String) infoData.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0000L) != 0) {
                LiveData statusDescriptionData = null;
                if (viewModel != null) {
                    statusDescriptionData = viewModel.getStatusDescription();
                }
                updateLiveDataRegistration(17, statusDescriptionData);

                if (statusDescriptionData != null) {
                    statusDescription = (String) statusDescriptionData.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180001L) != 0 && getBuildSdkInt() >= 4) {
                // api target 4

            this.titleView.setContentDescription(titleDescription);
        }
        // Runs for a new fragment or a full refresh but not for a new view model. button2 gets the
        // alternate listener while the other six clickable views share the action listener;
        // iconView, moraleView, infoView and resultView get none.
        if ((dirtyFlags & 0x140000L) != 0) {
            this.titleView.setOnClickListener(fragmentActionListener);
            this.statusView.setOnClickListener(fragmentActionListener);
            this.hpView.setOnClickListener(fragmentActionListener);
            this.shipIcon.setOnClickListener(fragmentActionListener);
            this.crewView.setOnClickListener(fragmentActionListener);
            this.button2.setOnClickListener(fragmentAltListener);
            this.resultIcon.setOnClickListener(fragmentActionListener);
        }
        // Each view update below uses the same mask as the block that read its value, so a view is
        // written only in a pass where its local was refreshed; a mismatched mask would write a
        // null local over the view.
        if ((dirtyFlags & 0x180800L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            this.iconView.setImageBitmap(iconBitmap);
        }
        // Content descriptions are written only when getBuildSdkInt() reports 4 or higher; on
        // lower levels those views keep their earlier description.
        if ((dirtyFlags & 0x1a0000L) != 0 && getBuildSdkInt() >= 4) {
                // api target 4

            this.statusView.setContentDescription(statusDescription);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        if ((dirtyFlags & 0x181000L) != 0 && getBuildSdkInt() >= 4) {
                // api target 4

            this.hpView.setContentDescription(hpDescription);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            TextViewBindingAdapter.setText(this.hpView, hpText);
        }
        if ((dirtyFlags & 0x180100L) != 0 && getBuildSdkInt() >= 4) {
                // api target 4

            this.shipIcon.setContentDescription(shipIconDescription);
        }
        if ((dirtyFlags & 0x180010L) != 0) {
            this.shipIcon.setImageBitmap(shipIconBitmap);
        }
        if ((dirtyFlags & 0x182000L) != 0 && getBuildSdkInt() >= 4) {
                // api target 4

            this.crewView.setContentDescription(crewDescription);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            TextViewBindingAdapter.setText(this.crewView, crewText);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            TextViewBindingAdapter.setText(this.moraleView, moraleText);
        }
        // button1's callback depends on no data, so it is attached only when the full-refresh bit
        // is set, as happens from the constructor or invalidateAll.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.button1.setOnClickListener(callback);
        }
        // Visibility and image come from separate slots 7 and 10, so either can change without
        // rewriting the other.
        if ((dirtyFlags & 0x180080L) != 0) {
            this.button2.setVisibility(button2Visibility);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            this.button2.setImageBitmap(button2Bitmap);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            TextViewBindingAdapter.setText(this.infoView, infoText);
        }
        if ((dirtyFlags & 0x180004L) != 0 && getBuildSdkInt() >= 4) {
                // api target 4

            this.resultIcon.setContentDescription(resultIconDescription);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            this.resultIcon.setImageBitmap(resultIconBitmap);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            TextViewBindingAdapter.setText(this.resultView, resultText);
        }
    }
    /**
     * Reports true while any bit is set, including bits that arrive between passes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs, replacing earlier bits with the full-refresh bit. Every mask in
     * executeBindings includes 0x100000, so no pending update is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange when LiveData slot 0 reports a change. Only a field id of 0
     * sets bit 0x1; any other id returns false and leaves the flags alone.
     */
    public final boolean markFieldDirty0(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Slots 1 to 17 follow the same pattern, each setting the single bit 1 << slot; for example,
     * slot 10 sets 0x400.
     */
    public final boolean markFieldDirty1(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x2L;
        }
        return true;
    }
    public final boolean markFieldDirty2(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x4L;
        }
        return true;
    }
    public final boolean markFieldDirty3(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x8L;
        }
        return true;
    }
    public final boolean markFieldDirty4(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x10L;
        }
        return true;
    }
    public final boolean markFieldDirty5(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x20L;
        }
        return true;
    }
    public final boolean markFieldDirty6(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x40L;
        }
        return true;
    }
    public final boolean markFieldDirty7(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x80L;
        }
        return true;
    }
    public final boolean markFieldDirty8(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x100L;
        }
        return true;
    }
    public final boolean markFieldDirty9(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x200L;
        }
        return true;
    }
    public final boolean markFieldDirty10(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x400L;
        }
        return true;
    }
    public final boolean markFieldDirty11(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x800L;
        }
        return true;
    }
    public final boolean markFieldDirty12(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x1000L;
        }
        return true;
    }
    public final boolean markFieldDirty13(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x2000L;
        }
        return true;
    }
    public final boolean markFieldDirty14(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x4000L;
        }
        return true;
    }
    public final boolean markFieldDirty15(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x8000L;
        }
        return true;
    }
    public final boolean markFieldDirty16(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x10000L;
        }
        return true;
    }
    /**
     * Slot 17 is the highest LiveData slot; its bit 0x20000 sits just below the fragment bit
     * 0x40000, so the slot bits and the setter bits never overlap.
     */
    public final boolean markFieldDirty17(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
                dirtyFlags |= 0x20000L;
        }
        return true;
    }
    /**
     * Routes a change from observed slot localFieldId to its markFieldDirty method; a true result
     * tells the caller that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markFieldDirty0(fieldId);
            case 1 :
                return markFieldDirty1(fieldId);
            case 2 :
                return markFieldDirty2(fieldId);
            case 3 :
                return markFieldDirty3(fieldId);
            case 4 :
                return markFieldDirty4(fieldId);
            case 5 :
                return markFieldDirty5(fieldId);
            case 6 :
                return markFieldDirty6(fieldId);
            case 7 :
                return markFieldDirty7(fieldId);
            case 8 :
                return markFieldDirty8(fieldId);
            case 9 :
                return markFieldDirty9(fieldId);
            case 10 :
                return markFieldDirty10(fieldId);
            case 11 :
                return markFieldDirty11(fieldId);
            case 12 :
                return markFieldDirty12(fieldId);
            case 13 :
                return markFieldDirty13(fieldId);
            case 14 :
                return markFieldDirty14(fieldId);
            case 15 :
                return markFieldDirty15(fieldId);
            case 16 :
                return markFieldDirty16(fieldId);
            case 17 :
                return markFieldDirty17(fieldId);
        }
        // Slot ids outside 0 to 17 are ignored and report no change.
        return false;
    }

    /**
     * Stores the fragment, sets 0x40000 under the lock and requests a rebind; the next pass
     * rebuilds only the click listeners, not the LiveData values.
     */
    @Override
    public void setFragment(LandCombatFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * 0x80000 is part of every LiveData mask, so the next pass re-reads all 18 slots and moves
     * each registration to the new model's LiveData.
     */
    @Override
    public void setViewModel(BattleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Receives the id that was given to ClickListener but does not check it; the turn advances
     * only when a fragment is bound, so a click before setFragment does nothing.
     */
    @Override
    public final void handleClick(int pos, View target0) {


        LandCombatFragment fragment;

        fragment = this.fragment;

        boolean Fragment = fragment != null;
        if(Fragment) {

            fragment.advanceTurn();
        }

    }

    /**
     * Forwards each click, with the clicked view, to the fragment's showDescription.
     * executeBindings sets the fragment field before attaching the listener to any view.
     */
    public static class ActionClickListener implements View.OnClickListener {
        public LandCombatFragment fragment;
        @Override
        public void onClick(View v) {
            fragment.showDescription(v);
        }

    }

    /**
     * Works like ActionClickListener but calls showUnitActions; only button2 uses it.
     */
    public static class AltClickListener implements View.OnClickListener {
        public LandCombatFragment fragment;
        @Override
        public void onClick(View v) {
            fragment.showUnitActions(v);
        }

    }
}
