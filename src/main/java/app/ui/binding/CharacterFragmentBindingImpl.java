/*
 * Connects the character screen's views to a StatusViewModel and a CharacterFragment. Static
 * tables give each layout view a slot number. The constructor takes the views from those slots,
 * hands the shared ones to the superclass and keeps the equipment, button and skill views in
 * arrays. It also attaches click listeners that call the fragment only once one has been set. Each
 * executeBindings pass registers the view model's 81 LiveData values as observed fields and, when
 * the single dirty bit is set, copies every value into its view. It then binds the included header
 * and footer. Setting the view model or fragment, invalidating, or any observed change sets that
 * bit and asks for another pass.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.screens.status.StatusViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.CharacterFragment;

/**
 * The character screen's binding (fragment_character): the person's texts, rank and wear icons,
 * the eight equipment slots and the sixteen skill rows follow the StatusViewModel's values; the
 * slots, wear label, skill buttons and screen buttons call the CharacterFragment. Views are found
 * by id, since the skill buttons' tags carry the skill keys the fragment reads.
 */
public class CharacterFragmentBindingImpl extends CharacterFragmentBinding {

    // Slots: 0 root, 1 header, 2 footer, 3 to 75 the views by id.
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(76);
    /**
     * Maps each view id to its slot in the bindings array. The constructor's index arithmetic
     * depends on these numbers: 11 to 18 for equipment, 23 to 27 for buttons, and runs of three
     * from 28 for skills.
     */
    public static final SparseIntArray sViewsWithIds;
    // 1 while some value or variable changed and the views are not updated yet
    public long mDirtyFlags = -1L;
    // views: the equipment slots, the five screen buttons and per skill ("blades", "sailing", "shooting", "stealth", "athletics", "bashing", "intimidation", "unarmed", "bargaining", "leadership", "performance", "persuasion", "learning", "gaming", "perception", "survival") its
    // rating, lock (decrease) and plus (increase)
    private final View[] slotViews = new View[8];
    /**
     * The order is inventory, factions, social, log, achievements, matching slots 23 to 27 and the
     * listeners set in the constructor.
     */
    private final View[] buttonViews = new View[5];
    /**
     * Index i in the three skill arrays is the skill's place in the list above, so 0 is blades and
     * 15 is survival.
     */
    private final TextView[] skillRatings = new TextView[16];
    private final View[] skillLocks = new View[16];
    private final View[] skillPluses = new View[16];

