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

/**
 * Base type for the land combat screen. It holds the bound views and leaves fragment and viewModel
 * to be assigned by the concrete binding through the abstract setters.
 */
public abstract class LandCombatBinding2 extends ViewDataBinding {
    @Nullable
    public LandCombatFragment fragment;

    @Nullable
    public BattleViewModel viewModel;

    @NonNull
    public final TextView playerName;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView hp;

    @NonNull
    public final ImageView enemyIcon;

    @NonNull
    public final TextView enemyName;

    @NonNull
    public final TextView enemyMod;

    @NonNull
    public final ImageButton actionStrategy;

    @NonNull
    public final ImageButton actionFlee;

    @NonNull
    public final TextView info;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView resultText;

    /**
     * The views are stored in the order given. No included bindings are linked here, because this
     * layout has none.
     */
    public LandCombatBinding2(Object bindingComponent, View root, int localFieldCount, TextView playerName, ImageView icon, TextView status, TextView hp, ImageView enemyIcon, TextView enemyName, TextView enemyMod, ImageButton actionStrategy, ImageButton actionFlee, TextView info, ImageView resultIcon, TextView resultText) {
        super(bindingComponent, root, localFieldCount);
        this.playerName = playerName;
        this.icon = icon;
        this.status = status;
        this.hp = hp;
        this.enemyIcon = enemyIcon;
        this.enemyName = enemyName;
        this.enemyMod = enemyMod;
        this.actionStrategy = actionStrategy;
        this.actionFlee = actionFlee;
        this.info = info;
        this.resultIcon = resultIcon;
        this.resultText = resultText;
    }

    public abstract void setFragment(@Nullable LandCombatFragment fragment);
    public abstract void setViewModel(@Nullable BattleViewModel viewModel);

}
