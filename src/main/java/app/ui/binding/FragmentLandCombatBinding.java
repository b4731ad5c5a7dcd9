/*
 * Holds the land-combat screen's seven views and its two variables, a LandCombatFragment and a
 * BattleViewModel, for a subclass to bind. The abstract setters belong to that subclass. The
 * getFragment/setFragment and getViewModel/setViewModel pairs give callers shorter names and route
 * each set through those setters, so whatever the subclass does on a change still runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.battle.ui.BattleViewModel;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public abstract class FragmentLandCombatBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final TextView topText;

    @NonNull
    public final TextView bottomText;

    /**
     * Returned by getFragment; null until a value is set.
     */
    public LandCombatFragment mLandCombatFragment;

    /**
     * Returned by getViewModel; null until a value is set.
     */
    public BattleViewModel mCombatViewModel;

    public FragmentLandCombatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage, TextView leftText, ImageView topImage, ImageView bottomImage, TextView topText, TextView bottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.leftText = leftText;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.topText = topText;
        this.bottomText = bottomText;
    }

    public abstract void setLandCombatFragment(@Nullable LandCombatFragment landCombatFragment);

    public abstract void setCombatViewModel(@Nullable BattleViewModel combatViewModel);

    // The fragment's names for the two variables
    @Nullable
    public LandCombatFragment getFragment() {
        return mLandCombatFragment;
    }

    public void setFragment(@Nullable LandCombatFragment fragment) {
        // Delegates instead of assigning mLandCombatFragment directly, so the subclass's setter
        // still sees and records the change.
        setLandCombatFragment(fragment);
    }

    @Nullable
    public BattleViewModel getViewModel() {
        return mCombatViewModel;
    }

    public void setViewModel(@Nullable BattleViewModel viewModel) {
        // Same delegation as setFragment, so the view model also goes through the subclass's
        // setter.
        setCombatViewModel(viewModel);
    }
}
