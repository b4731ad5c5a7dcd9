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

/**
 * Abstract base for the game fragment layout binding. It holds the views and the fragment and view
 * model variables.
 */
public abstract class BaseGameFragmentBinding extends ViewDataBinding {

    public final ImageButton down;
    public final ImageButton up;
    public final TextView gameText;
    public final PlayerItemBinding includedPanelOne;
    public final ControlPanelBaseBinding includedPanelTwo;
    public final ImageView gameImage;
    public final Button left;
    public final Button right;
    public final MicaSurfaceView surfaceView;
    public GameFragment mFragment;
    public TravelViewModel mGameViewModel;

    public BaseGameFragmentBinding(Object c, View root, int localFieldCount,
                                   ImageButton back, ImageButton forward, Button left, Button right,
                                   PlayerItemBinding den, ControlPanelBaseBinding name,
                                   ImageView sailImage, TextView description,
                                   MicaSurfaceView mapView) {
        super(c, root, localFieldCount);
        // Argument names differ from the fields: back is stored as down and forward as up. Callers
        // must pass views in parameter order.
        this.down = back;
        this.up = forward;
        this.left = left;
        this.right = right;
        this.includedPanelOne = den;
        // The two included panels are linked to this binding as their parent only when present.
        // Either one may be null.
        if (includedPanelOne != null) {
            includedPanelOne.mContainingBinding = this;
        }
        this.includedPanelTwo = name;
        if (includedPanelTwo != null) {
            includedPanelTwo.mContainingBinding = this;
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

    public static BaseGameFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast relies on the binding generated for fragment_game extending this class.
        return (BaseGameFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
