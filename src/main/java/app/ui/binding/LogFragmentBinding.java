/*
 * Declares the binding for the log screen: a log list, a filter list, title and count text views,
 * an icon, and the included player item and control panel bindings. inflate builds it from
 * fragment_log, and a subclass must implement the fragment and view model setters. The included
 * bindings are registered as contained so they are executed with this one, and getHeader and
 * getFooter give them to the screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.ui.status.StatusLogViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.LogFragment;

public abstract class LogFragmentBinding extends ViewDataBinding {

    public final TextView countView;

    public final RecyclerView filterList;

    public final ImageView iconView;

    public final RecyclerView logList;

    public final TextView titleView;

    public LogFragment mFragment;

    public StatusLogViewModel mLogViewModel;

    public abstract void setFragment(LogFragment fragment);

    public abstract void setLogViewModel(StatusLogViewModel logViewModel);

    /**
     * Views are passed by position in this order, which differs from the field order. An included
     * binding may be null; it is then stored as null and not registered.
     */
    public LogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView logList, TextView countView, TextView titleView, RecyclerView filterList, TextView extraText, PlayerItemBinding headerBinding, ControlPanelBaseBinding controlPanelBinding, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logList = logList;
        this.countView = countView;
        this.titleView = titleView;
        this.filterList = filterList;
        this.headerBinding = headerBinding;
        if (headerBinding != null)
        {
            setContainedBinding(headerBinding);
        }
        this.controlPanelBinding = controlPanelBinding;
        if (controlPanelBinding != null)
        {
            setContainedBinding(controlPanelBinding);
        }
        this.iconView = iconView;
    }

    /**
     * The cast assumes the data binding mapper returns a subclass of this type for fragment_log.
     */
    public static LogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LogFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_log, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public final PlayerItemBinding headerBinding;

    public final ControlPanelBaseBinding controlPanelBinding;

    // The header (panel_header) and footer (panel_footer) includes under the names the screen uses
    public ControlPanelBaseBinding getHeader() {
        return controlPanelBinding;
    }

    public PlayerItemBinding getFooter() {
        return headerBinding;
    }
}
