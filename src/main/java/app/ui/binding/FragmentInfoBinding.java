/*
 * Declares the info screen's binding, which holds four image buttons and a fragment variable that
 * a subclass must set through setFragment. The static inflate builds an instance from the
 * fragment_info layout, and getFragment reads the variable back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.InfoFragment;

public abstract class FragmentInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    @NonNull
    public final ImageButton thirdButton;

    @NonNull
    public final ImageButton fourthButton;

    public InfoFragment mFragment;

    public FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton, ImageButton fourthButton, ImageView imageLogo, ImageView imageTopBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    /**
     * Abstract so the subclass can record the change and schedule a rebind; mFragment is the field
     * that getFragment returns.
     */
    public abstract void setFragment(@Nullable InfoFragment fragment);

    @NonNull
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component; when attachToRoot is false the inflated view is not
        // added to root, which then only supplies layout parameters.
        return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns whatever the subclass last stored, or null until a fragment is set.
     */
    public InfoFragment getFragment() {
        return mFragment;
    }
}
