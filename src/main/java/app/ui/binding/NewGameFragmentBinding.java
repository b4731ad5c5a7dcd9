/*
 * Holds the interactive views of the new-game layout and two bindable variables, a NewGameFragment
 * and a CharacterCreationViewModel. A concrete subclass, which inflate returns, supplies every
 * view by position through the constructor and implements both setters. This class keeps the
 * references: four value rows, each stepped by a pair of image buttons, plus action and icon
 * buttons, two text inputs, four spinners, info texts and an ad view. It reads the two variables
 * back through plain getters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.loadgame.CharacterCreationViewModel;
import com.google.android.gms.ads.AdView;
import com.selralix.pirates2.ui.title.NewGameFragment;

public abstract class NewGameFragmentBinding extends ViewDataBinding {
    /**
     * Each of the four rows is declared and passed in the same order: value text, then previous
     * button, then next button.
     */
    public final TextView firstValueText;
    public final ImageButton firstPreviousButton;
    public final ImageButton firstNextButton;
    public final TextView secondValueText;
    public final ImageButton secondPreviousButton;
    public final ImageButton secondNextButton;
    public final TextView thirdValueText;
    public final ImageButton thirdPreviousButton;
    public final ImageButton thirdNextButton;
    public final TextView fourthValueText;
    public final ImageButton fourthPreviousButton;
    public final ImageButton fourthNextButton;
    /**
     * The ad view comes from the Google Mobile Ads library; this class only stores it, like the
     * other views.
     */
    public final AdView ad;
    public final Button firstActionButton;
    public final ImageButton firstIconButton;
    public final Button secondActionButton;
    public final Button thirdActionButton;
    public final ImageButton secondIconButton;
    public final EditText capName;
    public final EditText capShip;
    public final ImageView imgFlag;
    public final Spinner ruleNation;
    public final Spinner spinnerDifficulty;
    public final Spinner spinnerMode;
    public final Spinner spinnerSize;
    public final TextView firstInfoText;
    public final TextView secondInfoText;
    public final TextView thirdInfoText;
    public final TextView fourthInfoText;
    /**
     * These are plain public fields with no change tracking; the getters below read them directly,
     * so they are null until assigned.
     */
    public NewGameFragment mFragment;
    public CharacterCreationViewModel mViewModel;

    /**
     * The subclass passes views by position, and many neighbouring parameters share a type.
     * Examples are the ten label TextViews, the info texts placed between them, and the four
     * Spinners. Swapping two of these still compiles but binds the wrong view to a field.
     */
    public NewGameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView firstValueText,
        ImageButton firstPreviousButton,
        ImageButton firstNextButton,
        TextView secondValueText,
        ImageButton secondPreviousButton,
        ImageButton secondNextButton,
        TextView thirdValueText,
        ImageButton thirdPreviousButton,
        ImageButton thirdNextButton,
        TextView fourthValueText,
        ImageButton fourthPreviousButton,
        ImageButton fourthNextButton,
        AdView ad,
        Button firstActionButton,
        ImageButton firstIconButton,
        Button secondActionButton,
        Button thirdActionButton,
        ImageButton secondIconButton,
        EditText capName,
        EditText capShip,
        Guideline guideline,
        ImageView imageView5,
        ImageView imageView7,
        ImageView imgFlag,
        ImageView imgShip,
        LinearLayout layoutOptions,
        Spinner ruleNation,
        Spinner spinnerDifficulty,
        Spinner spinnerMode,
        Spinner spinnerSize,
        TextView firstLabel,
        TextView firstInfoText,
        TextView secondInfoText,
        TextView thirdInfoText,
        TextView secondLabel,
        TextView fourthInfoText,
        TextView thirdLabel,
        TextView fourthLabel,
        TextView fifthLabel,
        TextView sixthLabel,
        TextView seventhLabel,
        TextView eighthLabel,
        TextView ninthLabel,
        TextView tenthLabel) {
            // The base constructor must run first; it records the root view and sizes the change
            // observers from the local field count.
            super(_bindingComponent, _root, _localFieldCount);
            this.firstValueText = firstValueText;
            this.firstPreviousButton = firstPreviousButton;
            this.firstNextButton = firstNextButton;
            this.secondValueText = secondValueText;
            this.secondPreviousButton = secondPreviousButton;
            this.secondNextButton = secondNextButton;
            this.thirdValueText = thirdValueText;
            this.thirdPreviousButton = thirdPreviousButton;
            this.thirdNextButton = thirdNextButton;
            this.fourthValueText = fourthValueText;
            this.fourthPreviousButton = fourthPreviousButton;
            this.fourthNextButton = fourthNextButton;
            this.ad = ad;
            this.firstActionButton = firstActionButton;
            this.firstIconButton = firstIconButton;
            this.secondActionButton = secondActionButton;
            this.thirdActionButton = thirdActionButton;
            this.secondIconButton = secondIconButton;
            this.capName = capName;
            this.capShip = capShip;
            this.imgFlag = imgFlag;
            this.ruleNation = ruleNation;
            this.spinnerDifficulty = spinnerDifficulty;
            this.spinnerMode = spinnerMode;
            this.spinnerSize = spinnerSize;
            this.firstInfoText = firstInfoText;
            this.secondInfoText = secondInfoText;
            this.thirdInfoText = thirdInfoText;
            this.fourthInfoText = fourthInfoText;
    }
    public abstract void setFragment(NewGameFragment Fragment);
    public abstract void setViewModel(CharacterCreationViewModel ViewModel);
    /**
     * Inflates fragment_new_game with the default binding component. R is written fully qualified
     * because this file does not import it. The cast throws ClassCastException if the layout's
     * binding is not of this type.
     */
    public static NewGameFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (NewGameFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_new_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the stored fragment, or null if nothing has assigned one yet.
     */
    public NewGameFragment getFragment() {
        return mFragment;
    }

    /**
     * Returns the stored view model, or null if nothing has assigned one yet.
     */
    public CharacterCreationViewModel getViewModel() {
        return mViewModel;
    }
}
