/*
 * Abstract ViewDataBinding base for a row layout whose constructor hands the binding component,
 * root view and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBinding extends ViewDataBinding {

    public ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton big, TextView labelText, TextView subText, ImageView heraldryImage, ImageButton menu, ImageButton small) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
