/*
 * Keeps references to the value views of a person detail layout (age, info, name, status, title,
 * portrait, skills and trophies) and holds a CrewViewModel variable whose setter a concrete
 * subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cargo.CrewViewModel;

public abstract class PersonDetailBinding extends ViewDataBinding {
    public final TextView abilPersonAge;
    public final TextView abilPersonInfo;
    public final TextView abilPersonName;
    public final TextView abilPersonStatus;
    public final TextView abilPersonTitle;
    public final ImageView portrait;
    public final TextView txtPersonSkills;
    public final TextView txtPersonTrophies;
    public CrewViewModel mViewModel;

    /**
     * Each value view is followed by its ...Prefix or ...Title companion. The fields take the
     * value views only, so the argument order is what lines each field up with the right TextView.
     */
    public PersonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView abilPersonAge,
        TextView abilPersonAgePrefix,
        TextView abilPersonInfo,
        TextView abilPersonInfoPrefix,
        TextView abilPersonName,
        TextView abilPersonNamePrefix,
        TextView abilPersonStatus,
        TextView abilPersonStatusPrefix,
        TextView abilPersonTitle,
        TextView abilPersonTitlePrefix,
        ImageView portrait,
        TextView txtPersonSkills,
        TextView txtPersonSkillsTitle,
        TextView txtPersonTrophies,
        TextView txtPersonTrophiesTitle) {
            super(_bindingComponent, _root, _localFieldCount);
            this.abilPersonAge = abilPersonAge;
            this.abilPersonInfo = abilPersonInfo;
            this.abilPersonName = abilPersonName;
            this.abilPersonStatus = abilPersonStatus;
            this.abilPersonTitle = abilPersonTitle;
            this.portrait = portrait;
            this.txtPersonSkills = txtPersonSkills;
            this.txtPersonTrophies = txtPersonTrophies;
    }
    /**
     * Abstract; the subclass decides how the crew view model reaches these views.
     */
    public abstract void setViewModel(CrewViewModel ViewModel);
}
