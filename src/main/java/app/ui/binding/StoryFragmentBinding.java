/*
 * Declares the binding for the story screen: a story list, a button row, two images and the
 * included player item and control panel bindings. Its fragment and story view model variables
 * have setters that a subclass must implement. inflate builds it from fragment_story, and the
 * constructor registers each non-null include as a contained binding so it is executed with this
 * one. The getters below give the screen the includes, the row and the two variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.ui.status.dialog.StoryViewModel;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.story.StoryFragment;

public abstract class StoryFragmentBinding extends ViewDataBinding {

    public final LinearLayout buttonRow;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final RecyclerView storyList;

    public StoryFragment mFragment;

    public StoryViewModel mStoryViewModel;

    public abstract void setFragment(StoryFragment fragment);

    public abstract void setStoryViewModel(StoryViewModel storyViewModel);

    /**
     * Arguments are positional in this order, with the included bindings mixed among plain views.
     * An include passed as null is stored as null and not registered.
     */
    public StoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayerItemBinding headerBinding, View extraView, ControlPanelBaseBinding controlPanelBinding, ImageView leftImage, ImageView rightImage, LinearLayout buttonRow, RecyclerView storyList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        if (headerBinding != null)
        {
            setContainedBinding(headerBinding);
        }
        this.controlPanelBinding = controlPanelBinding;
        if (controlPanelBinding != null)
        {
            setContainedBinding(controlPanelBinding);
        }
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.buttonRow = buttonRow;
        this.storyList = storyList;
    }

    public static StoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (StoryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_story, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public final PlayerItemBinding headerBinding;

    public final ControlPanelBaseBinding controlPanelBinding;

    // The names the story screen reads them by: header is panel_header, footer panel_footer, and
    // layoutStory the layout_story column.

    public ControlPanelBaseBinding getHeader() { return controlPanelBinding; }

    public PlayerItemBinding getFooter() { return headerBinding; }

    public LinearLayout getLayoutStory() { return buttonRow; }

    /**
     * Returns the field as last assigned, which is null before any assignment.
     */
    public StoryFragment getFragment() { return mFragment; }

    public StoryViewModel getStoryViewModel() { return mStoryViewModel; }
}
