/*
 * Declares the view references and bound helper for the select-character dialog layout.
 * inflateSelectCharacter inflates R.layout.dialog_select_character through the default binding
 * component and casts the result. A concrete subclass supplies the four views to the constructor
 * and reads the helper field when it rebinds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.pirates2.R;

import app.ui.crew.SelectCharacterHelper;

public abstract class SelectCharacterDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton SelectBtnCancel;
    @NonNull
    public final RecyclerView SelectList;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * Bound helper from which the concrete binding reads the two observable texts it shows.
     */
    public SelectCharacterHelper mViewModel;

    public SelectCharacterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton SelectBtnCancel
        , RecyclerView SelectList
        , TextView firstText
        , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.SelectBtnCancel = SelectBtnCancel;
        this.SelectList = SelectList;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * The cast relies on the runtime mapping this layout to a subclass of this type.
     */
    public static SelectCharacterDialogBinding inflateSelectCharacter(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SelectCharacterDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_character, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
