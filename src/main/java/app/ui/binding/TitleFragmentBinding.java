/*
 * Holds the views of the title layout (a title text, music and sound image buttons and four menu
 * buttons) and two variables, a TitleFragment and a NoticeViewModel. A concrete subclass, which
 * inflate returns, implements the setters, and the getters read the fields back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.loadgame.NoticeViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.TitleFragment;

public abstract class TitleFragmentBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageButton btnMusic;
    public final ImageButton btnSound;
    public final Button firstMenuButton;
    public final Button secondMenuButton;
    public final Button thirdMenuButton;
    public final Button fourthMenuButton;
    public TitleFragment mFragment;
    public NoticeViewModel mViewModel;

    /**
     * The subclass passes views by position. The four menu Buttons and five decoration ImageViews
     * are neighbours of the same type, so a change in order would bind the wrong view without a
     * compile error.
     */
    public TitleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText,
        ImageButton btnMusic,
        ImageButton btnSound,
        Button firstMenuButton,
        Button secondMenuButton,
        Button thirdMenuButton,
        Button fourthMenuButton,
        ImageView firstDecoration,
        ImageView secondDecoration,
        ImageView thirdDecoration,
        ImageView fourthDecoration,
        ImageView fifthDecoration) {
            super(_bindingComponent, _root, _localFieldCount);
            this.titleText = titleText;
            this.btnMusic = btnMusic;
            this.btnSound = btnSound;
            this.firstMenuButton = firstMenuButton;
            this.secondMenuButton = secondMenuButton;
            this.thirdMenuButton = thirdMenuButton;
            this.fourthMenuButton = fourthMenuButton;
    }
    public abstract void setFragment(TitleFragment Fragment);
    /**
     * Returns the field as it stands, which is null until something assigns it.
     */
    public TitleFragment getFragment() {
        return mFragment;
    }
    public abstract void setViewModel(NoticeViewModel ViewModel);
    public NoticeViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates fragment_title with the default binding component; the cast throws
     * ClassCastException if that layout's binding is not of this type.
     */
    public static TitleFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TitleFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
