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

/**
 * Holds references to the views and variables of fragment_sea_combat_end; a subclass does the
 * actual binding.
 */
public abstract class SeaCombatEndBinding extends ViewDataBinding {
    // variables
    public SeaCombatEndFragment fragment;
    public PlunderTutorial sharedViewModel;
    public CrewViewModel viewModel;
    public TacticsViewModel dataModel;
    public FleetViewModel resultModel;
    // views
    public final Button buttonLeft;
    public final ImageView emblem;
    public final Button buttonRight;
    public final Button plunderGold;
    public final TextView captionText;
    public final TextView bodyText;
    public final TextView detail;
    public final TextView summary;
    public final TextView noteText;
    public final RelativeLayout contentLayout;
    public final TextView shipCaptionText;
    public final TextView shipText;
    public final TextView shipText1;
    public final TextView resultText;
    public final TextView tacticsText;
    public final TextView infoText;
    public final TextView footnoteText;
    public final TextView statusText;
    public final TextView messageText;
    public final Button actionButton;
    public final LinearLayout tacticsLayout;
    public final ImageButton tacticsButton;
    public final PlayerItemBinding footerBinding;
    public final ControlPanelBaseBinding headerBinding;
    public final ImageView shipImage;

    /**
     * rootLayout, flagImage, shipList, titleText and shipLayout are taken as parameters but not
     * kept as fields, so they are reachable only through the root view.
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
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLeft = buttonLeft;
        this.emblem = emblem;
        this.buttonRight = buttonRight;
        this.plunderGold = plunderGold;
        this.captionText = captionText;
        this.bodyText = bodyText;
        this.detail = detail;
        this.summary = summary;
        this.noteText = noteText;
        this.contentLayout = contentLayout;
        this.shipCaptionText = shipCaptionText;
        this.shipText = shipText;
        this.shipText1 = shipText1;
        this.resultText = resultText;
        this.tacticsText = tacticsText;
        this.infoText = infoText;
        this.footnoteText = footnoteText;
        this.statusText = statusText;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.tacticsLayout = tacticsLayout;
        this.tacticsButton = tacticsButton;
        this.footerBinding = footerBinding;
        // Registering the included binding ties its lifecycle owner and rebinds to this binding.
        setContainedBinding(this.footerBinding);
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        this.shipImage = shipImage;
    }

    /**
     * The default binding component is used, so only adapters that need no component apply.
     */
    public static SeaCombatEndBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SeaCombatEndBinding) ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_sea_combat_end, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(SeaCombatEndFragment fragment);

    public abstract void setDataModel(TacticsViewModel dataModel);

    public abstract void setSharedViewModel(PlunderTutorial sharedViewModel);

    public abstract void setViewModel(CrewViewModel viewModel);

    public abstract void setResultModel(FleetViewModel resultModel);
}
