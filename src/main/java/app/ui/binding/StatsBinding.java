/*
 * Holds five text views and the bound CrewViewModel. A concrete binding passes ten text views to
 * the constructor, alternating a value view with its label view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.cargo.CrewViewModel;

public abstract class StatsBinding extends ViewDataBinding {
    @NonNull
    public final TextView textCannon;
    @NonNull
    public final TextView textCargo;
    @NonNull
    public final TextView textCrew;
    @NonNull
    public final TextView textHandling;
    @NonNull
    public final TextView textSpeed;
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
        // Each field takes the value view rather than its label: textCannon gets the ascensions
        // view, textCargo gold, textCrew HP, textHandling level and textSpeed morale.
        this.textCannon = statsTextAscensions;
        this.textCargo = statsTextGold;
        this.textCrew = statsTextHP;
        this.textHandling = statsTextLvl;
        this.textSpeed = statsTextMorale;
    }
}
