/*
 * Gives the trader screen typed access to its header text, loading bar, empty-state text, item
 * list, portrait icon and the two included header and footer bindings. It also carries a
 * ShipViewModel and the TraderFragment as variables set through abstract setters. The constructor
 * copies the views by position and links both included bindings to this one. getHeader and
 * getFooter expose those bindings under the names the screen uses, and inflate builds the trader
 * layout and returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.port.ShipViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.location.TraderFragment;

public abstract class TraderFragmentBinding extends ViewDataBinding {

    public final TextView headerText;

    public final ProgressBar loadingBar;

    public final TextView emptyText;

    public final RecyclerView itemList;

    public final PlayerItemBinding actionBar;

    public final ControlPanelBaseBinding statusBar;

    public final ImageView portraitIcon;

    /**
     * Nothing in this class assigns these fields; they start as null.
     */
    public ShipViewModel viewModel;
    public TraderFragment fragment;

    /**
     * Arguments are assigned by position, so a view of the same type in the wrong slot would bind
     * the wrong widget without a compile error.
     */
    public TraderFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView headerText,
                                 ProgressBar loadingBar,
                                 TextView emptyText,
                                 RecyclerView itemList,
                                 PlayerItemBinding actionBar,
                                 Guideline center,
                                 ControlPanelBaseBinding statusBar,
                                 ImageView portraitIcon,
                                 ConstraintLayout leftColumn,
                                 ConstraintLayout tradeButtonsLayout,
                                 TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.loadingBar = loadingBar;
        this.emptyText = emptyText;
        this.itemList = itemList;
        this.actionBar = actionBar;
        this.statusBar = statusBar;
        this.portraitIcon = portraitIcon;
        // Linking actionBar and statusBar forwards their rebind requests to this binding, so the
        // whole screen updates in one pass.
        setContainedBinding(this.actionBar);
        setContainedBinding(this.statusBar);
    }

    public abstract void setViewModel(ShipViewModel viewModel);
    public abstract void setFragment(TraderFragment fragment);

    // Getters under the names the fragment uses
    public ControlPanelBaseBinding getHeader() { return statusBar; }

    public PlayerItemBinding getFooter() { return actionBar; }

    public static TraderFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot) {
        // Inflates fragment_trader with the default component; the cast throws ClassCastException
        // if that layout is bound to a different binding type.
        return (TraderFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_trader, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
