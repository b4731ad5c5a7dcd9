/*
 * Binds the settings screen. It locates the layout's views, observes seven LiveData values from
 * the settings view model and pushes them into checkboxes, a seek bar and a spinner, and sends
 * user input back to the settings fragment. All pending work lives in one dirty-bit mask: LiveData
 * callbacks and the two variable setters set bits, requestRebind schedules executeBindings, and
 * executeBindings snapshots and clears the mask and then refreshes only the views whose bits were
 * set. Checkbox and button events arrive through numbered listener objects and are dispatched by
 * id in onCheckedChanged2 and handleClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.ui.loadgame.SettingsViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.SettingsFragment;

public class SettingsFragmentBindingImpl extends app.ui.binding.SettingsFragmentBinding implements app.ui.listener.ClickListener.ClickTarget, app.ui.listener.CheckedChangeListener.ToggleTarget {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two top-bar image ids to slots 9 and 10 of the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout mboundView0;
    public final CheckBox mboundView1;
    public final Button mboundView8;
    /**
     * Created with id 6 and attached to mboundView8 only on a full rebind.
     */
    public final View.OnClickListener mCallback9;
    /**
     * Each check listener carries an id from 1 to 5, and onCheckedChanged2 switches on that id to
     * pick the fragment setter. All five are built once in the constructor.
     */
    public final CompoundButton.OnCheckedChangeListener checkListenerTwo;
    public final CompoundButton.OnCheckedChangeListener checkListenerThree;
    public final CompoundButton.OnCheckedChangeListener checkListenerFour;
    public final CompoundButton.OnCheckedChangeListener checkListenerOne;
    public final CompoundButton.OnCheckedChangeListener checkListenerFive;
    /**
     * Dirty bits: 0x1 to 0x40 stand for LiveData slots 0 to 6 (bit = 1 << slot), 0x80 for the
     * fragment, 0x100 for the view model, and 0x200 for a full invalidate. The field starts with
     * every bit set, and the constructor replaces that with 0x200 through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        SparseIntArray sSparseIntArray = new SparseIntArray();
        sViewsWithIds = sSparseIntArray;
        sSparseIntArray.put(R.id.image_top_bar, 9);
        sSparseIntArray.put(R.id.image_selralix_logo, 10);
    }

    public SettingsFragmentBindingImpl(DataBindingComponent component, View root) {
        // Eleven slots: indices 0 to 8 hold the bound views, and 9 and 10 hold the two images
        // registered in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x200 alone is enough: every mask tested in
            // executeBindings includes it. The next pass therefore rereads all data and reattaches
            // every listener.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    private SettingsFragmentBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // localFieldCount 7 reserves observer slots 0 to 6 for updateLiveDataRegistration. The
        // remaining arguments pass the mapped views to SettingsFragmentBinding in its parameter
        // order.
        super(component, root, 7, (CheckBox) objects[5], (CheckBox) objects[3], (SeekBar) objects[6], (CheckBox) objects[7], (Spinner) objects[1], (CheckBox) objects[4], (ImageView) objects[10], (ImageView) objects[9]);

        CheckBox checkBox0 = (CheckBox) objects[5];
        checkBox0.setTag(null);

        CheckBox checkBox1 = (CheckBox) objects[3];
        checkBox1.setTag(null);

        SeekBar seekBar0 = (SeekBar) objects[6];
        seekBar0.setTag(null);

        CheckBox checkBox2 = (CheckBox) objects[7];
        checkBox2.setTag(null);

        Spinner spinner0 = (Spinner) objects[1];
        spinner0.setTag(null);

        CheckBox checkBox3 = (CheckBox) objects[4];
        checkBox3.setTag(null);

        ConstraintLayout layout0 = (ConstraintLayout) objects[0];
        mboundView0 = layout0;
        layout0.setTag(null);

        CheckBox checkBox4 = (CheckBox) objects[2];
        mboundView1 = checkBox4;
        checkBox4.setTag(null);

        Button button0 = (Button) objects[8];
        mboundView8 = button0;
        button0.setTag(null);

        // Stores this binding on the root under the library's dataBinding tag id, where
        // DataBindingUtil.getBinding looks it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback9 = new ClickListener(this, 6);
        checkListenerFour = new CheckedChangeListener(this, 4);
        checkListenerThree = new CheckedChangeListener(this, 3);
        checkListenerOne = new CheckedChangeListener(this, 1);
        checkListenerFive = new CheckedChangeListener(this, 5);
        checkListenerTwo = new CheckedChangeListener(this, 2);
        // Marks a full rebind, so the first executeBindings fetches every value and attaches the
        // listeners created just above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set. There are no included bindings whose pending state
            // would also need checking.
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // auto-save, 1 difficulty, 2 coins, 3 hints, 4 tutorial, 5 vibration, 6 notifications.
        // Unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged0(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged1(fieldId);
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged2(fieldId);
            }
            case 3: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged3(fieldId);
            }
            case 4: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged4(fieldId);
            }
            case 5: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged5(fieldId);
            }
            case 6: {
                MutableLiveData liveData = (MutableLiveData) object;
                return onLiveDataChanged6(fieldId);
            }
            default:
                return false;
        }
    }

    public final boolean onLiveDataChanged0(int fieldId) {
        // Only fieldId 0 marks the slot dirty, here 0x1, and returning true lets the library
        // schedule a rebind. The other six handlers do the same for bits 0x2 to 0x40.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    public final boolean onLiveDataChanged1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    public final boolean onLiveDataChanged2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }

        return false;
    }

    public final boolean onLiveDataChanged3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }

        return false;
    }

    public final boolean onLiveDataChanged4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }

        return false;
    }

    public final boolean onLiveDataChanged5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }

        return false;
    }

    public final boolean onLiveDataChanged6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void setSettingsFragment(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
        // Bit 0x80 makes the next pass refetch the seek bar and spinner listeners and the
        // frequency adapter, all of which come from the fragment.
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies property observers and then schedules executeBindings, so several setter calls
        // before the pass collapse into one pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSettingsViewModel(SettingsViewModel viewModel) {
        settingsViewModel = viewModel;
        synchronized (this) {
            // Bit 0x100 is in every LiveData mask, so a new view model re-registers all seven
            // slots and rereads their values.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        AdapterView.OnItemSelectedListener onItemSelectedListener;
        LiveData coins;
        int coinsValue;
        LiveData autoSaveEnabled;
        boolean autoSaveTrue;
        LiveData hintsEnabled;
        boolean hintsTrue;
        LiveData difficulty;
        int difficultyValue;
        LiveData vibrationEnabled;
        boolean vibrationTrue;
        LiveData notificationsEnabled;
        boolean notificationsTrue;
        ArrayAdapter frequencyAdapter;
        SettingsViewModel settingsViewModel;
        boolean tutorialEnabledTrue;
        SeekBar.OnSeekBarChangeListener seekBarChangeListener;
        LiveData tutorialEnabled;
        SettingsFragment settings;

        synchronized (this) {
            // The mask is copied and cleared under the lock. A change that arrives while views are
            // being updated therefore sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        settings = this.settingsFragment;
        settingsViewModel = this.settingsViewModel;
        // These are the fallback values when a source is missing. Views whose bits are clear are
        // never touched, so the fallbacks only reach views being refreshed.
        seekBarChangeListener = null;
        coinsValue = 0;
        autoSaveTrue = false;
        hintsTrue = false;
        difficultyValue = 0;
        vibrationTrue = false;
        notificationsTrue = false;
        frequencyAdapter = null;
        tutorialEnabledTrue = false;
        onItemSelectedListener = null;

        // The adapter is needed whenever the spinner selection is reapplied (mask 0x382), but the
        // listeners only when the fragment changes or on a full rebind (0x280). For example, after
        // setSettingsViewModel alone the flags are 0x100: the adapter is refetched and the
        // listeners are not.
        if ((dirtyFlags & 0x382L) != 0) {
            if ((dirtyFlags & 0x280L) != 0) {
                if (settings != null) {
                    onItemSelectedListener = settings.getItemSelectedListener();
                    seekBarChangeListener = settings.getSeekBarListener();
                }
            }
            if (settings != null) {
                frequencyAdapter = settings.getSaveFrequencyAdapter();
            }
        }

        // 0x3FF covers every bit, so this block runs on any change. Each inner test pairs one
        // LiveData bit with 0x300, so it also runs when the view model is replaced or everything
        // is invalidated.
        if ((dirtyFlags & 0x3FF) != 0) {
            if ((dirtyFlags & 0x301) != 0) {
                // With no view model the LiveData is null. Registering null leaves slot 0
                // unobserved, and safeUnbox turns the missing value into false.
                autoSaveEnabled = settingsViewModel != null ? settingsViewModel.getAutoSaveEnabled() : null;
                updateLiveDataRegistration(0, autoSaveEnabled);
                autoSaveTrue = ViewDataBinding.safeUnbox(autoSaveEnabled != null ? (Boolean) autoSaveEnabled.getValue() : null);
            }

            if ((dirtyFlags & 0x382) != 0) {
                difficulty = settingsViewModel != null ? settingsViewModel.getDifficultyOrdinal() : null;
                updateLiveDataRegistration(1, difficulty);
                // safeUnbox maps a null Integer to 0, so the spinner falls back to position 0.
                difficultyValue = ViewDataBinding.safeUnbox(difficulty != null ? (Integer) difficulty.getValue() : null);
            }

            if ((dirtyFlags & 0x304) != 0) {
                coins = settingsViewModel != null ? settingsViewModel.getCoins() : null;
                updateLiveDataRegistration(2, coins);
                coinsValue = ViewDataBinding.safeUnbox(coins != null ? (Integer) coins.getValue() : null);
            }

            if ((dirtyFlags & 0x308) != 0) {
                hintsEnabled = settingsViewModel != null ? settingsViewModel.getHintsEnabled() : null;
                updateLiveDataRegistration(3, hintsEnabled);
                hintsTrue = ViewDataBinding.safeUnbox(hintsEnabled != null ? (Boolean) hintsEnabled.getValue() : null);
            }

            if ((dirtyFlags & 0x310) != 0) {
                tutorialEnabled = settingsViewModel != null ? settingsViewModel.getTutorialEnabled() : null;
                updateLiveDataRegistration(4, tutorialEnabled);
                tutorialEnabledTrue = ViewDataBinding.safeUnbox(tutorialEnabled != null ? (Boolean) tutorialEnabled.getValue() : null);
            }

            if ((dirtyFlags & 0x320) != 0) {
                vibrationEnabled = settingsViewModel != null ? settingsViewModel.getVibrationEnabled() : null;
                updateLiveDataRegistration(5, vibrationEnabled);
                vibrationTrue = ViewDataBinding.safeUnbox(vibrationEnabled != null ? (Boolean) vibrationEnabled.getValue() : null);
            }

            if ((dirtyFlags & 0x340) != 0) {
                notificationsEnabled = settingsViewModel != null ? settingsViewModel.getNotificationsEnabled() : null;
                updateLiveDataRegistration(6, notificationsEnabled);
                notificationsTrue = ViewDataBinding.safeUnbox(notificationsEnabled != null ? (Boolean) notificationsEnabled.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x310) != 0) {
            CompoundButtonBindingAdapter.setChecked(firstCheckBox, tutorialEnabledTrue);
        }

        // Listeners are attached only when bit 0x200 is set, the bit invalidateAll sets. A new
        // fragment does not reattach them, but they read the current fragment when an event fires.
        if ((dirtyFlags & 0x200) != 0) {
            CompoundButtonBindingAdapter.setListeners(firstCheckBox, checkListenerFour, null);

            CompoundButtonBindingAdapter.setListeners(secondCheckBox, checkListenerTwo, null);

            CompoundButtonBindingAdapter.setListeners(thirdCheckBox, checkListenerFive, null);

            CompoundButtonBindingAdapter.setListeners(fourthCheckBox, checkListenerThree, null);

            CompoundButtonBindingAdapter.setListeners(mboundView1, checkListenerOne, null);

            mboundView8.setOnClickListener(mCallback9);
        }

        if ((dirtyFlags & 0x320) != 0) {
            CompoundButtonBindingAdapter.setChecked(secondCheckBox, vibrationTrue);
        }

        if ((dirtyFlags & 0x280) != 0) {
            // A null fragment yields null listeners, which replaces any seek bar or spinner
            // listener set before.
            volumeBar.setOnSeekBarChangeListener(seekBarChangeListener);
            languageSpinner.setOnItemSelectedListener(onItemSelectedListener);
        }

        if ((dirtyFlags & 0x304) != 0) {
            SeekBar seekBar = volumeBar;
            // only touch the progress when it actually changed
            if (coinsValue != seekBar.getProgress()) {
                seekBar.setProgress(coinsValue);
            }
        }

        if ((dirtyFlags & 0x301) != 0) {
            CompoundButtonBindingAdapter.setChecked(thirdCheckBox, autoSaveTrue);
        }

        if ((dirtyFlags & 0x382) != 0) {
            // The adapter is passed along with the position so the spinner gets its adapter and
            // selection together. That is why the adapter is refetched under the same 0x382 mask.
            AdapterViewBindingAdapter.setSelectedItemPosition(languageSpinner, difficultyValue, frequencyAdapter);
        }

        if ((dirtyFlags & 0x308) != 0) {
            CompoundButtonBindingAdapter.setChecked(fourthCheckBox, hintsTrue);
        }

        if ((dirtyFlags & 0x340) != 0) {
            CompoundButtonBindingAdapter.setChecked(mboundView1, notificationsTrue);
        }
    }

    @Override
    public final void handleClick(int targetId, View view) {
        SettingsFragment settingsFragment;
        // targetId is not inspected because mCallback9 is the only click listener this class
        // creates. With no fragment the click is dropped.
        settingsFragment = this.settingsFragment;
        boolean delegateBit = settingsFragment != null;
        if (delegateBit) {
            settingsFragment.resetSettings();
        }
    }

    @Override
    public final void onCheckedChanged2(int targetId, CompoundButton button, boolean checked) {
        SettingsFragment settingsFragment;
        boolean delegateBit;
        // Each case reads the fragment at event time. Toggles made before setSettingsFragment, or
        // while the fragment is null, are dropped, and ids outside 1 to 5 do nothing.
        switch (targetId) {
            case 1:
                settingsFragment = this.settingsFragment;
                delegateBit = settingsFragment != null;
                if (delegateBit) {
                    settingsFragment.setAutoSave(checked);
                    return;
                }
                break;
            case 2:
                settingsFragment = this.settingsFragment;
                delegateBit = settingsFragment != null;
                if (delegateBit) {
                    settingsFragment.setMusicEnabled(checked);
                    return;
                }
                break;
            case 3:
                settingsFragment = this.settingsFragment;
                delegateBit = settingsFragment != null;
                if (delegateBit) {
                    settingsFragment.setTutorialEnabled(checked);
                    return;
                }
                break;
            case 4:
                settingsFragment = this.settingsFragment;
                delegateBit = settingsFragment != null;
                if (delegateBit) {
                    settingsFragment.setVibrationEnabled(checked);
                    return;
                }
                break;
            case 5:
                settingsFragment = this.settingsFragment;
                delegateBit = settingsFragment != null;
                if (delegateBit) {
                    settingsFragment.setSoundEnabled(checked);
                    return;
                }
                break;
        }
    }

}
