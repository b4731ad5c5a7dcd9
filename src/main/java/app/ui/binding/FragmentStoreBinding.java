/*
 * Declares the binding for the store screen: an exposed button and text view, a StoreFragment
 * variable, a BillingViewModel variable and an inflate helper for fragment_store. Concrete
 * subclasses implement both setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.loadgame.BillingViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.StoreFragment;

public abstract class FragmentStoreBinding extends ViewDataBinding {

    // variables
    @Nullable
    public StoreFragment mFragment;
    @Nullable
    public BillingViewModel mViewModel;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView textView;

    public FragmentStoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button button
            , TextView textView
            , ImageView charlotte
            , ImageView background
    ) {
        // Passes root and local field count to ViewDataBinding, then keeps the button and the text
        // view as fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.textView = textView;
    }

    @NonNull
    public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_store with the default binding component; the cast holds only while
        // that layout's binding is of this type.
        return (FragmentStoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_store, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(@Nullable StoreFragment Fragment);

    public abstract void setViewModel(@Nullable BillingViewModel ViewModel);

    public StoreFragment getFragment() {
        // Returns the stored fragment, null until it is assigned; getViewModel below behaves the
        // same way for the view model.
        return mFragment;
    }

    public BillingViewModel getViewModel() {
        return mViewModel;
    }
}