    static {
        // The root view, slot 0, includes panel_header in slot 1 and panel_footer in slot 2; the
        // constructor passes these as the two included bindings.
        sIncludes.setIncludes(
            0,
            new String[] {"panel_header", "panel_footer"},
            new int[] {1, 2},
            new int[] {R.layout.panel_header, R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 hold the portrait, the texts, the rank icon and the wear label, which the
        // constructor passes to the superclass.
        sViewsWithIds.put(R.id.status_portrait, 3);
        sViewsWithIds.put(R.id.status_name, 4);
        sViewsWithIds.put(R.id.status_description, 5);
        sViewsWithIds.put(R.id.status_wealth, 6);
        sViewsWithIds.put(R.id.status_reputation, 7);
        sViewsWithIds.put(R.id.status_rank, 8);
        sViewsWithIds.put(R.id.status_prestige, 9);
        sViewsWithIds.put(R.id.status_wear_label, 10);
        // Slots 11 to 18 are the equipment slots, in the same order as slotViews and as the image
        // values 9 to 16.
        sViewsWithIds.put(R.id.StatusHead, 11);
        sViewsWithIds.put(R.id.StatusBody, 12);
        sViewsWithIds.put(R.id.StatusMainHand, 13);
        sViewsWithIds.put(R.id.StatusOffHand, 14);
        sViewsWithIds.put(R.id.StatusAccessory0, 15);
        sViewsWithIds.put(R.id.StatusAccessory1, 16);
        sViewsWithIds.put(R.id.StatusAccessory2, 17);
        sViewsWithIds.put(R.id.StatusAccessory3, 18);
        sViewsWithIds.put(R.id.status_divider, 19);
        sViewsWithIds.put(R.id.status_wear_icon, 20);
        sViewsWithIds.put(R.id.status_wear_effect, 21);
        sViewsWithIds.put(R.id.status_traits, 22);
        // Slots 23 to 27 become buttonViews 0 to 4.
        sViewsWithIds.put(R.id.status_btn_inventory, 23);
        sViewsWithIds.put(R.id.status_btn_factions, 24);
        sViewsWithIds.put(R.id.status_btn_social, 25);
        sViewsWithIds.put(R.id.status_btn_log, 26);
        sViewsWithIds.put(R.id.status_btn_achievements, 27);
        // Each skill takes three consecutive slots, rating then lock then plus, starting at 28;
        // the last, survival, ends at 75, which is why 76 slots are allocated.
        sViewsWithIds.put(R.id.status_skill_blades_rating, 28);
        sViewsWithIds.put(R.id.status_skill_blades_lock, 29);
        sViewsWithIds.put(R.id.status_skill_blades_plus, 30);
        sViewsWithIds.put(R.id.status_skill_sailing_rating, 31);
        sViewsWithIds.put(R.id.status_skill_sailing_lock, 32);
        sViewsWithIds.put(R.id.status_skill_sailing_plus, 33);
        sViewsWithIds.put(R.id.status_skill_shooting_rating, 34);
        sViewsWithIds.put(R.id.status_skill_shooting_lock, 35);
        sViewsWithIds.put(R.id.status_skill_shooting_plus, 36);
        sViewsWithIds.put(R.id.status_skill_stealth_rating, 37);
        sViewsWithIds.put(R.id.status_skill_stealth_lock, 38);
        sViewsWithIds.put(R.id.status_skill_stealth_plus, 39);
        sViewsWithIds.put(R.id.status_skill_athletics_rating, 40);
        sViewsWithIds.put(R.id.status_skill_athletics_lock, 41);
        sViewsWithIds.put(R.id.status_skill_athletics_plus, 42);
        sViewsWithIds.put(R.id.status_skill_bashing_rating, 43);
        sViewsWithIds.put(R.id.status_skill_bashing_lock, 44);
        sViewsWithIds.put(R.id.status_skill_bashing_plus, 45);
        sViewsWithIds.put(R.id.status_skill_intimidation_rating, 46);
        sViewsWithIds.put(R.id.status_skill_intimidation_lock, 47);
        sViewsWithIds.put(R.id.status_skill_intimidation_plus, 48);
        sViewsWithIds.put(R.id.status_skill_unarmed_rating, 49);
        sViewsWithIds.put(R.id.status_skill_unarmed_lock, 50);
        sViewsWithIds.put(R.id.status_skill_unarmed_plus, 51);
        sViewsWithIds.put(R.id.status_skill_bargaining_rating, 52);
        sViewsWithIds.put(R.id.status_skill_bargaining_lock, 53);
        sViewsWithIds.put(R.id.status_skill_bargaining_plus, 54);
        sViewsWithIds.put(R.id.status_skill_leadership_rating, 55);
        sViewsWithIds.put(R.id.status_skill_leadership_lock, 56);
        sViewsWithIds.put(R.id.status_skill_leadership_plus, 57);
        sViewsWithIds.put(R.id.status_skill_performance_rating, 58);
        sViewsWithIds.put(R.id.status_skill_performance_lock, 59);
        sViewsWithIds.put(R.id.status_skill_performance_plus, 60);
        sViewsWithIds.put(R.id.status_skill_persuasion_rating, 61);
        sViewsWithIds.put(R.id.status_skill_persuasion_lock, 62);
        sViewsWithIds.put(R.id.status_skill_persuasion_plus, 63);
        sViewsWithIds.put(R.id.status_skill_learning_rating, 64);
        sViewsWithIds.put(R.id.status_skill_learning_lock, 65);
        sViewsWithIds.put(R.id.status_skill_learning_plus, 66);
        sViewsWithIds.put(R.id.status_skill_gaming_rating, 67);
        sViewsWithIds.put(R.id.status_skill_gaming_lock, 68);
        sViewsWithIds.put(R.id.status_skill_gaming_plus, 69);
        sViewsWithIds.put(R.id.status_skill_perception_rating, 70);
        sViewsWithIds.put(R.id.status_skill_perception_lock, 71);
        sViewsWithIds.put(R.id.status_skill_perception_plus, 72);
        sViewsWithIds.put(R.id.status_skill_survival_rating, 73);
        sViewsWithIds.put(R.id.status_skill_survival_lock, 74);
        sViewsWithIds.put(R.id.status_skill_survival_plus, 75);
    }

    public CharacterFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 76-entry array from the inflated root, using the include table and
        // the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 76, sIncludes, sViewsWithIds));
    }

    // bindings holds the views and included bindings mapped from the layout; the superclass slots
    // with no view in this layout stay null.
    private CharacterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field per observed view model value
        super(bindingComponent, root, 81
            , null
            , null
            , null
            , (ImageView) bindings[8]
            , null
            , (View) bindings[19]
            , null
            , null
            , (ImageView) bindings[20]
            , null
            , null
            , null
            , null
            , (ImageView) bindings[3]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (PlayerItemBinding) bindings[2]
            , null
            , (ControlPanelBaseBinding) bindings[1]
            , null
            , null
            , null
            , null
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (TextView) bindings[6]
            , null
            , null
            , null
            , null
            , null
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[21]
            , (RecyclerView) bindings[22]
        );
        // A click on any equipment slot passes the clicked view to the fragment. Clicks that
        // happen before setFragment do nothing.
        for (int i = 0; i < 8; i++) {
            this.slotViews[i] = (View) bindings[11 + i];
            this.slotViews[i].setOnClickListener(v -> {
                if (fragment != null) fragment.showSlotPopup(v);
            });
        }
        // Slots 23 to 27 become buttons 0 to 4, so each listener below is tied to one fixed
        // button.
        for (int i = 0; i < 5; i++) {
            this.buttonViews[i] = (View) bindings[23 + i];
        }
        this.buttonViews[0].setOnClickListener(v -> {
            if (fragment != null) fragment.showInventoryPopup(v);
        });
        this.buttonViews[1].setOnClickListener(v -> {
            if (fragment != null) fragment.openFactions();
        });
        this.buttonViews[2].setOnClickListener(v -> {
            if (fragment != null) fragment.openSocial();
        });
        this.buttonViews[3].setOnClickListener(v -> {
            if (fragment != null) fragment.openGroupsLog();
        });
        this.buttonViews[4].setOnClickListener(v -> {
            if (fragment != null) fragment.openAchievements();
        });
        // statusText shows the wear label value (index 6), and a tap on it cycles the fragment's
        // mode.
        this.statusText.setOnClickListener(v -> {
            if (fragment != null) fragment.cycleMode();
        });
        // Skill i takes its rating from slot 28 + 3i, its lock from 29 + 3i and its plus from 30 +
        // 3i. For shooting, i = 2, that gives slots 34, 35 and 36, which matches the id table.
        for (int i = 0; i < 16; i++) {
            this.skillRatings[i] = (TextView) bindings[28 + 3 * i];
            this.skillLocks[i] = (View) bindings[28 + 3 * i + 1];
            this.skillPluses[i] = (View) bindings[28 + 3 * i + 2];
            // The clicked view itself is passed, so the fragment can tell which skill's button was
            // pressed.
            this.skillLocks[i].setOnClickListener(v -> {
                if (fragment != null) fragment.decreaseSkill(v);
            });
            this.skillPluses[i].setOnClickListener(v -> {
                if (fragment != null) fragment.increaseSkill(v);
            });
        }
        // Tagging the root lets this binding be found again from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This sets the dirty bit on this binding and the includes, so the first pass fills every
        // view even before any value changes.
        invalidateAll();
    }

