/*
 * Abstract data-binding base for an item row. Its constructor takes the row's buy and preview
 * buttons, its image and its name and description texts, and hands only the root and the field
 * count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemRowBinding extends ViewDataBinding {

    public BaseItemRowBinding(Object c, View root, int localFieldCount,
                              ImageButton buyButton, TextView descriptionText, TextView nameText,
                              ImageView pixImage, ImageButton previewButton) {
        super(c, root, localFieldCount);
    }

}
