/*
 * Holds direct references to the views of the character screen layout so code can reach them
 * without lookups. It also carries two variables, a StatusViewModel and the CharacterFragment,
 * which a layout-specific subclass applies through the abstract setters. The constructor takes
 * every view found in the layout in a fixed positional order, keeps most of them in public final
 * fields, and links the two included sub-bindings to this one. The static inflate method is the
 * entry point: it builds the character layout and returns the binding attached to that view tree,
 * which callers then give the view model and fragment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.screens.status.StatusViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.CharacterFragment;

/**
 * Abstract because the code that evaluates the layout's expressions and reacts to variable changes
 * lives in a layout-specific subclass; this type only fixes the view fields, the variable slots
 * and the inflate entry point.
 */
public abstract class CharacterFragmentBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and never replaced, so a reference taken
     * from it stays valid for as long as this binding lives.
     */
    public final ImageView portraitView;

    public final ImageView backgroundView;

    public final ImageView frameView;

    public final ImageView badgeView;

    public final View dividerView;

    public final ImageView emblemView;

    public final ImageView iconView;

    /**
     * From here down to tabButton the fields are ImageButtons declared in the same order as their
     * constructor parameters; adding or removing one means changing both the field and the
     * matching positional parameter, because the constructor assigns by position.
     */
    public final ImageButton prevButton;

    public final ImageButton nextButton;

    public final ImageView skillIcon;

    public final ImageView traitIcon;

    public final ImageView itemIcon;

    public final ImageButton addButton;

    public final ImageButton removeButton;

    public final ImageButton equipButton;

    public final ImageButton unequipButton;

    public final ImageButton sellButton;

    public final ImageButton repairButton;

    public final ImageButton upgradeButton;

    public final ImageButton dropButton;

    public final ImageButton useButton;

    public final ImageButton craftButton;

    public final ImageButton inspectButton;

    public final ImageButton closeButton;

    public final ImageButton zoomButton;

    public final ImageButton rotateButton;

    public final ImageButton moveUpButton;

    public final ImageButton moveDownButton;

    public final ImageButton moveLeftButton;

    public final ImageButton moveRightButton;

    public final ImageButton sortButton;

    public final ImageButton filterButton;

    public final ImageButton searchButton;

    public final ImageButton refreshButton;

    public final ImageButton helpButton;

    public final ImageButton settingsButton;

    public final ImageButton menuButton;

    public final ImageButton backButton;

    public final ImageButton nextPageButton;

    public final ImageButton prevPageButton;

    public final ImageButton firstButton;

    public final ImageButton lastButton;

    public final ImageButton selectButton;

    public final ImageButton cancelButton;

    public final ImageButton okButton;

    public final ImageButton undoButton;

    public final ImageButton redoButton;

    public final ImageButton tabButton;

    /**
     * Despite its name this field holds the binding of an included layout, not a view model; it is
     * the object returned by getFooter and is linked to this binding at the end of the
     * constructor.
     */
    public final PlayerItemBinding statsViewModel;

    /**
     * Also an included layout's binding rather than a view model; getHeader returns it, and the
     * constructor links it so its rebind requests go through this binding.
     */
    public final ControlPanelBaseBinding equipmentViewModel;

    public final ImageView portraitImage;

    public final ImageView classIcon;

    public final ImageView raceIcon;

    public final TextView nameText;

    public final TextView levelText;

    public final TextView expText;

    public final TextView healthText;

    public final TextView staminaText;

    public final TextView manaText;

    public final TextView strengthText;

    public final TextView agilityText;

    public final TextView intellectText;

    public final TextView charismaText;

    public final TextView attackText;

    public final TextView defenseText;

    public final TextView goldText;

    public final TextView weightText;

    public final TextView loadText;

    public final TextView skillText;

    public final TextView traitText;

    public final TextView itemText;

    public final TextView descriptionText;

    public final TextView statusText;

    public final TextView infoText;

    /**
     * No adapter or layout manager is set in this class, and a RecyclerView shows no rows until
     * the code that uses the binding supplies both.
     */
    public final RecyclerView itemList;

    /**
     * Nothing in this class writes these two fields; they start as null and hold whatever the
     * setters or other code assign.
     */
    public StatusViewModel viewModel;
    public CharacterFragment fragment;

    // The header (panel_header) and footer (panel_footer) includes under the names the screen uses
    public ControlPanelBaseBinding getHeader() {
        // Returns the same object as the equipmentViewModel field, so the header and that field
        // can never diverge.
        return equipmentViewModel;
    }

    /**
     * Same aliasing for the footer: the result is the statsViewModel field, fixed at construction.
     */
    public PlayerItemBinding getFooter() {
        return statsViewModel;
    }

    /**
     * The arguments must arrive in the exact positional order the caller supplies, because each
     * kept one is copied into its field by position; swapping two views of the same type would
     * still compile and bind the wrong widget.
     */
    public CharacterFragmentBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    ImageView portraitView,
                                    ImageView backgroundView,
                                    ImageView frameView,
                                    ImageView badgeView,
                                    TextView badgeText,
                                    View dividerView,
                                    ImageView emblemView,
                                    TextView emblemText,
                                    ImageView iconView,
                                    ImageButton prevButton,
                                    ImageButton nextButton,
                                    ImageView skillIcon,
                                    ImageView traitIcon,
                                    ImageView itemIcon,
                                    ImageButton addButton,
                                    ImageButton removeButton,
                                    TextView costText,
                                    TextView discountText,
                                    TextView taxesText,
                                    TextView totalText,
                                    ImageButton equipButton,
                                    TextView buttonLayout2,
                                    ImageButton unequipButton,
                                    ImageButton sellButton,
                                    ImageButton repairButton,
                                    ImageButton upgradeButton,
                                    ImageButton dropButton,
                                    ImageButton useButton,
                                    ImageButton craftButton,
                                    ImageButton inspectButton,
                                    ImageButton closeButton,
                                    ImageButton zoomButton,
                                    ImageButton rotateButton,
                                    ImageButton moveUpButton,
                                    ImageButton moveDownButton,
                                    ImageButton moveLeftButton,
                                    ImageButton moveRightButton,
                                    ImageButton sortButton,
                                    ImageButton filterButton,
                                    ImageButton searchButton,
                                    ImageButton refreshButton,
                                    ImageButton helpButton,
                                    ImageButton settingsButton,
                                    ImageButton menuButton,
                                    ImageButton backButton,
                                    ImageButton nextPageButton,
                                    ImageButton prevPageButton,
                                    ImageButton firstButton,
                                    ImageButton lastButton,
                                    ImageButton selectButton,
                                    ImageButton cancelButton,
                                    ImageButton okButton,
                                    ImageButton undoButton,
                                    ImageButton redoButton,
                                    ImageButton tabButton,
                                    PlayerItemBinding statsViewModel,
                                    Guideline center,
                                    ControlPanelBaseBinding equipmentViewModel,
                                    ImageView portraitImage,
                                    ImageView classIcon,
                                    ImageView raceIcon,
                                    ConstraintLayout statsLayout,
                                    TextView nameText,
                                    TextView levelText,
                                    TextView expText,
                                    TextView healthText,
                                    TextView staminaText,
                                    TextView manaText,
                                    TextView strengthText,
                                    TextView agilityText,
                                    TextView intellectText,
                                    TextView charismaText,
                                    TextView attackText,
                                    TextView defenseText,
                                    TextView goldText,
                                    TextView weightText,
                                    TextView loadText,
                                    TextView skillText,
                                    TextView traitText,
                                    TextView itemText,
                                    TextView descriptionText,
                                    TextView statusText,
                                    TextView infoText,
                                    RecyclerView itemList) {
        // The base constructor records the binding component, the root view and how many
        // observable slots this binding may register, before any field is set.
        super(bindingComponent, root, localFieldCount);
        this.portraitView = portraitView;
        this.backgroundView = backgroundView;
        this.frameView = frameView;
        this.badgeView = badgeView;
        this.dividerView = dividerView;
        this.emblemView = emblemView;
        this.iconView = iconView;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.skillIcon = skillIcon;
        this.traitIcon = traitIcon;
        this.itemIcon = itemIcon;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.equipButton = equipButton;
        this.unequipButton = unequipButton;
        this.sellButton = sellButton;
        this.repairButton = repairButton;
        this.upgradeButton = upgradeButton;
        this.dropButton = dropButton;
        this.useButton = useButton;
        this.craftButton = craftButton;
        this.inspectButton = inspectButton;
        this.closeButton = closeButton;
        this.zoomButton = zoomButton;
        this.rotateButton = rotateButton;
        this.moveUpButton = moveUpButton;
        this.moveDownButton = moveDownButton;
        this.moveLeftButton = moveLeftButton;
        this.moveRightButton = moveRightButton;
        this.sortButton = sortButton;
        this.filterButton = filterButton;
        this.searchButton = searchButton;
        this.refreshButton = refreshButton;
        this.helpButton = helpButton;
        this.settingsButton = settingsButton;
        this.menuButton = menuButton;
        this.backButton = backButton;
        this.nextPageButton = nextPageButton;
        this.prevPageButton = prevPageButton;
        this.firstButton = firstButton;
        this.lastButton = lastButton;
        this.selectButton = selectButton;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.tabButton = tabButton;
        this.statsViewModel = statsViewModel;
        this.equipmentViewModel = equipmentViewModel;
        this.portraitImage = portraitImage;
        this.classIcon = classIcon;
        this.raceIcon = raceIcon;
        this.nameText = nameText;
        this.levelText = levelText;
        this.expText = expText;
        this.healthText = healthText;
        this.staminaText = staminaText;
        this.manaText = manaText;
        this.strengthText = strengthText;
        this.agilityText = agilityText;
        this.intellectText = intellectText;
        this.charismaText = charismaText;
        this.attackText = attackText;
        this.defenseText = defenseText;
        this.goldText = goldText;
        this.weightText = weightText;
        this.loadText = loadText;
        this.skillText = skillText;
        this.traitText = traitText;
        this.itemText = itemText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.infoText = infoText;
        this.itemList = itemList;
        // Linking the included bindings makes a rebind requested by either one be forwarded to
        // this binding, so header and footer refresh in the same pass as the rest of the screen;
        // the library ignores a null argument here.
        setContainedBinding(this.statsViewModel);
        setContainedBinding(this.equipmentViewModel);
    }

    /**
     * Abstract, so each concrete binding decides how the variable is stored and when its
     * expressions are evaluated again.
     */
    public abstract void setViewModel(StatusViewModel viewModel);
    public abstract void setFragment(CharacterFragment fragment);

    /**
     * With attachToRoot false the returned view is not added to root, which is what a fragment's
     * onCreateView needs because the framework attaches the view itself.
     */
    public static CharacterFragmentBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the cast succeeds only if the character layout is
        // bound to a subclass of this type, and any other binding type throws ClassCastException.
        return (CharacterFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_character, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