    // The observed values, in local field order
    private static LiveData<?>[] observedValues(StatusViewModel viewModel) {
        // Seventeen single values come first, then four per skill (label, hint, visibility, lock)
        // for 16 skills: 17 + 64 = 81. This matches the 81 local fields given to the superclass
        // and the registration loop.
        return new LiveData<?>[] {
            viewModel.getNameText(), viewModel.getDescriptionText(), viewModel.getWealthText(), viewModel.getReputationText(),
            viewModel.getRankIcon(), viewModel.getPrestigeText(), viewModel.getWearLabel(), viewModel.getStatusIcon(),
            viewModel.getWearEffectText(), viewModel.getHeadImage(), viewModel.getBodyImage(), viewModel.getHandMainImage(),
            viewModel.getHandOffImage(), viewModel.getAccessory0Image(), viewModel.getAccessory1Image(), viewModel.getAccessory2Image(),
            viewModel.getAccessory3Image(), viewModel.getBladesLabel(), viewModel.getBladesHint(), viewModel.getBladesVisibility(),
            viewModel.getBladesLock(), viewModel.getSailingLabel(), viewModel.getSailingHint(), viewModel.getSailingVisibility(),
            viewModel.getSailingLock(), viewModel.getShootingLabel(), viewModel.getShootingHint(), viewModel.getShootingVisibility(),
            viewModel.getShootingLock(), viewModel.getStealthLabel(), viewModel.getStealthHint(), viewModel.getStealthVisibility(),
            viewModel.getStealthLock(), viewModel.getAthleticsLabel(), viewModel.getAthleticsHint(), viewModel.getAthleticsVisibility(),
            viewModel.getAthleticsLock(), viewModel.getBashingLabel(), viewModel.getBashingHint(), viewModel.getBashingVisibility(),
            viewModel.getBashingLock(), viewModel.getIntimidationLabel(), viewModel.getIntimidationHint(), viewModel.getIntimidationVisibility(),
            viewModel.getIntimidationLock(), viewModel.getUnarmedLabel(), viewModel.getUnarmedHint(), viewModel.getUnarmedVisibility(),
            viewModel.getUnarmedLock(), viewModel.getBargainingLabel(), viewModel.getBargainingHint(), viewModel.getBargainingVisibility(),
            viewModel.getBargainingLock(), viewModel.getLeadershipLabel(), viewModel.getLeadershipHint(), viewModel.getLeadershipVisibility(),
            viewModel.getLeadershipLock(), viewModel.getPerformanceLabel(), viewModel.getPerformanceHint(), viewModel.getPerformanceVisibility(),
            viewModel.getPerformanceLock(), viewModel.getPersuasionLabel(), viewModel.getPersuasionHint(), viewModel.getPersuasionVisibility(),
            viewModel.getPersuasionLock(), viewModel.getLearningLabel(), viewModel.getLearningHint(), viewModel.getLearningVisibility(),
            viewModel.getLearningLock(), viewModel.getGamingLabel(), viewModel.getGamingHint(), viewModel.getGamingVisibility(),
            viewModel.getGamingLock(), viewModel.getPerceptionLabel(), viewModel.getPerceptionHint(), viewModel.getPerceptionVisibility(),
            viewModel.getPerceptionLock(), viewModel.getSurvivalLabel(), viewModel.getSurvivalHint(), viewModel.getSurvivalVisibility(),
            viewModel.getSurvivalLock()
        };
    }

