/*
 * Abstract binding for a land combat list: it holds the RecyclerView a subclass passes in, plus
 * the LandCombatFragment variable.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public abstract class LandCombatListBinding extends ViewDataBinding {
  // views
  public final RecyclerView recyclerView;

  // variables
  public LandCombatFragment fragment;

 public LandCombatListBinding(Object bindingComponent, View root, int localFieldCount,
    RecyclerView recyclerView
 ) {
     super(bindingComponent, root, localFieldCount);
     this.recyclerView = recyclerView;
 }

 /**
  * A concrete subclass must store the fragment and schedule a rebind.
  */
 public abstract void setFragment(LandCombatFragment fragment);

}
