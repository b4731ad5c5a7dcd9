/*
 * Binds the character-creation layout to a NewGameFragment and a CharacterCreationViewModel
 * through one long of dirty bits. Changes to the observed LiveData values, and calls to
 * setFragment, setViewModel or invalidateAll, each set bits and request a rebind. executeBindings
 * takes a copy of the bits and clears them, then recomputes and writes only the view values whose
 * masks intersect that copy: value texts, button enabled states, spinner adapters, selections and
 * listeners, the ad view's visibility, and the two name fields. Clicks go through ClickListener
 * objects that carry an id into handleClick, which calls a method on the current fragment. Two
 * InverseBindingListeners copy edited name text back into the view model. A null fragment or view
 * model makes views fall back to defaults and makes clicks and edits do nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.listener.ClickListener;
import app.ui.loadgame.CharacterCreationViewModel;
import com.google.android.gms.ads.AdView;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.NewGameFragment;
import lib.binding.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

/**
 * Implements ClickListener.ClickTarget so the listeners built in the constructor can call back
 * into handleClick. mFragment and mViewModel come from the superclass and are read afresh on every
 * pass and every event.
 */
public class NewGameBinding extends NewGameFragmentBinding implements ClickListener.ClickTarget {
    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout ids to slots 37 to 52 of the bindings array, for views that carry no binding
     * expression but still need a field. mapBindings finds these by id, not by tag. Tagged views
     * fill slots 0 to 36, giving the 53 slots requested in the public constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.image_background_overlay, 37);
        VIEWS_WITH_IDS.put(R.id.image_top_bar, 38);
        VIEWS_WITH_IDS.put(R.id.image_selralix_logo, 39);
        VIEWS_WITH_IDS.put(R.id.guideline, 40);
        VIEWS_WITH_IDS.put(R.id.text_first_name, 41);
        VIEWS_WITH_IDS.put(R.id.text_family_name, 42);
        VIEWS_WITH_IDS.put(R.id.image_player_portrait, 43);
        VIEWS_WITH_IDS.put(R.id.left_edit_buttons, 44);
        VIEWS_WITH_IDS.put(R.id.text_gender_label, 45);
        VIEWS_WITH_IDS.put(R.id.text_race_label, 46);
        VIEWS_WITH_IDS.put(R.id.text_game_attributes, 47);
        VIEWS_WITH_IDS.put(R.id.text_agility_label, 48);
        VIEWS_WITH_IDS.put(R.id.text_physical_label, 49);
        VIEWS_WITH_IDS.put(R.id.text_spiritual_label, 50);
        VIEWS_WITH_IDS.put(R.id.text_mental_label, 51);
        VIEWS_WITH_IDS.put(R.id.text_difficulty, 52);
    }

    /**
     * The write-back half of two-way binding for capName. The binding pushes getCaptainName into
     * capName (bit 0x100), and this listener pushes edits back into that same LiveData. mViewModel
     * is read when each edit arrives, so a later setViewModel takes effect without reattaching the
     * watcher.
     */
    public InverseBindingListener firstNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = capName.getText().toString();
            CharacterCreationViewModel vModel = mViewModel;
            boolean viewModelNotNull = vModel != null;
            // If the view model or its LiveData is null, the edit is dropped and not kept
            // anywhere. The field still shows the typed text.
            if (viewModelNotNull) {
                MutableLiveData<String> v = vModel.getCaptainName();
                boolean liveDataNotNull = v != null;
                if (liveDataNotNull) {
                    // setValue is the main-thread LiveData setter. Text watcher callbacks arrive
                    // on that thread.
                    v.setValue(text);
                }
            }
        }
    };

    /**
     * Mirrors firstNameListener for capShip and getShipName. The forward direction is driven by
     * bit 0x20 in executeBindings.
     */
    public InverseBindingListener familyNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = capShip.getText().toString();
            CharacterCreationViewModel vModel = mViewModel;
            boolean viewModelNotNull = vModel != null;
            if (viewModelNotNull) {
                MutableLiveData<String> v = vModel.getShipName();
                boolean liveDataNotNull = v != null;
                if (liveDataNotNull) {
                    v.setValue(text);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x200000 each track one observed LiveData, with bit n matching local field id n.
     * 0x400000 means the fragment changed, 0x800000 means the view model changed, and 0x1000000
     * means a full rebind. Starting at -1 marks everything dirty until invalidateAll at the end of
     * the constructor replaces it with the full-rebind bit. All reads and writes happen under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, the layout root.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Appearance buttons held in this class, not the superclass. Their click listeners are
     * attached on a full rebind. For example, actionButton1 gets id 8, which calls nextHairstyle,
     * and actionButton5 gets id 3, which calls previousHairstyle.
     */
    public final ImageButton actionButton1;
    public final ImageButton actionButton2;
    public final ImageButton actionButton3;
    public final ImageButton actionButton4;
    public final ImageButton actionButton5;
    public final ImageButton actionButton6;
    public final ImageButton actionButton7;
    public final ImageButton actionButton8;
    /**
     * Each listener holds a fixed id from 1 to 21, and handleClick switches on that id. Field
     * names do not predict the action. For example, shipNameButtonClick carries 17, which calls
     * decreaseStrength. Follow the id through handleClick when changing a button.
     */
    public final View.OnClickListener actionButton7Click;
    public final View.OnClickListener shipNameButtonClick;
    public final View.OnClickListener startButtonClick;
    public final View.OnClickListener actionButton1Click;
    public final View.OnClickListener normalButtonClick;
    public final View.OnClickListener actionButton8Click;
    public final View.OnClickListener actionButton3Click;
    public final View.OnClickListener actionButton2Click;
    public final View.OnClickListener actionButton5Click;
    public final View.OnClickListener smallButtonClick;
    public final View.OnClickListener sandboxButtonClick;
    public final View.OnClickListener easyButtonClick;
    public final View.OnClickListener actionButton6Click;
    public final View.OnClickListener largeButtonClick;
    public final View.OnClickListener loadButtonClick;
    public final View.OnClickListener randomNameButtonClick;
    public final View.OnClickListener hardButtonClick;
    public final View.OnClickListener saveButtonClick;
    public final View.OnClickListener actionButton4Click;
    public final View.OnClickListener backButtonClick;
    public final View.OnClickListener randomFamilyNameButtonClick;

    /**
     * mapBindings walks the inflated tree and fills a 53-slot array: tagged views by their tag
     * index, and the others by VIEWS_WITH_IDS. The private constructor then picks views out of
     * that array by index.
     */
    public NewGameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * The 22 passed up is the count of local field ids (0 to 21) that onFieldChange and
     * updateLiveDataRegistration use. It must grow if another LiveData is observed. The casts
     * assume each slot holds the view type the layout declares there.
     */
    private NewGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22
                , (TextView) bindings[26]
                , (ImageButton) bindings[22]
                , (ImageButton) bindings[30]
                , (TextView) bindings[29]
                , (ImageButton) bindings[25]
                , (ImageButton) bindings[33]
                , (TextView) bindings[27]
                , (ImageButton) bindings[23]
                , (ImageButton) bindings[31]
                , (TextView) bindings[28]
                , (ImageButton) bindings[24]
                , (ImageButton) bindings[32]
                , (AdView) bindings[3]
                , (Button) bindings[36]
                , (ImageButton) bindings[10]
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (ImageButton) bindings[15]
                , (EditText) bindings[5]
                , (EditText) bindings[4]
                , (Guideline) bindings[40]
                , (ImageView) bindings[37]
                , (ImageView) bindings[39]
                , (ImageView) bindings[43]
                , (ImageView) bindings[38]
                , (LinearLayout) bindings[44]
                , (Spinner) bindings[16]
                , (Spinner) bindings[34]
                , (Spinner) bindings[17]
                , (Spinner) bindings[18]
                , (TextView) bindings[48]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[52]
                , (TextView) bindings[35]
                , (TextView) bindings[42]
                , (TextView) bindings[41]
                , (TextView) bindings[47]
                , (TextView) bindings[45]
                , (TextView) bindings[51]
                , (TextView) bindings[49]
                , (TextView) bindings[46]
                , (TextView) bindings[50]);
        // Clears the tag that mapBindings used to find each bound view. This leaves View tags free
        // for other uses.
        this.firstValueText.setTag(null);
        this.firstPreviousButton.setTag(null);
        this.firstNextButton.setTag(null);
        this.secondValueText.setTag(null);
        this.secondPreviousButton.setTag(null);
        this.secondNextButton.setTag(null);
        this.thirdValueText.setTag(null);
        this.thirdPreviousButton.setTag(null);
        this.thirdNextButton.setTag(null);
        this.fourthValueText.setTag(null);
        this.fourthPreviousButton.setTag(null);
        this.fourthNextButton.setTag(null);
        this.ad.setTag(null);
        this.firstActionButton.setTag(null);
        this.firstIconButton.setTag(null);
        this.secondActionButton.setTag(null);
        this.thirdActionButton.setTag(null);
        this.secondIconButton.setTag(null);
        this.capName.setTag(null);
        this.capShip.setTag(null);
        // Assigned here and not passed to super because these fields belong to this class. The
        // casts use slots 0 and 6 to 14 of the same array.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton1 = (ImageButton) bindings[11];
        this.actionButton1.setTag(null);
        this.actionButton2 = (ImageButton) bindings[12];
        this.actionButton2.setTag(null);
        this.actionButton3 = (ImageButton) bindings[13];
        this.actionButton3.setTag(null);
        this.actionButton4 = (ImageButton) bindings[14];
        this.actionButton4.setTag(null);
        this.actionButton5 = (ImageButton) bindings[6];
        this.actionButton5.setTag(null);
        this.actionButton6 = (ImageButton) bindings[7];
        this.actionButton6.setTag(null);
        this.actionButton7 = (ImageButton) bindings[8];
        this.actionButton7.setTag(null);
        this.actionButton8 = (ImageButton) bindings[9];
        this.actionButton8.setTag(null);
        this.ruleNation.setTag(null);
        this.spinnerDifficulty.setTag(null);
        this.spinnerMode.setTag(null);
        this.spinnerSize.setTag(null);
        this.firstInfoText.setTag(null);
        this.secondInfoText.setTag(null);
        this.thirdInfoText.setTag(null);
        this.fourthInfoText.setTag(null);
        // Stores this binding on the root under the data binding id, so library lookups on the
        // root view return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Ids 1 to 21 are each used once, and every one has a case in handleClick. A new button
        // needs a fresh id plus a matching case there.
        actionButton7Click = new ClickListener(this, 5);
        shipNameButtonClick = new ClickListener(this, 17);
        startButtonClick = new ClickListener(this, 21);
        actionButton1Click = new ClickListener(this, 8);
        normalButtonClick = new ClickListener(this, 20);
        actionButton8Click = new ClickListener(this, 6);
        actionButton3Click = new ClickListener(this, 10);
        actionButton2Click = new ClickListener(this, 9);
        actionButton5Click = new ClickListener(this, 3);
        smallButtonClick = new ClickListener(this, 15);
        sandboxButtonClick = new ClickListener(this, 18);
        easyButtonClick = new ClickListener(this, 16);
        actionButton6Click = new ClickListener(this, 4);
        largeButtonClick = new ClickListener(this, 19);
        loadButtonClick = new ClickListener(this, 1);
        randomNameButtonClick = new ClickListener(this, 13);
        hardButtonClick = new ClickListener(this, 14);
        saveButtonClick = new ClickListener(this, 2);
        actionButton4Click = new ClickListener(this, 11);
        backButtonClick = new ClickListener(this, 7);
        randomFamilyNameButtonClick = new ClickListener(this, 12);
        // Runs last, after the listener fields are assigned, so the first executeBindings pass can
        // attach them. It also marks every view for its first fill.
        invalidateAll();
    }

    /**
     * Called by the base class when a LiveData registered under localFieldId changes. Each case
     * sets that id's bit. A true result makes the base class schedule a rebind, and an unknown id
     * returns false. Example: getAgility is registered as id 7, so a change goes to
     * onStrengthChange, which sets 0x80. The mask 0x1800080 then refreshes firstValueText.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onCharmChange(fieldId);
            }
            case 1: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onDecreaseStrengthEnabledChange(fieldId);
            }
            case 2: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onNationTextChange(fieldId);
            }
            case 3: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onWitChange(fieldId);
            }
            case 4: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onDecreaseHealthEnabledChange(fieldId);
            }
            case 5: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onFamilyNameChange(fieldId);
            }
            case 6: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onIncreaseCharmEnabledChange(fieldId);
            }
            case 7: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onStrengthChange(fieldId);
            }
            case 8: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onFirstNameChange(fieldId);
            }
            case 9: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onGoldTextChange(fieldId);
            }
            case 10: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onDifficultyIndexChange(fieldId);
            }
            case 11: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onIncreaseStrengthEnabledChange(fieldId);
            }
            case 12: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onDecreaseCharmEnabledChange(fieldId);
            }
            case 13: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onSizeIndexChange(fieldId);
            }
            case 14: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onIncreaseHealthEnabledChange(fieldId);
            }
            case 15: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onIncreaseWitEnabledChange(fieldId);
            }
            case 16: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onNationIndexChange(fieldId);
            }
            case 17: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onModeIndexChange(fieldId);
            }
            case 18: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onCrewTextChange(fieldId);
            }
            case 19: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onHealthChange(fieldId);
            }
            case 20: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onDecreaseWitEnabledChange(fieldId);
            }
            case 21: {
                MutableLiveData<?> liveData = (MutableLiveData<?>) object;
                return onShipTextChange(fieldId);
            }
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 (the whole value changed) counts; any other id returns false and sets no bit.
     * Bit 0x1 tracks getWill (id 0), shown in fourthValueText. The other per-id methods follow the
     * same pattern.
     */
    public final boolean onCharmChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Bit 0x2 tracks getAgilityUpEnabled (id 1), which enables firstNextButton.
     */
    public final boolean onDecreaseStrengthEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Bit 0x4 tracks getOriginDescription (id 2), shown in firstInfoText.
     */
    public final boolean onNationTextChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Bit 0x8 tracks getBrawn (id 3), shown in thirdValueText.
     */
    public final boolean onWitChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Bit 0x10 tracks getWitsUpEnabled (id 4), which enables secondNextButton.
     */
    public final boolean onDecreaseHealthEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Bit 0x20 tracks getShipName (id 5), written into capShip.
     */
    public final boolean onFamilyNameChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Bit 0x40 tracks getWillDownEnabled (id 6), which enables fourthPreviousButton.
     */
    public final boolean onIncreaseCharmEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Bit 0x80 tracks getAgility (id 7), shown in firstValueText.
     */
    public final boolean onStrengthChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Bit 0x100 tracks getCaptainName (id 8), written into capName.
     */
    public final boolean onFirstNameChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Bit 0x200 tracks getDetails (id 9), shown in secondInfoText.
     */
    public final boolean onGoldTextChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Bit 0x400 tracks getDifficultyIndex (id 10), the selection of spinnerDifficulty.
     */
    public final boolean onDifficultyIndexChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Bit 0x800 tracks getAgilityDownEnabled (id 11), which enables firstPreviousButton.
     */
    public final boolean onIncreaseStrengthEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Bit 0x1000 tracks getWillUpEnabled (id 12), which enables fourthNextButton.
     */
    public final boolean onDecreaseCharmEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x1000L;
        }
        return true;
    }

    /**
     * Bit 0x2000 tracks getBackgroundIndex (id 13), the selection of spinnerSize.
     */
    public final boolean onSizeIndexChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Bit 0x4000 tracks getWitsDownEnabled (id 14), which enables secondPreviousButton.
     */
    public final boolean onIncreaseHealthEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        return true;
    }

    /**
     * Bit 0x8000 tracks getBrawnDownEnabled (id 15), which enables thirdPreviousButton.
     */
    public final boolean onIncreaseWitEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x8000L;
        }
        return true;
    }

    /**
     * Bit 0x10000 tracks getOriginIndex (id 16), the selection of ruleNation.
     */
    public final boolean onNationIndexChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x10000L;
        }
        return true;
    }

    /**
     * Bit 0x20000 tracks getGender (id 17), the selection of spinnerMode.
     */
    public final boolean onModeIndexChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x20000L;
        }
        return true;
    }

    /**
     * Bit 0x40000 tracks getPortrait (id 18), shown in thirdInfoText.
     */
    public final boolean onCrewTextChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x40000L;
        }
        return true;
    }

    /**
     * Bit 0x80000 tracks getWits (id 19), shown in secondValueText.
     */
    public final boolean onHealthChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x80000L;
        }
        return true;
    }

    /**
     * Bit 0x100000 tracks getBrawnUpEnabled (id 20), which enables thirdNextButton.
     */
    public final boolean onDecreaseWitEnabledChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x100000L;
        }
        return true;
    }

    /**
     * Bit 0x200000 tracks getOrigin (id 21), shown in fourthInfoText.
     */
    public final boolean onShipTextChange(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 0x200000L;
        }
        return true;
    }

    /**
     * Works in two phases. First it computes new values from the fragment and view model,
     * re-registering observed LiveData as it goes. Then it writes to views. Each write is guarded
     * by the same mask as its computation, so a view is touched only when its value was recomputed
     * in this pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // Copies and clears the bits under the lock. A change that arrives during this pass then
        // sets fresh bits for the next pass instead of being wiped out afterwards.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses one fragment and one view model even if
        // a setter runs meanwhile.
        NewGameFragment fragment = this.mFragment;
        CharacterCreationViewModel viewModel = this.mViewModel;
        AdapterView.OnItemSelectedListener modeSelectedListener = null;
        int adViewVisibility = 0;
        ArrayAdapter<CharSequence> modeAdapter = null;
        ArrayAdapter<String> nationAdapter = null;
        AdapterView.OnItemSelectedListener sizeSelectedListener = null;
        AdapterView.OnItemSelectedListener nationSelectedListener = null;
        ArrayAdapter<CharSequence> difficultyAdapter = null;
        ArrayAdapter<String> sizeAdapter = null;
        AdapterView.OnItemSelectedListener difficultySelectedListener = null;

        // 0x1c32400 combines the four spinner index bits (0x400, 0x2000, 0x10000, 0x20000) with
        // the fragment, view model and full-rebind bits. Adapters are fetched even on a
        // view-model-only change, because setSpinnerAdapter later receives index and adapter
        // together. Without this, such a change would pass a null adapter.
        if ((dirtyFlagsLocal & 0x1c32400L) != 0) {
            // Example: only the background index changed (0x2000), so getBackgroundAdapter is
            // fetched for spinnerSize. With no fragment, sizeAdapter stays null.
            if ((dirtyFlagsLocal & 0x1c02000L) != 0 && fragment != null) {
                sizeAdapter = fragment.getBackgroundAdapter();
            }
            // Listeners and ad visibility depend only on the fragment, so only the fragment bit or
            // a full rebind (0x1400000) refreshes them. A new view model leaves them as they are.
            long fragmentDirty = dirtyFlagsLocal & 0x1400000L;
            if (fragmentDirty != 0) {
                boolean adVisible = false;
                // With no fragment, every spinner listener stays null and adVisible stays false.
                // The apply phase then clears the old listeners and hides the ad.
                if (fragment != null) {
                    modeSelectedListener = fragment.getGenderListener();
                    adVisible = fragment.getAdvertEnabled();
                    sizeSelectedListener = fragment.getBackgroundListener();
                    difficultySelectedListener = fragment.getDifficultyListener();
                    nationSelectedListener = fragment.getOriginListener();
                }
                if (fragmentDirty != 0) {
                    if (adVisible) {
                        dirtyFlagsLocal |= 0x4000000L;
                    } else {
                        dirtyFlagsLocal |= 0x2000000L;
                    }
                }
                // GONE, not INVISIBLE, so a hidden ad takes no layout space.
                adViewVisibility = adVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlagsLocal & 0x1c20000L) != 0 && fragment != null) {
                modeAdapter = fragment.getGenderAdapter();
            }
            if ((dirtyFlagsLocal & 0x1c10000L) != 0 && fragment != null) {
                nationAdapter = fragment.getOriginAdapter();
            }
            if ((dirtyFlagsLocal & 0x1c00400L) != 0 && fragment != null) {
                difficultyAdapter = fragment.getDifficultyAdapter();
            }
        }

        String charmText = null;
        boolean decreaseStrengthEnabled = false;
        String nationText = null;
        String witText = null;
        boolean decreaseHealthEnabled = false;
        String familyName = null;
        boolean increaseCharmEnabled = false;
        String strengthText = null;
        String firstName = null;
        String goldText = null;
        int difficultyIndex = 0;
        boolean increaseStrengthEnabled = false;
        boolean decreaseCharmEnabled = false;
        int sizeIndex = 0;
        boolean increaseHealthEnabled = false;
        boolean increaseWitEnabled = false;
        int nationIndex = 0;
        int modeIndex = 0;
        String crewText = null;
        String healthText = null;
        boolean decreaseWitEnabled = false;
        String shipText = null;

        // 0x1ffffff covers bits 0 to 24. Every mask below includes the view model and full-rebind
        // bits, so a new view model re-reads every LiveData. updateLiveDataRegistration moves each
        // local id's observer onto the new instance, or drops it when the getter returns null.
        if ((dirtyFlagsLocal & 0x1ffffffL) != 0) {
            if ((dirtyFlagsLocal & 0x1800001L) != 0) {
                // Example: getWill holding 7 gives "7". A null view model, LiveData or value
                // unboxes to 0 and shows "0".
                LiveData<?> charm = viewModel != null ? viewModel.getWill() : null;
                updateLiveDataRegistration(0, charm);
                charmText = Integer.toString(ViewDataBinding.safeUnbox(charm != null ? (Integer) charm.getValue() : null));
            }
            if ((dirtyFlagsLocal & 0x1800002L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getAgilityUpEnabled() : null;
                updateLiveDataRegistration(1, enabled);
                // A null Boolean unboxes to false, so the button is disabled until a value
                // arrives.
                decreaseStrengthEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1800004L) != 0) {
                LiveData<?> text = viewModel != null ? viewModel.getOriginDescription() : null;
                updateLiveDataRegistration(2, text);
                // A null LiveData leaves the string null, and that null is what gets written to
                // the view.
                if (text != null) {
                    nationText = (String) text.getValue();
                }
            }
            if ((dirtyFlagsLocal & 0x1800008L) != 0) {
                LiveData<?> wit = viewModel != null ? viewModel.getBrawn() : null;
                updateLiveDataRegistration(3, wit);
                witText = Integer.toString(ViewDataBinding.safeUnbox(wit != null ? (Integer) wit.getValue() : null));
            }
            if ((dirtyFlagsLocal & 0x1800010L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getWitsUpEnabled() : null;
                updateLiveDataRegistration(4, enabled);
                decreaseHealthEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1800020L) != 0) {
                LiveData<?> text = viewModel != null ? viewModel.getShipName() : null;
                updateLiveDataRegistration(5, text);
                if (text != null) {
                    familyName = (String) text.getValue();
                }
            }
            if ((dirtyFlagsLocal & 0x1800040L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getWillDownEnabled() : null;
                updateLiveDataRegistration(6, enabled);
                increaseCharmEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1800080L) != 0) {
                LiveData<?> strength = viewModel != null ? viewModel.getAgility() : null;
                updateLiveDataRegistration(7, strength);
                strengthText = Integer.toString(ViewDataBinding.safeUnbox(strength != null ? (Integer) strength.getValue() : null));
            }
            if ((dirtyFlagsLocal & 0x1800100L) != 0) {
                LiveData<?> text = viewModel != null ? viewModel.getCaptainName() : null;
                updateLiveDataRegistration(8, text);
                if (text != null) {
                    firstName = (String) text.getValue();
                }
            }
            if ((dirtyFlagsLocal & 0x1800200L) != 0) {
                LiveData<?> text = viewModel != null ? viewModel.getDetails() : null;
                updateLiveDataRegistration(9, text);
                if (text != null) {
                    goldText = (String) text.getValue();
                }
            }
            // This mask also includes the fragment bit 0x400000. A fragment-only change re-sends
            // the adapter, and the real index has to be re-read to go with it instead of the
            // default 0. The other three index reads follow the same rule.
            if ((dirtyFlagsLocal & 0x1c00400L) != 0) {
                LiveData<?> index = viewModel != null ? viewModel.getDifficultyIndex() : null;
                updateLiveDataRegistration(10, index);
                difficultyIndex = ViewDataBinding.safeUnbox(index != null ? (Integer) index.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1800800L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getAgilityDownEnabled() : null;
                updateLiveDataRegistration(11, enabled);
                increaseStrengthEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1801000L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getWillUpEnabled() : null;
                updateLiveDataRegistration(12, enabled);
                decreaseCharmEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1c02000L) != 0) {
                LiveData<?> index = viewModel != null ? viewModel.getBackgroundIndex() : null;
                updateLiveDataRegistration(13, index);
                sizeIndex = ViewDataBinding.safeUnbox(index != null ? (Integer) index.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1804000L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getWitsDownEnabled() : null;
                updateLiveDataRegistration(14, enabled);
                increaseHealthEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1808000L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getBrawnDownEnabled() : null;
                updateLiveDataRegistration(15, enabled);
                increaseWitEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1c10000L) != 0) {
                LiveData<?> index = viewModel != null ? viewModel.getOriginIndex() : null;
                updateLiveDataRegistration(16, index);
                nationIndex = ViewDataBinding.safeUnbox(index != null ? (Integer) index.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1c20000L) != 0) {
                LiveData<?> index = viewModel != null ? viewModel.getGender() : null;
                updateLiveDataRegistration(17, index);
                modeIndex = ViewDataBinding.safeUnbox(index != null ? (Integer) index.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1840000L) != 0) {
                LiveData<?> text = viewModel != null ? viewModel.getPortrait() : null;
                updateLiveDataRegistration(18, text);
                if (text != null) {
                    crewText = (String) text.getValue();
                }
            }
            if ((dirtyFlagsLocal & 0x1880000L) != 0) {
                LiveData<?> health = viewModel != null ? viewModel.getWits() : null;
                updateLiveDataRegistration(19, health);
                healthText = Integer.toString(ViewDataBinding.safeUnbox(health != null ? (Integer) health.getValue() : null));
            }
            if ((dirtyFlagsLocal & 0x1900000L) != 0) {
                LiveData<?> enabled = viewModel != null ? viewModel.getBrawnUpEnabled() : null;
                updateLiveDataRegistration(20, enabled);
                decreaseWitEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x1a00000L) != 0) {
                LiveData<?> text = viewModel != null ? viewModel.getOrigin() : null;
                updateLiveDataRegistration(21, text);
                if (text != null) {
                    shipText = (String) text.getValue();
                }
            }
        }

        // Starts the apply phase. firstValueText shows getAgility. Its step buttons below use
        // getAgilityDownEnabled and getAgilityUpEnabled.
        if ((dirtyFlagsLocal & 0x1800080L) != 0) {
            BindingAdapters.setText(this.firstValueText, strengthText);
        }
        // Click listeners and text watchers are attached only on a full rebind, because they do
        // not depend on the fragment or the view model. They are found at click time through
        // this.mFragment.
        if ((dirtyFlagsLocal & 0x1000000L) != 0) {
            // Example trace: firstPreviousButton gets randomNameButtonClick (id 13), and
            // handleClick case 13 calls increaseStrength.
            this.firstPreviousButton.setOnClickListener(this.randomNameButtonClick);
            this.firstNextButton.setOnClickListener(this.shipNameButtonClick);
            this.secondPreviousButton.setOnClickListener(this.easyButtonClick);
            this.secondNextButton.setOnClickListener(this.normalButtonClick);
            this.thirdPreviousButton.setOnClickListener(this.hardButtonClick);
            this.thirdNextButton.setOnClickListener(this.sandboxButtonClick);
            this.fourthPreviousButton.setOnClickListener(this.smallButtonClick);
            this.fourthNextButton.setOnClickListener(this.largeButtonClick);
            this.firstActionButton.setOnClickListener(this.startButtonClick);
            this.firstIconButton.setOnClickListener(this.backButtonClick);
            this.secondActionButton.setOnClickListener(this.loadButtonClick);
            this.thirdActionButton.setOnClickListener(this.saveButtonClick);
            this.secondIconButton.setOnClickListener(this.randomFamilyNameButtonClick);
            // Text watchers go on capName and capShip once. They write through to getCaptainName
            // and getShipName.
            BindingAdapters.setTextWatcher(this.capName, null, null, null, firstNameListener);
            BindingAdapters.setTextWatcher(this.capShip, null, null, null, familyNameListener);
            this.actionButton1.setOnClickListener(this.actionButton1Click);
            this.actionButton2.setOnClickListener(this.actionButton2Click);
            this.actionButton3.setOnClickListener(this.actionButton3Click);
            this.actionButton4.setOnClickListener(this.actionButton4Click);
            this.actionButton5.setOnClickListener(this.actionButton5Click);
            this.actionButton6.setOnClickListener(this.actionButton6Click);
            this.actionButton7.setOnClickListener(this.actionButton7Click);
            this.actionButton8.setOnClickListener(this.actionButton8Click);
        }
        // Each value row pairs a previous and a next button. The previous button follows a
        // DownEnabled LiveData and the next button follows an UpEnabled one.
        if ((dirtyFlagsLocal & 0x1800800L) != 0) {
            this.firstPreviousButton.setEnabled(increaseStrengthEnabled);
        }
        if ((dirtyFlagsLocal & 0x1800002L) != 0) {
            this.firstNextButton.setEnabled(decreaseStrengthEnabled);
        }
        // The second row shows getWits, with WitsDown and WitsUp controlling its buttons.
        if ((dirtyFlagsLocal & 0x1880000L) != 0) {
            BindingAdapters.setText(this.secondValueText, healthText);
        }
        if ((dirtyFlagsLocal & 0x1804000L) != 0) {
            this.secondPreviousButton.setEnabled(increaseHealthEnabled);
        }
        if ((dirtyFlagsLocal & 0x1800010L) != 0) {
            this.secondNextButton.setEnabled(decreaseHealthEnabled);
        }
        // The third row shows getBrawn, with BrawnDown and BrawnUp controlling its buttons.
        if ((dirtyFlagsLocal & 0x1800008L) != 0) {
            BindingAdapters.setText(this.thirdValueText, witText);
        }
        if ((dirtyFlagsLocal & 0x1808000L) != 0) {
            this.thirdPreviousButton.setEnabled(increaseWitEnabled);
        }
        if ((dirtyFlagsLocal & 0x1900000L) != 0) {
            this.thirdNextButton.setEnabled(decreaseWitEnabled);
        }
        // The fourth row shows getWill, with WillDown and WillUp controlling its buttons.
        if ((dirtyFlagsLocal & 0x1800001L) != 0) {
            BindingAdapters.setText(this.fourthValueText, charmText);
        }
        if ((dirtyFlagsLocal & 0x1800040L) != 0) {
            this.fourthPreviousButton.setEnabled(increaseCharmEnabled);
        }
        if ((dirtyFlagsLocal & 0x1801000L) != 0) {
            this.fourthNextButton.setEnabled(decreaseCharmEnabled);
        }
        // Applies the fragment-derived values together. When the fragment is null, these nulls
        // detach the spinner listeners.
        if ((dirtyFlagsLocal & 0x1400000L) != 0) {
            this.ad.setVisibility(adViewVisibility);
            this.ruleNation.setOnItemSelectedListener(nationSelectedListener);
            this.spinnerDifficulty.setOnItemSelectedListener(difficultySelectedListener);
            this.spinnerMode.setOnItemSelectedListener(modeSelectedListener);
            this.spinnerSize.setOnItemSelectedListener(sizeSelectedListener);
        }
        // Pushes the view model names into the edit fields. User edits flow back through the two
        // InverseBindingListeners.
        if ((dirtyFlagsLocal & 0x1800100L) != 0) {
            BindingAdapters.setText(this.capName, firstName);
        }
        if ((dirtyFlagsLocal & 0x1800020L) != 0) {
            BindingAdapters.setText(this.capShip, familyName);
        }
        // Adapter and selection are always passed as a pair. ruleNation uses the origin pair,
        // spinnerDifficulty the difficulty pair, spinnerMode the gender pair, and spinnerSize the
        // background pair.
        if ((dirtyFlagsLocal & 0x1c10000L) != 0) {
            BindingAdapters.setSpinnerAdapter(this.ruleNation, nationIndex, nationAdapter);
        }
        if ((dirtyFlagsLocal & 0x1c00400L) != 0) {
            BindingAdapters.setSpinnerAdapter(this.spinnerDifficulty, difficultyIndex, difficultyAdapter);
        }
        if ((dirtyFlagsLocal & 0x1c20000L) != 0) {
            BindingAdapters.setSpinnerAdapter(this.spinnerMode, modeIndex, modeAdapter);
        }
        if ((dirtyFlagsLocal & 0x1c02000L) != 0) {
            BindingAdapters.setSpinnerAdapter(this.spinnerSize, sizeIndex, sizeAdapter);
        }
        // The four info texts come from getOriginDescription, getDetails, getPortrait and
        // getOrigin, in that order.
        if ((dirtyFlagsLocal & 0x1800004L) != 0) {
            BindingAdapters.setText(this.firstInfoText, nationText);
        }
        if ((dirtyFlagsLocal & 0x1800200L) != 0) {
            BindingAdapters.setText(this.secondInfoText, goldText);
        }
        if ((dirtyFlagsLocal & 0x1840000L) != 0) {
            BindingAdapters.setText(this.thirdInfoText, crewText);
        }
        if ((dirtyFlagsLocal & 0x1a00000L) != 0) {
            BindingAdapters.setText(this.fourthInfoText, shipText);
        }
    }

    /**
     * Receives the id baked into each ClickListener and calls one fragment method. mFragment is
     * read at click time, and when it is null the click is ignored. Ids 1 to 21 each have a case,
     * and any other id falls to the default branch and does nothing. Example: tapping
     * actionButton3 sends id 10, which calls nextBeard.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            // Ids 8 to 11 come from actionButton1 to actionButton4.
            case 8: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.nextHairstyle();
                }
                break;
            }
            case 9: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.nextEyes();
                }
                break;
            }
            case 10: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.nextBeard();
                }
                break;
            }
            // Id 17 comes from firstNextButton, through shipNameButtonClick.
            case 17: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.decreaseStrength();
                }
                break;
            }
            // Id 1 comes from secondActionButton, through loadButtonClick.
            case 1: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.createDefaultCharacter();
                }
                break;
            }
            case 13: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.increaseStrength();
                }
                break;
            }
            case 14: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.increaseWit();
                }
                break;
            }
            // Id 2 comes from thirdActionButton, through saveButtonClick.
            case 2: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.startGameWithPrompt();
                }
                break;
            }
            case 11: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.cycleAppearanceBack();
                }
                break;
            }
            // Id 7 comes from firstIconButton, through backButtonClick.
            case 7: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.selectNextItem();
                }
                break;
            }
            // Id 12 comes from secondIconButton, through randomFamilyNameButtonClick.
            case 12: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.startGameWithoutPrompt();
                }
                break;
            }
            // Ids 3 to 6 come from actionButton5 to actionButton8.
            case 3: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.previousHairstyle();
                }
                break;
            }
            case 6: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.cycleAppearance();
                }
                break;
            }
            case 4: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.previousEyes();
                }
                break;
            }
            // Ids 13 to 16 are the previous buttons of the four value rows. Their hard, small and
            // easy listener names do not reflect these actions.
            case 15: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.increaseCharm();
                }
                break;
            }
            // Ids 17 to 20 are the next buttons of the four value rows.
            case 19: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.decreaseCharm();
                }
                break;
            }
            case 20: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.decreaseHealth();
                }
                break;
            }
            case 18: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.decreaseWit();
                }
                break;
            }
            case 16: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.increaseHealth();
                }
                break;
            }
            case 5: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.previousBeard();
                }
                break;
            }
            // Id 21 comes from firstActionButton, through startButtonClick.
            case 21: {
                NewGameFragment fragment = this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.openSettings();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Assigns the full-rebind bit rather than OR-ing it in. Every mask in executeBindings contains
     * 0x1000000, so the next pass recomputes and rewrites everything, and any other pending bits
     * are covered anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after any bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The field is stored before the bit is set, so the pass triggered here reads the new
     * fragment. Bit 0x400000 refreshes adapters, spinner listeners and ad visibility. Click
     * handlers need no rebind because they read mFragment at click time.
     */
    @Override
    public void setFragment(NewGameFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x800000 is in every LiveData mask and in the adapter mask, so all observed values are
     * re-read and re-registered against the new view model. The listener and ad block is not
     * rerun. The name watchers pick up the new view model on their next edit.
     */
    @Override
    public void setViewModel(CharacterCreationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
