/*
 * Declares the binding for the achievements layout: twelve achievement text views, an icon, and
 * two included bindings, one a player item and one a control panel. inflate builds the binding
 * from fragment_achievements through the data binding library and casts it to this type, and a
 * subclass must supply the two abstract setters. The constructor links each included binding to
 * this one so the library executes it along with this binding. getHeader and getFooter then hand
 * the included bindings to the screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ui.status.CampaignStatsViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.AchievementsFragment;

public abstract class AchievementsFragmentBinding extends ViewDataBinding {

    public final ImageView achievementIcon;

    public final TextView achievementText1;

    public final TextView achievementText10;

    public final TextView achievementText11;

    public final TextView achievementText12;

    public final TextView achievementText2;

    public final TextView achievementText3;

    public final TextView achievementText4;

    public final TextView achievementText5;

    public final TextView achievementText6;

    public final TextView achievementText7;

    public final TextView achievementText8;

    public final TextView achievementText9;

    /**
     * Starts as null and is not assigned anywhere in this class, so its value depends on the
     * subclass's setAchievementsViewModel.
     */
    public CampaignStatsViewModel mAchievementsViewModel;

    public abstract void setFragment(AchievementsFragment fragment);

    public abstract void setAchievementsViewModel(CampaignStatsViewModel achievementsViewModel);

    /**
     * Views are matched by position, and the order differs from the field order: achievementText12
     * comes after extraText, and the icon comes last. Callers must pass views exactly as listed
     * here.
     */
    public AchievementsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView achievementText1, TableLayout achievementTable, TextView achievementText2, TextView achievementText3, TextView achievementText4, TextView achievementText5, TextView achievementText6, TextView achievementText7, TextView achievementText8, TextView achievementText9, TextView achievementText10, TextView achievementText11, TextView extraText, TextView achievementText12, PlayerItemBinding headerBinding, ControlPanelBaseBinding controlPanelBinding, ImageView achievementIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.achievementText1 = achievementText1;
        this.achievementText2 = achievementText2;
        this.achievementText3 = achievementText3;
        this.achievementText4 = achievementText4;
        this.achievementText5 = achievementText5;
        this.achievementText6 = achievementText6;
        this.achievementText7 = achievementText7;
        this.achievementText8 = achievementText8;
        this.achievementText9 = achievementText9;
        this.achievementText10 = achievementText10;
        this.achievementText11 = achievementText11;
        this.achievementText12 = achievementText12;
        this.headerBinding = headerBinding;
        // An include may be absent, so it is registered as a contained binding only when non-null;
        // the field is still assigned and may then be null.
        if (headerBinding != null)
        {
            setContainedBinding(headerBinding);
        }
        this.controlPanelBinding = controlPanelBinding;
        if (controlPanelBinding != null)
        {
            setContainedBinding(controlPanelBinding);
        }
        this.achievementIcon = achievementIcon;
    }

    /**
     * Inflates fragment_achievements with the default binding component. The cast relies on the
     * data binding mapper returning a subclass of this type for that layout, and attachToRoot
     * decides whether the new view is added to root.
     */
    public static AchievementsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AchievementsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_achievements, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public final PlayerItemBinding headerBinding;

    public final ControlPanelBaseBinding controlPanelBinding;

    // The header (panel_header) and footer (panel_footer) includes under the names the screen uses
    public ControlPanelBaseBinding getHeader() {
        return controlPanelBinding;
    }

    /**
     * Returns the included PlayerItemBinding, stored in headerBinding; it is null if that include
     * was absent.
     */
    public PlayerItemBinding getFooter() {
        return headerBinding;
    }
}
