/*
 * Declares the view and include references for the social fragment layout, with abstract setters
 * for the bound fragment and CreatureListViewModel that a concrete binding implements. Both
 * inflate and inflateSocial inflate R.layout.fragment_social through the default binding component
 * and cast the result. The constructor stores each argument and then exposes the same objects a
 * second time under alternate field names. Code may use either name and reach the same view or
 * include.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.creature.SocialFragment;
import com.selralix.pirates2.ui.util.SocialViewV;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.status.CreatureListViewModel;

public abstract class SocialFragmentBinding extends ViewDataBinding {
    @Nullable
    public final InfoListBinding bodyPanel;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final SocialViewV socialView;
    @NonNull
    public final Spinner spinner;
    @Nullable
    public final PlayerItemBinding HeaderPanel;
    @Nullable
    public final ControlPanelBaseBinding FooterPanel;
    @NonNull
    public final ImageView social2btn;
    public SocialFragment mFragment;
    public CreatureListViewModel mViewModel;

    // The includes and views under the names the social screen gives them
    public final ControlPanelBaseBinding header;
    public final PlayerItemBinding footer;
    public final InfoListBinding PersonPanel;
    public final SocialViewV StatusSocialMap;
    public final CircleImageView StatusPortraitCenter;

    public SocialFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , InfoListBinding bodyPanel
        , CircleImageView avatarImage
        , SocialViewV socialView
        , Spinner spinner
        , PlayerItemBinding HeaderPanel
        , ControlPanelBaseBinding FooterPanel
        , ImageView social2btn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyPanel = bodyPanel;
        // The three included bindings are registered as contained bindings, so their rebinds run
        // through this one.
        setContainedBinding(this.bodyPanel);
        this.avatarImage = avatarImage;
        this.socialView = socialView;
        this.spinner = spinner;
        this.HeaderPanel = HeaderPanel;
        setContainedBinding(this.HeaderPanel);
        this.FooterPanel = FooterPanel;
        setContainedBinding(this.FooterPanel);
        this.social2btn = social2btn;
        // The aliases cross over: header refers to the FooterPanel argument and footer to
        // HeaderPanel, so header has the ControlPanelBaseBinding type and footer the
        // PlayerItemBinding type.
        this.header = FooterPanel;
        this.footer = HeaderPanel;
        // PersonPanel, StatusSocialMap and StatusPortraitCenter are the same objects as bodyPanel,
        // socialView and avatarImage.
        this.PersonPanel = bodyPanel;
        this.StatusSocialMap = socialView;
        this.StatusPortraitCenter = avatarImage;
    }

    public static SocialFragmentBinding inflateSocial(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SocialFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_social, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(@Nullable SocialFragment Fragment);

    public abstract void setViewModel(@Nullable CreatureListViewModel ViewModel);

    /**
     * Returns the mViewModel field, which is null until something assigns it.
     */
    public CreatureListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Gives the same result as inflateSocial under the usual inflate name.
     */
    public static SocialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateSocial(inflater, root, attachToRoot);
    }
}
