/*
 * Abstract data-binding base for the fragment_game layout. A generated subclass passes in views
 * that have already been found, plus two included-layout bindings, and these are kept as public
 * final fields. The subclass also implements the setters for the fragment and the view model.
 * inflate builds the concrete binding from the layout, and the getters return the included panels
 * and the map view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ui.base.TravelViewModel;
import com.selralix.gfx.MicaSurfaceView;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.GameFragment;

public abstract class BaseGameFragmentBinding extends ViewDataBinding {

    public final ImageButton gameDownButton;
    public final ImageButton gameUpButton;
    public final TextView gameText;
    public final PlayerItemBinding includedPanelOne;
    public final ControlPanelBaseBinding includedPanelTwo;
    public final ImageView gameImage;
    public final Button gameLeftButton;
    public final Button gameRightButton;
    public final MicaSurfaceView surfaceView;
    /**
     * Not assigned in this class. getFragment returns null until a subclass or a caller sets it,
     * and the same holds for mGameViewModel and getViewModel.
     */
    public GameFragment mFragment;
    public TravelViewModel mGameViewModel;

    public BaseGameFragmentBinding(Object c, View root, int localFieldCount,
                                   ImageButton back, ImageButton forward, Button left, Button right,
                                   PlayerItemBinding den, ControlPanelBaseBinding name,
                                   ImageView sailImage, TextView description,
                                   MicaSurfaceView mapView) {
        super(c, root, localFieldCount);
        // Argument names differ from the fields: back is stored as gameDownButton and forward as gameUpButton. Callers
        // must pass views in parameter order.
        this.gameDownButton = back;
        this.gameUpButton = forward;
        this.gameLeftButton = left;
        this.gameRightButton = right;
        this.includedPanelOne = den;
        // An included layout can be absent, so the null check skips registration and the field
        // stays null. setContainedBinding ties the child binding to this one so that it is bound
        // along with it.
        if (includedPanelOne != null) {
            setContainedBinding(includedPanelOne);
        }
        this.includedPanelTwo = name;
        if (includedPanelTwo != null) {
            setContainedBinding(includedPanelTwo);
        }
        this.gameImage = sailImage;
        this.gameText = description;
        this.surfaceView = mapView;
    }

    public abstract void setFragment(GameFragment fragment);
    public GameFragment getFragment() {
        return mFragment;
    }
    public abstract void setViewModel(TravelViewModel viewModel);
    public TravelViewModel getViewModel() {
        return mGameViewModel;
    }
    // The names GameFragment reads the included panels and the map by.
    public ControlPanelBaseBinding getHeader() {
        // The header is the second included panel and the footer is the first: getHeader returns
        // includedPanelTwo and getFooter returns includedPanelOne.
        return includedPanelTwo;
    }
    public PlayerItemBinding getFooter() {
        return includedPanelOne;
    }
    public MicaSurfaceView getViewGameMap() {
        return surfaceView;
    }

    public static BaseGameFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_game. The cast assumes the binding generated for that layout
        // subclasses this class; otherwise it throws ClassCastException.
        return (BaseGameFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
