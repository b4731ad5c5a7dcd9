package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cargo.CrewViewModel;
import app.cargo.FleetViewModel;
import app.ship.tactics.CombatTutorial;
import app.ship.tactics.TacticsViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.shipcombat.SeaCombatFragment;

/**
 * Holds references to the sea combat layout's views, plus the variables that binding expressions
 * in that layout read. Subclasses supply the setters and the binding logic.
 */
public abstract class SeaCombatFragmentBinding extends ViewDataBinding {

    public final Button attackButton;

    public final Button fleeButton;

    public final Button boardButton;

    public final ImageView shipIcon;

    public final Button broadsideButton;

    public final TextView hullText;

    public final Button sailsButton;

    public final Button repairButton;

    public final Button reloadButton;

    public final Button targetButton;

    public final Button retreatButton;

    public final TextView crewText;

    public final TextView cannonText;

    public final TextView rigginText;

    public final TextView speedText;

    public final ProgressBar hullBar;

    public final TextView statusText;

    public final RelativeLayout shipPanel;

    public final TextView rangeText;

    public final TextView windText;

    public final TextView moraleText;

    public final TextView sailorText;

    public final TextView gunnerText;

    public final TextView captainText;

    public final ProgressBar crewBar;

    public final TextView logText;

    public final RelativeLayout logLayout;

    public final TextView hintText;

    public final TextView messageText;

    public final Button upButton;

    public final Button downButton;

    public final Button leftButton;

    public final RadioGroup tacticGroup;

    public final LinearLayout tacticLayout;

    public final Button rightButton;

    public final Button confirmButton;

    public final ImageButton closeButton;

    public final PlayerItemBinding actionBar;

    public final ControlPanelBaseBinding statusBar;

    public final ImageView flagIcon;

    public final RadioButton aggressiveRadio;

    public final RadioButton defensiveRadio;

    public final RadioButton neutralRadio;

    /**
     * These fields are written by the subclass setters below and stay null until those setters are
     * called.
     */
    public CrewViewModel viewModel;
    public TacticsViewModel callbacks;
    public FleetViewModel combatState;
    public CombatTutorial presenter;
    public SeaCombatFragment fragment;

    /**
     * The parameters follow the order of the view slots in the layout. Views that have no field
     * here (combatActions, combatControls, shipCompact) are accepted only to keep that order and
     * are then dropped.
     */
    public SeaCombatFragmentBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    LinearLayout combatActions,
                                    ImageView combatControls,
                                    Button attackButton,
                                    Button fleeButton,
                                    Button boardButton,
                                    ImageView shipIcon,
                                    Button broadsideButton,
                                    TableLayout shipCompact,
                                    TextView hullText,
                                    Button sailsButton,
                                    Button repairButton,
                                    Button reloadButton,
                                    Button targetButton,
                                    Button retreatButton,
                                    TextView crewText,
                                    TextView cannonText,
                                    TextView rigginText,
                                    TextView speedText,
                                    ProgressBar hullBar,
                                    TextView statusText,
                                    RelativeLayout shipPanel,
                                    TextView rangeText,
                                    TextView windText,
                                    TextView moraleText,
                                    TextView sailorText,
                                    TextView gunnerText,
                                    TextView captainText,
                                    ProgressBar crewBar,
                                    TextView logText,
                                    RelativeLayout logLayout,
                                    TextView hintText,
                                    TextView messageText,
                                    Button upButton,
                                    Button downButton,
                                    Button leftButton,
                                    RadioGroup tacticGroup,
                                    LinearLayout tacticLayout,
                                    Button rightButton,
                                    Button confirmButton,
                                    ImageButton closeButton,
                                    PlayerItemBinding actionBar,
                                    ControlPanelBaseBinding statusBar,
                                    ImageView flagIcon,
                                    RadioButton aggressiveRadio,
                                    RadioButton defensiveRadio,
                                    RadioButton neutralRadio) {
        // localFieldCount is the number of observable fields the subclass will register, and sizes
        // the observer table in ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.attackButton = attackButton;
        this.fleeButton = fleeButton;
        this.boardButton = boardButton;
        this.shipIcon = shipIcon;
        this.broadsideButton = broadsideButton;
        this.hullText = hullText;
        this.sailsButton = sailsButton;
        this.repairButton = repairButton;
        this.reloadButton = reloadButton;
        this.targetButton = targetButton;
        this.retreatButton = retreatButton;
        this.crewText = crewText;
        this.cannonText = cannonText;
        this.rigginText = rigginText;
        this.speedText = speedText;
        this.hullBar = hullBar;
        this.statusText = statusText;
        this.shipPanel = shipPanel;
        this.rangeText = rangeText;
        this.windText = windText;
        this.moraleText = moraleText;
        this.sailorText = sailorText;
        this.gunnerText = gunnerText;
        this.captainText = captainText;
        this.crewBar = crewBar;
        this.logText = logText;
        this.logLayout = logLayout;
        this.hintText = hintText;
        this.messageText = messageText;
        this.upButton = upButton;
        this.downButton = downButton;
        this.leftButton = leftButton;
        this.tacticGroup = tacticGroup;
        this.tacticLayout = tacticLayout;
        this.rightButton = rightButton;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.actionBar = actionBar;
        this.statusBar = statusBar;
        this.flagIcon = flagIcon;
        this.aggressiveRadio = aggressiveRadio;
        this.defensiveRadio = defensiveRadio;
        this.neutralRadio = neutralRadio;
        // Registering the included header and footer bindings ties them to this binding's
        // lifecycle owner and its rebind pass.
        setContainedBinding(this.actionBar);
        setContainedBinding(this.statusBar);
    }

    public abstract void setViewModel(CrewViewModel viewModel);
    public abstract void setCallbacks(TacticsViewModel callbacks);
    public abstract void setCombatState(FleetViewModel combatState);
    public abstract void setPresenter(CombatTutorial presenter);
    public abstract void setFragment(SeaCombatFragment fragment);

    public static SeaCombatFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
        // Inflates fragment_sea_combat with the default binding component. The cast holds only if
        // that layout's binding class is a subclass of this one.
        return (SeaCombatFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sea_combat, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
