/*
 * Declares the binding for the load-game screen: the views it exposes (a list, an ad view and two
 * buttons), a LoadGameFragment variable and an inflate helper. A concrete subclass supplies
 * setFragment and the actual binding logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.LoadGameFragment;

public abstract class FragmentLoadGameBinding extends ViewDataBinding {

    // variables
    @Nullable
    public LoadGameFragment mFragment;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AdView adView;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;

    public FragmentLoadGameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , AdView adView
            , Button primaryButton
            , Button secondaryButton
            , ImageView charlotte
            , ImageView tooltip
    ) {
        // Passes the component, root and local field count to ViewDataBinding before storing the
        // exposed views.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.adView = adView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static FragmentLoadGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_load_game through the data binding library with the default component
        // and casts the result; attachToRoot decides whether the new view is added to root.
        return (FragmentLoadGameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_load_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(@Nullable LoadGameFragment Fragment);

    public LoadGameFragment getFragment() {
        // Returns mFragment, which is null until something assigns it.
        return mFragment;
    }
}
