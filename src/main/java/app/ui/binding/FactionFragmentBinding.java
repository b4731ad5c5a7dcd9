/*
 * Abstract data-binding base for the faction screen layout. It holds the layout's rows, image and
 * text views, progress bar, faction map view and the included header and footer bindings, plus
 * fragment and view model variables whose setters a concrete subclass supplies. inflate builds it
 * from the fragment_faction layout with the default binding component. The constructor attaches
 * both includes as child bindings, so they take part in this binding's rebind cycle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.status.EmpireStatusViewModel;

import com.selralix.pirates2.ui.creature.FactionFragment;
import com.selralix.pirates2.ui.util.FactionViewV;

public abstract class FactionFragmentBinding extends ViewDataBinding {

    public final LinearLayout layoutRow1;

    public final LinearLayout layoutRow2;

    public final LinearLayout layoutRow3;

    public final LinearLayout layoutRow4;

    public final LinearLayout layoutRow5;

    public final LinearLayout layoutRow6;

    /**
     * Binding of the included footer layout; the constructor registers it as a child binding.
     */
    public final PlayerItemBinding panelFooter;

    /**
     * Binding of the included header layout, registered as a child binding just like the footer.
     */
    public final ControlPanelBaseBinding panelHeader;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    public final ImageView imageView6;

    public final ImageView imageView7;

    public final ImageView imageView8;

    public final ImageView imageView9;

    public final ImageView imageView10;

    public final ImageView imageView11;

    public final ImageView imageView12;

    public final ImageView imageView13;

    public final ImageView imageView14;

    public final ImageView imageView15;

    public final ImageView imageView16;

    public final ImageView imageView17;

    public final TextView labelText1;

    public final TextView labelText2;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    public final FactionViewV factionView;

    public final TextView textView3;

    public final TextView titleText;

    /**
     * Layout variables; unlike the view fields they are not final, and they stay null until
     * assigned.
     */
    public EmpireStatusViewModel factionViewModel;

    public FactionFragment factionFragment;

    // The faction map under its id's name, and the includes under the names the screen uses
    public final FactionViewV StatusFactionMap;

    /**
     * Returns the same object as panelHeader; getFooter likewise returns panelFooter.
     */
    public ControlPanelBaseBinding getHeader() {
        return panelHeader;
    }

    public PlayerItemBinding getFooter() {
        return panelFooter;
    }

    /**
     * Arguments are positional and many share a type, so a caller must pass the views in exactly
     * this order; a swap would still compile but would bind the wrong view.
     */
    public FactionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRow1, LinearLayout layoutRow2, LinearLayout layoutRow3, LinearLayout layoutRow4, LinearLayout layoutRow5, LinearLayout layoutRow6, View extraView, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, TextView titleText, TextView subtitleText, TextView infoText, FactionViewV factionView, ProgressBar progressBar, TextView labelText1, TextView labelText2, ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView13, ImageView imageView14, ImageView imageView15, ImageView imageView16, TextView textView3, TextView textView4, PlayerItemBinding panelFooterBinding, ControlPanelBaseBinding panelHeaderBinding, ImageView imageView17) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRow1 = layoutRow1;
        this.layoutRow2 = layoutRow2;
        this.layoutRow3 = layoutRow3;
        this.layoutRow4 = layoutRow4;
        this.layoutRow5 = layoutRow5;
        this.layoutRow6 = layoutRow6;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.factionView = factionView;
        // StatusFactionMap and factionView refer to the same view object.
        this.StatusFactionMap = factionView;
        this.progressBar = progressBar;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.textView3 = textView3;
        this.panelFooter = panelFooterBinding;
        // setContainedBinding makes the footer a child of this binding, so the footer's rebind
        // requests go through this one; the header is handled the same way just below.
        setContainedBinding(this.panelFooter);
        this.panelHeader = panelHeaderBinding;
        setContainedBinding(this.panelHeader);
        this.imageView17 = imageView17;
    }

    /**
     * Inflates fragment_faction with the default DataBindingComponent. The cast holds only if that
     * layout's generated binding extends this class.
     */
    public static FactionFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean isAttachedToRoot) {
        return (FactionFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.selralix.pirates2.R.layout.fragment_faction, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFactionFragment(FactionFragment factionFragment);

    public abstract void setFactionViewModel(EmpireStatusViewModel empireStatusViewModel);
}
