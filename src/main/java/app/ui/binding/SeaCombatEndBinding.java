/*
 * Declares the typed binding for the fragment_sea_combat_end layout. It keeps the buttons, texts
 * and panels of the combat result screen, the included header and footer bindings, and five
 * variables for the fragment and four models. The model setters are abstract and named by role
 * rather than by field, so each getter pairs a role name with the field of the same type. inflate
 * creates instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selralix.pirates2.ui.shipcombat.SeaCombatEndFragment;

import app.cargo.CrewViewModel;
import app.cargo.FleetViewModel;
import app.ship.tactics.PlunderTutorial;
import app.ship.tactics.TacticsViewModel;

public abstract class SeaCombatEndBinding extends ViewDataBinding {
    // variables
    public SeaCombatEndFragment fragment;
    /**
     * These fields are not named after the setters that take them: setSecondModel takes the
     * PlunderTutorial, setMoraleModel the CrewViewModel, setFirstModel the TacticsViewModel and
     * setSummaryModel the FleetViewModel.
     */
    public PlunderTutorial sharedViewModel;
    public CrewViewModel viewModel;
    public TacticsViewModel dataModel;
    public FleetViewModel resultModel;
    // views
    public final Button cargoButton;
    public final ImageView tutorialImage;
    public final Button leaveButton;
    public final Button itemsButton;
    public final TextView titleText;
    public final TextView attackingText;
    public final TextView defeatedText;
    public final TextView sunkText;
    public final TextView fleeingText;
    public final RelativeLayout plunderPanel;
    public final TextView shipNameText;
    public final TextView shipFlaggedText;
    public final TextView shipActiveText;
    public final TextView shipReadyText;
    public final TextView shipTitleText;
    public final TextView shipRetiredText;
    public final TextView shipHiddenText;
    public final TextView disabledText;
    public final TextView enemyText;
    public final Button seizeButton;
    public final LinearLayout textContainer;
    public final ImageButton targetButton;
    public final PlayerItemBinding footerBinding;
    public final ControlPanelBaseBinding headerBinding;
    public final ImageView shipImage;

    /**
     * The arguments arrive in layout order and are renamed on storage. For example, buttonLeft
     * becomes cargoButton, buttonRight leaveButton, plunderGold itemsButton and contentLayout
     * plunderPanel. As a result, the titleText field holds the captionText argument, not the
     * titleText one.
     */
    public SeaCombatEndBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , ImageView flagImage
        , Button buttonLeft
        , ImageView emblem
        , Button buttonRight
        , TableLayout shipList
        , TextView titleText
        , Button plunderGold
        , TextView captionText
        , TextView bodyText
        , TextView detail
        , TextView summary
        , TextView noteText
        , RelativeLayout contentLayout
        , TextView shipCaptionText
        , TextView shipText
        , TextView shipText1
        , TextView resultText
        , TextView tacticsText
        , TextView infoText
        , TextView footnoteText
        , RelativeLayout shipLayout
        , TextView statusText
        , TextView messageText
        , Button actionButton
        , LinearLayout tacticsLayout
        , ImageButton tacticsButton
        , PlayerItemBinding footerBinding
        , ControlPanelBaseBinding headerBinding
        , ImageView shipImage
        ) {
        // Every field is final, so each view is fixed here for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.cargoButton = buttonLeft;
        this.tutorialImage = emblem;
        this.leaveButton = buttonRight;
        this.itemsButton = plunderGold;
        this.titleText = captionText;
        this.attackingText = bodyText;
        this.defeatedText = detail;
        this.sunkText = summary;
        this.fleeingText = noteText;
        this.plunderPanel = contentLayout;
        this.shipNameText = shipCaptionText;
        this.shipFlaggedText = shipText;
        this.shipActiveText = shipText1;
        this.shipReadyText = resultText;
        this.shipTitleText = tacticsText;
        this.shipRetiredText = infoText;
        this.shipHiddenText = footnoteText;
        this.disabledText = statusText;
        this.enemyText = messageText;
        this.seizeButton = actionButton;
        this.textContainer = tacticsLayout;
        this.targetButton = tacticsButton;
        // The footer and header are assigned before setContainedBinding reads them; being marked
        // as contained routes their rebind requests through this binding.
        this.footerBinding = footerBinding;
        setContainedBinding(this.footerBinding);
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        this.shipImage = shipImage;
    }

    /**
     * Inflates fragment_sea_combat_end with the default binding component, and attachToRoot
     * decides whether the new view is added to root. The cast succeeds only while that layout maps
     * to a subclass of this type.
     */
    public static SeaCombatEndBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SeaCombatEndBinding) ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_sea_combat_end, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(SeaCombatEndFragment fragment);

    /**
     * setFirstModel takes the TacticsViewModel, whose field is dataModel and which getFirstModel
     * reads back.
     */
    public abstract void setFirstModel(TacticsViewModel dataModel);

    public abstract void setSecondModel(PlunderTutorial sharedViewModel);

    public abstract void setMoraleModel(CrewViewModel viewModel);

    public abstract void setSummaryModel(FleetViewModel resultModel);

    // Getters for the variables, so that callers read and write them as properties through the setters
    public TacticsViewModel getFirstModel() { return dataModel; }

    /**
     * Each getter returns the field whose type its setter takes: getSecondModel reads
     * sharedViewModel, getMoraleModel reads viewModel and getSummaryModel reads resultModel.
     */
    public PlunderTutorial getSecondModel() { return sharedViewModel; }

    public CrewViewModel getMoraleModel() { return viewModel; }

    public FleetViewModel getSummaryModel() { return resultModel; }
}
