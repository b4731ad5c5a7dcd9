/*
 * Holds the views of a land-combat screen for data binding. The constructor receives the root view
 * and twelve child views from a subclass and keeps them in final fields. The fragment and view
 * model are mutable slots that a subclass fills through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.battle.ui.BattleViewModel;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public abstract class LandCombatBinding2 extends ViewDataBinding {
    /**
     * Null until a subclass stores a fragment, so any code reading it must allow for null.
     */
    @Nullable
    public LandCombatFragment fragment;

    @Nullable
    public BattleViewModel viewModel;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView hpView;

    @NonNull
    public final ImageView shipIcon;

    @NonNull
    public final TextView crewView;

    @NonNull
    public final TextView moraleView;

    @NonNull
    public final ImageButton button1;

    @NonNull
    public final ImageButton button2;

    @NonNull
    public final TextView infoView;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView resultView;

    /**
     * Only the root and the local field count go up to ViewDataBinding. Each view argument is
     * stored by position, several under a field name that differs from its parameter, so check the
     * order when wiring a layout.
     */
    public LandCombatBinding2(Object bindingComponent, View root, int localFieldCount, TextView playerName, ImageView icon, TextView status, TextView hp, ImageView enemyIcon, TextView enemyName, TextView enemyMod, ImageButton actionStrategy, ImageButton actionFlee, TextView info, ImageView resultIcon, TextView resultText) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = playerName;
        this.iconView = icon;
        this.statusView = status;
        this.hpView = hp;
        this.shipIcon = enemyIcon;
        this.crewView = enemyName;
        this.moraleView = enemyMod;
        this.button1 = actionStrategy;
        this.button2 = actionFlee;
        this.infoView = info;
        this.resultIcon = resultIcon;
        this.resultView = resultText;
    }

    /**
     * Declared here and implemented by a subclass, which decides how storing the value leads to a
     * rebind.
     */
    public abstract void setFragment(@Nullable LandCombatFragment fragment);
    public abstract void setViewModel(@Nullable BattleViewModel viewModel);

}
