/*
 * Binds no layouts: both lookups return null for every layout id, whether the layout has one root
 * view or several.
 */
package app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data-binding mapper of the app's module dependencies, which AppDataBinderMapper lists. No module of
 * this build has layouts of its own, so it binds none.
 */
public class ModuleDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A null result means this mapper has no binding for the id, so the data-binding runtime
        // has to find it elsewhere.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The same answer holds for layouts bound from several root views.
        return null;
    }
}
