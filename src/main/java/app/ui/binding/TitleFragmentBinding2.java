/*
 * Binds a title screen layout to a fragment and a notice view model. Setters and the notice
 * LiveData set dirty bits and request a rebind. executeBindings snapshots the bits, writes the
 * fragment's version text and the notice text into their views, and on a full rebind attaches six
 * click listeners and fonts. Clicks return through handleClick, which maps each listener id to a
 * fragment call, and setVariable sets either variable by its numeric id.
 */
package app.ui.binding;

import lib.binding.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;

import app.ui.loadgame.NoticeViewModel;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.TitleFragment;

@SuppressWarnings("unchecked")
public class TitleFragmentBinding2 extends TitleFragmentBinding implements ClickListener.ClickTarget {

    /**
     * This layout has no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Five image views with no expressions are placed at slots 8 to 12 so mapBindings can still
     * pass them to the superclass.
     */
    public static final SparseIntArray viewIds;
    /**
     * Bits: 0x1 notice LiveData changed, 0x2 fragment, 0x4 view model, 0x8 full rebind.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    /**
     * In field order, these listeners report ids 1, 6, 4, 2, 5 and 3, which handleClick switches
     * on.
     */
    public final View.OnClickListener clickListener1, clickListener2, clickListener3, clickListener4, clickListener5, clickListener6;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image_title_frame, 8);
        viewIds.put(R.id.image_title_ship, 9);
        viewIds.put(R.id.image_top_bar, 10);
        viewIds.put(R.id.image_selralix_logo, 11);
        viewIds.put(R.id.image_title_text, 12);
    }

    public TitleFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    // bindings holds the views found in the layout, indexed by binding position
    private TitleFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable local fields: the notice LiveData in slot 0.
        super(bindingComponent, root, 1, (TextView) bindings[7], (ImageButton) bindings[5], (ImageButton) bindings[6], (Button) bindings[1], (Button) bindings[4], (Button) bindings[2], (Button) bindings[3], (ImageView) bindings[11], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[12], (ImageView) bindings[10]);
        this.titleText.setTag(null);
        this.btnMusic.setTag(null);
        this.btnSound.setTag(null);
        this.firstMenuButton.setTag(null);
        this.secondMenuButton.setTag(null);
        this.thirdMenuButton.setTag(null);
        this.fourthMenuButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the data-binding id so it can be found from the
        // view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener2 = new ClickListener(this, 6);
        this.clickListener3 = new ClickListener(this, 4);
        this.clickListener4 = new ClickListener(this, 2);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener6 = new ClickListener(this, 3);
        // The first full bind is scheduled only after every listener field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 0x8, which both the 0xa and 0xd masks contain, so every view is refreshed.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is waiting; there are no included bindings to ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the notice LiveData, is observed; returning false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeField0(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeField0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock so that changes during binding set fresh
        // bits for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The version is fetched only under 0xa (0x8 or 0x2), so a notice change alone does not
        // call getVersion.
        TitleFragment fragment = this.mFragment;
        NoticeViewModel viewModel = this.mViewModel;
        // This stays null when mask 0xd is clear, the view model is null or the LiveData is null.
        String viewModelNotice = null;
        // read fragment.getVersion()
        String fragmentVersion = (dirtyFlags & 0xa) != 0 && fragment != null ? fragment.getVersion() : null;
        // 0xd covers a full rebind (0x8), a new view model (0x4) or a notice change (0x1).
        if ((dirtyFlags & 0xd) != 0) {
            // read viewModel.notice
            LiveData viewModelNotice0;
            if (viewModel != null) {
                viewModelNotice0 = viewModel.getNotice();
            } else {
                viewModelNotice0 = null;
            }
            // Registering moves the observer to the current view model's LiveData, or drops it
            // when null.
            updateLiveDataRegistration(0, viewModelNotice0);

            // read viewModel.notice.getValue()
            if (viewModelNotice0 != null) {
                viewModelNotice = (String) viewModelNotice0.getValue();
            }
        }
        if ((dirtyFlags & 0xa) != 0) {
            TextViewBindingAdapter.setText(this.titleText, fragmentVersion);
        }
        // Listeners and fonts are set only on a full rebind. For example, thirdMenuButton gets
        // clickListener4, id 2, which calls navigateToNewGame.
        if ((dirtyFlags & 0x8) != 0) {
            this.btnMusic.setOnClickListener(this.clickListener3);
            this.btnSound.setOnClickListener(this.clickListener2);
            this.firstMenuButton.setOnClickListener(this.clickListener1);
            BindingAdapters.setFont(this.firstMenuButton, "gemelli");
            this.secondMenuButton.setOnClickListener(this.clickListener5);
            this.thirdMenuButton.setOnClickListener(this.clickListener4);
            BindingAdapters.setFont(this.thirdMenuButton, "gemelli");
            this.fourthMenuButton.setOnClickListener(this.clickListener6);
            BindingAdapters.setFont(this.fourthMenuButton, "gemelli");
        }
        if ((dirtyFlags & 0xd) != 0) {
            // The notice text is written into secondMenuButton, which is also wired to id 5
            // (toggleSignIn).
            TextViewBindingAdapter.setText(this.secondMenuButton, viewModelNotice);
        }
    }

    @Override
    public final void handleClick(int virtualView, View view) {
        // A null fragment ignores every click, and an unknown id falls through to default.
        TitleFragment f = mFragment;
        if (f != null) {
            switch(virtualView) {
                case 6: {
                    f.navigateToStore();
                    break;
                }
                case 4: {
                    f.navigateToLoadGame();
                    break;
                }
                case 2: {
                    f.navigateToNewGame();
                    break;
                }
                case 5: {
                    f.toggleSignIn();
                    break;
                }
                case 3: {
                    f.navigateToInfo();
                    break;
                }
                case 1: {
                    f.navigateToSettings();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 5 match the ids used by notifyPropertyChanged in the setters. Any other id
        // returns false so the caller knows the variable was not taken.
        if (2 == variableId) {
            setFragment((TitleFragment) variable);
        } else if (5 == variableId) {
            setViewModel((NoticeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(TitleFragment fragment) {
        // The field is assigned before the bit is set so the next pass reads the new fragment; 0x2
        // triggers the version text.
        this.mFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NoticeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 makes the next pass re-read and re-register the notice LiveData.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
