/*
 * Declares the control panel binding: two image buttons and three text views, plus two variables,
 * a fragment and a status view model, whose abstract setters ControlPanelBinding implements. The
 * extra setFragment, setViewModel and getter methods only forward to those setters and fields.
 * Writing through either name therefore sets the same dirty bits.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.base.BaseUnitFragment;
import app.ui.base.StatusViewModel;

public abstract class ControlPanelBaseBinding extends ViewDataBinding {

    public final ImageButton leftButton;

    public final ImageButton rightButton;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView valueView;

    public StatusViewModel mSecondViewModel;

    /**
     * Holds a fragment, whatever the variable name says. ControlPanelBinding's handleClick calls
     * navigateUp and showMenu on it and does nothing while it is null.
     */
    public BaseUnitFragment mFirstViewModel;

    public abstract void setSecondViewModel(StatusViewModel secondViewModel);

    public abstract void setFirstViewModel(BaseUnitFragment BaseUnitFragment);

    // Caller names for the two setters above
    public void setFragment(BaseUnitFragment fragment) { setFirstViewModel(fragment); }

    public void setViewModel(StatusViewModel viewModel) { setSecondViewModel(viewModel); }

    // Getters, so that Kotlin callers can set the variables in property form
    public BaseUnitFragment getFirstViewModel() { return mFirstViewModel; }

    public StatusViewModel getSecondViewModel() { return mSecondViewModel; }

    // The left button (slot 1), which calls navigateUp; GameFragment hides it.
    public ImageButton getButtonBack() { return leftButton; }

    /**
     * Views are taken by position; ControlPanelBinding passes binding slot 1 as leftButton and
     * slot 2 as rightButton, so the order here must match its slots.
     */
    public ControlPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton leftButton, ImageButton rightButton, Guideline guideline, TextView subtitleView, TextView titleView, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
