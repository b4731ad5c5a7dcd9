/*
 * Abstract data-binding base for the settings screen. It holds four check boxes, a volume seek bar
 * and a language spinner, plus the settings fragment and view model variables. inflate builds it
 * from the fragment_settings layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.loadgame.SettingsViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.SettingsFragment;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    public final SeekBar volumeBar;

    public final CheckBox thirdCheckBox;

    public final Spinner languageSpinner;

    public final CheckBox fourthCheckBox;

    /**
     * Layout variables, null until assigned; a concrete subclass implements the two setters below.
     */
    public SettingsViewModel settingsViewModel;

    public SettingsFragment settingsFragment;

    /**
     * Views are positional and four of them share the CheckBox type, so callers must keep this
     * exact order or a check box would be bound to the wrong field.
     */
    public SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox firstCheckBox, CheckBox secondCheckBox, SeekBar volumeBar, CheckBox thirdCheckBox, Spinner languageSpinner, CheckBox fourthCheckBox, ImageView firstImageView, ImageView secondImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.volumeBar = volumeBar;
        this.thirdCheckBox = thirdCheckBox;
        this.languageSpinner = languageSpinner;
        this.fourthCheckBox = fourthCheckBox;
    }

    /**
     * Inflates fragment_settings with the default component; the cast relies on that layout's
     * generated binding extending this class.
     */
    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean isAttachedToRoot) {
        return (SettingsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setSettingsFragment(SettingsFragment settingsFragment);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);
}