    private static Object valueOf(LiveData<?>[] values, int i) {
        // Returns null when there is no view model, or when a LiveData has no value yet.
        return values == null ? null : values[i].getValue();
    }

    private static void setImageResource(ImageView view, Object resId) {
        // A null image id leaves the previous image in place, while a null text does clear its
        // text view.
        if (resId != null) view.setImageResource((Integer) resId);
    }

    private static void setImageBitmap(View view, Object bitmap) {
        // The slot views are cast to ImageView here, so every equipment slot in the layout must be
        // an ImageView.
        if (bitmap != null) ((ImageView) view).setImageBitmap((Bitmap) bitmap);
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets the bit again and causes another pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CharacterFragment fragment = this.fragment;
        StatusViewModel viewModel = this.viewModel;
        // The LiveData objects are fetched again on every pass, so a new view model's values are
        // picked up at the next pass.
        LiveData<?>[] values = viewModel != null ? observedValues(viewModel) : null;
        // Local field i observes observedValues entry i. With no view model, every field gets
        // null, which drops its previous registration.
        for (int i = 0; i < 81; i++) {
            updateLiveDataRegistration(i, values != null ? values[i] : null);
        }
        // Registration runs on every pass, but views are written only when something marked the
        // binding dirty.
        if (dirtyFlags != 0L) {
            // setText receives null when there is no view model or the value is not set yet, which
            // empties the text.
            this.nameText.setText((CharSequence) valueOf(values, 0));
            this.descriptionText.setText((CharSequence) valueOf(values, 1));
            this.goldText.setText((CharSequence) valueOf(values, 2));
            this.expText.setText((CharSequence) valueOf(values, 3));
            setImageResource(this.badgeView, valueOf(values, 4));
            this.levelText.setText((CharSequence) valueOf(values, 5));
            this.statusText.setText((CharSequence) valueOf(values, 6));
            setImageResource(this.iconView, valueOf(values, 7));
            this.infoText.setText((CharSequence) valueOf(values, 8));
            // Image values 9 to 16 go to equipment slots 0 to 7.
            for (int i = 0; i < 8; i++) {
                setImageBitmap(this.slotViews[i], valueOf(values, 9 + i));
            }
            // Each skill row: the rating text with its description, the plus and the lock shown as
            // the view model says
            for (int i = 0; i < 16; i++) {
                // Skill i reads values 17 + 4i to 20 + 4i. For sailing, i = 1, that is label 21,
                // hint 22, visibility 23 and lock 24. The label becomes the rating text, the hint
                // its content description, the visibility value the plus button's visibility, and
                // the lock value the lock button's.
                this.skillRatings[i].setText((CharSequence) valueOf(values, 17 + 4 * i));
                this.skillRatings[i].setContentDescription((CharSequence) valueOf(values, 18 + 4 * i));
                Object plus = valueOf(values, 19 + 4 * i);
                if (plus != null) this.skillPluses[i].setVisibility((Integer) plus);
                Object lock = valueOf(values, 20 + 4 * i);
                if (lock != null) this.skillLocks[i].setVisibility((Integer) lock);
            }
            // The adapter is replaced only when it differs, so a pass does not reset the trait
            // list while the fragment keeps returning the same adapter.
            if (fragment != null && this.itemList.getAdapter() != fragment.getTraitAdapter()) {
                this.itemList.setAdapter(fragment.getTraitAdapter());
            }
        }
        // The header and footer are bound after this binding's own views in the same pass.
        executeBindingsOn(this.equipmentViewModel);
        executeBindingsOn(this.statsViewModel);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means this binding's bit is set or either included binding has work of its own.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.equipmentViewModel.hasPendingBindings() || this.statsViewModel.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the bit to exactly 1 and invalidates the header and footer too, so all three
            // rebind.
            mDirtyFlags = 1L;
        }
        this.equipmentViewModel.invalidateAll();
        this.statsViewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(StatusViewModel viewModel) {
        // The new view model's LiveData is only registered at the next executeBindings, which the
        // rebind request schedules.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public void setFragment(CharacterFragment fragment) {
        // The click listeners read this field when a click happens, so they use the new fragment
        // at once; the trait adapter is swapped at the next pass.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed to the header and footer, so their LiveData are
        // observed on the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.equipmentViewModel.setLifecycleOwner(lifecycleOwner);
        this.statsViewModel.setLifecycleOwner(lifecycleOwner);
    }

    // Any observed value that changes rebinds the screen.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither localFieldId nor fieldId is examined, since one dirty bit covers the whole
        // screen. Returning true reports the change so a rebind is scheduled.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }
}
