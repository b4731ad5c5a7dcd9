/*
 * Declares the binding for a layout that holds one RecyclerView, with a LandCombatFragment field
 * that the implementation's setFragment fills.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public abstract class LandCombatListBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    /**
     * Null until setFragment runs.
     */
    public LandCombatFragment fragment;

    public LandCombatListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = recyclerView;
    }
    public abstract void setFragment(@Nullable LandCombatFragment Fragment);
}
