/*
 * Abstract data-binding holder for a screen with a list, an icon, a sort spinner and four included
 * sub-bindings. It only keeps the view references a concrete subclass passes in, and it declares
 * two binding variables, mStats and mDialog, which nothing in this class assigns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.crew.EmptyDialog;
import app.ui.crew.ShipStats;

public abstract class FilterSortBinding extends ViewDataBinding {
  // views
  public final RecyclerView recyclerView;

  public final PlayerItemBinding panelFooter;

  public final ControlPanelBaseBinding panelHeader;

  public final ImageView iconView;

  public final Spinner sortSpinner;

  public final PanelShipBinding panelShip;

  public final PortStatusBinding panelShipName;

  // variables
  public ShipStats mStats;

  public EmptyDialog mDialog;

 /**
  * The argument names differ from the fields: filterPanel is stored as panelShip and sortPanel as
  * panelShipName. Each of the four included bindings goes through setContainedBinding, so this
  * binding becomes its parent for rebinding.
  */
 public FilterSortBinding(Object bindingComponent, View root, int localFieldCount,
    RecyclerView recyclerView, PlayerItemBinding panelFooter, ControlPanelBaseBinding panelHeader,
    ImageView iconView, Spinner sortSpinner, PanelShipBinding filterPanel,
    PortStatusBinding sortPanel
 ) {
     super(bindingComponent, root, localFieldCount);
     this.recyclerView = recyclerView;
     this.panelFooter = panelFooter;
     setContainedBinding(this.panelFooter);
     this.panelHeader = panelHeader;
     setContainedBinding(this.panelHeader);
     this.iconView = iconView;
     this.sortSpinner = sortSpinner;
     this.panelShip = filterPanel;
     setContainedBinding(this.panelShip);
     this.panelShipName = sortPanel;
     setContainedBinding(this.panelShipName);
 }

}
