package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.cargo.CrewViewModel;

/**
 * Base binding for the stats panel; the label views are passed in for slot order but not kept as
 * fields.
 */
public abstract class StatsBinding extends ViewDataBinding {
    @NonNull
    public final TextView statsTextAscensions;
    @NonNull
    public final TextView statsTextGold;
    @NonNull
    public final TextView statsTextHP;
    @NonNull
    public final TextView statsTextLvl;
    @NonNull
    public final TextView statsTextMorale;
    /**
     * Set by the concrete binding; there is no abstract setter here.
     */
    public CrewViewModel mViewModel;

    public StatsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView statsTextAscensions
        , TextView statsTextAscensionsLabel
        , TextView statsTextGold
        , TextView statsTextGoldLabel
        , TextView statsTextHP
        , TextView statsTextHPLabel
        , TextView statsTextLvl
        , TextView statsTextLvlLabel
        , TextView statsTextMorale
        , TextView statsTextMoraleLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statsTextAscensions = statsTextAscensions;
        this.statsTextGold = statsTextGold;
        this.statsTextHP = statsTextHP;
        this.statsTextLvl = statsTextLvl;
        this.statsTextMorale = statsTextMorale;
    }
}
