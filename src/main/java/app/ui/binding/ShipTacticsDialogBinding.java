/*
 * Declares the ship tactics dialog binding: three check boxes and a dismiss image button, with
 * inflate building the binding from dialog_ship_tactics.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.selralix.pirates2.R;

public abstract class ShipTacticsDialogBinding extends ViewDataBinding {

    public final ImageButton StatusShipDismissBtn;

    public final CheckBox ShipStratagem0;

    public final CheckBox ShipStratagem1;

    public final CheckBox ShipStratagem2;

    /**
     * Parameters map in order: the first, second and third check box go to ShipStratagem0,
     * ShipStratagem1 and ShipStratagem2, and closeButton goes to StatusShipDismissBtn.
     * ShipStratagemDialogBinding passes slots 1 to 4 in that order.
     */
    public ShipTacticsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox, ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ShipStratagem0 = firstCheckBox;
        this.ShipStratagem1 = secondCheckBox;
        this.ShipStratagem2 = thirdCheckBox;
        this.StatusShipDismissBtn = closeButton;
    }

    public static ShipTacticsDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ShipTacticsDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ship_tactics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
