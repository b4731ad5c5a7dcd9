/*
 * Gives the sea combat screen typed access to its buttons, ship stat texts, hull bars, tactic
 * radio buttons and the included header and footer bindings. It also carries five variables: crew
 * view model, tactics callbacks, fleet combat state, tutorial presenter and the fragment. The
 * constructor receives the views in positional order and stores them under field names that often
 * differ from the parameter names, so the position, not the name, decides which widget a field
 * points to. inflate builds the sea combat layout and returns this binding, the abstract setters
 * are implemented by a concrete subclass, and the getters read back the m-prefixed fields.
 */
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

public abstract class SeaCombatFragmentBinding extends ViewDataBinding {

    /**
     * advanceButton is filled from the attackButton argument; many fields below take arguments
     * with different names, so check the constructor before moving or renaming a view.
     */
    public final Button advanceButton;

    public final Button fleeButton;

    public final Button boardButton;

    public final ImageView shipIcon;

    public final Button fireButton;

    public final TextView playerHullText;

    public final Button ramButton;

    public final Button repairButton;

    public final Button roundShotButton;

    public final Button hailButton;

    public final Button retreatButton;

    public final TextView playerCrewText;

    public final TextView playerCannonsText;

    public final TextView playerRiggingText;

    public final TextView playerSpeedText;

    /**
     * playerHullBar is the hullBar argument and enemyHullBar is the crewBar argument, both
     * assigned by slot.
     */
    public final ProgressBar playerHullBar;

    public final TextView enemyHullText;

    public final RelativeLayout playerShipPanel;

    public final TextView enemyCrewText;

    public final TextView enemyCannonsText;

    public final TextView playerMoraleText;

    public final TextView enemyRiggingText;

    public final TextView enemySpeedText;

    public final TextView playerNameText;

    public final ProgressBar enemyHullBar;

    public final TextView enemyMoraleText;

    public final RelativeLayout enemyShipPanel;

    public final TextView enemyNameText;

    public final TextView messageText;

    public final Button chainShotButton;

    public final Button grapeShotButton;

    public final Button surrenderButton;

    public final RadioGroup tacticsGroup;

    public final LinearLayout tacticLayout;

    public final Button lootButton;

    public final Button endButton;

    public final ImageButton portraitButton;

    /**
     * footer and header are bindings of included layouts rather than views; they are linked to
     * this binding at the end of the constructor.
     */
    public final PlayerItemBinding footer;

    public final ControlPanelBaseBinding header;

    public final ImageView portraitFrame;

    /**
     * The three RadioButtons are kept as separate fields so code can reach each one directly; they
     * come from the aggressiveRadio, defensiveRadio and neutralRadio arguments.
     */
    public final RadioButton aggressiveButton;

    public final RadioButton defensiveButton;

    public final RadioButton neutralButton;

    /**
     * Variable slots read by the getters below; nothing in this class assigns them, so each getter
     * returns null until the matching field is set.
     */
    public CrewViewModel mViewModel;
    public TacticsViewModel mCallbacks;
    public FleetViewModel mCombatState;
    public CombatTutorial mPresenter;
    public SeaCombatFragment mFragment;

    /**
     * Every argument is copied by position, and several are stored under another name:
     * broadsideButton becomes fireButton, sailsButton becomes ramButton, statusText becomes
     * enemyHullText and closeButton becomes portraitButton. A view of the same type passed in the
     * wrong slot compiles and binds the wrong widget.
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
        // localFieldCount tells the base class how many observable slots this binding may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.advanceButton = attackButton;
        this.fleeButton = fleeButton;
        this.boardButton = boardButton;
        this.shipIcon = shipIcon;
        this.fireButton = broadsideButton;
        this.playerHullText = hullText;
        this.ramButton = sailsButton;
        this.repairButton = repairButton;
        this.roundShotButton = reloadButton;
        this.hailButton = targetButton;
        this.retreatButton = retreatButton;
        this.playerCrewText = crewText;
        this.playerCannonsText = cannonText;
        this.playerRiggingText = rigginText;
        this.playerSpeedText = speedText;
        this.playerHullBar = hullBar;
        // enemyHullText and the enemy fields after it come from arguments named for status, range,
        // wind, sailors, gunner and log, so the enemy panel is wired by slot order only.
        this.enemyHullText = statusText;
        this.playerShipPanel = shipPanel;
        this.enemyCrewText = rangeText;
        this.enemyCannonsText = windText;
        this.playerMoraleText = moraleText;
        this.enemyRiggingText = sailorText;
        this.enemySpeedText = gunnerText;
        this.playerNameText = captainText;
        this.enemyHullBar = crewBar;
        this.enemyMoraleText = logText;
        this.enemyShipPanel = logLayout;
        this.enemyNameText = hintText;
        this.messageText = messageText;
        this.chainShotButton = upButton;
        this.grapeShotButton = downButton;
        this.surrenderButton = leftButton;
        this.tacticsGroup = tacticGroup;
        this.tacticLayout = tacticLayout;
        this.lootButton = rightButton;
        this.endButton = confirmButton;
        this.portraitButton = closeButton;
        this.footer = actionBar;
        this.header = statusBar;
        this.portraitFrame = flagIcon;
        this.aggressiveButton = aggressiveRadio;
        this.defensiveButton = defensiveRadio;
        this.neutralButton = neutralRadio;
        // Linking both included bindings forwards their rebind requests to this binding so they
        // update in the same pass.
        setContainedBinding(this.footer);
        setContainedBinding(this.header);
    }

    /**
     * These five abstract setters are how callers supply variables; the concrete subclass decides
     * how each value is stored.
     */
    public abstract void setViewModel(CrewViewModel viewModel);
    public abstract void setCallbacks(TacticsViewModel callbacks);
    public abstract void setCombatState(FleetViewModel combatState);
    public abstract void setPresenter(CombatTutorial presenter);
    public abstract void setFragment(SeaCombatFragment fragment);

    // Getters for the variables, so that callers read and write them as properties through the setters
    public CrewViewModel getViewModel() { return mViewModel; }
    /**
     * Each getter returns the raw field with no null check, so callers must handle null until the
     * matching field has been assigned.
     */
    public TacticsViewModel getCallbacks() { return mCallbacks; }
    public FleetViewModel getCombatState() { return mCombatState; }
    public CombatTutorial getPresenter() { return mPresenter; }
    public SeaCombatFragment getFragment() { return mFragment; }

    public static SeaCombatFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
        // Inflates fragment_sea_combat with the default component; attachToRoot follows the usual
        // LayoutInflater rules, and the cast throws ClassCastException if that layout is bound to
        // another binding type.
        return (SeaCombatFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sea_combat, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
